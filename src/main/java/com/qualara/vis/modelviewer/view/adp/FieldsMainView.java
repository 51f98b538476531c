/*
 * Shows the model's fields as tables: a features table, plus a target table when the data model
 * has a target, in which case both are wrapped in a combined view. getSources decides which layout
 * to use and stores it in combinedView, and getSpecification and getUserController then read that
 * field, so getSources has to run before them for a model with a target. The specification gets a
 * localized title, a footnote when more fields exist than the ADP page size, and full-width
 * frames. The two table views receive one shared hyperlink panel model, and sort updates go
 * through ViewUtil.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanelModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
/**
 * Wrapper for the FieldsMainFeaturesTableView and the optional 
 * FieldsMainTargetTableView (only when the model has a target)
 */
public class FieldsMainView extends View {
	/**
	 * Both child views are created once in the constructor and reused across rebuilds; targetView
	 * is only shown when the model has a target.
	 */
	FieldsMainTargetTableView targetView;
	FieldsMainFeaturesTableView featuresView;
	/**
	 * Null when the model has no target or before getSources has run; otherwise a
	 * FieldMainCombinedView over targetView followed by featuresView.
	 */
	View combinedView;
			
	public FieldsMainView(ViewType type, DataModel model) {
		super(type, model);
		
		// create the target and feature views
		targetView = new FieldsMainTargetTableView(model);
		featuresView = new FieldsMainFeaturesTableView(model);

        // Turns off the coordinates, properties, navigation and interactions palette groups for
        // this view.
        paletteBehavior.put("coordinates", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("properties", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("navigation", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("interactions", GraphboardToolBar.Behavior.UNAVAILABLE);
	}
	
	/**
	 * Make the view
	 * 
	 * @param model
	 *            model
	 * @return view
	 */
	public static View makeView(final DataModel model) {
		return new FieldsMainView(ViewType.ADP_FIELDSMAIN, model);
	}	

	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType type) {
		// Only a version-to-use click or a field filter on this view triggers a normal rebuild;
		// every other change type leaves the view as it is.
		if (type.equals(DataModelChangeType.CLICK_VERSIONTOUSE_ON_FIELDMAINVIEW) ||
			type.equals(DataModelChangeType.FILTER_FIELD_ON_FIELDMAINVIEW)) {
			return RebuildMethod.NORMAL;
		} else {			
			return RebuildMethod.NONE;
		}    	
	}
		
	@Override
	public ViewType getLinkedView() {
		return ViewType.ADP_FIELDLINK;
	}
		
	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		// Rebuilt on each call, so a target added or removed since the last build decides the
		// layout now.
		buildCombinedView();

		if (combinedView != null) {
			return combinedView.getSources(locale);
		} else {
			return featuresView.getSources(locale);
		}
	}
	
	private void buildCombinedView() {
		if (dataModel.getTarget() == null) {
			combinedView = null;
		}else{
			List<View> views = new ArrayList<View>();

			views.add(targetView);
			views.add(featuresView);
		
			// The target table is listed first, so it comes before the features table in the
			// combined view.
			combinedView = new FieldMainCombinedView(getType(), dataModel, views);
		}
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		VisualizationSpecification vizSpec = null;
		// Uses combinedView as left by the last getSources call; while it is null, the features
		// table alone is specified.
		if (combinedView == null)
			vizSpec = featuresView.getSpecification(locale);
		else
			vizSpec = combinedView.getSpecification(locale);

		String message = ModelViewerInternationalization.getLocalizedMessage("fields", locale);
		SetPageTitleAction actionOne = new SetPageTitleAction(message, LabelPurposeType.TITLE);
		actionOne.modify(vizSpec);
		
		int total = getFieldsCount(dataModel);
		int numOfFieldsShown = dataModel.getADPModel().getPageSize();

		// The footnote appears only when fields are cut off: with 120 shown fields and a page size
		// of 100 the message gets "100" and "20".
		if (total > numOfFieldsShown) {
	        String noteText = ModelViewerInternationalization.getLocalizedMessage(
	                "footNoteForexcludedFields1", new String[] { numOfFieldsShown+ "", (total - numOfFieldsShown)+"" }, locale);
			SetPageTitleAction actionTwo = new SetPageTitleAction(noteText, LabelPurposeType.FOOTNOTE);
			actionTwo.modify(vizSpec);
		}		
		
		// expand the width of the frame
		for (Specification spec : vizSpec.getChildren()) {
			// Only direct children that are frames get the 100% width; nested frames are left as
			// they are.
			if (spec instanceof FrameSpecification) {
				((FrameSpecification) spec).addLocation( new LocationSpecification(LocationPartType.WIDTH, new Length("100%")));
			}
		}
		
		return vizSpec;		
	}

	/**
	 * Get the total number of fields shown
	 * @param model
	 * @return
	 */
	public static int getFieldsCount(DataModel model) {
		List<FieldExtendedInfo> list = getShownFields(model);
		// A null list counts as zero fields.
		return list == null ? 0 : list.size();
	}

    /**
     * Get the shown fields
     * @param model
     * @return
     */
    public static List<FieldExtendedInfo> getShownFields(DataModel model) {
        List<FieldExtendedInfo> list = null;
        // With non-recommended fields included, the full final field list is used; otherwise only
        // the features recommended for the current target.
        if (model.getADPModel().isIncludeNonRecommendedFields()) {
        	list = model.getADPModel().getFinalFields();
        }else {
        	list = model.getADPModel().getRecommendedFeatures(model.getTarget());
        }
        
        return list;
    }

	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}

    @Override
    public List<Controller> getUserController(Locale outputLocale, Graphboard graphboard) {
    	List<Controller> controllerList = super.getUserController(outputLocale, graphboard);
    	
    	// One panel model is given to both tables so their hyperlink panels share it.
    	HyperlinkPanelModel panelModel = new HyperlinkPanelModel();
    	if (combinedView == null) {
    		featuresView.setHyperlinkPanelModel(panelModel);
    		controllerList.addAll(featuresView.getUserController(outputLocale, graphboard));
    	}else {
    		targetView.setHyperlinkPanelModel(panelModel);
    		featuresView.setHyperlinkPanelModel(panelModel);
    		// Controllers from the base view come first, then the target table's, then the
    		// features table's.
    		controllerList.addAll(targetView.getUserController(outputLocale, graphboard));
    		controllerList.addAll(featuresView.getUserController(outputLocale, graphboard));
    	}
    	
        return controllerList;
    }
    
    public View getFeaturesView(){
    	return featuresView;
    }
    
    public View getTargetView(){
    	return targetView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SpecificationAction getUpdateAction(
            VisualizationSpecification vizSpec) {
        return ViewUtil.getUpdateTableSortAction(vizSpec);
    }
}
