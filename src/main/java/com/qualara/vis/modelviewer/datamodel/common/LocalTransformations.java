package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.LinkedHashMap;

/**
 * Representation of the <code>LocalTransformations</code> tag of a model, holding its
 * <code>DerivedField</code> objects by name in document order.
 */
@Copyright
public class LocalTransformations extends LinkedHashMap<String, DerivedField> {
}
