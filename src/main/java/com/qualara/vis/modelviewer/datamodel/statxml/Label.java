/*
 * Holds a label's text together with an optional Printable and an optional RegressionParameter,
 * each stored and read independently through plain accessors with no checks between them.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

/**
 * Predefined or custom labels associated with a field
 * 
 */
@ChildElement(
        childElement={"RegressionParameter", "cf.PrintableList", "cf.PrintableVList", "cf.PrintableValue"},
        childElementType={ChildType.object, ChildType.exception, ChildType.exception, ChildType.exception})
@Copyright
public class Label {

    /* attributes */
    private String label;
    private Printable printable;
    private RegressionParameter regressionParameter; 
    
    /**
     * Get PCDATA value
     */
    public String getLabel() {
        return this.label;
    }
    
    /**
     * Set PCDATA value
     */
    public void setLabel(String v) {
        this.label = v;
    }
 
    /**
     * Get Printable 
     */
    public Printable getPrintable() {
        return this.printable;
    }
    
    /**
     * Set Printable 
     */
    public void setPrintable(Printable value) {
        this.printable = value;
    }
    
    public RegressionParameter getRegressionParameter() {
        return this.regressionParameter;
    }
    
    // Reads the same field as getRegressionParameter, so both names always return the same object.
    public RegressionParameter getRegPara() {
        return this.regressionParameter;
    }
    
    public void setRegressionParameter(RegressionParameter regressionParameter) {
        // Stores the argument as given, so passing null clears any parameter set before.
        this.regressionParameter = regressionParameter;
    }
}
