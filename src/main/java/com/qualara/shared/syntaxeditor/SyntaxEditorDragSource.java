package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import sun.awt.dnd.SunDragSourceContextPeer;

/**
 * Drag source for text dragged out of a SpssSyntaxTextPane, using custom
 * move and copy cursors.
 */
class SyntaxEditorDragSource implements  DragSourceListener, DragGestureListener {

	/**
	 * Kept so the recognizer that starts drags stays linked to the text pane.
	 */
	private DragGestureRecognizer  recognizer;            // Engine that recognizes drag gesture and prompts us to initiate a drag

	protected DragSource source;                 // The DragSource, that tracks the drag

	Cursor noDropCursor;                  // The "no drop" cursor

	Cursor dragEnterCursor = null;
	/**
	 * Set on dragEnter and cleared on every dragExit, so it only reflects the target last entered.
	 */
	boolean bInValidDropZone = false; //no valid drop zones for what we are dragging as of yet 
	boolean alwaysCopy = false;
	
	// Keep a reference to the target component
	private SpssSyntaxTextPane mSyntaxTextPane;

	/**
	 * Both cursors have their hot spot at the top-left corner of the image.
	 */
	static final Cursor dragText = 
		Toolkit.getDefaultToolkit().createCustomCursor(
			new ImageIcon(SyntaxEditorResUtil.getImageResource("drag_text.gif")).getImage(), //$NON-NLS-1$
			new Point(0,0), "drag_text"); //$NON-NLS-1$
	static final Cursor dragTextCopy = 
		Toolkit.getDefaultToolkit().createCustomCursor(
			new ImageIcon(SyntaxEditorResUtil.getImageResource("drag_text_copy.gif")).getImage(), //$NON-NLS-1$
			new Point(0,0), "drag_text_copy"); //$NON-NLS-1$

		
	/**
	 *  Creates a drag source with a default gesture recognizer on the given
	 *  text pane for the given drag actions.
	 */
	SyntaxEditorDragSource(SpssSyntaxTextPane syntaxTextPane, int actions) {
		mSyntaxTextPane = syntaxTextPane;
		source = new DragSource();
		recognizer = source.createDefaultDragGestureRecognizer(mSyntaxTextPane,
				actions, this);
		noDropCursor = DragSource.DefaultCopyNoDrop;
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
	 */
	public void dragGestureRecognized(DragGestureEvent event) {
		Cursor cursor = this.getCursor(event.getDragAction());
		// Unused; no drag image is passed to startDrag.
		Object image = null; //default image
		startDrag(event, cursor, new SyntaxPanelTransferable(mSyntaxTextPane));
	}

	
	/**
	 * returns the cursor that represents the element that is being dragged out.
	 * For example a selected region of a JTextPane.
	 * 
	 * @param dragAction
	 */
	protected Cursor getCursor(int dragAction) {
		return  (dragAction == DnDConstants.ACTION_MOVE ? SyntaxEditorDragSource.dragText : SyntaxEditorDragSource.dragTextCopy);
	}

	/**
	 * Starts the drag operation, clearing any drag still marked as in progress.
	 * 
	 * @param event The DragGestureEvent that kicked the drag operation off
	 * @param cursor The cusor that represents the element we are dragging 
	 * @param transferable The Transferable that represents the element(s) we are dragging
	 */
	protected void startDrag(DragGestureEvent event, Cursor cursor, Transferable transferable ) {
		
		// A drag still marked in progress would make the new startDrag throw
		// InvalidDnDOperationException, so the flag is cleared first.
		try {
			// we need to check if there is already a drag operation in progress,
			// and reset it so that it does not make the new drag fail
			SunDragSourceContextPeer.checkDragDropInProgress();
		} catch (InvalidDnDOperationException e) {
			SunDragSourceContextPeer.setDragDropInProgress(false);
		}
		
		//keep a copy of the cursor, it gets reset all the time
		setDragEnterCursor(cursor);
		source.startDrag(event, cursor,transferable, this);
	}


	/**
	 * Called when the drag enters a drop target that accepts the data; sets the
	 * cursor to the one the drag began with, or its copy variant when always copying.
	 */
	public void dragEnter(DragSourceDragEvent event ) {

		DragSourceContext context = event.getDragSourceContext();
		// With alwaysCopy, the cursor is the opposite of the one the drag began with, not one
		// based on the current cursor.
		context.setCursor(alwaysCopy ? convertToCopyCursor(context.getCursor()) : dragEnterCursor);
		bInValidDropZone = true;
	}

	/**
	 * 
	 * @param dragEnterCursor
	 */
	protected void setDragEnterCursor(Cursor dragEnterCursor) {
		this.dragEnterCursor = dragEnterCursor;
	}

	/**
	 * 
	 * @param alwaysCopy
	 */
	void setAlwaysCopy(boolean alwaysCopy) {
		this.alwaysCopy = alwaysCopy;
	}

	/**
	 * Returns the copy cursor if the drag began with the move cursor, otherwise the move cursor.
	 * @param cursor
	 * @return
	 */
	 Cursor convertToCopyCursor(Cursor cursor) {
		// The argument is ignored; only the starting cursor decides, so a copy drag turns into the
		// move cursor.
		return (dragEnterCursor==SyntaxEditorDragSource.dragText) ? SyntaxEditorDragSource.dragTextCopy : SyntaxEditorDragSource.dragText;
	}		

	/**
	 * Cursor is exiting a drop target or the component; shows the "no drop" cursor.
	 * 
	 * @param event A DragSourceEvent describing the event
	 */
	public void dragExit(DragSourceEvent event) {
			 
			 DragSourceContext context = event.getDragSourceContext();

			 
			 if (bInValidDropZone) {
				 //if we detected entering a valid drop zone
				 // it is possible that the DropTarget may still reject and reset() and set the drop cursor to a 'deny' cursor 
				 context.setCursor(noDropCursor);
			 } else {
				 //no valid drop zone detected during this drag operation
				 //one of three things happened:
				 //	1) Target component has no DropTarget
				 //	2) Target component has a disabled DropTarget
				 //	3) Target component has a enabled DropTarget, but none that can be handled by the payload types
				 
				 if (dragEnterCursor == null) {
					 //no dragEnterCursor detected, this should never be the case, startDrag() sets it
					 dragEnterCursor = context.getCursor();
				 }
			 
				 //using scree coord's test to see if the drag left component entirely
				 Point pt = event.getLocation();									//will be in screen coord's
				 // Screen point becomes pane coordinates so it can be tested against the pane's
				 // bounds.
				 SwingUtilities.convertPointFromScreen(pt, mSyntaxTextPane);		//convert to components coord system
			 
				 // getBounds is in the parent's coordinates while pt is in the pane's own, so the
				 // test holds only when the pane sits at its parent's origin.
				 if (!(mSyntaxTextPane.getBounds().contains(pt))) {
					
					 context.setCursor(noDropCursor);		//reset the cursor
				 }

			 }
		 
			 bInValidDropZone = false; //no valid drop zones for what we are dragging as of yet 
    }

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragOver(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dragOver(DragSourceDragEvent exception) {
		
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dropActionChanged(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dropActionChanged(DragSourceDragEvent event) {
		
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragDropEnd(java.awt.dnd.DragSourceDropEvent)
	 */
	public void dragDropEnd(DragSourceDropEvent exception) {
		
	}
	
}
