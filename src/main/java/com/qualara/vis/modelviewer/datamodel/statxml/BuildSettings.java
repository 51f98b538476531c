package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;

import java.util.Map;

/**
 * The BuildSettings allows the parameters for training an algorithm, and the calculation
 * parameters used in building a final model.
 * 
 */
@Copyright
public class BuildSettings {
    
    /* attributes */
    private NonNegativeInteger count;
    /**
     * Stays null until setMapParameter is called, so getParameter throws NullPointerException
     * before then.
     */
    private Map<String, Parameter> mapParameter;
    /**
     * Holds string and integer parameters as plain strings, kept apart from the Parameter map.
     */
    private Map<String, String> parameterMap;
    
    /**
     * Constructor
     */
    public BuildSettings() {
    }
    
    /**
     * Get if there is more content (MapParameter, MapString, or MapInteger).
     */
    public NonNegativeInteger getCount() {
        return this.count;
    }
    
    /**
     * Set to indicate if there is more content (MapParameter, MapString, or MapInteger).
     */
    public void setCount(NonNegativeInteger value) {
        this.count = value;
    }
    
    /**
     * The mapParameter sequence element allows parameters for training an algorithm, 
     * and the calculation parameters used in building a final model.
     */
    @Deprecated
    public Map<String, Parameter> getMapParameter() {
        return this.mapParameter;
    }
    
    /**
     * The mapParameter sequence element allows parameters for training an algorithm, 
     * and the calculation parameters used in building a final model.
     */
    public Parameter getParameter(String name) {
        // Returns null for a name that is absent, and throws if no map has been set yet.
        return this.mapParameter.get(name);
    }
    
    /**
     * The mapParameter sequence element allows parameters for training an algorithm, 
     * and the calculation parameters used in building a final model.
     */
    public void setMapParameter(Map<String, Parameter> value) {
        this.mapParameter = value;
    }

    /**
     * The sequence of mapString or mapInteger.
     */
    public Map<String, String> getParameterMap() {
        return this.parameterMap;
    }

    /**
     * The sequence of mapString or mapInteger.
     */
    public void setParameterMap(Map<String, String> value) {
        this.parameterMap = value;
    }
}
