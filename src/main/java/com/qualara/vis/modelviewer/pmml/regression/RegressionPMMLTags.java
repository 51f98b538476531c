/*
 * Holds the XML element names for reading a PMML general regression model: the model element, its
 * statistics and ANOVA table, the parameter list, the factor and covariate lists, predictors, and
 * model quality.
 */
package com.qualara.vis.modelviewer.pmml.regression;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.PMMLTags;

@Copyright
public class RegressionPMMLTags implements PMMLTags {
	public static final String REGRESSION_MODEL = "GeneralRegressionModel";
	public static final String REGRESSION_MODELSTATS = "ModelStats";
	public static final String REGRESSION_ANOVA = "Anova";
	public static final String REGRESSION_ANOVAROW = "AnovaRow";
	public static final String REGRESSION_PARAMETERLIST = "ParameterList";
	public static final String REGRESSION_PARAMETER = "Parameter";
	/**
	 * In the PMML general regression layout, PPMatrix holds PPCell entries, and each cell links a
	 * predictor to a parameter.
	 */
	public static final String REGRESSION_PPMATRIX = "PPMatrix";
	public static final String REGRESSION_PPCELL = "PPCell";
	public static final String REGRESSION_FACTORLIST = "FactorList";
	public static final String REGRESSION_COVARIATELIST = "CovariateList";
	public static final String REGRESSION_PREDICTOR = "Predictor";
	public static final String REGRESSION_PREDICTIVEMODELQUALITY = "PredictiveModelQuality";
}
