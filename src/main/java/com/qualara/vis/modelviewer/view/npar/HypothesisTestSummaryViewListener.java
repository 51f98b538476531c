/*
 * Turns mouse and keyboard input on the hypothesis test summary table into algorithm selection. A
 * click on a row or an up/down arrow key picks an algorithm, and processRowSelection stores it in
 * nparModel, switches to the detail view for its classification and fires a change event. The
 * caller then repaints the overlay and scrolls the selection into view. Mouse movement draws a row
 * highlight and leaving the component clears it. The shared TableSelectionHandler must pass
 * canHandle on the current hits before its target hit is read.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.interactivity.TableSelectionHandler;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.element.IntervalSpecification;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/*
 *  Hypothesis test summary view listener class
 */
@Copyright
public class HypothesisTestSummaryViewListener extends ViewListener {
    /**
     * One handler is kept for all events; after canHandle succeeds, its target hit is what clicks,
     * hover and the accessible description use.
     */
    private TableSelectionHandler handler = new TableSelectionHandler(2 );


    public HypothesisTestSummaryViewListener( HypothesisTestSummaryView view, ModelViewerUIComponentImpl visComp ) {
        super( view, visComp );
    }

    @Override
    public void mouseClicked( MouseEvent e ) {
        super.mouseClicked( e );

        if (!handler.canHandle(hitInfos)) return;
        int index = -1;
        // The row index comes from the hit's first case number divided by 4 with integer division
        // (case 9 gives row 2). If the hit has no cases, its text is read as a 1-based row number
        // ("3" gives row 2).
        if(handler.getTargetHit().getCases() != null )
            index = handler.getTargetHit().getCases()[0] / 4;
        else
            index = Integer.parseInt(handler.getTargetHit().getTextContent()) - 1;

        // An index at or beyond the number of hypothesis-test algorithms is ignored; otherwise the
        // algorithm at that index is taken from the filtered list.
        if (index == -1 || index >= view.getDataModel().getNparModel().getAlgorithms(Algorithm.AlgorithmType.hypothesis_test).size()) return;
        if ( processRowSelection(view.getDataModel().getNparModel().getFilteredAlgorithms().get(index))) {
            visComp.repaintOverlay();
            scrollToSelected();
        }
    }

    @Override
    public void mouseExited( MouseEvent e ) {
        super.mouseExited( e );
        // Setting a null highlight shape removes the row highlight when the pointer leaves.
        VisualizationShape highlight = null;
        view.getDataModel().setHighlightShape( highlight );
        visComp.repaintOverlay();
    }

    /**
     * a highlight should follow the mouse move when highlight rows
     * @param e MouseEvent
     */
    @Override
    public void mouseMoved( MouseEvent e ) {
        // Hits are recomputed at the pointer; the target's first shape bounds are widened against
        // the rectangle of all hit graphs to form the highlighted row.
        computeHitInfos( e.getPoint() );
        if( !handler.canHandle( hitInfos ) ) return;
        Rectangle gRect = HitInfoUtils.getGraphRect( Arrays.asList( hitInfos ) );
        Shape highlight = HitInfoUtils.expandToGraphRect( handler.getTargetHit().getShapes()[0].getBounds(), gRect, true );
        VisualizationShape shape = new VisualizationShape( VisualizationShape.COLOR_TABLE_ROW_COLUMN_HIGHLIGHT, highlight );
        view.getDataModel().setHighlightShape( shape );
        visComp.repaintOverlay();
    }
    @Override
    public void keyPressed( KeyEvent keyEvent ) {
        super.keyPressed( keyEvent );
        NparModel model = view.getDataModel().getNparModel();
        Algorithm selectedAlgorithm = model.getSelectedAlgorithm();
        // Without a selected algorithm, arrow keys do nothing.
        if( null == selectedAlgorithm )
            return;

        List<Algorithm> algorithms = model.getFilteredAlgorithms();
        int index = algorithms.indexOf( selectedAlgorithm );

        // Navigation wraps around. With 5 algorithms, pressing down on index 4 gives 0 and
        // pressing up on index 0 gives 4. If the selection is not in the filtered list, indexOf
        // gives -1: down then goes to 0 and up goes to the last row. Any other key is ignored.
        if( keyEvent.getKeyCode() == KeyEvent.VK_DOWN ) {
            if( ++index == algorithms.size() )
                index = 0;
        } else if( keyEvent.getKeyCode() == KeyEvent.VK_UP ) {
            if( --index < 0 )
                index = algorithms.size() - 1;
        } else {
            return;
        }

        if( processRowSelection( algorithms.get( index ) ) ) {
            visComp.repaintOverlay();
            scrollToSelected();
        }
    }

    @Override
    public void updateAccessibleDescription() {
        // No description is produced until a row has been targeted by a hit.
        if (handler.getTargetHit() == null) return;
        List shapes = new ArrayList( 1 );
        shapes.add( handler.getTargetHit().getShapes()[0] );

        extractTextInfo( shapes );
        super.updateAccessibleDescription();
    }

    private boolean processRowSelection( Algorithm algorithm ) {
        // Returns false for null or for the algorithm already selected, so callers skip the
        // repaint and scroll.
        if( null == algorithm || algorithm == this.view.getDataModel().getNparModel().getSelectedAlgorithm() )
            return false;

        this.view.getDataModel().getNparModel().setSelectedAlgorithm( algorithm );

        View viewToSwitch = null;
        // One-sample, related-samples and independent-samples algorithms each map to their own
        // view; any other classification leaves viewToSwitch null.
        if( algorithm.getClassification() == Algorithm.AlgorithmClassfication.One_Sample ) {
            viewToSwitch = View.getView( ViewType.NPAR_ONESAMPLETEST.getName(), viewSwitcher.getViews() );
        } else if( algorithm.getClassification() == Algorithm.AlgorithmClassfication.Related_Samples ) {
            viewToSwitch = View.getView( ViewType.NPAR_RELATEDSAMPLES.getName(), viewSwitcher.getViews() );
        }else if( algorithm.getClassification() == Algorithm.AlgorithmClassfication.Independent_Samples ) {
            viewToSwitch = View.getView( ViewType.NPAR_INDEPENDENTSAMPLES.getName(), viewSwitcher.getViews() );
        }

        View.showView( viewToSwitch, viewSwitcher.getViews(), false );

        // The change event is fired only after both the selection and the view switch are done.
        this.view.getDataModel().fireDataModelChange( DataModelChangeType.NPAR_CLICK_ON_HYPOTHESISSUMMARYVIEW );
        return true;
    }

    private void extractTextInfo( List shapes ) {
        // For each shape, the text of the interval "Labeling" hits under its screen area is joined
        // with spaces and set as the description; the caller passes exactly one shape.
        for( Iterator it = shapes.iterator(); it.hasNext(); ) {
            Shape s = (Shape) it.next();
            String text = "";
            HitInfo[] hitInfos = visComp.getHitDetector().getHits( visComp.getNavigation().fromVisToScreen( s ) );
            StringBuffer buf = new StringBuffer();
            for( HitInfo hit : hitInfos ) {
                //only the labels for the elements are read by screen reader.
                if( hit.getSpecification() instanceof IntervalSpecification && "Labeling".equals( hit.getSubType() ) ) {
                    if(null != hit.getTextContent() ) {
                        buf.append( hit.getTextContent() + " ");
                    }
                }
            }
            setDescription( buf.toString() );
        }
    }

    private void scrollToSelected(){
        // The view first recomputes its selection shapes, so the scroll targets the newly selected
        // row.
        HypothesisTestSummaryView htsview = (HypothesisTestSummaryView)view;
        htsview.updateDrawSelectionShape(visComp);
        List<VisualizationShape> shapes = view.getDataModel().getSelectionShapes();
        if( null != shapes && shapes.size() > 0 )
            visComp.getJComponent().scrollRectToVisible( shapes.get( 0 ).getShape().getBounds() );
    }
}
