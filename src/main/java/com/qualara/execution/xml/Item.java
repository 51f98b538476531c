package com.qualara.execution.xml;

/**
 * Item of the job step XML.
 */
public class Item implements java.io.Serializable {
    /**
     * Carries no fields, so any two instances hold the same content.
     */
    public Item() {
        super();
    }
}
