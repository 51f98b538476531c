/*
 * Defines a closed set of model-type constants, each a name plus a flag for whether the type uses
 * the framework UI. The private constructor allows no other instances. Equality compares both name
 * and flag, and getSingleModelType maps an algorithm name onto one of these constants.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.util.ViewUtil;

/**
 * This class defines a type-safe enum for model types which are supported by
 * the model viewer.
 */
@Copyright
public class ModelType
{
	public static final ModelType TREE = new ModelType("Tree", true); //$NON-NLS-1$

	public static final ModelType CLUSTER = new ModelType("Cluster", false); //$NON-NLS-1$

	public static final ModelType NPAR = new ModelType("Npar", false); //$NON-NLS-1$

	public static final ModelType NN = new ModelType("NN", true); //$NON-NLS-1$

	public static final ModelType SPLIT = new ModelType("Split", true); //$NON-NLS-1$

	public static final ModelType BN = new ModelType("BN", false); //$NON-NLS-1$
	
	public static final ModelType KNN = new ModelType("KNN", false); //$NON-NLS-1$

	public static final ModelType ADP = new ModelType("ADP", false); //$NON-NLS-1$

	public static final ModelType EVALUATION = new ModelType("Evaluation", false); //$NON-NLS-1$

	public static final ModelType ENSEMBLE = new ModelType("Ensemble", true); //$NON-NLS-1$

	public static final ModelType ALM = new ModelType("ALM", true); //$NON-NLS-1$

	public static final ModelType GLMM = new ModelType("GLMM", true); //$NON-NLS-1$
	
	public static final ModelType SNA = new ModelType("SNA", false); //$NON-NLS-1$

	public static final ModelType OTHER = new ModelType("Other", false); //$NON-NLS-1$
	
	private String name;
	private boolean usingFrameworkUI = false;

	private ModelType(final String name, final boolean usingFrameworkUI)
	{
		this.name = name;
		this.usingFrameworkUI = usingFrameworkUI;
	}

	/**
	 * Returns the model name of the type.
	 * 
	 * @return The model name of the type.
	 */
	public String getName()
	{
		return this.name;
	}

	public boolean isUsingFrameworkUI()
	{
		return this.usingFrameworkUI;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ModelType))
			return false;
		final ModelType that = (ModelType) obj;
		return that.getName().equals(getName()) && that.isUsingFrameworkUI() == this.isUsingFrameworkUI();
	}

	@Override
	public int hashCode()
	{
		// Every instance returns the same value, which keeps equal objects hashing equally, since
		// equals compares only name and flag.
		return 42;
	}
	
	/**
	 * True only for NN, ALM, TREE and GLMM; getSingleModelType can also return ENSEMBLE, ADP and
	 * OTHER.
	 */
	public boolean isSingleModel() {
		if (this.equals(NN) ||
				this.equals(ALM) || this.equals(TREE) || this.equals(GLMM)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static ModelType getSingleModelType(String algoName) {
		// The checks run in a fixed order and the first match wins, so a name found in both
		// ViewUtil.REGRESSIONS and ViewUtil.NEURAL_NETS yields ALM. A type's own name matches
		// case-insensitively, so "tree" gives TREE, while the list checks use contains. Anything
		// unmatched gives OTHER.
		if (ModelType.ALM.getName().equalsIgnoreCase(algoName)|| ViewUtil.REGRESSIONS.contains(algoName))
			return ModelType.ALM;
		else if (ModelType.NN.getName().equalsIgnoreCase(algoName) || ViewUtil.NEURAL_NETS.contains(algoName))
			return ModelType.NN;
		else if (ModelType.TREE.getName().equalsIgnoreCase(algoName) || ViewUtil.TREES.contains(algoName))
			return ModelType.TREE;
		else if (ModelType.GLMM.getName().equalsIgnoreCase(algoName))
			return ModelType.GLMM;
		else if (ModelType.ENSEMBLE.getName().equalsIgnoreCase(algoName))
			return ModelType.ENSEMBLE;
		else if (ViewUtil.ENSEMBLE.contains(algoName))
			return ModelType.ENSEMBLE;
		else if (ModelType.ADP.getName().equalsIgnoreCase(algoName))
			return ModelType.ADP;			
		else
			return ModelType.OTHER;
	}
}
