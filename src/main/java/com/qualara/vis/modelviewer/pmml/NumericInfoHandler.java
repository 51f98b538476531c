/*
 * Reads a PMML NumericInfo element into a NumericInfo object. Six summary statistics come from
 * attributes, the 25 and 75 quantiles from Quantile elements, and skewness from an Extension named
 * skewness. The node must be an Element, and any NumberFormatException from parsing is rethrown as
 * a BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.NumericInfo;
import com.qualara.vis.modelviewer.exception.BadPMMLException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public class NumericInfoHandler  {

    /**
     * Static and holds no state, so each call builds a new result from the given node alone.
     */
    public static NumericInfo process( Node nd)throws BadPMMLException {
        NumericInfo result = new NumericInfo();
        Element e = (Element) nd;
        
        try {
        result.setMean(ElementParser.getDoubleAttributeValue(e, NumericInfo.NumericInfoAttribute.mean.name()));
        result.setMinimum(ElementParser.getDoubleAttributeValue(e, NumericInfo.NumericInfoAttribute.minimum.name()));
        result.setMaximum(ElementParser.getDoubleAttributeValue(e, NumericInfo.NumericInfoAttribute.maximum.name()));
        result.setStandardDeviation(ElementParser.getDoubleAttributeValue(e,
                NumericInfo.NumericInfoAttribute.standardDeviation.name()));
        result.setMedian(ElementParser.getDoubleAttributeValue(e, NumericInfo.NumericInfoAttribute.median.name()));
        result.setInterQuartileRange(ElementParser.getDoubleAttributeValue(e,
                NumericInfo.NumericInfoAttribute.interQuartileRange.name()));
       
        
        // getElementsByTagName searches all descendants, not only the direct children.
        NodeList quartileList  = e.getElementsByTagName("Quantile");
       
        int quartileLength = quartileList.getLength();
        // Only limits 25 and 75 are kept. For example, a Quantile with quantileLimit 50 is read
        // but ignored, and a repeated limit overwrites the earlier value.
        for (int i = 0; i < quartileLength; i++) {
            Element qElement = (Element) quartileList.item(i); 
            double qValue;
            int qLimit;
            
            qLimit  =  ElementParser.getIntAttributeValue(qElement, "quantileLimit");
            if(25 == qLimit){
            	qValue  =  ElementParser.getDoubleAttributeValue(qElement, "quantileValue");
            	result.setQuantile25(qValue);
            }else if (75 == qLimit){
            	qValue  =  ElementParser.getDoubleAttributeValue(qElement, "quantileValue");
            	result.setQuantile75(qValue);
            }
            
        }
        
        // <Extension name="skewness" value="3.33" />
       NodeList extensionList  = e.getElementsByTagName("Extension");
       
       // Like the quantile search, this covers all descendants, so the last skewness Extension
       // found wins.
       for (int i = 0; i < extensionList.getLength(); i++) {
           Element qElement = (Element) extensionList.item(i);
           String qName = qElement.getAttribute("name");
           if((qName != null)&&(qName.equals("skewness"))){
        	   // Element.getAttribute returns an empty string for a missing attribute, so a
        	   // skewness Extension without a value fails to parse and ends in BadPMMLException.
        	   double qSkewness = new Double( qElement.getAttribute("value")).doubleValue();
        	   result.setSkewness(qSkewness);
           }
       }
        } catch (NumberFormatException ex) {
                   throw new BadPMMLException(ex);
        }
        return result;
    }
 
    
}
