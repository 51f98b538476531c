package com.qualara.vis.modelviewer.view.bayesian;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.datamodel.BayesNetModel;
import com.qualara.vis.modelviewer.datamodel.BayesianNodeInfo;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The Bayesian network drawn as plain nodes joined by its links. The links come from the model's
 * link source ("linkSource"); the nodes, one per mining field, from "nodeSource" with the
 * variables node, nodeLabel, nodeType (target or predictor) and importance, which the legends of
 * the template show.
 */
@Copyright
public class BayesianNetSimpleNodes extends View {

    /**
     * The name under which the node rows are registered.
     */
    protected static final String NODE_SOURCE = "nodeSource";

    /**
     * Column order of every node row. getNodeSource fills the arrays in this order, and chooseNode
     * reads the "node" column by name.
     */
    protected static final String[] NODE_VARIABLES = new String[] { "node", "nodeLabel", "nodeType", "importance" };

    /** The id of the template's element that draws the nodes. */
    protected static final String NODES = "nodes";

    /**
     * Chosen by the constructor a subclass calls. getSpecification loads it and then applies the
     * style below.
     */
    private final ViewTemplateID template;

    private final ViewStyleID style;

    protected BayesianNetSimpleNodes(ViewType type, DataModel dataModel, ViewTemplateID template, ViewStyleID style) {
        super(type, dataModel);
        this.template = template;
        this.style = style;
    }

    private BayesianNetSimpleNodes(DataModel dataModel) {
        this(ViewType.BAYESIANNETWORK_NODE, dataModel, ViewTemplateID.BayesianNetwork, ViewStyleID.BayesianNetwork);
    }

    /**
     * @return the view, or null if the model has no network links
     */
    public static View makeView(DataModel dataModel) {
        return hasNetwork(dataModel) ? new BayesianNetSimpleNodes(dataModel) : null;
    }

    /**
     * The view is made only when the link source and its names are both non-null.
     */
    static boolean hasNetwork(DataModel dataModel) {
        BayesNetModel bn = dataModel.getBayesNetModel();
        return bn.getBayesianLinkSource() != null && bn.getBayesianLinkSource().getNames() != null;
    }

    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {
        // The link source goes first, then the node rows.
        List<Source> sources = new ArrayList<Source>();
        sources.add(dataModel.getBayesNetModel().getLinkSource());
        sources.add(getNodeSource(locale));
        return sources;
    }

    /**
     * One row per mining field; a field without importance shows ".".
     */
    protected Source getNodeSource(Locale locale) {
        // The labels are looked up again on each call. As a result, nodeType holds these localized
        // strings rather than the usage type.
        String targetLabel = ModelViewerInternationalization.getLocalizedMessage("Targets", locale);
        String predictorLabel = ModelViewerInternationalization.getLocalizedMessage(ModelViewerInternationalization.PREDICTORS, locale);
        List<String[]> rows = new ArrayList<String[]>();
        for (MiningField field : dataModel.getMiningSchema().values()) {
            // A field is a target when its name is the model's target or its usage is target or
            // predicted. Every other field is listed as a predictor.
            boolean isTarget = field.getName().equals(dataModel.getTarget())
                    || field.getUsageType() == MiningField.FieldUsageType.target
                    || field.getUsageType() == MiningField.FieldUsageType.predicted;
            Double importance = field.getImportance();
            rows.add(new String[] { field.getName(), dataModel.getDisplayName(field.getName()),
                    isTarget ? targetLabel : predictorLabel,
                    importance == null ? nullImportanceVal : importance.toString() });
        }
        // Rows follow the iteration order of the mining schema's values. chooseNode rebuilds this
        // source and relies on the same order to turn a hit's case index back into a field.
        ArraySource source = new ArraySource(NODE_VARIABLES, rows, NODE_SOURCE);
        // Declared a SET so that the two type labels are treated as categories.
        source.setVariableType("nodeType", VariableType.SET);
        return source;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale uiLocale) throws VisualizationException {
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(template, null);
        // setText ignores ids that the template lacks, so a template without a title or a legend
        // still loads.
        setText(spec, "title", ModelViewerInternationalization.BAYESIAN_NETWORK_TITLE, uiLocale);
        setText(spec, "legendType", ModelViewerInternationalization.BN_LEGEND_TYPE, uiLocale);
        setText(spec, "legendImportance", ModelViewerInternationalization.BN_LEGEND_IMPORTANCE, uiLocale);
        ViewUtil.applyStyle(spec, style);
        return spec;
    }

    /**
     * Sets the localized text of the template's text specification with the given id, if it has
     * one.
     */
    protected static void setText(VisualizationSpecification spec, String id, String key, Locale locale) {
        Specification text = spec.getSpecification(id);
        // instanceof is also false for null, so a missing id is skipped without error.
        if (text instanceof TextSpecification) {
            ((TextSpecification) text).setText(ModelViewerInternationalization.getLocalizedMessage(key, locale));
        }
    }

    /**
     * A click on a node chooses it (BayesianNodeInfo) for the conditional probability table view,
     * which is built again when it is shown.
     */
    @Override
    public ViewListener getViewListener(final ModelViewerUIComponentImpl uiComponent) {
        // The listener is created once and reused. Later calls get the listener bound to the first
        // uiComponent.
        if (listener == null) {
            listener = new ViewListener(this, uiComponent) {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // The base handling runs first. Hit infos are then computed at the click point
                    // before getHitInfo is read.
                    super.mouseClicked(e);
                    computeHitInfos(e.getPoint());
                    for (HitInfo hit : getHitInfo()) {
                        // Only element hits on the "nodes" element that carry cases count. The
                        // first such hit is chosen and any later ones are ignored.
                        if (hit.isElement() && NODES.equals(hit.getSpecification().getId()) && hit.getCases() != null) {
                            chooseNode(hit.getCases(), uiComponent.getAuxView());
                            return;
                        }
                    }
                }
            };
        }
        return listener;
    }

    /**
     * Chooses the node of the node source's row cases[0], when it has a table.
     */
    private void chooseNode(int[] cases, View auxView) {
        String node = null;
        try {
            // The source is rebuilt in the output language and walked to row cases[0]. An index
            // past the last row gives a null node. cases must have at least one entry.
            Iterator<? extends Row> rows = getNodeSource(dataModel.getOutputLanguage()).iterator(null);
            for (int i = 0; i < cases[0] && rows.hasNext(); i++) {
                rows.next();
            }
            node = rows.hasNext() ? rows.next().getString("node") : null;
        } catch (VisualizationException e) {
            // If the source cannot be read, nothing is chosen and the previous choice stays.
            return;
        }
        BayesNetModel bn = dataModel.getBayesNetModel();
        // Nodes without a conditional table are not chosen, which leaves the previous choice in
        // place.
        if (node == null || bn.getConditionalTable(node) == null) {
            return;
        }
        // The whole cases array is stored together with the node.
        bn.setBayesianNodeInfo(new BayesianNodeInfo(node, cases));
        // The CPT view is refreshed only when it is the view shown in the auxiliary slot.
        // Otherwise it picks up the choice the next time it is built.
        if (auxView != null && auxView.getType() == ViewType.BN_CPTMODEL) {
            dataModel.refreshView(ViewType.BN_CPTMODEL);
        }
    }

    @Override
    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SIZE_TO_FIT;
    }
}
