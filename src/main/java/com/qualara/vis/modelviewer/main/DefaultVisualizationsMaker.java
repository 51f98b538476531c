package com.qualara.vis.modelviewer.main;

import com.qualara.vis.Visualization;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.View;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class DefaultVisualizationsMaker extends VisualizationsMaker {

    /**
     * Constructor
     *
     * @param mv ModelViewer instance
     * @param dataModel dataModel instance
     */
    protected DefaultVisualizationsMaker(ModelViewer mv, DataModel dataModel) {
        super(mv, dataModel);
    }

    /**
     * Make visualizations for a view. The returned visualization list contains a single visualization for the view.
     *
     * @param view the view used to make visualizations
     * @return a list of visualizations
     */
    @Override
    public List<Visualization> makeVisualizationsForView(View view) {
        List<Visualization> ret = new ArrayList<Visualization>();
        // Exactly one visualization per view, made from the view name.
        ret.add(mv.makeVisualizationForView(view.getName()));
        return ret;
    }

}
