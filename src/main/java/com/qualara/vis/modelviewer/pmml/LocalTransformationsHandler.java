/*
 * Reads each direct DerivedField child with a new FieldHandler and stores the result in the map
 * under the field's name. Children with any other name are skipped.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DerivedField;
import com.qualara.vis.modelviewer.datamodel.common.LocalTransformations;
import com.qualara.vis.modelviewer.exception.BadPMMLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds LocalTransformations from a PMML <code>LocalTransformations</code> node: its direct
 * <code>DerivedField</code> children by name, in document order.
 */
@Copyright
public class LocalTransformationsHandler {

    public LocalTransformations process(Node node) throws BadPMMLException {
        // A node without DerivedField children yields an empty map, not null.
        LocalTransformations localTransformations = new LocalTransformations();
        NodeList fieldList = node.getChildNodes();
        for (int i = 0; i < fieldList.getLength(); i++) {
            if (fieldList.item(i).getNodeName().equals("DerivedField")) {
                FieldHandler fieldHandler = new FieldHandler();
                DerivedField field = (DerivedField) fieldHandler.process(fieldList.item(i), true);
                // The map keeps insertion order, so fields stay in document order. A repeated name
                // replaces the earlier field but keeps the position where that name first
                // appeared.
                localTransformations.put(field.getName(), field);
            }
        }
        return localTransformations;
    }
}
