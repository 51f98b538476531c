package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Xy coordinates of fields or points having an associated statistic that is
 * contained in type of diagram 
 * 
 */
@Copyright
public class Coordinates {

    /* attributes -- part of content */
    private final CoordFeature feature; // type     
    /**
     * Optional and null unless set.
     */
    private String field;
    /**
     * Marked required but not checked here; it stays null until setStatistic is called.
     */
    private String statistic; // required
    
    /* elements */
    private Label label; // value of the coordinate
    private final Array array; 
    
    /**
     * Constructor
     */
    public Coordinates(CoordFeature feature, Array array) {
        this.feature = feature;
        this.array = array;
    }

    /**
     * Constructor
     */
    public Coordinates(String feature, Array array) {
        // The string must match a CoordFeature constant exactly, including case, for example
        // "observed" or "Histogram"; otherwise valueOf throws IllegalArgumentException.
        this.feature = CoordFeature.valueOf(feature);
        this.array = array;
    }

    /**
     * The feature attribute is used to define the contents of the coordinates, order of the 
     * features in the array is defined by the diagram type, for instance a GtGraph, scatter 
     * plot, ROC (receiver operating characteristic) has two features: observed and statistic,
     *  in that order.
     * <p>
     * required
     */
    public CoordFeature getFeature() {        
        return this.feature;
    }
    
    /**
     * The array is fixed at construction and never replaced.
     */
    public Array getArray() {
        return this.array;
    }
    
    /**
     * The field element is used with the value of the feature element 
     * to assign the coordinates in the array to a field name. e.g. for a ROC curve 
     * each values of the field would have an array of  sensitivity over (1-specificity).
     * <p>
     * the field name
     * <p>
     * optional
     */
    public String getField() {        
        return this.field;
    }
    
    public void setField(String field) {
        this.field = field;
    }
    
    /**
     * To assign the coordinate in the array to a field name, the statistic element used with the value of 
     * the feature element to name the statistics. e.g. In the ROC graph (sensitivity over (1-specificity), 
     * the coordinates are obtained as a statistic.
     * <p>
     * the Statistic name
     * <p>
     * required
     */
    public String getStatistic() {        
        return this.statistic;
    }
    
    /**
     * Set the name of the statistic
     * Value: String
     */
    public void setStatistic(String value) {        
        this.statistic = value;
    }
    
    /**
     * Details of the coordinate representation.
     * <p>
     * optional
     */
    public Label getLabel() {        
        return this.label;
    }

    /**
     * Set the label of this
     */
    public void setLabel(Label label) {
        this.label = label;
    }
    
    /**
     * Constant names are matched by the string constructor, so their mixed case must be kept as
     * is.
     */
    public static enum CoordFeature {    
        observed, statistic, frequency, fields, Histogram
    }
}
