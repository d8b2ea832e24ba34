/*
 * Tests that ClipboardReader tells a registered listener when the system clipboard changes to an
 * image. The listener is added first, the clipboard is set to text and then to an
 * ImageTransferable, and the test waits up to 20 seconds for any notification. It then checks that
 * the static image query sees the image.
 */
package com.ti.eps.util.clipboard;

import static org.junit.Assert.*;

import com.ti.eps.awt.transferable.ImageTransferable;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ClipboardReaderTest {

    @Test
    public void listenerHearsTheClipboardChange() throws Exception {
        // Count of one: any single notification releases the wait.
        final CountDownLatch heard = new CountDownLatch(1);
        ClipboardReader.getInstance().addClipboardListener(new ClipboardListener() {
            public void clipboardModified(ClipboardEvent e) {
                heard.countDown();
            }
        });
        Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Text first ensures the image that follows is a change from what was on the clipboard.
        clip.setContents(new StringSelection("text"), null);
        clip.setContents(new ImageTransferable(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB)), null);
        // The notification can arrive on another thread, so the test waits with a timeout instead
        // of asserting at once.
        assertTrue(heard.await(20, TimeUnit.SECONDS));
        assertTrue(ImageTransferable.isImageOnClipboard());
    }
}
