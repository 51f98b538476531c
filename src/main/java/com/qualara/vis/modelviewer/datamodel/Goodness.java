/*
 * Reads a description and a value from the attributes of a DOM node once, in the constructor, and
 * afterwards exposes them only through getters.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

@Copyright
public class Goodness {

	private String description;
	private String value;

	private enum GoodnessAttribute {
		description, value
	}

	public Goodness(Node node) {
		makeGoodnessAttributes(node);
	}

	public Enum[] getAttributeNames() {
		return GoodnessAttribute.values();
	}
	
	public String getDescription(){
		return this.description;
	}
	
	public String getValue(){
		return this.value;
	}
	
	/**
	 * The enum constant names serve as the XML attribute names through String.valueOf, so renaming
	 * a constant changes which attribute is read.
	 */
	private void makeGoodnessAttributes(Node node) {
		NamedNodeMap attributes = node.getAttributes();
		this.description = getNodeAttributeValue(String.valueOf(GoodnessAttribute.description), attributes);
		this.value = getNodeAttributeValue(String.valueOf(GoodnessAttribute.value), attributes);
	}

	/**
	 * A missing attribute gives null rather than an error, so either getter may return null.
	 */
	private String getNodeAttributeValue(String attributeName, NamedNodeMap attributes) {
		Node attribute = attributes.getNamedItem(attributeName);
		if (attributeName != null && attribute != null) {
			return attribute.getNodeValue();
		} else {
			return null;
		}
	}

}
