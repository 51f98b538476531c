package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

/**
 * A label of a field or value in one language (the lang attribute; null for the default).
 */
@Copyright
public class DisplayLabel {
	@Required
	private String value;
	private String lang;

	/**
	 * Leaves value null, although value is marked required.
	 */
	public DisplayLabel() {
	}

	public DisplayLabel(String value) {
		this.value = value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	/**
	 * Text content of the element, taken as the label value.
	 */
	public void setDisplayLabelContent(String content) {
		// Writes the same field as setValue, so whichever of the two runs last wins.
		this.value = content;
	}
}
