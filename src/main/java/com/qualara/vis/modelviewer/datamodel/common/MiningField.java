package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * The MiningField class is the common class for MiningField with almost direct corespondence to PMML and holds its data.
 * 
 *
 */
@Copyright
public class MiningField implements Comparable<MiningField>{
	private final  String name;
	private FieldUsageType usageType = FieldUsageType.active;
	private Optype optype;
	private Double importance;
	private OutlierTreatementMethod outliers = OutlierTreatementMethod.asIs;
	private Double lowValue;
	private Double highValue;
	private String missingValueReplacement;
	private MissingValueTreatmentMethod missingValueTreatment;
	private InvalidValueTreatmentMethod invalidValueTreatment = InvalidValueTreatmentMethod.returnInvalid;
	
	// needed fields from the TransformationDictionary
	private boolean isDerived;
	private String derivedFieldName;
	
	private String weight;

	/**
	 * Orders fields by numeric weight. Fields without a weight sort after fields with one. A weight
	 * that is not numeric throws NumberFormatException from parseDouble.
	 */
	@Override
	public int compareTo(MiningField o) {
		// the weight is kept as a String; fields without a weight sort last
		String thisWeight = weight;
		String thatWeight = o.weight;
		if(null == thisWeight || null == thatWeight)
			return (null == thisWeight ? 1 : 0) - (null == thatWeight ? 1 : 0);
		
		return Double.compare(Double.parseDouble(thisWeight),Double.parseDouble(thatWeight));
	}

	/**
	 * Two MiningFields are equal when they have the same name.
	 *
	 * @param obj other Item to compare the name to
	 * @return True if the names are the same otherwise false
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality depends only on the name, and hashCode uses the name as well. A null name makes
		// this throw.
		if (obj instanceof MiningField) {
			return name.equals(((MiningField) obj).name);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return null == name ? 0 : name.hashCode();
	}

	public MiningField(String name){
		this.name=name;
	}
	
	
	public String getName() {
		return name;
	}

	public void setImportance(Double importance){
		this.importance=importance;
	}
	public Double getImportance(){
		return this.importance;
	}

	/**
	 * Gets The USAGE Type of the field. If the field is of usage Predicted it will be normalized to be a target as well.
	 *
	 * @return the usage type.
	 */
	public FieldUsageType getUsageType() {
		// Callers never receive predicted from here; it is reported as target, while the stored
		// value is left as it was.
		if(usageType.equals(FieldUsageType.predicted))
			return FieldUsageType.target;
		return usageType;
	}
	
	/**
	 * A null or unrecognised name leaves the current usage type unchanged, which is active by
	 * default. Matching is exact and case-sensitive.
	 */
	public void setUsageType(String value) {
		if(null == value)return;
		
		for(FieldUsageType type:FieldUsageType.values()){
			if(type.name().equals(value)){
				this.usageType = type;
				break;
			}
		}	
	}

	public Optype getOptype() {
		return optype;
	}
	
	/**
	 * A null value leaves optype null, so getOptype can return null.
	 */
	public void setOptype(String value) {
		if(null != value)
		optype = new Optype(value);
	}

	public OutlierTreatementMethod getOutliers() {
		return outliers;
	}
	
	/**
	 * Unknown or null names are ignored, and the field keeps asIs.
	 */
	public void setOutliers(String value) {
		if(null == value)return;
		
		for(OutlierTreatementMethod method:OutlierTreatementMethod.values()){
			if(method.name().equals(value)){
				this.outliers = method;
				break;
			}
		}	
	}

	public Double getLowValue() {
		return lowValue;
	}

	public void setLowValue(Double lowValue) {
		this.lowValue = lowValue;
	}

	public Double getHighValue() {
		return highValue;
	}

	public void setHighValue(Double highValue) {
		this.highValue = highValue;
	}

	public String getMissingValueReplacement() {
		return missingValueReplacement;
	}

	public void setMissingValueReplacement(String missingValueReplacement) {
		this.missingValueReplacement = missingValueReplacement;
	}

	public MissingValueTreatmentMethod getMissingValueTreatment() {
		return missingValueTreatment;
	}
	
	/**
	 * The missing value treatment has no default, so it stays null until a recognised name is set.
	 */
	public void setMissingValueTreatment(String value) {
		if(null == value)return;
		
		for(MissingValueTreatmentMethod method:MissingValueTreatmentMethod.values()){
			if(method.name().equals(value)){
				this.missingValueTreatment = method;
				break;
			}
		}	
	}
	public InvalidValueTreatmentMethod getInvalidValueTreatment() {
		return invalidValueTreatment;
	}
	
	/**
	 * Unknown or null names are ignored, and the field keeps returnInvalid.
	 */
	public void setInvalidValueTreatment(String value) {
		if(null == value)return;
		
		for(InvalidValueTreatmentMethod method:InvalidValueTreatmentMethod.values()){
			if(method.name().equals(value)){
				this.invalidValueTreatment = method;
				break;
			}
		}	
	}

	public boolean isDerived() {
		return isDerived;
	}

	public void setDerived(boolean isDerived) {
		this.isDerived = isDerived;
	}

	public String getDerivedFieldName() {
		return derivedFieldName;
	}

	public void setDerivedFieldName(String derivedFieldName) {
		this.derivedFieldName = derivedFieldName;
	}

	public enum FieldUsageType{active,predicted,target,supplementary,group,order}

	public enum OutlierTreatementMethod{asIs,asMissingValues,asExtremeValues}

	public enum MissingValueTreatmentMethod{asIs,asMean,asMode,asMedian,asValue}
	
	public enum InvalidValueTreatmentMethod {returnInvalid,asIs,asMissing}
	
	/**
	 * Lists the attribute names read for a field. Weight and the derived field members are not
	 * among them.
	 */
	public enum MiningFieldAttribute{
		name,
		usageType,optype,importance,outliers,
		lowValue,highValue,missingValueReplacement,missingValueTreatment,invalidValueTreatment
		
	}

	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	
	
}
