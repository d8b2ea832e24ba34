package com.ti.eps.nav.preview;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * Supplies a type name and icon for image files, chosen by extension. Methods that return null
 * leave the look and feel's default in place.
 */
public class ImageFileView extends FileView
{
	
	ImageIcon jpgIcon = createImageIcon("icons/jpgIcon.png", "JPEG");
    ImageIcon bmpIcon = createImageIcon("icons/bmpIcon.png", "BMP");
    ImageIcon gifIcon = createImageIcon("icons/gifIcon.png", "GIF");
    ImageIcon tiffIcon = createImageIcon("icons/tiffIcon.png", "TIFF");
    ImageIcon pngIcon = createImageIcon("icons/pngIcon.png", "PNG");
    ImageIcon ti83Icon = createImageIcon("icons/ti83ImageIcon.png", "83I");
    ImageIcon ti89Icon = createImageIcon("icons/ti89ImageIcon.png", "89I");
    ImageIcon ti92Icon = createImageIcon("icons/ti92ImageIcon.png", "92I");
    ImageIcon ti92PlusIcon = createImageIcon("icons/ti92PlusImageIcon.png", "9XI");
    ImageIcon v200Icon = createImageIcon("icons/v200ImageIcon.png", "V2I");

    /** The icon of each type that getTypeDescription names. */
    Map icons = new HashMap();
    {
        // Keys must match the strings getTypeDescription returns exactly, including "TI92 Plus"
        // without "Image". A mismatch falls back to the default icon without any error.
        icons.put("JPEG Image", jpgIcon);
        icons.put("BMP Image", bmpIcon);
        icons.put("GIF Image", gifIcon);
        icons.put("TIFF Image", tiffIcon);
        icons.put("PNG Image", pngIcon);
        icons.put("TI83 Image", ti83Icon);
        icons.put("TI89 Image", ti89Icon);
        icons.put("TI92 Image", ti92Icon);
        icons.put("TI92 Plus", ti92PlusIcon);
        icons.put("Voyage 200 Image", v200Icon);
    }
    
    /**
     * The file name is resolved relative to this class's package, so the icons directory must sit
     * beside it on the classpath.
     */
    protected ImageIcon createImageIcon(String filename, String description) {
        return new ImageIcon(getClass().getResource(filename), description);
     
    }
	/**
     * Name of the file.  For example, "foobar.jpg".
     */
    public String getName(File f)
    {
    	return null;
    }

    /**
     * Descripion of the file.  This can be used to get the full
     * path of the file.
     */
    public String getDescription(File f)
    {
    	return null;
    }

    /**
     * Type of the file.  For example, "Paintable JPEG Image".
     */
    public String getTypeDescription(File f)
    {
    	 String extension = Utils.getExtension(f);
         String type = null;

         // Both "83i" and "8xi" map to the TI83 type. A missing or unlisted extension returns
         // null.
         if (extension != null) {
             if (extension.equals("jpeg") ||
                 extension.equals("jpg")) {
                 type = "JPEG Image";
             	} else if (extension.equals("bmp")) {
             		type = "BMP Image";
             	} else if (extension.equals("gif")) {
             		type = "GIF Image";
             	} else if (extension.equals("tiff") || 
             			extension.equals("tif")) {
             		type = "TIFF Image";
             	} else if (extension.equals("png")){
             		type = "PNG Image";
             	} else if (extension.equals("83i") || extension.equals("8xi")){
             		type = "TI83 Image";
             	} else if (extension.equals("89i")){
             		type = "TI89 Image";
             	} else if (extension.equals("92i")){
             		type = "TI92 Image";
             	} else if (extension.equals("9xi")){
             		type = "TI92 Plus";
             	} else if (extension.equals("v2i")){
             		type = "Voyage 200 Image";
             	}
         }
         return type;
    }

    /**
     * Icon for this type of file.  For example, an icon of a duke.
     */
    public Icon getIcon(File f)
    {
       // Null for an unlisted type, which lets the default icon show.
       return (Icon) icons.get(getTypeDescription(f));
    }

    /**
     * Is the file a traversable container?  For example, a zip file
     * or a directory.
     */
    public Boolean isTraversable(File f)
    {
    	return null;
    }


}
