/*
 * Turns a DOM element holding Value children into a FieldValues object. process walks the
 * element's children and hands each one named Value to makeFieldValue, which reads that child's
 * attributes and display labels into one FieldValue. A Value child without a value attribute makes
 * the whole parse fail with BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldValue;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldValues;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FieldValuesHandler {
	public FieldValues process( Element element) throws BadPMMLException {
		FieldValues values = new FieldValues();
		
		List<FieldValue> values2 = new ArrayList<FieldValue>();
		Node n;
		
		// Only direct children are scanned, in document order. Text, comments and deeper
		// descendants are skipped, and the name match is case-sensitive.
		NodeList nl = element.getChildNodes();
		for( int i = 0; i < nl.getLength(); i++) {
			n = nl.item(i);
			if( n.getNodeType() == Node.ELEMENT_NODE) {
				Element child = (Element)n;
				
				if( "Value".equals(child.getNodeName())) {
					values2.add( makeFieldValue(child));
				}
			}
		}
		// With no Value children the list is never set, so the result keeps its default values.
		if( values2.size() > 0) {
			values.setValues(values2);
		}
		
		return values;
	}

	public FieldValue makeFieldValue( Element element) throws BadPMMLException {
		String s;
		
		s = XMLParseUtil.getNamedStringAttributeValue( element, "value");
		
		if( null == s) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("Value", "value");
		}
		
		FieldValue value = new FieldValue(s);
		
		DisplayLabelHandler labelHandler = new DisplayLabelHandler();
		value.setDisplayLabels( labelHandler.process(element));
		
		value.setFlagValue( XMLParseUtil.getNamedBooleanAttributeValue(element, "flagValue"));
		
		// definePartition is applied only when makeEnum yields a non-null constant; otherwise the
		// FieldValue keeps its default.
		Enum<?> e = XMLParseUtil.makeEnum( DataModelXMLConstants.PartitionType.class, XMLParseUtil.getNamedStringAttributeValue(element, "definePartition"), false);
		
		if( null != e) {
			value.setDefinePartition((DataModelXMLConstants.PartitionType)e);
		}
		
		value.setDisplayLabel(XMLParseUtil.getNamedStringAttributeValue(element, "displayLabel"));
		
		return value;
	}
}
