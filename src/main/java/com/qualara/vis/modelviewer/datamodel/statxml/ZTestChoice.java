/*
 * Holds a z test result as a TestContentChoice: the z statistic, its significance and the
 * alternative type, each set on its own and null until set.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * This class represents the <ZTestChoice> element.
 * 
 * 
 */
@Copyright
public class ZTestChoice implements TestContentChoice {

    /**
     * Boxed Double, so an absent value stays null instead of reading as zero.
     */
    private Double zStatistic;
    private Double sig;
    private StatXMLConstants.TestAlternativeType type;

    public Double getZStatistic() {

        return this.zStatistic;
    }

    public Double getSig() {

        return this.sig;
    }

    public void setZStatistic(Double zStatistic) {
        this.zStatistic = zStatistic;
    }

    public void setSig(Double sig) {
        this.sig = sig;
    }

    public StatXMLConstants.TestAlternativeType getType() {

        return this.type;
    }

    public void setType(StatXMLConstants.TestAlternativeType type) {

        this.type = type;
    }
}
