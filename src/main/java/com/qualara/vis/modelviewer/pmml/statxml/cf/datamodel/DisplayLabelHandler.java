/*
 * Collects every direct DisplayLabel child of an element into a list, in document order. Each
 * label needs a value attribute and may have a lang. process returns null rather than an empty
 * list when no labels are found, and BaseFieldContentHandler checks for that.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DisplayLabel;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DisplayLabelHandler {

	public List<DisplayLabel> process(Element eleRoot) throws BadPMMLException {
		
		NodeList nl = eleRoot.getChildNodes();
		List<DisplayLabel> list = new ArrayList<DisplayLabel>();
		
		// Only direct children are scanned, so DisplayLabel elements nested deeper are not
		// collected.
		for (int j=0,len=nl.getLength(); j < len; j++ ) {
			Node n = nl.item( j );
			if ( n.getNodeType() != Node.ELEMENT_NODE ) continue;
			if ( !"DisplayLabel".equals(n.getNodeName() ) ) continue;
			list.add( makeDisplayLabel( (Element)n ) );
		}
		
		if ( list.size() == 0 ) {
			return null;
		}
		return list;
	}
	
	
	private DisplayLabel makeDisplayLabel(Element n) throws BadPMMLException {
		
		String value = XMLParseUtil.getNamedStringAttributeValue(n, "value" );
		// A single label without a value aborts the whole list by throwing.
		if ( null == value ) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes( "DisplayLabel", "value" );
		}
		
		DisplayLabel dl = new DisplayLabel( value );
	
		String lang = XMLParseUtil.getNamedStringAttributeValue(n, "lang" );
		if ( null != lang  ) {
			dl.setLang( lang ) ;
		}
		
		return dl;
		
	}
}
