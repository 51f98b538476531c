/*
 * Builds a BaseFieldContent from the DOM element that describes a field: display labels, a value
 * restriction (a range or a value list), missing-value rules, value labels, a format, model-field
 * information and statistics. process is the single entry point. Each make helper reads one child
 * element or one set of attributes and returns a datamodel object, handing Range, Values,
 * DisplayLabel and output-format parsing to their own handler classes. For every child except
 * Category, only the first match that XMLParseUtil.getNamedChildElement returns is used. Errors
 * come out as BadPMMLException, except malformed numbers in the statistics attributes, which throw
 * NumberFormatException.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.BaseFieldContent;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.CategoryFreq;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.ContinuousStatistics;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DiscreteStatistics;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DisplayLabel;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldContentRestrain;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldValues;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.MissingValues;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.ModelFieldInformation;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Range;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Statistics;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.ValueLabels;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseFieldContentHandler  {
	
	
	public BaseFieldContentHandler(){}
	
	
	public BaseFieldContent process(Element element) throws BadPMMLException {
		
		BaseFieldContent bfc = new BaseFieldContent();
		
		// DisplayLabelHandler returns null rather than an empty list when there are no labels, so
		// the guard leaves the label list unset in that case.
		List<DisplayLabel> list = new DisplayLabelHandler().process(element);
		if (null != list && list.size() > 0) {
			bfc.setDisplayLabel(list);
		}
		// Set even when the result is null, which happens when the element has neither a usable
		// Range nor a usable Values child.
		bfc.setContentRestrain( makeFieldContentRestrain(element) );
		
		List<Element> elems = XMLParseUtil.getNamedChildElement( element, "MissingValues");
		if (null != elems && elems.size() > 0) {
			bfc.setMissingValues( makeMissingValues(elems.get(0)) );
		}
		
		elems = XMLParseUtil.getNamedChildElement( element, "ValueLabels" );
		if (null != elems && elems.size() > 0 ) {
			bfc.setValueLabels( makeValueLabels( elems.get(0)) );
		}
		
		elems = XMLParseUtil.getNamedChildElement( element, "FieldFormat" );
		if ( null != elems && elems.size() > 0) {
			FieldFormat ff = makeFieldFormat(elems.get(0) );
			if ( null != ff ) {
				bfc.setFieldFormat( ff );
			}
		}
		
		elems = XMLParseUtil.getNamedChildElement( element, "ModelField" );
		if (null != elems && elems.size() >0) {
			
			bfc.setModelField( makeModelField( elems.get(0)) );
		}
		
		
		
		// Passed the field element itself rather than a child, because makeStatistics picks which
		// statistics child to read.
		bfc.setStatistic( makeStatistics( element ) );
		
		
		return bfc;
		
		
	}
	
	
	/**
	 * Range takes precedence: when both children exist and Range parses to a non-null object,
	 * Values is never read. The method returns null when neither child gives a result, so callers
	 * must accept a field with no restriction.
	 */
	private FieldContentRestrain makeFieldContentRestrain(Element eleRoot) throws BadPMMLException {
		List<Element> elems;
		
		elems = XMLParseUtil.getNamedChildElement( eleRoot, "Range" );
		if ( null != elems && elems.size() >0) {
			Range range = new RangeHandler().process( elems.get(0) );
			if ( null != range ) {
				return range;
			}
		}
		
		elems = XMLParseUtil.getNamedChildElement( eleRoot, "Values" );
		if ( null != elems && elems.size() >0 ) {
			FieldValues fv = new FieldValuesHandler().process( elems.get(0) );
			if ( null != fv  ) {
				return fv;
			}
		}
		
		return null;
	}
	
	/**
	 * Unlike the content restriction, Range and Values can both be set here. The two boolean flags
	 * are set only when their attribute is present, so an absent attribute leaves whatever default
	 * MissingValues holds.
	 */
	private MissingValues makeMissingValues(Element eleRoot  ) throws BadPMMLException {
		List<Element> elems;
		MissingValues mvs = new MissingValues();
		
		elems = XMLParseUtil.getNamedChildElement( eleRoot, "Range" );
		if ( null != elems && elems.size() >0) {
			mvs.setRange( new RangeHandler().process( elems.get(0) ) );
		}
		
		elems = XMLParseUtil.getNamedChildElement( eleRoot, "Values" );
		if ( null != elems && elems.size() >0 ) {
			mvs.setValues( new FieldValuesHandler().process( elems.get(0) ) );
		}
		
		Boolean b = XMLParseUtil.getNamedBooleanAttributeValue(eleRoot, "treatNullAsMissing" );
		if ( null != b ) {
			mvs.setTreatNullAsMissing( b );
		}
        
        b = XMLParseUtil.getNamedBooleanAttributeValue(eleRoot, "treatWhitespaceAsMissing" );
        if ( null != b ) {
            mvs.setTreatWhitespaceAsMissing( b );
        }
		return mvs;
		
	}
	
	
	/**
	 * The Values child is mandatory, and its absence throws with the parent element's name. Only
	 * the first Values child is wrapped.
	 */
	private ValueLabels makeValueLabels( Element eleRoot ) throws BadPMMLException {
		List<Element> elems = XMLParseUtil.getNamedChildElement(eleRoot, "Values" );
		if ( null == elems || elems.size() ==0  ) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild( eleRoot.getNodeName(), "Values" );
		}
		FieldValues fv = new FieldValuesHandler().process(elems.get(0));
		return new ValueLabels( fv );
		
		
	}
	
	private  FieldFormat makeFieldFormat( Element eleRoot ) throws BadPMMLException {
		FieldFormat ff =new FieldFormat();
		
		// The format is read from the FieldFormat element itself, not from a child of it.
		ff.setFormat( new OutputValueFormatHandler().process(eleRoot) );
		
		String sNamedFormat = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "useNamedFormat");
		// Stored even when the attribute is absent, so the named format can be null.
		ff.setUseNamedFormat( sNamedFormat);
		
		return ff;
	}
	
	/**
	 * The role attribute must be present and must map to ModelFieldRole, otherwise the method
	 * throws. The loop then walks every attribute and handles six names. Role and any unrecognised
	 * names are ignored there.
	 */
	private ModelFieldInformation makeModelField(Element eleRoot) throws BadPMMLException {
		
		String sRole = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "role" );
		Object role = XMLParseUtil.makeEnum( DataModelXMLConstants.ModelFieldRole.class, sRole, false );
		if ( null == role ) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes(eleRoot.getNodeName(), "role" );
		}
		ModelFieldInformation mfi = new ModelFieldInformation((DataModelXMLConstants.ModelFieldRole ) role );
		
		NamedNodeMap nl = eleRoot.getAttributes();
		for ( int i=0,len=nl.getLength(); i<len; i++ ) {
			Node n = nl.item(i);
			if ( n.getNodeType() != Node.ATTRIBUTE_NODE)  continue;
			
			String name = n.getNodeName();
			String value = n.getNodeValue();
			if ( null == name ) continue;
			
			if ( "ruleFeature".equals(name) ) {
				Object feature = XMLParseUtil.makeEnum(DataModelXMLConstants.RuleFeatureType.class, value, false);
				// A ruleFeature value that does not map to the enum is skipped silently instead of
				// failing the parse. targetFieldStorage below is handled the same way.
				if ( null != feature  ) {
					mfi.setRuleFeature((DataModelXMLConstants.RuleFeatureType )feature );
				}
			}
			else if ( "targetField".equals(name) ) {
				mfi.setTargetField(value);
			}
            else if ( "targetFieldStorage".equals(name) ) {
                Object o = XMLParseUtil.makeEnum(CFXMLConstants.FieldStorageType.class, value, false);
                if ( null != o ) {
                    mfi.setTargetFieldStorage( (CFXMLConstants.FieldStorageType)o);
                }
            }
			else if( "value".equals(name) ) {
				mfi.setValue(value);
			}
			else if ( "group".equals(name) ) {
				mfi.setGroup(value);
			}
			else if ( "tag".equals(name) ) {
				mfi.setTag(value);
			}
			
			
		}
		
		return mfi;
		
	}
	
	/**
	 * ContinuousStatistics is checked first. If a field carries both kinds, the discrete one is
	 * ignored, and null is returned when neither is present.
	 */
	private Statistics  makeStatistics( Element eleRoot) throws BadPMMLException {
		
		List<Element> list = XMLParseUtil.getNamedChildElement( eleRoot, "ContinuousStatistics" );
		if ( null != list && list.size() >0) {
			return makeContinuousStatistics( list.get(0));
		}
		
		list = XMLParseUtil.getNamedChildElement( eleRoot, "DiscreteStatistics" );
		if ( null != list && list.size() >0) {
			return makeDiscreteStatistics( list.get(0) );
		}
		
		return null;
	}
	
	
	
	/**
	 * sumFreqWts and sumCompWts are required and become the constructor arguments. The optional
	 * attributes are parsed directly with Double.parseDouble or Integer.parseInt, so a malformed
	 * value throws NumberFormatException rather than BadPMMLException.
	 */
	private ContinuousStatistics makeContinuousStatistics( Element eleRoot ) throws BadPMMLException {
		
		Double d = XMLParseUtil.getNamedDoubleAttributeValue(eleRoot, "sumFreqWts");
		if ( null == d ) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes(eleRoot.getNodeName(), "sumFreqWts");
		}
		Double sumWeights = d;
		
		d = XMLParseUtil.getNamedDoubleAttributeValue(eleRoot, "sumCompWts");
		if ( null == d ) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes(eleRoot.getNodeName(), "sumCompWts");
		}
		Double sumDataValues = d;
		
		ContinuousStatistics cs = new ContinuousStatistics( sumWeights, sumDataValues );
		
		NamedNodeMap nl = eleRoot.getAttributes();
		for ( int i=0,len=nl.getLength(); i<len; i++ ) {
			Node n = nl.item(i);
			if ( n.getNodeType() != Node.ATTRIBUTE_NODE)  continue;
			
			String name = n.getNodeName();
			String value = n.getNodeValue();
			
			if ("minimum".equals(name)) {
				double v = Double.parseDouble(value);
				cs.setMinimum(v);
			}
			else if ( "maximum".equals(name) ) {
				double v = Double.parseDouble(value);
				cs.setMaximum(v);
			}
			else if ( "mean".equals(name) ) {
				double v = Double.parseDouble(value);
				cs.setMean(v);
			}
			else if ( "variance".equals(name) ) {
				double v = Double.parseDouble(value);
				cs.setVariance(v);
			}
			else if ( "exactMinimum".equals(name) ) {
				// Parsed as an integer, unlike minimum and maximum, so a value such as "3.5" fails
				// here.
				int v = Integer.parseInt(value);
				cs.setExactMinimum(v);
			}
			else if ( "exactMaximum".equals(name) ) {
				int v = Integer.parseInt(value);
				cs.setExactMaximum(v);
			}
		}
		
		
		return cs;
		
		
	}
	
	/**
	 * Every Category child is kept in document order. The category list is set only when at least
	 * one entry exists, but an empty DiscreteStatistics is still returned.
	 */
	private DiscreteStatistics makeDiscreteStatistics( Element eleRoot) throws BadPMMLException {
		
		DiscreteStatistics ds = new DiscreteStatistics();
		
		List<CategoryFreq> catefreqlist = new ArrayList<CategoryFreq>();
		List<Element> cateList = XMLParseUtil.getNamedChildElement(eleRoot, "Category" );
		if ( null != cateList ) {
			for ( Element ele : cateList ) {
				CategoryFreq cf = makeCategoryFreq( ele );
				if ( null != cf ) {
					catefreqlist.add(cf);
				}
			}
		}
		if ( catefreqlist.size() > 0 ) {
			ds.setCatetory(catefreqlist);
		}
		
		return ds;
		
	}
	
	/**
	 * category is required. sumFreqWts is optional and is passed through even when it is null.
	 */
	private CategoryFreq makeCategoryFreq(Element eleRoot) throws BadPMMLException {
		String category = XMLParseUtil.getNamedStringAttributeValue(eleRoot, "category" );
		if ( null == category ) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes(eleRoot.getNodeName(), "category" );
		}
		CategoryFreq cf = new CategoryFreq(category);
		
		Double sumFreqWts = XMLParseUtil.getNamedDoubleAttributeValue(eleRoot, "sumFreqWts" );
		cf.setSumFreqWts(sumFreqWts);
		return cf;
		
	}
	
}
