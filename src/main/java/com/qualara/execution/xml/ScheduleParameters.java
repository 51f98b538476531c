package com.qualara.execution.xml;

/**
 * ScheduleParameters of the job step XML.
 */
public class ScheduleParameters implements java.io.Serializable {
    /**
     * Carries no fields, so any two instances hold the same content.
     */
    public ScheduleParameters() {
        super();
    }
}
