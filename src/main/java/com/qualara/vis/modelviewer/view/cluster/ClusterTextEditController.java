/*
 * Lets the user edit a cluster's label or description in place on a graphboard. A double click or
 * F2 picks a text-element hit, and isEditableText reads its row index, cluster name and current
 * text from the view's array sources into shared fields. setTargetItem then lays a scroll-wrapped
 * text area over the hit's bounds and hides the cluster cell selection. commitEditing restores
 * that selection, records an undoable edit if the text changed, writes the text into the matching
 * Cluster, removes the editor and refreshes the view, so isEditableText must run before
 * installComponent and commit.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.vismodel.TextEditController;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.ClusterCellInfo;
import com.qualara.vis.modelviewer.datamodel.DataModel.ClusterViewType;
import com.qualara.vis.modelviewer.undo.ClusterTextUndoableEdit;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.util.RectangleUtilities;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The Controller used for editing cluster label and description text.
 *
 */
@Copyright
public class ClusterTextEditController extends TextEditController {

	private ClustersMainView view;
	private HitInfo[] hitInfos;
	/**
	 * "1" selects the cluster label and "2" the custom description, both here and in
	 * saveLabelDesToDataModel.
	 */
	private String rowIndex;
	private String clusterName;
	/**
	 * Cell text captured when the hit was chosen; it seeds the editor and serves as the old value
	 * for undo.
	 */
	private String textStr;
	private JScrollPane scrollPane;
	/**
	 * Cell selection stashed while editing so commitEditing can put it back.
	 */
	private ClusterCellInfo savedCellInfo;
	
	/*
	 * Constructor
	 */
	public ClusterTextEditController(Graphboard graphboard, ClustersMainView view) {
		// The inherited text area and target fields come from the superclass; only the font is set
		// here.
		super(graphboard.getVisualizationComponent(), graphboard);

		this.view = view;
		final Font font = new Font("Dialog", Font.PLAIN, 12);
		text.setFont(font);
		
		// F2 should trigger editing, when some cell is selected.
		graphboard.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F2"), "startedit");
		graphboard.getActionMap().put("startedit", new StartEditAction());
	}

	/*
	 * On double click, check if the particular hit is selected and start edit
	 */
	public void mouseClicked(MouseEvent e) {
		if (!active
			|| e.getButton() != MouseEvent.BUTTON1
			|| !component.ready()) {
			return;
		}
		// The hit detector works in visualization coordinates, so the screen point is converted
		// first.
		Point point = component.getNavigation().fromScreenToVis(e.getPoint());
		final HitInfo newLastHit = getSelectedHitInfo(point);

		lastHit = newLastHit;
			// If double clicked--Normal clicking
		if (newLastHit != null && e.getClickCount() == 2) {
			startEdit(newLastHit);
		} else {
			// A click on the item already being edited keeps editing; any other click with an edit
			// open commits the current text.
			if (targetItem != null && newLastHit != targetItem) {
				// End editing with current string
				commitEditing();
			}
		}
		if (e.getClickCount() == 2) {
			// Prevent the default handling of the double click.
			e.consume();
		}
	}
	
	protected void installComponent() {
		// The editor is sized to the screen bounds of the hit's first shape.
		final Rectangle box = targetItem.getShapes()[0].getBounds();
		Rectangle rect = component.getNavigation().fromVisToScreen(box);
		text.setLineWrap(true);
		// Labels are capped at 50 characters and descriptions at 250; any other row index keeps
		// the current document.
		if(rowIndex != null){
			if("1".equals(rowIndex)){
				text.setDocument(new FixedSizePlainDocument(50));
			}else if("2".equals(rowIndex)){
				text.setDocument(new FixedSizePlainDocument(250));
			}
		}
		// The text is set after the document is swapped so it lands in the new document.
		text.setText(textStr);
		scrollPane = new JScrollPane(text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		text.setLocation(rect.x, rect.y);
		scrollPane.setLocation(rect.x, rect.y);
		scrollPane.setSize(rect.width, rect.height);
		// The check keeps the scroll pane from being added again when the text area is already
		// inside the component.
		if(!this.component.getJComponent().isAncestorOf(text))
			this.component.getJComponent().add(scrollPane);
		this.component.getJComponent().validate();
		text.selectAll();
		text.requestFocus();
		//hide cluster selection during the label editing
		savedCellInfo = view.getDataModel().getClusteringModel().getClusterCellInfo();
		view.getDataModel().getClusteringModel().setClusterCellInfo(null);
	}

	protected void adjustTextSizeForContent() {
		// The text size is fixed; no adjustment for content length.
	}

	public void paintOverlay(Graphics2D g2d) {
		if (targetItem != null) {
			final Rectangle rect = scrollPane.getBounds();
			// The frame is widened by half the stroke width so the line sits outside the scroll
			// pane rather than over its edge.
			final Rectangle2D drawRect = RectangleUtilities.expand(rect, DRAW_STROKE.getLineWidth()/2.f);
			final Stroke oldStroke = g2d.getStroke();
			g2d.setColor(DRAW_COLOR);
			g2d.setStroke(DRAW_STROKE);
			g2d.draw(drawRect);
			g2d.setStroke(oldStroke);
		}
	}

	protected void removeComponent() {
		component.getJComponent().remove(scrollPane);		
	}
	
	public void setTargetItem(HitInfo newTargetItem) {
		// Setting the same item again does nothing, so the editor is not rebuilt or removed.
		if (targetItem != newTargetItem) {
			if (newTargetItem != null) {
				targetItem = newTargetItem;
				installComponent();
			} else {
				targetItem = null;
				removeComponent();
			}
			component.repaintOverlay();
		}
	}

	/*
	 * Check if the hit is text edit appropriate type
	 */
	private boolean isEditableText(HitInfo hit) {
		boolean isEditable = false;
		if(hit == null){
			return isEditable;
		}
		// Only the first case is used, as a column index into each source's value matrix.
		int[] caseArrays = hit.getCases();
		if(caseArrays == null || caseArrays.length == 0){
			return isEditable;
		}else{
			try {
				// Cleared first so a hit that matches no source leaves no values from an earlier
				// hit.
				rowIndex = null;
				clusterName = null;
				textStr = null;
				for (Source source : view.getSources(view.sourceLocale)) {
					if (!(source instanceof ArraySource)) {
						continue;
					}
					String[][] valueMatrix = ((ArraySource) source).getData();
					// Cells views read "textData", with the cluster name in row 7; the basic view
					// reads "tableData", with the name in row 2. Both take the row index from row
					// 0 and the text from row 5, and only row index "1" or "2" is editable.
					if(view.getClusterViewType() == ClusterViewType.cellsAbsolute || view.getClusterViewType() == ClusterViewType.cellsRelative){
						if("textData".equals(source.getName())){
							if("1".equals(valueMatrix[0][caseArrays[0]]) || "2".equals(valueMatrix[0][caseArrays[0]])){
								rowIndex = valueMatrix[0][caseArrays[0]];
								clusterName = valueMatrix[7][caseArrays[0]];
								textStr = valueMatrix[5][caseArrays[0]];
								isEditable = true;
								break;
							}
						}
					}else if(view.getClusterViewType() == ClusterViewType.cellsBasic){
						if("tableData".equals(source.getName())){
							if("1".equals(valueMatrix[0][caseArrays[0]]) || "2".equals(valueMatrix[0][caseArrays[0]])){
								rowIndex = valueMatrix[0][caseArrays[0]];
								clusterName = valueMatrix[2][caseArrays[0]];
								textStr = valueMatrix[5][caseArrays[0]];
								isEditable = true;
								break;
							}
						}
					}
				}
			} catch (VisualizationException e) {
				// On a source failure the method returns false unless a match was already found.
				e.printStackTrace();
			}
		}
		return isEditable;
	}
	
	/*
	 * return the hit item of interest
	 */
	private HitInfo getSelectedHitInfo(Point p) {
		HitInfo item = null;
		if (p != null) {
			// With a null point the hits from the previous lookup are searched again.
			hitInfos = component.getHitDetector().getHits(p);
		}
		for (HitInfo it : hitInfos) {
			if (isWantedHit(it)) {
				item = it;
				break;
			}
		}
		return item;
	}

	/*
	 * Helper function to see if hit item is of interest
	 */
	private boolean isWantedHit(HitInfo hit) {
		boolean isWantedHit = false;
		// Only interval text elements with cases count, and "Labeling" subtypes are skipped.
		if (hit.getCases() != null && hit.isElement()
				&& "textElement".equals(hit.getSpecification().getId())
				&& hit.getSpecification() instanceof IntervalSpecification && 
				(hit.getSubType() == null || !hit.getSubType().equals("Labeling")))
		{
			isWantedHit = true;
		}
		return isWantedHit;
	}

	/*
	 * Override starting text editing for Text items of interest
	 */
	private void startEdit(HitInfo hitInfo) {

		// isEditableText must fill rowIndex, clusterName and textStr before setTargetItem installs
		// the editor.
		if (hitInfo.getCases() == null || !isEditableText(hitInfo)) {
			return;
		}

		setTargetItem(hitInfo);
	}

	/*
	 * commit editing.
	 * override to restore savedClusterSelections.
	 */
	protected void commitEditing() {
		// The selection is restored before the refresh so the redrawn view shows it again.
		view.getDataModel().getClusteringModel().setClusterCellInfo(savedCellInfo);
		// This must precede setTargetItem(null), because modifyTextInDataModel returns at once
		// when no item is targeted.
		modifyTextInDataModel();
		setTargetItem(null);
		view.getDataModel().refreshView(view.getType());
		graphboard.getVisualizationComponent().getJComponent().requestFocusInWindow();
	}
	
	/*
	 * Makes sure that if there is a change in text after editing its propogated
	 * into the Data model
	 */
	private void modifyTextInDataModel() {
		if (targetItem == null) {
			return;
		}
		final String newStr = text.getText();
		final String oldStr = getOldTextStr();

		// Unchanged text adds no undo entry and leaves the model alone.
		if (newStr.equals(oldStr)){
			return;
		}
		if (!newStr.equals(oldStr)) {
			// The undo edit is registered before the cluster is changed, holding both strings and
			// the row index.
			ClusterTextUndoableEdit tEdit = new ClusterTextUndoableEdit(
					newStr, oldStr, rowIndex, clusterName, view);
			view.getDataModel().fireAddUndoableEditAction(tEdit);
			saveLabelDesToDataModel(newStr);
		}
	}
	
	/*
	 * Gets the old label or descriptions
	 */
	private String getOldTextStr() {
		String resultStr = "";
		Cluster cluster = getCluster();
		if(cluster != null && rowIndex != null){
			if("1".equals(rowIndex)){
				resultStr = cluster.getLabel();
			}else if("2".equals(rowIndex)){
				resultStr = cluster.getCustomDescription();
			}
		}
		//overwrite with saved old value just in case
		resultStr = this.textStr;
		return resultStr;
	}
	
	/*
	 * Gets the old label or description
	 */
	protected String getOldText() {
		return textStr;
	}
	
	/*
	 * Gets the cluster for the selected cell
	 */
	private Cluster getCluster(){
		// Linear search by name; null when clusterName is null or no cluster matches.
		Cluster result = null;
		List<Cluster> clusters = view.getDataModel().getClusteringModel().getClusters();
		for(Cluster cluster : clusters){
			if(clusterName != null && clusterName.equals(cluster.getClusterName())){
				result = cluster;
				break;
			}
		}
		return result;
	}
	
	/*
	 * Saves the data in Cluster
	 */
	private void saveLabelDesToDataModel(String modifyStr){
		Cluster cluster = getCluster();
		// A row index other than "1" or "2" leaves the cluster unchanged.
		if(cluster != null && rowIndex != null){
			if("1".equals(rowIndex)){
				cluster.setLabel(modifyStr);
			}else if("2".equals(rowIndex)){
				cluster.setCustomDescription(modifyStr);
			}
		}
	}
	
	/*
	 * Custom document to limit the size of the label or description text
	 * when editing.
	 */
	class FixedSizePlainDocument extends PlainDocument
	  {
	    int maxSize;

	    public FixedSizePlainDocument(int size)
	    {
	      super();
	      maxSize = size;
	    }

	    @Override
	    public void insertString(int offset, String str, AttributeSet a)
	      throws BadLocationException
	    {
	      // The whole insertion is rejected when it would pass the cap: with 48 characters and a
	      // limit of 50, pasting 5 characters gives 53 and throws, inserting nothing.
	      if ((this.getLength() + str.length()) <= maxSize)
	        super.insertString(offset, str, a);
	      else
	        throw new BadLocationException(
	        "Insertion exceeds max size of document", offset);
	    }
	  }
	
	
	private class StartEditAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			final VisualizationComponent component = graphboard.getVisualizationComponent();
            // F2 starts an edit only while the visualization component has focus and a cell is
            // selected.
            if (component.getJComponent().isFocusOwner()) {
            	final ClusterCellInfo cellInfo = view.getDataModel().getClusteringModel().getClusterCellInfo();
            	if (null != cellInfo) {
            		// The selected cell is mapped back to its hit among all drawn items so the
            		// normal startEdit checks apply.
            		final HitInfo hitInfo = CellSelectionHandler.getCellTargetInfo(component.getHitDetector().getItems(), cellInfo);            		
            		if (null != hitInfo) {
            			startEdit(hitInfo);
            		}
            	}
			}
		}
		
	}

}
