/*
 * Builds a ConfusionMatrix in one pass over a node's direct children. A ClassLabels child supplies
 * the label strings through its Array child, and a Matrix child is passed to MatrixHandler. Once
 * the pass ends, the result is checked for both parts before it is returned.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Array;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrix;
import com.qualara.vis.modelviewer.exception.BadPMMLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a ConfusionMatrix from a PMML <code>ConfusionMatrix</code> node: the class labels from the
 * Array of its <code>ClassLabels</code> child and the <code>Matrix</code> child.
 */
@Copyright
public class ConfusionMatrixHandler {

    /**
     * Both children are required; a missing one is reported as BadPMMLException.
     */
    public ConfusionMatrix process(Node node) throws BadPMMLException {
        ConfusionMatrix confusionMatrix = new ConfusionMatrix();
        NodeList children = node.getChildNodes();
        // Children are matched only by node name, so text and comment nodes fall through both
        // branches. When a name appears twice, the later child overwrites the earlier result.
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeName().equals("ClassLabels")) {
                confusionMatrix.setClassLabels(makeClassLabels(child));
            } else if (child.getNodeName().equals("Matrix")) {
                confusionMatrix.setMatrix(new MatrixHandler().process(child));
            }
        }
        // These checks run only after the whole loop, so the two children may appear in either
        // order.
        if (null == confusionMatrix.getClassLabels()) {
            throw new BadPMMLException("ClassLabels is required in ConfusionMatrix.");
        }
        if (null == confusionMatrix.getMatrix()) {
            throw new BadPMMLException("Matrix is required in ConfusionMatrix.");
        }
        return confusionMatrix;
    }

    private String[] makeClassLabels(Node classLabels) throws BadPMMLException {
        NodeList children = classLabels.getChildNodes();
        // The first Array child is returned straight away, so any later Array children are never
        // read.
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("Array")) {
                Array array = new ArrayHandler().process(children.item(i));
                return array.toStringArray();
            }
        }
        throw new BadPMMLException("Array is required in ClassLabels.");
    }
}
