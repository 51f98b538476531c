/*
 * Marks the restraints a field's content can carry; the child mapping lists Range and Values, and
 * Field tests for Values with instanceof.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

@ChildElement(childElement = { "cf.datamodel.Range", "cf.datamodel.Values" }, childElementType = { ChildType.object, ChildType.object })
@Copyright
/**
 * Marker interface for restraints on field values.
 */
public interface FieldContentRestrain {
}
