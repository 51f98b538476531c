/*
 * Abstract base for views that turn the data model's mining schema into a tabular ArraySource.
 * Each mining field becomes a row of name, importance text, usage type, display name and
 * discretization text, and rows are sorted on the importance column. For VARIABLEIMPORTANCE views,
 * target fields are left out of the rows and their display names are collected into Targets, which
 * is reset at the start of every build.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DiscretizeBin;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Copyright
public abstract class MiningSchemaSourceView extends View {
    /**
     * Both entries hold the same comma-separated target display names, rebuilt on each
     * getMiningDataSource call.
     */
    protected String[] Targets = { "", "" };

    public MiningSchemaSourceView(
            final ViewType viewType,
            final DataModel dataModel) {
        super(viewType, dataModel);
    }

    protected Source getMiningDataSource(
            final String sourceName,
            final boolean includeSupplementariesAndOutputs,
            final boolean includeDerived,
            final Locale locale) {
        final List<String[]> rows = new ArrayList<String[]>();

        Targets[0] = "";
        Targets[1] = "";

        for (final MiningField miningField:dataModel.getMiningSchema().values()) {
            // With includeDerived false, any field lacking an importance is skipped, whether or
            // not it is derived.
            if ((!includeDerived) && (miningField.getImportance()==null)) {
                continue;
            }
            // Discretization text is built before the supplementary check, so it is computed even
            // for fields skipped just after.
            final String discretization = getDiscretize(miningField);
            if ((!includeSupplementariesAndOutputs) && (miningField.getUsageType()==MiningField.FieldUsageType.supplementary)) {
                continue;
            }
            final Double importance = miningField.getImportance();
            // A missing importance is shown as "." in the table.
            final String importanceStr = importance==null ? "." : importance.toString();
            if (getType() == ViewType.VARIABLEIMPORTANCE) {
                // Target fields are kept out of the rows here and passed to saveTargets instead.
                if (miningField.getUsageType() != MiningField.FieldUsageType.target)
                    rows.add(new String[] { miningField.getName(), importanceStr, miningField.getUsageType().toString(), dataModel.getDisplayName(miningField.getName()), discretization });
                else
                    saveTargets(miningField);
            } else {
                rows.add(new String[] { miningField.getName(), importanceStr, miningField.getUsageType().toString(), dataModel.getDisplayName(miningField.getName()), discretization });
            }
        }

        // Null, not an empty source, is returned when no field qualifies, so subclasses must
        // handle null.
        if (rows.size() == 0) {
            return null;
        }

        // Sorted with ViewUtil's string array comparator on column index 1, the importance text,
        // with the flag set to true.
        Collections.sort(rows, ViewUtil.getStringArrayComparator(1, true));
        return new ArraySource(
                new String[] { "Nodes", "Importance", "Function", "DisplayName", "Discretion" },
                rows,
                sourceName);
    }

    private void saveTargets(
            final MiningField miningField) {
        // Names are joined with ", ": targets A then B give "A" and then "A, B".
        Targets[0] = Targets[0].equals("") ? Targets[0]+dataModel.getDisplayName(miningField.getName()) : Targets[0] + ", " + dataModel.getDisplayName(miningField.getName());
        Targets[1] = Targets[1].equals("") ? Targets[1]+dataModel.getDisplayName(miningField.getName()) : Targets[1] + ", " + dataModel.getDisplayName(miningField.getName());
    }

    private String getDiscretize(
            final MiningField miningField) {
        final StringBuffer discretizeStr = new StringBuffer("");
        // Non-derived fields, or derived ones with no matching derived field in the model, get an
        // empty string.
        if (!miningField.isDerived() || dataModel.getDerivedField(miningField.getName()) == null) {
            return discretizeStr.toString();
        }

        // Each bin adds one line "value : interval" ending in CRLF, in the iteration order of the
        // bin map, with the interval formatted for the output locale.
        for (final DiscretizeBin db : dataModel.getDerivedField(miningField.getName()).getDiscretize().getDiscretizeBinMap().values()) {

            discretizeStr.append(db.getBinValue());
            discretizeStr.append(" : ");
            discretizeStr.append(db.getInterval().getIntervalValue(dataModel.getOutputLocale()));
            discretizeStr.append("\r\n");
        }
        return discretizeStr.toString();
    }
}
