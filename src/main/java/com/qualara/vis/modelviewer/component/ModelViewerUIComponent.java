package com.qualara.vis.modelviewer.component;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.BorderLayout;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * Defines the interface of ModelViewerUIComponent. This also implements
 * addUndoableEdit on top of the abstract undo manager accessors, which
 * require specific knowledge of the implementation.
 */
@Copyright
public abstract class ModelViewerUIComponent extends JPanel implements UndoManagerHolder {
    /**
     * Property name presumably used in property change events for palette menu updates.
     */
    public static final String PALETTE_MENU_UPDATE = "paletteMenuUpdate";

    /**
     * Create a ModelViewerUIComponent with a borderlayout
     */
    protected ModelViewerUIComponent() {
        // Subclasses rely on the BorderLayout set here when placing their views.
        super(new BorderLayout());
    }

    /**
     * @param main is this graphboard main?
     * @return the specified graphboard
     */
    public abstract Graphboard getGraphboard(boolean main);

    /**
     * @return the palette menu
     */
    public abstract JMenu getPaletteMenu();

    public abstract UndoManager getUndoManager();

    public abstract void setUndoManager(UndoManager undoManager);

    @Override
    public void addUndoableEdit(UndoableEdit edit) {
        // Null edits are ignored; with no undo manager set, the edit is also silently dropped.
        if (null == edit) return;
        UndoManager uman = getUndoManager();
        if (null != uman) {
            uman.addEdit(edit);
        }
    }

    /**
     * Toggles the visibility of the views in the UIComponent based on the given
     * value
     *
     * @see ViewVisibility
     * @param visibility new viewVisibility
     */
    public abstract void setViewVisibility(ViewVisibility visibility);

    /**
     * Toggle palette mode on/off
     *
     * @param mode
     *            true if palette mode is to be on and false if otherwise
     */
    public abstract void setPaletteMode(boolean mode);

    /**
     *
     * @return true if palette mode is on and false otherwise
     */
    public abstract boolean getPaletteMode();

    /**
     * What elements of the ModelViewerUIComponent should be visible.
     */
    public enum ViewVisibility  {
        /**
         * Don't show any part of ModelViewerUIComponent-- just show the
         * UIComponent layer.
         */
        NONE,
        /**
         * Only show the main view.
         */
        MAIN,
        /**
         * Show only the auxilary view
         */
        AUXILIARY,
        /**
         * Show all views
         */
        BOTH,
        /**
         * Show everything from NONE plus the framework (eg, toolbars, menu).
         */
        FRAMEWORK
    };
}
