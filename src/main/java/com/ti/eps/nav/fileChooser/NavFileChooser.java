package com.ti.eps.nav.fileChooser;

import com.ti.eps.nav.archiveFile.ArchiveFile;
import com.ti.eps.nav.plaf.NavWindowsFileChooserUI;
import com.ti.eps.nav.preview.FilePreview;
import com.ti.eps.nav.preview.ImageFileView;
import com.ti.eps.nav.shortcuts.ShortcutParser;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 * <p>Title: NavFileChooser</p>
 * <p>Description: An enhanced version of a JFileChooser that attempts to provide a better selection of file system options.</p>
 */
public class NavFileChooser extends JFileChooser {

    public static final int SUPPORTED_IMAGES_FILTER = 0;

    public static final String FILE_73_TEXT = "73v";
    public static final String FILE_83_TEXT = "8xv";
    public static final String FILE_89_TEXT = "89y";
    public static final String FILE_92_TEXT = "9xy";
    public static final String FILE_V200_TEXT = "v2y";

    private static final String uiClassID = "NavFileChooserUI";
    
    //**********************************************************************
    // Custom options
    //**********************************************************************

    public NavFileSystemView m_nfsv;
    public boolean m_showSendHistory = false;
    public boolean m_showPreview = false;
    public boolean m_extractInline = false;
    
    public JDialog m_dialog;

    //***********************************************************************
    // Setup
    //***********************************************************************

/** The default constructor for NavFileChooser. Shows no send history, no preview and
 * does not extract archives inline.
 */
    public NavFileChooser() {
        this(false, false, false);
    }

    public NavFileChooser(boolean hist, boolean prev, boolean extract) {
        // The super constructor may call the overridden setCurrentDirectory before m_nfsv and the
        // settings are assigned, so the fields below are filled in only afterwards.
        super(new NavFileSystemView());
        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        // This must follow the m_nfsv assignment, because setExtractInline calls through m_nfsv.
        updateSettings(hist, prev, extract);
    }

    public NavFileChooser(File dir) {
        super(dir, new NavFileSystemView());

        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        // Passes the field defaults, so this has the same settings as the no-argument constructor.
        updateSettings(m_showSendHistory, m_showPreview, m_extractInline);
    }

    public NavFileChooser(File dir, boolean hist, boolean prev, boolean extract) {
        super(dir, new NavFileSystemView());

        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        updateSettings(hist, prev, extract);
        // Resolves the directory again now that m_extractInline holds the requested value. During
        // super(...) the flag was still false, so archives went through NonExtractingArchiveFile.
        setCurrentDirectory(dir);
    }

    public NavFileChooser(String dir) {
        super(dir, new NavFileSystemView());

        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        updateSettings(m_showSendHistory, m_showPreview, m_extractInline);
    }

    public NavFileChooser(String dir, boolean hist, boolean prev, boolean extract) {
        super(dir, new NavFileSystemView());

        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        updateSettings(hist, prev, extract);
        // Guards against new File(null), which throws; a null dir is passed on as null.
        setCurrentDirectory(dir == null ? null : new File(dir));

        // F5 rescans the current directory
        Action refreshAction = new AbstractAction("Refresh") {
			public void actionPerformed(ActionEvent evt) {
					NavFileChooser.this.rescanCurrentDirectory();
			}
		};

		getActionMap().put("Refresh", refreshAction);

		// Ancestor-of-focused binding, so F5 works while focus is on any child, such as the file
		// list or the name field.
		InputMap im = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "Refresh");
    }

    private void updateSettings(boolean showHist, boolean showPrev, boolean extractInline) {
        setShowSendHistory(showHist);
        setShowPreview(showPrev);
        setExtractInline(extractInline);
    }

/** Shows or hides the send history button of the UI.
 * @param <code>boolean</code>
 */
    public void setShowSendHistory(boolean show) {
        m_showSendHistory = show;
        ((NavWindowsFileChooserUI)super.getUI()).showHistoryButton(this, show);
    }
    public boolean getShowSendHistory() {
        return m_showSendHistory;
    }

/** Shows or hides the file preview accessory.
 * @param <code>boolean</code> 
 */
    public void setShowPreview(boolean show) {
        m_showPreview = show;
        // Preview also switches to an image file view and files-only selection. Turning it off
        // removes only the accessory, and the view and mode stay as they were.
        if(show) {
            setFileView(new ImageFileView());
            setAccessory(new FilePreview(this));
            setFileSelectionMode(JFileChooser.FILES_ONLY);
        } else {
            setAccessory(null);
        }
    }

    public boolean getShowPreview() {
        return m_showPreview;
    }

/** Sets whether archives are extracted inline by the file system view.
 * @param extract
 */
    public void setExtractInline(boolean extract) {
        m_extractInline = extract;
        m_nfsv.setExtractInline(extract);
    }
    public boolean getExtractInline() {
        return m_extractInline;
    }

    //***********************************************************************
    // FileSystemView
    //
    // We have to override some JFileChooser methods to use ShortcutParser.
    //***********************************************************************

/** Sets the current directory, resolving archives and shortcuts first.
 * Falls back to the given directory if the resolved one is rejected.
 * @param File
 */
    public void setCurrentDirectory(File dir)  {
        // Order matters. Archives are wrapped first, then shortcuts are resolved, and the
        // non-extracting wrapper is added only when inline extraction is off. If the resolved
        // directory is rejected, the raw dir is tried instead.
        File resolved = ArchiveFile.createFile(dir);
        resolved = ShortcutParser.convertLnkFile(resolved);
        if (!m_extractInline) {
            resolved = NonExtractingArchiveFile.createFile(resolved);
        }
        try {
            super.setCurrentDirectory(resolved);
        } catch (Exception e) {
            super.setCurrentDirectory(dir);
        }
    }

    public FileSystemView getFileSystemView() {
        return super.getFileSystemView();
    }

    //***********************************************************************
    // UI
    //***********************************************************************

/** Returns the UIClassID. Used for proper initialization of this JFileChooser.
 * @returns <code>String</code> of <code>NavFileChooserUI</code>
 */
    public String getUIClassID() {
        UIDefaults uiDef = UIManager.getDefaults();
    
        // Registers once per UIDefaults, so a mapping that already exists is never overwritten.
        if(uiDef.get(uiClassID) == null) {        
            if (System.getProperty("mrj.version") == null) {//Windows
                uiDef.put(uiClassID, "com.ti.eps.nav.plaf.NavWindowsFileChooserUI");
            } else {//Macintosh
                uiDef.put(uiClassID, "com.ti.eps.nav.plaf.NavWindowsFileChooserUI");
            }
        }
        
        return uiClassID;
    }

    //***********************************************************************
    // GETTERS AND SETTERS
    //***********************************************************************

/** Get the selected file.
 * @returns <code>none</code>, <code>File</code> of the selected file.
 */
    public File getSelectedFile()  {
    	// While the dialog is showing, the raw entry (possibly the shortcut itself) is returned;
    	// once it is closed, callers get the shortcut's target.
    	if (this.isShowing()) {
    		return super.getSelectedFile();
    	}
    	else
        	return ShortcutParser.convertLnkFile(super.getSelectedFile());
    }

/** Get the selected files.
 * @returns <code>none</code>, <code>File</code>[] of the selected file.
 */
    public File[] getSelectedFiles() {
    	if (this.isShowing())
        	return super.getSelectedFiles();
    	else {
            File files[] = super.getSelectedFiles();
            // Each entry is replaced in place with its resolved target.
            for(int i=0; i<files.length; i++) {
                files[i] = ShortcutParser.convertLnkFile(files[i]);
            }
            return files;
    		
    	}
    }

/** Set the selected file.
 * @param file
 */
    public void setSelectedFile(File file) {
        // Case 1) For SingleFileSelectionMode, don't allow non-files
        // Case 2) For DirectorySelectionMode, don't allow non-directories
        if(file != null) {
            // FILES_AND_DIRECTORIES accepts any file here.
            switch(getFileSelectionMode()) {
                case JFileChooser.FILES_ONLY:
                    if(file.isDirectory()) {
                        return;
                    }
                    break;
                case JFileChooser.DIRECTORIES_ONLY:
                    if(!file.isDirectory()) {
                        return;
                    }
                    break;
            }
        } else {
            // A null selection is ignored in FILES_ONLY mode
            if(getFileSelectionMode() == JFileChooser.FILES_ONLY) {
                return;
            }
        }
        
        super.setSelectedFile(file);
    }

    //***********************************************************************
    // Filters
    //***********************************************************************
    
/** Adds the predefined group of file filters identified by the given number.
 * @param filterNumber
 */
        public void addChoosableFileFilter(int filterNumber) {
        // Only SUPPORTED_IMAGES_FILTER is recognised; any other number changes nothing. The
        // accept-all filter is removed, so a user can pick only listed types.
        if(filterNumber == SUPPORTED_IMAGES_FILTER) {
            setAcceptAllFileFilterUsed(false);
            
            String extsGIF[] = {"gif"};
            addChoosableFileFilter(new BaseFileFilter(extsGIF, "GIF Images"));
            
            String extsPNG[] = {"png"};
            addChoosableFileFilter(new BaseFileFilter(extsPNG, "PNG Images"));
            
            String extsBMP[] = {"bmp"};
            addChoosableFileFilter(new BaseFileFilter(extsBMP, "Windows Bitmap Images"));
            
            String extsJPG[] = {"jpg", "jpeg"};
            addChoosableFileFilter(new BaseFileFilter(extsJPG, "JPEG Images"));
            
            String exts83I[] = {"83i", "8xi"};
            addChoosableFileFilter(new BaseFileFilter(exts83I, "TI-83 Plus/TI 84 Plus Family Images"));
            
            // The union of the five lists above; keep it in step when adding a type. Added last
            // and made current, so it is selected when the dialog opens.
            String extsAllImages[] = {"gif", "png", "bmp", "jpg", "jpeg", "83i", "8xi"};
            BaseFileFilter allImages = new BaseFileFilter(extsAllImages, "All Images");
            addChoosableFileFilter(allImages);
            setFileFilter(allImages);
        }
    }
}
