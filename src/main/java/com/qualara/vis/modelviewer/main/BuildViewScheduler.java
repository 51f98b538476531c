/*
 * Loads a View into a Graphboard, or defers the load while that graphboard's visualization
 * component is still building. Each graphboard has at most one pending request: a newer request
 * replaces an older one, and a load that runs at once drops whatever was pending. A per-graphboard
 * ModelViewerBuildReporter is registered as a build listener, and its finishedBuild runs the
 * pending request through forceReschedule. A load replaces user sources, sets a new base
 * specification and stylesheet, then refreshes view-specific palettes, controllers and navigation.
 * If filling the graph fails, a WarningView specification is loaded in its place.
 */
package com.qualara.vis.modelviewer.main;

import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.stylesheet.StyleSheetAction;
import com.qualara.vis.component.BuildReporter;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.interaction.ChangeModeAction;
import com.qualara.vis.graphboard.palette.GeneralPalette;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.implementation.VisualizationComponentImpl;
import com.qualara.vis.modelviewer.component.ModelViewerOptionPane;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.component.palette.TablePagingPanel;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.exception.ViewRenderingException;
import com.qualara.vis.modelviewer.interactivity.ViewCustomController;
import com.qualara.vis.modelviewer.util.PagingWrappedSource;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPalette;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.common.WarningView;
import com.qualara.vis.modelviewer.view.knn.KnnFeatureView;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/**
 * Build scheduler for model viewer. Keeps one pending load request per graphboard.
 */
@Copyright
public class BuildViewScheduler
{
    private final Logger logger = Logger.getLogger(BuildViewScheduler.class.getPackage().getName());
    /**
     * Pending request per graphboard; put replaces any earlier entry, so only the latest request
     * waits for the running build to finish.
     */
    private final Map<Graphboard, LoadIntoGraphParameters> loadViewRequestQueueMap = new HashMap<Graphboard, LoadIntoGraphParameters>();
    /**
     * One reporter per graphboard, reused across schedule calls so the remove/add pair below
     * always handles the same instance.
     */
    private Map<Graphboard, ModelViewerBuildReporter> reportMap = new HashMap<Graphboard, ModelViewerBuildReporter>();

    /**
     * Runs the load now unless a build is running on a graph that already has a template;
     * otherwise stores it for the reporter to run later.
     */
    public void schedule(View view,
                         Graphboard graphboard,
                         ModelViewerUIComponentImpl modelViewerUIComponent,
                         RebuildMethod rebuildMethod) throws ModelViewerException
    {
        // A null view returns before a reporter is registered or a reset is done.
        if (null == view)
        {
            return;
        }
        ModelViewerBuildReporter reporter = reportMap.get(graphboard);
        if (null == reporter)
        {
            reporter = new ModelViewerBuildReporter(graphboard);
            reportMap.put(graphboard, reporter);
        }
        // The same reporter is removed and re-added on every call, so repeated scheduling for one
        // graphboard does not add further registrations of it.
        graphboard.getVisualizationComponent().removeBuildListener(reporter);
        graphboard.getVisualizationComponent().addBuildListener(reporter);
        LoadIntoGraphParameters loadIntoGraphParameters =
                new LoadIntoGraphParameters(view, graphboard, modelViewerUIComponent, rebuildMethod);
        LoadIntoGraphParameters oldLoadIntoGraphParameters = loadViewRequestQueueMap.get(graphboard);
        VisualizationComponent visualizationComponent = graphboard.getVisualizationComponent();
        // The graph counts as empty when there is no visualization, no specification, or a
        // specification with zero children; an empty graph never waits.
        boolean hasNoTemplate = false;
        if (visualizationComponent.getVisualization() == null
            || visualizationComponent.getVisualization().getSpecification() == null
            || visualizationComponent.getVisualization().getSpecification().getChildren().length == 0)// empty graphboard
        {
            hasNoTemplate = true;
        }
        // Queues only if all three hold: the component is not ready, is not in error state, and
        // has a template. For example, a build in progress on a templated graph queues the
        // request, but the same graph in error state loads at once. The cast requires the
        // component to be a VisualizationComponentImpl.
        if (!visualizationComponent.ready()
            && !((VisualizationComponentImpl) visualizationComponent).isInErrorState()
                && hasNoTemplate==false) // if rendering in progress
        {
            // Replaces any earlier pending request for this graphboard; it runs when the
            // reporter's finishedBuild fires.
            loadViewRequestQueueMap.put(graphboard, loadIntoGraphParameters);
        }//--- here is the waiting queue
        else
        {
            // The immediate load supersedes the waiting request, so it is dropped rather than
            // replayed after the next build.
            if (null != oldLoadIntoGraphParameters)
            {
                //remove old load view parameter. no need to schedule on this graphboard
                loadViewRequestQueueMap.remove(graphboard);
            }
            //schedule immediately
            loadIntoGraphboard(view, graphboard, modelViewerUIComponent, rebuildMethod);
        }//else
    }

    /**
     * Called from finishedBuild. Runs and clears the waiting request for the graphboard and does
     * nothing if none is waiting. The checked ModelViewerException is wrapped because
     * finishedBuild declares no checked exceptions.
     */
    private void forceReschedule(Graphboard graphboard)
    {
        LoadIntoGraphParameters oldLoadIntoGraphParameters = loadViewRequestQueueMap.get(graphboard);
        if (null != oldLoadIntoGraphParameters)
        {
            // Removing before loading means a build that finishes during or after this load finds
            // no entry and does not replay the same request.
            loadViewRequestQueueMap.remove(graphboard);
            try
            {
                loadIntoGraphboard(oldLoadIntoGraphParameters);
            }
            catch (ModelViewerException e)
            {
                throw new RuntimeException(e);
            }
        }//if
    }//forceReschedule

    /**
     * Unpacks a stored request; a null request is ignored.
     */
    private void loadIntoGraphboard(LoadIntoGraphParameters loadIntoGraphParameters) throws ModelViewerException
    {
        if (null != loadIntoGraphParameters)
        {
            loadIntoGraphboard(loadIntoGraphParameters.view, loadIntoGraphParameters.graphboard,
                               loadIntoGraphParameters.uiComponent, loadIntoGraphParameters.viewChange);
        }

    }

    /**
     * Performs the load in order: optional reset, focus handling, user sources, alert dialog,
     * specification and stylesheet, palettes and controllers, undo clearing, name, navigation and
     * animation time. Runtime, visualization and model exceptions leave as ViewRenderingException.
     */
    private void loadIntoGraphboard(View view,
                                    Graphboard graphboard,
                                    ModelViewerUIComponentImpl modelViewerUIComponent,
                                    RebuildMethod rebuildMethod) throws ModelViewerException
    {
        try
        {
            // The reset happens before the null-view check, so a RESET with a null view still
            // clears the graphboard.
            if (rebuildMethod == RebuildMethod.RESET)
            {
                graphboard.reset();
            }
            if (view == null)
            {
                return;
            }
            long start = System.currentTimeMillis();
            logger.config(view.getLocalizedName(Locale.getDefault()) + "(" + view.getName() + ")");
            logger.fine("Start: Fill values from DataModel into " + view.getLocalizedName(Locale.getDefault()) + "  on the time: " + start);
            // If focus is held by a descendant of the visualization component, it is moved up to
            // that component before its contents are replaced; a null focus owner fails the
            // ancestor test.
            Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (graphboard.getVisualizationComponent().getJComponent().isAncestorOf(focusOwner))
            {
                graphboard.getVisualizationComponent().getJComponent().requestFocus();
            }
            // Clearing first makes the new view's sources replace the old ones instead of adding
            // to them.
            graphboard.getUserSources().clear();
            String message = view.getViewAlertMessage();
            if (null != message)
            {
                // The alert is a modal warning shown before the content loads; its title uses the
                // UI component's locale, or the default locale when there is none.
                ModelViewerOptionPane.showMessageDialog(modelViewerUIComponent, message,
                                                        ModelViewerInternationalization.getLocalizedMessage("display",
                                                                                                            modelViewerUIComponent != null ? modelViewerUIComponent.getLocale() : Locale.getDefault()),
                                                        JOptionPane.WARNING_MESSAGE);
            }
            // Any Exception in this block, runtime ones included, is caught below and answered
            // with the WarningView specification, so only failures outside it reach the outer
            // catch clauses.
            try
            {
                // A null source list is allowed and adds nothing.
                List<? extends Source> sources = view.getSources(view.getDataModel().getOutputLanguage());
                if (null != sources)
                    for (Source source : sources)
                    {
                        graphboard.addUserSource(source);
                    }
                VisualizationSpecification specification = view.getSpecification(view.getDataModel().getOutputLanguage());
                specification.setLocale(view.getDataModel().getOutputLocale());
                // The update action is derived from the specification currently in the model and
                // is applied to the new one.
                SpecificationAction specAction = view.getUpdateAction(graphboard.getModel().getVisualizationSpecification());
                if (specAction != null)
                {
                    specAction.modify(specification);
                }
                // Versions above 2.8 are rewritten to "2.8" before serialization; for example 3.0
                // becomes 2.8, while 2.8 and below stay unchanged.
                if (specification.getVersion() > 2.8)
                {
                    this.reflectionMethod(specification);
                }
                graphboard.getModel().setBase(specification.toXml(), true);
                String styleString = view.getDataModel().getStyleSheet();
                // A null, empty or whitespace-only stylesheet is skipped, and the model's
                // stylesheets are left as they are.
                if (styleString != null && !styleString.trim().equals(""))
                {
                    // If this constructor throws, control goes to the WarningView fallback before
                    // the model's stylesheets are changed.
                    new StyleSheetAction(styleString);
                    // The working stylesheet is cleared before the new base is set.
                    graphboard.getModel().clearWorkingStyleSheet(true);
                    graphboard.getModel().setBaseStyleSheet(styleString, true);
                }

                // Palettes and controllers are refreshed only when the specification loaded; the
                // fallback path skips both.
                updateViewCustomPalette(view, graphboard, sources);
                updateViewCustomController(view, graphboard);
            }
            catch (Exception e)
            {
                // The WarningView is built for the same view type and data model, so the graph
                // shows a warning instead of stale content.
                e.printStackTrace();
                WarningView wv = new WarningView(view.getType(), view.getDataModel());
                VisualizationSpecification spec = wv.getSpecification(view.getDataModel().getOutputLanguage());
                graphboard.getModel().setBase(spec.toXml(), true);
            }
            // Clearing undo after the new base is set means the reset load itself cannot be
            // undone.
            if (rebuildMethod == RebuildMethod.RESET)
            {
                graphboard.getModel().clearUndo();
            }
            if (view instanceof KnnFeatureView)
            {
                graphboard.setName("FEATURE SPACE");
            }
            else
            {
                graphboard.setName("");
            }
            // Without a UI component the navigation method is left unchanged.
            if (modelViewerUIComponent != null)
            {
                boolean forceToScroll = modelViewerUIComponent.forceToScroll(view, graphboard);
                graphboard.getVisualizationComponent().getNavigation().setMethod(view.getMethodToUse(forceToScroll));
            }
            ((VisualizationComponentImpl) graphboard.getVisualizationComponent()).setAnimateTransitionTime(300);
            logger.fine("Finish: Fill values from DataModel into view on the time: " + System.currentTimeMillis() + "ms");
            logger.config("Total time used on fill values into view: " + (System.currentTimeMillis() - start) + "ms");
        }
        catch (RuntimeException e)
        {
            throw new ViewRenderingException(e);
        }
        catch (VisualizationException e)
        {
            throw new ViewRenderingException(e);
        }
        catch (NviznModelException e)
        {
            throw new ViewRenderingException(e);
        }
    }

    /**
     * Sets the "version" attribute of the specification to 2.8 through the
     * non-public setAttribute method of AbstractSpecification.
     */
    private void reflectionMethod(VisualizationSpecification sp)
    {
        // Walks up the superclass chain by name, so the specification's class must descend from
        // AbstractSpecification.
        Class<? extends VisualizationSpecification> clazz = sp.getClass();
        while (!clazz.getName().equals("com.qualara.vis.specification.AbstractSpecification"))
        {
            clazz = (Class<? extends VisualizationSpecification>) clazz.getSuperclass();
        }
        Method method;
        try
        {
            // getDeclaredMethod is used because the method is declared on that class and is not
            // public; access is granted only for this call.
            method = clazz.getDeclaredMethod("setAttribute", String.class, String.class);
            method.setAccessible(true);
            method.invoke(sp, "version", "2.8");
            method.setAccessible(false);
        }
        catch (SecurityException e)
        {
            // Reflection failures are only printed, and the specification keeps its original
            // version.
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds a paging palette for the first PagingWrappedSource found; null entries and other
     * sources are skipped.
     */
    private void addPagingPalette(View view, Graphboard graphboard, List<? extends Source> sources) throws
                                                                                                    VisualizationException
    {
        if (sources == null || sources.size() == 0)
        {
            return;
        }
        for (Source source : sources)
        {
            if (source == null || !(source instanceof PagingWrappedSource))
            {
                continue;
            }
            PagingWrappedSource pagingWrappedSource = (PagingWrappedSource) source;
            TablePagingPanel pagingPanel = new TablePagingPanel(view.getDataModel(), graphboard, pagingWrappedSource);
            ViewCustomPalette viewCustomPalette = new ViewCustomPalette(pagingPanel.getName(), pagingPanel.getHelpId(), graphboard,
                pagingPanel);
            viewCustomPalette.setName(pagingPanel.getTitle());
            graphboard.addToolBar(viewCustomPalette);
            // Stops after the first match, so a view with several paged sources gets one paging
            // palette.
            break;
        }
    }

    /**
     * Remove old controllers and add new controllers
     * @param view
     * @param graphboard
     */
    private void updateViewCustomController(View view, Graphboard graphboard)
    {
        // Controllers to remove are gathered into a separate list first, so the user-controller
        // collection is not changed while it is being iterated.
        Visualization visualization = graphboard.getVisualizationComponent().getVisualization();
        Collection<Controller> controllers = visualization.getUserControllers();
        List<Controller> removeList = new ArrayList<Controller>();
        for (Controller controller : controllers)
        {
            if (controller instanceof ViewCustomController)
            {
                removeList.add(controller);
            }
        }
        for (Controller controller : removeList)
        {
            visualization.removeUserController(controller);
        }

        // Only ViewCustomController instances were removed above; other user controllers stay, and
        // the view's new controllers are added next to them.
        for (Controller controller : view.getUserController(view.getDataModel().getOutputLanguage(), graphboard))
        {
            graphboard.getVisualizationComponent().getVisualization().addUserController(controller);
        }
    }

    /**
     * Remove old toolbars and add new toolbars
     * @param view
     * @param graphboard
     * @param sources
     * @throws VisualizationException
     */
    private void updateViewCustomPalette(View view, Graphboard graphboard, List<? extends Source> sources) throws
                                                                                                           VisualizationException
    {
        // toolBarList holds the components of the current view palettes and is offered to the
        // view; oldViewToolBarMap tracks which of those palettes are still to be discarded.
        List<ViewCustomPaletteComponent> toolBarList = new ArrayList<ViewCustomPaletteComponent>();
        Map<Component, GraphboardToolBar> oldViewToolBarMap = new HashMap<Component, GraphboardToolBar>();
        List<GraphboardToolBar> toolBarComponents = graphboard.getPalettes();
        if (null != toolBarComponents)
            for (GraphboardToolBar graphboardToolBar : toolBarComponents)
            {
                if (graphboardToolBar instanceof ViewCustomPalette)
                {
                    toolBarList.add(((ViewCustomPalette) graphboardToolBar).getComponent());
                    oldViewToolBarMap.put(((ViewCustomPalette) graphboardToolBar).getComponent(), graphboardToolBar);
                }
                else if ((Object) graphboardToolBar instanceof GeneralPalette)
                {
                    // ChangeModeAction buttons in the general palette are shown only for a
                    // KnnFeatureView and are hidden for every other view.
                    boolean b = view instanceof KnnFeatureView;
                    Component[] components = ((GeneralPalette) (Object) graphboardToolBar).getComponents();
                    for (int i = 0; i < components.length; i++)
                    {
                        if (components[i] instanceof AbstractButton)
                        {
                            AbstractButton button = ((AbstractButton) components[i]);
                            if (button.getAction() instanceof ChangeModeAction)
                            {
                                button.setVisible(b);
                            }
                        }
                    }
                }
            }

        // The view returns the components it wants. Ones already present keep their palette; every
        // other one gets a new ViewCustomPalette.
        List<ViewCustomPaletteComponent> customComponents = view.customizeCustomPaletteComponents(toolBarList);
        if (null != customComponents)
            for (ViewCustomPaletteComponent customComponent : customComponents)
            {
                // Removing the entry marks the palette as kept, so the map ends up holding only
                // palettes the view no longer wants.
                if (oldViewToolBarMap.containsKey(customComponent))
                {
                    //palette is still used, keep it.
                    oldViewToolBarMap.remove(customComponent);
                }
                else
                {
                    ViewCustomPalette viewCustomPalette =
                        new ViewCustomPalette(customComponent.getName(), customComponent.getHelpId(), graphboard, customComponent);
                    // A mnemonic of -1 means the palette gets none.
                    if (customComponent.getMnemonic() != -1)
                    {
                        viewCustomPalette.setMnemonic(customComponent.getMnemonic());
                    }
                    viewCustomPalette.setName(customComponent.getTitle());
                    graphboard.addToolBar(viewCustomPalette);
                    viewCustomPalette.setVisible(true);
                }
            }
        // Unwanted palettes leave the palette list; floating ones are hidden, and docked ones are
        // removed from the graphboard container.
        Collection<GraphboardToolBar> values = oldViewToolBarMap.values();
        for (GraphboardToolBar graphboardToolBar : values)
        {
            graphboard.getPalettes().remove(graphboardToolBar);
            if (graphboardToolBar.isFloating())
            {
                graphboardToolBar.setVisible(false);
            }
            else
                graphboard.remove(graphboardToolBar);
        }
        addPagingPalette(view, graphboard, sources);
        // Revalidates the layout after toolbars were added or removed.
        graphboard.validate();

    } //updateViewCustomPalette

    /**
     * Build listener for one graphboard that times each build and, when the build finishes, runs
     * that graphboard's pending load.
     */
    private class ModelViewerBuildReporter implements BuildReporter
    {
        private final Logger log = Logger.getLogger(ModelViewerBuildReporter.class.getPackage().getName());
        private final Graphboard graphboard;
        /**
         * Stays 0 until startingBuild has run at least once.
         */
        long startDraw;

        private ModelViewerBuildReporter(Graphboard graphboard)
        {
            this.graphboard = graphboard;
        }

        public void startingBuild()
        {
            startDraw = System.currentTimeMillis();
        }

        public void finishedBuild()
        {
            // The pending load runs before the timing is logged, so the logged time also includes
            // that load's work.
            forceReschedule(graphboard);
            log.config("Drawing this graph costs " + (System.currentTimeMillis() - startDraw) + "ms");
        }
    }

    /**
     * Holds one scheduled request's arguments; viewChange is the rebuild method passed to
     * schedule.
     */
    private class LoadIntoGraphParameters
    {
        private final View view;
        private final Graphboard graphboard;
        private final ModelViewerUIComponentImpl uiComponent;
        private final RebuildMethod viewChange;

        private LoadIntoGraphParameters(View view, Graphboard graphboard,
                                        ModelViewerUIComponentImpl uiComponent,
                                        RebuildMethod viewChange)
        {
            this.view = view;
            this.graphboard = graphboard;
            this.uiComponent = uiComponent;
            this.viewChange = viewChange;
        }
    }
}
