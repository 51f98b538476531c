package com.qualara.vis.modelviewer.actions;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**Object for defining an action for the ModelViewer.
 */

@Copyright
public abstract class ModelViewerAction extends AbstractAction {
	/**The modelViewer which this action work on.
	 */
	protected ModelViewer modelViewer;


	/**Construct a model viewer action with the specified model viewer.
	 * @param modelViewer Specified model viewer the action will be associated with.
	 */
	protected ModelViewerAction(ModelViewer modelViewer) {
		// Checked only when assertions are enabled; otherwise a null viewer fails later on first
		// use.
		assert modelViewer != null;
		this.modelViewer = modelViewer;
	}

	/**Handle the actionPerformed code divertion for subclasses.
	 * @param ev ActionEvent
	 */
	protected abstract void fireAction(ActionEvent ev) throws Throwable;

	/**Handle the actionPerformed code for this action.
	 * Any throwable raised by the subclass is passed to the model viewer's handler.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Any Throwable from a subclass, including Errors, goes to the viewer's handler instead of
		// propagating to the Swing event thread.
		try {
			fireAction(e);
		} catch (Throwable t) {
			modelViewer.handleThrowable(t);
		}
	}
	
	/**
	 * Returns the main graphboard first, then the auxiliary one, skipping either if null; the list
	 * may be empty.
	 */
	protected List<Graphboard> getGraphboards() {
		Graphboard mainGraphboard = modelViewer.getComponent().getGraphboard(true);
		Graphboard aux = modelViewer.getComponent().getGraphboard(false);
		List<Graphboard> graphboards = new ArrayList<Graphboard>(2);
		if(mainGraphboard != null)
			graphboards.add(mainGraphboard);
		if(aux != null)
			graphboards.add(aux);
		return graphboards;
	}
}
