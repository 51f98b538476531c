/*
 * Holds the counts from one ADP processing run, fixed when the object is built, plus two flags
 * that can be changed later.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * @exclude
 * ADP processing summary.
 * 
 *
 */
@Copyright
public class ProcessingSummary {
	/**
	 * The constants follow the same order as the constructor's eight count parameters.
	 */
	public enum ProcessingSummaryAttribute {
		target,originalIputFields,recommendedTotal,recommendedOriginalFields,recommendedTransformationsOfOriginalFields,
		recommendedDerivedFromDateTime,recommendedConstructed,originalFieldsNotUsed
	} 
	
	/**
	 * The counts are stored exactly as given, with no range or consistency checks. A negative
	 * value, or a recommendedTotal that differs from the sum of its parts, is kept as is.
	 */
	private final int target;
	private final int originalInputFields;
	private final int recommendedTotal;
	private final int recommendedOriginalFields;
	private final int recommendedTransformationsOfOriginalFields;
	private final int recommendedDerivedFromDateTime;
	private final int recommendedConstructed;
	private final int originalFieldsNotUsed;
	/**
	 * Both flags start false and are not derived from the counts. A recommendedTotal of 0 leaves
	 * noRecommendedField false until setNoRecommendedField is called.
	 */
	private boolean noRecommendedField;
	private boolean noConstructedField;
	
	/**
	 * All eight parameters are ints, so swapping two arguments compiles without error and stores
	 * each count under the wrong getter. Match the order to the parameter names.
	 */
	public ProcessingSummary(int target, int originalInputFields, int recommendedTotal, int recommendedOriginalFields ,
			int recommendedTransformationsOfOriginalFields, int recommendedDerivedFromDateTime, int recommendedConstructed, int originalFieldsNotUsed) {
		this.target = target;
		this.originalInputFields = originalInputFields;
		this.recommendedTotal = recommendedTotal;
		this.recommendedOriginalFields = recommendedOriginalFields;
		this.recommendedTransformationsOfOriginalFields = recommendedTransformationsOfOriginalFields;
		this.recommendedDerivedFromDateTime = recommendedDerivedFromDateTime;
		this.recommendedConstructed = recommendedConstructed;
		this.originalFieldsNotUsed = originalFieldsNotUsed;
	}
	
	public int getTarget() {
		return target;
	}
	public int getOriginalInputFields() {
		return originalInputFields;
	}
	public int getRecommendedTotal() {
		return recommendedTotal;
	}
	public int getRecommendedOriginalFields() {
		return recommendedOriginalFields;
	}
	public int getRecommendedTransformationsOfOriginalFields() {
		return recommendedTransformationsOfOriginalFields;
	}
	public int getRecommendedDerivedFromDateTime() {
		return recommendedDerivedFromDateTime;
	}
	public int getRecommendedConstructed() {
		return recommendedConstructed;
	}
	public int getOriginalFieldsNotUsed() {
		return originalFieldsNotUsed;
	}

	public boolean isNoRecommendedField() {
		return noRecommendedField;
	}

	public void setNoRecommendedField(boolean noRecommendedField) {
		this.noRecommendedField = noRecommendedField;
	}

	public boolean isNoConstructedField() {
		return noConstructedField;
	}

	public void setNoConstructedField(boolean noConstructedField) {
		this.noConstructedField = noConstructedField;
	}
}
