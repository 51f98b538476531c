/*
 * Formats the significance statistic for display: alias, name and display name all come from
 * CommonStatisticsAttribute.Sig, reached through getActual. A Double value becomes a level string
 * from "9" for the smallest values down to "1", and any other value is labelled by Sig itself.
 * getAttributeValue and getAttributeValueLabel return the same label.
 */
package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.SerializableDelegate;

import java.util.Locale;

/**
 * Significance level attribute
 */
@Copyright
public class SigLevel implements Attribute.AttributeFormatable, SerializableDelegate<CommonStatisticsAttribute> {

    /**
     * @see com.qualara.vis.modelviewer.datamodel.common.Attribute#getAlias()
     */
    public String[] getAlias() {
        return CommonStatisticsAttribute.Sig.getAlias();
    }

    /**
     * @see com.qualara.vis.modelviewer.datamodel.common.Attribute#getAttributeValue(
     * Object, java.util.Locale)
     */
    public String getAttributeValue(Object value, Locale locale) {
        return getAttributeValueLabel(value, locale);
    }

    public String getAttributeValueLabel(Object value, Locale locale) {
        // A null value also takes this path, because instanceof is false for null.
        if (!(value instanceof Double)) {
            return CommonStatisticsAttribute.Sig.getAttributeValueLabel(value, locale);
        }

        // Maps the significance value to a level from "9" (smallest) to "1"
        Double valueAsNumber = (Double) value;

        String result;
        // The bands are half-open and checked from smallest up, so a boundary value goes to the
        // lower level: 0.001 gives "6" and 0.003 also gives "6". Values of 0.2 and above give "1",
        // as does NaN, because every comparison with it is false. Negative values give "9".
        if (valueAsNumber < 0.0001D) {
            result = "9";
        } else if ((0.0001D <= valueAsNumber) && (valueAsNumber < 0.0005D)) {
            result = "8";
        } else if ((0.0005D <= valueAsNumber) && (valueAsNumber < 0.001D)) {
            result = "7";
        } else if ((0.001D <= valueAsNumber) && (valueAsNumber < 0.005D)) {
            result = "6";
        } else if ((0.005D <= valueAsNumber) && (valueAsNumber < 0.01D)) {
            result = "5";
        } else if ((0.01D <= valueAsNumber) && (valueAsNumber < 0.05D)) {
            result = "4";
        } else if ((0.05D <= valueAsNumber) && (valueAsNumber < 0.1D)) {
            result = "3";
        } else if ((0.1D <= valueAsNumber) && (valueAsNumber < 0.2D)) {
            result = "2";
        } else {
            result = "1";
        }
        return result;
    }

    /**
     * @see com.qualara.vis.modelviewer.datamodel.common.Attribute#getDisplayName(
     * java.util.Locale)
     */
    public String getDisplayName(Locale locale) {
        return getActual().getDisplayName(locale);
    }

    /**
     * @see com.qualara.vis.modelviewer.datamodel.common.Attribute#getName()
     */
    public String getName() {
        return getActual().getName();
    }

    /**
     * @see com.qualara.vis.modelviewer.datamodel.common.SerializableDelegate#getActual()
     */
    public CommonStatisticsAttribute getActual() {
        // getName and getDisplayName both read from this constant, so every member of the class
        // describes the same attribute.
        return CommonStatisticsAttribute.Sig;
    }
}
