package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * F-test: An F-test is any statistical test in which the test statistic follows an F 
 * distribution. An F-test is most often used when comparing statistical models that have 
 * been fitted to a data set, in order to identify the model that best fits the 
 * population from which the data were sampled. 
 * 
 */
@Copyright
public class FTestChoice implements TestContentChoice {

    /* attributes */
    private Double fStatistic;
    /**
     * All values stay null until set.
     */
    private Double sig;
    private Double df1;
    /**
     * df2 is the denominator degrees of freedom, paired with df1 as the numerator.
     */
    private Double df2;
    
    /**
     * Constructor
     */
    public FTestChoice() {
    }

    /**
     * Get the value of fStatistic -- the F statistic
     */
    public Double getFStatistic() {
        return this.fStatistic;
    }    

    /*
     * Get the value of sig -- the significance for the given test
     */
    public Double getSig() {
        return this.sig;
    }

    /*
     * Set the value of fStatistic -- the F statistic
     */
    public void setFStatistic(Double value) {
        this.fStatistic = value;
    }

    /*
     * Set the value of Sig -- the significance for the given test
     */
    public void setSig(Double value) {
        this.sig = value;
    }

    /*
     * Get the value of the first degree of freedom. (Numerator degree of freedom)
     */
    public Double getDf1() {
        return this.df1;
    }

    /*
     * Set the value of the first degree of freedom. (Numerator degree of freedom)
     */
    public void setDf1(Double value) {
        this.df1 = value;
    }

    /*
     * Get the value of the second degree of freedom. (Denominator degree of freedom)
     */
    public Double getDf2() {
        return this.df2;
    }

    /*
     * Set the value of the second degree of freedom. (Denominator degree of freedom)
     */
    public void setDf2(Double value) {
        this.df2 = value;
    }
}
