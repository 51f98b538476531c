/*
 * Routes mouse, key and focus events on the cluster main view to two handlers: one for
 * cluster-name tabs and one for cells. The name handler is tried first, and the cell handler gets
 * a click or an arrow key only when the name handler declines it. On mouse move the highlight
 * prefers a cell shape and falls back to a name-tab shape; on exit the highlight is cleared. The
 * accessible description is built from whichever handler holds a target hit, checking the name
 * handler first.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.specification.element.IntervalSpecification;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

@Copyright
public class ClustersMainViewListener extends ViewListener {
	/**
	 * Each handler keeps its own target hit between events; focusGained and
	 * updateAccessibleDescription read it.
	 */
	private CellSelectionHandler cellHandler = null;
	private NameSelectionHandler nameHandler = null;
	List<VisualizationShape> nameSelectionShapes = null;

    public ClustersMainViewListener(ClustersMainView view, ModelViewerUIComponentImpl itsParentComponent) {
    	super(view, itsParentComponent);
    	cellHandler = new CellSelectionHandler(view);
    	nameHandler = new NameSelectionHandler(view);
   }
    
	@Override
	public void mouseClicked(MouseEvent event) {
		super.mouseClicked(event);
		// If the name handler does not consume the click, it goes to the cell handler together
		// with the view switcher.
		if (!nameHandler.handle(visComp, hitInfos, event)) {
			cellHandler.handle(visComp, hitInfos, event, viewSwitcher);
	       	
	    }
	}	
	
    	
	public void mouseExited(MouseEvent event) {
		super.mouseExited(event);
		// Clearing the highlight shape and repainting the overlay removes any hover mark left
		// behind.
		view.getDataModel().setHighlightShape(null);
		visComp.repaintOverlay();
	}
	
	public void mouseMoved(MouseEvent event) {
		// Hit infos are recomputed for each move; when neither handler finds a shape, the
		// highlight is set to null.
		computeHitInfos(event.getPoint());
		VisualizationShape vs = cellHandler.getHighlightShape(hitInfos);
		if (null != vs) {
		    view.getDataModel().setHighlightShape(vs);
		}
		else {
		   vs = nameHandler.getHighlightShape(hitInfos);
			view.getDataModel().setHighlightShape(vs);
		}
		visComp.repaintOverlay();
	}
	
	/**
	 * Handles keyboard events.
	 */

	public void keyPressed(KeyEvent evt) {
		super.keyPressed(evt);
		// The name handler acts only on Ctrl+space or Ctrl+comma over a targeted cell; of the
		// remaining keys, only the four arrows reach the cell handler.
		if (!nameHandler.handle(visComp, evt)) {
		   int ckc = evt.getKeyCode();
		   if (ckc == KeyEvent.VK_UP || ckc == KeyEvent.VK_DOWN || ckc == KeyEvent.VK_LEFT || ckc == KeyEvent.VK_RIGHT) {
		        cellHandler.handle(visComp, evt, viewSwitcher);
		   }
		}
	}
	
	public void focusGained(FocusEvent e) {
		
		// When neither handler has a target, the cell handler is called with a null key event.
		if (cellHandler.getTargetHit() == null && nameHandler.getTargetHit()== null) {
			cellHandler.handle(this.visComp, null, viewSwitcher);		
		}
	}
	
	 public void updateAccessibleDescription() {
	    	// Name-tab text takes precedence over cell text.
	    	String tmpDescription = extractTextInfo(nameHandler.getTargetHit());
	    	if (null == tmpDescription) {
	    		if (cellHandler.getTargetHit() != null) {
                    try {
                        tmpDescription ="";
                        // Returning here skips setDescription, so the previous description stays
                        // in place.
                        if(!visComp.ready()){
                            return;
                        }
                        // Facet entries 2 and 0 are used as the row and column labels, giving text
                        // like "row X culumn Y ".
                        String[] facets = this.visComp.getHitDetector().getFacets(cellHandler.getTargetHit());
                        tmpDescription += "row " + facets[2] + " ";
                        tmpDescription +="culumn " + facets[0] + " ";
                        String tmpContent = extractTextInfo(cellHandler.getTargetHit());
                        if (null == tmpContent) {
                            // When the cell hit has no text of its own, the hits under its first
                            // shape are scanned for an IntervalSpecification with id
                            // "membershipElement" and no "Labeling" subtype. The last such hit
                            // found supplies the text.
                            HitInfo[] element = this.visComp.getHitDetector().getHits(cellHandler.getTargetHit().getShapes()[0]);
                            for (HitInfo h : element) {
                                if (h.getSpecification() instanceof IntervalSpecification && (h.getSubType() == null || !h.getSubType().equals("Labeling"))) {
                                    if ("membershipElement".equals(h.getSpecification().getId())) {
                                        tmpContent = extractTextInfo(h);
                                    }
                                }
                            }
                            if (null != tmpContent) {
                                tmpDescription += tmpContent;
                            }
                        }
                        else {
                            tmpDescription += tmpContent; 
                        }
                    } catch (Exception e) {
                        	// Any failure while building the text drops the description to null.
                        	tmpDescription = null;          	
                    }
                }
           }
	     setDescription(tmpDescription); 
	     super.updateAccessibleDescription();
	 }
	

	 /**
	  * Popup content is preferred over text content; a null hit gives null.
	  */
	 private String extractTextInfo(HitInfo goodenough) {
	        if (null == goodenough) {
	            return null;
	        }
	        String s = goodenough.getPopupContent();
	        if (s == null) {
	            s = goodenough.getTextContent();               
	        }
	        return s;
	 }	
		
}
