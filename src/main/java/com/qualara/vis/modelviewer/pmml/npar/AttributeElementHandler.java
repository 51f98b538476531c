/*
 * Turns one Attribute element into a StructuredTableAttribute that holds its name and value
 * strings.
 */
package com.qualara.vis.modelviewer.pmml.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.StructuredTableAttribute;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Process &lt;Attribute&gt; element
 */
@Copyright
public class AttributeElementHandler {
    public StructuredTableAttribute process(Node node) throws ModelViewerException{
    	// The cast requires an element node; both attribute strings are passed through without
    	// conversion or checks.
    	String strValue = ((Element)node).getAttribute("value");
    	String strName = ((Element)node).getAttribute("name");
        return new StructuredTableAttribute(strName, strValue);
    }
}
