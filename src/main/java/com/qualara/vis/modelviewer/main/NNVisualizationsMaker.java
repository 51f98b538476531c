package com.qualara.vis.modelviewer.main;

import com.qualara.vis.Visualization;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyPoller;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;

import java.util.ArrayList;
import java.util.List;

@Copyright
@SuppressWarnings("all")
public class NNVisualizationsMaker extends VisualizationsMaker {

    /**
     * Constructor
     * @param mv ModelViewer instance
     * @param dataModel dataModel instance
     */
    public NNVisualizationsMaker(ModelViewer mv, DataModel dataModel) {
        super(mv, dataModel);
    }

    /**
     * Make visualizations for a view if the view has MV properties.
     * It returns every visualization for every MV property.
     * @param view the view used to make visualizations
     * @return a list of visualizations
     */
    @Override
    public List<Visualization> makeVisualizationsForView(final View view) {
        List<Visualization> ret = new ArrayList<Visualization>();
        final ArrayList<Visualization> temp = new ArrayList<Visualization>();
        new MVPropertyPoller(view){
            @Override
            protected void process()
            {
                // There are MV property in this view
                if(view.getType() == ViewType.NN_NETWORKDIAGRAM) {
                    List<Visualization> vis = makeVisualizationsForNNView(view);
                    temp.addAll(vis);
                } else {
            	Visualization vs = mv.makeVisualizationForView(view.getName());
            	temp.add(vs);
        }
            }
        }.polling();
       ret.addAll(temp);
        return ret;

    }
    
    /**
     * Make one visualization for every diagram style of the neural network model.
     */
    private List<Visualization> makeVisualizationsForNNView(View view){
    List<Visualization> ret = new ArrayList<Visualization>();
        NeuralNetworkModel nnModel = dataModel.getNeuralNetworkModel();
        NeuralNetworkModel.DiagramStyle[] styles = NeuralNetworkModel.DiagramStyle.values();
        NeuralNetworkModel.DiagramStyle originalStyle = nnModel.getDiagramStyle();
        try {
        for (NeuralNetworkModel.DiagramStyle style : styles) {
            nnModel.setDiagramStyle(style);
            Visualization vs = mv.makeVisualizationForView(view.getName());
        	ret.add(vs);
        }
        } finally {
            nnModel.setDiagramStyle(originalStyle);
        }
    return ret;
    }
}
