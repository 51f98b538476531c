package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Array;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import org.w3c.dom.Node;

/**
 * Processes the node and returns {@link com.qualara.vis.modelviewer.datamodel.statxml.Array} instance.
 *
 */
@Copyright
public class ArrayHandler {

    /**
     *
     * @param node
     *         Node representing Array element.
     * @return
     *         {@link com.qualara.vis.modelviewer.datamodel.statxml.Array} instance.
     * @throws BadPMMLException
     *         if Array element does not have "type" attribute or the content
     *         can not be converted to the content according to the specified type.
     */
    public Array process(Node node) throws BadPMMLException {

        // The attribute map is read from the node itself, so a missing "type" gives null here and
        // is reported before any content is parsed.
        String type = XMLParseUtil.getAttributes(node).get(Array.ArrayAttribute.type.name());

        if (null == type)
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("Array", Array.ArrayAttribute.type.name());

        try {
            Array array = new Array();

            // The type match is case sensitive; "INT" or "Real" falls through to the error branch.
            if ("int".equals(type))
                array.setType(Array.ArrayType.INT);
            else if ("real".equals(type))
                array.setType(Array.ArrayType.REAL);
            else if ("string".equals(type))
                array.setType(Array.ArrayType.STRING);
            else
                throw new IllegalArgumentException("Wrong type: " + type + " (Type can only be: int, real, string)");

            // setArrayContent may throw IllegalArgumentException when the text does not fit the
            // chosen type; the catch below turns it into a BadPMMLException.
            array.setArrayContent(node.getTextContent());

            return array;
        }
        catch (IllegalArgumentException iae) {
            // catch parsing exceptions for int and double and wrap
            throw new BadPMMLException(iae);
        }
    }

}
