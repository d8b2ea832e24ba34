package com.ti.eps.awt;

import javax.swing.SwingUtilities;

/**
 * Runs a lengthy job off the event dispatch thread: {@link #construct()} runs on
 * a thread of its own, then {@link #finished()} runs on the event dispatch thread.
 */
public abstract class SwingWorker {

    /** The value {@link #construct()} returned, or null before it has returned. */
    private Object m_value;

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
     * Returns the value {@link #construct()} computed, for {@link #finished()} and other callers.
     */
    public Object getValue() {
        return m_value;
    }

    /**
     * Starts the worker thread.
     */
    public void start() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    m_value = construct();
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
