package com.qualara.execution.xml;

/**
 * Variable of the job step XML.
 */
public class Variable implements java.io.Serializable {
    /**
     * Carries no fields, so any two instances hold the same content.
     */
    public Variable() {
        super();
    }
}
