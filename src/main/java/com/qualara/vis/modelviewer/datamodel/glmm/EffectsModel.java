/*
 * Holds the effects table: an optional corrected-model row, the effect rows, and field items keyed
 * by name, all set once in the constructor. The list and map are exposed only through read-only
 * views. The public constants give the corrected-model name and the fixed-effect and
 * corrected-model description strings.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@Copyright
public final class EffectsModel {
	
	public final static String CORRECTEDMODELNAME = "[CorrectedModel]";//$NON-NLS-1$
	public final static String FIXEDEFFECTDESCRIPTION = "fixedEffect"; //$NON-NLS-1$
	public final static String CORRECTEDMODELDESCRIPTION="correctedModel"; //$NON-NLS-1$
	
	private final ImmutableItem<AttributeFormatable,Double> correctedModelItem;	
	private final List<ImmutableItem<AttributeFormatable,Double>> effectItems;	
	private final Map<String, FieldItem> fieldItems;	
	
	
	public EffectsModel(ImmutableItem<AttributeFormatable,Double> correctedModelItem,
						List<ImmutableItem<AttributeFormatable,Double>> effectItems,						
						Map<String,FieldItem> FieldItems){
		this.correctedModelItem = correctedModelItem;
		this.effectItems = Collections.unmodifiableList(effectItems);		
		// The wrappers reflect later changes to the passed list and map, and a null argument
		// throws NullPointerException.
		this.fieldItems = Collections.unmodifiableMap(FieldItems);
	}

	public ImmutableItem<AttributeFormatable, Double> getCorrectedModelItem() {
		return correctedModelItem;
	}

	public List<ImmutableItem<AttributeFormatable, Double>> getEffectItems() {
		return effectItems;
	}

	public FieldItem getFieldItems(String key) {
		// Returns null when no item is stored under the key.
		return fieldItems.get(key);
	}
    /**
     * get number of FieldItems
     */
	public int getNumberOfFieldItems()
	{
	   if (fieldItems == null)
		   return 0;
	   // Counts the entries currently in the wrapped map.
	   return fieldItems.size();
	}

}
