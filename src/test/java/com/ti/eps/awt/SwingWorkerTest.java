/*
 * Checks the worker's threading contract: construct runs on a background thread, and finished runs
 * afterwards on the event dispatch thread. The worker is started from the event thread inside
 * invokeAndWait. A latch lets the test thread wait for finished before it reads the log.
 */
package com.ti.eps.awt;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SwingWorkerTest {

    @Test
    public void constructsOffTheEventThreadThenFinishesOnIt() throws Exception {
        // A StringBuffer is used because construct and finished append to it from different
        // threads.
        final StringBuffer log = new StringBuffer();
        final CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                new SwingWorker() {
                    public Object construct() {
                        log.append("construct:" + SwingUtilities.isEventDispatchThread());
                        return null;
                    }

                    public void finished() {
                        log.append(" finished:" + SwingUtilities.isEventDispatchThread());
                        done.countDown();
                    }
                }.start();
            }
        });
        // The 20-second bound makes the test fail, rather than hang, if finished is never called.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The exact string also fixes the order: the construct entry must come before the finished
        // one.
        assertEquals("construct:false finished:true", log.toString());
    }
}
