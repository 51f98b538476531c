/*
 * Builds a CoordinatesGroup from a DOM element by passing each Coordinates child to a
 * CoordinatesHandler, then adding the optional description attribute and at most one Label parsed
 * by LabelHandler. A null element yields null, while a group with no Coordinates children or more
 * than one Label raises BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 *
 * Class to make a CoordinatesGroup instance.
 *
 */
@Copyright
public class CoordinatesGroupHandler {
    /**
     *
     * Return a new {@link com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup} instance based
     * on the CoordinatesGroup node.
     *
     * @param node
     *          Node representing CoordinatesGroup element.
     * @return
     *         A new {@link com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup}.
     * @throws BadPMMLException
     *             If Coordinates nodes cannot be made.
     */
    public CoordinatesGroup process(Element node) throws BadPMMLException {
        if(null == node)
            return null;

        // At least one Coordinates child is required, and the empty case is rejected before any
        // handler runs.
        List<Element> coordinatesEls = XMLParseUtil.getNamedChildElement(node, "Coordinates");
        if (null == coordinatesEls || 0 == coordinatesEls.size())
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("CoordinatesGroup", "Coordinates");

        List<Coordinates> coordinatesList = new ArrayList<Coordinates>();
        // One handler instance serves every child; CoordinatesHandler has no fields, so nothing
        // carries over between calls.
        CoordinatesHandler coordinatesHandler = new CoordinatesHandler();
        for (Element coordinatesE : coordinatesEls) {
            // A malformed Coordinates child throws BadPMMLException out of this loop, which aborts
            // the whole group instead of skipping that child.
            Coordinates coordinates = coordinatesHandler.process(coordinatesE);
            if (null == coordinates)
                continue;

            coordinatesList.add(coordinates);
        }
        CoordinatesGroup coordinatesGroup = new CoordinatesGroup(coordinatesList);
        coordinatesGroup.setDescription(XMLParseUtil.getNamedStringAttributeValue(node, "description"));

        // Label is optional: with none the label stays unset, one is parsed, and two or more fail
        // with an InvalidCountChild error.
        List<Element> labelElList = XMLParseUtil.getNamedChildElement(node, "Label");
        if (null != labelElList) {
            if (labelElList.size() > 1)
                throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Label", "CoordinatesGroup");
            if(labelElList.size() == 1)
                coordinatesGroup.setLabel(new LabelHandler().process(labelElList.get(0)));
        }

        return coordinatesGroup;
    }
}
