package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

/**
 * A Covariate is a continuous numeric variable which is related to general linear models. 
 * In particular, a field may be declared as Covariate(repeat) or Covariate(linear).
 * 
 */
@Copyright
public class Covariate {

    /* attributes */
    @Required
    private String field;
    /**
     * Defaults to 1, so a covariate with no power given is treated as linear.
     */
    private Integer power = new Integer(1);
    
    /**
     * Return the ID of variable.
     */
    public String getField() {
        return this.field;
    }
    
    /**
     * Return the power of the variable ID.
     */
    public Integer getPower() {
        return this.power;
    }
    
    /**
     * Set the ID of variable.
     */
    public void setField(String value) {
        this.field = value; 
    }
    
    /**
     * Set the power of the variable ID.
     */
    public void setPower(Integer value) {
        // A null argument is ignored and keeps the current power, so power is never null.
        if (null != value)
            this.power = value;
    }
}
