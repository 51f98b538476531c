/*
 * Holds the statistics of one partition field: missing, invalid and total counts, optional numeric
 * info, and frequency and centroid arrays. getMedian reads the frequency array position by
 * position against the field's ordered value list. If totalFreq is still zero when getMedian runs,
 * it first sums the frequencies into that field.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.Optype;
import com.qualara.vis.modelviewer.exception.BadPMMLException;

/**
 * @exclude
 * Object of this class represents a &lt;PartitionFieldStats&gt; element.
 *
 */
@Copyright
public class PartitionFieldStats {
	
	/**
	 * @exclude
	 */
	public enum PartitionFieldStatsAttribute {
		/**
		 * The only attribute name reported by getAttributeNames.
		 */
		field
	};
	
	/**
	 * All three counts start at zero. A totalFreq of zero is read by getMedian as not yet set.
	 */
	private int missingFreq = 0;
	private int totalFreq = 0;
	private int invalidFreq = 0;
	private NumericInfo numericInfo;
	
	private Array frequencyArray;
	private Array centroidArray;
	
	public Enum[] getAttributeNames() {
		return PartitionFieldStatsAttribute.values();
	}

	/**
	 * Returns null when no centroid array has been set.
	 */
	public String[] getCentroids() {
		if (null != centroidArray)
			return centroidArray.toStringArray();
		else 
			return null;
	}
	
	public void setCentroidArray(Array centroidArray) {
		this.centroidArray = centroidArray;
	}
	
	public String[] getFrequencies() {
		return frequencyArray.toStringArray();
	}

	public void setFrequencyArray(Array frequencyArray) {
		this.frequencyArray = frequencyArray;
	}
	
	public int getMissingFreq() {
		return missingFreq;
	}
	
	public void setMissingFreq(int missingFreq) {
		this.missingFreq = missingFreq;
	}

	public int getTotalFreq() {
		return totalFreq;
	}
	
	public void setTotalFreq(int totalFreq) {
		this.totalFreq = totalFreq;
	}
	
	public int getInvalidFreq() {
		return invalidFreq;
	}

	public void setInvalidFreq(int invalidFreq) {
		this.invalidFreq = invalidFreq;
	}

	public NumericInfo getNumericInfo() {
		return numericInfo;
	}

	public void setNumericInfo(NumericInfo numericInfo) {
		this.numericInfo = numericInfo;
	}
	
	/**
	 * If this is a ordinal field, return the median data; if errors occur, return null.
	 * @param field The field to work on
	 * @return The median value, or null on exceptions.
	 */
	public String getMedian(Field field) {
		// Any optype other than ordinal throws instead of returning null, since a median needs
		// ordered values.
		if (field.getOptypeAsObject().getOptype() != Optype.TypeValue.ordinal)
			throw new IllegalStateException("This method is only for ordinal field!");
		if (null == frequencyArray)
			return null;
		// The sum is stored in totalFreq, so later calls and getTotalFreq see it. If the
		// frequencies cannot be read as ints, the result is null.
		if (0 == this.totalFreq) {
			try {
				calculateTotalFreq();
			} catch (BadPMMLException e) {
				return null;
			}
		}
		// Entry i of the frequency array counts field value i, so the first index whose running
		// sum reaches half the total gives the median. Example: frequencies 2,3,5 give a total of
		// 10 and a half of 5.0. The running sums are 2 and then 5, so value index 1 is returned.
		int cumulatedFreq = 0;
		try {
			int[] frequencies = frequencyArray.toIntArray();
			for (int i = 0; i < frequencyArray.getNumberOfElements(); ++i) {
				cumulatedFreq+=frequencies[i];
				if (cumulatedFreq>=(totalFreq/2.0))
					return field.getValues().get(i);
			}
		} catch (BadPMMLException e) {
			return null;
		}
		// Reached only when the running sum never gets to half of totalFreq, as can happen when a
		// set totalFreq exceeds the sum of the frequencies.
		return null;
	}
	
	private void calculateTotalFreq() throws BadPMMLException {
		int sum=0;
		for (int i : frequencyArray.toIntArray()) 
			sum+=i;
		this.totalFreq = sum;
	}

}
