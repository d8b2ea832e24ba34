/*
 * Accepts every directory, then passes any other file through ShortcutParser.convertLnkFile and
 * tests the returned file instead. The returned file is accepted if it is a directory or if its
 * extension matches one of the configured extensions, ignoring case.
 */
package com.ti.eps.nav.fileChooser;

import com.ti.eps.nav.shortcuts.ShortcutParser;

import java.io.File;
import java.lang.reflect.Array;

import javax.swing.filechooser.FileFilter;

/**
*
* <p>Description: Used to filter files by extension type.</p>
*
*/

public class BaseFileFilter
    extends FileFilter {
    
    /**
     * Entries are compared with the text after the dot, so they are given without one, e.g. "gif";
     * a null array throws on the first non-directory file.
     */
    private String m_fileExtensions[];
    private String m_fileDescription;

/** Constructor accepting an array of extensions and the description for this file filter.
 * @param <code>String</code>[], <code>String</code>
 */
    public BaseFileFilter(String fileExtensions[], String fileDescription) {
        m_fileExtensions = fileExtensions;
        m_fileDescription = fileDescription;
    }

    public boolean accept(File f) {
        if(f.isDirectory())
            return true;
        
        // Only the returned file is tested, so a shortcut passes or fails on what it points to.
        File targetFile = ShortcutParser.convertLnkFile(f);

        if (targetFile.isDirectory())
        {
            return true;
        }
        else
        {
            String fileExtension = getFileExtension(targetFile);
        
            // A name with no usable extension yields null and is always rejected.
            if(fileExtension != null)
            {
                for(int i = 0; i < Array.getLength(m_fileExtensions); i++) {
                    if(fileExtension.equalsIgnoreCase(m_fileExtensions[i])) {
                        return true;
                    }
                }            
            }
            return false;        
        }        
    }

    /*
    * Returns a file's extension.
    */
    private String getFileExtension(File f) {
        String s = f.getName();
        int len = s.length();
        int i= s.lastIndexOf('.');
      
        // For "photo.gif", i=5 and len=9, so "gif" is returned; ".profile" (i=0) and "name."
        // (i=len-1) both return null.
        if((i>0) &&  (i<len-1))
            return s.substring(i+1);
        else
            return null;
      
    }
  
    public String getDescription() {
        return m_fileDescription;
    }
}
