package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on its own thread and then finished() on the event dispatch thread.
 * Subclasses call start() once.
 */
@Copyright
public abstract class MVSwingWorker {

    private Object value;

    /**
     * The work done off the event dispatch thread; its result is kept for getValue().
     */
    public abstract Object construct();

    /**
     * Runs on the event dispatch thread after construct() has returned. Does nothing by default.
     */
    public void finished() {
    }

    /**
     * The result of construct(), or null while it runs.
     */
    public synchronized Object getValue() {
        return value;
    }

    private synchronized void setValue(Object value) {
        this.value = value;
    }

    /**
     * Starts construct() on a new thread; finished() follows even if construct() throws.
     */
    public void start() {
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    setValue(construct());
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            finished();
                        }
                    });
                }
            }
        }, "MVSwingWorker");
        worker.start();
    }
}
