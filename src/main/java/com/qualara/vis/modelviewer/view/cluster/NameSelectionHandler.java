package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitDetector;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * NameSelectionHandler handles user clicks on the cluster names in the top tabs of the cluster center graph.  
 * <br>Double click is not handled currently.
 * <br>Specifically handles the following mouse/key click events:
 * <li> mouse Click: a single mouse click on a cluster name in the top tabs is selected
 * <li> shift + mouse Click: a sequence of clusters in the top tabs is selected
 * <li> ctrl + mouse Click: toggles the selection of a cluster in the top tabs
 * <li> ctrl + space or ctrl + comma: toggle the selection of the cluster of the current cell
 * <br>
 * This handler also returns the selection shapes of the selected clusters through getSelectionShapes()
 * and the highlight shape through getHighlightShape().
 * 
 */
@Copyright
class NameSelectionHandler extends SelectionHandler{
	/**
	 * Anchor for shift ranges; reset only on a plain click.
	 */
	private HitInfo startHit;
    private boolean isShiftDown;
    private boolean isControlDown;
    /**
     * Selected cluster name tabs in insertion order; their text contents become the selected
     * subsets.
     */
    private List<HitInfo> selectedClusterHits = new ArrayList<HitInfo>();
    private HitDetector hitDetector;
    private Rectangle graphRect;
    protected ClustersMainView view;
    
    /**
     * Used by the listener; the graph rectangle and hit detector are set on each event.
     */
    NameSelectionHandler(ClustersMainView view) {
        this.view = view;       
    }
    
    	/*
    	 * when update the highlight shapes, we only need the hit infos to get graph rectangle, and the current selection shape to draw.
    	 * 
    	 */	
    NameSelectionHandler(ClustersMainView view, Collection<HitInfo> hints, List<String> highlightedCategories) {
    	this.view = view;
    	if (null != hints && hints.size()>0) {
    		graphRect = HitInfoUtils.getGraphRect(hints);
    		if (null != highlightedCategories && highlightedCategories.size() > 0) {
    			for (HitInfo info: hints) {
    				if (this.isWantedHit(info)) {
    				    if(highlightedCategories.contains(info.getTextContent())) {
    				       this.selectedClusterHits.add(info);
    				     }
    				}
    			}
  		}
    	}
    }
    
	/*
	 * handle the event: left mouse click
	 * hitInfos: all the Hitinfos in the plot
	 * event:  MouseEvent that generates this selection
	 * return: true if the mouse click action is handled, false if not
	 */

	boolean handle(VisualizationComponent visComp, HitInfo[] hitInfos, MouseEvent event) {
		if (!super.canHandle(hitInfos))
    		   return false;
		graphRect = HitInfoUtils.getGraphRect(Arrays.asList(hitInfos));
  	  	isShiftDown = event.isShiftDown();
  	  	isControlDown = event.isControlDown();
  	  	
  	  	// when there is no shift or control key pressed
  	  	if (!isShiftDown && !isControlDown) {
  	  		startHit = targetHit;
  	  		selectedClusterHits.clear();
  	  	}
        hitDetector = visComp.getHitDetector();
        processMouseEvent();
        // update selectedClusters in the dataModel
        view.getDataModel().getClusteringModel().setSelectedSubsets(getSelectedClusterNamesBasedOnSelectedHitInfos(selectedClusterHits));
        view.getDataModel().refreshView(ViewType.CLUSTER_COMPARISON);
        // update selection rectangles in the dataModel
        view.getDataModel().setSelectionShapes(getSelectionShapes());
        view.getDataModel().fireDataModelChange(DataModelChangeType.CLUSTERS);
        visComp.repaintOverlay();
	    return true;
	}
	
	/*
	 * handle the event: keyboard events 
	 * visComp: visualizationComponent of the view
	 * event:  KeyEvent that generates this selection: currently only handles the key combination of Ctrl+space and Ctrl+,
	 * return: true if the key action is handled, false if not
	 */
	boolean handle(VisualizationComponent visComp, KeyEvent event){
		graphRect = HitInfoUtils.getGraphRect(visComp.getHitDetector().getItems());
		// Key handling needs a current cell; without one the event is left to others.
		HitInfo cellTargetInfo = CellSelectionHandler.getCellTargetInfo(visComp.getHitDetector().getItems(), view.getDataModel().getClusteringModel().getClusterCellInfo());
		if (null == cellTargetInfo) 
			return false;
		if (event.isControlDown()) {
			char c = event.getKeyChar();
			if (c == ' ' || c == ',') {
				// The flag is true when the main view is not horizontal, so tabs match the cell by
				// column; otherwise they match by row.
				targetHit = getClusterNameHitBasedOnSelectedCellRect(HitInfoUtils.getRect(cellTargetInfo), visComp.getHitDetector().getItems(), graphRect, !view.getDataModel().getClusteringModel().isMainViewIsHorizontal());
				if (null == targetHit)
					return false;
				processKeyEvent();
				// update selectedCategories in the dataModel
				view.getDataModel().getClusteringModel().setSelectedSubsets(getSelectedClusterNamesBasedOnSelectedHitInfos(selectedClusterHits));
				view.getDataModel().refreshView(ViewType.CLUSTER_COMPARISON);
				// notify listeners of the cluster change
				view.getDataModel().fireDataModelChange(DataModelChangeType.CLUSTERS);
				visComp.repaintOverlay();
				return true;
			}
		}
		return false;
	}
		
    /**
     * return a list of current selected cluster shapes represented by selected top tabs.
     */
	List<VisualizationShape> getSelectionShapes(){
		// Null rather than an empty list means no selection shapes.
		if (null == selectedClusterHits || null == graphRect) {
	    	return null;
	    }
    	if (selectedClusterHits.size()>0) {
    		ArrayList<VisualizationShape> al = new ArrayList<VisualizationShape>();
	    	for (HitInfo info: selectedClusterHits) {
	  	    	Rectangle inforect = HitInfoUtils.getRect(info);  	    		  	    
	    		// Each tab rectangle is stretched across the whole graph so it fills the cluster's
	    		// column or row.
	    		if(!view.getDataModel().getClusteringModel().isMainViewIsHorizontal()) {
	      			inforect.height = graphRect.height;
	    		}
	    		else {
	       			inforect.width = graphRect.width;
	    		}
	    		VisualizationShape vs = new VisualizationShape(VisualizationShape.COLOR_TABLE_ROW_COLUMN_FILL, inforect);
	  	    	al.add(vs);
	    	}
	    	return al;
    	}
	    else {
	   		return null;
	    }
	}   

	/**
	 * get highlight shape on top tabs
	 */
	VisualizationShape getHighlightShape(HitInfo[] hitInfos) {
		HitInfo info = null;
		// A local graph rectangle from these hits, separate from the field.
		Rectangle graphRect = HitInfoUtils.getGraphRect(Arrays.asList(hitInfos));
        info = findTargetInfo(hitInfos);
        if (null != info && null != graphRect) {
        	//make sure that top tabs for each cluster is selected
         if (info.getSpecification().findAncestorOfType(FacetLayoutSpecification.class) == null) {
         	return null;
         }	
         Rectangle inforect = HitInfoUtils.getRect(info);  
       	 if(!view.getDataModel().getClusteringModel().isMainViewIsHorizontal()) {
       		inforect.height = graphRect.height;
       	 }
       	 else {
       		inforect.width = graphRect.width;
       	 }
       	 return new VisualizationShape(VisualizationShape.COLOR_TABLE_ROW_COLUMN_HIGHLIGHT, inforect);
       }
       return null;
	}
	/**
     * Only return clusterNamesTextlabels in the topPart tabs
     */
    @Override
	protected boolean isWantedHit(HitInfo info) {
		boolean tBoolean = false;
		// Tabs are tick labels on facet level 1 when vertical, or level 3 when horizontal.
		if (info.getSubType()!= null && info.getSubType().equals("tickLabel")) {
			FacetLevelSpecification facet = info.getSpecification().findAncestorOfType(FacetLevelSpecification.class);
			if (facet != null && (
					(!view.getDataModel().getClusteringModel().isMainViewIsHorizontal() && facet.getLevel().intValue() == 1)
			   || (view.getDataModel().getClusteringModel().isMainViewIsHorizontal() && facet.getLevel().intValue() == 3)))
			      tBoolean = true;
			}
				 
	    return tBoolean;
	}
	
	private void processMouseEvent() {
        // Shift falls back to a plain add when there is no anchor or hit detector.
        if (isShiftDown && null != hitDetector && null != startHit) {
            processShiftSelection();
        }else if (isControlDown) {
        	if (selectedClusterHits.contains(targetHit)) {
        		selectedClusterHits.remove(targetHit);
        	}
        	else {
        		selectedClusterHits.add(targetHit);
        	}
        } 
        else {
            // A plain click after clearing leaves exactly the clicked tab selected.
            selectedClusterHits.add(targetHit);
        } 
    }

	private void processShiftSelection() {
		  // Selects every wanted tab inside the rectangle spanning the anchor and the clicked tab.
		  Rectangle hitRect = HitInfoUtils.getRect(startHit).union(HitInfoUtils.getRect(targetHit));
		  ArrayList<HitInfo> filteredHits = filter(hitDetector.getHits(hitRect));
		  boolean order = true;
		  for (HitInfo info: filteredHits) {
			  if (!selectedClusterHits.contains(info) && HitInfoUtils.include(info, hitRect)) {
				  selectedClusterHits.add(info);
				  if (order){
					  // Any newly added tab left of the anchor triggers the sort below.
					  if (info.getShapes()[0].getBounds().getLocation().x < startHit.getShapes()[0].getBounds().getLocation().x) {
						  order = false;
				     }
				   }
				  }
		  	}		      
		  if (!order) {
		     HitInfo[] selectedHits = new HitInfo[selectedClusterHits.size()];
		     selectedClusterHits.toArray(selectedHits);
		     // Sorts by x descending; comparisons involving the anchor or null return 0.
		     Arrays.sort(selectedHits, new Comparator<Object>(){ 
			  @Override
			public int compare(Object arg0, Object arg1) {
				if (arg0 != null && arg1 != null && !arg0.equals(startHit) && !arg1.equals(startHit)){
					int x0 = ((HitInfo)arg0).getShapes()[0].getBounds().getLocation().x;
				   	int x1 = ((HitInfo)arg1).getShapes()[0].getBounds().getLocation().x;
				   	if (x0 < x1){
				   		return 1;
				   	}
				   	else if (x0 > x1){
				   		return -1;
				   	}
				   	else{
				   		return 0;
				   	}
				}
			else {
				return 0;		
			}
    	   };});
		selectedClusterHits.clear();
		selectedClusterHits.addAll(Arrays.asList(selectedHits));			
		}
	}

	// process keyEvent, ctrl + space action toggles the selection of the current cluster name tab
    private void processKeyEvent() {
    	// Toggles by text as well as identity, since the stored hits may come from an earlier
    	// rendering.
    	HitInfo matchedhit = getMatchedSelectedHit(targetHit);	    		    	
		if(matchedhit != null) {
			selectedClusterHits.remove(matchedhit);
		}
		else {
			selectedClusterHits.add(targetHit);
	   }	    	
	}
    
    private HitInfo getMatchedSelectedHit(HitInfo targetHit) {
    	HitInfo hitInfo = null;
    	if (!selectedClusterHits.contains(targetHit)) {
    		for (HitInfo info: selectedClusterHits) {
    			// The first selected hit with the same cluster name is treated as the match.
    			if (info.getTextContent().equals(targetHit.getTextContent())){
    				hitInfo = info;
    				break;
    			}
    					
    		}
    	}
    	else{
    		hitInfo = targetHit;
    	}
		return hitInfo;
	}

    /**
     *return only the clusterNames TextLabel in the top part tabs
     */
    private ArrayList<HitInfo> filter(HitInfo[] infos) {
        ArrayList<HitInfo> filteredInfos = new ArrayList<HitInfo>(); 
        for (HitInfo info: infos) {
            if (isWantedHit(info)) {
                filteredInfos.add(info);
              }
        	}
    	return filteredInfos;
    }
    
    /**
     * get the name of clusters based on HitInfos representing clusters. 
     */
	private static List<String> getSelectedClusterNamesBasedOnSelectedHitInfos(List<HitInfo> HitInfos){
   	 	List<String> selectedClusterNames = new ArrayList<String> ();
   	 	for (HitInfo hitInfo: HitInfos) {
   	 	   selectedClusterNames.add(hitInfo.getTextContent());
   	 	}
   	 	return selectedClusterNames;
    }
    
	/**
	 *return the cluster text hit info that corresponding to the selected cells
	 *cellRect: rectangle area of the selected cell
	 *hitInfos: hitInfos of all the elements in the current graph
	 *graphRect:  rectangle of the current graph
	 */
    private static HitInfo getClusterNameHitBasedOnSelectedCellRect(Rectangle cellRect, Collection<HitInfo> hitInfos, Rectangle graphRect, boolean vertical) {
    	HitInfo selectedCellNameHit = null;
    	for (HitInfo info : hitInfos) {
        	if (info.getSpecification().findAncestorOfType(FacetLayoutSpecification.class) == null) {
	    		continue;
			}
        	Rectangle inforect = HitInfoUtils.getRect(info);
        	// When vertical, a tab matches on the cell's column edges and the graph top; otherwise
        	// it matches on the cell's row edges and the graph left.
        	if (vertical && cellRect.x == inforect.x && cellRect.getMaxX() == inforect.getMaxX() && graphRect.y == inforect.y) {
        	   	selectedCellNameHit = info;
        	   	break;
        	}
        	if (!vertical && cellRect.y == inforect.y && cellRect.getMaxY() == inforect.getMaxY() && graphRect.x == inforect.x){
        	   	selectedCellNameHit = info;
        	   	break;
        	}
        }
        return selectedCellNameHit;
    } 

	
}
