package com.qualara.vis.modelviewer.view;

import com.qualara.vis.Source;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.GraphboardToolBar.Behavior;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.implementation.SwingInteraction;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.interaction.GraphSelectionControllerData;
import com.qualara.vis.modelviewer.interactivity.ModelViewerTransferHandler;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.util.PrintableComponent;
import com.qualara.vis.modelviewer.view.help.ViewHelper;
import com.qualara.vis.modelviewer.view.help.ViewHelperFactory;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.SwingControllerSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This file contains an abstract class that represents all the
 * commonality between the two views in a multiple model viewer
 *
 */
@Copyright
public abstract class View implements ViewInfo{
	
	/**
	 * Maps a palette title to its availability in this view; titles missing from the map count as
	 * UNAVAILABLE in getPaletteAvailability.
	 */
	protected final Map<String, Behavior> paletteBehavior = new HashMap<String, Behavior>();
	
	/**
	 * The flag of where this View is showing, on the main or auxiliary side of the UI
	 */
	private boolean isShowing; 
	
	/* Type of this View */
	private final ViewType type;
	
	/**
	 * The DataModel from which the view is to be built
	 */
	protected final DataModel dataModel;

	/**
	 * Placeholder shown for a null importance value.
	 */
	protected final String nullImportanceVal = ".";
	protected final String nullImportanceColorVal = "";
	
	/**
	 * Stays null until assigned; getViewListener builds a fresh listener rather than returning
	 * this field.
	 */
	protected ViewListener listener = null;

	/**
	 * Controllers that are declared by user, if this list is null, means user controllers are not gotten yet
	 */
	protected List<Controller> userConts = null;
	
	/**
	 * Constructor for the view, currently requires the data
	 * necessary to build the visualization
	 * @param type Type of view
	 * @param dataModel DataModel that this view is based on
	 */
	public View(ViewType type, DataModel dataModel) {
		this.type = type;
		this.dataModel = dataModel;
		
		// Subclasses may overwrite these defaults after the super constructor returns, for example
		// to make "info" or "interactions" available.
		paletteBehavior.put("general", Behavior.ALWAYS_AVAILABLE);
		paletteBehavior.put("custom", Behavior.ALWAYS_AVAILABLE);
		paletteBehavior.put("viewcommon", Behavior.ALWAYS_AVAILABLE);
		paletteBehavior.put("info", Behavior.UNAVAILABLE);
		paletteBehavior.put("interactions", Behavior.UNAVAILABLE);
	}

	
	/**
	 * Retrieve a view by the view name
	 *
	 * @param name name of the view you are looking for
	 * @param views List of views
	 * @return View with given name
	 */
	public static View getView(String name, List<View> views) {
		// Returns the first view whose name matches, or null when there is none. A null name never
		// matches, and a view whose type has a null name throws here.
		for (View view : views) {
			if (view.getName().equals(name))
				return view;
		}
		return null;
	}



	/**
	 * Retrieve a main or auxiliary view by whether or not it is currently being shown
	 *
	 * @param views List of views to get the info from
	 * @param isMain  If true, get main view ; if false, get the auxiliary view.
	 * @return View object
	 */
	public static View getShownView(List<View> views, boolean isMain) {

		// Returns the first showing view on the requested side. showView keeps at most one view
		// showing per side as long as it is the only way views get switched.
		for (View view : views) {
			if (view.isShowing() && view.isMainView() == isMain)
				return view;
		}
		return null;
	}



    /**
	 * Set a view as showing and set the currently showing view to not showing
	 *
	 * @param toShow View that should be set to showing
     * @param views List of views
	 */
	public static void showView(View toShow, List<View> views, boolean isMain) {
		// The assertion only runs with -ea; without it, a view outside the list is still marked
		// showing.
		assert views.contains(toShow);
		// Clears the previous view on this side first, so that getShownView never finds two
		// showing views on one side.
		View alreadyShown = getShownView(views, isMain);
		if (alreadyShown != null)
			alreadyShown.setShowing(false);

		// If toShow is already the shown view, it is cleared above and set again here, ending up
		// showing.
		toShow.setShowing(true);
	}

	/**
	 * Get all views based on whether we want it for main or auxiliary side
	 * @param isMain   - Whether we want the view for main or auxiliary window
     * @param views List of views
	 * @return the array of filtered view array
	 */
	public static View[] getViews(List<View> views, boolean isMain){
		// Keeps the order of the input list; the result is an empty array, not null, when nothing
		// matches.
		LinkedList<View> viewToReturn = new LinkedList<View>();
		for(View view : views){
			if(isMain == view.isMainView())
				viewToReturn.add(view);
		}
		return viewToReturn.toArray(new View[viewToReturn.size()]);
	}



	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.ViewInfo#getLocalizedName(java.util.Locale)
	 */
	@Override
	public final String getLocalizedName(Locale locale) {
		return type.getLocalizedName(locale);
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.ViewInfo#getName()
	 */
	@Override
	public final String getName() {
		return type.getName();
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.ViewInfo#isMainView()
	 */
	@Override
	public final boolean isMainView() {
		return type.isMain();
	}

    /* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.ViewInfo#isChart()
	 */
	@Override
	public final boolean isChart(){
		return type.isChart();
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.ViewInfo#isShowing()
	 */
	@Override
	public final boolean isShowing() {
		return this.isShowing;
	}

	
	/**
	 * Whether a view is available to show
	 * @return <code>true</code> if the view is available to show
	 */
	public boolean isAvailable(){
		return true;
	}


	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.ViewInfo#getLinkedView()
	 */
	@Override
	public ViewType getLinkedView(){
		return null;
	}


	/**
	 * Set whether or not this view is currently being shown
	 *
	 * @param showing set to <code>true</code> if this view should
	 * be shown, <code>false</code> if it shouldn't
	 */
	public final void setShowing(boolean showing) {
		this.isShowing = showing; 
	}

	
	/**
	 * Null means no alert for this view.
	 */
	public String getViewAlertMessage(){
		return null;
	}

	/**
	 * Get list of sources which should be already added into current dataSet for this view.
	 * @param locale Locale to be used for localization
	 * @return Sources data
	 * @throws VisualizationException
	 */
	public abstract List<Source> getSources(Locale locale) throws VisualizationException;
	


	
	/**
	 * @return the method to deal with navigation
	 */
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SIZE_TO_FIT;
	}
	

	/**
	 * MUST NOT be called any other place only when enter an interaction.
	 * This is the NEW method to get the method to use for the component navigation.
	 * <code>getMethod</code> method is still useful and could be used for other purposes
	 * @param newUI Whether it is enter an interaction in new UI style or old UI style
	 * @return the result of {@code getMethod()} if the flag is {@code false} when it is in the old UI style
	 * or {@code SCROLL} if the flag is {@code true} when  it is in the new UI style
	 */
	public ComponentNavigation.Method getMethodToUse(boolean newUI){
		// In the new UI an interaction always scrolls; in the old UI it uses the view's own
		// getMethod.
		return newUI?ComponentNavigation.Method.SCROLL:getMethod();
	}
	

	/**
	 * @return true if truncated cell should have a tool tip
	 */
	@Deprecated
	public boolean needAddTooltipForTableCellIfBeenTrimmed(){
		return false;
	}
	
	/**
	 * Whether or not need change the navigation method when enter an interaction, change method -> not change method or change method -> change method
	 * The target method is in {@code ViewListener.afterEnterInteraction}
	 * @return true, if customize the target navigation method
	 */
	public boolean isAlteringMethod(){
		return false;
	}
	
	/**
	 * We assume the internal components are not changed, just personalized the look of components if is necessary
	 * @param defaultComps default view custom palette components
	 * @return the real view custom palette components
	 */
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> defaultComps){
		// Null here tells callers to keep the default components unchanged.
		return null;
	}
	

	/**
	 * Get the {@code VisualizationSpecification} for this view
	 * If the customized view is needed in the thumbnail chart, override this method. Otherwise,
	 * this method will directly call <code>getSpecification()</code>
	 * @param uiLocale UI Locale in use, used for the localization of the view
	 * @return the specification for this view. For some special cases, it will return <null>
	 */
  public VisualizationSpecification getSpecificationForThumbnail(Locale uiLocale) throws VisualizationException{
	  return this.getSpecification(uiLocale);
	};
	
	/**
	 * Get a list of sources which should be already added into current dataSet for thumbnail
	 * views. If the customized view source hierarchy is needed, override this method. Otherwise,
	 *  this method will directly call <code>getSources()</code>
	 *
	 * @param locale Locale to be used for localization
	 * @return Sources data
	 * @throws VisualizationException
	 */
  public List<Source> getSourcesForThumbnail(Locale locale) throws VisualizationException{
	  return this.getSources(locale);
	}
  	
		
	/**
	 * Builds a specification that only shows a label, for the case when
	 * there is no view to show.
	 * @param label - The label to say that there was no view
	 * @return the specification for no view
	 */
	protected static VisualizationSpecification makeNoViewSpecification(String label){
  		VisualizationSpecification vspec = new VisualizationSpecification();
  		LabelFrameSpecification frame = new LabelFrameSpecification(label);
  		StyleSpecification fSpec = new StyleSpecification();
  		// Fixed 10pt font and 10px padding on the label, whatever the locale or view.
  		fSpec.setFontSize(new Length("10pt"));  
  		fSpec.setPadding(new Length("10px"));
  		frame.getLabelChild().setStyle(fSpec);   		
  		vspec.addFrame(frame);
  		return vspec;
  	}
	   
	/**
	 * Get the {@code VisualizationSpecification} for this view
	 
	 * @param uiLocale UI Locale in use, used for the localization of the view
	 * @return the specification for this view.  For some special cases, it will return <null>
	 * 
	 */
	public abstract VisualizationSpecification getSpecification(Locale uiLocale) throws VisualizationException;


  public ViewType getType() {
        return type;
    }

    public boolean affectSide() {
        return isMainView();
    }
	
	public String toString() {
		// Uses the data model's UI locale, so the text changes when that locale changes.
		return type.getLocalizedName(dataModel.getUiLocale());
	}
	
	/**
	 * Determine if this View needs to be rebuilt, given a certain change to the DataModel
	 * @param dmct DataModel change to which the View is in response
	 * @return {@link RebuildMethod} indicationg the rebuild method needed to keep the view up to date
	 */
	public RebuildMethod needsRebuildForChange(DataModelChangeType dmct) {
		// By default no data-model change requires a rebuild; views that depend on the data
		// override this.
		return RebuildMethod.NONE;
	}

	
	
	public DataModel getDataModel() {
		return this.dataModel;
	}
	
	public Behavior getPaletteAvailability(String title){
		Behavior behavior = paletteBehavior.get(title);
		// An unknown title, or a null one (HashMap allows a null key), falls back to UNAVAILABLE.
		if(behavior == null){
			behavior = Behavior.UNAVAILABLE;
		}
		return behavior;
	}
	
	/* Ensure the @i'th of controller whose controller class is {@code ? extends SwingInteraction}
	 *  has target <code>c.getCanonicalName()</code> */
	protected void ensureSwingInteractionHasCorrectTarget(Class<? extends SwingInteraction> c, int i, VisualizationSpecification vSpec) {
		// Only checks for an empty array. If i is at or beyond the number of controllers found,
		// this throws ArrayIndexOutOfBoundsException.
		Specification[] arr = vSpec.findDescendantsOfType(SwingControllerSpecification.class);
		if(arr.length == 0)
			return;
		
		SwingControllerSpecification csSpec = (SwingControllerSpecification) arr[i];
    	// The controller's function is set to the class's canonical name, so c must have one: it
    	// cannot be anonymous or local.
    	csSpec.setFunction(c.getCanonicalName());
	}
	
	protected StyleSpecification getHyperLinkStyle(boolean visited)
	{
		StyleSpecification lnkStyle = new StyleSpecification();
		lnkStyle.setTextAlignment(TextAlignmentType.LEFT);
		lnkStyle.setFontUnderLine(true);
		if(visited)
			lnkStyle.setColor(new java.awt.Color(128, 0, 128));
		else
			lnkStyle.setColor(Color.blue);
		
		return lnkStyle;
	}
	
	/**
   * @return list of controllers that are declared as user controllers.
   */
  public List<Controller> getUserController(Locale uiLocale, Graphboard graphboard){
  	// Returns a new empty list, not null, so callers can tell "fetched, none" apart from the null
  	// state of userConts.
  	return new ArrayList<Controller>();
  };
  
  public SpecificationAction getUpdateAction(VisualizationSpecification userSpec){
  	return null;
  }
  
  public ViewListener getViewListener(ModelViewerUIComponentImpl modelViewer){
  	return new ViewListener(this, modelViewer);
  }
  

  /*
   * (non-Javadoc)
   * @see com.qualara.vis.modelviewer.view.ViewInfo#getHelpID()
   */
	@Override
  public String getHelpID() {
  	// The help ID depends on both the model type and the view type; it is null when the factory
  	// has no helper for that pair.
  	ViewHelper viewHelper = ViewHelperFactory.getViewHelper(dataModel.getModelType(), this.getType());
  	if(viewHelper != null){
  		return viewHelper.getHelpID();
  	}
  	return null;
  }

	/**
	 * Get a printable componenet representing this view, generated with the passed PageFormat.
	 * 
	 * @param rawFormat PageFormat, typically what the user selected in a page-setup
	 * dialog
	 * @return The PrintableComponent to print for this view, or null if it should be
	 * simply printed as an image
	 */
	public PrintableComponent getPrintableComponent(PageFormat rawFormat){
		return null;
	}
	
	/**
	 * Handle data export for the view
	 * 
	 * @param flavor The DataFlavor to export
	 * @param modelViewer The actual UI component so we can get access to things like the graphboard.
	 * @return The data exported
	 * @throws UnsupportedFlavorException
	 * @throws IOException
	 */
	public Object getTransferData(DataFlavor flavor, ModelViewerUIComponentImpl modelViewer) 
	throws UnsupportedFlavorException, IOException {
		
		// Uses the graphboard on this view's own side, main or auxiliary.
		VisualizationComponent component = modelViewer.getGraphboard(this.isMainView()).getVisualizationComponent();

		try{
			// Flavors are compared by identity, so only the shared DataFlavor.imageFlavor and
			// stringFlavor constants match here. The HTML flavor uses equals.
			if(DataFlavor.imageFlavor == flavor){
				GraphSelectionControllerData selectionData = dataModel.getInteractionData().getGraphSelectionData(component);
				
				BufferedImage img = component.getImage();
				// When there is a selected item, only its rectangle is exported; with no selection
				// (null rect) the whole image is used.
				Rectangle rc = HitInfoUtils.getRect(selectionData.getSelectItem());
				Rectangle bounds = (rc != null) ? rc : new Rectangle(0,0,img.getWidth(), img.getHeight());

				// draw image into same sized image
			  BufferedImage bufferedImage = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_3BYTE_BGR);
			  Graphics2D g = bufferedImage.createGraphics();
			  g.setColor(Color.white);  
			  g.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
			  g.drawImage(img, 0, 0, bufferedImage.getWidth(), bufferedImage.getHeight(), bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, null);
			  g.dispose();
			  img = bufferedImage;

				return img;
			}
			else if(DataFlavor.stringFlavor == flavor){
				return VisualizationFactory.getInstance().makeTextTable( component.getVisualization());
			}
			else if(ModelViewerTransferHandler.HtmlDataFlavor.equals(flavor)){
				return VisualizationFactory.getInstance().makeHTMLTable( component.getVisualization());
			}
			else{
				throw new UnsupportedFlavorException(flavor);
			}
		}
 		catch (VisualizationException e){
			// Any failure to build the visualization is reported to the caller as an unsupported
			// flavor.
			throw new UnsupportedFlavorException(flavor);
		} 
	}
	
		
}
