/*
 * Maps a field name to its original name; implementers supply the lookup.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public interface OriginalFieldNameProvider {
	String getFieldOriginalName(String fieldName);
}
