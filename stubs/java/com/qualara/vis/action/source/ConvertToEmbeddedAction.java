// Stand-in for the visualization renderer: replaces its ConvertToEmbeddedAction, writes the rows of
// the given sources into the specification: each user source of the same id becomes an embedded
// source.
package com.qualara.vis.action.source;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

public class ConvertToEmbeddedAction extends SpecificationAction {

    private final Collection<? extends Source> sources;

    public ConvertToEmbeddedAction(Collection<? extends Source> sources) {
        super(ACTS_ON_WHOLE);
        this.sources = sources;
    }

    public ConvertToEmbeddedAction(Collection<? extends Source> sources, Object credentials) {
        this(sources);
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) throws VisualizationException {
        for (Source source : sources) {
            Specification old = spec.getSpecification(source.getID());
            if (!(old instanceof UserSourceSpecification)) {
                continue;
            }
            String[] names = source.getVariables();
            String[][] columns = new String[names.length][];
            List<String[]> rows = new ArrayList<String[]>();
            for (Iterator<? extends Row> it = source.iterator(null); it.hasNext();) {
                Row row = it.next();
                String[] values = new String[names.length];
                for (int c = 0; c < names.length; c++) {
                    values[c] = row.getString(names[c]);
                }
                rows.add(values);
            }
            for (int c = 0; c < names.length; c++) {
                columns[c] = new String[rows.size()];
                for (int r = 0; r < rows.size(); r++) {
                    columns[c][r] = rows.get(r)[c];
                }
            }
            String[] labels = source.getVariableLabels() != null ? source.getVariableLabels() : names;
            String[] labelColumns = source.getColumnLabels() != null ? source.getColumnLabels() : new String[names.length];
            EmbeddedSourceSpecification embedded = new EmbeddedSourceSpecification(source.getID(), names, labels, labelColumns, columns);
            for (VariableSpecification v : spec.findDescendantsOfType(VariableSpecification.class)) {
                if (v.getSource() == old || (v.getSource() != null && source.getID().equals(v.getSource().getId()))) {
                    v.setSource(embedded);
                }
            }
            old.getParent().remove(old);
            spec.addData(embedded);
        }
        return spec;
    }
}
