package com.qualara.vis.modelviewer.component;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import java.awt.Component;
import java.awt.HeadlessException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Localizes JOptionPane resources if changed since the last localization.
 * Proper way to display localized messages is to add the associated string to
 * the corresponding resource file and call the overriding member functions.
 * The functions available in this class are a subset of JOptionPane's public
 * facing interface. The only difference between these functions and
 * JOptionPane's functions is that these grab their strings from the
 * ModelViewer resource bundles first.
 *
 * @see JOptionPane
 */
@Copyright
public class ModelViewerOptionPane extends JOptionPane {
    /**
     * Tracked apart from ModelViewerJFileChooser's locale, so each bundle is reloaded on its own
     * schedule.
     */
    private static Locale lastLocale = null;

    /**
     * Static and shared; while it is null, the dialogs keep the default Swing strings.
     */
    private static DataModel dataModel = null;

    /**
     * Set the data model in order to retrieve the locale
     *
     * @param dataModel
     */
    public static void setDataModel(DataModel dataModel) {
        ModelViewerOptionPane.dataModel = dataModel;
    }

    /**
     * Puts the strings of the resource bundle in the UIManager.
     * The UIManager is updated only if the UI locale of the data model
     * has changed since the last load.
     */
    private static void loadResources() {
        // Reloads only when there is a data model with a non-null UI locale that differs from the
        // last one loaded.
        if (null != dataModel && null != dataModel.getUiLocale() && !dataModel.getUiLocale().equals(lastLocale)) {
            lastLocale = dataModel.getUiLocale();
            // Changes the default locale for all JComponents created afterwards, not only option
            // panes.
            setDefaultLocale(lastLocale);
            ResourceBundle bundle = ResourceBundle.getBundle("com.qualara.vis.modelviewer.component.resource.ModelViewerOptionPane",
                    dataModel.getUiLocale());
            for (Enumeration<String> e = bundle.getKeys(); e.hasMoreElements();) {
                Object key = e.nextElement();
                // Writes into the global UIManager defaults, which JOptionPane reads its button
                // and title strings from.
                UIManager.put(key, bundle.getString(key.toString()));
            }
        }
    }

    /**
     * The constructors do not call loadResources, so an instance built directly shows whatever
     * strings are already in UIManager; only the static show methods refresh them first.
     */
    public ModelViewerOptionPane() {
        super();
    }

    /**
     * @param message
     * @param messageType
     * @param optionType
     * @param icon
     * @param options
     * @param initialValue
     * @see javax.swing.JOptionPane#JOptionPane(java.lang.Object, int, int, javax.swing.Icon, java.lang.Object[], java.lang.Object)
     */
    public ModelViewerOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue) {
        super(message, messageType, optionType, icon, options, initialValue);
    }

    /**
     * @param message
     * @param messageType
     * @param optionType
     * @param icon
     * @param options
     * @see javax.swing.JOptionPane#JOptionPane(java.lang.Object, int, int, javax.swing.Icon, java.lang.Object[])
     */
    public ModelViewerOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options) {
        super(message, messageType, optionType, icon, options);
    }

    /**
     * @param message
     * @param messageType
     * @param optionType
     * @param icon
     * @see javax.swing.JOptionPane#JOptionPane(java.lang.Object, int, int, javax.swing.Icon)
     */
    public ModelViewerOptionPane(Object message, int messageType, int optionType, Icon icon) {
        super(message, messageType, optionType, icon);
    }

    /**
     * @param message
     * @param messageType
     * @param optionType
     * @see javax.swing.JOptionPane#JOptionPane(java.lang.Object, int, int)
     */
    public ModelViewerOptionPane(Object message, int messageType, int optionType) {
        super(message, messageType, optionType);
    }

    /**
     * @param message
     * @param messageType
     * @see javax.swing.JOptionPane#JOptionPane(java.lang.Object, int)
     */
    public ModelViewerOptionPane(Object message, int messageType) {
        super(message, messageType);
    }

    /**
     * @param message
     * @see javax.swing.JOptionPane#JOptionPane(java.lang.Object)
     */
    public ModelViewerOptionPane(Object message) {
        super(message);
    }

    /**
     *
     * @param message
     * @return the input
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showInputDialog(java.lang.Object)
     */
    public static String showInputDialog(Object message) throws HeadlessException {
        // Each static wrapper loads resources before delegating, because JOptionPane reads its
        // strings from UIManager when the dialog is built.
        loadResources();
        return JOptionPane.showInputDialog(message);
    }

    /**
     *
     * @param message
     * @param initialSelectionValue
     * @return the input
     * @see javax.swing.JOptionPane#showInputDialog(java.lang.Object, java.lang.Object)
     */
    public static String showInputDialog(Object message, Object initialSelectionValue) {
        loadResources();
        return JOptionPane.showInputDialog(message, initialSelectionValue);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @return the input
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showInputDialog(java.awt.Component, java.lang.Object)
     */
    public static String showInputDialog(Component parentComponent, Object message) throws HeadlessException {
        loadResources();
        return JOptionPane.showInputDialog(parentComponent, message);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @param initialSelectionValue
     * @return the input
     * @see javax.swing.JOptionPane#showInputDialog(java.awt.Component, java.lang.Object, java.lang.Object)
     */
    public static String showInputDialog(Component parentComponent, Object message, Object initialSelectionValue) {
        loadResources();
        return JOptionPane.showInputDialog(parentComponent, message, initialSelectionValue);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param messageType
     * @return the input
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showInputDialog(java.awt.Component, java.lang.Object, java.lang.String, int)
     */
    public static String showInputDialog(Component parentComponent, Object message, String title, int messageType) throws HeadlessException {
        loadResources();
        return JOptionPane.showInputDialog(parentComponent, message, title, messageType);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param messageType
     * @param icon
     * @param selectionValues
     * @param initialSelectionValue
     * @return the selected value
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showInputDialog(java.awt.Component, java.lang.Object, java.lang.String, int, javax.swing.Icon, java.lang.Object[], java.lang.Object)
     */
    public static Object showInputDialog(Component parentComponent, Object message, String title, int messageType, Icon icon, Object[] selectionValues,
            Object initialSelectionValue) throws HeadlessException {
        // This overload returns the chosen selection value, or null if the dialog is cancelled,
        // rather than typed text.
        loadResources();
        return JOptionPane.showInputDialog(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showMessageDialog(java.awt.Component, java.lang.Object)
     */
    public static void showMessageDialog(Component parentComponent, Object message) throws HeadlessException {
        // The same load-then-delegate order applies to every message dialog; calling JOptionPane
        // directly skips localization.
        loadResources();
        JOptionPane.showMessageDialog(parentComponent, message);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param messageType
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showMessageDialog(java.awt.Component, java.lang.Object, java.lang.String, int)
     */
    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType) throws HeadlessException {
        loadResources();
        JOptionPane.showMessageDialog(parentComponent, message, title, messageType);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param messageType
     * @param icon
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showMessageDialog(java.awt.Component, java.lang.Object, java.lang.String, int, javax.swing.Icon)
     */
    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon) throws HeadlessException {
        loadResources();
        JOptionPane.showMessageDialog(parentComponent, message, title, messageType, icon);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @return result
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showConfirmDialog(java.awt.Component, java.lang.Object)
     */
    public static int showConfirmDialog(Component parentComponent, Object message) throws HeadlessException {
        // Returns the JOptionPane option constant for the button pressed.
        loadResources();
        return JOptionPane.showConfirmDialog(parentComponent, message);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param optionType
     * @return result
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showConfirmDialog(java.awt.Component, java.lang.Object, java.lang.String, int)
     */
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType) throws HeadlessException {
        loadResources();
        return JOptionPane.showConfirmDialog(parentComponent, message, title, optionType);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param optionType
     * @param messageType
     * @return result
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showConfirmDialog(java.awt.Component, java.lang.Object, java.lang.String, int, int)
     */
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType)
            throws HeadlessException {
        loadResources();
        return JOptionPane.showConfirmDialog(parentComponent, message, title, optionType, messageType);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param optionType
     * @param messageType
     * @param icon
     * @return result
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showConfirmDialog(java.awt.Component, java.lang.Object, java.lang.String, int, int, javax.swing.Icon)
     */
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon)
            throws HeadlessException {
        loadResources();
        return JOptionPane.showConfirmDialog(parentComponent, message, title, optionType, messageType, icon);
    }

    /**
     *
     * @param parentComponent
     * @param message
     * @param title
     * @param optionType
     * @param messageType
     * @param icon
     * @param options
     * @param initialValue
     * @return result
     * @throws HeadlessException
     * @see javax.swing.JOptionPane#showOptionDialog(java.awt.Component, java.lang.Object, java.lang.String, int, int, javax.swing.Icon, java.lang.Object[], java.lang.Object)
     */
    public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options,
            Object initialValue) throws HeadlessException {
        // Returns the index of the chosen option when options are given, or CLOSED_OPTION if the
        // dialog is closed.
        loadResources();
        return JOptionPane.showOptionDialog(parentComponent, message, title, optionType, messageType, icon, options, initialValue);
    }
}
