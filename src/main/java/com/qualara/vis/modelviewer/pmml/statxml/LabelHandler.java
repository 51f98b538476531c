package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Label;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.statxml.cf.PrintableHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Processes the node and returns a Label instance.
 *
 */
@Copyright
public class LabelHandler {

    /**
     * Process the Element to construct an Label.
     * 
     * @param element
     *            A PMML DOM Element.
     * @return If the Element param is null, return null;else return Label.This
     *         method will construct Label from the Element and return.
     * @throws BadPMMLException
     *             A Label can only contain one Printable and one
     *             RegressionParameter. If it has more, a BadPMMLException will be thrown.
     */
    protected Label process(Element element) throws BadPMMLException {

        if (null == element)
            return null;

        Label label = new Label();

        String labelStr = XMLParseUtil.getNamedStringAttributeValue(element, "label");
        label.setLabel(labelStr);

        // PrintableHandler collects the Printables under the element; more than one is rejected.
        List<Printable> printables = new PrintableHandler().process(element);
        if (null != printables) {
            if (printables.size() > 1)
                throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Printable", "Label");
            if (printables.size() == 1)
                label.setPrintable(printables.get(0));
        }

        // RegressionParameter is optional, but at most one is allowed.
        List<Element> regParaElements = XMLParseUtil.getNamedChildElement(element, "RegressionParameter");
        if (null != regParaElements) {
            if (regParaElements.size() > 1)
                throw XMLParseUtil.createBadPMMLException_InvalidCountChild("RegressionParameter", "Label");
            if (regParaElements.size() == 1)
                label.setRegressionParameter(new RegressionParameterHandler().process(regParaElements.get(0)));
        }

        return label;
    }
}
