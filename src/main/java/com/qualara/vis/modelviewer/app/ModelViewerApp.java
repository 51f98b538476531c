/*
 * Desktop Swing frame that hosts a ModelViewer component, builds File, Test, palette and Debug
 * menus around it, and is shown from main on the event thread. The constructor creates the viewer,
 * optionally loads a PMML file and a UI locale from the command-line arguments, installs the
 * viewer's component as content pane and only then builds the menus. Most menu items wire an
 * action class, or an inline listener, to that one shared viewer. The window size persists in the
 * user root preferences node and the last opened file in this package's node; both are read at
 * startup and written on close, on Exit or when the size is restored. Saved views are kept in
 * memory in a SerializedState until restored, while whole-viewer state goes to a .ser file through
 * Java object streams.
 */
package com.qualara.vis.modelviewer.app;

import com.qualara.vis.Source;
import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.GraphboardSwingActions;
import com.qualara.vis.graphboard.editor.VizEditorPalette;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.util.GraphboardTool;
import com.qualara.vis.graphboard.util.VisFileChooser;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.model.data.source.Sources;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.actions.ModelViewerAction;
import com.qualara.vis.modelviewer.actions.PrintSelectionAction;
import com.qualara.vis.modelviewer.actions.RedoAction;
import com.qualara.vis.modelviewer.actions.ResetAction;
import com.qualara.vis.modelviewer.actions.UndoAction;
import com.qualara.vis.modelviewer.app.actions.FileOpenAction;
import com.qualara.vis.modelviewer.app.actions.PrintVizmlAction;
import com.qualara.vis.modelviewer.app.actions.ResourceRefactorTestAction;
import com.qualara.vis.modelviewer.app.actions.SaveAllVisualizationAction;
import com.qualara.vis.modelviewer.app.actions.SaveVizmlAction;
import com.qualara.vis.modelviewer.app.actions.SaveVizmlForThumbnailAction;
import com.qualara.vis.modelviewer.app.actions.SaveVizmlSourceAction;
import com.qualara.vis.modelviewer.app.actions.SetLocaleAction;
import com.qualara.vis.modelviewer.app.actions.SetLogAction;
import com.qualara.vis.modelviewer.app.actions.SetLookAndFeelAction;
import com.qualara.vis.modelviewer.app.actions.SetPaletteModeAction;
import com.qualara.vis.modelviewer.app.actions.SetStyleSheetAction;
import com.qualara.vis.modelviewer.app.actions.ShowUserSelection;
import com.qualara.vis.modelviewer.app.actions.ShowViewHelpAction;
import com.qualara.vis.modelviewer.app.actions.ViewsVisibilityAction;
import com.qualara.vis.modelviewer.component.ModelViewerOptionPane;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.LaunchingActionEvent;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.pmml.revisor.DocumentHelper;
import com.qualara.vis.modelviewer.view.ViewInfo;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.util.Log;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

/**
 * The Model Viewer application.
 */
@Copyright
public class ModelViewerApp extends JFrame implements MenuListener, Runnable {

    /**
     * Created per instance, after the static initializer has loaded the logging configuration, so
     * the settings read there apply to this package logger and the timing messages in the
     * constructor.
     */
    private final Logger logger = Logger.getLogger(ModelViewerApp.class.getPackage().getName());

    static {
        // Runs once when the class is initialized, before any instance exists, so the logging
        // properties bundled on the classpath are in effect for every logger obtained afterwards.
        InputStream is = null;
        try {
            is = ModelViewerApp.class.getResourceAsStream("/com/qualara/vis/modelviewer/main/resource/log/logging.properties");
            // readConfiguration replaces the whole LogManager configuration from the stream; an
            // IOException only prints a stack trace and startup continues with the configuration
            // already in place.
            LogManager.getLogManager().readConfiguration(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on the failure path, where the explicit close inside the try was
            // skipped.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ModelViewer.
     */
    private final ModelViewer modelViewer;
    /**
     * Default frame size, used when no size was saved in preferences and by the Restore initial
     * Size item.
     */
    public static final int INITIALWIDTH = 800;
    public static final int INITIALHEIGHT = 500;
    /**
     * Holds the views captured by Save Current Views; it stays null until that item is first used,
     * and until then Restore Saved Views does nothing.
     */
    private SerializedState state;
    /**
     * These size keys live in the user root preferences node, not in the package node that
     * getWorkingDirectory and setWorkingDirectory use.
     */
    private static final String WIDTHKEY = "ModelViewer-width";
    private static final String HEIGHTKEY = "ModelViewer-height";
    /**
     * Resolved once from the UI resource bundle when the class loads; setAppTitle prefixes it to
     * the shortened file and code paths.
     */
    private static final String TITLE = ModelViewerInternationalization.uiBundle.getString("appTitle");

    /**
     * args[0] names a PMML file, args[1] a language and the optional args[2] a country; with no
     * arguments the viewer starts empty. The PMML and locale are applied before the component
     * becomes the content pane, and the menu bar is built afterwards because it takes the palette
     * menu from that component.
     */
    private ModelViewerApp(String[] args) {
        super(TITLE);
        long startTime = System.currentTimeMillis();
        logger.fine("Start: Launch Model Viewer App on the time: " + startTime);
        // The single viewer instance that every menu action and listener in this class shares.
        modelViewer = ModelViewer.make();
        if (args.length > 0) {
            setPMML(args[0]);
            // A locale is applied only when a PMML path was also passed, because the language sits
            // at index 1.
            if (args.length > 1) {
                setUILocale(args);
            }
        }
        // The viewer's component fills the frame, so its top-level ancestor is this frame, which
        // the launch dialog later uses as parent.
        setContentPane(modelViewer.getComponent());
        createMenuBar();
        launchViewForSplit();
        // Frame icon loaded by GraphboardTool from the app resource folder.
        setIconImage(GraphboardTool.makeImage("/com/qualara/vis/modelviewer/app/resource", "viz.gif"));
        // Width and height come from preferences, falling back to 800 by 500; setLocation below
        // reads the same values to center the frame.
        setSize(getWindowWidth(), getWindowHeight());
        setLocation();
        // With EXIT_ON_CLOSE the JVM ends after the close is handled, so the size is stored from
        // windowClosing, which fires before that exit.
        saveWindowSizeWhenClosing();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        logger.fine("Finish: Launch Model Viewer App on the time: " + System.currentTimeMillis());
        // Elapsed startup time in milliseconds, measured from the timestamp taken at the top of
        // the constructor and logged at CONFIG level.
        logger.config("Total time used on launching Model Viewer App: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Add action listener to do actions when launching graphboard.
     */
    private void launchViewForSplit() {
        // Reacts only to LaunchingActionEvent; any other event the viewer fires is ignored here.
        // The dialog is parented to the frame holding the component and reports the model ID
        // carried by the event.
        modelViewer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e instanceof LaunchingActionEvent) {
                    ModelViewerOptionPane.showMessageDialog(modelViewer.getComponent().getTopLevelAncestor(), "Selected ModelID: " + ((LaunchingActionEvent) e).getModelID(), "One model is selected", JOptionPane.INFORMATION_MESSAGE);

                }
            }
        });
    }

    private void saveWindowSizeWhenClosing() {
        // windowClosing fires for the title-bar close before EXIT_ON_CLOSE ends the JVM, so the
        // current width and height are written at that moment.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                saveWindowSize();
            }
        });
    }

    /**
     * set Location of the window
     */
    private void setLocation() {
        // Centers the window only when the saved size fits the screen; for example a 1920 by 1080
        // screen and an 800 by 500 window give (560, 290). A saved size larger than the screen in
        // either direction leaves the frame at its default location.
        if (getScreenSize().width >= getWindowWidth()
                && getScreenSize().height >= getWindowHeight())
            setLocation((getScreenSize().width - getWindowWidth()) / 2, (getScreenSize().height - getWindowHeight()) / 2);
    }

    /**
     * get Screen Size
     *
     * @return the screen size
     */
    private Dimension getScreenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /**
     * get saved window height
     *
     * @return window height
     */
    private int getWindowHeight() {
        // Returns 500 when no height was saved, and also when the stored value is not a valid int,
        // as Preferences.getInt falls back to the default in both cases.
        Preferences preferences = Preferences.userRoot();
        return preferences.getInt(HEIGHTKEY, INITIALHEIGHT);
    }

    /**
     * get saved window width
     *
     * @return window width
     */
    private int getWindowWidth() {
        // Same lookup as getWindowHeight, with 800 as the fallback width.
        Preferences preferences = Preferences.userRoot();
        return preferences.getInt(WIDTHKEY, INITIALWIDTH);
    }

    private void setUILocale(String[] args) {
        // A missing third argument yields an empty country, so a lone "fr" gives a language-only
        // locale.
        Locale locale = new Locale(args[1], args.length > 2 ? args[2] : "");
        if (locale.getLanguage() != null)
            modelViewer.setUILocale(locale);
    }

    /**
     * Called from the constructor with args[0]; a path that does not exist is skipped without
     * notice, leaving the viewer without a model. FileReader decodes with the platform default
     * charset, whereas the Open menu item reads UTF-8.
     */
    private void setPMML(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            try {
                FileReader fr = new FileReader(file);
                try {
                    modelViewer.setPmml(fr);
                } finally {
                    // Closing in finally releases the file handle even when setPmml throws; an
                    // IOException from either step is only logged as a warning.
                    fr.close();
                }
            } catch (IOException e) {
                Log.warning(e.toString());
            }
        }
    }

    /**
     * Gets the Model Viewer
     *
     * @return ModelViewer instance
     */
    public ModelViewer getModelViewer() {
        return modelViewer;
    }

    /**
     * Save the app window size.
     */
    private void saveWindowSize() {
        // Stores the frame's current size; getWindowWidth and getWindowHeight read it back on the
        // next launch.
        Preferences preferences = Preferences.userRoot();
        preferences.putInt(WIDTHKEY, getWidth());
        preferences.putInt(HEIGHTKEY, getHeight());
    }

    /**
     * Creates the menu.
     *
     * @return the menu bar.
     */
    private JMenuBar createMenuBar() {
        // Menus appear left to right in the order added: File, Test, the viewer's palette menu,
        // then Debug.
        JMenuBar mBar = new JMenuBar();

        mBar.add(createFileMenu());
        mBar.add(createTestMenu());
        // The palette menu belongs to the viewer's component, so its items are built there rather
        // than here.
        mBar.add(modelViewer.getComponent().getPaletteMenu());
        mBar.add(createDebugMenu());

        // Installs the bar on the frame; the constructor does not use the returned value.
        setJMenuBar(mBar);

        return mBar;
    }

    /**
     * create DebugMenu
     *
     * @return the menu
     */
    private JMenu createDebugMenu() {
        JMenu debugMenu = new JMenu("Debug");
        // Handles the graphboards returned by getGraphboard(true) and getGraphboard(false) the
        // same way, skipping either one when it is null.
        JMenuItem switchVizMLPalette = new JMenuItem("Vizml Palette(With Embedded Source)");
        switchVizMLPalette.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Graphboard graphboard = modelViewer.getComponent().getGraphboard(true);
                Graphboard outputGraphboard = modelViewer.getComponent().getGraphboard(false);
                if (graphboard != null) {
                    try {
                        // Applies a ConvertToEmbeddedAction built from the board's user sources
                        // and credentials; if the model throws NviznModelException, the palette
                        // step below still runs.
                        graphboard.getModel().apply(new ConvertToEmbeddedAction(graphboard.getUserSources(), graphboard.getCredentials()));
                    } catch (NviznModelException e1) {
                    }
                    // Only the first VizEditorPalette found is made always available and visible;
                    // the break ends the search there.
                    for (GraphboardToolBar tb : graphboard.getPalettes()) {
                        if (tb instanceof VizEditorPalette) {
                            tb.setAvailability(GraphboardToolBar.Behavior.ALWAYS_AVAILABLE);
                            tb.setVisible(true);
                            break;
                        }
                    }
                }
                if (outputGraphboard != null) {
                    try {
                        outputGraphboard.getModel().apply(new ConvertToEmbeddedAction(outputGraphboard.getUserSources(), outputGraphboard.getCredentials()));
                    } catch (NviznModelException e1) {
                    }
                    for (GraphboardToolBar tb : outputGraphboard.getPalettes()) {
                        if (tb instanceof VizEditorPalette) {
                            tb.setAvailability(GraphboardToolBar.Behavior.ALWAYS_AVAILABLE);
                            tb.setVisible(true);
                            break;
                        }
                    }
                }
                // Re-lays out the frame so that newly visible palettes get their space.
                validate();
            }
        });
        debugMenu.add(switchVizMLPalette);
        // Submenu of three locale items; updateMenuEnableStatus can recurse into such submenus,
        // though only the Test menu registers this class as its MenuListener.
        final JMenu uiMenu = new JMenu("UI Setting");
        uiMenu.add(createSetUILocaleMenu());
        uiMenu.add(createSetoutPutLocaleMenu());
        uiMenu.add(createSetoutPutLanguageMenu());
        debugMenu.add(uiMenu);
        JMenuItem logSettingMenu = new JMenuItem("Log Setting");
        logSettingMenu.addActionListener(new SetLogAction(modelViewer));
        debugMenu.add(logSettingMenu);
        return debugMenu;
    }

    /**
     * Create FileMenu
     *
     * @return the menu
     */
    private JMenu createFileMenu() {
        JMenu menu = new JMenu(ModelViewerInternationalization.uiBundle.getString("file"));
        // The mnemonic is the first character of the localized string, so the fileMnemonic bundle
        // entry must not be empty or charAt(0) throws; the same holds for every mnemonic key
        // below.
        menu.setMnemonic(ModelViewerInternationalization.uiBundle.getString("fileMnemonic").charAt(0));
        menu.add(createOpenPMMLMenu());
        menu.add(createOpenPMMLAndStatXMLMenu());
        menu.addSeparator();
        menu.add(createExitMenu());
        return menu;
    }

    /**
     * Create the MenuItem which opens file dialog to open PMML file.
     *
     * @return the menu item
     */
    private JMenuItem createOpenPMMLMenu() {
        JMenuItem openPmml = new JMenuItem(ModelViewerInternationalization.uiBundle.getString("open"));
        openPmml.setMnemonic(ModelViewerInternationalization.uiBundle.getString("openMnemonic").charAt(0));
        openPmml.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Starts from the location last saved under the "open" key, or "." when none is
                // saved.
                JFileChooser chooser = new ModelViewerFileChooser(getWorkingDirectory("open"), true);
                if (chooser.showOpenDialog(modelViewer.getComponent()) == JFileChooser.APPROVE_OPTION) {
                    final File thisFile = chooser.getSelectedFile();
                    // Sets the user.dir system property to the chosen file's folder and records
                    // the file under the "open" key, so the next chooser opened from this item or
                    // from openTestingSource starts from that saved location.
                    System.setProperty("user.dir", thisFile.getParentFile().getAbsolutePath());
                    Log.fine("user.dir is now " + System.getProperty("user.dir"));
                    setWorkingDirectory("open", thisFile);
                    try {
                        // Decoded as UTF-8 whatever the platform charset is; each failure type is
                        // only logged as a warning.
                        InputStreamReader in = new InputStreamReader(new FileInputStream(thisFile), "utf-8");
                        try {
                            modelViewer.setPmml(in);
                        } finally {
                            in.close();
                        }
                    } catch (final UnsupportedEncodingException ex) {
                        Log.warning(ex.toString());
                    } catch (final FileNotFoundException ex) {
                        Log.warning(ex.toString());
                    } catch (final IOException ex) {
                        Log.warning(ex.toString());
                    }
                    // Runs after the load attempt even when reading failed, putting the chosen
                    // file into the title.
                    setAppTitle(thisFile);
                }
            }
        });
        return openPmml;
    }

    private void setAppTitle(File file) {
        // Locates this class file through the class loader, e.g.
        // /opt/app/classes/com/qualara/vis/modelviewer/app/ModelViewerApp.class, then cuts off the
        // fully qualified name plus ".class". The dotted name has the same length as the slashed
        // path, which leaves /opt/app/classes/.
        String classPath = getClass().getResource(getClass().getSimpleName() + ".class").getPath();
        String appPath = classPath.substring(0, classPath.length() - ModelViewerApp.class.getName().length() - ".class".length());
        String filePath = file.toURI().getPath();
        // The title becomes the application title, the shortened file path and the shortened code
        // location, joined by " - ".
        setTitle(TITLE + " - " + elidePath(filePath) + " - " + elidePath(appPath));
    }

    /**
     * Paths of up to 50 characters are returned unchanged. Longer ones keep their last two
     * segments and a leading part of at most 24 characters cut back to a slash, joined by "...".
     */
    private String elidePath(String absolutePath) {
        int maxLength = 50;
        if (absolutePath.length() > maxLength) {
            StringBuffer result = new StringBuffer();
            // get the path without the file name
            // get last separator
            String pathWithoutTail = absolutePath.substring(0, absolutePath.length() - 1);
            String pathWithoutViewerName = absolutePath.substring(0, pathWithoutTail.lastIndexOf("/"));
            int lastSeperator = pathWithoutViewerName.lastIndexOf("/");
            // Worked case: "/opt/workspace/projects/analysis/models/samples/data/regression.xml"
            // has 67 characters, and the separator before the file name is at 52 and the one
            // before that at 47, so tail is "/data/regression.xml".
            String tail = absolutePath.substring(lastSeperator);
            // The header takes at most the first 24 characters, here "/opt/workspace/projects/",
            // which already ends with a slash, so the result is
            // "/opt/workspace/projects/.../data/regression.xml".
            String header = absolutePath.substring(0, Math.min(lastSeperator, 24));
            // A header cut in the middle of a segment is shortened back to its last slash; when no
            // slash exists beyond index 0, the header is kept as cut.
            if (!header.endsWith("/")) {
                int sep = header.lastIndexOf("/");
                if (sep > 0)
                    header = header.substring(0, sep + 1);
            }
            result.append(header);
            result.append("...");
            result.append(tail);
            return result.toString();
        } else return absolutePath;
    }

    /**
     * Create the MenuItem which opens PMML and StatXML files.
     *
     * @return the menu item
     */
    private JMenuItem createOpenPMMLAndStatXMLMenu() {
        JMenuItem openPmml = new JMenuItem(ModelViewerInternationalization.uiBundle.getString("openPMMLAndStatXML"));
        openPmml.setMnemonic(ModelViewerInternationalization.uiBundle.getString("openPMMLStatXMLMnemonic").charAt(0));
        // Loading for this item is delegated to FileOpenAction with the shared viewer, unlike the
        // Open item above, which reads the file inline.
        openPmml.addActionListener(new FileOpenAction(modelViewer));
        return openPmml;
    }

    /**
     * Create the MenuItem which exits the application.
     *
     * @return the menu item
     */
    private JMenuItem createExitMenu() {
        JMenuItem exit = new JMenuItem(ModelViewerInternationalization.uiBundle.getString("exit"));
        exit.setMnemonic(ModelViewerInternationalization.uiBundle.getString("exitMnemonic").charAt(0));
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Saved explicitly because System.exit does not deliver windowClosing to the
                // listener added in saveWindowSizeWhenClosing.
                saveWindowSize();
                System.exit(0);
            }
        });
        return exit;
    }

    /**
     * Creates the Test Menu.
     *
     * @return the menu.
     */
    private JMenu createTestMenu() {
        // Test menu items; this class is registered as its MenuListener, so items backed by a
        // ModelViewerAction are enabled or disabled each time the menu opens.
        JMenu menu = new JMenu(ModelViewerInternationalization.uiBundle.getString("test"));
        menu.add(createPrintMenu());
        menu.add(createStyleSheetMenu());
        menu.addSeparator();
        menu.add(createUndoMenu());
        menu.add(createRedoMenu());
        menu.add(createResetMenu());
        menu.addSeparator();
        menu.add(createShowMainViewMenu());
        menu.add(createShowAuxiliaryViewMenu());
        menu.add(createShowBothViewMenu());
        menu.addSeparator();
        menu.add(createSaveView());
        menu.add(createRestoreView());
        menu.addSeparator();
        menu.add(createSaveState());
        menu.add(createRestoreState());
        menu.addSeparator();
        menu.add(createOpenSourceMenu());
        menu.addSeparator();
        menu.add(createPrintVizmlMenu());
        menu.add(createSaveVizmlMenu());
        menu.add(createSaveVizmlForThumbnailMenu());
        menu.add(createSaveVizmlSourceMenu());
        menu.add(createShowSelectionMenu());
        menu.add(createSaveAllVisualizationMenu());
        menu.addSeparator();
        menu.add(createSetNoPaletteMode());
        menu.add(createPrintModifiedPmml());
        menu.add(createPrintModifiedStatXML());
        menu.addSeparator();
        menu.add(createRestoreSize());
        menu.addSeparator();
        menu.add(createDisableEditMode());
        menu.add(createEnableEditMode());
        menu.add(createSettingL_F());
        menu.addSeparator();
        menu.add(createViewHelpMenu());
        menu.addSeparator();
        menu.add(createSetLaunchingEnabledMenu());
        menu.addSeparator();
        menu.add(createGetExpression());
        menu.add(createGetPredictors());
        menu.add(createExportInfoView());
        menu.add(createExportHTMLInfoView());
        menu.add(createResourceTest());
        menu.add(createSetStyleSheet());
        menu.addSeparator();
        menu.add(createGetModelTypeMenu());
        // Without this registration, the ModelViewerAction items would keep whatever enabled state
        // they had when created.
        menu.addMenuListener(this);
        return menu;
    }

    /**
     * get Model Type and show it
     *
     * @return the menu item
     */
    private JMenuItem createGetModelTypeMenu() {
        JMenuItem modelType = new JMenuItem("Get Model Type");
        modelType.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Shows the viewer's model type in a message dialog whose parent is a fresh,
                // never-shown JDialog.
                JOptionPane.showMessageDialog(new JDialog(), "Mode Type : " + modelViewer.getModelType());
            }
        });
        return modelType;
    }

    /**
     * Creates the Resource Test menu item
     *
     * @return the menu item
     */
    private JMenuItem createResourceTest() {
        JMenuItem resource = new JMenuItem("Resource Test");
        resource.addActionListener(new ResourceRefactorTestAction(modelViewer));
        return resource;
    }

    /**
     * Create the ExportInfoView menu item
     *
     * @return the menu item
     */
    private JMenuItem createExportInfoView() {
        JMenuItem exportInfo = new JMenuItem("Export TXT InfoView");
        // Passes type 1 for the item labelled TXT; createExportHTMLInfoView passes 2 to the same
        // listener class.
        exportInfo.addActionListener(new ExportInfoViewActionListener(1));
        return exportInfo;
    }

    /**
     * Create the ExportHTMLInfoView menu item
     *
     * @return the menu item
     */
    private JMenuItem createExportHTMLInfoView() {
        JMenuItem exportInfo = new JMenuItem("Export HTML InfoView");
        exportInfo.addActionListener(new ExportInfoViewActionListener(2));
        return exportInfo;
    }

    /**
     * Create the GetPredictors menu item
     *
     * @return the menu item
     */
    private JMenuItem createGetPredictors() {
        JMenuItem exportInfo = new JMenuItem("ModelViewer#getPredictors()");
        exportInfo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Three modal dialogs appear in turn, for predictor types 1, 2 and 3; each opens
                // only after the previous one is dismissed.
                JOptionPane.showMessageDialog(new JDialog(), "type=1 : " + modelViewer.getPredictors(1));
                JOptionPane.showMessageDialog(new JDialog(), "type=2 : " + modelViewer.getPredictors(2));
                JOptionPane.showMessageDialog(new JDialog(), "type=3 : " + modelViewer.getPredictors(3));
            }
        });
        return exportInfo;
    }

    /**
     * Create the GetExpression menu item
     */
    private JMenuItem createGetExpression() {
        JMenuItem exportInfo = new JMenuItem("ModelViewer#getExpression()");
        exportInfo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Shows the result of getExpression(2) in a message dialog.
                JOptionPane.showMessageDialog(new JDialog(), modelViewer.getExpression(2));
            }
        });
        return exportInfo;
    }

    private JMenuItem createSetStyleSheet() {
        JMenuItem styleSheetItem = new JMenuItem("Set StyleSheet");
        styleSheetItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                // Reads the whole chosen file line by line and ends each line with a newline,
                // whatever separator the file used; an empty file leaves the stylesheet unchanged.
                if (chooser.showOpenDialog(ModelViewerApp.this) == JFileChooser.APPROVE_OPTION) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        BufferedReader reader = new BufferedReader(new FileReader(chooser.getSelectedFile()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        if (sb.length() > 0) {
                            modelViewer.setStyleSheet(sb.toString());
                        }

                    } catch (Exception ex) {
                        // Any failure while reading or applying the stylesheet prints a stack
                        // trace and shows a generic message over the frame's root pane.
                        ex.printStackTrace();
                        JOptionPane.showMessageDialog(rootPane, "StyleSheet is wrong");
                    }

                }
            }
        });
        return styleSheetItem;
    }

    private JMenuItem createViewHelpMenu() {
        JMenuItem help = new JMenuItem("What's This");
        help.addActionListener(new ShowViewHelpAction(modelViewer));
        return help;
    }

    /**
     * create SetLaunchingEnabledMenuItem
     *
     * @return the menu item
     */
    private JMenuItem createSetLaunchingEnabledMenu() {
        JMenuItem setLaunchMenu = new JMenuItem("setLaunchingEnabled");
        setLaunchMenu.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The current flag is read from the data model, which requires the viewer from
                // ModelViewer.make to be a ModelViewerImpl; otherwise the cast throws
                // ClassCastException. The flag is then inverted and reset is called after setting
                // it.
                boolean isLaunchingEnabled = ((ModelViewerImpl) modelViewer).getDataModel().isLaunchingEnabled();
                modelViewer.setLaunchingEnabled(!isLaunchingEnabled);
                modelViewer.reset();
            }
        });
        return setLaunchMenu;
    }

    /**
     * Createthe save vizml source action
     *
     * @return the menu item
     */
    private JMenuItem createSaveVizmlSourceMenu() {
        JMenuItem saveVizmlSource = new JMenuItem("Export Vizml Source");
        saveVizmlSource.addActionListener(new SaveVizmlSourceAction(modelViewer));
        return saveVizmlSource;
    }

    /**
     * Create the print viz menu item.
     *
     * @return the menu item
     */
    private JMenuItem createPrintVizmlMenu() {
        JMenuItem printImage = new JMenuItem("Print Vizml");
        printImage.addActionListener(new PrintVizmlAction(modelViewer));
        return printImage;
    }

    /**
     * Create the save viz menu item.
     *
     * @return the menu item
     */
    private JMenuItem createSaveVizmlMenu() {
        JMenuItem saveVizmlImage = new JMenuItem("Save Vizml");
        saveVizmlImage.addActionListener(new SaveVizmlAction(modelViewer));
        return saveVizmlImage;
    }

    /**
     * Create the save viz for thumbnail menu item
     *
     * @return the menu item
     */
    private JMenuItem createSaveVizmlForThumbnailMenu() {
        JMenuItem saveVizmlForThumbnail = new JMenuItem("Save Vizml for Thumbnail");
        saveVizmlForThumbnail.addActionListener(new SaveVizmlForThumbnailAction(modelViewer));
        return saveVizmlForThumbnail;
    }

    /**
     * Create the save all viz menu item
     *
     * @return the menu item
     */
    private JMenuItem createSaveAllVisualizationMenu() {
        JMenuItem saveVizmlImage = new JMenuItem("Save All Vizml");
        saveVizmlImage.addActionListener(new SaveAllVisualizationAction(modelViewer));
        return saveVizmlImage;
    }

    /**
     * Create the ShowSelectionMenuItem
     *
     * @return the menu item
     */
    private JMenuItem createShowSelectionMenu() {
        JMenuItem showSelection = new JMenuItem("Show Selection");
        showSelection.addActionListener(new ShowUserSelection(modelViewer));
        return showSelection;
    }

    /**
     * Creates the Print menu item.
     *
     * @return the menu item
     */
    private JMenuItem createPrintMenu() {
        JMenuItem printSelection = new JMenuItem("Print");
        printSelection.addActionListener(new PrintSelectionAction(modelViewer));
        return printSelection;
    }

    /**
     * Creates the Undo menu item
     *
     * @return the menu item
     */
    private JMenuItem createUndoMenu() {
        JMenuItem undo = new JMenuItem("Undo");
        undo.addActionListener(new UndoAction(modelViewer));
        // Bound to Z with the platform menu shortcut modifier taken from GraphboardSwingActions.
        undo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, GraphboardSwingActions.MENU_SHORTCUT));
        return undo;
    }

    /**
     * Creates the Redo menu item
     *
     * @return the menu item
     */
    private JMenuItem createRedoMenu() {
        JMenuItem redo = new JMenuItem("Redo");
        redo.addActionListener(new RedoAction(modelViewer));
        // Adds Shift to the undo modifier, so redo is the undo chord with Shift held.
        redo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, GraphboardSwingActions.MENU_SHORTCUT + InputEvent.SHIFT_DOWN_MASK));
        return redo;
    }

    /**
     * Creates the Reset menu item
     *
     * @return the menu item
     */
    private JMenuItem createResetMenu() {
        // Built directly from the ResetAction, so the item takes its text and enabled state from
        // that Action rather than from a label set here.
        return new JMenuItem(new ResetAction(modelViewer, "resetAction"));
    }

    /**
     * Creates the SetStyleSheet menu item.
     *
     * @return the menu item
     */
    private JMenuItem createStyleSheetMenu() {
        JMenuItem stylesheet = new JMenuItem("Set Stylesheet");
        stylesheet.addActionListener(new SetStyleSheetAction(modelViewer));
        return stylesheet;
    }

    /**
     * Creates the ShowMainView menu item.
     *
     * @return the menu item
     */
    private JMenuItem createShowMainViewMenu() {
        JMenuItem showMain = new JMenuItem("Main View");
        // All three view items share ViewsVisibilityAction and differ only in the visibility
        // constant: MAIN, AUXILIARY or BOTH.
        showMain.addActionListener(new ViewsVisibilityAction(modelViewer, ModelViewerUIComponent.ViewVisibility.MAIN));
        return showMain;
    }

    /**
     * Creates the ShowAuxiliaryView menu item.
     *
     * @return the menu item
     */
    private JMenuItem createShowAuxiliaryViewMenu() {
        JMenuItem showAuxiliary = new JMenuItem("Auxiliary View");
        showAuxiliary.addActionListener(new ViewsVisibilityAction(modelViewer, ModelViewerUIComponent.ViewVisibility.AUXILIARY));
        return showAuxiliary;
    }

    /**
     * Creates the ShowBothView menu item.
     *
     * @return the menu item
     */
    private JMenuItem createShowBothViewMenu() {
        JMenuItem showBoth = new JMenuItem("Both Views");
        showBoth.addActionListener(new ViewsVisibilityAction(modelViewer, ModelViewerUIComponent.ViewVisibility.BOTH));
        return showBoth;
    }

    /**
     * Create the OpenSource menu item.
     *
     * @return the menu item
     */
    private JMenuItem createOpenSourceMenu() {
        JMenuItem openSource = new JMenuItem("Open Testing data");
        openSource.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                try {
                    // openTestingSource returns null on cancel, so setData runs only for an
                    // approved file; a VisualizationException while building the source is caught
                    // and the viewer's data stays as it was.
                    Source selectedSource = openTestingSource();
                    if (selectedSource != null)
                        modelViewer.setData(selectedSource);
                } catch (VisualizationException e) {
                }
            }
        });
        return openSource;
    }

    /**
     * Unit STest -Set the UI Locale
     *
     * @return the menu item
     */
    private JMenuItem createSetUILocaleMenu() {
        // Passes true with the label SetUiLocale; the two items below pass false and null with
        // their own labels.
        return new JMenuItem(new SetLocaleAction(modelViewer, true, "SetUiLocale"));
    }

    /**
     * Unit STest -Set the output locale
     *
     * @return the menu item
     */
    private JMenuItem createSetoutPutLocaleMenu() {
        return new JMenuItem(new SetLocaleAction(modelViewer, false, "SetOutPutLocale"));
    }

    /**
     * Unit STest -Set the output language
     *
     * @return the menu item
     */
    private JMenuItem createSetoutPutLanguageMenu() {
        return new JMenuItem(new SetLocaleAction(modelViewer, null, "SetOutPutLanguage"));
    }

    /**
     * Creates the Restore View menu item.
     *
     * @return the menu item
     */
    private JMenuItem createRestoreView() {
        JMenuItem restore = new JMenuItem("Restore Saved Views");
        restore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Does nothing until Save Current Views has stored a state.
                if (state == null)
                    return;
                // Shows the main and auxiliary views by their saved names first, then feeds each
                // one its bytes through deserializeView; a role that was not showing at save time
                // has a null name and an empty byte array.
                modelViewer.showView(state.mainName, true);
                modelViewer.showView(state.auxName, false);
                modelViewer.deserializeView(state.mainName, new ByteArrayInputStream(state.mainData));
                modelViewer.deserializeView(state.auxName, new ByteArrayInputStream(state.auxData));
            }
        });
        return restore;
    }

    /**
     * Creates the Set Palette Mode menu item.
     *
     * @return the menu item
     */
    private JMenuItem createSetNoPaletteMode() {
        JMenuItem setNoPaletteMenu = new JMenuItem("Set Palette Mode");
        setNoPaletteMenu.addActionListener(new SetPaletteModeAction(modelViewer));
        return setNoPaletteMenu;
    }

    /**
     * Creates the menu item that prints the modified PMML.
     *
     * @return the menu item
     */
    private JMenuItem createPrintModifiedPmml() {
        JMenuItem printModifiedPmml = new JMenuItem("Print Modified PMML");
        printModifiedPmml.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Prints the revised PMML document as text to standard output; a null document
                // prints nothing, and transformer errors only print a stack trace.
                Document doc = modelViewer.getRevisedPmml();
                if (doc != null) {
                    try {
                        System.out.print(DocumentHelper.documentToString(doc));
                    } catch (TransformerConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (TransformerException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        return printModifiedPmml;
    }

    /**
     * Creates the menu item that prints the modified StatXML.
     *
     * @return the menu item
     */
    private JMenuItem createPrintModifiedStatXML() {
        JMenuItem printModifiedStatXML = new JMenuItem("Print Modified StatXML");
        printModifiedStatXML.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Document doc = modelViewer.getRevisedStatXML();
                if (doc != null) {
                    try {
                        // A blank line first separates this output from anything printed earlier
                        // on standard output.
                        System.out.println();
                        System.out.print(DocumentHelper.documentToString(doc));
                    } catch (TransformerConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (TransformerException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        return printModifiedStatXML;
    }

    /**
     * Creates the Save menu item.
     *
     * @return the menu item
     */
    private JMenuItem createSaveView() {
        JMenuItem save = new JMenuItem("Save Current Views");
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Scans every view and keeps the names of the showing main and auxiliary views; if
                // several showing views share a role, the last one in the array wins.
                ViewInfo[] infos = modelViewer.getViewInformation();
                String mainName = null;
                String auxName = null;
                for (ViewInfo info : infos) {
                    if (info.isShowing()) {
                        if (info.isMainView())
                            mainName = info.getName();
                        else
                            auxName = info.getName();
                    }
                }
                // Buffers start at 1000 bytes and grow as needed; a role with no showing view
                // leaves its buffer empty, so its array has length 0.
                ByteArrayOutputStream mainData = new ByteArrayOutputStream(1000);
                ByteArrayOutputStream auxData = new ByteArrayOutputStream(1000);
                if (mainName != null)
                    modelViewer.serializeView(mainName, mainData);
                if (auxName != null)
                    modelViewer.serializeView(auxName, auxData);
                // Replaces any previously saved state; only the most recent save is kept.
                state = new SerializedState(mainName, auxName, mainData.toByteArray(), auxData.toByteArray());
            }
        });
        return save;
    }

    /**
     * A method to get the selected source from the file system
     * and open a delimited file source for tests
     *
     * @return the source
     */
    private Source openTestingSource() throws VisualizationException {
        // Starts in the saved "open" location but, unlike the Open item, does not update it after
        // a choice.
        JFileChooser chooser = new JFileChooser(getWorkingDirectory("open"));
        int returnVal = chooser.showOpenDialog(new JFrame());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The chosen path is wrapped in a delimited-file source specification and turned into
            // a Source by Sources.makeFile, whose VisualizationException passes to the caller.
            return Sources.makeFile(new DelimitedFileSourceSpecification(chooser.getSelectedFile().getPath()));
        } else
            return null;
    }

    /**
     * Creates the menu item that restores the initial app window size.
     */
    private JMenuItem createRestoreSize() {
        JMenuItem restore = new JMenuItem("Restore initial Size");
        restore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Applies the 800 by 500 default and persists it at once, so the next launch also
                // starts at that size.
                setSize(INITIALWIDTH, INITIALHEIGHT);
                saveWindowSize();
            }
        });
        return restore;
    }

    /**
     * Creates the menu item that disables edit mode.
     */
    private JMenuItem createDisableEditMode() {
        JMenuItem disable = new JMenuItem("disableEditMode");
        disable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Sets edit mode directly on the viewer; the enable item below passes true
                // instead.
                modelViewer.setEditModeEnabled(false);
            }
        });
        return disable;
    }

    /**
     * Creates the menu item that enables edit mode.
     */
    private JMenuItem createEnableEditMode() {
        JMenuItem enable = new JMenuItem("enableEditMode");
        enable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                modelViewer.setEditModeEnabled(true);
            }
        });
        return enable;
    }

    private JMenuItem createSettingL_F() {
        JMenuItem settingL_F = new JMenuItem("settingL&F");
        settingL_F.addActionListener(new SetLookAndFeelAction(modelViewer));
        return settingL_F;
    }

    /*
        * menuSelected(MenuEvent)- Invoked when the Menu
        * is selected (about to show the popup portion).
        * @param e The MenuEvent
        */
    public void menuSelected(MenuEvent e) {
        // Runs just before the Test menu's popup shows, so item states reflect their
        // ModelViewerAction listeners at that moment.
        updateMenuEnableStatus((JMenu) e.getSource());
    }

    /**
     * Nothing needs updating when the menu closes or is cancelled; only menuSelected refreshes
     * state.
     */
    public void menuDeselected(MenuEvent e) {
    }

    public void menuCanceled(MenuEvent e) {
    }

    /**
     * Evaluates and updates the enable "isEnabled()" status for each menu item
     * in the menu.
     * If the menu item is a JMenu the update is recursive to the childs of
     * the JMenu.
     *
     * @param menu The JMenu destination.
     */
    private void updateMenuEnableStatus(JMenu menu) {
        // Walks the items by index; nested JMenus are handled by a recursive call.
        int n = menu.getItemCount();
        for (int i = 0; i < n; i++) {
            JMenuItem JMItem = menu.getItem(i);
            if (JMItem instanceof JMenu) {
                updateMenuEnableStatus((JMenu) JMItem);
            } else {
                // JMenu.getItem returns null for separators and other components that are not menu
                // items, so those indices are skipped.
                if (JMItem == null)
                    continue;
                ActionListener listeners[] = JMItem.getActionListeners();
                if (listeners == null)
                    continue;
                // Items with no ModelViewerAction listener keep their state; when an item has more
                // than one, the last such listener's isEnabled decides.
                for (ActionListener thisListener : listeners) {
                    if (thisListener instanceof ModelViewerAction) {
                        JMItem.setEnabled(((ModelViewerAction) thisListener).isEnabled());
                    }
                }
            }
        }
    }

    /**
     * Called to launch the application.
     *
     * @param args the first argument may name a PMML file to open; when a second
     *             argument is given, the second and third are used as language and
     *             optional country of the UI locale.
     */
    public static void main(String[] args) throws Exception {
        // Applies the system look and feel and forces mnemonic underlines on buttons before any
        // component is created; a failure only logs a warning and the default look and feel
        // remains.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            UIManager.put("Button.showMnemonics", Boolean.TRUE);
        } catch (Exception e) {
            Log.warning("exception in setLookAndFeel");
        }
        // With -Ddebug=true the default locale becomes US English with the variant "shout"; any
        // other value, or none, leaves the default locale unchanged.
        String debugProperty = System.getProperty("debug", "false");
        if (debugProperty.equals("true"))
            Locale.setDefault(new Locale(Locale.US.getLanguage(), Locale.US.getCountry(), "shout"));
        // The frame is constructed on the main thread; invokeAndWait then runs its run method on
        // the event dispatch thread to show it, and main returns only after that.
        SwingUtilities.invokeAndWait(new ModelViewerApp(args));
    }

    /**
     * Returns the value stored under the prefix plus "-workingDirectory" in this package's
     * preferences node, or "." when none is stored; the Open item uses the prefix "open".
     */
    public static File getWorkingDirectory(String prefix) {
        String defaultDir = ".";
        Preferences preferences = Preferences.userNodeForPackage(ModelViewerApp.class);
        return new File(preferences.get(prefix + "-workingDirectory", defaultDir));
    }

    /**
     * Stores the canonical path of the given file under the same key; if getCanonicalPath throws,
     * the previous value stays.
     */
    public static void setWorkingDirectory(String prefix, File file) {
        Preferences preferences = Preferences.userNodeForPackage(ModelViewerApp.class);
        try {
            String absolutePath = file.getCanonicalPath();
            preferences.put(prefix + "-workingDirectory", absolutePath);
        } catch (IOException e) {
        }
    }

    /**
     * Shows the frame and brings it to the front.
     */
    public void run() {
        // Called through invokeAndWait from main, so showing and raising the frame happen on the
        // event dispatch thread.
        setVisible(true);
        toFront();
    }

    /**
     * Saves the serialized Model Viewer state to a file.
     *
     * @return the menu item
     */
    private JMenuItem createSaveState() {
        JMenuItem saveModelViewer = new JMenuItem("Save ModelViewer");
        saveModelViewer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String extension = ".ser";
                // MessageFormat pattern; {0} is replaced by the file name in the overwrite prompt.
                String confirm = "Overwrite existing file \"{0}\"?";
                VisFileChooser fileSpec = new VisFileChooser(
                        modelViewer.getComponent(), null, new String[]{extension}, "Serialization File (.ser)", true);
                File file = fileSpec.chooseFile();
                if (file == null)
                    return;
                // The extension check ignores case, so "model.SER" is kept as is while "model"
                // becomes "model.ser" in the same folder.
                if (!file.getName().toLowerCase().endsWith(extension))
                    file = new File(file.getParent(), file.getName() + extension);
                // An existing file is overwritten only when the user answers Yes; No, or closing
                // the dialog, aborts the save.
                if (file.exists()) {
                    String msgOverwrite = MessageFormat.format(confirm, file.getName());
                    String message = new MessageFormat(confirm).format(new Object[]{file.getName()});
                    String title = UIManager.getString("OptionPane.titleText");
                    if (ModelViewerOptionPane.showConfirmDialog(modelViewer.getComponent(),
                            message,
                            title,
                            JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                        return;
                }
                try {
                    // Writes the viewer's state through Java serialization; the finally closes the
                    // stream even when serialize throws, and an IOException is logged as a
                    // warning.
                    ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                    try {
                        modelViewer.serialize(oos);
                    } finally {
                        oos.close();
                    }
                } catch (IOException ex) {
                    Log.warning(ex.toString());
                }
            }
        });
        return saveModelViewer;
    }

    /**
     * Restores the Model Viewer state from a file.
     *
     * @return the menu item
     */
    private JMenuItem createRestoreState() {
        JMenuItem restoreModelViewer = new JMenuItem("Restore ModelViewer");
        restoreModelViewer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deserialize();
            }

            // Applies the same extension rule as saving, then returns without notice when the
            // resulting file does not exist.
            private void deserialize() {
                String extension = ".ser";
                VisFileChooser fileSpec = new VisFileChooser(
                        modelViewer.getComponent(), null, new String[]{extension}, "Serialization File (.ser)", false);
                File file = fileSpec.chooseFile();
                if (file == null)
                    return;
                if (!file.getName().toLowerCase().endsWith(extension))
                    file = new File(file.getParent(), file.getName() + extension);
                if (!file.exists())
                    return;
                try {
                    // Reads the state back through an ObjectInputStream that is closed in finally;
                    // an IOException is logged as a warning.
                    ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
                    try {
                        modelViewer.deserialize(ois);
                    } finally {
                        ois.close();
                    }
                } catch (IOException ex) {
                    Log.warning(ex.toString());
                }
            }
        });
        return restoreModelViewer;
    }

    /**
     * Snapshot of the two showing views, with their names and serialized bytes, created by Save
     * Current Views and read by Restore Saved Views; a name may be null with an empty array beside
     * it.
     */
    private static final class SerializedState {
        private final String mainName;
        private final String auxName;
        private final byte[] mainData;
        private final byte[] auxData;

        private SerializedState(String mainName, String auxName, byte[] mainData, byte[] auxData) {
            this.mainName = mainName;
            this.auxName = auxName;
            this.mainData = mainData;
            this.auxData = auxData;
        }

    }

    /**
     * Action class to handle exporting InfoView.
     */
    private class ExportInfoViewActionListener implements ActionListener {
        /**
         * 1 or 2 from the two export items, forwarded unchanged to exportView.
         */
        private final int type;

        ExportInfoViewActionListener(int type) {
            this.type = type;
        }

        public void actionPerformed(ActionEvent e) {
            // exportView is called with this type and 5; the returned stream is decoded as UTF-8
            // and printed to standard output line by line.
            InputStream is = modelViewer.exportView(type, 5);
            InputStreamReader isr = null;
            try {
                isr = new InputStreamReader(is, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            BufferedReader reader = new BufferedReader(isr);

            try {
                String code = null;
                while ((code = reader.readLine()) != null)
                    System.out.println(code);
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    // Closing the reader also closes the wrapped reader and the exported stream,
                    // and doing it in finally means this happens after read errors too.
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
