/*
 * Carries an AnnotationView's model through data transfer in two flavors: a JVM-local one that
 * hands over the same model object, and a serialized one. getAnnotationViewModelType tries them in
 * that order on any Transferable. isDataFlavorSupported accepts either flavor.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class AnnotationViewTransferable implements Transferable
{
    protected AnnotationViewModel m_model;
  
    /**
     * This block runs before the field declarations below, which have no initializers and so keep
     * its values; FLAVORS is built afterwards and sees them.
     */
    static
    {
        DataFlavor flavor;

        try 
        {
            flavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + "; class=com.ti.eps.awt.imageEditor.AnnotationViewModel",
                "AnnotationView",
                AnnotationView.class.getClassLoader());
        }
        catch (ClassNotFoundException cnfe)
        {
            // If the class cannot be loaded, the local flavor stays null and
            // hasLOCAL_ANNOTATION_VIEW_FLAVOR reports it unsupported.
            flavor = null;
        }
        LOCAL_ANNOTATION_VIEW_FLAVOR = flavor;

        SERIAL_ANNOTATION_VIEW_FLAVOR = new DataFlavor(AnnotationViewModel.class,
                                                       "AnnotationView");

    }

    public static DataFlavor LOCAL_ANNOTATION_VIEW_FLAVOR;
    public static DataFlavor SERIAL_ANNOTATION_VIEW_FLAVOR;
    /**
     * The order matters: getAnnotationViewModelType tries the local flavor first.
     */
    public static final DataFlavor[] FLAVORS =
    {
        LOCAL_ANNOTATION_VIEW_FLAVOR,
        SERIAL_ANNOTATION_VIEW_FLAVOR
    };

    public AnnotationViewTransferable(AnnotationView av)
    {
        // Keeps a reference to the view's own model, so the local flavor delivers that same
        // object.
        m_model = av.getModel();
    }
    private static boolean hasLOCAL_ANNOTATION_VIEW_FLAVOR(DataFlavor[] flavors)
    {
        if (LOCAL_ANNOTATION_VIEW_FLAVOR == null)
        {
            return false;
        }

        for (int i = 0; i < flavors.length; i++)
        {
            if (flavors[i].equals(LOCAL_ANNOTATION_VIEW_FLAVOR))
            {
                return true;
            }
        }

        return false;
    }

    private static boolean hasSERIAL_ANNOTATION_VIEW_FLAVOR(DataFlavor[] flavors)
    {
        if (SERIAL_ANNOTATION_VIEW_FLAVOR == null)
        {
            return false;
        }

        for (int i = 0; i < flavors.length; i++)
        {
            if (flavors[i].equals(SERIAL_ANNOTATION_VIEW_FLAVOR))
            {
                return true;
            }
        }

        return false;
    }

    public boolean isDataFlavorSupported(DataFlavor df)
    {
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = df;
        return isDataFlavorSupported(flavors);
    }
    /**
     * True when any of the given flavors equals either annotation flavor.
     */
    public static boolean isDataFlavorSupported(DataFlavor[] flavors)
    {
        if(hasLOCAL_ANNOTATION_VIEW_FLAVOR(flavors))
        {
            return true;
        }
        if(hasSERIAL_ANNOTATION_VIEW_FLAVOR(flavors))
        {
            return true;
        }
        return false;
    }

    /**
     * Asks t for each flavor in turn and returns the first AnnotationViewModel obtained.
     * Unsupported flavors, I/O errors and wrong types are swallowed, and null comes back if no
     * flavor works.
     */
    public static AnnotationViewModel getAnnotationViewModelType(Transferable t)
    {
        for (int i = 0; i < FLAVORS.length; i++)
        {
            AnnotationViewModel avm = null;
            try
            {
                avm = (AnnotationViewModel) t.getTransferData(FLAVORS[i]);
            }
            catch(Exception ex) { }
            if (avm != null)
            {
                return avm;
            }
        }
        return null;
    }

    /**
    * Returns the annotation view model encompassed in this transferable object.
    */
    public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException
    {
        // Both flavors return the same model object; any other flavor gets
        // UnsupportedFlavorException.
        if (df.equals(LOCAL_ANNOTATION_VIEW_FLAVOR))
        {
            return m_model;
        }
        if (df.equals(SERIAL_ANNOTATION_VIEW_FLAVOR))
        {
            return m_model;
        }
        throw new UnsupportedFlavorException(df);
    }
    /**
    * Returns an array of flavors in which this transferable object can provide the object.
    */
    public DataFlavor[] getTransferDataFlavors()
    {
        return FLAVORS;
    }

}
