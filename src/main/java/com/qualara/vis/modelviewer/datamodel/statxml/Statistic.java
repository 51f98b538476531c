package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * A named statistic value, e.g. <code>&lt;Statistic name="AICC" value="12.3"/&gt;</code>. Filled
 * by the reflective Parser from the name and value attributes.
 */
@Copyright
public class Statistic {
    /**
     * Kept as text so that statistics the viewer does not know still parse.
     */
    private String name;
    /**
     * Null until setValue is called.
     */
    private Double value;

    /**
     * The statistic named (ignoring case), or null when the name is no StatisticName.
     */
    public StatXMLConstants.StatisticName getName() {
        // Looked up on every call, so a later setName takes effect at once. A null name matches no
        // constant, so the result is null.
        for (StatXMLConstants.StatisticName statisticName : StatXMLConstants.StatisticName.values()) {
            if (statisticName.name().equalsIgnoreCase(name)) {
                return statisticName;
            }
        }
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
