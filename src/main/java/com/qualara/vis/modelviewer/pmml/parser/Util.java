package com.qualara.vis.modelviewer.pmml.parser;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Util of XML parser
 * 
 */
@Copyright
public class Util {
	/**
	 * Get the attributes of an element
	 * 
	 * @param node -
	 *            an element
	 * @return all the attributes (name and value) of this element
	 */
	public static Map<String, String> getAttributes(Node node) {
		// A null node throws, and so does any node that is not an element. The map is keyed by the
		// raw attribute name, prefix included.
		if (node == null) {
			throw new NullPointerException("null node");
		}
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			throw new IllegalArgumentException("not element node");
		}
		
		Element element = (Element)node;
		Map<String, String> attrMap = new HashMap<String, String>();		
		if (element.hasAttributes()) {
			NamedNodeMap attrMaps = element.getAttributes();
			for (int i=0; i < attrMaps.getLength(); ++i ) {
				Node attr = attrMaps.item(i);
				attrMap.put(attr.getNodeName(), attr.getNodeValue());
			}	
		}		
		return attrMap;		
	}

	/**
	 * Make an enum value from its name
	 * 
	 * @param clazz -
	 *            the enum class
	 * @param content -
	 *            the name of the enum
	 * @param isDash -
	 *            whether dashes are replaced with underscores
	 * @return the enum value
	 */
	public static java.lang.Enum makeEnum(@SuppressWarnings("rawtypes")
			Class clazz, String content, boolean isDash) {
		// A null content gives null. A name that matches no constant throws
		// IllegalArgumentException.
		if (null == content)
			return null;
		if (!clazz.isEnum()) {
			throw new IllegalArgumentException(
					"The given class must be an enum.");
		}
		if (isDash) {
			// Every dash becomes an underscore before the match, which ignores case, so "ab-c"
			// matches the constant AB_C.
			content = content.replace("-", "_");
		}
	
		for (Object o : clazz.getEnumConstants()) {
			if (content.equalsIgnoreCase(((java.lang.Enum<?>) o).name())) {
				return (java.lang.Enum<?>) o;
			}
		}
		throw new IllegalArgumentException(content + " is not one of value of "
				+ clazz.getName());
	}

	/**
	 * get all the child element(which are of element type) with a specified
	 * name
	 * 
	 * @param elem -
	 *            the parent element to analysis
	 * @param name -
	 *            the specified name
	 * @return all child elements with the specified name
	 */
	public static List<Element> getNamedChildElement(Element elem, String name) {
		if (null == elem || elem.getNodeType() != Node.ELEMENT_NODE) {
			return new ArrayList<Element>();
		}

		NodeList children = elem.getChildNodes();
		if (null == children || children.getLength() == 0) {
			return new ArrayList<Element>();
		}

		List<Element> namedNodes = new ArrayList<Element>();
		int length = children.getLength();
		for (int i = 0; i < length; i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE
					&& child.getNodeName().equals(name)) {
				namedNodes.add((Element) child);
			}
		}
		return namedNodes;
	}
}
