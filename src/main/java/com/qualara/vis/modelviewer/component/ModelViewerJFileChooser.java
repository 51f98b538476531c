package com.qualara.vis.modelviewer.component;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 * A JFileChooser that picks up its resources from modelviewer resource bundles
 * so it can be properly localized in modelviewer applications.
 */
@Copyright
public class ModelViewerJFileChooser extends JFileChooser {
    private static final long serialVersionUID = 5547764886437147222L;

    /**
     * Shared by all instances; it records which locale was last pushed into UIManager, so the
     * bundle is reloaded only when the locale changes.
     */
    private static Locale lastLocale = null;

    /**
     * Static and shared by all choosers; until it is set, no resources are loaded and the Swing
     * defaults stay in place.
     */
    private static DataModel dataModel = null;

    /**
     * Set the data model in order to retrieve the locale
     *
     * @param dataModel
     */
    public static void setDataModel(DataModel dataModel) {
        ModelViewerJFileChooser.dataModel = dataModel;
    }

    /**
     * Puts the strings of the resource bundle in the UIManager.
     * The UIManager is updated only if the UI locale of the data model
     * has changed since the last load.
     */
    private static void loadResources() {
        // Skips the reload when there is no data model, no UI locale, or the locale is unchanged,
        // so repeated dialogs cost nothing.
        if (null != dataModel && null != dataModel.getUiLocale() && !dataModel.getUiLocale().equals(lastLocale)) {
            lastLocale = dataModel.getUiLocale();
            // Sets the default locale for all JComponents, not just file choosers.
            setDefaultLocale(lastLocale);
            ResourceBundle bundle = ResourceBundle.getBundle("com.qualara.vis.modelviewer.component.resource.ModelViewerJFileChooser",
                    dataModel.getUiLocale());
            for (Enumeration<String> e = bundle.getKeys(); e.hasMoreElements();) {
                Object key = e.nextElement();
                // UIManager entries are global, so these strings affect every JFileChooser created
                // afterwards, not only this class.
                UIManager.put(key, bundle.getString(key.toString()));
            }
        }
    }

    @Override
    protected void setup(FileSystemView view) {
        // Resources must be in UIManager before super.setup builds the UI, because the UI reads
        // its strings during setup.
        loadResources();
        super.setup(view);
    }

    public ModelViewerJFileChooser() {
        super();
    }

    /**
     * @param currentDirectoryPath
     * @see javax.swing.JFileChooser#JFileChooser(java.lang.String)
     */
    public ModelViewerJFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
    }

    /**
     * @param currentDirectory
     * @see javax.swing.JFileChooser#JFileChooser(java.io.File)
     */
    public ModelViewerJFileChooser(File currentDirectory) {
        super(currentDirectory);
    }

    /**
     * @param fsv
     * @see javax.swing.JFileChooser#JFileChooser(javax.swing.filechooser.FileSystemView)
     */
    public ModelViewerJFileChooser(FileSystemView fsv) {
        super(fsv);
    }

    /**
     * @param currentDirectory
     * @param fsv
     * @see javax.swing.JFileChooser#JFileChooser(java.io.File, javax.swing.filechooser.FileSystemView)
     */
    public ModelViewerJFileChooser(File currentDirectory, FileSystemView fsv) {
        super(currentDirectory, fsv);
    }

    /**
     * @param currentDirectoryPath
     * @param fsv
     * @see javax.swing.JFileChooser#JFileChooser(java.lang.String, javax.swing.filechooser.FileSystemView)
     */
    public ModelViewerJFileChooser(String currentDirectoryPath, FileSystemView fsv) {
        super(currentDirectoryPath, fsv);
    }

}
