package com.qualara.vis.modelviewer.view.bayesian;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.BayesNetModel;
import com.qualara.vis.modelviewer.datamodel.BayesianNodeInfo;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The conditional probability table of one node of the Bayesian network: a row per combination
 * of its parents' values, a column per value of the node, the probabilities in the cells. The
 * node is the one last chosen (BayesianNodeInfo), else the target, else the first node with a
 * table.
 */
@Copyright
public class ConditionalProbabilityTableView extends TableBasedView {

    /**
     * Column order of the filtered rows. It matches the row, column and value variables passed to
     * the table.
     */
    private static final String[] NAMES = new String[] { "condition", "name", "probability" };

    /**
     * @return the view, or null if the model has no conditional probability tables
     */
    public static View makeView(DataModel dataModel) {
        BayesNetModel bn = dataModel.getBayesNetModel();
        // The parser always sets the (possibly empty) map of tables; a malformed table row makes
        // the CPT source null.
        if (bn.getConditionalTableNames().isEmpty() || bn.getCptSource() == null) {
            return null;
        }
        return new ConditionalProbabilityTableView(dataModel);
    }

    private ConditionalProbabilityTableView(DataModel dataModel) {
        // Conditions become rows, node values become columns, and probabilities fill the cells as
        // numbers.
        super(ViewType.BN_CPTMODEL, dataModel, new String[] { "condition" }, new String[] { "name" },
                new String[] { "probability" }, new VariableType[] { VariableType.NUMBER });
    }

    /**
     * The node whose table is shown.
     */
    private String getNode() {
        // Choice order: the chosen node, then the target if it has a table, then the first table
        // name.
        BayesNetModel bn = dataModel.getBayesNetModel();
        BayesianNodeInfo info = bn.getBayesianNodeInfo();
        if (info != null && info.getCptName() != null) {
            return info.getCptName();
        }
        String target = dataModel.getTarget();
        if (target != null && bn.getConditionalTable(target) != null) {
            return target;
        }
        // makeView refuses an empty map, so next() has a name at creation. Iteration order of the
        // names decides the fallback.
        return bn.getConditionalTableNames().iterator().next();
    }

    /**
     * The rows of the model's CPT source that belong to the node; the filler rows of nodes without
     * a table (";") are left out.
     */
    @Override
    protected Source getSource(Locale locale) throws VisualizationException {
        // The "node" column is compared with the node's variable name, not its display name.
        String node = dataModel.getVariableName(getNode());
        List<String[]> rows = new ArrayList<String[]>();
        Source cpt = dataModel.getBayesNetModel().getCptSource();
        Iterator<? extends Row> it = cpt.iterator(null);
        while (it.hasNext()) {
            Row row = it.next();
            // Rows of other nodes and ";" filler rows are dropped. Kept rows stay in CPT source
            // order.
            if (node.equals(row.getString("node")) && !";".equals(row.getString("probability"))) {
                rows.add(new String[] { row.getString("condition"), row.getString("name"), row.getString("probability") });
            }
        }
        return new ArraySource(NAMES, rows, "tableSource");
    }

    @Override
    protected void customizeTable(VisualizationSpecification visSpec, Locale locale) throws VisualizationException {
        // The title uses the display name, while the rows are matched by variable name.
        String node = dataModel.getDisplayName(getNode());
        FacetTableUtil.setCornerText(ViewUtil.findGraphSpecification(visSpec, 0),
                ModelViewerInternationalization.getLocalizedMessage(ModelViewerInternationalization.CPT_PARENTS, locale));
        new SetPageTitleAction(ModelViewerInternationalization.getLocalizedMessage(ModelViewerInternationalization.CPT_TITLE,
                new Object[] { node }, locale), LabelPurposeType.TITLE).modify(visSpec);
        // The style is applied last, after the corner text and the title are set.
        ViewUtil.applyStyle(visSpec, ViewStyleID.BayesianCPT);
    }
}
