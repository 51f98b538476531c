/*
 * A one-method string transform, implemented by the field, derived-field and statistics
 * formatters.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Transformer for string.
 */
@Copyright
public interface Formatter {

	public String format(String s);

}
