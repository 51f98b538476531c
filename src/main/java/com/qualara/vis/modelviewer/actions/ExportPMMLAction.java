/*
 * Saves the revised PMML as an XML file. The user picks a target in a save dialog that offers only
 * an .xml filter, and ".xml" is appended when missing. The DOM is then written through a JAXP
 * Transformer. The action is enabled unless the shown main view is of the split-detail type.
 */
package com.qualara.vis.modelviewer.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.util.Log;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

@Copyright
public class ExportPMMLAction extends ModelViewerAction {

	private static final long serialVersionUID = -3102210762603474367L;

	public ExportPMMLAction(ModelViewer modelViewer) {
		super(modelViewer);
		
		String name = ModelViewerInternationalization.getLocalizedMessage("exportAction", modelViewer.getUILocale());
		Integer mnemonicKey = ModelViewerInternationalization.getMnemonicKey("exportAction", modelViewer.getUILocale());
		String desc = ModelViewerInternationalization.getLocalizedMessage("exportAction", modelViewer.getUILocale());
		
		putValue(Action.NAME, ModelViewerInternationalization.getLabelWithMnemonic(name, mnemonicKey));
		putValue(Action.MNEMONIC_KEY, (int) 'E');
		putValue(Action.SHORT_DESCRIPTION, desc);
	}
	
	@Override
	public boolean isEnabled() {
		// Evaluated from the shown main view (true) each time Swing asks.
		return View.getShownView(((ModelViewerImpl)modelViewer).getViews(), true).getType() != ViewType.MS_SPLITDETAIL;
	}

	@Override
	protected void fireAction(ActionEvent e) throws IOException {
		final String xml = ".xml";
		final JFileChooser jfc = new JFileChooser();
		// With the accept-all filter removed, the PMML filter is the only choice offered.
		jfc.setAcceptAllFileFilterUsed(false);
		jfc.setFileFilter(new PMMLFileFilter());
		
		// Cancelling or closing the dialog returns a value other than APPROVE_OPTION, so nothing
		// is written.
		if (JFileChooser.APPROVE_OPTION == jfc.showSaveDialog(modelViewer.getComponent())) {
			Document pmml = modelViewer.getRevisedPmml();
			final TransformerFactory tf = TransformerFactory.newInstance();
			final DOMSource domSource = new DOMSource(pmml);
			
			String selectedPath = jfc.getSelectedFile().getAbsolutePath();
			File filePath;
			// For example "model" becomes "model.xml", while "model.xml" is kept as is; the check
			// is case-sensitive, so "model.XML" becomes "model.XML.xml".
			if (selectedPath.endsWith(xml)) {
				filePath = jfc.getSelectedFile();
			}
			else {
				filePath = new File(selectedPath + xml);
			}
			
			try {
				final FileWriter fw = new FileWriter(filePath);
				try {
					// A transformer made without a stylesheet copies the DOM unchanged to the
					// writer.
					Transformer transformer = tf.newTransformer();
					transformer.transform(domSource, new StreamResult(fw));
				} catch (TransformerException e1) {
					// A transform failure is only logged, so the action returns normally.
					Log.warning(e1.toString());
				} finally {
					// Closes the writer whether or not the transform succeeded.
					fw.close();
				}
			} catch (IOException e1) {
				Log.warning(e1.toString());
				// Rethrown after logging, so ModelViewerAction.actionPerformed hands the error to
				// the viewer's handleThrowable.
				throw e1;
			}
		}
	}
	
	private final class PMMLFileFilter extends FileFilter {

		@Override
		public boolean accept(File f) {
			// Directories are accepted so the user can navigate into them.
			if (f.isDirectory()) {
				return true;
			}
			
			String extension = ".xml";
			return f.getName().endsWith(extension);
		}

		@Override
		public String getDescription() {
			// The localized description receives "*.xml" as its argument and uses the viewer's
			// current UI locale.
			return ModelViewerInternationalization.getLocalizedMessage("exportActionFileFilter", new String[]{"*.xml"},
					modelViewer.getUILocale());
		}
	}
}
