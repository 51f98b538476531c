/*
 * Gathers the statistics of one field: a name fixed at construction plus four optional parts
 * (Counts, NumericInfo, DiscrStats, ContStats). Each part is null until its setter is called, and
 * nothing checks that the parts agree with each other.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class UnivariateStats {
    /**
     * Single-constant enum whose one name matches the field member below.
     */
    public enum UnivariateStatsAttribute
     {
      field;
    }

    /**
     * Final, so the field name cannot change after construction. The constructor accepts null
     * without checking.
     */
    private final String field;
    
    private Counts counts;
    private NumericInfo numericInfo;
    private DiscrStats discrStats;
    private ContStats contStats;
    
    public UnivariateStats(String fieldName)
     {
      this.field = fieldName;
    }
    
    public String getField()
     {
      return this.field;
    }

    public Counts getCounts()
     {
      return counts;
    }

    public void setCounts(Counts counts)
     {
      this.counts = counts;
    }

    public NumericInfo getNumericInfo()
     {
      return numericInfo;
    }

    public void setNumericInfo(NumericInfo numericInfo)
     {
      this.numericInfo = numericInfo;
    }

    public DiscrStats getDiscrStats()
     {
      return discrStats;
    }

    public void setDiscrStats(DiscrStats discrStats)
     {
      this.discrStats = discrStats;
    }

    public ContStats getContStats()
     {
      return contStats;
    }

    public void setContStats(ContStats contStats)
     {
      this.contStats = contStats;
    }
}
