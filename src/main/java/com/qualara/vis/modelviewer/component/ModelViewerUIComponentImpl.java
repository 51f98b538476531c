/*
 * Lays out a model viewer's Swing content around two graphboards, a main one and an auxiliary one,
 * as a placeholder label, a single pane, a split pane or a "framework" panel with an icon panel
 * and a common toolbar. setInternalLayoutForContents derives a ViewVisibility from which views are
 * shown, setViewVisibility builds the matching layout through initPane, and initPane calls
 * updatePalettes to reset palette availability and rebuild the palette menu. The viewVisibility
 * field is shared state read by every palette method, so it must be assigned before the pane is
 * rebuilt. Data model changes arrive in dataModelChanged, which either forwards selection changes
 * to the event handler or asks each shown view whether it needs rebuilding.
 */
package com.qualara.vis.modelviewer.component;

import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.GraphboardPool;
import com.qualara.vis.graphboard.palette.GeneralPalette;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.palette.PropertyPalette;
import com.qualara.vis.graphboard.property.ElementPropertyPane;
import com.qualara.vis.graphboard.property.PropertyPane;
import com.qualara.vis.graphboard.property.PropertyPaneEnabler;
import com.qualara.vis.graphboard.util.MultiBorderLayout;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.component.palette.ViewCommonPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangePerformer;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.interactivity.GraphSelectionController;
import com.qualara.vis.modelviewer.interactivity.TableCellFocusController;
import com.qualara.vis.modelviewer.main.LaunchingActionEvent;
import com.qualara.vis.modelviewer.main.MVActionEventHandler;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.main.SelectionActionEvent;
import com.qualara.vis.modelviewer.main.ThrowableHandler;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPalette;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.sun.java.swing.plaf.windows.WindowsSplitPaneUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.undo.UndoManager;

@Copyright
public class ModelViewerUIComponentImpl extends ModelViewerUIComponent implements DataModelChangePerformer {

	/**
	 * Minimum graphboard sizes; the framework UI clears the main board's minimum and
	 * removeCommonFeaturesForFrameworkUI restores it from these values.
	 */
	private static final int MAIN_MINIMUMWIDTH = 520;
	private static final int AUX_MINIMUMWIDTH = 300;
	private static final int MINIMUM_HEIGHT = 400;
	/**
	 * Thresholds for forceToScroll: a board narrower or shorter than 400 px makes a view with an
	 * altering method switch to scrolling.
	 */
	private static final int FITTOSIZE_MINIMUM_HEIGHT = 400;
	private static final int FITTOSIZE_MINIMUM_WIDTH = 400; 
	
	private final Graphboard mainGraphboard;
	private final Graphboard auxGraphboard;
	private boolean showPalette = true;
	/**
	 * Layout mode last chosen by setViewVisibility; null until the constructor's call to
	 * setInternalLayoutForContents assigns it.
	 */
	private ViewVisibility viewVisibility = null;

	
	private final ViewSwitcher viewSwitcher;
	private final DataModel dataModel;
	private final MVActionEventHandler eventHandler;
	private JMenu paletteMenu;
	private UndoManager undoManager = new UndoManager();
	/**
	 * Component that initPane last added at CENTER; it is emptied and removed before each rebuild.
	 */
	private JComponent toplevelComponent = null;
	
	private InteractionMedia media;
	
	private ViewCommonPalette mainViewCommonPalette;
	private ViewCommonPalette auxViewCommonPalette;
	
	private JSplitPane frameworkSplit;
	private IconPanel iconPanel = null;
	/**
	 * Set by addCommonFeaturesForFrameworkUI, so the listener and controllers are only removed
	 * after they were added.
	 */
	private boolean isCommonFeaturesAdded = false;
	private GraphSelectionController graphSelection = null;
	private TableCellFocusController tableCellFocus = null;
	private JToolBar commonToolbar;
	private JPanel frameworkPanel;
	/**
	 * Replaced on each updateFrameworkPanel call, so it stays null until the framework layout has
	 * been built once.
	 */
	private EnsembleModelSettingChangeTracker ensembleTracker = null;

	
	/**
	 * Passes null handlers, so handleCFevent consumes selection changes without forwarding them
	 * anywhere.
	 */
	public ModelViewerUIComponentImpl(final Graphboard mainGraphboard, final Graphboard auxGraphboard, final ViewSwitcher viewSwitcher, final DataModel dataModel) {
		this(null, null, mainGraphboard, auxGraphboard, viewSwitcher, dataModel);
	}

	public ModelViewerUIComponentImpl(final ThrowableHandler handler, final MVActionEventHandler eventHandler, final Graphboard mainGraphboard, final Graphboard auxGraphboard, final ViewSwitcher viewSwitcher, final DataModel dataModel) {
		super();
		this.dataModel = dataModel;
		this.viewSwitcher = viewSwitcher;
		this.eventHandler = eventHandler;
		this.mainGraphboard = mainGraphboard;
		this.auxGraphboard = auxGraphboard;

		// The cast requires the view switcher to be a ModelViewer; any other implementation throws
		// ClassCastException here.
		this.paletteMenu = new JMenu(ModelViewerInternationalization.getLocalizedMessage("palette", ((ModelViewer)viewSwitcher).getUILocale()));
		
		mainViewCommonPalette = new ViewCommonPalette("viewcommon", mainGraphboard, dataModel, viewSwitcher, true);
		mainGraphboard.addToolBar(mainViewCommonPalette);

		auxViewCommonPalette = new ViewCommonPalette("viewcommon", this.auxGraphboard, dataModel, viewSwitcher, false);
		auxGraphboard.addToolBar(auxViewCommonPalette);
		
		// The palettes must already be on both graphboards here, because building the layout
		// resets them through updatePalettes.
		setInternalLayoutForContents();
		
		// Initial minimum sizes; addCommonFeaturesForFrameworkUI clears the main board's minimum
		// while the framework UI is active.
		mainGraphboard.setMinimumSize( new Dimension(MAIN_MINIMUMWIDTH, MINIMUM_HEIGHT) );
		auxGraphboard.setMinimumSize( new Dimension(AUX_MINIMUMWIDTH, MINIMUM_HEIGHT) );
		
		// special enabler for element properties in Knn model
		addSpecialEnablerForElementProperties(mainGraphboard);
		
		// One adapter serves both boards and tells them apart by the event source.
		ComponentResizeAdapter adapter = new ComponentResizeAdapter();
		mainGraphboard.addComponentListener(adapter);
		auxGraphboard.addComponentListener(adapter);
		
		this.media = new InteractionMedia(this);
	}
	
	/**
	 * Installs on each PropertyPalette of the board an enabler that hides ElementPropertyPane only
	 * while the main view is KNN_FEATURESPACE; the view is looked up on every enable call, so
	 * later view switches are respected.
	 */
	private void addSpecialEnablerForElementProperties(Graphboard board){
		List palettes = board.getPalettes();
		if(null == palettes || 0 == palettes.size()){
			return ;
		}
		for(Object next : palettes){
			if(! (next instanceof PropertyPalette)){
				continue;
			}
			
			((PropertyPalette) next).setPaneEnabler(new PropertyPaneEnabler() {
				public boolean enable(PropertyPane pane) {
					View mainView = getMainView();
					if(mainView == null || mainView.getType() != ViewType.KNN_FEATURESPACE)
					return true;
				
					return !(pane instanceof ElementPropertyPane);
				}
			});
			
			
			
		}
	}
	
	/**
	 * Maps the shown views to a layout: neither shown gives NONE, only the auxiliary gives
	 * AUXILIARY, both give BOTH, and only the main gives MAIN, or FRAMEWORK when its model type
	 * uses the framework UI. FRAMEWORK is therefore only ever chosen when no auxiliary view is
	 * shown.
	 */
	public void setInternalLayoutForContents() {
		final View mainView = getMainView();
		final View auxView  = getAuxView();

		ViewVisibility viewVisibility;
		if ( null == mainView && null == auxView) {
			viewVisibility = ViewVisibility.NONE;
		}
		else 
		if ( null == mainView) {
			viewVisibility = ViewVisibility.AUXILIARY;
		}
		else 
		if ( null == auxView) {
			viewVisibility = ViewVisibility.MAIN;
			if(mainView.getDataModel().getModelType().isUsingFrameworkUI())
				viewVisibility = ViewVisibility.FRAMEWORK;
		}
		else {
			viewVisibility = ViewVisibility.BOTH;
		}
		
		setViewVisibility(viewVisibility);
	}
	
	/**
	 *  Rebuilds the top-level component from the given main and auxiliary components.
	 * @param mainComp JComponent instance to be the main or left half of the SplitPane or the only one as the case may be 
	 * @param auxComp JComponent instance to be the aux or right half of the SplitPane
	 */
	private void initPane(JComponent mainComp, JComponent auxComp) {
		// Empties and detaches the old container so the graphboards it held can be placed in the
		// new one.
		if (null != toplevelComponent) {
			toplevelComponent.removeAll();
			remove(toplevelComponent);
		}
		
		if (null == mainComp && null == auxComp) {
			JLabel label = new JLabel();
			// The placeholder text is padded with leading spaces.
			final String text = "                                         " + ModelViewerInternationalization.getLocalizedMessage("nullPMML", ((ModelViewer)viewSwitcher).getUILocale());
			label.setText(text);
			toplevelComponent = label;
		}
		else if (null != mainComp && null != auxComp) {
			// Resize weight 0.2 gives the main pane 20% of any extra width, the auxiliary pane
			// 80%.
			toplevelComponent = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainComp, auxComp );
			((JSplitPane)toplevelComponent).setOneTouchExpandable(true);
			((JSplitPane)toplevelComponent).setResizeWeight(0.2);
			
			// Shift+F6 toggles focus between the panes
			KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6,KeyEvent.SHIFT_MASK);
			// Registered for WHEN_IN_FOCUSED_WINDOW so the keystroke works whichever child
			// currently has focus.
			toplevelComponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "toggleFocus");
		}
		else {
			// Exactly one component is non-null here; it fills a BorderLayout panel.
			JComponent comp = (null != mainComp) ? mainComp : auxComp;
			toplevelComponent = new JPanel(new BorderLayout());
			toplevelComponent.add(comp, BorderLayout.CENTER);
		}
		
		add(toplevelComponent, BorderLayout.CENTER);
		
		// A null view satisfies every side condition in updatePalettes, so palettes for all shown
		// sides are reset.
		updatePalettes(null);
	}
	
	public Graphboard getGraphboard(final boolean isMainView) {
		return (isMainView) ? mainGraphboard : auxGraphboard;
	}

	public void updateUILocale() {
		if ( null != mainViewCommonPalette) { 
			mainViewCommonPalette.uiLocaleChanged();
		}
		if ( null != auxViewCommonPalette) {
			auxViewCommonPalette.uiLocaleChanged();
		}
		// Both boards take their input locale from the UI locale, not the output locale.
		mainGraphboard.setInputLocale(dataModel.getUiLocale());
		auxGraphboard.setInputLocale(dataModel.getUiLocale());
	}

	public void updateOutputLocale() {
		mainGraphboard.setOutputLocale(dataModel.getOutputLocale());
		auxGraphboard.setOutputLocale(dataModel.getOutputLocale());
		
		View currentMain = getMainView();
		if(currentMain != null){
			// Shown views are rebuilt with NORMAL so their output reflects the new output locale.
			viewSwitcher.showView(currentMain.getName(), true, RebuildMethod.NORMAL);
		}
		
		View currentAux = getAuxView();
		if(currentAux != null){
			viewSwitcher.showView(currentAux.getName(), false, RebuildMethod.NORMAL);
		}
		// The icon panel is only rebuilt while the framework layout is active.
		if(viewVisibility ==  ViewVisibility.FRAMEWORK && null != iconPanel){
			iconPanel.rebuild();			
		}
	}
	
	/**
	 * getShownView with false selects the auxiliary view; getMainView passes true.
	 */
	public View getAuxView() {
		final List views = viewSwitcher.getViews();
		return View.getShownView(views, false);
	}
	
	public View getMainView() {
		final List views = viewSwitcher.getViews();
		return View.getShownView(views, true);
	}
	
	public View getCurrentView(boolean isMainView){
		return isMainView ? getMainView() : getAuxView();
	}

	public JMenu getPaletteMenu() {
		return paletteMenu;
	}
	
	public UndoManager getUndoManager() {
		return undoManager;
	}
	
	public void setUndoManager(final UndoManager undoManager) {
		this.undoManager = undoManager;
	}
	
	/**
	 * Returning early on an unchanged mode avoids resetting all palettes and the menu.
	 */
	public void setPaletteMode(final boolean showPalette) {
		
		if (showPalette == this.showPalette ) {
			return;
		}
		this.showPalette = showPalette;
		updatePalettes(null);
		
	}
	
	public boolean getPaletteMode() {
		return showPalette;
	}

	/**
	 * Each mode runs initPane once; FRAMEWORK first builds the framework panel and then shows it
	 * alone as the main component. The two-pane focus manager receives null for boards not shown,
	 * both of them for NONE.
	 */
	public void setViewVisibility(final ViewVisibility viewVisibility) {
		
		// Must be assigned before initPane, because initPane calls updatePalettes, which reads
		// this field.
		this.viewVisibility = viewVisibility;
	
		
		Graphboard mainToInit = null;
		Graphboard auxToInit = null;
		
		if ( viewVisibility == ViewVisibility.NONE ) {
			initPane(null, null);
		}
		
		if ( viewVisibility == ViewVisibility.BOTH ) {
			initPane(mainGraphboard, auxGraphboard);
			mainToInit = mainGraphboard;
			auxToInit = auxGraphboard;
		}
		
		if ( viewVisibility == ViewVisibility.MAIN ) {
			initPane(mainGraphboard, null);
			mainToInit = mainGraphboard;
		}
		
		if ( viewVisibility == ViewVisibility.AUXILIARY ) {
			initPane(null, auxGraphboard);
			auxToInit = auxGraphboard;
		}
		
		// Order matters: initFrameworkPanel creates the icon panel, split pane and toolbar that
		// updateFrameworkPanel fills, the focus manager uses, and addCommonFeaturesForFrameworkUI
		// registers as a model listener.
		if ( viewVisibility == ViewVisibility.FRAMEWORK) {
			initFrameworkPanel();
			updateFrameworkPanel();
			initPane(frameworkPanel,null);
			FrameworkComponentFocusManager m = new FrameworkComponentFocusManager(dataModel, this, frameworkSplit, iconPanel, commonToolbar, mainGraphboard);
			m.buildManagement();
			addCommonFeaturesForFrameworkUI();
		}
		else{
			TwoPaneComponentFocusManager m = new TwoPaneComponentFocusManager(dataModel, this ,  toplevelComponent, mainToInit, auxToInit);
			m.buildManagement();
		}
		
		mainGraphboard.invalidate();
		auxGraphboard.invalidate();
		
		mainGraphboard.getVisualizationComponent().refresh();
		auxGraphboard.getVisualizationComponent().refresh();
		
		// The window ancestor is null while the component is not yet in a window, for example
		// during construction.
		final Window parent = SwingUtilities.getWindowAncestor(this);
		if ( parent != null ) {
			parent.validate();
		}
	}

	private void initFrameworkPanel(){
		// Initial divider location and width passed to the icon panel, in pixels.
		int scrollBarWidth = 150;
		
		this.frameworkPanel = new JPanel();
		frameworkPanel.setLayout(new MultiBorderLayout());

		iconPanel = new IconPanel(viewSwitcher, scrollBarWidth, dataModel);
		frameworkSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		// On Windows look and feel, use the icon split pane UI instead
        if( System.getProperty( "os.name", "unknown" ).toLowerCase().startsWith("win") && frameworkSplit.getUI() instanceof WindowsSplitPaneUI )
        	frameworkSplit.setUI( new IconSplitPaneUI() );
		

		// Keeps the divider between 100 and 250 px. The icon panel first sees the raw value;
		// setDividerLocation then fires a second event with the clamped one, e.g. dragging to 300
		// calls updateWidth(300), then updateWidth(250).
		frameworkSplit.addPropertyChangeListener(new PropertyChangeListener(){
			private int minimum = 100;
			private int maximum = 250;

			public void propertyChange(PropertyChangeEvent evt) {
				String proName = evt.getPropertyName();
				if (proName.equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
					Integer divide = (Integer)evt.getNewValue();
					iconPanel.updateWidth(divide);
					if(divide>maximum){
						frameworkSplit.setDividerLocation(maximum);
					}
					if(divide<minimum){
						frameworkSplit.setDividerLocation(minimum);
					}
				}
			}
		});
		this.frameworkSplit.setLeftComponent(iconPanel);

		frameworkSplit.setOneTouchExpandable(false);
		frameworkSplit.setDividerLocation(scrollBarWidth);
		

		// Added at NORTH here; updateFrameworkPanel removes it again when it ends up with no
		// components.
		this.commonToolbar = new CommonToolbar(this.mainGraphboard);
		
		frameworkPanel.add(commonToolbar, BorderLayout.NORTH);
		frameworkPanel.add(frameworkSplit, BorderLayout.CENTER);
	}
	
	/**
	 * Each board is destroyed in its own try block, so a failure on the main board does not skip
	 * the auxiliary one; afterwards children are removed and undo history is discarded.
	 */
	public void release(){
		try{
			mainGraphboard.destroy();	
		}catch(Exception e){
			System.err.println("Error when destroy mainGraphboard!");
		}

		try{
			auxGraphboard.destroy();
		}catch(Exception e){
			System.err.println("Error when destroy auxGraphboard!");
		}

		removeAll();
		
		undoManager.discardAllEdits();
	}
	
	/**
	 * E.g. a 1920x1080 screen gives 1344 x 667.44, which Dimension.setSize rounds up to 1344 x
	 * 668.
	 */
	@Override
	public Dimension getPreferredSize() {
		
		// 70% of Screen Width, 61.8% of Screen Height
		final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimension = new Dimension();
		dimension.setSize(screen.getWidth() * .70, screen.getHeight() * .618);
		return dimension;
	}
	
	/**
	 * Only undoes the framework-specific listener, controllers and minimum-size change.
	 */
	public void resetGraphboard(){
		if(mainGraphboard != null){
			removeCommonFeaturesForFrameworkUI();
		}
		
	}
	
	/**
	 * A main view change goes through updatePalettes, which also resets the auxiliary side when
	 * the view affects the other side and rebuilds the palette menu; an auxiliary change does
	 * neither.
	 */
	public void shownViewWasChanged(final View view) {
		if ( view.isMainView() ) {
			updatePalettes(view);
		}
		else {
			updateAuxPalette(view);
		}
		
		validate();
	}
	
	public void dataModelChanged(final DataModelChangeType changeType) {
		// Selection changes are consumed by handleCFevent; all other changes rebuild whichever
		// shown view asks for it, using the rebuild method that view returns.
		if(!handleCFevent(changeType)){
			final View mainView = getMainView();
			if ( null != mainView ) {
				RebuildMethod action = mainView.needsRebuildForChange( changeType );
				if ( action != RebuildMethod.NONE ) {
					viewSwitcher.showView(mainView.getName(), true, action);
				}
			}
			final View auxView = getAuxView();
			if ( null != auxView ) {
				RebuildMethod action = auxView.needsRebuildForChange( changeType );
				if ( action != RebuildMethod.NONE ) {
					viewSwitcher.showView(auxView.getName(), false,action);
				}
			}
			
			// Listeners on the ModelViewer are notified only after the views were rebuilt, and
			// never for selection changes.
			if(viewSwitcher instanceof ModelViewer ){
				((ModelViewer)viewSwitcher).fireDataModelChanged(changeType);
			}
		}
	}

	public ViewSwitcher getViewSwitcher() {
		return viewSwitcher;
	}

	/**
	 * Prefers the main view's data model, then the auxiliary view's, and returns null when neither
	 * view is shown; this can differ from the dataModel field.
	 */
	public DataModel getDataModel(){
		View v = getMainView();
		if(null != v){
			return v.getDataModel();
		}
		
		v = getAuxView();
		if(null != v){
			return v.getDataModel();
		}
		
		return null;
	}

	public InteractionMedia getInteractionMedia(){
		return media;
	}
	
	/**
	 * E.g. a view with an altering method on a 600x350 board gives true, since 350 is below 400;
	 * views without an altering method always give false.
	 */
	public boolean forceToScroll(View view, Graphboard board){
		boolean force = false;
		if(view.isAlteringMethod()){			
			force = (board.getWidth()<FITTOSIZE_MINIMUM_WIDTH || board.getHeight()<FITTOSIZE_MINIMUM_HEIGHT );	
		}
		return force;
	}

	/**
	 * Without user sources the board's model is serialized directly; with them the specification
	 * is converted by ConvertToEmbeddedAction and serialized through a graphboard borrowed from
	 * the pool.
	 */
	public void serializeGraphboard(OutputStream os, Graphboard gboard) throws VisualizationException, NviznModelException, IOException{
		
		List userSources = new ArrayList(gboard.getUserSources());
		
		if(userSources.size() > 0){
			VisualizationSpecification spec = gboard.getVisualizationComponent().getVisualization().getSpecification();
			
			ConvertToEmbeddedAction convertAction = new ConvertToEmbeddedAction(userSources);
			convertAction.modifyWhole(spec);
			
			GraphboardPool provider = GraphboardPool.getInstance(1);
			Graphboard converter = provider.get();
			converter.getModel().setBase(spec.toXml(), true);
			converter.getModel().serialize(os);
			// The pooled graphboard is returned after serialization.
			provider.release(converter);
		}else{
			gboard.getModel().serialize(os);
		}
	}
	
	public void setErrorHandler(final VisualizationComponentErrorHandler errorHandler) {
		if ( null != mainGraphboard ) {
			mainGraphboard.setErrorHandler(errorHandler);
		}
		if ( null != auxGraphboard ) {
			auxGraphboard.setErrorHandler(errorHandler);
		}
	}
	
	/**
	 * Enables or disables both mode actions; when activating, edit mode is made active if the
	 * board allows editing, otherwise interactive mode. Deactivating leaves the active flags
	 * unchanged.
	 */
	public void changeEditModeState(final boolean forMain, final boolean active) {
		final Graphboard board = getGraphboard(forMain);
		if ( null == board) {
			return;
		}
		
		board.getSwingActions().INTERACTIVE_MODE.setEnabled(active);
		board.getSwingActions().EDIT_MODE.setEnabled(active);
		if ( active ) {
			if ( board.isEditEnabled()) {
				board.getSwingActions().EDIT_MODE.setActive(active);
			}
			else {
				board.getSwingActions().INTERACTIVE_MODE.setActive(active);
			}
		}
	}

	private void addCommonFeaturesForFrameworkUI(){

		mainGraphboard.getModel().addListener(iconPanel);
		if(graphSelection == null || tableCellFocus == null){
			// Controllers are created once, bound to the data model current at that time, and
			// reused on later entries into the framework UI.
			graphSelection = new GraphSelectionController(getDataModel(), mainGraphboard.getVisualizationComponent());
			tableCellFocus = new TableCellFocusController(getDataModel(), mainGraphboard.getVisualizationComponent());
		}
		
		mainGraphboard.getVisualizationComponent().getVisualization().addUserController(graphSelection);
		mainGraphboard.getVisualizationComponent().getVisualization().addUserController(tableCellFocus);
		
		// While in framework UI, the minimum size is reset to null.
		mainGraphboard.setMinimumSize(null);
		
		isCommonFeaturesAdded = true;
	}
	
	/**
	 * Reverses addCommonFeaturesForFrameworkUI and restores the main board's original minimum
	 * size; a call without a prior add does nothing.
	 */
	private void removeCommonFeaturesForFrameworkUI() {
		if (!isCommonFeaturesAdded) {
			return;
		}
		
		// When leaving the framework UI, the minimum size is restored to its initial value.
		mainGraphboard.setMinimumSize( new Dimension(MAIN_MINIMUMWIDTH, MINIMUM_HEIGHT) );
		
		mainGraphboard.getModel().removeListener(iconPanel);
		mainGraphboard.getVisualizationComponent().getVisualization().removeUserController(graphSelection);
		mainGraphboard.getVisualizationComponent().getVisualization().removeUserController(tableCellFocus);
		isCommonFeaturesAdded = false;
	}
	
	/**
	 * Returns true when the change was consumed here. Without an event handler, which the
	 * four-argument constructor never provides, the change is consumed without being forwarded.
	 */
	private boolean handleCFevent(DataModelChangeType changeType){
		if(changeType == DataModelChangeType.MODEL_SELECTION_CHANGED){
			if(this.eventHandler != null)
				this.eventHandler.fireMVActionEvent(new LaunchingActionEvent(this, getDataModel().getModelID()));
			return true;
		}else if(changeType == DataModelChangeType.BRUSH_SELECTION_CHANGED){
			if(this.eventHandler != null)
				this.eventHandler.fireMVActionEvent(new SelectionActionEvent(this));
			return true;
		}
		return false;
	}

	/**
	 * Resets the auxiliary palettes only when the auxiliary side is shown and the view belongs to
	 * it or affects the other side; the palette menu is not rebuilt here.
	 */
	private void updateAuxPalette( final View view ) {
				
		if ( ViewVisibility.AUXILIARY == viewVisibility || ViewVisibility.BOTH == viewVisibility ) {
			if ( ( null == view || ! view.isMainView() || view.affectSide() )) {
				resetPalettes(getAuxView(), auxGraphboard);
				auxViewCommonPalette.resetPalette();
			}
		}
	}

	/**
	 * A null view resets every shown side; a main view resets the main side, and the auxiliary
	 * side too when it affects the other side. E.g. in BOTH, a main view with affectSide true
	 * resets both sides.
	 */
	private void updatePalettes(final View view) {
		
		if ( ViewVisibility.MAIN == viewVisibility
		||   ViewVisibility.BOTH == viewVisibility
	    ||   ViewVisibility.FRAMEWORK == viewVisibility) {
			if ( (null == view || view.isMainView() || view.affectSide() )) {
				resetPalettes(getMainView(), mainGraphboard);
				mainViewCommonPalette.resetPalette();
			}
		}
		
		if ( ViewVisibility.AUXILIARY == viewVisibility
		||   ViewVisibility.BOTH == viewVisibility ) {
			if ( (null == view || ! view.isMainView() || view.affectSide())  ) {
				resetPalettes(getAuxView(), auxGraphboard);
				auxViewCommonPalette.resetPalette();
			}
		}
		
		updatePalettesMenu();		
	}
	
	/**
	 * The view must not be null, as it supplies each palette's availability by ID. The main common
	 * palette and general palettes are forced unavailable in the framework UI, otherwise their
	 * menu items are enabled and checked; with palettes turned off every palette is unavailable.
	 */
	private void resetPalettes(final View view, final Graphboard gb){
		final List toolBars = gb.getPalettes();
		for ( Iterator it = toolBars.iterator(); it.hasNext(); ) {
			final GraphboardToolBar toolBar = (GraphboardToolBar)it.next();
			GraphboardToolBar.Behavior avail = view.getPaletteAvailability(toolBar.getID());
			
			if(toolBar == mainViewCommonPalette || toolBar instanceof GeneralPalette) {
				if(viewVisibility == ViewVisibility.FRAMEWORK){
					// hidden in the framework UI
					avail = GraphboardToolBar.Behavior.UNAVAILABLE;
				}else{
					toolBar.getCheckBoxMenuItem().setEnabled(true);
					toolBar.getCheckBoxMenuItem().setSelected(true);	
				}
			}

			toolBar.setAvailability(showPalette ? avail : GraphboardToolBar.Behavior.UNAVAILABLE);
		}
	}
	
	/**
	 * Rebuilds the menu from available palettes, main board first, skipping view custom palettes.
	 * An auxiliary palette whose ID is already in the menu gets no second item; the main item
	 * instead drives its visibility through synchPalettesForMainAux.
	 */
	private void updatePalettesMenu(){
		paletteMenu.removeAll();
		
		Collection installedPalettes = new ArrayList();
		if (ViewVisibility.MAIN == viewVisibility
		||   ViewVisibility.BOTH == viewVisibility
		||	 ViewVisibility.FRAMEWORK== viewVisibility) {
			final List toolBars = mainGraphboard.getPalettes();
			for ( Iterator it = toolBars.iterator(); it.hasNext(); ) {
				final GraphboardToolBar toolBar = (GraphboardToolBar)it.next();
				if ( toolBar instanceof ViewCustomPalette ) {
					continue;
				}
				if(toolBar.getAvailability() != GraphboardToolBar.Behavior.UNAVAILABLE){
					toolBar.setVisible(true);
					installedPalettes.add(toolBar.getID());
					paletteMenu.add(toolBar.getCheckBoxMenuItem());
				}
			}
		}
		
		if ( ViewVisibility.AUXILIARY == viewVisibility
	    ||	 ViewVisibility.BOTH == viewVisibility ) {
			final List toolBars = auxGraphboard.getPalettes();
			for ( Iterator it = toolBars.iterator(); it.hasNext(); ) {
				final GraphboardToolBar toolBar = (GraphboardToolBar)it.next();
				if ( toolBar instanceof ViewCustomPalette ) {
					continue;
				}
				if(toolBar.getAvailability() != GraphboardToolBar.Behavior.UNAVAILABLE){
					toolBar.setVisible(true);					
					if(!installedPalettes.contains(toolBar.getID())){
						paletteMenu.add(toolBar.getCheckBoxMenuItem());
						installedPalettes.add(toolBar.getID());
					}else{
						synchPalettesForMainAux(toolBar);
					}	
				}
			}
		}
		// Firing false to true makes listeners see a change on every rebuild.
		paletteMenu.firePropertyChange("paletteMenuUpdate", false, true);
	}
	
	/**
	 * Attaches to each main palette with the same ID a listener that mirrors its checkbox state
	 * onto the auxiliary toolbar's visibility.
	 */
	private void synchPalettesForMainAux(GraphboardToolBar auxToolBar){
		final List toolBars = mainGraphboard.getPalettes();
		for ( Iterator it = toolBars.iterator(); it.hasNext(); ) {
			final GraphboardToolBar toolBar = (GraphboardToolBar)it.next();
			if(toolBar.getID().equals(auxToolBar.getID())){
				final PaletteChangeListener listener = new PaletteChangeListener(auxToolBar);
				toolBar.getCheckBoxMenuItem().addChangeListener(listener);
			}
		}
	}
	
	
	/**
	 * Places the main board on the right of the split only if it is not already there, first
	 * giving every enclosing scroll pane of its visualization a 20 px vertical unit increment.
	 * Then the toolbar is refilled from the model's menus with a fresh tracker, dropped when empty
	 * and re-added at NORTH otherwise.
	 */
	private void updateFrameworkPanel(){
		iconPanel.rebuild();
		
		Component old = frameworkSplit.getRightComponent();
		if(mainGraphboard != old){
			Container component = mainGraphboard.getVisualizationComponent().getJComponent();
			Container parent = component;
			while(parent != null){
				if(parent instanceof JScrollPane){
					((JScrollPane) parent).getVerticalScrollBar().setUnitIncrement(20);
				}
					
			parent = parent.getParent();
			}	
			frameworkSplit.setRightComponent(mainGraphboard);
		}
		
		commonToolbar.removeAll();
		
		ensembleTracker = new EnsembleModelSettingChangeTracker();
		
		for (Component c : ModelViewerSwingUtils.getMenusForModel(getDataModel(), ensembleTracker)) {
			commonToolbar.add(c);
		}

		commonToolbar.invalidate();
		commonToolbar.revalidate();
		if(commonToolbar.getComponentCount() == 0){
			frameworkPanel.remove(commonToolbar);
		}else if(!frameworkPanel.isAncestorOf(commonToolbar)){
			frameworkPanel.add(commonToolbar, BorderLayout.NORTH);
		}
	}
	
	/**
	 * Delegates to the tracker created by the latest updateFrameworkPanel call.
	 */
	public boolean isSettingChanged() {
		return this.ensembleTracker.isSettingChanged();
	}
	
	public void applySettingChanged() {
		ensembleTracker.applySettingChange();
	}

	
	
	/**
	 * Mirrors a main palette's menu checkbox onto the auxiliary palette with the same ID.
	 */
	class PaletteChangeListener implements ChangeListener {
	
		private GraphboardToolBar sameToolBarinAux;
		public PaletteChangeListener(GraphboardToolBar toolbar){
			this.sameToolBarinAux = toolbar;
		}
		
		public void stateChanged(ChangeEvent e) {
			JCheckBoxMenuItem item = (JCheckBoxMenuItem)e.getSource();
			// The event source is the main palette's JCheckBoxMenuItem the listener was attached
			// to.
			this.sameToolBarinAux.setVisible(item.isSelected());
		}
	}
	
	/**
	 * Toolbar with ID "general", always available, titled from the data model's UI locale when
	 * constructed and limited to north or south placement.
	 */
	@SuppressWarnings("serial")
	class CommonToolbar extends GraphboardToolBar {
		
		protected CommonToolbar(Graphboard graphboard) {
			super("general", graphboard, true, Behavior.ALWAYS_AVAILABLE);
			this.setName(ModelViewerInternationalization.getLocalizedMessage("viewIndependentToolbarTitle", dataModel.getUiLocale()));
		}

		public String[] getValidOrientation() {
			return new String[]{BorderLayout.SOUTH, BorderLayout.NORTH};
		}
	}
	
	/**
	 * On resize, a view with an altering method gets the navigation method matching forceToScroll,
	 * e.g. shrinking the board to 380 px wide asks for getMethodToUse(true). The method is set
	 * only when it differs from the view's current one.
	 */
	class ComponentResizeAdapter extends ComponentAdapter{
		public void componentResized(ComponentEvent e){
			if(e.getSource() instanceof Graphboard){

				Graphboard board = (Graphboard)e.getSource();	
				View view = null;
				if(board == mainGraphboard){
					view = getMainView();
				}else{
					view = ModelViewerUIComponentImpl.this.getAuxView();
				}
				if(null != view){
					if(view.isAlteringMethod()){
						boolean scroll = forceToScroll(view, board);
						ComponentNavigation.Method shouldUseDesiredMethod = view.getMethodToUse(scroll);
						if ( shouldUseDesiredMethod != view.getMethod() ) {
							board.getVisualizationComponent().getNavigation().setMethod(shouldUseDesiredMethod);
						}
					}
				}
			}
		}
	}
}
