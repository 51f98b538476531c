package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One covariance parameter table for a random effect, or for the repeated effect when no block id
 * is given.
 */
@Copyright
public class CovarianceParameterSingleModel {
	/**
	 * Block id stored for the repeated effect; CovarianceParametersModel.getResidualEffect looks
	 * up this same key, so both must agree.
	 */
	static int DUMMYID = -1;
	
	private final FieldItem name;
	private final List<ImmutableItem<AttributeFormatable, Double>> items;
	private final Map<String, PrintableList> printableListMap;
	
	private final int blockId;
	
	private final boolean isRepeated;
	
	private boolean isKroneckerProdCov = false;
	
	private String[] kroneckerProdCovEffectNames = null;
	
	CovarianceParameterSingleModel(Integer blockId, FieldItem name, List<ImmutableItem<AttributeFormatable, Double>> items,
			Map<String, PrintableList> printableListMap,boolean isKroneckerProdCov, String[] kroneckerProdCovEffectNames) {
		// A null block id is the only way to mark the model repeated; any real id, including -1,
		// gives isRepeated false.
		if (blockId == null) {
			this.blockId = DUMMYID;
			this.isRepeated = true;
		} else {		
			this.blockId = blockId;
			this.isRepeated = false;
		}
		this.name = name;
		this.items = Collections.unmodifiableList(items);
		// Null items or a null map throw here, since both are wrapped read-only.
		this.printableListMap = Collections.unmodifiableMap(printableListMap);
		this.isKroneckerProdCov = isKroneckerProdCov;
		// The array is kept as given, and callers share it.
		this.kroneckerProdCovEffectNames = kroneckerProdCovEffectNames;
	}
	
	/**
	 * @return Covariance table data/value.
	 */
	public List<ImmutableItem<AttributeFormatable, Double>> getCovarianceParameter() {
		return items;
	}
	
	/**
	 * Return the contents that should be printed for the given item, in place of its normal value
	 * @param value - must be an <strong>element</strong> of the list returned by {@link #getCovarianceParameter()}
	 * @return - list of printable components in place of the provided value
	 */
	public PrintableList getPrintableList(ImmutableItem<AttributeFormatable,Double>value) {
		// Keyed by item id; returns null when that item has no printable replacement.
		return printableListMap.get(value.getId());
	}
	
	/**
	 * @return - the block id that this effect belongs to, or DUMMYID for the repeated (residual) effect
	 */
	public int getBlockId() {
		return blockId;
	}

	public FieldItem getName() {
		return name;
	}

	public boolean isRepeated(){
		return this.isRepeated;
	}

	public boolean isKroneckerProdCov() {
		return isKroneckerProdCov;
	}

	public String[] getKroneckerProdCovEffectNames() {
		return kroneckerProdCovEffectNames;
	}
}
