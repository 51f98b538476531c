// Stand-in for the visualization renderer's Graphboard (the renderer is not in the tree): a JPanel
// holding a plain visualization component (in a scroll pane), the model of the specification it
// shows, the user sources, and its palettes as plain tool bars.
package com.qualara.vis.graphboard;

import com.qualara.pes.help.Helper;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.graphboard.actions.GraphboardSwingActions;
import com.qualara.vis.graphboard.editor.VizEditorPalette;
import com.qualara.vis.graphboard.palette.GeneralPalette;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.util.GraphboardDND;
import com.qualara.vis.graphboard.util.MultiBorderLayout;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.implementation.VisualizationComponentImpl;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the specification of its model, drawn from its user sources. Tool bars are docked at
 * the first place they name; the component fills the centre.
 */
public class Graphboard extends JPanel {
    private final Visualization visualization = new Visualization(null);
    private final VisualizationComponentImpl component = new VisualizationComponentImpl(visualization);
    private final NviznModel model;
    private final GraphboardSwingActions swingActions;
    private final List<GraphboardToolBar> palettes = new ArrayList<GraphboardToolBar>();
    private final Helper helpHandler = new Helper();
    private boolean editEnabled;

    public Graphboard() {
        super(new MultiBorderLayout());
        model = new NviznModel(new NviznModel.Owner() {
            public void specificationReplaced(VisualizationSpecification specification) {
                visualization.setSpecification(specification);
                component.specificationReplaced();
            }

            public void specificationChanged(VisualizationSpecification specification) {
                visualization.setSpecification(specification);
                component.specificationChanged(new SpecificationChangeEvent(specification));
            }
        });
        visualization.setSpecification(model.getVisualizationSpecification());
        component.setTransferHandler(new GraphboardDND(this));
        add(new JScrollPane(component), BorderLayout.CENTER);
        swingActions = new GraphboardSwingActions(this);
        swingActions.INTERACTIVE_MODE.setActive(true);
        addToolBar(new GeneralPalette(this));
        addToolBar(new VizEditorPalette(this));
    }

    public NviznModel getModel() {
        return model;
    }

    public VisualizationComponent getVisualizationComponent() {
        return component;
    }

    public GraphboardSwingActions getSwingActions() {
        return swingActions;
    }

    /** The tool bars, in the order added; the list is the Graphboard's own. */
    public List<GraphboardToolBar> getPalettes() {
        return palettes;
    }

    /** Docks the tool bar at the first place it names. */
    public void addToolBar(GraphboardToolBar toolBar) {
        palettes.add(toolBar);
        add(toolBar, toolBar.getValidOrientation()[0]);
        revalidate();
    }

    /** Adds the source under its id; it is drawn from the next time the specification is shown. */
    public void addUserSource(Source source) {
        visualization.addUserSource(source);
    }

    /** The user sources; clearing this collection removes them. */
    public Collection<Source> getUserSources() {
        return visualization.getUserSources().values();
    }

    /** Credentials for sources that need a login; the plain stand-in has none. */
    public Object getCredentials() {
        return null;
    }

    public Helper getHelpHandler() {
        return helpHandler;
    }

    /** The controller of the Graphboard's docking zones; the plain stand-in has no zones. */
    public Object getZoneController() {
        return null;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    /** Switches between edit and interactive mode; tool bars only for edit mode follow. */
    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
        (editEnabled ? swingActions.INTERACTIVE_MODE : swingActions.EDIT_MODE).setActive(false);
        for (GraphboardToolBar toolBar : palettes) {
            toolBar.setAvailability(toolBar.getAvailability());
        }
    }

    public void setErrorHandler(VisualizationComponentErrorHandler errorHandler) {
        component.setErrorHandler(errorHandler);
    }

    /** The plain stand-in parses nothing by locale, so the locale of the user's input is not kept. */
    public void setInputLocale(Locale locale) {
    }

    /** The plain stand-in draws texts as they are, so the locale of the output is not kept. */
    public void setOutputLocale(Locale locale) {
    }

    /** Empties the Graphboard: no sources, an empty specification; the model's listeners are not told. */
    public void reset() {
        visualization.getUserSources().clear();
        try {
            model.setBase(new VisualizationSpecification().toXml(), false);
        } catch (NviznModelException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Empties the Graphboard and lets go of its contents. */
    public void destroy() {
        reset();
        removeAll();
        palettes.clear();
    }
}
