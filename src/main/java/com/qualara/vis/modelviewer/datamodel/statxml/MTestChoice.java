package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * M Test: Multiple testing: In some settings when multiple hypotheses are tested 
 * simultaneously, the usual procedures for testing hypotheses are not correct. For 
 * example, if several independent tests of significance are performed, each at level α, 
 * then the overall significance level is higher than α.
 * 
 */
@Copyright
public class MTestChoice implements TestContentChoice {

    /* attributes */
    private final Method method;
    /**
     * The method is fixed at construction, while sig and numHypotheses stay null until set.
     */
    private Double sig;
    private Integer numHypotheses;
    
    /**
     * Constructor
     */
    public MTestChoice(Method method) {
        this.method = method;
    }
    
    /**
     * Get method
     */
    public Method getMethod() {
        return this.method;
    }
    
    /**
     * Get number of Hypotheses
     */
    public Integer getNumHypotheses() {
        return this.numHypotheses;
    }
    
    /**
     * Set number of Hypotheses
     */
    public void setNumHypotheses(Integer value) {
        this.numHypotheses = value;
    }

    /*
     * Get the value of Sig -- the significance for the given test
     */
    public Double getSig() {
        return this.sig;
    }

    /*
     * Set the value of Sig -- the significance for the given test
     */
    public void setSig(Double value) {
        this.sig = value;
    }
    
    /**
     * Type of Statistics Method Test
     */
    public static enum Method {
        /**
         * The constant names are matched by name, so the existing spelling, including Bonferronni,
         * must be kept.
         */
        LSD, Bonferronni, Sidak, SeqBonferroni, SeqSidak
    }
}
