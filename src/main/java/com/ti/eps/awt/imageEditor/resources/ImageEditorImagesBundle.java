/*
 * Serves icons as a ResourceBundle, mapping tool and icon names to image files under icons/,
 * resolved relative to this class's package. When the class loads, the key list is parsed into one
 * static table shared by every instance. Each path is swapped for a loaded ImageIcon on its first
 * lookup, so later lookups reuse that icon.
 */
package com.ti.eps.awt.imageEditor.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class ImageEditorImagesBundle extends ResourceBundle {
    
    /**
     * Entries are separated by whitespace, and each entry holds a key and a path split by one
     * comma, so neither part may contain a space or a comma.
     */
    private static final String KEY_VALS =
            "CutTool,icons/cut16.png " +
            "CopyTool,icons/copy16.png " +
            "PasteTool,icons/paste16.png " +
            "DeleteTool,icons/deleteTool16.png " +
            "LaunchTool,icons/imageEditor16.png " +
            "PointTool,icons/pointTool16.png " +
            "PathTool,icons/pathTool16.png " +
            "LabelTool,icons/textTool16.png " +
            "EraserTool,icons/erase16.png " +
            "MagnifyTool,icons/zoomTool16.png " +
            "ImageTopPositionTool,icons/imagePositionTop16.png " +
            "ImageBottomPositionTool,icons/imagePositionBottom16.png " +
            "ImageScaleTool,icons/croptoFitOff16.png " +
            "ImageScaleCropTool,icons/croptoFitOn16.png " + 
            "ClearAnnotationsTool,icons/clearAll16.png "+ 
            "CorrectPointsTool,icons/correctPoint16.png "+
            "IncorrectPointsTool,icons/incorrectPoint16.png "+
            "ExpandIcon,icons/expand16.png " + 
            "CollapseIcon,icons/collapse16.png " +
            "ImageLoading,icons/ImageLoading.gif";


    /**
     * Holds either a path String (not yet loaded) or an ImageIcon (loaded); getKeys needs this to
     * stay a Hashtable.
     */
    static Map m_resources = new Hashtable();
    private static Logger m_logger =  Logger.getLogger(ImageEditorImagesBundle.class.getName());
    static {
        StringTokenizer st = new StringTokenizer(KEY_VALS);
        while(st.hasMoreElements()){
            String keyVal = (String)st.nextElement();
            // "CutTool,icons/cut16.png" yields key "CutTool" at index 0 and path "icons/cut16.png"
            // at index 1.
            String[] keyValArray = keyVal.split(",");
            m_resources.put(keyValArray[0], keyValArray[1]);
        }
    }



    @Override
    public Enumeration getKeys() {
        return ((Hashtable)m_resources).keys();
    }

    @Override
    protected Object handleGetObject(String key) {
        Object value = m_resources.get(key);
        if (value instanceof String){
            // The path is resolved through getResource on this class, so it is relative to this
            // package.
            m_resources.put(key, new ImageIcon(getClass().getResource((String)m_resources.get(key))));
        }
        Object o = m_resources.get(key);
        // For an unknown key, null is returned; ResourceBundle.getObject then tries a parent
        // bundle and, failing that, throws MissingResourceException.
        if (o == null) {
            m_logger.log(Level.WARNING, "Can't find resource for key " + key);
            System.out.println("Can't find resource for key " + key);
        }
        return o;
    }
}
