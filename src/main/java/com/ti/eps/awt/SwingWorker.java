package com.ti.eps.awt;

import javax.swing.SwingUtilities;

/**
 * Runs a lengthy job off the event dispatch thread: {@link #construct()} runs on
 * a thread of its own, then {@link #finished()} runs on the event dispatch thread.
 */
public abstract class SwingWorker {

    /**
     * Computes the value to be returned by the worker; runs on the worker thread.
     */
    public abstract Object construct();

    /**
     * Called on the event dispatch thread once {@link #construct()} has returned.
     */
    public void finished() {
    }

    /**
     * Starts the worker thread.
     */
    public void start() {
        Thread t = new Thread(new Runnable() {
            public void run() {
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
        }, "SwingWorker");
        t.start();
    }
}
