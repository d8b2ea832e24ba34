package com.ti.eps.nav.preview;

import java.io.File;

public class Utils
{
    /**
     * Returns the extension of a file, lower-cased, or null when it has none.
     */
    public static String getExtension(File f)
    {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }
}
