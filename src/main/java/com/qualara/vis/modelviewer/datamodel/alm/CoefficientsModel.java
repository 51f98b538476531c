/*
 * Holds the coefficient data that the StatXML builder fills and the formatting code reads.
 * Parameter ids map to names and to PP cells that carry the predictor name and value. The
 * intercept item is kept apart from the other coefficient items. The accessors store and return
 * the given references as they are, and a placeholder item is created lazily and cached.
 */
package com.qualara.vis.modelviewer.datamodel.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.common.PPCell;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Copyright
public class CoefficientsModel {

    /**
     * Maps parameter ids to parameter names, kept in insertion order. The builder treats the entry
     * whose name is "Intercept" as the intercept.
     */
    private LinkedHashMap<String, String> ParameterNameMap;
    /**
     * Maps parameter ids to PP cells, from which the predictor name and category value are read.
     */
    private Map<String, PPCell> PPMatrixMap;

    /**
     * The same instance is later compared by reference to recognise the intercept.
     */
    private ImmutableItem<Attribute.AttributeFormatable, Double> InterceptItem;
    private List<ImmutableItem<Attribute.AttributeFormatable, Double>> CoefficientItems;

    private ImmutableItem<Attribute.AttributeFormatable, Double> dummyItem;

    public LinkedHashMap<String, String> getParameterNameMap() {
        return ParameterNameMap;
    }

    public void setParameterNameMap(LinkedHashMap<String, String> parameterNameMap) {
        ParameterNameMap = parameterNameMap;
    }

    public Map<String, PPCell> getPPMatrixMap() {
        return PPMatrixMap;
    }

    public void setPPMatrixMap(Map<String, PPCell> PPMatrixMap) {
        this.PPMatrixMap = PPMatrixMap;
    }

    public ImmutableItem<Attribute.AttributeFormatable, Double> getInterceptItem() {
        return InterceptItem;
    }

    public void setInterceptItem(ImmutableItem<Attribute.AttributeFormatable, Double> interceptItem) {
        InterceptItem = interceptItem;
    }

    public List<ImmutableItem<Attribute.AttributeFormatable, Double>> getCoefficientItems() {
        return CoefficientItems;
    }

    public void setCoefficientItems(List<ImmutableItem<Attribute.AttributeFormatable, Double>> coefficientItems) {
        CoefficientItems = coefficientItems;
    }

    /**
     * Marks a parameter as redundant when its df is missing or zero, the case in which the builder
     * fills the other statistics with NaN.
     */
    public static boolean isRedundant(ImmutableItem<Attribute.AttributeFormatable, Double> item){
        Double df = item.getAttribute(CommonStatisticsAttribute.df);
        return df == null || df == 0;
    }

    /**
     * Built on the first call and reused afterwards. All its statistics are NaN except df, which
     * is 1.0, so isRedundant returns false for it.
     */
    public ImmutableItem<Attribute.AttributeFormatable, Double> getDummyItem(){
        if(dummyItem == null){
            Map<Attribute.AttributeFormatable, Double> values = new HashMap();
            values.put(CommonStatisticsAttribute.Coefficient, Double.NaN);
            values.put(CommonStatisticsAttribute.Std, Double.NaN);
            values.put(CommonStatisticsAttribute.t, Double.NaN);
            values.put(CommonStatisticsAttribute.Sig, Double.NaN);
            values.put(CommonStatisticsAttribute.Lower, Double.NaN);
            values.put(CommonStatisticsAttribute.Upper, Double.NaN);
            values.put(CommonStatisticsAttribute.Importance, Double.NaN);
            values.put(CommonStatisticsAttribute.df, 1.0);
            values.put(CommonStatisticsAttribute.Significance, values.get(CommonStatisticsAttribute.Sig));
            dummyItem = new ImmutableItem<Attribute.AttributeFormatable, Double>("dummy", values);
        }
        return dummyItem;
    }
}
