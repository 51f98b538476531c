/*
 * String constants for the element and attribute names of Bayesian network PMML. Because the
 * interface extends PMMLTags, any implementer or reference through it sees these names and the
 * shared PMML tag names together. Values must match the XML exactly.
 */
package com.qualara.vis.modelviewer.pmml.bayesian;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.PMMLTags;

@Copyright
public interface BNPMMLTags extends PMMLTags {
	/**
	 * Element names keep the exact mixed case used in the XML, since DOM lookups by tag name are
	 * case-sensitive.
	 */
	public static final String XML_ELE_BAYESNETMODEL = "BayesNetModel";
	public static final String XML_ELE_LINKSOURCE = "LinkSource";
	public static final String XML_ELE_CONDITIONALTABLES = "ConditionalTables";
	public static final String XML_ELE_CONDITIONALTABLE = "ConditionalTable";
	public static final String XML_ELE_MODELSCHEMA = "ModelSchema";

	public static final String XML_ATT_CONDTAB_PARENTSNUMBER = "parentsNumber";
	public static final String XML_ATT_CONDTAB_FIELDNAME = "fieldName";

	// bayes net model schema tag
	public static final String XML_ELE_MDSCH_MODELTYPE = "modelType";
	/**
	 * These schema tags begin in lowercase, unlike the element names above, so lookups must keep
	 * that casing.
	 */
	public static final String XML_ELE_MDSCH_TARGETS = "targets";
	public static final String XML_ELE_MDSCH_PREDICTORS = "predictors";
	public static final String XML_ELE_MDSCH_IMPORTANCE = "importance";

	// DerivedField Reference keywords
	public static final String MININGFIELD_EXTENSION_DERIVEDFIELDREF = "DerivedFieldRef";
	public static final String MININGFIELD_EXTENSION_IMPORTANCE = "Importance";
	public static final String MININGFIELD_EXTENSION_IMPORTANCE_DATAUSAGE = "dataUsage";

}
