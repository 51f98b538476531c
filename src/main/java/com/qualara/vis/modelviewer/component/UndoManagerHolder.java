package com.qualara.vis.modelviewer.component;

import com.qualara.vis.modelviewer.copyright.Copyright;

import javax.swing.undo.UndoableEdit;

/**
 * Holds the UndoManager for the Editing Capability and related services.
 * 
 */
@Copyright
public interface UndoManagerHolder {

    /**
     * Adds an UndoableEdit in the underlying UndoManager.
     * 
     * @param anEdit
     *            an UndoableEdit
     */
    public void addUndoableEdit(UndoableEdit anEdit);

}
