package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/***
 * This class defines the structure of table attribute which is a leaf node presenting the attribute name-value pair.
 */
@Copyright
public class StructuredTableAttribute extends TableBaseNode {
    /**
     * Leaf node: its name is the attribute name and the value may be null.
     */
    private String value;
   
    public StructuredTableAttribute(String attributeName, String attributeValue) {
        super(attributeName);
        value = attributeValue;
    }
    
    public String getValue() {
        return value;
    }
}
