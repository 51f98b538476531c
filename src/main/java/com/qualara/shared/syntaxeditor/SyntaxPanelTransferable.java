/*
 * Carries a drag from a SpssSyntaxTextPane in two flavours: plain text, and the pane object
 * itself, so a drop target can tell the data came from a syntax pane. The selected text is
 * captured once, when the pane constructor runs, so later selection changes do not alter what is
 * dropped. Flavour checks compare only the representation class.
 */
package com.qualara.shared.syntaxeditor;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class SyntaxPanelTransferable implements Transferable {
	/**
	 * Any DataFlavor whose representation class is SpssSyntaxTextPane is accepted too, since
	 * flavour checks look at the class alone.
	 */
	static DataFlavor SYNTAX_TEXT_PANE_FLAVOR = new DataFlavor(SpssSyntaxTextPane.class, "SpssSyntaxTextPane");
	
	DataFlavor flavors[] = {DataFlavor.stringFlavor, SYNTAX_TEXT_PANE_FLAVOR};
	
    // reference to the SpssSyntaxTextPane we selected to Drag
    private SpssSyntaxTextPane mSyntaxTextPane = null;
	private String mText = null;

	SyntaxPanelTransferable() {
		super();
	}
	
    SyntaxPanelTransferable(SpssSyntaxTextPane syntaxTextPane) {
    	super();
    	mSyntaxTextPane  = syntaxTextPane;
    	// A snapshot of the selection at drag start; it is null if nothing was selected.
    	mText = mSyntaxTextPane.getSelectedText();
    }
    
	/* (non-Javadoc)
	 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
	 */
	synchronized public DataFlavor[] getTransferDataFlavors() {
	   return flavors;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Accepts any flavour backed by String or SpssSyntaxTextPane, not only the two listed
		// flavour objects.
		if ((flavor.getRepresentationClass() != String.class) && (flavor.getRepresentationClass() != SpssSyntaxTextPane.class)) {
			return false;
	    } else {
	        return true;
	    }
	}
	
	/* (non-Javadoc)
	 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
	 */
	synchronized public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
	    // With the no-argument constructor, both flavours return null.
	    if (flavor.getRepresentationClass() == SpssSyntaxTextPane.class) {
	    	return mSyntaxTextPane;
	    } else if (flavor.getRepresentationClass() == String.class) {
            return mText;
	    } else {
	        throw new UnsupportedFlavorException(flavor);
	    }
	}
}
