/*
 * Works out one significance value from an algorithm's result table when it is built, then exposes
 * it through getters. The constructor first picks a sub-table by algorithm name, falling back to
 * the whole table. It then tries a fixed series of attribute names and keeps the first non-empty
 * text it finds. That text is turned into a Double, a flag telling whether the chosen name was an
 * exact-test one, and a flag for values written with a leading ">".
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class Significance {
    public enum SigType {
        AsymptoticSig, AsymptoticSig1Tailed, AsymptoticSig2Tailed, ExactSig, ExactSig1Tailed, ExactSig2Tailed, 
        FisherExactSig
    }
    
    public enum SigClass {YatesContinuityCorrection, TrimmedControlGroup, ObservedControlGroup, MaximumPossible,
        MinimumPossible}
    
    /**
     * Stays true unless the lookup reaches the AsymptoticSig step.
     */
    private boolean isExact;
    /**
     * Null when no value was found, when the text starts with ">", or when it does not parse.
     */
    private Double sigValue;
    private boolean statLessThanCritical;
    
    /**
     * allSigTable must not be null, because every path reads attributes from it or from one of its
     * children.
     */
    public Significance(Algorithm.AlgorithmName algName, StructuredTable allSigTable) {
        StructuredTable sigTable = null;
        
        if (algName == Algorithm.AlgorithmName.IWaldWolfowitzRuns) {
          // for WaldWolfowitz, significance is needed from the sig.class.MaximumPossible table
          sigTable = allSigTable.getStructuredTableByName(SigClass.MaximumPossible.name());
        } else if (algName == Algorithm.AlgorithmName.IMoses) {
          // for Moses, significance is needed from sig.class.TrimmedControlGroup table
          sigTable = allSigTable.getStructuredTableByName(SigClass.TrimmedControlGroup.name());
        }
        
        // Covers algorithms without a sub-table rule and a named child that is missing.
        if (null == sigTable) {
          sigTable = allSigTable;
        }
        
        String strSigValue = null;
        this.isExact = true;
        this.statLessThanCritical = false;
        
        if (algName == Algorithm.AlgorithmName.IMedian) {
          // For the median test, its Yates corrected sig. value should be read first.
          StructuredTable yates = sigTable.getStructuredTableByName(SigClass.YatesContinuityCorrection.name());
          
          // When the Yates child exists, all later lookups read from that child. Fisher's value is
          // read from the parent table only when the Yates child is absent.
          if (null != yates) {
            sigTable = yates;
          } else {
            // If no Yates corrected sig. value, read from Fisher's.
            strSigValue = sigTable.getAttributeValueByName(SigType.FisherExactSig.name());
          }
        }
        
        // If Fisher sig. value not found, continue to try with types of Exact or non-Exact.
        if (null == strSigValue || strSigValue.equals("")) {
          // The order is ExactSig, ExactSig2Tailed, ExactSig1Tailed, AsymptoticSig,
          // AsymptoticSig2Tailed, AsymptoticSig1Tailed, and an empty string counts as not found.
          // For example, a table holding only AsymptoticSig2Tailed="0.03" gives sigValue 0.03 with
          // isExact false.
          strSigValue = sigTable.getAttributeValueByName(SigType.ExactSig.name());
        }
        
        if (null == strSigValue || strSigValue.equals("")) {
          strSigValue = sigTable.getAttributeValueByName(SigType.ExactSig2Tailed.name());
        }
        
        if (null == strSigValue || strSigValue.equals("")) {
          strSigValue = sigTable.getAttributeValueByName(SigType.ExactSig1Tailed.name());
        }
        
        if (null == strSigValue || strSigValue.equals("")) {
          strSigValue = sigTable.getAttributeValueByName(SigType.AsymptoticSig.name());
          // Once cleared here, isExact stays false for the two later fallbacks, even if no name
          // matches.
          this.isExact = false;
        }
        
        if (null == strSigValue || strSigValue.equals("")) {
          strSigValue = sigTable.getAttributeValueByName(SigType.AsymptoticSig2Tailed.name());
        }
        
        if (null == strSigValue || strSigValue.equals("")) {
          strSigValue = sigTable.getAttributeValueByName(SigType.AsymptoticSig1Tailed.name());
        }
        
        // ">0.999" gives sigValue null and statLessThanCritical true. "0.045" parses to 0.045.
        // Text that does not parse leaves sigValue null.
        if (null != strSigValue) {
          // Process > -value
          if (strSigValue.startsWith(">")) {
            this.sigValue = null;
            this.statLessThanCritical = true;
          } else {
            try {
              this.sigValue = Double.parseDouble(strSigValue);
            } catch (NumberFormatException e) {
              this.sigValue = null;
            }
          }
        }
    }

    /**
     * May be null, so callers should check isStatLessThanCritical to tell a ">" value from a
     * missing one.
     */
    public Double getSignificanceValue() {
        return sigValue;
    }
    
    public boolean isExact() {
        return this.isExact;
    }

    public boolean isStatLessThanCritical() {
        return statLessThanCritical;
    }

   
}
