/*
 * Carries a derived field: the name and common field data from Field, plus four transformation
 * slots whose objects pass through their setters and getters unchanged.
 */
package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * A <code>DerivedField</code> of a TransformationDictionary or LocalTransformations, with the
 * transformation it holds (each stays null unless present).
 */
@Copyright
public class DerivedField extends Field {
	/**
	 * Nothing stops more than one of these four being set, so callers test each getter for null
	 * rather than assuming which kind is present.
	 */
	private Discretize discretize;
	private NormDiscrete normDiscrete;
	private NormContinuous normContinuous;
	private MapValues mapValues;

	public DerivedField(String name) {
		super(name);
	}

	public Discretize getDiscretize() {
		return discretize;
	}

	public void setDiscretize(Discretize discretize) {
		this.discretize = discretize;
	}

	public NormDiscrete getNormDiscrete() {
		return normDiscrete;
	}

	public void setNormDiscrete(NormDiscrete normDiscrete) {
		this.normDiscrete = normDiscrete;
	}

	public NormContinuous getNormContinuous() {
		return normContinuous;
	}

	public void setNormContinuous(NormContinuous normContinuous) {
		this.normContinuous = normContinuous;
	}

	public MapValues getMapValues() {
		return mapValues;
	}

	public void setMapValues(MapValues mapValues) {
		this.mapValues = mapValues;
	}
}
