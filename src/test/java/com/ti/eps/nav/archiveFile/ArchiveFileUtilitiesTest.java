/*
 * Tests how archive paths are recognised, listed and opened. Name checks decide whether a path is
 * an archive or a member inside one by its extension and path segments. Listing a zip yields its
 * top-level entries, including folders that exist only as prefixes of entry names. ArchiveFile
 * objects answer exists, isDirectory, length and canWrite from the zip's entries. Opening a
 * missing member, or a folder, as a stream fails with FileNotFoundException. Every zip is built by
 * the helper, so each entry holds its own name and its length equals that name's length.
 */
package com.ti.eps.nav.archiveFile;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveFileUtilitiesTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /** Writes a zip of the given entry names, each holding its own name. */
    static File zip(File f, String... names) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
        for (String name : names) {
            out.putNextEntry(new ZipEntry(name));
            out.write(name.getBytes("US-ASCII"));
        }
        // Closing writes the zip's central directory; without it the file could not be read back
        // as a zip.
        out.close();
        return f;
    }

    @Test
    public void archivesAndMembersAreToldByName() {
        // The extension check ignores case and accepts jar as well as zip.
        assertTrue(ArchiveFileUtilities.isArchiveFile("/d/a.ZIP"));
        assertTrue(ArchiveFileUtilities.isArchiveFile("/d/b.jar"));
        // The archive extension must end the path; a .zip followed by another extension is not an
        // archive.
        assertFalse(ArchiveFileUtilities.isArchiveFile("/d/a.zip.txt"));
        // A member is a path with an archive segment followed by further segments; the archive
        // path itself and a folder merely named zip do not count.
        assertTrue(ArchiveFileUtilities.isArchiveChild("/d/a.zip/x/y.png"));
        assertFalse(ArchiveFileUtilities.isArchiveChild("/d/a.zip"));
        assertFalse(ArchiveFileUtilities.isArchiveChild("/d/zip/y.png"));
        assertTrue(ArchiveFileUtilities.isArchiveFileOrChild("/d/a.zip"));
        assertFalse(ArchiveFileUtilities.isArchiveFileOrChild("/d/a.png"));
    }

    @Test
    public void getFilesListsMembersWithImpliedFolders() throws Exception {
        // Only two entries are written, so the folder "a" exists only because "a/b/c.txt" begins
        // with it.
        File zip = zip(m_tmp.newFile("a.zip"), "a/b/c.txt", "d.txt");
        File[] top = ArchiveFileUtilities.getFiles(zip);
        // The implied folder is expected first and the file second; the file's length, 5, is the
        // length of "d.txt".
        assertEquals(2, top.length);
        assertEquals(new File(zip, "a"), top[0]);
        assertTrue(top[0].isDirectory());
        assertTrue(top[1].isFile());
        assertEquals(5, top[1].length());
        File[] inA = ArchiveFileUtilities.getFiles(top[0]);
        assertEquals(new File(zip, "a/b"), inA[0]);
        assertTrue(inA[0].isDirectory());
        // newFile makes an empty file, which is not a valid zip; listing it gives an empty array
        // instead of throwing.
        assertEquals(0, ArchiveFileUtilities.getFiles(m_tmp.newFile("bad.zip")).length);
    }

    @Test
    public void membersAnswerFromTheArchiveEntries() throws Exception {
        File zip = zip(m_tmp.newFile("a.zip"), "a/b/c.txt");
        // Built from a path string that runs through the zip, this gives an ArchiveFile for the
        // implied folder a/b.
        File folder = ArchiveFile.createFile(zip.getPath() + "/a/b");
        assertTrue(folder instanceof ArchiveFile);
        // Members report themselves read-only.
        assertTrue(folder.exists() && folder.isDirectory() && !folder.canWrite());
        File member = ArchiveFile.createFile(new File(folder, "c.txt"));
        assertTrue(member.isFile());
        // 9 is the length of the entry name "a/b/c.txt", which is also its content.
        assertEquals(9, member.length());
        assertFalse(ArchiveFile.createFile(zip.getPath() + "/nope").exists());
        // The archive file itself reports as a directory, which is what lets it be browsed.
        assertTrue(ArchiveFile.createFile(zip).isDirectory());
        File plain = new File(m_tmp.getRoot(), "x.txt");
        // A path outside any archive comes back as the very same File object, and a null path
        // gives null.
        assertSame(plain, ArchiveFile.createFile(plain));
        assertNull(ArchiveFile.createFile((String) null));
    }

    @Test
    public void missingMemberCannotBeOpened() throws Exception {
        File zip = zip(m_tmp.newFile("a.zip"), "a/b.txt");
        try {
            new ArchiveInputStream(new File(zip, "a/c.txt"));
            fail();
        } catch (FileNotFoundException e) {
        }
        try {
            // "a" is only an implied folder with no entry of its own, so it cannot be opened as a
            // stream either.
            new ArchiveInputStream(new File(zip, "a"));
            fail();
        } catch (FileNotFoundException e) {
        }
    }
}
