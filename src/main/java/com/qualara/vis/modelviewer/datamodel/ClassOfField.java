/*
 * Turns one of eight fixed lower-case phrases into a matching enum constant held in a final field;
 * the constructor throws IllegalArgumentException for any other text, so every instance holds a
 * value.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class ClassOfField {
    public static enum ClassOfFieldAttribute {
	value
    }

    public static enum ClassOfFieldValues {
	ORIGINAL_PREDICTOR, CONSTRUCTED_FEATURE, DERIVED_FORM_DATE_AND_TIME, TRANSFORMED_FEATURE, TARGET, TRANSFORMED_TARGET, FREQUENCY_WEIGHT, ANALYSIS_WEIGHT
    }

    /**
     * Final and assigned only in the constructor, so it is never null once an object exists.
     */
    private final ClassOfFieldValues value;

    public ClassOfFieldValues getValue() {
	return value;
    }

    public ClassOfField(String value) {
	super();
	// Matching is exact and case-sensitive: "frequency weight" gives FREQUENCY_WEIGHT, while
	// "Frequency weight", " target" or null fall through every branch to the exception, whose
	// message ends with the rejected text.
	if ("analysis weight".equals(value))
	    this.value = ClassOfFieldValues.ANALYSIS_WEIGHT;
	else if ("constructed feature".equals(value))
	    this.value = ClassOfFieldValues.CONSTRUCTED_FEATURE;
	else if ("derived form date and time".equals(value))
	    this.value = ClassOfFieldValues.DERIVED_FORM_DATE_AND_TIME;
	else if ("frequency weight".equals(value))
	    this.value = ClassOfFieldValues.FREQUENCY_WEIGHT;
	else if ("original predictor".equals(value))
	    this.value = ClassOfFieldValues.ORIGINAL_PREDICTOR;
	else if ("target".equals(value))
	    this.value = ClassOfFieldValues.TARGET;
	else if ("transformed feature".equals(value))
	    this.value = ClassOfFieldValues.TRANSFORMED_FEATURE;
	else if ("transformed target".equals(value))
	    this.value = ClassOfFieldValues.TRANSFORMED_TARGET;
	else
	    throw new IllegalArgumentException("Invalid value of ClassOfField: " + value);

    }



}
