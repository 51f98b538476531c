/*
 * Presents the model's information panel as a view, with no data sources and a specification taken
 * from the Information template. A single InformationController is built on first request, shares
 * the panel with printing, focus handling and clipboard transfer, and is destroyed on a data model
 * reset so the next request builds a fresh one. Clipboard export either paints the visualization
 * component into an image cropped to the current selection, or hands text and HTML copying to the
 * panel's tree.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.interaction.GraphSelectionControllerData;
import com.qualara.vis.modelviewer.interactivity.InformationController;
import com.qualara.vis.modelviewer.interactivity.ModelViewerTransferHandler;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.util.PrintableComponent;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.information.InformationPanel;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JPopupMenu;

@Copyright
public class InformationView extends View {
    private InformationController controller;
    private List<Controller> userControllers = null;
    private InformationPanel iPanel;

    /**
     * Any exception from construction is caught, its stack trace printed and null returned, so
     * callers of this factory must handle a null view.
     */
    public static View makeView(final DataModel dataModel) {
        try {
            return new InformationView(dataModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private InformationView(final DataModel dataModel) {
        super(ViewType.INFORMATION, dataModel);
        // The panel is created once per view and is the same instance the controller, printing,
        // focus listener and transfer code all use.
        iPanel = new InformationPanel(dataModel, dataModel.getOutputLanguage());
    }

    @Override
    public List<Controller> getUserController(
            final Locale locale,
            final Graphboard graphboard) {
        // The controller list is built once and reused until a reset destroys the controller and
        // clears the list.
        if (null == userControllers) {
            this.userControllers = new ArrayList<Controller>(1);
            // The controller is bound to the visualization component of the graphboard passed on
            // the first call; later calls with another graphboard still get this same controller
            // until a reset.
            controller = new InformationController(
                    this,
                    graphboard.getVisualizationComponent(),
                    iPanel);
            this.userControllers.add(controller);
        }
        return this.userControllers;
    }

    @Override
    public List<Source> getSources(final Locale locale) throws VisualizationException {
        return Collections.emptyList();
    }

    @Override
    public VisualizationSpecification getSpecification(
            final Locale locale)
            throws VisualizationException {
        return ViewUtil.makeSpecFromResource(ViewTemplateID.Information, null);
    }

    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(
            final List<ViewCustomPaletteComponent> compList) {
        // The incoming list is ignored and a new empty list returned, so every offered palette
        // component is dropped for this view.
        return new ArrayList<ViewCustomPaletteComponent>();
    }

    @Override
    public RebuildMethod needsRebuildForChange(final DataModelChangeType changeType) {
        // On RESET the controller is destroyed and both fields are nulled, which makes the next
        // getUserController call build a new controller; the rebuild decision itself is still left
        // to the superclass.
        if (changeType == DataModelChangeType.RESET) {
            if (controller != null) {
                controller.destroy();
                controller = null;
                userControllers = null;
            }
        }
        return super.needsRebuildForChange(changeType);
    }

    @Override
    public ViewListener getViewListener(final ModelViewerUIComponentImpl mvc) {
        return new InformationViewListener(this, mvc);
    }

    /**
     * Inner listener, so it reaches the enclosing view's panel directly.
     */
    final class InformationViewListener extends ViewListener {

        public InformationViewListener(final View view, final ModelViewerUIComponentImpl mvc) {
            super(view, mvc);
        }

        @Override
        protected JPopupMenu createContextMenu(final Point p) {
            // Returns null instead of a context menu.
            return null;
        }

        @Override
        public void focusGained(final FocusEvent fe) {
            // Focus given to the view is passed on to the panel's tree.
            if (InformationView.this.iPanel != null)
                InformationView.this.iPanel.getTree().requestFocus();
        }
    }

    @Override
    public PrintableComponent getPrintableComponent(final PageFormat pageFormat) {
        // The page format is stored on the shared panel before it is returned, so the format from
        // the latest call is the one that applies.
        iPanel.setPageFormat(pageFormat);
        return iPanel;
    }

    @Override
    public Object getTransferData(
            final DataFlavor flavor,
            final ModelViewerUIComponentImpl mvc)
            throws UnsupportedFlavorException, IOException {

        // isMainView() picks which graphboard's visualization component is used for both the image
        // and the selection lookup.
        final VisualizationComponent vizComp = mvc.getGraphboard(isMainView()).getVisualizationComponent();

        // Flavors are compared by identity, so only these exact constant instances match; any
        // other flavor object falls through to null.
        if (flavor == DataFlavor.imageFlavor) {

            final GraphSelectionControllerData gsd = dataModel.getInteractionData().getGraphSelectionData(vizComp);

            final Dimension dim = vizComp.getJComponent().getSize();
            // The image has the component's current size and no alpha channel; a zero width or
            // height makes the BufferedImage constructor throw IllegalArgumentException.
            final BufferedImage completeImage = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_3BYTE_BGR);

            vizComp.getJComponent().paintAll(completeImage.getGraphics());

            // With no selected item the whole painted image is used: for an 800x600 component the
            // rectangle is (0,0,800,600); a selection at (100,50) of size 200x120 yields a 200x120
            // image copied from x 100 to 300 and y 50 to 170.
            Rectangle rect = HitInfoUtils.getRect(gsd.getSelectItem());
            if (rect == null) {
                rect = new Rectangle(0, 0, completeImage.getWidth(), completeImage.getHeight());
            }
            final BufferedImage selectedImage = new BufferedImage(rect.width, rect.height, BufferedImage.TYPE_3BYTE_BGR);

            final Graphics2D g = selectedImage.createGraphics();
            // The white fill shows through wherever the selection rectangle reaches past the
            // painted area.
            g.setColor(Color.white);
            g.fillRect(0, 0, selectedImage.getWidth(), selectedImage.getHeight());
            g.drawImage(
                    completeImage,
                    0, 0, selectedImage.getWidth(), selectedImage.getHeight(),
                    rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, null);
            g.dispose();

            return selectedImage;
        } else if (flavor == DataFlavor.stringFlavor || flavor == ModelViewerTransferHandler.HtmlDataFlavor) {
            // Plain text and HTML copies are produced by the tree for the requested flavor.
            return iPanel.getTree().copyTreeData(flavor);
        } else
            return null;
    }
}
