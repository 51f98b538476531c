/*
 * Turns one UnivariateStats element into a UnivariateStats object. The required field attribute
 * names the object. Its NumericInfo, DiscrStats, Counts and ContStats child elements are each
 * parsed by a private builder or a helper handler and attached through setters. Children are
 * visited in document order, and other names and non-element nodes are skipped. Malformed numbers
 * become BadPMMLException, while a missing field raises IllegalArgumentException.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Array;
import com.qualara.vis.modelviewer.datamodel.Array.ArrayType;
import com.qualara.vis.modelviewer.datamodel.ContStats;
import com.qualara.vis.modelviewer.datamodel.ContStats.ContStatsAttribute;
import com.qualara.vis.modelviewer.datamodel.Counts;
import com.qualara.vis.modelviewer.datamodel.DiscrStats;
import com.qualara.vis.modelviewer.datamodel.DiscrStats.DiscrStatsAttribute;
import com.qualara.vis.modelviewer.datamodel.UnivariateStats;
import com.qualara.vis.modelviewer.datamodel.UnivariateStats.UnivariateStatsAttribute;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to process the &lt;UnivariateStats&gt; node
 * 
 */
@Copyright
public class UnivariateStatsHandler {

	/**
	 * This function is used to do parsing work for &lt;UnivariateStats&gt; in given node
	 * 
	 * @param node the &lt;UnivariateStats&gt; node
	 * @return the parsed univariate statistics
	 * @throws BadPMMLException if a child element is invalid
	 */
	public UnivariateStats process(Node node) throws BadPMMLException {
		
		// 1.field attribute is required
		String fieldName = XMLParseUtil.getAttributes(node).get(UnivariateStatsAttribute.field.name());
		// A missing field stops parsing before any child is read, and it surfaces as the unchecked
		// IllegalArgumentException rather than the declared BadPMMLException.
		if(null == fieldName){
			throw new IllegalArgumentException("field attribute is required in UnivariateStats.");
		}
		UnivariateStats univariateStats = new UnivariateStats(fieldName);
		
		// 2.parse the node
		if(node.hasAttributes()){
			NodeList children = node.getChildNodes();
			int size = children.getLength();
			for(int i=0;i<size;i++){
				Node child = children.item(i);
				if(child.getNodeType() != Node.ELEMENT_NODE){
					continue;
				}
				// Names are compared exactly and case-sensitively; a child name that appears twice
				// has its setter called twice, in document order.
				if(child.getNodeName().equals("NumericInfo")){
					univariateStats.setNumericInfo(NumericInfoHandler.process(child));
				}else if(children.item(i).getNodeName().equals("DiscrStats")){
					univariateStats.setDiscrStats(makeDiscrStats(children.item(i)));
				}else if(children.item(i).getNodeName().equals("Counts")){
					univariateStats.setCounts(makeCounts(children.item(i)));
				}else if(children.item(i).getNodeName().equals("ContStats")){
					univariateStats.setContStats(makeContStats(children.item(i)));
				}
			}
		}
		
		return univariateStats;
	}

	/**
	 * Both sum attributes are optional and parsed as doubles, then every Array inside is parsed
	 * and added.
	 */
	private ContStats makeContStats(Node node) throws BadPMMLException {
		
		ContStats contStats = new ContStats();
		try{
			Map<String, String> contStatsAttr = XMLParseUtil.getAttributes(node);
			String totalSquareSumVal = contStatsAttr.get(ContStatsAttribute.totalSquaresSum.name());
			if(null != totalSquareSumVal){
				contStats.setTotalSquaresSum(Double.parseDouble(totalSquareSumVal));
			}
			String totalValueSumVal = contStatsAttr.get(ContStatsAttribute.totalValuesSum.name());
			if(null != totalValueSumVal){
				contStats.setTotalValueSum(Double.parseDouble(totalValueSumVal));
			}
		}catch(NumberFormatException e){
			// Either sum failing to parse, such as totalValuesSum="n/a", lands here with one
			// message naming both attributes.
			throw new BadPMMLException("Invalid value of attribute totalSquaresSum or totalValuesSum. They must be numbers.");
		}
		
		// The cast holds because process passes only element nodes; getElementsByTagName matches
		// Array descendants at any depth, in document order.
		NodeList nodeList = ((Element)node).getElementsByTagName("Array");
		for(int i=0; i<nodeList.getLength(); i++){
			Node curNode = nodeList.item(i);
			Array array = new ArrayHandler().process(curNode);
			contStats.addArray(array);
		}
		return contStats;
	}

	/**
	 * The modalValue attribute, null when absent, becomes the model value, and each Array is
	 * sorted by its type.
	 */
	private DiscrStats makeDiscrStats(Node node) throws BadPMMLException {
		
		DiscrStats discrStats = new DiscrStats();
		Map<String, String> discrStatsAttr = XMLParseUtil.getAttributes(node);
		discrStats.setModelValue(discrStatsAttr.get(DiscrStatsAttribute.modalValue.name()));
		
		NodeList nodeList = ((Element) node).getElementsByTagName("Array");
		int len = nodeList.getLength();
		if(len > 0){
			for(int i=0; i<len; i++){
				Node curNode = nodeList.item(i);
				Array array = new ArrayHandler().process(curNode);
				// String and real arrays both become category labels in string form, int arrays
				// become frequencies, and other types are ignored; for a string array followed by
				// an int array, the first sets categories and the second frequencies.
				if(array.getType() == ArrayType.STRING || array.getType() == ArrayType.REAL){
					discrStats.setCategoryArray(array.toStringArray());
				}else if(array.getType() == ArrayType.INT){
					discrStats.setFrequencyArray(array.toIntArray());
				}
			}
		}
		return discrStats;
	}

	
	private Counts makeCounts(Node node) throws BadPMMLException {
		
		Map<String, String> countsAttr = XMLParseUtil.getAttributes(node);
		String totalFreqStr = countsAttr.get(Counts.CountsAttribute.totalFreq.name());
		if(null == totalFreqStr){
			throw new BadPMMLException("totalFreq attribute is required in Counts.");
		}
		
		try{
			// All three counts are parsed as int, so "12.5" or a value above 2147483647 throws
			// NumberFormatException, which the catch turns into BadPMMLException with the parser's
			// message.
			Counts counts = new Counts(Integer.parseInt(totalFreqStr));
	        String invalidFreqStr = countsAttr.get(Counts.CountsAttribute.invalidFreq.name());
			if(null != invalidFreqStr){
				counts.setInvalidFreq(Integer.parseInt(invalidFreqStr));
			}
	        String missingFreqStr = countsAttr.get(Counts.CountsAttribute.missingFreq.name());
			if(null != missingFreqStr){
				counts.setMissingFreq(Integer.parseInt(missingFreqStr));
			}
			return counts;
		}catch(NumberFormatException e){
			throw new BadPMMLException("Invalid value of attribute in Counts. " + e.getMessage());
		}
	}
}
