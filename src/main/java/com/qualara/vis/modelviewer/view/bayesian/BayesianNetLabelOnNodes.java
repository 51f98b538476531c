package com.qualara.vis.modelviewer.view.bayesian;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;

/**
 * The Bayesian network with each node drawn as a box holding its label, from the same link and
 * node sources as the simple-node diagram.
 */
@Copyright
public class BayesianNetLabelOnNodes extends BayesianNetSimpleNodes {

    /**
     * Uses the BAYESIANNETWORK_CHAR view type with the BayesianCPTTableNodes template and style.
     * The node source and the click handling are inherited unchanged.
     */
    private BayesianNetLabelOnNodes(DataModel dataModel) {
        super(ViewType.BAYESIANNETWORK_CHAR, dataModel, ViewTemplateID.BayesianCPTTableNodes,
                ViewStyleID.BayesianCPTTableNodes);
    }

    /**
     * @return the view, or null if the model has no network links
     */
    public static View makeView(DataModel dataModel) {
        // Uses the same link check as the simple-node diagram, so both views exist together or not
        // at all.
        return hasNetwork(dataModel) ? new BayesianNetLabelOnNodes(dataModel) : null;
    }
}
