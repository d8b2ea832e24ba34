/*
 * Tests NavFileChooser with and without entering zip archives. With the third constructor flag
 * true, the chooser treats a zip as a folder and can browse into it, start inside it, select a
 * member and read it back through ArchiveInputStream. With the flag false, the same zip is an
 * ordinary file that cannot be entered. A further test checks that the supported-images filter
 * accepts image and TI picture extensions, ignoring case, and rejects everything else.
 */
package com.ti.eps.nav.fileChooser;

import static org.junit.Assert.*;

import com.ti.eps.nav.archiveFile.ArchiveInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NavFileChooserUseTest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /**
     * A zip with a single entry, inner/x.txt, holding the five ASCII bytes "hello".
     */
    private File zip() throws Exception {
        File f = m_tmp.newFile("pics.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
        out.putNextEntry(new ZipEntry("inner/x.txt"));
        out.write("hello".getBytes("US-ASCII"));
        out.close();
        return f;
    }

    @Test
    public void zipIsEnteredAndMemberChosenAndRead() throws Exception {
        File zip = zip();
        NavFileChooser fc = new NavFileChooser(false, false, true);
        fc.setCurrentDirectory(zip);
        assertEquals(zip, fc.getCurrentDirectory());
        // The second argument asks the file system view to hide hidden files; the only listing is
        // the implied folder "inner".
        File inner = fc.getFileSystemView().getFiles(fc.getCurrentDirectory(), true)[0];
        assertTrue(fc.isTraversable(inner));
        fc.setCurrentDirectory(inner);
        File dir = fc.getCurrentDirectory();
        // The String and File constructors must both open in the same folder inside the zip that
        // was reached by browsing.
        assertEquals("starts inside the zip", dir, new NavFileChooser(dir.getPath(), false, true, true).getCurrentDirectory());
        assertEquals(dir, new NavFileChooser(dir, false, false, true).getCurrentDirectory());
        File member = fc.getFileSystemView().getFiles(fc.getCurrentDirectory(), true)[0];
        fc.setSelectedFile(member);
        File chosen = fc.getSelectedFile();
        // The chosen member equals a plain File built from the zip path and the entry name.
        assertEquals(new File(zip, "inner/x.txt"), chosen);
        assertTrue(chosen.exists());
        InputStream in = new ArchiveInputStream(chosen);
        // readAllBytes reads the member to its end; the bytes are the five written by zip().
        assertEquals("hello", new String(in.readAllBytes(), "US-ASCII"));
        in.close();
    }

    @Test
    public void withoutExtractZipIsAnOrdinaryFile() throws Exception {
        File zip = zip();
        NavFileChooser fc = new NavFileChooser(false, false, false);
        fc.setCurrentDirectory(zip);
        // JFileChooser moves up to the parent when asked to use a folder it cannot traverse, so
        // the zip's folder becomes the current one.
        assertEquals(m_tmp.getRoot(), fc.getCurrentDirectory());
        // The zip is the only file in the temporary folder, so it is the first entry.
        File listed = fc.getFileSystemView().getFiles(m_tmp.getRoot(), true)[0];
        assertTrue(listed.isFile());
        assertFalse(fc.isTraversable(listed));
        fc.setSelectedFile(listed);
        assertEquals(zip, fc.getSelectedFile());
    }

    @Test
    public void supportedImagesFilterShowsOnlyImages() throws Exception {
        // Five files in total; a.png, b.8xi and d.JPG should be shown, and c.txt and e.zip hidden.
        for (String name : new String[] {"a.png", "b.8xi", "c.txt", "d.JPG", "e.zip"}) {
            m_tmp.newFile(name);
        }
        NavFileChooser fc = new NavFileChooser(false, false, false);
        fc.addChoosableFileFilter(NavFileChooser.SUPPORTED_IMAGES_FILTER);
        // Adding the filter is expected to turn off the "all files" choice.
        assertFalse(fc.isAcceptAllFileFilterUsed());
        List<String> shown = new ArrayList<String>();
        for (File f : fc.getFileSystemView().getFiles(m_tmp.getRoot(), true)) {
            if (fc.accept(f)) {
                shown.add(f.getName());
            }
        }
        Collections.sort(shown);
        assertEquals("[a.png, b.8xi, d.JPG]", shown.toString());
    }
}
