package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.CombinedView;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@Copyright
public class NparCombineView extends CombinedView {

	private static final String VARIABLE_SOURCE = "source";

	/**
	 * make combine view with the chart above a structured table.
	 * @param dataModel
	 * @param charView
	 * @return the combined view, or null if there is no npar model
	 */
	public static View makeHypothesisTestCombineView(DataModel dataModel,View charView) {
		if (null == dataModel.getNparModel()) {
			return null;
		}

		return new NparCombineView(dataModel,charView);
	}

	/**
	 * make combine view with the chart above the given table view.
	 * @param dataModel
	 * @param charView
	 * @param structuredTable
	 * @return the combined view, or null if there is no npar model
	 */
	public static View makeHypothesisTestCombineView(DataModel dataModel,View charView, View structuredTable) {
		if (null == dataModel.getNparModel()) {
			return null;
		}

		return new NparCombineView(dataModel,charView,structuredTable);
	}

	/**
	 * @param dataModel
	 * @param charView
	 * @param structuredTable
	 */
	NparCombineView(DataModel dataModel,View charView, View structuredTable) {
		// The chart sits above the table, with 0.55 passed as the split fraction.
		super(null, dataModel, Arrays.asList(charView,structuredTable), CombineMethod.ONE_ABOVE_ANOTHER, (float) 0.55);
	}

	/**
	 * @param dataModel
	 * @param view
	 */
	NparCombineView(DataModel dataModel,View view) {
		super(null, dataModel, getCombineViews(view,dataModel), CombineMethod.ONE_ABOVE_ANOTHER, (float) 0.55);
	}

	@Override
	public VisualizationSpecification getSpecification(final Locale locale)
			throws VisualizationException {
		VisualizationSpecification superSpec = super.getSpecification(locale);

        //Find the combine's content frames
        ContainerFrameSpecification[] viewFrame = superSpec.findTrueDescendantsOfType(ContainerFrameSpecification.class);
        // The first and last container frames found are taken as top and bottom. Any frames in
        // between are left untouched.
        ContainerFrameSpecification topFrame    = viewFrame[0];
        ContainerFrameSpecification bottomFrame = viewFrame[viewFrame.length-1];
        // Bottom anchors are removed from both frames and the height from the bottom frame, so the
        // bottom frame is no longer fixed to the bottom edge.
        topFrame.remove(topFrame.getLocation(LocationPartType.BOTTOM));
        bottomFrame.remove(bottomFrame.getLocation(LocationPartType.BOTTOM));
        bottomFrame.remove(bottomFrame.getLocation(LocationPartType.HEIGHT));

        // The bottom frame gets a TOP location attached to the first frame, so the table is
        // positioned relative to the chart instead of by its own height.
        LocationSpecification loc = new LocationSpecification();
        loc.setAttachedTo(viewFrame[0]);
        loc.setPart(LocationPartType.TOP);
        bottomFrame.addLocation(loc);
        return superSpec;
	}

	@Override
	protected void suffixSources(VisualizationSpecification overAllSpecification, String nameSuffix) {
		DataSpecification[] dataSpecifications = overAllSpecification.getDataSpecifications();
        for(DataSpecification dataSpec : dataSpecifications){
        	// This runs before super.suffixSources because matching is done by the current source
        	// id, which suffixing may change.
        	ensureSourceVariableHasSourceSpec(overAllSpecification, dataSpec);
        }
        super.suffixSources(overAllSpecification, nameSuffix);
        return;
	}
	/**
	 * These subviews may have variables which use embeddedSource.
     * Ensure that the variable points to the source spec.
	 * @param superSpecification
	 * @param source
	 */
	private void ensureSourceVariableHasSourceSpec(VisualizationSpecification superSpecification, DataSpecification source) {
		VariableSpecification[] variableSpecifications = superSpecification.getVariableSpecifications();
        for(VariableSpecification varSpec : variableSpecifications){
            // String.valueOf lets a variable without a source attribute be compared without a null
            // dereference.
            if(source.getId().equals(String.valueOf(varSpec.getAttribute(VARIABLE_SOURCE)))){
				varSpec.setSource(source);
			}
		}
		return;
	}

	/**
	 * The default companion below the chart is a new StructuredTableEnhancedView.
	 */
	private static List<View>getCombineViews(View view,DataModel dataModel){
		List<View> views = new ArrayList<View>();
		views.add(view);
		StructuredTableEnhancedView structuredTableEnhancedView = new StructuredTableEnhancedView(dataModel);
		views.add(structuredTableEnhancedView);
		return views;
	}

}
