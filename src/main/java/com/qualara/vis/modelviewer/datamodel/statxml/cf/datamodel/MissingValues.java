/*
 * Bean of missing-value rules for a field: two flags plus an optional Range and Values, the object
 * child elements named in its ChildElement annotation. Null counts as missing by default and
 * whitespace does not, until a setter changes either flag; range and values stay null unless set.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

@ChildElement(childElement = {"cf.datamodel.Range", "cf.datamodel.Values"},
		  childElementType = {ChildType.object, ChildType.object})
@Copyright
public class MissingValues {
	private Boolean treatNullAsMissing = true;
	private Boolean treatWhitespaceAsMissing = false;
	private Range range;
	private Values values;
	public Boolean isTreatNullAsMissing() {
		return treatNullAsMissing;
	}
	public void setTreatNullAsMissing(Boolean treatNullAsMissing) {
		this.treatNullAsMissing = treatNullAsMissing;
	}
	public Boolean isTreatWhitespaceAsMissing() {
		return treatWhitespaceAsMissing;
	}
	public void setTreatWhitespaceAsMissing(Boolean treatWhitespaceAsMissing) {
		this.treatWhitespaceAsMissing = treatWhitespaceAsMissing;
	}
	public Range getRange() {
		return range;
	}
	public void setRange(Range range) {
		this.range = range;
	}
	public Values getValues() {
		return values;
	}
	public void setValues(Values values) {
		this.values = values;
	}
	

}
