/*
 * Stacks two views into one specification, with the first view of the given list above the second,
 * by embedding the top view's specification into the lower one.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.action.general.AddVisualizationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.CombinedView;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.util.List;
import java.util.Locale;

@Copyright
public class FieldMainCombinedView extends CombinedView {
      View target;
      View feature;
/**
 * The list must hold at least two views: index 0 is drawn on top and index 1 below.
 */
FieldMainCombinedView(ViewType viewType,DataModel dataModel,List<View> combinedViews){
    super(viewType, dataModel, combinedViews,CombineMethod.ONE_ABOVE_ANOTHER, 0);
    target = combinedViews.get(0);
    feature = combinedViews.get(1);
}

@Override
public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException{
    VisualizationSpecification topVisSpec = target.getSpecification(locale);
    VisualizationSpecification visSpec = feature.getSpecification(locale);
    // Rename variables and sources in case there is a conflict
    suffixSources(topVisSpec, "_1");
    // The suffixes keep the source and variable names of the two specifications apart once they
    // share one specification.
    suffixSources(visSpec, "_2");
    // The top specification is inserted into the lower one at the top with a length of 100px. The
    // lower specification, now holding both, is returned.
    AddVisualizationAction action = new AddVisualizationAction(topVisSpec, LocationPartType.TOP, new Length("100px"), false); 
    action.modifyWhole(visSpec);
    return visSpec;
}
}
