/*
 * Converts a PMML Matrix element into a Matrix object. The kind, nbCols and nbRows attributes are
 * copied first. Then each direct Array child is parsed, in document order, by a new ArrayHandler
 * into the matrix's array list.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Array;
import com.qualara.vis.modelviewer.datamodel.Matrix;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public class MatrixHandler {
    
    public Matrix process(Node matrixNode)  throws BadPMMLException {
        Matrix matrix = new Matrix();
        makeMatrixAttributes(matrix, matrixNode);
        List<Array> arrayList = makeArrayList(matrixNode);
        matrix.setArrayList(arrayList);
        return matrix;
    }

    /**
     * Always returns a list, which is empty when the node has no Array children. Only direct
     * children are examined, so arrays nested deeper are not collected.
     */
    private List<Array> makeArrayList(Node matrixNode) throws BadPMMLException {
        List<Array> arrayList = new ArrayList<Array>();
        if(matrixNode.hasChildNodes()) {
            NodeList children = matrixNode.getChildNodes();
            if(children.getLength() != 0 ) {
                for(int i = 0; i < children.getLength(); i++) {
                    if(children.item(i).getNodeName().equals("Array")) {
                        ArrayHandler arrayHandler = new ArrayHandler();
                        Array array = arrayHandler.process(children.item(i));
                        arrayList.add(array);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * A kind matching none of diagonal, symmetric or any is left unset, and the comparison is
     * case-sensitive.
     */
    private void makeMatrixAttributes(Matrix matrix, Node matrixNode) {
        Map<String, String> attrs = XMLParseUtil.getAttributes(matrixNode);
        String kind = attrs.get("kind");
        if (null != kind) {
            if (Matrix.MatrixKind.diagonal.name().equals(kind)) {
                matrix.setKind(Matrix.MatrixKind.diagonal);
            } else if (Matrix.MatrixKind.symmetric.name().equals(kind)) {
                matrix.setKind(Matrix.MatrixKind.symmetric);
            } else if(Matrix.MatrixKind.any.name().equals(kind)){
                matrix.setKind(Matrix.MatrixKind.any);
            }
        }
        String nbCols = attrs.get("nbCols");
        // A value that is not an integer, such as "3.0", is dropped, and the count keeps whatever
        // Matrix starts with; rows below are handled the same way.
        try{
            if (null != nbCols) {
                matrix.setNbCols(Integer.parseInt(nbCols));
            } 
        }catch (NumberFormatException e) {
            //ignore error 
        }
        String nbRows = attrs.get("nbRows");
        try {
            if (null != nbRows) {
                matrix.setNbRows(Integer.parseInt(nbRows));
            } 
        }catch (NumberFormatException e) {
            //ignore error
        }
   }
}
