/*
 * Wraps the Coefficient statistics attribute and passes its name, alias and display name straight
 * through. For Double values it returns a colour key instead of a formatted number: 0.5 and 0.0
 * give color1, -2.0 gives color2, NaN gives color1, and either infinity gives color3. Any other
 * value is passed to Coefficient's own label. getAttributeValue returns the same string, so these
 * keys also serve as the attribute values.
 */
package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.SerializableDelegate;

import java.util.Locale;

@Copyright
public class CoefficientColor implements AttributeFormatable, SerializableDelegate<CommonStatisticsAttribute> {

    private static final long serialVersionUID = -3969038566503041894L;



    @Override
    public String[] getAlias() {
        return CommonStatisticsAttribute.Coefficient.getAlias();
    }



    @Override
    public String getDisplayName(Locale outputLocale) {
        return CommonStatisticsAttribute.Coefficient.getDisplayName(outputLocale);
    }



    @Override
    public String getAttributeValueLabel(Object value, Locale outputLocale) {
        if (value instanceof Double) {
            String coloring;
            Double d = (Double) value;
            // NaN is checked before the sign test because NaN >= 0 is false and would otherwise
            // fall through to color2.
            if (d == null || d.isNaN()) {
                coloring = "color1";
            } else if (d.isInfinite()) {
                coloring = "color3";
            } else {
                coloring = (d >= 0) ? "color1" : "color2";
            }
            return coloring;
        } else {
            return CommonStatisticsAttribute.Coefficient.getAttributeValueLabel(value, outputLocale);
        }
    }



    @Override
    public String getName() {
        return CommonStatisticsAttribute.Coefficient.getName();
    }



    @Override
    public CommonStatisticsAttribute getActual() {
        return CommonStatisticsAttribute.Coefficient;
    }



    @Override
    public String getAttributeValue(Object value, Locale outputLocale) {
        return getAttributeValueLabel(value, outputLocale);
    }
}
