/*
 * Four buttons page a PagingWrappedSource through a table shown in a graphboard. Each press moves
 * the source, then postAction enables the buttons by first or last position, writes a left-aligned
 * title note giving the shown row range and total, and fires a graphboard model change so the
 * table redraws. The panel keeps the source and graphboard for its lifetime and shares them with
 * every action.
 */
package com.qualara.vis.modelviewer.component.palette;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.util.PagingWrappedSource;
import com.qualara.vis.modelviewer.util.setTextAlignedGraphTitleAction;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

/**
 * A paging panel is used for operations related to paging source, such as 
 * next page, previous page, etc. It is held by the properties palette for 
 * table view.
 * 
 *
 */
@Copyright
public class TablePagingPanel extends ViewCustomPaletteComponent {
    private PagingWrappedSource source;
    private Graphboard graphboard;
    /**
     * The actions are built as field initializers, so they exist before the constructor body adds
     * buttons for them; a button made from an action follows its enabled state.
     */
    private AbstractAction first = new FirstAction();
    private AbstractAction previous = new PreviousAction();
    private AbstractAction next = new NextAction();
    private AbstractAction last = new LastAction();
    
    /**
     * Constructor of <code>TablePagingPanel</code>.
     * 
     * @param graphboard the graphboard which shows pages using the source
     * @param source the paging source co-ordering with the graphboard 
     */
    public TablePagingPanel(DataModel dataModel, Graphboard graphboard, PagingWrappedSource source) {
        // The palette name uses the UI locale, while the page note below uses the output language
        // because it is drawn into the graph.
        super(dataModel, ModelViewerInternationalization
            .getLocalizedMessage("tablePagingName", dataModel.getUiLocale()));
        this.graphboard = graphboard;
        this.source = source;
        
        setLayout(new FlowLayout());
        
        // create buttons
        addButton(first, ModelViewerInternationalization.getLocalizedMessage("tablePagingFirst", dataModel.getUiLocale()), ViewImageID.First);
        addButton(previous, ModelViewerInternationalization.getLocalizedMessage("tablePagingPrevious", dataModel.getUiLocale()), ViewImageID.Previous);
        addButton(next, ModelViewerInternationalization.getLocalizedMessage("tablePagingNext", dataModel.getUiLocale()), ViewImageID.Next);
        addButton(last, ModelViewerInternationalization.getLocalizedMessage("tablePagingLast", dataModel.getUiLocale()), ViewImageID.Last);
        
        // Runs the post-paging steps once so button states, the page note and the graph match the
        // source's starting page.
        postAction();
    }
    
    /*
     * Add a button with provided action, tip and image ID into panel.
     */
    private void addButton(Action action, String tip, ViewResourceID id) {
        JButton button = ModelViewerSwingUtils.makeButton(action, tip, id);
        // Clears the button border, keeping the four buttons compact in the flow row.
        button.setBorder(null);
        this.add(button);
    }
    
    /*
     * Modify the note for current page.
     */
    private void updateTableNote() {
        VisualizationSpecification visSpec = graphboard
                .getVisualizationComponent().getVisualization()
                .getSpecification();
        int pageRows = source.getPageSize().height;
        // Page index is zero-based: with 25 rows per page and page index 2, from = 2 * 25 + 1 = 51
        // and to = 75.
        int from = source.getPageIndex() * pageRows + 1;
        // if it is the last page, the actual end is expected to be
        // the rowcount
        int to = source.isLast() ? source.getTableRowCount() : (source
                .getPageIndex() + 1)
                * pageRows;
        // On the last page the end is clamped to the row count: with 60 rows, page index 2 gives
        // 51 to 60 of 60.
        Object[] args = new Object[] { from, to, source.getTableRowCount() };
        String pagingNote = ModelViewerInternationalization.getLocalizedMessage(
                "tablePagingFootNotes", args, dataModel.getOutputLanguage());
        try {
            setTextAlignedGraphTitleAction action = new setTextAlignedGraphTitleAction(
                    pagingNote, LabelPurposeType.TITLE, TextAlignmentType.LEFT);
            action.modify(visSpec);
        } catch (VisualizationException e) {
            // A failed title change is ignored, so the old note stays while the button update and
            // redraw still proceed.
            ;
        }
    }

    /*
     * Operations needed to post the paging operation.
     */
    private void postAction() {
        updateButtonState();
        updateTableNote();
        // Order matters: the title is rewritten in the specification before fireChanged, so the
        // redraw shows the new page note.
        graphboard.getModel().fireChanged();
    }

    /*
     * Update buttons state based on current page index.
     */
    private void updateButtonState() {
        // First and previous are disabled on the first page, next and last on the last; a
        // single-page table disables all four.
        first.setEnabled(!source.isFirst());
        previous.setEnabled(!source.isFirst());
        next.setEnabled(!source.isLast());
        last.setEnabled(!source.isLast());
    }
    
    /**
     * Each action moves the source, then calls postAction to resync buttons, note and graph.
     */
    private class FirstAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent arg0) {
            source.first();
            postAction();
        }
    }
    
    private class PreviousAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent arg0) {
            source.previous();
            postAction();
        }
    }
    
    private class NextAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent arg0) {
            source.next();
            postAction();
        }
    }
    
    private class LastAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent arg0) {
            source.last();
            postAction();
        }
    }
}
