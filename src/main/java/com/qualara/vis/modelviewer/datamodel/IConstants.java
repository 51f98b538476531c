/*
 * Declares fourteen string constants, each a short label that other code can compare against. The
 * values are case-sensitive and mix all-capital and capitalized spellings.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public interface IConstants {
	public static final String BN = "BN";
	public static final String KNN = "KNN";
	public static final String ADP = "ADP";
	public static final String CLUSTER = "Cluster";
	public static final String NPAR = "Npar";
	public static final String NN = "NN";
	public static final String ALM = "ALM";
	public static final String ENSEMBLE = "Ensemble";
	public static final String SPLIT = "Split";
	public static final String GLMM = "GLMM";
	public static final String EVALUATION = "Evaluation";
	public static final String TREE = "Tree";
	public static final String SNA = "SNA";
	public static final String OTHER = "Other";
}
