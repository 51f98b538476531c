package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.RenamedSource;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.BorderStyleType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base class for simple views that simply combine multiple other views and do 
 * nothing more.
 */
@Copyright
public class SimpleCombinedView extends View {
	
    /**
     * Create a view of the given type showing the views passed in.
     * @param views the views to combine
     * @param type the view type
     * @param isVertical true if the views should be stacked, false if they should be side by side
     * @return a single view incorporating all the views if there are views, null otherwise
     */
    public static SimpleCombinedView makeView(List<View> views, ViewType type, boolean isVertical) {
        // Returns null when the list is empty or contains only nulls; otherwise the data model is
        // taken from the last non-null view.
        if (null == views || views.size() == 0) return null;
        boolean noViews = true;
        DataModel dataModel = null;
        for (View view : views) {
        	if (null != view) {
                dataModel = view.getDataModel();
                noViews = false;
        	}
        }        
        
        return noViews ? null : new SimpleCombinedView(views, dataModel, type, isVertical);
    }
	
	//The attribute of a variable specification naming its data source
	private static final String VARIABLE_SOURCE = "source";
    //Keeps track of where to put each view
	private final boolean isVertical;
	private final boolean addSeparateLine;
	protected final List<View> views;

    /**
     * Create a view of the given type showing the views passed in.
     * @param views the views to combine
     * @param dataModel the data model
     * @param type the view type
     * @param isVertical see makeView
     */
	protected SimpleCombinedView(List<View> views, DataModel dataModel, ViewType type, boolean isVertical) {
        this(views, dataModel, type, isVertical, false);
	}
	
	protected SimpleCombinedView(List<View> views, DataModel dataModel, ViewType type, boolean isVertical, boolean addSeparateLine) {
		super(type, dataModel);
		this.views = views;
        this.isVertical = isVertical;		
        this.addSeparateLine = addSeparateLine;
    }
	
    /**
     * Construct any additional state needed to generate sources and the specification.
     * This method is called in the getSources and getSourcesForThumbnail methods. It may be called more than once.
     */
	protected void construct() {}

	@Override
	public List<Source> getSources(Locale locale)
			throws VisualizationException {
	    construct();
        List<Source> uniqueSources = new ArrayList<Source>();
        // The suffix is the list position, including null slots, so source ids match the suffixes
        // that getSpecification gives to the same view.
        for (int i = 0; i < views.size(); i++) {
        	final View view = views.get(i);
        	if (null != view) {
		        for (Source source : view.getSources(locale)) {
		            uniqueSources.add(new RenamedSource(source, source.getID() + "_" + i));
		        }
        	}
        }
        return uniqueSources;
	}
	
	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {
		VisualizationSpecification mainSpec = getDefaultMainVisualization(locale);
		FrameSpecification lastFrame = null;
		for (int i = 0; i < views.size(); i++) {
			final View topView = views.get(i);
			if (null != topView) {
				// Each view's spec is renamed with the same "_i" suffix that getSources added, so
				// the DataSpecifications keep matching the renamed sources.
				final VisualizationSpecification subSpec = topView.getSpecification(locale);
				final String topSuffix = "_" + i;

		        suffixSources(subSpec, topSuffix);
		        
		        // Passing the previous frame chains each view relative to the one before it; null
		        // views are skipped without breaking the chain.
		        lastFrame = addToWhole(mainSpec, subSpec, topSuffix, lastFrame);
			}		
        }
		// IDs are normalized and checked only after all sub specs are merged, because the merge
		// renames and moves elements.
		ActionHelper.setIDsToStandardForm(mainSpec);
		mainSpec.checkReferentialIntegrity();
		return mainSpec;
	}

    /**
     * Get the top level visualization specification to which the sub views
     * will be added.
     * @param locale the locale, which can be useful for title information
     * @return an empty visualization specification
     */
	protected VisualizationSpecification getDefaultMainVisualization(Locale locale) {
		return new VisualizationSpecification();
	}
	
	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale)
			throws VisualizationException {
			 // The thumbnail shows only the first non-null view.
			 final View first = firstView();
			 if (null != first) {
				 return first.getSpecificationForThumbnail(locale);
			 } else {
				 return super.getSpecificationForThumbnail(locale);
			 }
		 }
	
	@Override
	public List<Source> getSourcesForThumbnail(Locale locale) throws VisualizationException {
		// Called even though only the first view is used, so subclass state exists before
		// thumbnail sources are built.
		construct();
		List<Source> sources = null;
		 final View first = firstView();
		 if (null != first) {
			 sources = first.getSourcesForThumbnail(locale);
		 } else {
			 sources = super.getSourcesForThumbnail(locale);
		 }
	        
		 return sources;
	} 
	 
	
	/**
	 * To avoid ID conflicts, add the suffix to the IDs of any DataSpecifications.
	 * The VariableSpecifications are first pointed at their DataSpecifications
	 * so they follow the renaming.
	 * @param subSpec
	 * @param suffix the suffix to add
	 */
	protected void suffixSources(VisualizationSpecification subSpec, String suffix) {
        // Binding each variable to its DataSpecification object before renaming keeps the link,
        // because the ids change in the second loop.
        for (VariableSpecification vs : subSpec.getVariableSpecifications()) {
        	final String name = String.valueOf(vs.getAttribute(VARIABLE_SOURCE));
        	final DataSpecification source = (DataSpecification)subSpec.getSpecification(name);
        	if (source != null) {
        		vs.setSource(source);
        	}
        }
        for (DataSpecification source : subSpec.getDataSpecifications()) {
        	SpecificationConverter.setId(source, source.getId() + suffix);
        }
	}
	
	/**
	 * Add the sub specification to the main specification. Change the IDs in the
	 * sub specification that collide with the main specification by adding the suffix.
	 * @param whole the main specification to which to add the subSpec
	 * @param localSpec the specification to add
	 * @param suffix a suffix to be added to colliding IDs in the specification
	 * @param attachment if non-null, add subSpec using a relative position with attachment
	 * of this frame specification; otherwise place at the origin
	 * @return the range adorner frame
	 */
	protected FrameSpecification addToWhole(VisualizationSpecification whole, VisualizationSpecification localSpec, final String suffix, FrameSpecification attachment) {
		localSpec.checkReferentialIntegrity();
		// Renaming must happen before the move, while the sub spec's ids can still be compared
		// against the whole spec.
		suffixIDs(localSpec, suffix, whole);
		final FrameSpecification rangeAdorner = getTopLevelContainer(localSpec);
		// A frame may belong to only one parent, so it is detached before being added to the main
		// container.
		if (rangeAdorner.getParent() != null) {
			rangeAdorner.getParent().remove(rangeAdorner);
		}

        ContainerFrameSpecification main = getMainContainer(whole);
        main.addFrame(rangeAdorner);
		//Move the remaining children of the sub specification into the main specification
		for (Specification sp : localSpec.getChildren()) {
		    SpecificationConverter.add(whole, (AbstractSpecification)sp);	
		}		
		
		// We don't want the top and left parts of the frames to be lined up, so stack vertically or 
		// side by side with an absolute space between.
		final LocationPartType partType = isVertical ? LocationPartType.TOP : LocationPartType.LEFT;
		final LocationSpecification sizeLocation = new LocationSpecification(isVertical ? LocationPartType.HEIGHT : LocationPartType.WIDTH);
		sizeLocation.setSizeToContent();
		final LocationSpecification location = new LocationSpecification(partType);
		// The first view sits at zero; each later one is attached to the previous wrapper frame,
		// stacking top to bottom or left to right.
		if (null == attachment) {
			location.setFixedValue(Length.ZERO);
		} else {
		    location.setAttachedTo(attachment);
		    if (addSeparateLine) {
		        // The separator style goes on the previous frame, so a line appears between views
		        // but never after the last one.
		        final StyleSpecification containerStyle = makeContainerStyleForSeparateLine();
	            whole.addStyle(containerStyle);
	            attachment.setStyle(containerStyle);
		    }
		}
		rangeAdorner.addLocation(location);
		rangeAdorner.addLocation(sizeLocation);
		return rangeAdorner;
	}
	
	/**
	 * Get the main container where the sub views will be added. Subclasses not producing
	 * a ContainerFrameSpecification must override this.
	 * @param main the main spec
	 * @return a container
	 */
	protected ContainerFrameSpecification getMainContainer(VisualizationSpecification main) {
	    return (ContainerFrameSpecification)main;
	}
	
	/**
	 * Change the IDs in the subSpec to avoid conflicting with those in mainSpec. 
	 * @param subSpec
	 * @param suffix the suffix to add to an ID when that ID is already used by the mainSpec
	 * @param mainSpec
	 */
	protected void suffixIDs(AbstractSpecification subSpec, final String suffix, VisualizationSpecification mainSpec) {
		// Only ids already present in the main spec get the suffix; the check recurses so nested
		// children are handled too.
		if (mainSpec.getSpecification(subSpec.getId()) != null) {
			if (subSpec instanceof VariableSpecification) {
				// Variables are renamed through ActionHelper rather than by setting the id
				// directly.
				ActionHelper.setVariableID((VariableSpecification)subSpec, subSpec.getId() + suffix);
			} else {
			    SpecificationConverter.setId(subSpec, subSpec.getId() + suffix);
			}
		}
        for (Specification child : subSpec.getChildren()) {
            suffixIDs((AbstractSpecification)child, suffix, mainSpec);
        }
	}

	/**
	 * Find the top topmost container(s) of localSpec and add them to a ContainerFrameSpecification
	 * @param localSpec
	 * @return the range adorner that wraps the top level container
	 */
	protected FrameSpecification getTopLevelContainer(VisualizationSpecification localSpec) {
		final FrameSpecification[] children = localSpec.getFrameSpecifications();

		final ContainerFrameSpecification rangeAdorner = new ContainerFrameSpecification();
		for (FrameSpecification top : children) {
			// Each frame is removed from localSpec before it is added to the wrapper, so the frame
			// is never held by two parents.
			localSpec.remove(top);
		    rangeAdorner.addFrame(top);
		}
		return rangeAdorner;
	}
	
	private View firstView() {
		if (null != views) {
			for (View view : views) {
				if (null != view) return view;
			}
		}
		return null;
	}

	private StyleSpecification makeContainerStyleForSeparateLine() {
        final StyleSpecification containerStyle = new StyleSpecification();
        containerStyle.setBorderBottom(BorderStyleType.DASHED);
        containerStyle.setBorderColorBottom(Color.gray);
        containerStyle.setMarginBottom(new Length(20.0F, UnitType.PX));
        containerStyle.setPaddingBottom(new Length(20.0F, UnitType.PX));
        containerStyle.setStrokeWidth(new Length(2.0F, UnitType.PX));
        containerStyle.setDepth(new Length(80.0F, UnitType.PERCENT));
        return containerStyle;
	}
}
