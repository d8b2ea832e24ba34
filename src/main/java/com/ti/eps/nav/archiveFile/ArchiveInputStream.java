package com.ti.eps.nav.archiveFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An input stream of the bytes of a plain file, or of a member of an
 * archive named by a path through the archive.
 *
 * @see ArchiveFileUtilities
 */
public class ArchiveInputStream extends InputStream {

    /*
     * The archive the member is read from, or null for a plain file.
     */
    private ZipFile m_zip;

    /*
     * The stream the bytes are read from.
     */
    private InputStream m_in;

    /**
     * Opens the file, or the member of an archive, for reading.
     *
     * @param   file  The file
     * @throws  FileNotFoundException  if there is no such file or member
     * @throws  IOException  if the archive cannot be read
     */
    public ArchiveInputStream(File file) throws IOException {
        String path = file.getPath();
        int end = ArchiveFileUtilities.getArchiveEnd(path);
        if (end < 0) {
            m_in = new FileInputStream(file);
            return;
        }
        m_zip = new ZipFile(path.substring(0, end));
        ZipEntry entry = m_zip.getEntry(ArchiveFileUtilities.getEntryName(path, end));
        if (entry == null || entry.isDirectory()) {
            m_zip.close();
            throw new FileNotFoundException(path);
        }
        try {
            m_in = m_zip.getInputStream(entry);
        } catch (IOException e) {
            m_zip.close();
            throw e;
        }
    }

    public int read() throws IOException {
        return m_in.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return m_in.read(b, off, len);
    }

    public int available() throws IOException {
        return m_in.available();
    }

    /**
     * Closes the stream, and the archive it reads from.
     */
    public void close() throws IOException {
        m_in.close();
        if (m_zip != null) {
            m_zip.close();
        }
    }
}
