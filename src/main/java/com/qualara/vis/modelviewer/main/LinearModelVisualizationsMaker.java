package com.qualara.vis.modelviewer.main;

import com.qualara.vis.Visualization;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyPoller;
import com.qualara.vis.modelviewer.view.View;

import java.util.ArrayList;
import java.util.List;

@Copyright
@SuppressWarnings("all")
public class LinearModelVisualizationsMaker extends VisualizationsMaker {

    LinearModelVisualizationsMaker(ModelViewer mv, DataModel dataModel) {
        super(mv, dataModel);
    }

    /**
     * Make visualizations for a view if the view has MV properties.
     * It returns every visualization for every MV property.
     *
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
                Visualization visualization = mv.makeVisualizationForView(view.getName());
                temp.add(visualization);
            }
        }.polling();
            ret.addAll(temp);
        return ret;
                    }
}
