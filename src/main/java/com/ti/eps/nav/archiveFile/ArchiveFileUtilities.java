package com.ti.eps.nav.archiveFile;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Utilities for files in archives (zip and jar files). A member of an
 * archive is named by a path through the archive, for example
 * <code>/dir/a.zip/inner/x.png</code>.
 *
 * @see ArchiveFile
 * @see ArchiveInputStream
 */
public class ArchiveFileUtilities {

    /*
     * The extensions of the files that are archives.
     */
    private static final String[] ARCHIVE_EXTENSIONS = {".zip", ".jar"};

    /**
     * Tests whether the pathname names an archive file, by its name alone.
     *
     * @param   pathname  A pathname string
     * @return  <code>true</code> if the name ends with an archive extension
     */
    public static boolean isArchiveFile(String pathname) {
        return pathname != null && hasArchiveExtension(pathname, pathname.length());
    }

    /**
     * Tests whether the pathname names a member of an archive, that is
     * whether one of its parents is an archive file.
     *
     * @param   pathname  A pathname string
     * @return  <code>true</code> if the pathname goes through an archive
     */
    public static boolean isArchiveChild(String pathname) {
        return pathname != null && getArchiveEnd(pathname) >= 0;
    }

    /**
     * Tests whether the pathname names an archive file or a member of one.
     *
     * @param   pathname  A pathname string
     */
    public static boolean isArchiveFileOrChild(String pathname) {
        return isArchiveFile(pathname) || isArchiveChild(pathname);
    }

    /**
     * Returns the files directly under an archive or a folder in an archive.
     * Folders are implied by the names of the entries below them.
     *
     * @param   dir  The archive, or a folder in it
     * @return  The files, never <code>null</code>
     */
    public static File[] getFiles(File dir) {
        String path = dir.getPath();
        int end = getArchiveEnd(path);
        String prefix = (end < 0) ? "" : getEntryName(path, end) + "/";
        Map files = new LinkedHashMap();
        try {
            ZipFile zip = new ZipFile((end < 0) ? path : path.substring(0, end));
            try {
                for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    String name = entry.getName();
                    if (name.length() > prefix.length() && name.startsWith(prefix)) {
                        name = name.substring(prefix.length());
                        int slash = name.indexOf('/');
                        String child = (slash < 0) ? name : name.substring(0, slash);
                        if (!files.containsKey(child)) {
                            files.put(child, new ArchiveFile(path, child, slash >= 0,
                                (slash < 0) ? entry.getSize() : 0L, entry.getTime()));
                        }
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            // not a readable archive: it has no files
        }
        return (File[]) files.values().toArray(new File[files.size()]);
    }

    /**
     * Creates a new temporary directory, removed when the program ends
     * if it is empty by then.
     *
     * @param   prefix  The start of the directory's name
     * @return  The path of the directory
     */
    public static String createTempDir(String prefix) {
        try {
            File dir = File.createTempFile(prefix, "");
            dir.delete();
            dir.mkdir();
            dir.deleteOnExit();
            return dir.getPath();
        } catch (IOException e) {
            return System.getProperty("java.io.tmpdir");
        }
    }

    /*
     * Returns the end of the archive's path within a member's pathname,
     * or -1 when the pathname does not go through an archive.
     */
    static int getArchiveEnd(String pathname) {
        for (int i = 0; i < pathname.length(); i++) {
            char c = pathname.charAt(i);
            if ((c == '/' || c == File.separatorChar) && hasArchiveExtension(pathname, i)) {
                return i;
            }
        }
        return -1;
    }

    /*
     * Returns the entry name of a member, given the end of the archive's path.
     */
    static String getEntryName(String pathname, int end) {
        return pathname.substring(end + 1).replace(File.separatorChar, '/');
    }

    private static boolean hasArchiveExtension(String pathname, int end) {
        for (int i = 0; i < ARCHIVE_EXTENSIONS.length; i++) {
            int len = ARCHIVE_EXTENSIONS[i].length();
            if (end > len && pathname.regionMatches(true, end - len, ARCHIVE_EXTENSIONS[i], 0, len)) {
                return true;
            }
        }
        return false;
    }
}
