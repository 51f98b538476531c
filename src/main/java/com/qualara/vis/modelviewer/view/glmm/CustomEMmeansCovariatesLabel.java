/*
 * Builds a localized caption listing the covariate values chosen for custom estimated marginal
 * means. It wraps the printable taken from an existing label. Each child of that printable holds a
 * covariate name, whose first child holds the value. Each value is formatted for its field, and
 * the pairs are joined as "name=value" into one caption message.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Label;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.util.List;
import java.util.Locale;

@Copyright
public class CustomEMmeansCovariatesLabel extends Label
{
    private final DataModel dataModel;

    public CustomEMmeansCovariatesLabel(Label label, DataModel dataModel)
    {
        this.dataModel = dataModel;
        // Only the printable is copied from the given label; the data model is kept for value
        // formatting.
        setPrintable(label.getPrintable());
    }

    public String getLocalizedLabel(Locale locale)
    {
        Printable printable = getPrintable();

        // A missing printable, or one that is not a list, yields an empty caption.
        if (null == printable || !(printable instanceof PrintableList))
        {
            return "";
        }

        List<Printable> covCombinations = ((PrintableList)printable).getItems();

        StringBuilder stringBuilder = new StringBuilder();

        // Each child, and its first child, is cast to PrintableList, so every combination must
        // have that nested shape.
        for (Printable printable1 : covCombinations)
        {
            String var = ((PrintableList)printable1).getPattern();
            String value = ((PrintableList)((PrintableList)printable1).getItems().get(0)).getPattern();
            String formattedValue = this.dataModel.getFieldFormatHelper().formatTableSource(var, value);

            stringBuilder.append(var).append("=").append(formattedValue).append(", ");
        }

        // The length exceeds 2 only when at least one pair was appended. For example, "age=40,
        // bmi=25, " is trimmed to "age=40, bmi=25", and an empty list gives "".
        if (stringBuilder.length() > 2)
        {
            // Remove the last ", "
            String s = stringBuilder.substring(0, stringBuilder.length() - 2);

            return ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeansCaption_ContinuousPredictor", new String[]{s}, locale);
        }
        else
        {
            return "";
        }
    }
}
