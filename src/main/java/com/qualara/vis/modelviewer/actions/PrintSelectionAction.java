/*
 * Prints model viewer content through a custom print dialog. fireAction presets a print-range
 * attribute from the current selection and shows the dialog. It then builds a MultiplePageable for
 * the range the user chose: selected object, current view or all views. For a selected object, the
 * top specification is cloned, every other frame is hidden, and a fresh visualization is built
 * with the view's sources. Its pages are added, followed by the pages of the shown view's
 * printable component.
 */
package com.qualara.vis.modelviewer.actions;

import com.qualara.vis.CustomOutputManager;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.ActionInternationalization;
import com.qualara.vis.graphboard.util.PrintOptions;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.interaction.GraphSelectionControllerData;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ModelViewerPrintRange;
import com.qualara.vis.modelviewer.util.ModelViewerPrintRange.PrintRange;
import com.qualara.vis.modelviewer.util.ModelViewerPrintServiceUI;
import com.qualara.vis.modelviewer.util.MultiplePageable;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Arrays;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.Action;

@Copyright
public class PrintSelectionAction extends ModelViewerAction {

	private static final long serialVersionUID = -5188587688768729539L;
	private DataModel dataModel;
	
	public PrintSelectionAction(ModelViewer modelViewer) {
		super(modelViewer);
		
		String name = ModelViewerInternationalization.getLocalizedMessage("printAction", modelViewer.getUILocale());
		Integer mnemonicKey = ModelViewerInternationalization.getMnemonicKey("printAction", modelViewer.getUILocale());
		String desc = ModelViewerInternationalization.getLocalizedMessage("printAction", modelViewer.getUILocale());
		
		putValue(Action.NAME, ModelViewerInternationalization.getLabelWithMnemonic(name, mnemonicKey));
		putValue(Action.MNEMONIC_KEY, (int) 'P');
		putValue(Action.SHORT_DESCRIPTION, desc);
		
		// The cast requires a ModelViewerImpl; the data model is needed to read the main
		// graphboard's selection.
		dataModel = ((ModelViewerImpl) modelViewer).getDataModel();
	}

	@Override
    protected void fireAction(ActionEvent e) throws Throwable {
        PrinterJob job = PrinterJob.getPrinterJob();

		PrintOptions printOptions = PrintOptions.getInstance();
		// This attribute set is passed to the dialog and then to print, so the user's dialog
		// choices reach the job.
		PrintRequestAttributeSet attributes = printOptions.getAttributes();
		
		PrintService printService = showPrintDialog(job, printOptions, attributes);
		// A null service ends the action without printing.
		if (printService != null) {
			// Read back after the dialog, so the user's choice overrides the preset range.
			ModelViewerPrintRange pvrangeAtt = (ModelViewerPrintRange) attributes.get(ModelViewerPrintRange.class);
			job.setPageable(makePageable(printOptions.getPageFormat(), pvrangeAtt.getRange()));
			job.setPrintService(printService);
			job.print(attributes);
		}
	}
	
	private PrintService showPrintDialog(PrinterJob job, PrintOptions options, PrintRequestAttributeSet attributes) {
		
		PrintService currentService = job.getPrintService();
		PrintService [] printServices = PrinterJob.lookupPrintServices();
		GraphicsConfiguration gf = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		Rectangle bounds = gf.getBounds();
		// Places the dialog a third of the way across and down the default screen; a 1920x1080
		// screen at the origin gives (640, 360).
		int x = bounds.x + bounds.width / 3;
		int y = bounds.y + bounds.height / 3;
		
		// Added before the dialog so it opens with a range preselected; adding an attribute
		// replaces any earlier one of the same category.
		attributes.add(getPrintRangeAttribute());
		job.setJobName(ActionInternationalization.getLocalizedMessage("printJobnameNoFile"));
		
		return ModelViewerPrintServiceUI.printDialog(gf, x, y, printServices, currentService, DocFlavor.SERVICE_FORMATTED.PAGEABLE, attributes);
	}
	
	private Attribute getPrintRangeAttribute() {

		Graphboard mainGraphboard = modelViewer.getComponent().getGraphboard(true);
	
		GraphSelectionControllerData controllerData = dataModel.getInteractionData().getGraphSelectionData(mainGraphboard.getVisualizationComponent());
		// SelectObject is chosen only when the main graphboard has selection data with a selected
		// item; otherwise CurrentView.
		if ((controllerData != null) && (controllerData.getSelectItem() != null)) {
			return new ModelViewerPrintRange(PrintRange.SelectObject);
		}
		else {
			return new ModelViewerPrintRange(PrintRange.CurrentView);
		}
	}
	
	private Pageable makePageable(PageFormat pageFormat, PrintRange range) throws VisualizationException {
		
		// Pages from whichever branch runs are appended to this single pageable.
		MultiplePageable mps = new MultiplePageable();

		ModelViewerImpl mv = (ModelViewerImpl) modelViewer;
		mv.getShownView(true);
		
		if (range == PrintRange.SelectObject) {

			// Ignore Aux spec  as only mainGraphboard has selection.
			Graphboard mainGraphboard = mv.getComponent().getGraphboard(true);
			Specification selectedGraphSpec = dataModel.getInteractionData().getGraphSelectionData(mainGraphboard.getVisualizationComponent()).getSelectItem()
					.getSpecification();
			VisualizationSpecification topSpec = selectedGraphSpec.getTop();
			View view = ((ModelViewerUIComponentImpl) mv.getComponent()).getCurrentView(true);

			// Clone the top spec to avoid destroying the original visualization
			VisualizationSpecification newTopSpec = (VisualizationSpecification) topSpec.clone();

			// One invisible style object is shared by every hidden frame and the cloned top
			// specification.
			StyleSpecification hideAllExceptSelection = new StyleSpecification();
			hideAllExceptSelection.setVisible(false);

			// When the whole visualization is selected, the clone is printed unchanged.
			if (selectedGraphSpec instanceof VisualizationSpecification) {
				// Completely selected the visualization by doing nothing
			}
			else {
				List<ContainerFrameSpecification> frameList = Arrays.asList( topSpec .findTrueDescendantsOfType(ContainerFrameSpecification.class));
				List<ContainerFrameSpecification> newFrameList = Arrays.asList( newTopSpec.findTrueDescendantsOfType(ContainerFrameSpecification.class));

				// Frames are matched by position, so this relies on both descendant lists having
				// the same order; if the selection is the third frame, index 2 picks its
				// counterpart in the clone.
				Integer frameNumber = frameList.indexOf(selectedGraphSpec);
				ContainerFrameSpecification frameSpec = newFrameList.get(frameNumber);

				// Set the style for all other frames to not visible
				for (ContainerFrameSpecification otherFrame : newFrameList) {
					// Identity comparison: every frame except the counterpart gets the invisible
					// style.
					if (otherFrame != frameSpec) {
						otherFrame.setMainStyle(hideAllExceptSelection);
					}
				}
				newTopSpec.addStyle(hideAllExceptSelection);
			}

			// Built from the clone, so the on-screen visualization is left unchanged; the view's
			// sources for the current output language supply its data.
			Visualization vis = VisualizationFactory.getInstance().makeVisualization(newTopSpec);
			for (Source src : view.getSources(view.getDataModel().getOutputLanguage())) {
				vis.addUserSource(src);
			}

			// The page size is truncated to whole units.
			vis.setOutputSize((int) pageFormat.getWidth(), (int) pageFormat.getHeight());

			// The selection's pages come first, then the pages of the shown main view's printable
			// component.
			addPageable(mps, vis, pageFormat);
			addPageable(mps, pageFormat);

		}
		else if (range == PrintRange.CurrentView) {
			// Current view passes 3 and all views passes 1; getPrintables decides what that number
			// means.
			List<Printable> pages = mv.getPrintables(pageFormat, 3);
            for (int i = 0; i < pages.size(); i++) {
                mps.addPage(pages.get(i), pageFormat, i);
            }
		}
		else if (range == PrintRange.AllViews) {
			List<Printable> pages = mv.getPrintables(pageFormat, 1);
			for (int i = 0; i < pages.size(); i++) {
				mps.addPage(pages.get(i), pageFormat, i);
			}
		}
		
		return mps;
	}
	
	/**
	 * Finds the first view whose name equals the shown main view's name and appends every page of
	 * its printable component, each at index 0. Nothing is added when no view matches or the
	 * component is null.
	 */
	private void addPageable(MultiplePageable mps, PageFormat pageFormat) {
		
		ModelViewerImpl mv = (ModelViewerImpl) modelViewer;
		String mainViewName = mv.getShownView(true);
		
		for (int i = 0; i < mv.getViews().size(); i++) {
			if (mv.getViews().get(i).getName().equals(mainViewName)) {
				Pageable pageable = mv.getViews().get(i).getPrintableComponent(pageFormat);
				if (pageable != null) {
					for (int j = 0; j < pageable.getNumberOfPages(); j++) {
						mps.addPage(pageable.getPrintable(j), pageFormat, 0);
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Decides the page count from faceting. Without any FacetingSpecification, the visualization
	 * is shrunk onto one page; otherwise the output manager splits it at full size and reports the
	 * count. Each page is then appended with its own index.
	 */
	private void addPageable(MultiplePageable mps, Visualization vis, PageFormat pageFormat) throws VisualizationException {
		
		CustomOutputManager customOutputManager;
		Specification spec = vis.getSpecification();
		int pageCount = 0;
		
		// Without faceting the visualization is shrunk onto a single page
		boolean noFacets = spec.findDescendantsOfType(FacetingSpecification.class).length == 0;
		
		customOutputManager = vis.getCustomOutputManager(pageFormat);
		
		if (noFacets) {	
			customOutputManager.setShrinkToFit(true, true);
			pageCount = 1;
		}
		else {
			customOutputManager.setShrinkToFit(false, false);
			pageCount = customOutputManager.getNumberOfPages();
		}
		// Continuation text is the localized "continued" wrapped in parentheses, for example
		// "(continued)", with null as the first argument.
		customOutputManager.setContinuationText(null , '(' + ModelViewerInternationalization.getLocalizedMessage("continued", modelViewer.getUILocale()) + ')');
		

		for (int page=0; page < pageCount; page++) { 
			
			mps.addPage(customOutputManager.getPrintable(page), pageFormat, page);
		}
	}
}
