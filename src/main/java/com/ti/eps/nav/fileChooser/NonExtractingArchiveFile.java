package com.ti.eps.nav.fileChooser;

import com.ti.eps.nav.archiveFile.ArchiveFile;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;

import java.io.File;

/**
 * A specialized <code>ArchiveFile</code> which can support files in archives
 * without building a temporary tree structure of the archive contents.
 *
 */
public class NonExtractingArchiveFile extends ArchiveFile {


    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance by converting
     * the given pathname string into an abstract pathname.
     *
     * @param   pathname  A pathname string
     */
    protected NonExtractingArchiveFile(String pathname) {
        super(pathname);
    }

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance from
     * the given <code>File</code> object.
     *
     * @param   file  A file object
     */
    protected NonExtractingArchiveFile(File file) {
        super(file);
    }

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance from a parent
     * pathname string and a child pathname string.
     *
     * <p> If <code>parent</code> is <code>null</code> then the new
     * <code>File</code> instance is created as if by invoking the single-argument
     * <code>File</code> constructor on the given <code>child</code> pathname
     * string.
     *
     * @param   parent  The parent pathname string
     * @param   child   The child pathname string
     */
    protected NonExtractingArchiveFile(String parent, String child) {
        super(parent, child);
    }


    // File() equivalents for constructing from an alternate File.

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance from
     * the given file <i>f</i>, using the supplied values for isDirectory,
     * size, and time.
     *
     * @param   f  A file object
     *
     * @param   isDirectory  boolean
     *
     * @param   size  long
     *
     * @param   time  long
     */
    protected NonExtractingArchiveFile(File f, boolean isDirectory, long size, long time) {
        super(f, isDirectory, size, time);
    }

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance from a parent
     * pathname string and a child pathname string, using the supplied
     * values for isDirectory, size, and time.
     *
     * <p> If <code>parent</code> is <code>null</code> then the new
     * <code>File</code> instance is created as if by invoking the single-argument
     * <code>File</code> constructor on the given <code>child</code> pathname
     * string.
     *
     * @param   parent  The parent pathname string
     *
     * @param   child  The child pathname string
     *
     * @param   isDirectory  boolean
     *
     * @param   size  long
     *
     * @param   time  long
     */
    protected NonExtractingArchiveFile(String parent, String child,
				       boolean isDirectory, long size,
				       long time) {
        super(parent, child, isDirectory, size, time);
    }

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance by converting
     * the given pathname string into an abstract pathname, using
     * the supplied values for isDirectory, size, and time.
     *
     * @param   pathname  A pathname string
     *
     * @param   isDirectory  boolean
     *
     * @param   size  long
     *
     * @param   time  long
     */
    protected NonExtractingArchiveFile(String pathname, boolean isDirectory,
				       long size, long time) {
        super(pathname, isDirectory, size, time);
    }


    // ArchiveFile filter methods

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance by converting
     * the given pathname string into an abstract pathname, if filterable
     * otherwise creates a normal <code>File</code> instance.
     *
     * @param   pathname  A pathname string
     */
    public static File createFile(String pathname) {
        if (pathname == null) {
            return null;
        } 
        if (ArchiveFileUtilities.isArchiveFileOrChild(pathname)) {
            return new NonExtractingArchiveFile(pathname);
        } else {
	    return new File(pathname);
        }
    }

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance by converting
     * a given <code>File</code> object into an abstract pathname, if filterable
     * otherwise returns the <code>File</code> instance given.
     *
     * @param   file  A file object
     */
    public static File createFile(File file) {
        if (file == null) return null;
	if (ArchiveFileUtilities.isArchiveFileOrChild(file.getAbsolutePath())) {
            return new NonExtractingArchiveFile(file);
        }
        return file;
    }

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance from a parent
     * pathname string and a child pathname string, if filterable otherwise
     * creates a normal <code>File</code> instance.
     *
     * <p> If <code>parent</code> is <code>null</code> then the new
     * <code>File</code> instance is created as if by invoking the single-argument
     * <code>File</code> constructor on the given <code>child</code> pathname
     * string.
     *
     * @param   parent  The parent pathname string
     * @param   child   The child pathname string
     */
    public static File createFile(String parent, String child) {
	if (ArchiveFileUtilities.isArchiveFileOrChild((new File(parent, child)).getAbsolutePath())) {
            return new NonExtractingArchiveFile(parent, child);
        }
        return new File(parent, child);
    }

    // File() equivalents for constructing from an alternate File.

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance from
     * a given <code>File</code> object, if filterable, using the supplied
     * values for isDirectory, size, and time; otherwise returns the
     * <code>File</code> instance given.
     *
     * @param   file  A file object
     *
     * @param   isDirectory  boolean
     *
     * @param   size  long
     *
     * @param   time  long
     */
    public static File createFile(File file, boolean isDirectory, long size,
				  long time) {
        if (file == null) return null;
	if (ArchiveFileUtilities.isArchiveFileOrChild(file.getAbsolutePath())) {
            return new NonExtractingArchiveFile(file, isDirectory, size, time);
        }
	return file;
    }

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance from a parent
     * pathname string and a child pathname string, if filterable,
     * using the supplied values for isDirectory, size, and time.
     *
     * <p> If <code>parent</code> is <code>null</code> then the new
     * <code>File</code> instance is created as if by invoking the single-argument
     * <code>File</code> constructor on the given <code>child</code> pathname
     * string.
     *
     * @param   parent  The parent pathname string
     *
     * @param   child  The child pathname string
     *
     * @param   isDirectory  boolean
     *
     * @param   size  long
     *
     * @param   time  long
     */
    public static File createFile(String parent, String child,
				  boolean isDirectory, long size, long time) {
	if (ArchiveFileUtilities.isArchiveFileOrChild((new File(parent, child)).getAbsolutePath())) {
            return new NonExtractingArchiveFile(parent, child, isDirectory,
						size, time);
        }
        return new File(parent, child);
    }

    /**
     * Creates a new <code>NonExtractingArchiveFile</code> instance by converting
     * the given pathname string into an abstract pathname, if filterable,
     * using the supplied values for isDirectory, size, and time.
     *
     * @param   pathname  A pathname string
     *
     * @param   isDirectory  boolean
     *
     * @param   size  long
     *
     * @param   time  long
     */
    public static File createFile(String pathname, boolean isDirectory,
				  long size, long time) {
	if (ArchiveFileUtilities.isArchiveFileOrChild(pathname)) {
            return new NonExtractingArchiveFile(pathname, isDirectory, size, time);
        }
        return new File(pathname);
    }


    /**
     * Tests whether the file denoted by this pathname is a directory,
     * without extracting the archive contents.
     *
     * @return  <code>true</code> if the file is a directory else
     *          <code>false</code>.
     */
    public boolean isDirectory() {
	return superIsDirectory();
    }
}
