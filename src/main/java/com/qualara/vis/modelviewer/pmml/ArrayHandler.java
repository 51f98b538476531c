/*
 * Builds an Array data object from a PMML Array element: the type attribute is mandatory and the
 * element's whole text becomes the array content.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Array;
import com.qualara.vis.modelviewer.exception.BadPMMLException;

import org.w3c.dom.Node;

@Copyright
public class ArrayHandler {
    
    public Array process(Node node) throws BadPMMLException {
	String type = ElementHandler.getAttributes(node).get(Array.ArrayAttribute.type.name());
	if (null == type) {
	    throw new BadPMMLException("type attribute is required in Array.");
	} else {
            try {
		Array array = new Array(type);
                array.setArrayContent(node.getTextContent());
		return array;
	    } catch (NumberFormatException e) {
		throw new BadPMMLException("n attribute of Array must be integer.");
	    } catch (IllegalArgumentException e) {
		throw new BadPMMLException(e);
	    }
        }
    }

}
