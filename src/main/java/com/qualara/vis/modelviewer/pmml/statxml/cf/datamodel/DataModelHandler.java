/*
 * Builds an SXDataModel from a DataModel element. It scans the direct element children once and
 * dispatches each one by name to FieldGroupsHandler, FieldsHandler, FieldFormatsHandler or
 * makeRecordCounts. Fields is required; the other three parts may stay null. If a child name
 * repeats, the later element replaces the earlier result.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.datamodel.statxml.RecordCounts;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldFormats;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldGroups;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Fields;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.SXDataModel;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataModelHandler{

	public DataModelHandler() {
		
	}
	
	public SXDataModel process(Element eleRoot) throws BadPMMLException {
		
		Fields fields = null;
		FieldGroups fieldGroups = null;
		FieldFormats fieldFormats = null;
		RecordCounts recordCounts = null;
		
		NodeList nl = eleRoot.getChildNodes();
		if ( null != nl  ) {
			for ( int i=0,len=nl.getLength(); i<len; i++ ) {
				Node n = nl.item(i);
				if ( n.getNodeType() != Node.ELEMENT_NODE ) continue;
				
				String name = n.getNodeName();
				String value = n.getNodeValue();
				
				if ( "FieldGroups".equals(name)) {
					fieldGroups = new FieldGroupsHandler().process( (Element)n );
				}
				else if ( "Fields".equals(name) ) {
					fields = new FieldsHandler().process( (Element)n );
				}
				else if ("FieldFormats".equals(name) ) {
					fieldFormats = new FieldFormatsHandler().process( (Element)n );
				}
				else if ( "RecordCounts".equals(name)) {
					recordCounts = makeRecordCounts( (Element)n );
				}
			}
		}
		
		// Checked after the loop, so Fields may appear in any position among the children.
		if ( null == fields ) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("DataModel", "Fields");
		}
		
		
		SXDataModel dataModel =  new SXDataModel( fields );
		dataModel.setFieldGroups(fieldGroups);
		dataModel.setFieldFormats(fieldFormats);
		dataModel.setRecordCounts(recordCounts);
		return dataModel;
	}
	
	
	/**
	 * Returns null for a null element. All three count attributes are required, and each absence
	 * is reported through createBadPMMLException_MissingRequiredChild with RecordCounts as the
	 * parent.
	 */
	public RecordCounts makeRecordCounts(Element eleRoot) throws BadPMMLException {
		if ( null == eleRoot ) return null;
		
		
		Map<String, String> atts = XMLParseUtil.getAttributes(eleRoot);
		
		String strUnweightedCount = atts.get("unweightedCount");
		if ( null == strUnweightedCount ) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("RecordCounts", "unweightedCount");
		}
		
		String strWeightedCount = atts.get("weightedCount" );
		if ( null == strWeightedCount ) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("RecordCounts", "weightedCount" );
		}
		
		String strDroppedCount = atts.get("droppedCount");
		if ( null == strDroppedCount ) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("RecordCounts", "droppedCount");
		}
		
		
		
		// Integer text such as "12" becomes 12.0. Non-numeric text throws NumberFormatException
		// instead of BadPMMLException.
		return new RecordCounts(
				Double.parseDouble(strUnweightedCount),
				Double.parseDouble(strWeightedCount),
				Double.parseDouble(strDroppedCount) );
		
		
	}
	
}
