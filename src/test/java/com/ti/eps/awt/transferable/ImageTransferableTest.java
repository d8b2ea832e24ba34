/*
 * Tests that images travel between Java code and the system clipboard, and that a file dropped
 * from a file manager yields an image only when it is an image file. The clipboard test first puts
 * text on the clipboard and then copies an image onto it. It then checks that the static clipboard
 * query changes answer and reads the image back pixel for pixel. The drop test writes a temporary
 * PNG and a text file and wraps each in a one-file drop. It expects the image type to be detected
 * and read, and the text file to be refused with null.
 */
package com.ti.eps.awt.transferable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageTransferableTest
{
    /** What a file manager hands over when a file is dropped. */
    private static Transferable fileDrop(final File f)
    {
        // Offers only the file-list flavor; getTransferData ignores the flavor it is asked for and
        // always returns a one-element list holding f.
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
            public boolean isDataFlavorSupported(DataFlavor df) { return DataFlavor.javaFileListFlavor.equals(df); }
            public Object getTransferData(DataFlavor df) { return Collections.singletonList(f); }
        };
    }

    @Test
    public void imageGoesOnTheClipboardAndBack()
    {
        Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Text goes on first so the next assertion starts from a clipboard known to hold no image.
        clip.setContents(new StringSelection("text"), null);
        assertFalse(ImageTransferable.isImageOnClipboard());
        BufferedImage img = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        // Lone red pixel at (3, 2) in a black 7x5 image, used below to prove the pixels came back
        // rather than just an image of the same size.
        img.setRGB(3, 2, 0xFF0000);
        new ImageTransferable().copyToClipboard(img, clip);
        assertTrue(ImageTransferable.isImageOnClipboard());
        BufferedImage back = (BufferedImage)ImageTransferable.getImage(clip.getContents(null));
        // getRGB returns ARGB with an opaque alpha for TYPE_INT_RGB, e.g. 0xFFFF0000; masking with
        // 0xFFFFFF leaves 0xFF0000.
        assertEquals(0xFF0000, back.getRGB(3, 2) & 0xFFFFFF);
    }

    @Test
    public void droppedImageFilesAreReadAndOtherFilesRefused() throws Exception
    {
        File png = File.createTempFile("drop", ".png");
        File txt = File.createTempFile("drop", ".txt");
        try
        {
            ImageIO.write(new BufferedImage(9, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            Files.write(txt.toPath(), "not an image".getBytes());
            assertTrue(ImageTransferable.isImageType(fileDrop(png)));
            Image read = new ImageTransferable().copyFromTransferable(fileDrop(png));
            assertEquals(9, read.getWidth(null));
            assertFalse(ImageTransferable.isImageType(fileDrop(txt)));
            assertNull(ImageTransferable.getImage(fileDrop(txt)));
        }
        finally
        {
            // Runs even when an assertion fails, so no temporary files are left behind.
            png.delete();
            txt.delete();
        }
    }
}
