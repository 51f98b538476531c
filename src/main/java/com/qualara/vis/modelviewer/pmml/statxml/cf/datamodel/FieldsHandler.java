/*
 * Builds a Fields object from a DOM element. Each Field child is converted by makeField and
 * collected in order, then the parent's optional count and caseSensitive attributes are read.
 * makeField requires a name and passes the shared field content to BaseFieldContentHandler and the
 * first BaseField child to BaseFieldHandler. It then copies the enum and numeric attributes. A
 * Field without a name aborts the whole call with BadPMMLException, so no partial Fields is
 * returned.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.BaseField;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.BaseFieldContent;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Field;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Fields;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FieldsHandler {
	public Fields process( Element element) throws BadPMMLException {
		Fields fields = new Fields();
		
		// A null result skips building the list entirely; otherwise every entry is cast to Element
		// without a check.
		List<?> fieldElements = XMLParseUtil.getNamedChildElement( element, "Field");
		
		if( null != fieldElements) {
			List<Field> fieldList = new ArrayList<Field>();
			for( Element fieldElement : (List<Element>)fieldElements) {
				Field field = makeField(fieldElement);
				if( null != field) {
					fieldList.add( field);
				}
			}

			// The field list is set only when it is non-empty, so an element with no collected
			// Field children leaves Fields at its default.
			if( fieldList.size() > 0) {
				fields.setField( fieldList);
			}
		}
		
		String s;
		
		s = XMLParseUtil.getNamedStringAttributeValue( element, "count");
		
		if( null != s) {
			fields.setCount( NonNegativeInteger.parse(s));
		}
		
		Boolean b = XMLParseUtil.getNamedBooleanAttributeValue(element, "caseSensitive");
		
		// caseSensitive is set only when the lookup yields a value, so a null never overwrites the
		// default.
		if( null != b) {
			fields.setCaseSensitive( b);
		}
		
		return fields;
	}
	
	private Field makeField( Element element) throws BadPMMLException {
		String name = XMLParseUtil.getNamedStringAttributeValue( element, "name");
		
		if( null == name) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes( element.getNodeName(), "name");
		}
		
		BaseFieldContentHandler baseContentHandler = new BaseFieldContentHandler();
		BaseFieldContent contentData = baseContentHandler.process(element);
		
		Field field = new Field( name, contentData);
		
		List<?> baseFieldNodes = XMLParseUtil.getNamedChildElement(element, "BaseField");
		
		// Only the first BaseField child is processed; any further ones are ignored.
		if( null != baseFieldNodes && baseFieldNodes.size() > 0) {
			BaseFieldHandler baseFieldHandler = new BaseFieldHandler();
			BaseField baseField = baseFieldHandler.process( (Element)baseFieldNodes.get( 0));
			
			if( null != baseField) {
				field.setBaseField(baseField);
			}
		}
		
		Enum<?> e;
		
		// Each enum attribute is applied only when its lookup returns a non-null constant;
		// otherwise the Field keeps its default for that property.
		e = XMLParseUtil.getNamedEnumAttributeValue( element, "measure", DataModelXMLConstants.FieldType.class, false);
		if( null != e) {
			field.setMeasure((DataModelXMLConstants.FieldType)e);
		}
		
		e = XMLParseUtil.getNamedEnumAttributeValue( element, "storage", CFXMLConstants.FieldStorageType.class, false);
		if( null != e) {
			field.setStorage( (CFXMLConstants.FieldStorageType)e);
		}
		
		e = XMLParseUtil.getNamedEnumAttributeValue( element, "role", DataModelXMLConstants.RoleType.class, false);
		if( null != e) {
			field.setRole( (DataModelXMLConstants.RoleType)e);
		}
		
		String maxStringLength = XMLParseUtil.getNamedStringAttributeValue(element, "maxStringLength");
		if( null != maxStringLength) {
			field.setMaxStringLength( NonNegativeInteger.parse(maxStringLength));
		}
		
		// displayLabel is copied without a check, so the Field's label is null whenever the lookup
		// yields null.
		field.setDisplayLabel( XMLParseUtil.getNamedStringAttributeValue( element, "displayLabel"));
		
		return field;
	}
}
