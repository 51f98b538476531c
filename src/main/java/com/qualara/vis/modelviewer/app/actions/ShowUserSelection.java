/*
 * Shows the viewer's current brush selection in a message dialog, one line per selected row. The
 * viewer must be a ModelViewerImpl, since the selection is read from that class.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.component.ModelViewerOptionPane;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;

import java.awt.event.ActionEvent;
import java.util.List;

@Copyright
public class ShowUserSelection extends ModelViewerTestAction {

	public ShowUserSelection(ModelViewer modelViewer) {
		super(modelViewer);
	}

	@Override
	protected void fireAction(ActionEvent e) throws Throwable {
		StringBuffer contents = new StringBuffer();
		// Fails with a ClassCastException for any other ModelViewer implementation.
		ModelViewerImpl modelViewer =  (ModelViewerImpl)this.modelViewer;
		List<String[]> list = modelViewer.getSelectedSource();
		// An empty list means the view does not support brush selection, and a single entry is
		// treated as no elements selected yet. From two entries on, every entry is printed, the
		// first one included.
		if(list.size() == 0){
			contents.append("This view does not support brush selection!");
		}else if(list.size()==1){
			contents.append("Please click mouse to select at least one element");
		}else{
			for(String[] strarr : list){
				// Cells are joined with ", " and each entry ends with a newline: {"a","b"} and
				// {"1","2"} give "a, b\n1, 2\n". An empty array adds nothing, not even a newline.
				for(int i = 0;i<strarr.length;i++){
					contents.append(strarr[i]);
					if(i!=strarr.length - 1){
						contents.append(", ");
					}else{
						contents.append("\n");
					}
				}
			}
		}

		// Message type 1 is JOptionPane.INFORMATION_MESSAGE.
		ModelViewerOptionPane.showMessageDialog(modelViewer.getComponent().getTopLevelAncestor(),contents.toString(),"User Selection",1);

	}

}
