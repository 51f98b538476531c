/*
 * Draws the network diagram in the effects style. The constructor gives it a point model keyed to
 * EFFECTS_STYLE. createEdges connects every source point to every non-bias target point and labels
 * each edge with the source point's field importance. modifySpec starts from the base
 * specification and then removes the legend data source and the second graph.
 */
package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkPoint;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/* (non-Javadoc)
 * Specific style view of network diagram
 */
@Copyright
public class NetworkEffectStyleView extends NetworkStyleView {

    public NetworkEffectStyleView(DataModel dataModel, MVPropertyModule<CommonViewStyle> orientationModule) {
        super(dataModel, orientationModule);
        // Point positions used by createEdges come from this point model built for the effects
        // style.
        networkPointModel = new NeuralNetworkPointModel(NeuralNetworkModel.DiagramStyle.EFFECTS_STYLE, dataModel);
    }
    
    /* (not-Javadoc)
     * @see com.qualara.vis.modelviewer.view.nn.NetworkStyleView#createEdges(
     *          com.qualara.vis.modelviewer.view.nn.NeuralNetworkPointModel, java.util.Collection, 
     *          java.util.Collection, java.util.List)
     */
    protected void createEdges(NeuralNetworkPointModel graphModel, Collection<NeuralNetworkPoint> fromList,
            Collection<NeuralNetworkPoint> toList, List<String[]> edgesSource) {
        String labelEdge;
        // Yields every source-target pair except those with bias targets: 3 source points and 4
        // target points, one of them a bias, give 3 × 3 = 9 edges.
        for (NeuralNetworkPoint from : fromList) {
            for (NeuralNetworkPoint to : toList) {
                // Bias points are never edge targets, though they can still be sources.
                if (to.isBias()) {
                    continue;
                }
                
                // Reset for each pair and left as "0" when the source point has no data field name
                // or its schema entry has no importance; an importance of 0.25 gives the label
                // "0.25".
                labelEdge = "0";
                if (from.getDataFieldName() != null) {
                    // The field is looked up in the mining schema by name, and the code expects an
                    // entry whenever the point carries a field name.
                    Double importance = 
                        dataModel.getMiningSchema().get(from.getDataFieldName()).getImportance();
                    if (importance != null) {
                        labelEdge = importance.toString();
                    }
                }
                /* Add a pair of source for edges */
                fillEdgeSource(edgesSource, graphModel.getPointXYPosition(from), 
                        graphModel.getPointXYPosition(to), labelEdge, labelEdge);
            }
        }
    }

    /* (not-Javadoc)
     * @see com.qualara.vis.modelviewer.view.nn.NetworkStyleView#
     *          modifySpec(com.qualara.vis.VisualizationSpecification, java.util.Locale)
     */
    protected void modifySpec(VisualizationSpecification spec, Locale locale) 
    throws VisualizationException {
        // The base specification is built first so that the named elements exist when they are
        // removed.
        super.modifySpec(spec, locale);
        DataSpecification legendDSpec = (DataSpecification)spec.getSpecification("legendSource");
        GraphSpecification edgeGSpec = (GraphSpecification)spec.getSpecification("graph2");
        
        SpecificationAction legendAction = new RemoveTargetAction(legendDSpec);
        SpecificationAction edgeAction = new RemoveTargetAction(edgeGSpec);
        // Both removals run as one composite action, the edge graph before the legend source.
        CompositeAction action = new CompositeAction(new SpecificationAction[] {edgeAction, legendAction});
        
        action.modify(spec);
    }
}
