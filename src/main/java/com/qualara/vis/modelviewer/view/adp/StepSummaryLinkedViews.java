package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.general.AddVisualizationAction;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.datamodel.StepSummary;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wrapper view for building two linked views.
 * One is action summary and the other one is a detailed processing table (optional)
 */
@Copyright
public class StepSummaryLinkedViews extends View
{    
	private int maxImportance = 0;
    private StepSummary stepSummary = null;
    private StepSummary.StepKey stepKey = null;
    private StepSummaryLinkedTableViews tableViews = null;
    private ComponentNavigation.Method method = ComponentNavigation.Method.SCROLL;
    
    /**
     * Make the view
     */
    public static View makeView(final DataModel model)
    {
        return new StepSummaryLinkedViews(ViewType.ADP_STEPSUMMARY_LINKED, model);
    }
    
    /**
     * Construct StepSummaryLinkedViews
     * 
     * @param type is ViewType
     * @param model is DataModel
     */
    public StepSummaryLinkedViews(final ViewType type, final DataModel model)
    {
        super(type, model);
        tableViews = new StepSummaryLinkedTableViews(model);
        // Computed once at construction; later step summary changes do not update it.
        maxImportance = getMaxImportance(); 
    }
    
    /**
     * Get the localized string for key
     * @param key
     * @param locale
     * @return
     */
    private String getString(String key, Locale locale) {
    	return ModelViewerInternationalization.getLocalizedMessage(key, locale);
    }

    @Override
    public RebuildMethod needsRebuildForChange(final DataModelChangeType type)
    {
        return DataModelChangeType.GETSTEPSUMMARY.equals(type) ? RebuildMethod.NORMAL : RebuildMethod.NONE;
    }

    @Override
    public List<Source> getSources(final Locale outputLocale) throws VisualizationException
    {
        // Stored here and read by getSpecification, so getSources must be called before it; the
        // view itself contributes no sources.
        stepSummary = getStepSummary();
        return new ArrayList<Source>();
    }

    @Override
    public VisualizationSpecification getSpecification(final Locale outputLocale) throws VisualizationException
    {
    	String text = null;
    	
    	// check reasons for empty results
    	if (!(stepKey == StepSummary.StepKey.Target && dataModel.getTarget() == null)) {
    		if (stepSummary == null) {
    			text = getString("stepDetailsNote", outputLocale);
    		}
    	}else {
    		text = getString("stepNoTarget", outputLocale);
    	}
    	
    	// cannot get spec for empty view. Need to 
    	// make empty text view
    	if (text != null) {
            // Text-only views size to fit, while table views scroll; method is reset on each call
            // so getMethod matches the last spec built.
            method = ComponentNavigation.Method.SIZE_TO_FIT; 
            return View.makeNoViewSpecification(text);
    	}

        method = ComponentNavigation.Method.SCROLL; 
        VisualizationSpecification tables = buildTablesVizml(outputLocale);
      
        // only address continuous feature
        if (stepSummary.getStepKey() == StepSummary.StepKey.ContinuousFeatures){
        	// take linked views as 'no transformation table' views
        	StepSummaryLinkedTableViews view = new StepSummaryLinkedTableViews(dataModel, true);
            // The continuous-features step gets the no-transformation table when it has data, either on its
            // own or added below the transform tables at 300px.
            VisualizationSpecification embeddedNoTransform = convertToEmbeddedAction(view, outputLocale);
            
            if (tables == null) {
            	if (embeddedNoTransform == null) {
            		method = ComponentNavigation.Method.SIZE_TO_FIT;
            		return View.makeNoViewSpecification(getString("stepTurnedOff", outputLocale));
            	}
            	// if transform table is not ready, we have embedded table to show and set
            	// title.
            	SetPageTitleAction titleAction = new SetPageTitleAction(tableViews.getTitle(outputLocale),
                        LabelPurposeType.TITLE);
            	// With no transform table the embedded table carries its own title, since nothing
            	// else will.
            	titleAction.modify(embeddedNoTransform);
        		return embeddedNoTransform;
        	}else if (embeddedNoTransform != null) {
        		AddVisualizationAction action = new AddVisualizationAction(embeddedNoTransform, LocationPartType.BOTTOM,
                        new Length("300px"), false);
        		action.modify(tables);
        	}
        }else if (tables == null) {
        	// For any other step, having no table data means the step was turned off.
        	text = getString("stepTurnedOff", outputLocale);
            method = ComponentNavigation.Method.SIZE_TO_FIT; 
        	return View.makeNoViewSpecification(text);
        }
            
    	return tables;
    }
    
    @Override
    public ComponentNavigation.Method getMethod()
    {
    	return method;
    }

    private VisualizationSpecification buildTablesVizml(final Locale outputLocale) throws VisualizationException
    {
    	// it is parent-child table.
    	return convertToEmbeddedAction(tableViews, outputLocale);
    }
    
    private VisualizationSpecification convertToEmbeddedAction(final StepSummaryLinkedTableViews view, final Locale outputLocale) throws VisualizationException
    {
        List<Source> sources = view.getSources(outputLocale);
        // Returns null when there is no data, and callers take null as meaning no table to show.
        if(sources == null || sources.size() == 0)
        	return null;
        
        // embed the sources into the specification
        VisualizationSpecification vizSpec = view.getSpecification(outputLocale);
        ConvertToEmbeddedAction convert = new ConvertToEmbeddedAction(sources);
        // Sources are embedded into the specification so it can be shown without the separate
        // source list, which getSources returns empty.
        convert.modifyWhole(vizSpec);
       
        return vizSpec;
    }
    
    private StepSummary.StepKey getCurrentStepKey(){
        Hyperlink linkInfo = dataModel.getADPModel().getCurrentLink(ViewType.ADP_STEPSUMMARY);
        // With no current link stepKey becomes null, and getStepSummary then matches no step
        // unless one has a null key.
        stepKey = linkInfo != null ? ((StepSummary.StepKey)linkInfo.getContent()) : null;
        return stepKey;
    }
    
    /**
     * Return the step summary for the currently selected step.  Return null if 
     * no step matches the current step key.
     * 
     * @return
     */
    private StepSummary getStepSummary()
    {
        StepSummary summary = null;
        stepKey = getCurrentStepKey();
        
        //find the step by key
        for (StepSummary step : dataModel.getADPModel().getStepSummaries())
        {
            // Compared by reference, which works for enum constants; the first matching step wins.
            if (step.getStepKey() == stepKey)
            {
                summary = step;
                break;
            }
        }
        
        return summary;
    }

    /**
     * @return the largest input or output feature count over all steps, plus one.
     */
	private int getMaxImportance() {
		maxImportance = 0;
		for(StepSummary step : dataModel.getADPModel().getStepSummaries())
		{
			maxImportance = Math.max(step.getNumOfInputFeatures(), maxImportance);
			maxImportance = Math.max(step.getNumOfOutputFeatures(), maxImportance);
		}
		// One is added to the maximum count, so it is at least 1 even with no steps, e.g. counts
		// of 12 and 8 give 13.
		maxImportance++;
		return maxImportance;
	}
}
