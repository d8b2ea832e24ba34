/*
 * Tests the image preview accessory of NavFileChooser and the names and icons ImageFileView gives
 * TI picture files. The preview test shows the chooser in a frame on the event dispatch thread,
 * selects a 40x30 PNG, and polls until the preview's thumbnail appears. The view test checks type
 * names and icons by extension, ignoring case, and expects no icon for other files.
 */
package com.ti.eps.nav.preview;

import static org.junit.Assert.*;

import com.ti.eps.nav.fileChooser.NavFileChooser;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilePreviewTest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void selectedImageShowsItsPreview() throws Exception {
        final File png = m_tmp.newFile("pic.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // With the second flag true, the accessory is expected to be a FilePreview.
        final NavFileChooser fc = new NavFileChooser(false, true, false);
        final JFrame frame = new JFrame();
        try {
            // Building, showing and selecting all happen on the event dispatch thread; selecting
            // the file is what starts the preview.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    frame.getContentPane().add(fc);
                    frame.pack();
                    frame.setVisible(true);
                    fc.setSelectedFile(png);
                }
            });
            FilePreview preview = (FilePreview) fc.getAccessory();
            // Waits at most 20 seconds; each empty task lets work queued on the event thread run
            // before the thumbnail is checked again.
            long end = System.currentTimeMillis() + 20000;
            while (preview.thumbnail == null && System.currentTimeMillis() < end) {
                SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
            }
            assertNotNull(preview.thumbnail);
            // 40 is the full width of the written image.
            assertEquals(40, preview.thumbnail.getIconWidth());
        } finally {
            // Releases the frame's native window even when an assertion fails.
            frame.dispose();
        }
    }

    @Test
    public void tiPicturesHaveTypeNames() {
        ImageFileView view = new ImageFileView();
        // Both TI83 extensions map to the same name, and the upper-case .83I shows that case is
        // ignored.
        assertEquals("TI83 Image", view.getTypeDescription(new File("p.8xi")));
        assertEquals("TI83 Image", view.getTypeDescription(new File("p.83I")));
        assertEquals("Voyage 200 Image", view.getTypeDescription(new File("p.v2i")));
        // assertSame shows the view hands out its own shared icon instances rather than new ones
        // per file.
        assertSame(view.ti83Icon, view.getIcon(new File("p.8xi")));
        assertSame(view.v200Icon, view.getIcon(new File("p.V2I")));
        assertNull(view.getIcon(new File("p.txt")));
    }
}
