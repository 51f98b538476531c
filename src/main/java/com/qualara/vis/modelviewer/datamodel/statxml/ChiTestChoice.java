package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Chi-Squared Test: A Chi-Squared Test provides information to help decide whether there 
 * are differences between observed and expected values in categorical or nominal data. 
 * A chi-squared distribution is the distribution of a sum of the squares of k independent 
 * standard normal random variables.
 * 
 */
@Copyright
public class ChiTestChoice implements TestContentChoice {

    /* attributes */
    private Double chiSquare;
    /**
     * All three values stay null until set, so a test may carry only some of them.
     */
    private Double sig;
    /**
     * Degrees of freedom are stored as Double, so a non-integral value is accepted as given.
     */
    private Double df;
    
    /*
     * Default constructor
     */
    public ChiTestChoice() {
    }

    /*
     * Get the value of chiSquare -- the chi square statistic
     */
    public Double getChiSquare() {
        return this.chiSquare;
    }

    /*
     * Get the value of sig -- the significance for the given test
     */
    public Double getSig() {
        return this.sig;
    }

    /*
     * Set the value of chiSquare -- the chi square statistic
     */
    public void setChiSquare(Double value) {
        this.chiSquare = value;
    }

    /*
     * Set the value of Sig -- the significance for the given test
     */
    public void setSig(Double value) {
        this.sig = value;
    }

    /**
     * Get the degrees of freedom used in the calculations.
     */
    public Double getDf() {
        return this.df;
    }

    /**
     * Set the degrees of freedom used in the calculations.
     */
    public void setDf(Double value) {
        this.df = value;
    }
}
