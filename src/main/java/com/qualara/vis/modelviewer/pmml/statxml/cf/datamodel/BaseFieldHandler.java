/*
 * Parses a field element into a BaseField. The shared content is parsed first with
 * BaseFieldContentHandler; then the handler reads the required name and the optional type,
 * storage, role, maxStringLength and displayLabel attributes. Because content is parsed first, a
 * content error is reported even when the name is also missing.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.BaseField;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.BaseFieldContent;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import org.w3c.dom.Element;

public class BaseFieldHandler {

	public BaseField process( Element eleRoot ) throws BadPMMLException {
		
		//  parse the shared field content first
		BaseFieldContent content = new BaseFieldContentHandler().process( eleRoot  );
		
		String name = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "name" );
		if ( null == name ) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes(eleRoot.getNodeName(), "name" );
		}
		BaseField bf = new BaseField( content, name );
		
		// Type, storage and role each stay unset when the attribute is absent or does not map to
		// its enum.
		Object enumerable =  XMLParseUtil.getNamedEnumAttributeValue(eleRoot, "type", DataModelXMLConstants.FieldType.class, false );
		if ( null != enumerable ) {
			bf.setType( (DataModelXMLConstants.FieldType)enumerable );
		}
		
		enumerable =  XMLParseUtil.getNamedEnumAttributeValue(eleRoot, "storage",CFXMLConstants.FieldStorageType.class, false );
		if ( null != enumerable ) {
			bf.setStorage( (CFXMLConstants.FieldStorageType) enumerable );
		}
		
		enumerable =  XMLParseUtil.getNamedEnumAttributeValue(eleRoot, "role", DataModelXMLConstants.RoleType.class, false );
		if ( null != enumerable ) {
			bf.setRole( (DataModelXMLConstants.RoleType )enumerable );
		}
		
		String maxStrLen = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "maxStringLength" );
		if ( null != maxStrLen ) {
			bf.setMaxStringLength( NonNegativeInteger.parse(maxStrLen) );
		}
		String displayLabel = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "displayLabel" );
		// This attribute is stored even when null, and it is separate from the DisplayLabel child
		// elements held in the content.
		bf.setDisplayLabel(displayLabel);
		
		return bf;
		
	}
}
