package com.ti.eps.nav.fileChooser;

import com.ti.eps.nav.archiveFile.ArchiveFile;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.nav.shortcuts.ShortcutParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.metal.MetalIconFactory;

import sun.awt.shell.ShellFolder;

/**
 * A file system view that supports browsing into archive files.
 *
 *
 * @see FileSystemView
 * @see NonExtractingArchiveFile
 * @see ArchiveFileUtilities
 *
 */

public class NavFileSystemView extends FileSystemView {

    /*
    * The underlying system file system view to delegate to
    */
    private static final FileSystemView VIEW = FileSystemView.getFileSystemView();


    // Flyweight cache of special ("My Computer", etc.) icons
    private static final HashMap specialIconCache = new HashMap();
    // Flyweight caches of file-based icons
    private final static HashMap fileIconCache = new HashMap();
    /**
     * These caches are static, so all instances share them. Keys are file names or lowercase
     * extensions, and each cache is paired with its type cache in getSettings.
     */
    private final static HashMap extensionIconCache = new HashMap();
    private final static HashMap fileTypeCache = new HashMap();
    private final static HashMap extensionTypeCache = new HashMap();

    // Static 1-time initialization of flywieght caches
    static {
        // Populate specialIconCache
        File[] specials = (File[]) ShellFolder.get("fileChooserShortcutPanelFolders");
        // Pre-filled so that the shortcut panel folders keep their system icon when getSystemIcon
        // reaches its folder branch.
        for (int i = 0; i < specials.length; i++) {
            specialIconCache.put(specials[i], VIEW.getSystemIcon(specials[i]));            
        }
        URL genAppvarIconURL = 
            NavFileSystemView.class.getResource("resources/images/genericAppvar.png");
        // If the resource is missing, GENAPPVAR_ICON stays null and application variable files
        // show no icon.
        if(genAppvarIconURL != null) {
            GENAPPVAR_ICON = new ImageIcon(genAppvarIconURL);                                
        }
    }

    /*
    * the temporary directory name
    */
    private String m_tempDirName;

    /*
    * If true then extract archive contents inline else extract to temporary
    * directory.
    */
    private boolean m_extractInline = false;

    /**
     * Construct NavFileSystemView
     */
    public NavFileSystemView() {
        // Each instance gets its own temporary directory, which getSettings uses.
        m_tempDirName = ArchiveFileUtilities.createTempDir("TINavTemp");
    }        

    /**
     * Set the value of the extract inline setting.
     */
    public void setExtractInline(boolean b) {
        m_extractInline = b;
    }

    /**
     * Returns the value of the extract inline setting.
     */
    public boolean getExtractInline() {
        return m_extractInline;
    }

    /**
     * Checks if a file is a root of the file system hierarchy.
     */
    public boolean isRoot(File f) {
        return VIEW.isRoot(f);
    }

    /**
     * Detects whether a file is traversable.
     * Modified from inherited method to examine
     * <code>File</code> objects created with
     * <code>NonExtractingArchiveFile.createFile()</code> methods.
     *
     * @return Boolean indicating whether the file is traversable.
     */
    public Boolean isTraversable(File f) {
        /* To support traversability for <code>NonExtractingArchiveFile</code>
         * nested <code>ArchiveFile</code> objects must be created
         * for all <code>File</code> objects.
         */
        File resolved = ArchiveFile.createFile(f);
        // Each wrap takes the previous result, so the archive wrapper comes first. The
        // non-extracting wrapper is added only when inline extraction is off.
        resolved = ShortcutParser.augmentLnkFile(resolved);
        if (!m_extractInline) {
            resolved = NonExtractingArchiveFile.createFile(resolved);
        }
        return VIEW.isTraversable(resolved);
    }

    /**
     * Gets the name of the file, directory, or folder,
     * as it would be displayed in a system file browser.
     *
     * @param   f    a <code>File</code> object
     * @return  the file display (or folder) name.
     */
    public String getSystemDisplayName(File f) {
        // Archives and their entries show their bare name rather than going through the system
        // view.
        if (ArchiveFileUtilities.isArchiveFileOrChild(f.getAbsolutePath())) {
            return f.getName();
        } else {
            return VIEW.getSystemDisplayName(f);
        }
    }

    /**
     * Returns the file type, as it would be described by a system
     * file browser.
     *
     * @param f <code>File</code> object
     * @return the file type description
     */
    public String getSystemTypeDescription(File f) {
        String s;
        if (ArchiveFileUtilities.isArchiveFileOrChild(f.getAbsolutePath())) {
            s = getTypeDescription(f);
        } else {
            s = VIEW.getSystemTypeDescription(f);
        }
        return s;
    }

    /**
     * Gets the file, directory, or folder system icon.
     *
     * @param  f a <code>File</code> object
     * @return an <code>Icon</code> object
     */
    public Icon getSystemIcon(File f) {
        Icon icon = null;
                
        // Drives, roots and computer nodes are checked first, so they never reach the isFile test
        // below.
        if (VIEW.isComputerNode(f) || VIEW.isDrive(f) 
            || VIEW.isRoot(f) || VIEW.isFileSystemRoot(f)
            || VIEW.isFloppyDrive(f)) {
            icon = getSpecialIcon(f);            
        } else {
            if (f.isFile()) {
                icon = getFileIcon(f);
            } else {
                // An archive that does not report isFile still gets a file icon rather than the
                // folder icon.
                if (ArchiveFileUtilities.isArchiveFile(f.getAbsolutePath())) {
                    icon = getFileIcon(f);
                } else {
                    /*
                     * It is folder. If is in special icon cache then
                     * return special icon. Else return default folder
                     * icon.
                     */
                    if (specialIconCache.containsKey(f)) {
                        icon = getSpecialIcon(f);
                    } else {
                        // This is null if the look and feel defines no such key.
                        icon = UIManager.getIcon("FileView.directoryIcon");
                    }
                }
            }
        }

        return icon;
    }


    // The methods in this class that construct and manage the 
    // model for files in archives.

    /**
     * Checks if a file is a parent to another.
     */
    public boolean isParent(File folder, File file) {
        return VIEW.isParent(folder, file);
    }

    /*
     * Gets a file from a parent and a name.
     */
    public File getChild(File parent, String fileName) {
        // generate the full path name of the child
        return createFileObject(parent.getAbsolutePath() +
				File.separator + fileName);
    }

    /**
     * Checks if a file is a file system.
     */
    public boolean isFileSystem(File f) {
        return VIEW.isFileSystem(f);
    }

    /**
     * Creates a new folder.
     */
    public File createNewFolder(File containingDir) throws IOException {
        return VIEW.createNewFolder(containingDir);
    }

    /**
     * Checks if a file is hidden.
     */
    public boolean isHiddenFile(File f) {
        return VIEW.isHiddenFile(f);
    }

    /**
     * Checks if a file is a root.
     */
    public boolean isFileSystemRoot(File dir) {
        return VIEW.isFileSystemRoot(dir);
    }

    /**
     * Test if a file is a drive.
     */
    public boolean isDrive(File dir) {
        return VIEW.isDrive(dir);
    }

    /**
     * Test if a file is a floppy drive.
     */
    public boolean isFloppyDrive(File dir) {
        return VIEW.isFloppyDrive(dir);
    }

    /**
     * Test if a file is a computer node.
     */
    public boolean isComputerNode(File dir) {
        return VIEW.isComputerNode(dir);
    }

    /**
     * Gets the file system roots.
     */
    public File[] getRoots() {
        return VIEW.getRoots();
    }

    /**
     * Gets the home directory.
     */
    public File getHomeDirectory() {
        return VIEW.getHomeDirectory();
    }

    /**
     * Gets the default directory.
     */
    public File getDefaultDirectory() {
        return VIEW.getDefaultDirectory();
    }

    /**
     * Create a file object for the path.
     */
    public File createFileObject(File dir, String filename) {
        return VIEW.createFileObject(dir, filename);
    }

    /**
     * Create a file object for the path.
     */
    public File createFileObject(String path) {

        File f = null;
        // If file is able to be within archive file then create a
        // ArchiveFile else delegate to the system view.
        if ((ArchiveFileUtilities.isArchiveFile(path)) 
            || (ArchiveFileUtilities.isArchiveChild(path))) {
            // Same wrapping order as isTraversable: archive, then shortcut, then the
            // non-extracting wrapper when inline extraction is off.
            f = ArchiveFile.createFile(path);
            f = ShortcutParser.augmentLnkFile(f);
            if (!m_extractInline) {
                f = NonExtractingArchiveFile.createFile(f);
            }
        } else {
            // Paths outside archives are returned unwrapped.
            f = VIEW.createFileObject(path);
        }
        return f;
    }


    /**
     * Gets the files under a directory.
     */
    public File[] getFiles(File dir, boolean useFileHiding) {

        File[] files = null;

        /*
         * If within an archive file then get the files in the archive
         * else get the system files and wrap them.
         */
        if (isInArchiveFile(dir)) {
            // Archive listings ignore useFileHiding.
            files = ArchiveFileUtilities.getFiles(dir);
        } else {
            files = VIEW.getFiles(dir, useFileHiding);
            // Every system entry is wrapped so that archives found in a plain directory can be
            // browsed. The wrapper type follows m_extractInline.
            for (int i = 0; i < files.length; i++) {
                files[i] = (m_extractInline ?
                    ArchiveFile.createFile(files[i]) :
                        NonExtractingArchiveFile.createFile(files[i]));
                files[i] = ShortcutParser.augmentLnkFile(files[i]);
            }
        }

        return files;
    }

    /**
     * Gets the parent directory.
     */
    public File getParentDirectory(File dir) {
        if (isInArchiveFile(dir)) {
            // Inside an archive the parent comes from the path, and it is wrapped like any other
            // archive path.
            File f = ArchiveFile.createFile(dir.getParentFile());
            if (!m_extractInline) {
                f = NonExtractingArchiveFile.createFile(f);
            }
            f = ShortcutParser.augmentLnkFile(f);
	    return f;
        } else {
            return VIEW.getParentDirectory(dir);
        }
    }

    private boolean isArchiveFile(File f) {
        return ArchiveFileUtilities.isArchiveFile(f.getName());
    }

    private boolean isInArchiveFile(File f) {
        return ArchiveFileUtilities.isArchiveFileOrChild(f.getAbsolutePath());
    }

    private static Icon getSpecialIcon(File file) {
        Icon icon = (Icon) specialIconCache.get(file);
        if (icon == null) {
            icon = VIEW.getSystemIcon(file);
            specialIconCache.put(file, icon);
        }
        return icon;
    }

    /**
     * The static block above assigns this field. Giving it an initializer here would reset it,
     * because static initializers run in textual order.
     */
    private static Icon GENAPPVAR_ICON;

    private String getTypeDescription(File file) {
        String fileName = file.getName();
        String extension = "";
        String type = null;

        if (fileName != null) {
            int dotPos = fileName.lastIndexOf('.');
            // Names with a leading dot or a trailing dot count as having no extension. For
            // example, "data.tar.gz" gives "gz", while ".profile" and "name." fall through to the
            // per-name cache below.
            if (dotPos > 0 && dotPos < fileName.length() - 1) {
                extension = fileName.toLowerCase().substring(dotPos + 1);

                // Workaround: the <code>type</code> for the following
                // extensions can only be obtained per file from the
                // system view, so they are cached by file name rather
                // than by extension.
                if (extension.equals("exe") 
                    || extension.equals("bat") 
                    || extension.equals("lnk")) {

                    if (fileTypeCache.containsKey(fileName)) {
                        type = (String) fileTypeCache.get(fileName);
                    } else {
                        getSettings(file, fileName, fileTypeCache, fileTypeCache);
                        type = (String) fileTypeCache.get(fileName);
                    }
                    return type;
                } 

                if (extensionTypeCache.containsKey(extension)) {
                    type = (String) extensionTypeCache.get(extension);
                } else {
                    getSettings(file, extension, extensionTypeCache,
                                 extensionTypeCache);
                    type = (String) extensionTypeCache.get(extension);
                }
                return type;
            } 

            // A name without an extension is cached under the whole name.
            if (fileTypeCache.containsKey(fileName)) {
                type = (String) fileTypeCache.get(fileName);
            } else {
                // Fills fileIconCache too, so a later getFileIcon for the same name finds its
                // icon.
                getSettings(file, fileName, fileIconCache, fileTypeCache);
                type = (String) fileTypeCache.get(fileName);
            }
            return type;
        }
        return null;
    }

    /**
     * Same rule as getTypeDescription: the lowercase text after the last dot, or "" when the dot
     * is first or last. For example, "Prog.EXE" gives "exe".
     */
    private static String getExtension(String file) {
        String ext = "";

        int dotPos = file.lastIndexOf('.');
        if (dotPos > 0 && dotPos < file.length() - 1) {
            ext = file.toLowerCase().substring(dotPos + 1);
        }
        return ext;
    }

    private Icon getFileIcon(File file) {
        String fileName = file.getName();
        String extension = getExtension(file.getName());
        Icon icon = null;

        if (fileName != null) {
            if (!extension.equals("")) {

                // Workaround: the icon for the following extensions can
                // only be obtained per file from the system view, so
                // they are cached by file name rather than by extension.
                if (extension.equals("exe") 
                    || extension.equals("bat") 
                    || extension.equals("lnk")) {
                    // Per-name cache, as in getTypeDescription.
                    if (fileIconCache.containsKey(fileName)) {
                        icon = (Icon) fileIconCache.get(fileName);
                    } else {
                        getSettings(file, fileName,
                            fileIconCache, fileTypeCache);
                        icon = (Icon) fileIconCache.get(fileName);
                    }
                } else {
		    extension = extension.toLowerCase();

                    // Application variable file types use the bundled
                    // generic icon.
                    if ( extension.equals(NavFileChooser.FILE_73_TEXT)
                        || extension.equals(NavFileChooser.FILE_83_TEXT) 
                        || extension.equals(NavFileChooser.FILE_89_TEXT) 
                        || extension.equals(NavFileChooser.FILE_92_TEXT) 
                        || extension.equals(NavFileChooser.FILE_V200_TEXT)) {
                        icon = GENAPPVAR_ICON;
                    } else {
                        // Other extensions share one icon per lowercase extension.
                        if (extensionIconCache.containsKey(extension)) {
                            icon = (Icon) extensionIconCache.get(extension);
                        } else {
                            getSettings(file, extension, extensionIconCache,
                                        extensionTypeCache);
                            icon = (Icon) extensionIconCache.get(extension);
                        }
                    }
                }    
            } else {        
                // With no extension, the icon is cached per file name.
                if (fileIconCache.containsKey(fileName)) {
                    icon = (Icon) fileIconCache.get(fileName);
                } else {
                    getSettings(file, fileName, fileIconCache, fileTypeCache);
                    icon = (Icon) fileIconCache.get(fileName);
                }                    
            }            
        } else {
            icon = MetalIconFactory.getTreeLeafIcon();
        }
        return icon;
    }

    /**
     * Fills both caches under the same key from the system view. Any exception leaves both caches
     * without the key, so callers read null and the next call tries again.
     */
    void getSettings(File file, String key, Map iconCache, Map typeCache) {
        try {
            /*
             * getSystemIcon() for files within an archive file
             * probably won't work, so an empty file of the same
             * name is written to the temp dir and queried instead.
             */
            File tfile = file;
            // The system view is given an empty file of the same name in the temp directory. It
            // has the same extension, so it gets the same icon and type. Because the files are
            // empty, two archives holding the same name can overwrite each other's file without
            // changing the result.
            if (isInArchiveFile(file)) {
                tfile = new File(m_tempDirName, 
				 new File(file.getAbsolutePath()).getName());
                FileOutputStream fos = new FileOutputStream(tfile);
                fos.flush();
                fos.close();
                tfile.deleteOnExit();
            }
            iconCache.put(key, VIEW.getSystemIcon(tfile));
            typeCache.put(key, VIEW.getSystemTypeDescription(tfile));
        } catch (Exception e) {
        } // End catch
    } // End getSettings()
 
}
