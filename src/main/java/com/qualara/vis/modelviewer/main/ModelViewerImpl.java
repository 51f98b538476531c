/*
 * Builds a model viewer from a PMML document and an optional StatXML document, and serves the
 * resulting views to a Swing UI, printing, clipboard and stream export. setInput hands both
 * documents, the shared DataModel, the views list and two temp files to PMMLParser, then refreshes
 * the UI component if one exists. Later getRevisedPmml, performReset and serialize read those temp
 * files back when they exist, and setInput deletes a file whenever its document is null. The UI
 * component is created lazily by getComponent and then holds a main and an auxiliary graphboard,
 * and showView loads a view into one of them through VisualizationBuilder. State is saved by
 * serialize and restored by deserialize, which also reads an older stream layout that starts with
 * view names.
 */
package com.qualara.vis.modelviewer.main;

import com.qualara.vis.CustomOutputManager;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.action.stylesheet.StyleParser;
import com.qualara.vis.action.stylesheet.StyleSheetException;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.NameType;
import com.qualara.vis.modelviewer.UserDataModelListener;
import com.qualara.vis.modelviewer.UserSelection;
import com.qualara.vis.modelviewer.WrongViewNameException;
import com.qualara.vis.modelviewer.actions.ModelViewerSwingActions;
import com.qualara.vis.modelviewer.component.ModelViewerOptionPane;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponent;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.component.ViewSwitcher;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider;
import com.qualara.vis.modelviewer.errors.ModelViewerErrorHandler;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.exception.StateSerializeException;
import com.qualara.vis.modelviewer.exception.ViewRenderingException;
import com.qualara.vis.modelviewer.interactivity.ModelViewerTransferHandler;
import com.qualara.vis.modelviewer.pmml.PMMLParser;
import com.qualara.vis.modelviewer.pmml.revisor.PmmlReviser;
import com.qualara.vis.modelviewer.pmml.revisor.StatXMLReviser;
import com.qualara.vis.modelviewer.util.MVSerializeData;
import com.qualara.vis.modelviewer.util.SerializeUtil;
import com.qualara.vis.modelviewer.util.XMLParseUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewInfo;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.InformationView;
import com.qualara.vis.modelviewer.view.selection.CanSelectCase;
import com.qualara.vis.modelviewer.view.selection.SelectedCases;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.XmlSerialization;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;

/**
 * Implementation class for the ModelViewer.
 */
@Copyright
public class ModelViewerImpl extends ModelViewer
        implements ViewSwitcher, MVActionEventHandler {

    /**
     * Named after the package rather than the class, so its level is set for the whole package.
     */
    private final Logger logger = Logger.getLogger(ModelViewerImpl.class
            .getPackage().getName());

    /**
     * Temp files handed to PMMLParser. Whether each one exists marks whether that document was
     * supplied, because setInput deletes a file when its document is null.
     */
    private File pmmlFile, statXMLFile;

    /**
     * Shared with the parser, the option pane, the revisers and the UI. It is final, so those
     * holders keep a valid reference, and release clears it instead of replacing it.
     */
    private final DataModel data = new DataModel();

    /**
     * Filled by PMMLParser. The views themselves record which one is shown in the main slot and
     * which in the auxiliary slot.
     */
    private final List<View> views = new LinkedList<View>();

    private final VisualizationBuilder builder = new VisualizationBuilder();

    /**
     * Stays null until getComponent is called and is set back to null by release. Most methods
     * check it and skip UI work while it is null.
     */
    private ModelViewerUIComponentImpl uiComponent;

    /**
     * Starts as a ModelViewerErrorHandler; setErrorHandler can replace it only once the UI
     * component exists.
     */
    private VisualizationComponentErrorHandler errorHandler;
    /**
     * Holds at most one listener, because addDataModelChangeListener adds only while the list is
     * empty.
     */
    private ArrayList<UserDataModelListener> dataModelListeners = new ArrayList<UserDataModelListener>();
    /**
     * Remembered so that initializeComponent can apply it again after input is reloaded.
     */
    private boolean editModeEnabled = true;

    private ModelViewerSwingActions actions;

    /**
     * Notified in insertion order by fireMVActionEvent.
     */
    private List<ActionListener> actionListeners = new ArrayList<ActionListener>();

    /**
     * Creates a ModelViewerImpl object that contains no data.
     */
    public ModelViewerImpl() {
        // errorHandler is assigned first so that handleThrowable in the catch block can report a
        // failure in the later steps. The failure is then rethrown unchecked, so construction
        // never finishes half-done.
        try {
            errorHandler = new ModelViewerErrorHandler(this);
            actions = new ModelViewerSwingActions(this);
            pmmlFile = File.createTempFile("mvc", "tmp");
            statXMLFile = File.createTempFile("mvc", "tmp");
            // Both files are removed at JVM exit even if release is never called.
            pmmlFile.deleteOnExit();
            statXMLFile.deleteOnExit();
            // A static call on the option pane class, made with this viewer's model.
            ModelViewerOptionPane.setDataModel(data);
        } catch (Exception e) {
            Log.warning("Could not create temp file for PMML");
            handleThrowable(e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Loads PMML with no StatXML, so setInput deletes the StatXML temp file.
     */
    public void setPmml(Document in) {
        setInput(in, null);
    }//setPmml(Document)

    /**
     * If parsing fails, parseXML reports the error and returns null, and that null then flows into
     * setInput like an absent document.
     */
    public void setPmml(Reader pmmlIn) {
        Document pmmlDOC = parseXML(pmmlIn);
        setPmml(pmmlDOC);
    }

    /**
     * Both readers are parsed before anything is built; either one may be null, which parseXML
     * turns into a null document.
     */
    public void setInput(final Reader pmmlIn, Reader statXMLIn) {
        long beginTime = System.currentTimeMillis();
        Document pmmlDOC = parseXML(pmmlIn);
        Document statXMLDOC = parseXML(statXMLIn);
        logger.fine("Finish: Open PMML and StatXML on the time: " + System.currentTimeMillis());
        logger.config("Total time used on opening PMML and StatXML: " + (System.currentTimeMillis() - beginTime) + "ms");
        setInput(pmmlDOC, statXMLDOC);
    }

    /**
     * Any Throwable from parsing or from refreshing the UI is wrapped in ViewRenderingException
     * and reported, not rethrown. Deleting a temp file for a missing document makes later
     * existence checks treat that document as absent.
     */
    public void setInput(final Document pmmlIn, final Document statXMLIn) {
        PMMLParser parser = new PMMLParser(data, views, pmmlFile, statXMLFile);
        try {
            if (null == pmmlIn)
                pmmlFile.delete();
            if (null == statXMLIn)
                statXMLFile.delete();
            parser.buildFromPMML(pmmlIn, statXMLIn);
            initializeComponent();
        } catch (Throwable e) {
            handleThrowable(new ViewRenderingException(e));
        }
    }

    /**
     * Returns null for null input. A parse failure is reported as BadPMMLException built from the
     * cause, and null is returned, so callers never get an exception from here.
     */
    private Document parseXML(Reader in) {
        if (null == in) return null;
        Log.fine("Start:  Parsing PMML into DOM");
        Document outDoc = null;
        try {
            outDoc = new XmlSerialization().parse(in);
        } catch (VisualizationException e) {
            handleThrowable(new BadPMMLException(e.getCause()));
        }
        Log.fine("Finish: Parsing PMML into DOM");
        return outDoc;
    }


    /**
     * Re-parses the stored PMML and applies the data model's current state to it through
     * PmmlReviser, so the result reflects user edits. Returns null when no PMML was loaded.
     */
    public Document getRevisedPmml() {
        if (!pmmlFile.exists()) return null;
        Document pmmlDOM = getDomFromFile(pmmlFile);

        PmmlReviser reviser = new PmmlReviser(data);
        reviser.revisePMML(pmmlDOM);
        return pmmlDOM;
    }

    /**
     * Same steps as getRevisedPmml, but for StatXML with StatXMLReviser.
     */
    public Document getRevisedStatXML() {
        if (!statXMLFile.exists()) return null;
        Document statDOM = getDomFromFile(statXMLFile);

        StatXMLReviser reviser = new StatXMLReviser(this.data);
        reviser.reviseStatXML(statDOM);

        return statDOM;
    }

    /**
     * The reader is closed in finally even when parsing fails. Any exception is logged at fine
     * level only and yields null.
     */
    private Document getDomFromFile(File file) {
        Document resultDom = null;
        try {
            Reader in = XMLParseUtil.getEncodedFile(file);
            try {
                resultDom = parseXML(in);
            } finally {
                in.close();
            }
        } catch(Exception ex) {
            logger.fine(ex.getMessage());
        }


        return resultDom;
    }

    /**
     * Attaches the source to the KNN data model together with the data dictionary, then tells an
     * existing UI that the additional source changed.
     */
    public void setData(Source data) {
        this.data.getKnnDataModel().setAdditionalSource(
                data, this.data.getDataDictionary());
        if (null != uiComponent) {
            uiComponent.dataModelChanged(DataModelChangeType.ADDITIONALSOURCE);
        }
    }//setData()



    /**
     * Stored even without a UI; a UI created later takes the setting from the data model.
     */
    public void setOutputLocale(Locale locale) {
        data.setOutputLocale(locale);
        if (null != uiComponent) {
            uiComponent.updateOutputLocale();
        }
    }//setOuputLocal()

    /**
     * The UI is updated only when the locale actually differs from the stored one; locale must not
     * be null because equals is called on it.
     */
    public void setUILocale(Locale locale) {
        if (!locale.equals(this.data.getUiLocale())) {
            this.data.setUiLocale(locale);
            if (null != uiComponent) {
                uiComponent.updateUILocale();
            }
        }
    }//setUILocal()

    public Locale getUILocale() {
        return this.data.getUiLocale();
    }//getUILocal()

    public void setOutputLanguage(Locale language) {
        this.data.setOutputLanguage(language);
        if (null != uiComponent) {
            uiComponent.updateOutputLocale();
        }
    }//setOutputLanguage()


    /**
     * For a KNN feature-space view that is showing while a UI exists, returns the live
     * visualization from the main graphboard instead of building a new one, and returns null if
     * that board has no component. In every other case the builder makes a new visualization.
     * Build failures are reported and null is returned.
     */
    public Visualization makeVisualizationForView(String name) {
        Visualization vizResult = null;
        try {
            View view = View.getView(name, views);
            if (!view.isShowing() || view.getType() != ViewType.KNN_FEATURESPACE) {
                return builder.makeVisualization(view);
            } else {
                if (null == uiComponent) {
                    return builder.makeVisualization(view);
                } else {
                    VisualizationComponent component = uiComponent
                        .getGraphboard(true).getVisualizationComponent();
                    if (null == component) {
                        return vizResult;
                    } else {
                        return component.getVisualization();
                    }
                }//if UIComponent
            }//if view not showing
        } catch (VisualizationException ve) {
            handleThrowable(new ViewRenderingException(ve));
        }
        return vizResult;
    }

    /**
     * With RebuildMethod.NONE, nothing is reloaded when the named view is already shown in that
     * slot.
     */
    public boolean showView(String name, boolean main) {
        return this.showView(name, main, RebuildMethod.NONE);
    }

    /**
      * @return the UI component of this object.
      */
    public ModelViewerUIComponent getComponent() {
        // If building fails, the error is reported and the field stays null. If only
        // initializeComponent fails, the component is still kept and returned.
        if (uiComponent == null) {
            try {
                uiComponent = builder.makeUIComponent(
                    this, views, data, this, errorHandler);
                this.initializeComponent();
            } catch (ModelViewerException e) {
                this.handleThrowable(e);
            }
        }
        return uiComponent;
    }

    public ModelViewerSwingActions getActions() {
        return this.actions;
    }

    /**
     * Clears the graphboard, loads whichever views are marked shown for the main and auxiliary
     * slots, and makes the UI the data model's change performer and undo holder. Discarding all
     * edits keeps the load itself from being undone. When edit mode is off, each board is first
     * set on and then off; the first argument picks the board (true is main).
     */
    private void initializeComponent() throws ModelViewerException {
        if (uiComponent != null) {
            uiComponent.resetGraphboard();
            View mainView = View.getShownView(views, true);
            View auxiliaryView = View.getShownView(views, false);
            builder.updateUIComponent(mainView, auxiliaryView, uiComponent);
            data.setChangePerformer(uiComponent);
            data.setUndoManagerHolder(uiComponent);
            uiComponent.getUndoManager().discardAllEdits();
            if (!editModeEnabled) {
                uiComponent.changeEditModeState(true, false);
                uiComponent.changeEditModeState(false, false);
            }
        }
    }

    /**
     * Writes the graphboard of whichever slot shows the view. A view that is not showing, or a
     * missing UI, raises IllegalStateException, which is caught with any other failure and
     * reported as ViewRenderingException; nothing reaches the caller.
     */
    public void serializeView(String name, OutputStream out) {
        try {
            View view = View.getView(name, views);
            if(uiComponent != null && view.isShowing()) {
                if(view.isMainView()) {
                    uiComponent.serializeGraphboard(out,
                        uiComponent.getGraphboard(true));
                } else {
                    uiComponent.serializeGraphboard(out,
                        uiComponent.getGraphboard(false));
                }
            } else {
                throw new IllegalStateException(
                    "Could not serializeState a view that was not showing in a component");
            }
        } catch(Exception e) {
            handleThrowable(new ViewRenderingException(e));
        }
    }

    /**
     * The name "PredictivePower", in any case, is mapped to the ADP predictive power view name, as
     * showView also does. The stream is read into the model of the graphboard that shows the view.
     * Failures are reported wrapped around the exception's cause.
     */
    public void deserializeView(String viewName, InputStream in) {
        try {
            String name = viewName.equalsIgnoreCase("PredictivePower") ? ViewType.ADP_PREDICTIVEPOWER
                .getName() : viewName;
            View view = View.getView(name, views);
            if(uiComponent != null && view.isShowing()) {
                if(view.isMainView()) {
                    uiComponent.getGraphboard(true).getModel().read(in);
                } else {
                    uiComponent.getGraphboard(false).getModel().read(in);
                }
            } else {
                throw new IllegalStateException(
                    "Could not deserializeState a view that was not showing in a component");
            }
        } catch(Exception e) {
            handleThrowable(new ViewRenderingException(e.getCause()));
        }
    }//deserializeState


    /**
     * Returns DISPLAYNAME regardless of any value passed to setDisplayNameType.
     */
    public NameType getDisplayNameType() {
        return NameType.DISPLAYNAME;
    }

    public void setDisplayNameType(NameType type) {
    }

    /**
     * Rebuilds the model and its views from the stored PMML and StatXML.
     */
    public void reset() {
        // When clusters have custom definitions, asks the user first: Yes keeps the user input, No
        // discards it, and Cancel or closing the dialog leaves everything as it is. The dialog
        // uses the UI component as its parent, so this path needs a UI; any exception is reported.
        try {
            if (this.data.getClusteringModel().isClusterCustomDefined()) {
                int result = ModelViewerOptionPane.showConfirmDialog(
                    uiComponent.getTopLevelAncestor(),
                    ModelViewerInternationalization.getLocalizedMessage(
                    "resetAlertMsg",this.data.getUiLocale()),
                    ModelViewerInternationalization.getLocalizedMessage(
                    "resetAction", this.data.getUiLocale()),
                    JOptionPane.YES_NO_CANCEL_OPTION);
                if (result == JOptionPane.YES_OPTION ||
                    result == JOptionPane.NO_OPTION) {
                    this.data.getClusteringModel()
                        .setKeepUserInput(result == JOptionPane.YES_OPTION);
                    performReset();
                }
            } else {
                performReset();
            }
        } catch (Exception e) {
            handleThrowable(e);
        }
    }

    /**
     * The transfer handler of the chosen board's Swing component must be a
     * ModelViewerTransferHandler. The Boolean is unboxed, so null must not be passed.
     */
    public void toClipboard(Boolean main) {
        if(uiComponent != null) {
            ModelViewerTransferHandler mttp =
                    ((ModelViewerTransferHandler)uiComponent.getGraphboard(main)
                    .getVisualizationComponent().getJComponent()
                    .getTransferHandler());
            mttp.exportToClipboard();
        }
    }

    /**
     * Re-reads whichever temp files still exist and rebuilds through setInput, then tells the UI
     * that a RESET happened. A missing file is passed on as null, so that document stays absent
     * after the reset.
     */
    private void performReset() throws Exception {
            Document pmmlDOM = null;
            Document statDOM = null;
            if (pmmlFile.exists()) {
                pmmlDOM = getDomFromFile(pmmlFile);
            }

            if (statXMLFile.exists()) {
                statDOM = getDomFromFile(statXMLFile);
            }
            setInput(pmmlDOM, statDOM);
            uiComponent.dataModelChanged(DataModelChangeType.RESET);

    }

    /**
     * Release the ModelViewer, so that unused resource could be collected by GC.
     */
    public void release() {
        // Deleting the temp files means getRevisedPmml, getRevisedStatXML and performReset treat
        // both documents as absent afterwards. The component is released before its two
        // graphboards are handed to the builder.
        pmmlFile.delete();
        statXMLFile.delete();
        data.clear();
        views.clear();
        if (uiComponent != null) {
            uiComponent.release();

            builder.release(uiComponent.getGraphboard(true));
            builder.release(uiComponent.getGraphboard(false));
        }

        uiComponent = null;
    }

    /**
     * Returns an empty list, not null, when there is no UI.
     */
    public List<String[]> getSelectedSource() {
        if (uiComponent != null) {
            return builder.getBrushedSource(this.uiComponent);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns null when there is no UI, unlike getSelectedSource.
     */
    public UserSelection getUserSelection() {
        if (uiComponent != null) {
            return builder.getBrushedValues(this.uiComponent);
        } else {
            return null;
        }
    }

    /**
     * Returns the first source of the variable importance view in the data model's output
     * language, or null when no such view exists. VisualizationException is rethrown unchecked.
     */
    public Source getImportanceSource() {
        try {
            View variableImportanceView = View.getView(
                    ViewType.VARIABLEIMPORTANCE.getName(), this.views);
            if (variableImportanceView == null) {
                return null;
            }
            return variableImportanceView.getSources(
                    variableImportanceView.getDataModel()
                    .getOutputLanguage()).get(0);
        } catch (VisualizationException ve) {
            throw new VisualizationRuntimeException(ve);
        }
    }

    /**
     * Returns early, with true, when no rebuild is asked for and the named view already occupies
     * the slot. The view is marked shown before loading. If loading fails, the previous view is
     * reloaded. If that also fails with ModelViewerException, the board is reset and the new view
     * is marked not showing. Either way, false is returned and the original error is reported. The
     * finally block announces the change and repaints even after a failure. Without a UI, only the
     * shown state changes.
     */
    public boolean showView(String name, boolean main, RebuildMethod rm) {
        boolean loaded = true;
        final View currentView = View.getShownView(views, main);
        if (rm == RebuildMethod.NONE && currentView != null && currentView
                .getName().equals(name)) {
            return loaded;
        }
        Graphboard gb = null;
        String newName = name.equalsIgnoreCase("PredictivePower") ? ViewType
                .ADP_PREDICTIVEPOWER.getName() : name;
        View view = View.getView(newName, views);
        if (view == null) {
            throw new WrongViewNameException(newName);
        }
        View.showView(view, views, main);
        if (uiComponent != null) {
            gb = uiComponent.getGraphboard(main);
            try {
                builder.loadIntoGraphboard(view, gb, uiComponent, rm);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    builder.loadIntoGraphboard(currentView, gb,
                            uiComponent, rm);
                } catch (ModelViewerException e1) {
                    gb.reset();
                    view.setShowing(false);
                }
                loaded = false;
                handleThrowable(e);
            } finally {
                uiComponent.shownViewWasChanged(view);
                gb.repaint();
            }
        }
        return loaded;
    }

    public DataModel getDataModel() {
        return this.data;
    }

    public List<View> getViews() {
        return this.views;
    }

    /**
     * Uses isAssignableFrom, so views of subclasses of type are included, in list order.
     */
    public List<View> getViews(Class<? extends View> type) {
        List<View> outViews = new ArrayList<View>();
        for (View view : views) {
            if (type.isAssignableFrom(view.getClass())) {
                outViews.add(view);
            }
        }
        return outViews;
    }

    /**
     * Each View already is a ViewInfo, so the array holds the same objects in list order.
     */
    @Override
    public ViewInfo[] getViewInformation() {
        ViewInfo[] outInfo = new ViewInfo[views.size()];
        int i = 0;
        for (View view : views) {
            outInfo[i++] = view;
        }
        return outInfo;
    }

    public void handleThrowable(Throwable e) {
        errorHandler.handleThrowable(e, false);
    }

    /**
     * Synchronized, so two threads firing at once notify the single listener one after the other.
     */
    public synchronized void fireDataModelChanged(
            DataModelChangeType changeType) {
        for (UserDataModelListener dml : dataModelListeners) {
            dml.dataModelChanged(changeType);
        }
    }

    public void fireMVActionEvent(ActionEvent event) {
        for (ActionListener listener : actionListeners) {
            listener.actionPerformed(event);
        }
    }

    /**
     * Only the first listener added is kept. Later calls are ignored until
     * removeDataModelListeners empties the list.
     */
    public void addDataModelChangeListener(UserDataModelListener dml) {
        if (dataModelListeners.size() == 0) {
            dataModelListeners.add(dml);
        }
    }

    /**
     * Removing all of the list's own elements empties it.
     */
    public void removeDataModelListeners() {
        dataModelListeners.removeAll(dataModelListeners);
    }

    /**
     * Returns false and changes nothing when there is no UI or eh is null, so call it after
     * getComponent.
     */
    public boolean setErrorHandler(VisualizationComponentErrorHandler eh) {
        if (uiComponent == null || eh == null) {
            return false;
        }
        errorHandler = eh;
        uiComponent.setErrorHandler(eh);
        return true;
    }

    /**
     * Does nothing when the value is unchanged. Without a UI the value is only stored, and
     * initializeComponent applies it later.
     */
    public void setEditModeEnabled(boolean b) {
        if (editModeEnabled == b) {
            return;
        }
        editModeEnabled = b;
        if (uiComponent != null) {
            uiComponent.changeEditModeState(true, b);
            uiComponent.changeEditModeState(false, b);
        }
    }

    /**
     * Mode 1 takes every view and mode 3 only the showing views; any other mode returns an empty
     * list. For each view, the visualization pages come before the Swing component pages. With two
     * views and only the main one showing, mode 3 yields just that view's pages. A
     * VisualizationException stops the loop, and the pages collected so far are returned.
     */
    public List<Printable> getPrintables(PageFormat pf, int mode) {
        List<Printable> printables = new ArrayList<Printable>();
        ViewInfo[] viewInfos = getViewInformation();
        try {
            for (ViewInfo viewInfo : viewInfos) {
                View view = (View)viewInfo;
                if (mode == 1/* Print all */ ||
                        (mode == 3/* Print current */ && view.isShowing())) {
                    printables.addAll(createVizPrintables(view, pf));
                    printables.addAll(createSwingCompPrintable(view, pf));
                }
            }// for each
        } catch (VisualizationException e) {
            // the printables collected so far are returned
        }
        return printables;
    }

    /**
     * Adds one Printable per page of the view's Pageable; a null Pageable adds none.
     */
    private List<Printable> createSwingCompPrintable(View view, PageFormat pf)
            throws VisualizationException {
        List<Printable> result = new ArrayList<Printable>();
        Pageable p = view.getPrintableComponent(pf);
        if (p != null) {
            for (int i = 0, length = p.getNumberOfPages(); i < length; i++) {
                result.add(p.getPrintable(i));
            }
        }
        return result;
    }

    /**
     * A visualization with no graph specification yields no pages. Without faceting it is shrunk
     * to fit one page. With faceting it keeps its size, and the page count comes from the output
     * manager, so three pages give wrappers for indices 0, 1 and 2.
     */
    private List<Printable> createVizPrintables(View view, PageFormat pf)
            throws VisualizationException {
        List<Printable> printables = new ArrayList<Printable>();
        final Visualization vizC = makeVisualizationForView(view.getName());
        GraphSpecification[] gSpecs = vizC.getSpecification()
                .findDescendantsOfType(GraphSpecification.class);
        if (gSpecs.length == 0) {
            return printables;
        }
        FacetingSpecification[] fSpecs = vizC.getSpecification()
                .findDescendantsOfType(FacetingSpecification.class);
        boolean printOnOnePage = fSpecs.length == 0;
        vizC.setOutputSize((int) pf.getWidth(), (int) pf.getHeight());
        CustomOutputManager com = vizC.getCustomOutputManager(pf);
        int pageNum = 0;
        if (printOnOnePage) {
            com.setShrinkToFit(true, true);
            pageNum = 1;
        } else {
            com.setShrinkToFit(false, false);
            pageNum = com.getNumberOfPages();
        }
        for (int i = 0; i < pageNum; i++) {
            Printable p = com.getPrintable(i);
            ModelViewerPrintable mp = new ModelViewerPrintable(p, i);
            printables.add(mp);
        }
        return printables;
    }

    // Always prints its own fixed page of the wrapped printable
    final class ModelViewerPrintable implements Printable {

        /**
         * The wrapped printable and the page of it that this wrapper stands for.
         */
        private Printable p;
        private int pageIndex;

        public ModelViewerPrintable(Printable p, int pageIndex) {
            this.p = p;
            this.pageIndex = pageIndex;
        }

        /**
         * The caller's index is usually the position in the flat list from getPrintables. If one
         * view's pages fill positions 0 to 2, the next view's first page is called with 3 but
         * still prints its own page 0.
         */
        public int print(Graphics graphics, PageFormat pageFormat, int
                pageIndex) throws PrinterException {

            return p.print(graphics, pageFormat, this.pageIndex);
        }
    }

    /**
     * Takes the first showing view in list order, so at least one view must be showing.
     */
    public String getHelpID() {
        ViewInfo[] infos = getViewInformation();
        ViewInfo shownView = null;
        for (ViewInfo view : infos) {
            if (view.isShowing()) {
                shownView = view;
                break;
            }
        }
        return shownView.getHelpID();
    }

    /**
     * Two stream layouts are read. The current one starts with an MVSerializeData object. The
     * input is rebuilt from it, the data model reads its own state that follows in the stream, and
     * then both graphboard states are restored after the UI is laid out. An older stream starts
     * with a view name instead, so the cast fails and the catch block reads that layout.
     */
    public void deserialize(ObjectInputStream in) {
        Object obj = null;
        try {
            obj = in.readObject();
            // This local shadows the field; the data model is reached through this.data.
            MVSerializeData data = (MVSerializeData) obj;
            setInput(data.getPmml(), data.getStatxml());
            this.data.deserialize(in);
            if (null == uiComponent) {
                uiComponent = (ModelViewerUIComponentImpl) getComponent();
            }
            uiComponent.setInternalLayoutForContents();
            Thread.sleep(800);
            SerializeUtil.deserializeGBstate(this, data.getMain(), true);
            SerializeUtil.deserializeGBstate(this, data.getAuxiliary(), false);
        } catch (ClassCastException ce) {
            try {
                // The older layout, in order: main view name, auxiliary view name, PMML bytes,
                // model provider state, then view bytes and navigation for each named slot.
                String mainView = (String)obj;
                String auxiliaryView = (String)in.readObject();
                Document pmmlDoc = null;
                // The PMML bytes are decoded as UTF-8; null bytes load no PMML.
                byte[] bytes = deserializeByteArray(in);
                if (bytes != null) {
                    Reader r = new InputStreamReader(new ByteArrayInputStream
                            (bytes), "utf-8");
                    pmmlDoc = new XmlSerialization().parse(r);
                    r.close();
                }

                this.setPmml(pmmlDoc);

                ModelType mt = this.data.getModelType();
                // For models other than ADP, one object sits in front of the provider state and is
                // read and discarded.
                if (mt.equals(ModelType.ADP)) {
                    this.data.getModelProvider(mt).deserializeState(in);
                } else {
                    in.readObject();
                    this.data.getModelProvider(mt).deserializeState(in);
                }

                if (null == uiComponent) {
                    uiComponent = (ModelViewerUIComponentImpl)getComponent();
                }


                // A null or empty name means that slot was empty, and its later data is not read
                // either.
                if (mainView != null && mainView.length() > 0) {
                    showView(mainView, true, RebuildMethod.NORMAL);
                }

                if (auxiliaryView != null && auxiliaryView.length() > 0) {
                    showView(auxiliaryView, false, RebuildMethod.NORMAL);
                }

                if (mainView != null && mainView.length() > 0) {
                    // When the bytes are null, the navigation that would follow is not read.
                    bytes = deserializeByteArray(in);
                    if (bytes != null) {
                        deserializeNavigation(in, true);
                        deserializeView(mainView,
                                new ByteArrayInputStream(bytes));
                    }
                }

                if (auxiliaryView != null && auxiliaryView.length() > 0) {
                    bytes = deserializeByteArray(in);
                    if (bytes != null) {
                        deserializeNavigation(in, false);
                        deserializeView(auxiliaryView,
                                new ByteArrayInputStream(bytes));
                    }
                }

                uiComponent.setInternalLayoutForContents();
            } catch (IOException ie) {
                handleThrowable(ie);
            } catch (ClassNotFoundException cnfe) {
                handleThrowable(cnfe);
            } catch (VisualizationException ve) {
                handleThrowable(ve);
            }
        } catch (Exception e) {
            handleThrowable(e);
        }
    }

    /**
     * Writes nothing when no model type is loaded. Writes one MVSerializeData holding the revised
     * PMML, the stored StatXML as read from disk without revision, and both graphboard states,
     * followed by the data model's own state. deserialize reads in this same order.
     */
    public void serialize(ObjectOutputStream out) {
        try {
            if (null == data || null == data.getModelType()) return;
            // This local shadows the field; the data model is reached through this.data.
            MVSerializeData data = new MVSerializeData();
            Document doc = this.getRevisedPmml();
            data.setPmml(doc);

            if (null != statXMLFile && statXMLFile.exists()) {
                Reader inReader = XMLParseUtil.getEncodedFile(statXMLFile);
                try {
                    doc = this.parseXML(inReader);
                    data.setStatxml(doc);
                } finally {
                    inReader.close();
                }
            }
            data.setMain(SerializeUtil.serializeGBstate(this, true));
            data.setAuxiliary(SerializeUtil.serializeGBstate(this, false));
            out.writeObject(data);
            this.data.serialize(out);
        } catch (Exception e) {
            handleThrowable(e);
        }
    }

    /**
     * Reads a magnification and then an offset only when a UI exists and its navigation is
     * pan-and-zoom. Otherwise it reads nothing, so the stream must have been written under the
     * same condition.
     */
    private void deserializeNavigation(ObjectInputStream in, boolean main)
            throws IOException, ClassNotFoundException {
        if (null == uiComponent) {
            return;
        }
        ComponentNavigation nav = uiComponent.getGraphboard(main)
                .getVisualizationComponent().getNavigation();
        if (ComponentNavigation.Method.PAN_ZOOM != nav.getMethod()) {
            return;
        }
        nav.setMagnification(in.readDouble());
        nav.setOffset((Point)in.readObject());
    }

    /**
     * A null object gives null. Any read or cast failure becomes a StateSerializeException.
     */
    private static byte[] deserializeByteArray(ObjectInputStream din)
            throws ModelViewerException {
        try {
            ByteData bd = (ByteData)din.readObject();
            return bd == null ? null : bd.data;
        } catch (Exception e) {
            throw new StateSerializeException(e);
        }
    }

    private static final class ByteData implements Serializable {

        /**
         * A fixed serialVersionUID keeps streams written earlier readable by this class.
         */
        private static final long serialVersionUID = 8237545833885327956L;
        private byte[] data;
    }

    /**
     * Returns the first view in list order that is showing in the requested slot, or null when the
     * slot is empty.
     */
    public String getShownView(boolean isMainView) {
        List<View> views = getViews();
        for (View view : views) {
            if (view.isMainView() == isMainView && view.isShowing()) {
                return view.getName();
            }

        }
        return null;
    }

    /**
     * @param viewName String
     * @return Visualization[]
     */
    public Visualization[] makeVisualizationsForView(String viewName) {
        // Returns an empty array when the view is unknown or no model type is loaded. An
        // information view gives a single visualization; other view types go through
        // VisualizationsMaker.
        View view = View.getView(viewName, views);
        if (view == null || this.data == null || this.data.getModelType() ==
            null) {
            return new Visualization[0];
        }

        List<Visualization> graphSpecificationList =
            new ArrayList<Visualization>();

        if (view.getType() == ViewType.INFORMATION) {
            final Visualization vizC = makeVisualizationForView(viewName);
            graphSpecificationList.add(vizC);
        } else {
            VisualizationsMaker vm = VisualizationsMaker.getMaker(this,
                this.data);
            graphSpecificationList
                .addAll(vm.makeVisualizationsForView(view));
        }
        return graphSpecificationList.toArray(new Visualization[
            graphSpecificationList.size()]);
    }

    public void addActionListener(ActionListener al) {
        this.actionListeners.add(al);
    }

    public void removeActionListener(ActionListener al) {
        this.actionListeners.remove(al);
    }

    public void setLaunchingEnabled(boolean flag) {
        this.getDataModel().setLaunchingEnabled(flag);
    }

    public Map<String, Double> getPredictors(int scope) {
        return this.data.getPredictorHelper().getOriginalPredictorsOfType(scope);
    }
    
    public String getExpression(int type) {
        View view = View.getShownView(views, true);
        if (view instanceof CanSelectCase) {
            SelectedCases selectedCases = ((CanSelectCase)view)
                    .getSelectedCases(uiComponent.getGraphboard(true));
            if (null == selectedCases) {
                return null;
            }
            return selectedCases.toExpression(type);
        }
        return null;
    }

    /**
     * An exportType of 1 gives text, 2 gives HTML and 3 gives an image; any other value falls back
     * to text. Only view code 5 produces data, and every other code returns null.
     */
    public InputStream exportView(int exportType, int view) {
        DataFlavor flavor = getDataFlavor(exportType);
        return getInputStream(getViewData(view, flavor), flavor);
    }

    private DataFlavor getDataFlavor(int exportType) {
        DataFlavor result = null;
        switch (exportType) {
        case 3:
            result = DataFlavor.imageFlavor;
            break;
        case 1:
            result = DataFlavor.stringFlavor;
            break;
        case 2:
            result = ModelViewerTransferHandler.HtmlDataFlavor;
            break;
        default:
            result = DataFlavor.stringFlavor;
        }
        return result;
    }

    /**
     * Flavors are compared by identity, which works because getDataFlavor returns the shared
     * constant objects. Text and HTML become the UTF-8 bytes of toString(), images become JPEG
     * bytes, and a failure gives null.
     */
    private InputStream getInputStream(Object data, DataFlavor flavor) {
        if (data == null) {
            return null;
        }
        if (flavor == DataFlavor.stringFlavor || flavor ==
            ModelViewerTransferHandler.HtmlDataFlavor) {
            try {
                return new ByteArrayInputStream(data.toString().getBytes
                    ("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (flavor == DataFlavor.imageFlavor) {
            try {
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                ImageOutputStream imageOut = ImageIO.
                                             createImageOutputStream(bout);
                ImageIO.write((BufferedImage) data, "jpg", imageOut);
                imageOut.close();
                return new ByteArrayInputStream(bout.toByteArray());
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Only code 5 is handled: the first InformationView supplies the data. Any exception from it
     * ends the search with null. getComponent may build the UI as a side effect.
     */
    private Object getViewData(int view, DataFlavor flavor) {
        Object result = null;
        List views = this.getViews();
        switch(view) {
            case 5:
                // only the first information view is exported
                for(int i = 0; i < views.size(); i++) {
                    if(views.get(i) instanceof InformationView) {
                        try {
                            result = ((View)views.get(i))
                                .getTransferData(flavor, (ModelViewerUIComponentImpl)getComponent());
                            break;
                        } catch (Exception e) {
                            // discard exception silently.
                            break;
                        }
                    }
                }
                break;
            default:
        }
        return result;
    }

    /**
     * Names of the target fields, in the order the predictor helper gives them.
     */
    public List<String> getTargets() {
        List<String> targets = new ArrayList<String>();
        for (FieldShowingTypeProvider fst : 
                this.data.getPredictorHelper().getTargets()) {
            targets.add(fst.getName());
        }
        return targets;
    }

    public String getModelType() {
        if (this.data != null) {
            return this.data.getModelType().getName();
        }
        return null;
    }

    /**
     * A null or blank sheet clears the style. Otherwise the sheet is parsed first and stored only
     * if parsing succeeds, so a StyleSheetException leaves the old sheet in place. Shown views are
     * then reloaded with a NORMAL rebuild so the new style takes effect.
     */
    public void setStyleSheet(String styleSheet) throws StyleSheetException {
        if (styleSheet == null || styleSheet.trim().length() == 0) {
            this.data.setStyleSheet(null);
        } else {
            try {
                StyleParser.parseStatements(styleSheet);
                this.data.setStyleSheet(styleSheet);
            } catch (StyleSheetException sse) {
                throw sse;
            }
        }
        if (this.uiComponent != null) {
            String mainView = this.getShownView(true);
            if (mainView != null) {
                this.showView(mainView, true, RebuildMethod.NORMAL);
            }
            String auxiliaryView = this.getShownView(false);
            if (auxiliaryView != null) {
                this.showView(auxiliaryView, false,
                        RebuildMethod.NORMAL);
            }
        }
    }

    /**
     * Delegates to the UI component, so getComponent must have been called first.
     */
    public boolean isPmmlChanged() {
        return this.uiComponent.isSettingChanged();
    }

    public void applyPmmlChanged() {
        this.uiComponent.applySettingChanged();
    }
}
