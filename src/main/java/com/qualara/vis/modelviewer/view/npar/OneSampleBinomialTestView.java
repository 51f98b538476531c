/*
 * Turns the raw category and type values of a one-sample binomial test result into display labels
 * for a stacked chart. getTypeValue picks a labelling scheme from the selected algorithm's
 * condition key: single category labels, formatted category lists, or "≤"/">" around a formatted
 * cut point. modifySpecification adds a bold legend title from the test variable's display name.
 * It also adds a custom sort order for the type variable, built by calling getTypeValue for "0"
 * and "1", so the domain order uses the same strings as the relabelled data. getVariable reads
 * parameter 0 as the field name and is shared by the formatting and legend code.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.List;
import java.util.Locale;

/**
 * The Class OneSampleBinomialTestView is the view of the 'One sample Binomial'
 * view.
 */
@Copyright
public class OneSampleBinomialTestView extends NparStackedChartView {
    
    /**
     * Each condition key selects how getTypeValue labels the two type groups "0" and "1"; for any
     * other key the type value is returned unchanged.
     */
    private static final String KEY0 = "ABinaryTestVariableIsSpecified_O_Binomial_5"; 
    private static final String KEY1 = "CategoryListsAreSpecified_O_Binomial_5";
    private static final String KEY2= "ACutPointIsSpecified_O_Binomial_4";
    
    /**
     * Instantiates a new one sample binomial test view.
     * @param dataModel the DataModel.
     */
    public OneSampleBinomialTestView(DataModel dataModel) {
        // Passes the view type and the resource key of the title to the stacked chart base class.
        super(ViewType.NPAR_ONESAMPLETEST, dataModel, "nparBinomialTestTitle");
    }

    /**
     * {@inheritDoc}
     */
    protected String getCategoryValue(final String categoryValue, final Locale uiLocale) {
        // Only the exact string "Hypothesized" gets the hypothesized label; every other category
        // value is shown as observed.
        if (categoryValue.equals("Hypothesized")) {
            return ModelViewerInternationalization.getLocalizedMessage("nparHypothesized", uiLocale);
        } else {
            return ModelViewerInternationalization.getLocalizedMessage("nparObserved", uiLocale);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected String getTypeValue(final String typeValue, final Locale uiLocale) {
        final Algorithm selectedAlgorithm = nparModel.getSelectedAlgorithm();
        // With no selected algorithm there are no parameters to read, so the raw type value is
        // shown.
        if (selectedAlgorithm == null) {
            return typeValue;
        }
        // In this list, index 0 names the test variable (see getVariable), and indexes 1 and 2
        // hold the values for groups "0" and "1", or index 1 holds the cut point.
        final List parameterList = selectedAlgorithm.getAllParameterValueList();
        final String logicKey = selectedAlgorithm.getConditionKey();
        if (logicKey.equals(KEY0)) {
            // Type "0" takes parameter 1; any other type value takes parameter 2.
            if (typeValue.equals("0")) {
                return formatCategory((String) parameterList.get(1));
            } else {
                return formatCategory((String) parameterList.get(2));
            }
        } else if (logicKey.equals(KEY1)) {
            if (typeValue.equals("0")) {
                return formatCategoryList((String) parameterList.get(1));
            } else {
                return formatCategoryList((String) parameterList.get(2));
            }            
        } else if (logicKey.equals(KEY2)) {
            // The variable name comes from the field parameter list here, not from parameter 0,
            // and the cut point is formatted through the field's format helper; for example type
            // "0" yields "≤" plus the label and type "1" yields ">" plus the label.
            final String variableName = nparModel.getSelectedAlgorithm().getFieldParameterValueList().get(0);            
            final DataField variableField = dataModel.getDataField(variableName, true);
            final String cutPoint = (String)parameterList.get(1);
            final String cutPointLabel = dataModel.getFieldFormatHelper().formatTableSource(variableField.getName(), cutPoint);
            if (typeValue.equals("0")) {
                return "\u2264" + cutPointLabel;
            } else {
                return ">" + cutPointLabel;
            }
        }
        return typeValue;
    }

    /**
     * {@inheritDoc}
     */
    protected void modifySpecification(VisualizationSpecification spec, Locale uiLocale) {
        setLegendLabel(spec, uiLocale);
        setTypeDomain(spec, uiLocale);
    }

    /**
     * Format the value list with labels.
     * 
     * @param value the value list.
     * @return the formatted value list.
     */
    private String formatCategoryList(String value) {
        // Null or empty lists are returned as they are, without looking up the variable.
        if (value == null || value.length() == 0) {
            return value;
        }

        final DataField variableField = getVariable();
        // Non-categorical variables have no value labels, so the raw list text is kept.
        if (!variableField.isCategorical()) {
            return value;
        }
        return NparSpecUtilities.getCategoriesDisplayValueListByIndexListFromField(dataModel, value, variableField,
                nparModel.getSelectedAlgorithm());
    }

    /**
     * Format the category with label.
     * 
     * @param value the category index.
     * @return the formatted value.
     */
    private String formatCategory(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }

        final DataField variableField = getVariable();
        // The value is parsed as an integer category index for the label lookup, so a non-numeric
        // value throws NumberFormatException.
        if (null != variableField && variableField.isCategorical()) {
            return dataModel.getFieldValueLabel(variableField.getName(), Integer.parseInt(value));
        }
        return value;
    }
    
    /**
     * Sets the label for legend title.
     * 
     * @param spec the {@link VisualizationSpecification}.
     * @param locale the {@link Locale}.
     */
    private void setLegendLabel(VisualizationSpecification spec, Locale locale) {
        DataField variableField = getVariable();
        // No legend title is set when the test variable cannot be resolved.
        if (variableField == null) {
            return;
        }
        final String title = variableField.getDisplayName();
        // The template must provide a "legend" specification; its title becomes a bold label with
        // the variable's display name.
        LegendSpecification legend = (LegendSpecification) spec.getSpecification("legend");
        StyleSpecification labelStyle = new StyleSpecification();
        labelStyle.setFontBold(true);
        LabelSpecification titleLabel = new LabelSpecification(title);
        titleLabel.setStyle(labelStyle);
        legend.setTitleChild(titleLabel);
    }
    
    /**
     * Sets the type domain sort order.
     *
     * @param spec the {@link VisualizationSpecification}.
     * @param locale the {@link Locale}.
     */
    private void setTypeDomain(VisualizationSpecification spec, Locale locale) {
        // names[1] is the type variable from the base class; the order lists group "0" before "1",
        // using getTypeValue so the order entries match the relabelled categories.
        SourceVariableSpecification typeVarSpec = (SourceVariableSpecification) spec.getSpecification(names[1]);
        CategoricalDomainSpecification resultDomainSpec = new CategoricalDomainSpecification();
        SimpleSortSpecification sortSpec = new SimpleSortSpecification(SortMethodType.CUSTOM);
        String[] orders = new String[]{getTypeValue("0", locale), getTypeValue("1", locale)};
        sortSpec.setCategoryOrder(orders);
        resultDomainSpec.setSortChild(sortSpec);
        resultDomainSpec.addVariableReference(typeVarSpec);
        spec.addDomain(resultDomainSpec);
        typeVarSpec.setDomain(resultDomainSpec);
    }

    
    /**
     * Returns the test variable.
     * 
     * @return the test variable.
     */
    DataField getVariable() {
        List paramValues = nparModel.getSelectedAlgorithm().getAllParameterValueList();
        // A null parameter list yields null, which formatCategory and setLegendLabel check before
        // use.
        if (paramValues == null) {
            return null;
        }
        return dataModel.getDataField((String) paramValues.get(0), true);
    }
}
