/*
 * Holds, for a continuous field, the sum of values, the sum of squared values and a list of Array
 * objects that can be filtered by their type.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class ContStats {
    public static enum ContStatsAttribute {
	totalValuesSum, totalSquaresSum
    }

    /**
     * getArrays returns this list itself, so changes made through it show up in getArraysOfType.
     */
    private List<Array> arrays = new ArrayList<Array>();

    private double totalValueSum;

    private double totalSquaresSum;

    /*
     * Attribute totalValueSum
     */
    public double getTotalValueSum() {
	return totalValueSum;
    }

    /*
     * totalValueSum setter
     */
    public void setTotalValueSum(double totalValueSum) {
	this.totalValueSum = totalValueSum;
    }

    /*
     * Attribute totalSquaresSum
     */
    public double getTotalSquaresSum() {
	return totalSquaresSum;
    }

    /*
     * totalSquaresSum setter
     */
    public void setTotalSquaresSum(double totalSquaresSum) {
	this.totalSquaresSum = totalSquaresSum;
    }

    /*
     * Attribute <Array>
     */
    public List<Array> getArrays() {
	return arrays;
    }

    /*
     * Add an array to the arrays structure
     */
    public void addArray(Array array) {
	// Appends without checks; adding the same Array twice lists it twice.
	arrays.add(array);
    }

    /*
     * Returns only the arrays of the given type
     */
    public List<Array> getArraysOfType(Array.ArrayType type) {
	// Returns a new list, in insertion order, of the arrays whose type is the given constant;
	// empty when none match.
	List<Array> retArrays = new ArrayList<Array>();
	for (Array a : arrays) {
	    if (a.getType() == type)
		retArrays.add(a);
	}
	return retArrays;
    }
}
