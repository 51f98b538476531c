/*
 * Holds a model's coefficient table: an optional intercept, threshold and coefficient rows, an
 * optional negative-binomial row, a multinomial field item, and field items keyed by name. The
 * constructor sets everything once, and the getters return the stored values. The two row lists
 * are exposed only as read-only views. A placeholder row is built on request and cached for reuse.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Copyright
public class CoefficientsModel {	
	private final FieldItem multiNomialValue;
	private final List<ImmutableItem<AttributeFormatable,Double>> threshodItems;
	private final ImmutableItem<AttributeFormatable,Double> interceptItem;
	private final List<ImmutableItem<AttributeFormatable,Double>> coefficientItems;	
	private final ImmutableItem<AttributeFormatable,Double> negbinItem;
	private final Map<String, FieldItem> fieldItems;
	/**
	 * Not final because getDummyItem fills it on its first call and keeps it.
	 */
	private ImmutableItem<AttributeFormatable,Double> dummyItem;
		
	public CoefficientsModel(FieldItem multiNomialValue,List<ImmutableItem<AttributeFormatable,Double>> threshodItems, ImmutableItem<AttributeFormatable,Double> interceptItem,
			List<ImmutableItem<AttributeFormatable,Double>> coefficientItems, ImmutableItem<AttributeFormatable,Double> negbinItem,
			Map<String, FieldItem> fieldItems) {
		super();	
		this.multiNomialValue = multiNomialValue;
		this.interceptItem = interceptItem;	
		// The wrappers make the lists read-only to callers but still reflect later changes the
		// caller makes to the lists it passed in; a null list throws NullPointerException here.
		this.threshodItems = Collections.unmodifiableList(threshodItems);
		this.coefficientItems = Collections.unmodifiableList(coefficientItems);
		this.negbinItem = negbinItem;
		this.fieldItems = fieldItems;
	}

	public ImmutableItem<AttributeFormatable, Double> getInterceptItem() {
		return interceptItem;
	}

	public List<ImmutableItem<AttributeFormatable, Double>> getCoefficientItems() {
		return coefficientItems;
	}

	public ImmutableItem<AttributeFormatable, Double> getNegbinItem() {
		return negbinItem;
	}

	/**
	 * Returns null when no field item was stored under the key.
	 */
	public FieldItem getFieldItems(String key) {
		return fieldItems.get(key);
	}		
	
	public ImmutableItem<AttributeFormatable, Double> getDummyItem(){
		// Every caller after the first gets the same cached instance.
		if (dummyItem == null) {
			Map<AttributeFormatable,Double> values = new HashMap<AttributeFormatable,Double>();
			// The placeholder is marked redundant with 1.0, while every statistic below is NaN.
			values.put(CommonStatisticsAttribute.redundant, 1.0);
			values.put(CommonStatisticsAttribute.Coefficient, Double.NaN);
			values.put(CommonStatisticsAttribute.Sig, Double.NaN);
			values.put(CommonStatisticsAttribute.Std, Double.NaN);
			values.put(CommonStatisticsAttribute.t,Double.NaN);
			values.put(CommonStatisticsAttribute.Lower,Double.NaN);
			values.put(CommonStatisticsAttribute.Upper,Double.NaN);
			values.put(CommonStatisticsAttribute.expCoefficient, Double.NaN);
			values.put(CommonStatisticsAttribute.expLower,Double.NaN);
			values.put(CommonStatisticsAttribute.expUpper, Double.NaN);
			// Copies the Sig entry put just above, so Significance is also NaN.
			values.put(CommonStatisticsAttribute.Significance, values.get(CommonStatisticsAttribute.Sig));
			dummyItem = new ImmutableItem<Attribute.AttributeFormatable, Double>("dummy",values);		
		}
		return dummyItem;
	}

	public FieldItem getMultiNomialValue() {
		return multiNomialValue;
	}

	public boolean isSingleNegativeBinomial() {
		// For example, a negative-binomial row with an empty coefficient list gives true, while
		// the same row with one coefficient gives false, as does a null negbinItem.
		return negbinItem != null && (coefficientItems == null || coefficientItems.size() == 0);
	}
	
	public List<ImmutableItem<AttributeFormatable,Double>> getThreshodItems() {
		return threshodItems;
	}
}
