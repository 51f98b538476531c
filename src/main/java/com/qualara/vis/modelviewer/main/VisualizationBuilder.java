/*
 * Builds the model viewer's charts. Graphboards are taken from a GraphboardPool and given the
 * default base style sheet, a white background, Ctrl+C copy through a ModelViewerTransferHandler
 * and some disabled keys, and are then filled with a view through the BuildViewScheduler.
 * makeUIComponent pairs a main graphboard with a table graphboard inside a
 * ModelViewerUIComponentImpl, and updateUIComponent later reloads both. A graphboard that fails to
 * build is handed back with release. The brushing methods read the current selection back out of
 * the component, checking the main chart before the table.
 */
package com.qualara.vis.modelviewer.main;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.action.interactivity.BrushingInfo;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.GraphboardPool;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.component.ViewSwitcher;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.interactivity.ModelViewerTransferHandler;
import com.qualara.vis.modelviewer.interactivity.UserEditedChart;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.resource.ViewResource;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.util.Log;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

/*
 * The VisualizationBuilder class encapsulates logic to create Visualizations,
 * Graphboards and the ModelViewerUIComponentImpl, which is a JComponent based on the 
 * Graphboard.
 */

@Copyright
public class VisualizationBuilder {
	
	/**
	 * Every graphboard made here comes from this pool: makeGraphboard takes one and release
	 * returns it.
	 */
	private final GraphboardPool pool;
	/**
	 * Every view load is handed to this scheduler through loadIntoGraphboard instead of being
	 * built here.
	 */
	private final BuildViewScheduler buildScheduler;
	
	public VisualizationBuilder() {
		this.pool = GraphboardPool.getInstance(2);
		this.buildScheduler = new BuildViewScheduler();
	}
	
    public ModelViewerUIComponentImpl makeUIComponent(ViewSwitcher viewSwitcher, List<View> views, DataModel dm, ModelViewerImpl mVI, VisualizationComponentErrorHandler  errdlgHandler) throws ModelViewerException{
    	// If building the main graphboard throws, makeGraphboard has already returned that
    	// graphboard to the pool.
    	Graphboard gb = makeGraphboard(View.getShownView(views, true), null, dm);
    	Graphboard tablegb = null;
    	// If building the table graphboard throws, tablegb stays null and the finally block
    	// releases gb, so the first pooled graphboard is not lost while the exception still
    	// propagates.
    	try {
    		tablegb = makeGraphboard(View.getShownView(views, false), null, dm);
    	} finally {
    		if (tablegb == null) {
    			release(gb);
    		}
    	}
    	// Both graphboards are non-null here and share one error handler.
    	gb.setErrorHandler(errdlgHandler);
    	tablegb.setErrorHandler(errdlgHandler);
        ModelViewerUIComponentImpl modelViewerUIComponent = new ModelViewerUIComponentImpl(mVI, mVI, gb, tablegb, viewSwitcher, dm);
        // Each graphboard gets its own UserEditedChart listener, flagged true for the main chart
        // and false for the table.
        gb.getModel().addListener(new UserEditedChart(modelViewerUIComponent, gb, true));
        tablegb.getModel().addListener(new UserEditedChart(modelViewerUIComponent, tablegb, false));
        return modelViewerUIComponent;
    }
    
	/**
	 * Make Visualization object for the given view and assign source to it.
	 */
	public Visualization makeVisualization(View view) throws VisualizationException {
        // Sources and specification are both taken for the data model's output language. The
        // locale and default style are set on the specification only after the visualization has
        // been made from it.
        List<Source>sources = view.getSources(view.getDataModel().getOutputLanguage());
        VisualizationSpecification vs = view.getSpecification(view.getDataModel().getOutputLanguage());
       	Visualization vis = VisualizationFactory.getInstance().makeVisualization(vs);
        if(null!=sources)
            for(Source source : sources)
                vis.addUserSource(source);
        vs.setLocale(view.getDataModel().getOutputLocale());
        ViewUtil.applyStyle(vs, ViewStyleID.DefaultView);
        
        return vis;
	}
	
	public Graphboard makeGraphboard(View view, ModelViewerUIComponentImpl modelViewerUIComponent, DataModel dataModel) throws ModelViewerException {
		// If loading fails, the pooled graphboard is reset and released to the pool before the
		// exception is passed on.
		Graphboard gb = pool.get();
		ViewResource vr = ViewResourceFactory.getStyleResourceInstance().getViewResource(ViewStyleID.DefaultView);
		// A failure here is only logged, and the graphboard is still configured and loaded with
		// whatever base style sheet it already had.
		try {
		    gb.getModel().setBaseStyleSheet(String.valueOf(vr.getResource()), true);
		} catch (Exception e) {
			Log.severe("Could not set base style sheet to default");
		}
		// Bindings on the visualization component use WHEN_IN_FOCUSED_WINDOW, so they fire
		// whenever its window has focus.
		JComponent visComponent = gb.getVisualizationComponent().getJComponent();
		ModelViewerTransferHandler transferHandler = new ModelViewerTransferHandler(gb, dataModel);
		InputMap inputMap = visComponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = visComponent.getActionMap();
		InputMap zoneInputMap = gb.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		gb.getZoneController();
        // Use Transfer handling for copy / paste.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK), "none");
		// Ctrl+C maps to the name of the Swing copy action, and the action map binds that name to
		// TransferHandler's copy action, which then works through the ModelViewerTransferHandler
		// set on this component below.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK), TransferHandler.getCopyAction().getValue(Action.NAME));
		actionMap.put(TransferHandler.getCopyAction().getValue(Action.NAME), TransferHandler.getCopyAction());
		// Binding F2 to "none" follows the Swing convention for disabling a key, here on the
		// graphboard's own input map.
		zoneInputMap.put(KeyStroke.getKeyStroke("F2"), "none");
		visComponent.setBackground(Color.white);
		gb.setBackground(Color.white);
		visComponent.setTransferHandler(transferHandler);
		try {
			loadIntoGraphboard(view, gb, modelViewerUIComponent, RebuildMethod.RESET);
		} catch (ModelViewerException e) {
			gb.reset();
			release(gb);
			throw e;
		}
		return gb;
	}
    
	/**
	 * The model view loads into the main graphboard and the table view into the table graphboard,
	 * both with RESET, and only then is the layout redone. If the first load throws, the second
	 * load and the layout are skipped.
	 */
	public void updateUIComponent(View modelView, View tableView, ModelViewerUIComponentImpl modelViewerUIComponent) throws ModelViewerException {
		loadIntoGraphboard(modelView, modelViewerUIComponent.getGraphboard(true), modelViewerUIComponent, RebuildMethod.RESET);
		loadIntoGraphboard(tableView, modelViewerUIComponent.getGraphboard(false), modelViewerUIComponent, RebuildMethod.RESET);
		modelViewerUIComponent.setInternalLayoutForContents();
	}
    

	public void loadIntoGraphboard(View view, Graphboard gb, ModelViewerUIComponentImpl modelViewerUIComponent, RebuildMethod rebuildMethod) throws ModelViewerException {
		buildScheduler.schedule(view, gb, modelViewerUIComponent, rebuildMethod);
	}
    
    /* 
     * Get the BrushingInfo object.
     * 
     * @return The BrushingInfo object or null if no active brush
     */
    private BrushingInfo getBrushInfo(ModelViewerUIComponentImpl modelViewerUIComponent) {
    	// The main chart is checked first and the table chart second. The first one whose
    	// BrushingInfo has a source wins, and null means neither chart has a brush.
    	Visualization vis = modelViewerUIComponent.getGraphboard(true).getVisualizationComponent().getVisualization();
    	BrushingInfo bi = new BrushingInfo(vis, null);
    	if (bi.getSource() != null) {
    		return bi;
    	} else {
    		vis = modelViewerUIComponent.getGraphboard(false).getVisualizationComponent().getVisualization();
    		bi = new BrushingInfo(vis, null);
    		if (bi.getSource() != null) {
    			return bi;
    		} else {
    			return null;
    		}
    	}
    }
    

    /*
     * Return a list of String arrays containing the data for selected records as well as 
     * the variable names.  The zeroth element in the list contains the String array
     * representing the names of the variables.  Each subsequent array represents a record,
     * the order of the elements in the array being the same as the order of the variable 
     * names in the zeroth element.
     * 
     */
    @SuppressWarnings("boxing")
	public List<String[]> getBrushedSource(ModelViewerUIComponentImpl modelViewerUIComponent) {
    	// The list stays empty, without even a header row, when no brush is active.
    	List<String[]> records = new LinkedList<String[]>();
    	try {
	    	BrushingInfo bi = getBrushInfo(modelViewerUIComponent);
	    	if (bi != null) {
	    		// Augmentation is indexed by row position, and a row counts as selected when its
	    		// value is above zero. For example, augmentation {0, 1.0, 0} yields the header
	    		// plus only the second row.
	    		double augmentation[] = bi.getSource().getAugmentation();
	    		String variables[] = bi.getSource().getVariables();
	    		records.add(variables);
	    		int currentRow = 0;
	    		Iterator<Row>itr = bi.getSource().iterator(null);
	    		while (itr.hasNext()) {
	    			Row row = itr.next();
	    			if (augmentation[currentRow] > 0) {
	    				String datavalues[] = new String[variables.length];
	    				for (int ii=0; ii<variables.length; ii++) {
	    					// Values are read by variable name, so each record follows the
	    					// header's column order.
	    					datavalues[ii] = row.getString(variables[ii]);
	    				}
	    				records.add(datavalues);
	    			}
	    			currentRow++;
	    		}
	    	}
	    	return records;
    	} catch (VisualizationException ex) {
    		// The checked VisualizationException is wrapped in an unchecked one, so callers need
    		// no throws clause.
    		throw new VisualizationRuntimeException(ex);
    	}
    }

    /* 
     * Get the user-selected fields and, for cluster models, the subsets and return the
     * information in a UserSelection object.
     *
     * @return UserSelectionImpl object
     */
    public UserSelectionImpl getBrushedValues(ModelViewerUIComponentImpl modelViewerUIComponent) {
    	// dataValues is never filled and stays null. Fields are the used features for KNN models
    	// and the cluster features for CLUSTER models, and they stay null for other model types.
    	List<Feature>featureList = null;
    	String dataValues[] = null;
    	String fields[] = null;
    	String subsets[] = null;
    	String allsets[] = null;
    	if (modelViewerUIComponent.getDataModel().getModelType() == ModelType.KNN) {
	    	featureList = modelViewerUIComponent.getDataModel().getKnnDataModel().getUsedFeatures();
    	} else if (modelViewerUIComponent.getDataModel().getModelType() == ModelType.CLUSTER){
	    	featureList = modelViewerUIComponent.getDataModel().getClusteringModel().getClusterFeatureList();
	    	List<String> selectedSubsets = modelViewerUIComponent.getDataModel().getClusteringModel().getSelectedSubsets();
	    	List<String> allsetsList = modelViewerUIComponent.getDataModel().getClusteringModel().getAllsets();
			// Subsets and allsets are filled only when selected subsets exist. allsetsList must
			// then be non-null.
			if (selectedSubsets != null) {
				subsets = new String[selectedSubsets.size()];
				// toArray fills and returns the presized array, keeping the list order.
				subsets = selectedSubsets.toArray(subsets);
				allsets = new String[allsetsList.size()];
				allsets = allsetsList.toArray(allsets);
			}
    	}
    	if (featureList != null) {
	    	fields = new String[featureList.size()];
	    	int count = 0;
	    	for (Feature feature : featureList) {
	    		fields[count++] = feature.getFeatureName();
	    	}
    	}
        return new UserSelectionImpl(dataValues, fields, subsets, allsets);
    }
    
    public void release(Graphboard gb) {
    	// Any exception from the pool is swallowed. This lets release run in makeUIComponent's
    	// finally block or makeGraphboard's catch without replacing the exception already being
    	// thrown.
    	try {
	    	pool.release(gb);
    	} catch (Exception ex) {
    		// release failures are ignored
    	}
    }
}
