// Stand-in for the visualization renderer's VisFileChooser (the renderer is not in the tree): a
// file chooser for one kind of file, for opening or saving.
package com.qualara.vis.graphboard.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Asks for a file with one of the given extensions (such as ".xml").
 */
public class VisFileChooser {
    private final Component parent;
    private final JFileChooser chooser;
    private final boolean save;

    /**
     * @param directory  where to start, or null for the user's default
     * @param extensions the file name endings shown
     * @param save       true to ask for a file to save, false for one to open
     */
    public VisFileChooser(Component parent, File directory, final String[] extensions, final String description,
                          boolean save) {
        this.parent = parent;
        this.save = save;
        this.chooser = new JFileChooser(directory);
        chooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                if (f.isDirectory()) {
                    return true;
                }
                for (String e : extensions) {
                    if (f.getName().toLowerCase().endsWith(e.toLowerCase())) {
                        return true;
                    }
                }
                return false;
            }

            public String getDescription() {
                return description;
            }
        });
    }

    /** The chosen file, or null when the user cancels. */
    public File chooseFile() {
        int result = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
