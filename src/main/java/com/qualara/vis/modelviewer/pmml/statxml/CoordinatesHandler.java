package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Array;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * Class to make a Coordinates instance.
 *
 */
@Copyright
public class CoordinatesHandler {
    /**
     *
     * Return a new {@link com.qualara.vis.modelviewer.datamodel.statxml.Coordinates} instance based
     * on the Coordinates node.
     *
     * @param node
     *          Node representing Coordinates element.
     * @return
     *              A new {@link com.qualara.vis.modelviewer.datamodel.statxml.Coordinates}.
     * @throws BadPMMLException
     *              If the feature attribute is missing.
     *              If the value of the feature attribute is not valid.
     *              If Array is missing or multiple Arrays exist.
     */
    public Coordinates process(Node node) throws BadPMMLException {
        // Attributes are read before the cast below, so a missing feature is reported first.
        Map<String, String> attributes = XMLParseUtil.getAttributes(node);

        String featureStr = attributes.get("feature");

        Coordinates.CoordFeature feature = null;

        // The two arguments are in the opposite order from the other handlers' calls.
        if (null == featureStr)
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("feature", "Coordinates");

        try {
            // valueOf needs an exact, case-sensitive match with a CoordFeature constant name.
            feature = Coordinates.CoordFeature.valueOf(featureStr);
        }
        catch (IllegalArgumentException iae) {
            throw XMLParseUtil.createBadPMMLException_InvalidValue("feature", "Coordinates");
        }

        Element element = (Element)node;

        // getElementsByTagName searches all descendants, not only direct children, so an Array
        // nested inside a Label also counts toward this limit.
        NodeList arrays = element.getElementsByTagName("Array");
        if (arrays == null || arrays.getLength() == 0)
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Array", "Coordinates");
        else if(arrays.getLength() > 1)
            throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Array", "Coordinates");

        Array array = new ArrayHandler().process(arrays.item(0));

        Coordinates coordinates = new Coordinates(feature, array);

        List<Element> labelElements = XMLParseUtil.getNamedChildElement(element, "Label");
        if (null != labelElements) {
            if (labelElements.size() > 1)
                throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Label", "Coordinates");
            if (labelElements.size() == 1)
                coordinates.setLabel(new LabelHandler().process(labelElements.get(0)));
        }

        // Field and statistic are optional and are left null when the attribute is absent.
        coordinates.setField(attributes.get("field"));
        coordinates.setStatistic(attributes.get("statistic"));

        return coordinates;
    }
}
