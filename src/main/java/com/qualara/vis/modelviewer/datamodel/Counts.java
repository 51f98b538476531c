/*
 * Frequency counts for one field: the total is fixed when the object is built, while the missing
 * and invalid counts and the cardinality are set afterwards.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;

@Copyright
public class Counts {
    public static enum CountsAttribute {
	totalFreq, missingFreq, invalidFreq, cardinality
    }

    /**
     * Final, so only the constructor sets it.
     */
    private final double totalFreq;

    /**
     * missingFreq and invalidFreq stay 0.0 until set; as doubles they need not be whole numbers.
     */
    private double missingFreq;

    private double invalidFreq;

    /**
     * Null until setCardinality is called.
     */
    private NonNegativeInteger cardinality;

    public Counts(double totalFreq) {
	super();
	this.totalFreq = totalFreq;
    }

    /*
     * totalFreq getter
     */
    public double getTotalFreq() {
	return totalFreq;
    }

    /*
     * missingFreq getter
     */
    public double getMissingFreq() {
	return missingFreq;
    }

    /*
     * missingFreq setter
     */
    public void setMissingFreq(double missingFreq) {
	this.missingFreq = missingFreq;
    }

    /*
     * invalidFreq getter
     */
    public double getInvalidFreq() {
	return invalidFreq;
    }

    /*
     * invalidFreq setter
     */
    public void setInvalidFreq(double invalidFreq) {
	this.invalidFreq = invalidFreq;
    }

    /*
     * cardinality getter
     */
    public NonNegativeInteger getCardinality() {
	return cardinality;
    }

    /*
     * cardinality setter
     */
    public void setCardinality(NonNegativeInteger cardinality) {
	this.cardinality = cardinality;
    }

}
