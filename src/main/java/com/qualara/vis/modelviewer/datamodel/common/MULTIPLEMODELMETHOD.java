package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Method enumeration.
 * 
 * Methods for combining the results of multiple models. Each method carries its PMML value, the label shown to the
 * user and the labels used for accuracy and predictor importance.
 * <p>
 * The PMML value <code>average</code> maps to two entries depending on the target: <code>CATIGORICAL_AVERAGE</code>
 * with <b>Highest mean probability</b> and <code>CONTINUIOUS_AVERAGE</code> with <b>Mean</b>.
 */
@Copyright
public enum MULTIPLEMODELMETHOD{
	
	MAJORITY_VOTE("majorityVote","accuracyByMajorityVote","Voting","importanceByMajorityVote"),
	
	
	/**
	 * Average method for a categorical target, shown as highest mean probability.
	 *
	 */
	CATIGORICAL_AVERAGE("average","accuracyByAverage","Highest mean probability","importanceByAverage"),
	
	/**
	 * Average method for a continuous target, shown as mean.
	 *
	 */
	CONTINUIOUS_AVERAGE("average","accuracyByAverage","Mean","importanceByAverage"),
	
	MEDIAN("median","accuracyByMedian","Median","importanceByMedian"),
	
	MAX("max","accuracyByMax","Highest probability wins","importanceByMax"),
	
	// no labels for the methods below
	WEIGHTED_AVERAGE("weightedAverage","","",""),
	/**
	 * The weighted methods and the ones below carry empty labels, so displayValue and toString
	 * return an empty string for them.
	 */
	WEIGHTED_MAJORITY_VOTE("weightedMajorityVote","","",""),
	
	SUM("sum","","",""),
	SELECT_FIRST("selectFirst","","",""),
	SELECT_ALL("selectAll","","","");

	
	
	
	private final String value;
	private final String displayValue;
	private final String piLabel;
	private final String accuracyLabel;
	
	/**
	 * The parameter order (value, accuracy label, display label, importance label) differs from
	 * the field order, so the entry arguments have to follow this signature.
	 */
	private MULTIPLEMODELMETHOD(String value,String accuracyLabel,String displayValue,String piLabel){
		this.value=value;
		this.accuracyLabel=accuracyLabel;
		this.displayValue=displayValue;
		this.piLabel=piLabel;
		
	}
	
	//get the method value as used in PMML
	public String value(){
		return value;
	}
	
	//get the label that the user will see
	public String displayValue(){
		return displayValue;
	}
	//get the label for Predictor importance 
	public String piLabel(){
		return piLabel;
	}
	
	//get the label for accuracy
	public String accuracyLabel(){
		return accuracyLabel;
	}
	
	/**
	 * Looks up the entry by its exact, case-sensitive PMML value. Both average entries share
	 * "average", so the first match is replaced by the categorical or continuous entry according
	 * to isCategorical. A null methodValue throws NullPointerException, and an unknown value
	 * throws IllegalArgumentException carrying that value.
	 */
	public static MULTIPLEMODELMETHOD fromValue(String methodValue,boolean isCategorical){
		for(MULTIPLEMODELMETHOD method:MULTIPLEMODELMETHOD.values()){
			if(method.value.equals(methodValue)){
				//now we need to normalize this method 
				if(methodValue.equalsIgnoreCase("average")){
					if(isCategorical)
					return CATIGORICAL_AVERAGE;
					else return CONTINUIOUS_AVERAGE;
				}
				return method;
			}
		}
		throw new IllegalArgumentException(methodValue);
	}

	

	/**
	 * Returns the user label rather than the constant name. The two average entries therefore
	 * print differently even though they share a PMML value.
	 */
	@Override
	public String toString(){
		return displayValue;
	}
	


}
