/*
 * Holds the statistics for one model parameter: a required name, an optional display label,
 * nullable numeric results such as the estimate, standard error and confidence bounds, and a
 * redundancy flag. Named statistics arrive as a list of Statistic objects. Setting that list also
 * copies each name and value into a map keyed by StatXMLConstants.StatisticName, so callers can
 * look a value up by name instead of scanning the list. A RegressionParameter and a Printable can
 * be attached alongside.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares the child element names this class accepts: Statistic as a list, RegressionParameter as
 * a single object, and the three cf printable names with the exception child type.
 */
@ChildElement(childElement = {"Statistic", "RegressionParameter", "cf.PrintableList", "cf.PrintableVList", "cf.PrintableValue"}, childElementType = {ChildType.list, ChildType.object, ChildType.exception, ChildType.exception, ChildType.exception})
@Copyright
public class ParameterStats {

    // Marked required; every other field except statisticMap starts as null.
    @Required
	private String paramName;

    /*
     * Name displayed in models
     */
    private String paramLabel;

    // Each statistic is a boxed Double, so null means the value was not supplied, which is
    // distinct from zero.
    private Double estimate;
    private Double stdError;
    private Double df;
    private Double confIntervalLower;
    private Double confIntervalUpper;
    private Double tTest;
    private Double zTest;
    private Double sig;
    private Double chiSquare;


    // Kept separately from estimate and its bounds; nothing here derives these from them, so each
    // has to be set on its own.
    private Double expEstimate;
    private Double expCILower;
    private Double expCIUpper;
    private Boolean isRedundant;
    private List<Statistic> statisticList;
    // Starts empty and is filled by setStatisticList. It is never cleared, so entries from earlier
    // calls remain unless a later statistic of the same name overwrites them.
    private Map<StatXMLConstants.StatisticName,  Double>  statisticMap = new HashMap<StatXMLConstants.StatisticName,  Double>();
    private Printable printable;
    private RegressionParameter regressionParameter ;


    public String getParamName() {
        return paramName;
    }



    public Double getChiSquare() {
        return chiSquare;
    }

    public void setChiSquare(Double chiSquare) {
        this.chiSquare = chiSquare;
    }

    public Double getConfIntervalLower() {
        return confIntervalLower;
    }

    public void setConfIntervalLower(Double confIntervalLower) {
        this.confIntervalLower = confIntervalLower;
    }

    public Double getConfIntervalUpper() {
        return confIntervalUpper;
    }

    public void setConfIntervalUpper(Double confIntervalUpper) {
        this.confIntervalUpper = confIntervalUpper;
    }

    public Double getDf() {
        return df;
    }

    public void setDf(Double df) {
        this.df = df;
    }

    public Double getEstimate() {
        return estimate;
    }

    public void setEstimate(Double estimate) {
        this.estimate = estimate;
    }

    public String getParamLabel() {
        return paramLabel;
    }

    public void setParamLabel(String paramLabel) {
        this.paramLabel = paramLabel;
    }



    public Double getSig() {
        return sig;
    }

    public void setSig(Double sig) {
        this.sig = sig;
    }



    public Map<StatXMLConstants.StatisticName, Double> getStatisticMap() {
        return statisticMap;
    }

    public void setStatisticMap(Map<StatXMLConstants.StatisticName, Double> statisticMap) {
        this.statisticMap = statisticMap;
    }

    public Double getStdError() {
        return stdError;
    }

    public void setStdError(Double stdError) {
        this.stdError = stdError;
    }

    public Double getTTest() {
        return tTest;
    }

    public void setTTest(Double tTest) {
        this.tTest = tTest;
    }

    public Double getZTest() {
        return zTest;
    }

    public void setZTest(Double zTest) {
        this.zTest = zTest;
    }

    public Double getExpEstimate() {
        return expEstimate;
    }

    public void setExpEstimate(Double expEstimate) {
        this.expEstimate = expEstimate;
    }

    public Double getExpCILower() {
        return expCILower;
    }

    public void setExpCILower(Double expCILower) {
        this.expCILower = expCILower;
    }

    public Double getExpCIUpper() {
        return expCIUpper;
    }

    public void setExpCIUpper(Double expCIUpper) {
        this.expCIUpper = expCIUpper;
    }

    public Boolean getIsRedundant() {
        return isRedundant;
    }

    public void setIsRedundant(Boolean isRedundant) {
        this.isRedundant = isRedundant;
    }

    public Printable getPrintable() {
        return printable;
    }

    public void setPrintable(Printable printable) {
        this.printable = printable;
    }

    public List<Statistic> getStatisticList() {
		return statisticList;
	}

	// Stores the list, then puts each statistic's name and value into statisticMap in list order,
	// so a later entry with the same name wins. For example, [r_squared=0.8, AIC=12.5,
	// r_squared=0.9] leaves r_squared=0.9 and AIC=12.5. The list must be non-null, because the
	// loop iterates it directly.
	public void setStatisticList(List<Statistic> statisticList) {
		this.statisticList = statisticList;
		for (Statistic s : this.statisticList) {
			statisticMap.put(s.getName(), s.getValue());
		}
	}

	public RegressionParameter getRegressionPara() {
		return regressionParameter;
	}

	

	public void setRegressionParameter(RegressionParameter regressionPara) {
		this.regressionParameter = regressionPara;
	}

	   public  void setParamName(String paramName) {
	        this.paramName = paramName;
	    }
}
