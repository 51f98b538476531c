/*
 * Wraps four cluster sub views, keyed by cluster cells type, and forwards sources, specification
 * and navigation method to whichever sub view the clustering model's current cells type selects.
 * getSpecification adjusts the delegate's result in place. When the main view is horizontal it
 * transposes the cross and facet levels, and it shows the legend style only when some displayed
 * feature has an importance. showBasicOnly carries the outcome of the last getViewAlertMessage
 * call into customizeCustomPaletteComponents, which enables or disables the cells button.
 * Selection drawing merges the name-tab shapes and the cell shape into the data model's selection
 * shapes.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionController;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionShapeUpdater;
import com.qualara.vis.modelviewer.interactivity.HighlightController;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.ExpressionSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <code>ClustersMainView</code> is the main View of the Cluster Viewer; it delegates to the
 * sub view selected by the current cluster cells type.
 * 
 */

@Copyright
public class ClustersMainView extends View implements DrawSelectionShapeUpdater{
	/**
	 * Limit on (features + evaluation fields) × clusters. At or above it, getViewAlertMessage
	 * forces the cellsBasic type; for example 20 features, 0 evaluation fields and 20 clusters
	 * give 400, which triggers it.
	 */
	private final static int maxFeatusByClusters = 400;
	/**
	 * When true, the palette's cells button is disabled on the next customize call.
	 */
	private boolean showBasicOnly = false;
	/**
	 * Locale of the last getSources call; it starts as the JVM default.
	 */
	Locale sourceLocale = Locale.getDefault();
	
	/**
	 * Filled once in the constructor; every delegating method looks up the entry for
	 * getClusterViewType(), so a cells type without an entry yields null here.
	 */
	private Map<DataModel.ClusterViewType, AbstractClustersMainView> views;
    /**
     * Created on the first customize call and reused afterwards.
     */
    private ClusterToolbarPalette toolbarPalette = null;
    /**
     * Built on the first getUserController call and returned unchanged after that.
     */
    private List<Controller> userControllers = null;
	
	/**
	 * Creates a new ClustersMainView, or returns null if there is no clustering model.
	 */
    public static View makeView(DataModel dataModel) {
        // Without a clustering model there is no cluster view, and callers receive null.
        if (dataModel.getClusteringModel() == null) return null;
        // The view type is fixed; the sub view actually shown is chosen later from the model's
        // cells type.
        return new ClustersMainView(ViewType.CLUSTERSBASIC, dataModel);
    }
    
    public ClustersMainView(ViewType viewType, DataModel dataModel) {
    	super(viewType, dataModel);
    	views = new HashMap<DataModel.ClusterViewType, AbstractClustersMainView>();
    	paletteBehavior.put("clustering", GraphboardToolBar.Behavior.ALWAYS_AVAILABLE);
      	// cellsBasic maps to ClusterCenterView and cellsMinimal maps to ClustersBasicView.
      	views.put(DataModel.ClusterViewType.cellsBasic, ClusterCenterView.makeView(dataModel));
    	views.put(DataModel.ClusterViewType.cellsMinimal, ClustersBasicView.makeView(dataModel));
       	views.put(DataModel.ClusterViewType.cellsAbsolute, ClusterAbsDistributionView.makeView(dataModel));
       	views.put(DataModel.ClusterViewType.cellsRelative, ClusterRelativeDistributionView.makeView(dataModel));
     }
	    
    /**
	 * @see com.qualara.vis.modelviewer.view.View#getSources()
	 */
	public List<Source> getSources(Locale locale) throws VisualizationException {
		// Records the locale before delegating.
		sourceLocale = locale;
	    return views.get(getClusterViewType()).getSources(locale);
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		VisualizationSpecification vs = views.get(getClusterViewType()).getSpecification(locale);
		// transpose mutates the specification returned by the sub view.
		if (this.dataModel.getClusteringModel().isMainViewIsHorizontal()){
			transpose(vs);
		} 
		boolean containImportance = false;
		// The scan stops at the first displayed feature whose importance is non-null.
		for (Feature feature : this.dataModel.getClusteringModel().getClusterFeatureList()) {
			if (feature.isDisplayed() && feature.getImportance() != null) {
				containImportance = true;
				break;
			}
		}
		
		// The legend style is found by the id "legendStyle"; if the sub view's specification lacks
		// it, visibility is left alone.
		StyleSpecification style = (StyleSpecification) vs.getSpecification("legendStyle");
		if (style != null) {
			if (containImportance) {
				style.setVisible(true);
			}
			else {
				style.setVisible(false);
			}
		}
		return vs;
	}
	
	@Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> customComponents) {
        if (null == toolbarPalette) {
            toolbarPalette = new ClusterToolbarPalette(this.dataModel);
        }
        // setCellsButtonState runs after updateState, so its value is the last one applied to the
        // button.
        toolbarPalette.updateState();
        if (showBasicOnly == true){
        	toolbarPalette.setCellsButtonState(false);
        }
        else{
        	toolbarPalette.setCellsButtonState(true);
        }
        // The caller's list is emptied, given the single cluster palette and returned as the same
        // list.
        customComponents.clear();
        customComponents.add(toolbarPalette);
        return customComponents;
    }
	
	@Override
    public String getViewAlertMessage() {
		String msg = null;
		int fields = 0;
        int clusterNum = 0;
        int evalFields = 0;
		clusterNum = dataModel.getClusteringModel().getClusters().size();
        // With feature display off, fields stays 0, so only evaluation fields count toward the
        // limit.
        if (dataModel.getClusteringModel().isClusterShowFeature()){
        	fields = dataModel.getClusteringModel().getClusterFeatureList().size();        	
        }
    	if (dataModel.getClusteringModel().isClusterShowEvaluationField()){
    		evalFields = dataModel.getClusteringModel().getSelectedEvalFeatureList().size();
    	}
    	// Example: 15 features plus 5 evaluation fields across 20 clusters gives 20 × 20 = 400 ≥
    	// 400, so the view falls back to basic cells.
    	if ((fields + evalFields) * clusterNum >= maxFeatusByClusters){
    		// Clearing the scalability flag means the warning text is returned once, while later
    		// calls over the limit still force cellsBasic and return null.
    		if (dataModel.getClusteringModel().isCheckScalability()){
    			dataModel.getClusteringModel().setCheckScalability(false);
            	msg = ModelViewerInternationalization.getLocalizedMessage("cellsLimitWarning", new Object[]{maxFeatusByClusters}, dataModel.getUiLocale());
    		}
    		this.showBasicOnly = true;
    		// Changing the cells type switches which sub view every later delegated call uses.
    		dataModel.getClusteringModel().setClusterCellsType(DataModel.ClusterViewType.cellsBasic);
        }else{
        	this.showBasicOnly = false;
        }
        return msg;        	
    }
	    
    /**
     * @see com.qualara.vis.modelviewer.view.View#getMethod()
     */
    public ComponentNavigation.Method getMethod() {
        return views.get(getClusterViewType()).getMethod();        
    }
    
	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType change) {
        // Only a change of main view type forces a normal rebuild here; every other change is
        // decided by the superclass.
        switch (change) {
            case CLUSTER_MAINVIEW_TYPE:
                return RebuildMethod.NORMAL;
	    }
	    return super.needsRebuildForChange(change);
	}
		
	public DataModel.ClusterViewType getClusterViewType(){
		return dataModel.getClusteringModel().getClusterCellsType();
	}
	
	public AbstractClustersMainView getSubView(){
		return views.get(getClusterViewType());
	}

	/**
	 * Put fields on Y axis and clusters on X axis.
	 */
	public static void transpose(VisualizationSpecification vs) {

		// Only the first CrossSpecification found is transposed.
		CrossSpecification ki = vs.findDescendantsOfType(CrossSpecification.class)[0];
		Specification[] ops = ki.getOperands();
		for (Specification op : ops) {
			ki.remove(op);
		}
		// The operands are removed and then re-added in reverse order, so A × B becomes B × A.
		for (int i = ops.length - 1; i >= 0; i--) {
			ki.addOperand((ExpressionSpecification) ops[i]);
		}

		// swap facet levels 1 and 2
		FacetLevelSpecification[] af = vs.findDescendantsOfType(FacetLevelSpecification.class);
		// Levels 1 and 2 are swapped; any other level, such as 3, is left unchanged.
		for (FacetLevelSpecification fls : af) {
			if (fls.getLevel().intValue() == 1)
				fls.setLevel(2);
			else if (fls.getLevel().intValue() == 2)
				fls.setLevel(1);
		}

	}
	
    @Override
    public List<Controller> getUserController(Locale targetLocale, Graphboard graphboard) {
        if (null == userControllers) {
        	userControllers = new ArrayList<Controller>(3);
            Controller clusterDrawController = new DrawSelectionController(this, graphboard.getVisualizationComponent());
            Controller hController = new HighlightController(this, graphboard.getVisualizationComponent());
            ClusterTextEditController clusterTextEditController = new ClusterTextEditController(graphboard, this);
            userControllers.add(clusterDrawController);
            userControllers.add(hController);
    		((List) userControllers).add(clusterTextEditController);
        }
        return userControllers;
    }
	
	@Override
    public void updateDrawSelectionShape(VisualizationComponent visComp) {
        List<VisualizationShape> allShapes = new ArrayList<VisualizationShape>();
        // Name-tab shapes come from the model's selected subsets and the cell shape from the
        // cluster cell info. Either may be absent, and an empty list is stored when both are
        // absent.
        NameSelectionHandler such = new NameSelectionHandler(this, visComp.getHitDetector().getItems(), dataModel.getClusteringModel().getSelectedSubsets());
        List<VisualizationShape> svs = such.getSelectionShapes();
        if (null != svs && svs.size()>0) {
            allShapes.addAll(svs);
        }
        CellSelectionHandler csh = new CellSelectionHandler(this, visComp.getHitDetector().getItems(), dataModel.getClusteringModel().getClusterCellInfo());
        VisualizationShape vsv = csh.getSelectionShape();
        if (null != vsv) {
            allShapes.add(vsv);
        }
    
        dataModel.setSelectionShapes(allShapes);
    }
	
	@Override
    public ViewListener getViewListener(ModelViewerUIComponentImpl itsParentComponent) {
        // The inherited listener field is created once and reused.
        if (listener == null) {
            listener = new ClustersMainViewListener(this, itsParentComponent);
        }
        return listener;
    }

}
