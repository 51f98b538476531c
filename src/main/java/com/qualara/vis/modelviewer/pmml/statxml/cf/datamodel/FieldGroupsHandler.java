/*
 * Parses a FieldGroups element. Each FieldGroup child becomes a FieldGroupDeclaration with its
 * required name and groupType, an optional list of member FieldNames, a countedValue and a count.
 * process gathers the declarations and reads the group's own count attribute.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldGroupDeclaration;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldGroups;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldName;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FieldGroupsHandler {

	
	public FieldGroups process(Element eleRoot ) throws BadPMMLException {
		
		FieldGroups fgroups = new FieldGroups();
		List<Element> list = XMLParseUtil.getNamedChildElement(eleRoot,"FieldGroup");
		if (null != list ) {
			List<FieldGroupDeclaration> fgs =  new ArrayList<FieldGroupDeclaration>();
			for (Element ele : list ) {
				FieldGroupDeclaration fg = makeFieldGroupDeclaration(ele);
				if ( null != fg ) 
					fgs.add(fg);
			}
			// The declaration list is set only when non-empty. A FieldGroups element with no
			// FieldGroup children yields an object where at most count is set.
			if ( fgs.size() > 0 ) {
				fgroups.setFields(fgs );
			}
		}
		String strCount = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "count" );
		if ( null != strCount ) {
			fgroups.setCount(NonNegativeInteger.parse(strCount));
		}
		return fgroups;
	}
	
	/**
	 * Both name and groupType are required. A groupType that does not map to FieldGroupType is
	 * rejected exactly like a missing one.
	 */
	private FieldGroupDeclaration makeFieldGroupDeclaration( Element eleRoot) throws BadPMMLException {
		
		String strName = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "name" );
		if ( null == strName ) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild(eleRoot.getNodeName(), "name" );
		}

		Object o = XMLParseUtil.getNamedEnumAttributeValue(eleRoot, "groupType", DataModelXMLConstants.FieldGroupType.class, false );
		if ( null == o ) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild(eleRoot.getNodeName(), "groupType" );
		}
		FieldGroupDeclaration fgd = new FieldGroupDeclaration( strName, (DataModelXMLConstants.FieldGroupType)o );
		
		List<Element> listFieldName = XMLParseUtil.getNamedChildElement(eleRoot, "FieldName" );
		if ( null != listFieldName && listFieldName.size() >0 ) {
			List<FieldName> fields = new ArrayList<FieldName>();
			for ( Element ele : listFieldName ) {
				FieldName fn = makeFieldName( ele );
				if ( null != fn ) {
					fields.add(fn);
				}
			}
			if (fields.size() > 0 ) {
				fgd.setFieldNames(fields);
			}
		}
		
		String strCountedValue = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "countedValue" );
		// Stored even when the attribute is absent, leaving countedValue null.
		fgd.setCountedValue( strCountedValue);
		
		String strCount = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "count" );
		if ( null != strCount ) {
			fgd.setCount( NonNegativeInteger.parse( strCount) );
		}
	
		
		return fgd;
	}
	
	/**
	 * The name attribute is required; a missing name throws with the FieldName element's node
	 * name.
	 */
	private FieldName makeFieldName(Element eleRoot ) throws BadPMMLException {
		String strFieldName =  XMLParseUtil.getNamedStringAttributeValue(eleRoot, "name");
		if ( null == strFieldName ) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild(eleRoot.getNodeName(), "name" );
		}
		return new FieldName(strFieldName);
		
	}
}
