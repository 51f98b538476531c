package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.HashMap;

/**
 * Representation of the <code>TransformationDictionary</code> tag, holding <code>DerivedField</code>
 * objects by name.
 */
@Copyright
public class TransformationDictionary extends HashMap<String, DerivedField> {
}
