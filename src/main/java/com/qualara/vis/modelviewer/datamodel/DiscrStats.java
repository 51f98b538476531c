package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class DiscrStats {
	private String modelValue;
	private String[] categoryArray;
	private int[] frequencyArray;
	
	public enum DiscrStatsAttribute {modalValue};
	
	public DiscrStats() {
	}
	
	public String getModelValue() {
		return modelValue;
	}

	public void setModelValue(String modelValue) {
		this.modelValue = modelValue;
	}

	public String[] getCategoryArray() {
		return categoryArray;
	}

	public void setCategoryArray(String[] categoryArray) {
		this.categoryArray = categoryArray;

	}

	public int[] getFrequencyArray() {
		return frequencyArray;
	}

	public void setFrequencyArray(int[] frequencyArray) {
		this.frequencyArray = frequencyArray;
	}
	
	/**
	 * Returns the index of the first largest frequency, so ties go to the lowest index; an empty
	 * array gives -1, and a null array throws NullPointerException.
	 */
	public int getMostFrequentIdx() {
		// try to find most frequent item
		int mostFrequentIdx = -1;
		// Starting at -1 lets a category with frequency zero still be picked.
		int maxFrequency = -1;
		for (int idx = 0; idx < this.frequencyArray.length; idx++) {
			if (this.frequencyArray[idx] > maxFrequency) {
				mostFrequentIdx = idx;
				maxFrequency = this.frequencyArray[idx];
			}
		}
		return mostFrequentIdx;
	}
	
	/***
	 * Get the most frequent, or mode, item for a category.
	 */
	public String getMode() {
		String mode = null;
		// if there no data, return null
		if (this.categoryArray == null || this.frequencyArray == null) {
			return mode;
		}
		// else, use the modal category as the mode
		int mostFrequentIdx = getMostFrequentIdx();
		// The two arrays can differ in length, and -1 means no frequencies, so the index is
		// checked before use.
		if (mostFrequentIdx < this.categoryArray.length && mostFrequentIdx >= 0) {
			mode = this.categoryArray[mostFrequentIdx];
		}
		return mode;
	}
}
