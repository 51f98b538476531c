package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Array;
import com.qualara.vis.modelviewer.datamodel.statxml.Indices;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Processes the node and returns an Indices instance.
 *
 */
@Copyright
public class IndicesHandler {

    /**
     * Process the node representing an Indices instance and returns an Indices instance.
     * 
     * @param element
     *            A DOM node representing an Indices instance.
     * @return If the element is null, return null; else return an Indices instance.
     * @throws BadPMMLException
     *             If the element does not have attribute 'dimension' or does not contain a single Array child.
     */
    protected Indices process(Element element) throws BadPMMLException {

        if (null == element)
            return null;

        // to get the dimension attribute
        Indices.Dimension dim = XMLParseUtil.getNamedEnumAttributeValue(element,
                "dimension", Indices.Dimension.class, false);

        if (null == dim)
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("Indices",
                    "dimension");

        // to get the Array child
        List<Element> arrayElList = XMLParseUtil.getNamedChildElement(element, "Array");
        // Exactly one direct Array child is required.
        if (null == arrayElList || 0 == arrayElList.size())
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Indices", "Array");
        else if (arrayElList.size() > 1)
            throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Array", "Indices");

        // to process the Array instance
        ArrayHandler arrayHandler = new ArrayHandler();
        // A bad array type or bad content comes back from ArrayHandler as a BadPMMLException.
        Array array = arrayHandler.process(arrayElList.get(0));

        // construct the Indices instance
        Indices indices = new Indices(dim, array);

        return indices;
    }

}
