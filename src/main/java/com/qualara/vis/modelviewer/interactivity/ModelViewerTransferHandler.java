/*
 * Lets the graphboard's chart be copied to the system clipboard as an image, text or HTML, while
 * drag-and-drop imports go through the graphboard's existing GraphboardDND handler. The
 * constructor takes that handler from the visualization component, and importData, canImport and
 * installDropTargetListener forward to it. Both clipboard export paths end in createTransferable,
 * which builds a ModelViewerPictureTransferable holding only the graphboard. The actual content is
 * produced when a consumer asks for a flavor, by the main or auxiliary view of the enclosing model
 * viewer component.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.util.GraphboardDND;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.util.Log;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * A transfer handler for Graphboard data import and also for outputing
 * image to clipboard.
 * 
 * Image, text and HTML flavors are offered
 *
 */
@Copyright
public class ModelViewerTransferHandler extends TransferHandler implements ClipboardOwner{
	private static final long serialVersionUID = 565620975110663859L;
	/**
	 * Is null when the flavor cannot be built; initDataFlavor only logs a warning in that case.
	 */
	public static final DataFlavor HtmlDataFlavor =initDataFlavor();

	private static DataFlavor initDataFlavor() {
		DataFlavor result=null;
		try {
			result=new DataFlavor("text/html; class=java.lang.String; charset=Unicode");
		} catch (ClassNotFoundException e) {
			Log.warning("Could not make a DataFlavor for text/html");
		}
		return result;
	}

	private Graphboard graphboard;
	private GraphboardDND gdnd;

	public ModelViewerTransferHandler(Graphboard graphboard, DataModel dataModel) {
		this.graphboard = graphboard;
		JComponent jcomponent = graphboard.getVisualizationComponent().getJComponent();
		// The component must already carry a GraphboardDND as its transfer handler; any other
		// handler type makes this cast throw ClassCastException.
		gdnd = (GraphboardDND) jcomponent.getTransferHandler();
	}

	/**
	 * Places the picture of the graphboard on the system clipboard.
	 */
	public void exportToClipboard() {
		// This handler is registered as clipboard owner, so lostOwnership is called when other
		// content replaces it.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(createTransferable(), this);
	}
	

   @Override
	public int getSourceActions(JComponent c) {
	   // Only copying is offered, never moving, so the source chart is never removed after a
	   // transfer.
	   return COPY;
	}
	
  /** 
   * Causes transfer from the given component to the
   * given clipboard.
   * 
   * @param comp Component
   * @param clip Clipboard
   */
  @Override
  public void exportToClipboard(JComponent comp, Clipboard clip, int action)
                            throws IllegalStateException {
      // Swing's implementation calls createTransferable(comp), which here ignores comp and uses
      // the graphboard.
      super.exportToClipboard(comp, clip, action);
  }
   
   @Override
   protected Transferable createTransferable(JComponent c) {
       return createTransferable();
   }
   private Transferable createTransferable() {
       try {
           return new ModelViewerPictureTransferable(graphboard);
       } catch (VisualizationException e) {
           // nothing to transfer
       }
       // A null result means there is nothing to transfer.
       return null;
   }
    
   public boolean importData(JComponent comp, Transferable t) {
	   return gdnd.importData(comp, t);
    
   }
   public boolean canImport(JComponent comp, DataFlavor [] transferFlavors) {
       return gdnd.canImport(comp, transferFlavors);
   }


	public void installDropTargetListener() {
		gdnd.installDropTargetListener();

	}

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable content) {
	}

	

	public static class ModelViewerPictureTransferable implements Transferable{
		
		private Graphboard graphboard;
		public ModelViewerPictureTransferable(Graphboard graphboard) throws VisualizationException{
			this.graphboard=graphboard;
		}
		
		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {			
			// The owning component is looked up on each request, so the data reflects the chart at
			// paste time rather than at copy time.
			ModelViewerUIComponentImpl impl=ModelViewerSwingUtils.findModelViewerUIComponent(graphboard);
			// Identity check: the graphboard returned for true belongs to the main view, and any
			// other graphboard is served by the auxiliary view.
			if(impl.getGraphboard(true)==graphboard){
				return impl.getMainView().getTransferData(flavor, impl);
			}
			return impl.getAuxView().getTransferData(flavor, impl);
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			// A new array is returned on each call, in the order image, plain text, HTML.
			return new DataFlavor[]{DataFlavor.imageFlavor, DataFlavor.stringFlavor, HtmlDataFlavor};
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			// Flavors are compared by identity, so only these exact DataFlavor instances count as
			// supported, not separately built equal ones.
			return (DataFlavor.imageFlavor==flavor || DataFlavor.stringFlavor==flavor ||
					HtmlDataFlavor==flavor );
		}
	}
}
