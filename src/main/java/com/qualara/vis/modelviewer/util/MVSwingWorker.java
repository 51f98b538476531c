package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on its own thread and then finished() on the event dispatch thread.
 * Subclasses call start() once.
 */
@Copyright
public abstract class MVSwingWorker {

    /**
     * The work done off the event dispatch thread.
     */
    public abstract Object construct();

    /**
     * Runs on the event dispatch thread after construct() has returned. Does nothing by default.
     */
    public void finished() {
    }

    /**
     * Starts construct() on a new thread; finished() follows even if construct() throws.
     */
    public void start() {
        Thread worker = new Thread(new Runnable() {
            public void run() {
                // The result of construct is dropped. If construct throws, the exception still
                // reaches the worker thread after finished has been queued.
                try {
                    construct();
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            finished();
                        }
                    });
                }
            }
        }, "MVSwingWorker");
        // Each call starts a new thread, so calling start twice runs construct twice.
        worker.start();
    }
}
