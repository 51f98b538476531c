package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Collections;
import java.util.List;

@Copyright
public class RandomEffectsBlockModel {
	private final int blockId;
	private final List<FieldItem> fieldItems;
	private final boolean hasIntercept;
	
	public RandomEffectsBlockModel(int blockID, List<FieldItem> fieldItems, boolean hasIntercept){
		this.blockId = blockID;
		this.hasIntercept = hasIntercept;
		// A null list makes the constructor throw, and the view still reflects changes to the
		// caller's list.
		this.fieldItems = Collections.unmodifiableList(fieldItems);
	}
	
	List<FieldItem> getRandomEffectItem(){
		return fieldItems;
	}
	
	/**
	 * @return true if it has intercept or not
	 */
	boolean hasIntercept(){
		return hasIntercept;
	}
	
	/**
	 * @param index
	 * @return Fielditem contained in intercept,
	 * If hasIntercept() == true && input == 0, return null; If
	 * hasIntercept() == true && input > 0, return fieldItem[input-1]; 
	 * If hasIntercept() == false, return fieldItem[input];
	 */
	public FieldItem getRandomEffectItem(int index){
		// With an intercept, index 0 stands for the intercept and field items are shifted up by
		// one; for example index 2 returns fieldItems.get(1).
		if (hasIntercept){
			if (index == 0){
				return null;
			}
			return fieldItems.get(index - 1);
		}
		return fieldItems.get(index);
	}
	
	public int getBlockId(){
		return blockId;
	}
}
