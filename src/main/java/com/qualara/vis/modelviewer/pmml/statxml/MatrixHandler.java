package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Array;
import com.qualara.vis.modelviewer.datamodel.statxml.Indices;
import com.qualara.vis.modelviewer.datamodel.statxml.Label;
import com.qualara.vis.modelviewer.datamodel.statxml.Matrix;
import com.qualara.vis.modelviewer.datamodel.statxml.MatrixLabels;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Processes the node and returns an Matrix instance.
 *
 */
@Copyright
public class MatrixHandler {

    /**
     *
     * Return a new {@link com.qualara.vis.modelviewer.datamodel.statxml.Matrix} instance based on the Matrix node.
     *
     * @param element
     *          Element representing Matrix element.
     * @return
     *        A new {@link com.qualara.vis.modelviewer.datamodel.statxml.Matrix}
     * @throws BadPMMLException
     *              If the Array element within the the matrix element is null.
     *              If multiple Array elements within the Matrix element exist.
     */
    public Matrix process(Element element) throws BadPMMLException {
        if (null == element)
            return null;

        // to get the Array child of Matrix
        List<Element> arrayElList = XMLParseUtil.getNamedChildElement(element, "Array");
        // Exactly one direct Array child is required, and it must be parsed before the Matrix can
        // be built.
        if (null == arrayElList || 0 == arrayElList.size())
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Matrix",
                    "Array");
        else if (arrayElList.size() > 1)
            throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Array", "Matrix");

        // to process the Array instance
        ArrayHandler arrayHandler = new ArrayHandler();
        Array array = arrayHandler.process(arrayElList.get(0));

        // construct the Matrix instance
        Matrix matrix = new Matrix(array);

        // to make the attributes of matrix
        makeMatrixAttributes(matrix, element);

        // to get the Label child
        List<Element> labelEls = XMLParseUtil.getNamedChildElement(element, "Label");
        if (null != labelEls) {
            if (labelEls.size() > 1)
                throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Label", "Matrix");
            if (labelEls.size() == 1) {
                Label label = new LabelHandler().process(labelEls.get(0));
                matrix.setLabel(label);
            }
        }

        // to get the Indices child
        List<Element> indicesEls = XMLParseUtil.getNamedChildElement(element, "Indices");
        if (null != indicesEls) {
            // Up to two Indices are allowed, one per dimension.
            if (indicesEls.size() > 2)
                throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Indices", "Matrix",
                        "2");
            if (indicesEls.size() > 0) {
                Map<Indices.Dimension, Indices> mapIndices = new HashMap<Indices.Dimension, Indices>();
                IndicesHandler indicesHandler = new IndicesHandler();
                for (Element indicesEl : indicesEls) {
                    Indices indices = indicesHandler.process(indicesEl);
                    if (null == indices)
                        continue;

                    // Keyed by dimension, so two Indices with the same dimension leave only the
                    // last in the map.
                    mapIndices.put(indices.getDim(), indices);
                }
                // The map is set only when at least one Indices child exists; otherwise the Matrix
                // keeps its default.
                matrix.setMapIndices(mapIndices);
            }
        }

        // to get MatrixLabels
        List<Element> matrixLabelsEls = XMLParseUtil.getNamedChildElement(element, "MatrixLabels");
        if (null != matrixLabelsEls) {
            if (matrixLabelsEls.size() > 1)
                throw XMLParseUtil.createBadPMMLException_InvalidCountChild("MatrixLabels", "Matrix");

            if (matrixLabelsEls.size() == 1) {
                MatrixLabels matrixLabels = new MatrixLabelsHandler().process(matrixLabelsEls.get(0));
                matrix.setMatrixLabels(matrixLabels);

            }
        }

        return matrix;
    }

    /**
     *
     * Init matrixElement attributes.
     *
     * @param matrix
     *                  Matrix instance.
     * @param matrixElement
     *                          Element representing a Matrix instance.
     */
    private void makeMatrixAttributes(Matrix matrix, Element matrixElement) {
        if(null == matrixElement)
            return;

        Map<String, String> attributes = XMLParseUtil.getAttributes(matrixElement);

        // to get Kind attribute
        Matrix.MatrixKind kind = XMLParseUtil.getNamedEnumAttributeValue(matrixElement,
                "kind", Matrix.MatrixKind.class, false);
        if(null != kind)
            matrix.setKind(kind);

        // to get rowMajor attribute
        Boolean rowMajor = XMLParseUtil.getNamedBooleanAttributeValue(matrixElement, "rowMajor");
        // rowMajor is applied only when the attribute is present.
        if(null != rowMajor)
            matrix.setRowMajor(rowMajor);

        // to get nbRows attribute
        String nbRowsString = attributes.get("nbRows");
        if(null != nbRowsString)
            matrix.setNbRows(NonNegativeInteger.parse(nbRowsString));

        // to get nbCols attribute
        String nbColsString = attributes.get("nbCols");
        if(null != nbColsString)
            matrix.setNbCols(NonNegativeInteger.parse(nbColsString));

        // to get description attribute
        String description = attributes.get("description");
        if(null != description)
            matrix.setDescription(description);
    }
}
