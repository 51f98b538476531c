package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Label;
import com.qualara.vis.modelviewer.datamodel.statxml.MatrixLabels;
import com.qualara.vis.modelviewer.datamodel.statxml.RowColLabels;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Processes the node and returns MatrixLabels instance.
 *
 */
@Copyright
public class MatrixLabelsHandler {

    /**
     *
     * Process the Element to construct a MatrixLabels instance.
     *
     * @param element
     *          Element representing MatrixLabels element.
     * @return
     *        A new {@link com.qualara.vis.modelviewer.datamodel.statxml.MatrixLabels}.
     * @throws BadPMMLException
     *              If element has no RowColLabels child or more than two.
     */
    protected MatrixLabels process(Element element) throws BadPMMLException {
        if(null == element)
            return null;

        // to get RowColLabels
        List<Element> rowColLabelsEls = XMLParseUtil.getNamedChildElement(element, "RowColLabels");
        // A MatrixLabels element needs one or two RowColLabels children.
        if(null == rowColLabelsEls || 0 == rowColLabelsEls.size())
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("MatrixLabels", "RowColLabels");
        else if(rowColLabelsEls.size() > 2) {
            throw XMLParseUtil.createBadPMMLException_InvalidCountChild("RowColLabels", "MatrixLabels", "2");
        }

        Map<RowColLabels.Dimension, RowColLabels> mapRowColLabels = new HashMap<RowColLabels.Dimension, RowColLabels>();
        for (Element rowColLabelsEl : rowColLabelsEls){
            RowColLabels rowColLabels = makeRowColLabels(rowColLabelsEl);
            if(null == rowColLabels)
                continue;

            // Two RowColLabels with the same dimension collapse to one entry, and the last wins.
            mapRowColLabels.put(rowColLabels.getDim(), rowColLabels);
        }

        MatrixLabels matrixLabels = new MatrixLabels();
        matrixLabels.setMapRowColLabels(mapRowColLabels);

        return matrixLabels;
    }

    /**
     *
     * Make {@link RowColLabels} based on the element.
     *
     * @param element
     *          Element representing RowColLabels element.
     * @return
     *          A new {@link RowColLabels} instance.
     * @throws BadPMMLException
     *              If the dimension attribute of the {@link RowColLabels} is missing.
     */
    private RowColLabels makeRowColLabels(Element element) throws BadPMMLException {
        if(null == element)
            return null;

        // A missing dimension throws; there is no default.
        RowColLabels.Dimension dimension = XMLParseUtil.getNamedEnumAttributeValue(element, "dimension", RowColLabels.Dimension.class, false);
        if(null == dimension)
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("RowColLabels", "dimension");

        RowColLabels rowColLabels = new RowColLabels(dimension);

        List<Element> labelEls = XMLParseUtil.getNamedChildElement(element, "Label");
        List<Label> labels = new ArrayList<Label>();
        LabelHandler labelHandler = new LabelHandler();
        // The Label order in the document is kept in the list.
        for (Element labelEl : labelEls) {
            Label label = labelHandler.process(labelEl);
            if(null == label)
                continue;

            labels.add(label);
        }
        rowColLabels.setLabels(labels);

        return rowColLabels;
    }
}
