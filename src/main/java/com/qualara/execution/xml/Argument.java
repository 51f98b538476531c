package com.qualara.execution.xml;

/**
 * Argument of the job step XML.
 */
public class Argument implements java.io.Serializable {
    /**
     * Carries no fields, so any two instances hold the same content.
     */
    public Argument() {
        super();
    }
}
