package com.ti.eps.awt.transferable;

import com.ti.eps.awt.imageIO.ImageReaderWriter;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import javax.swing.ImageIcon;

public class ImageTransferable implements Transferable {
   private static final DataFlavor [] m_flavors = {
      DataFlavor.imageFlavor };

   private Image m_image;

   public ImageTransferable() {}

   public ImageTransferable(Image image) {
      // Wrapping in ImageIcon waits for the image to finish loading before it is stored.
      m_image = new ImageIcon(image).getImage();
   }

   /** determine if an image is on the clipboard.
     * @see ImageReaderWriter for supported types
     */
   public static boolean isImageOnClipboard()
   {
      try
      {
         Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();

         // Any failure reading the system clipboard, such as it being unavailable, is reported as
         // no image.
         return isImageType(clip.getContents(null));
      }
      catch(Exception e)
      {
         return false;
      }
   }

   protected static boolean isImageType(Transferable transferable)
   {
      if(transferable.isDataFlavorSupported(DataFlavor.imageFlavor))
      {
         return true;
      }

      // check to see if a file of a supported image type exists in the drop
      try
      {
         List fileList =
         (List)transferable.getTransferData(
            DataFlavor.javaFileListFlavor
         );

         // Only the first file is checked; an empty list throws and yields false.
         File imgFile = (File)fileList.get(0);

         if(!ImageReaderWriter.isAbleToRead(imgFile))
         {
            return false;
         }

         return true;
      }
      catch(Exception e)
      {
         return false;
      }
   }

   /** Method for handling a drop target events.
     * @return Image for drop, null if drop failure
     */
   public Image copyFrom(DropTargetDropEvent event) {
      try {
         // The drop must be accepted before its data can be read. dropComplete is called on both
         // success and failure so the drag source learns the outcome.
         event.acceptDrop( event.getDropAction() );

         // A direct image is tried first, then the first file of a dropped file list.
         if((m_image = getImageType(event.getTransferable())) == null)
         {
            if((m_image = getFileImageType(event.getTransferable())) == null)
            {
               throw new Exception("Drop failed");
            }
         }

         event.dropComplete(true);

         return m_image;
      } catch (Exception ex) {
         System.err.println("Drop failed.");
         event.dropComplete(false);

         return null;
      }
   }
    /** Method for reading an image from a transferable.
      * @return Image for transferable, null if failure
    */
    public Image copyFromTransferable(Transferable transferable) {
        try {
            // Same lookup order as copyFrom but without the drop handshake; m_image ends up null
            // when both fail.
            if((m_image = getImageType(transferable)) == null) {
                if((m_image = getFileImageType(transferable)) == null) {
                    throw new Exception("Drop failed");
                }
            }
            return m_image;
        } catch (Exception ex) {
            return null;
        }
    }

   public void copyToClipboard(Image image, Clipboard clip)
   {
      m_image = image;

      // This object becomes the clipboard contents and offers m_image under imageFlavor only. A
      // null owner means no lost-ownership notice is sent.
      clip.setContents(this, null);
   }

   public static Image getImage(Transferable transferable)
   {
      transferable.getTransferDataFlavors();

      Image image = getImageType(transferable);
      if(image != null)
      {
         return image;
      }

      // check to see if a file of a supported image type exists in the drop
      image = getFileImageType(transferable);

      return image;
   }

   protected static Image getImageType(Transferable transferable)
   {
      try
      {
         return (Image)transferable.getTransferData(DataFlavor.imageFlavor);
      }
      catch(Exception e) {
         return null;
      }
   }

   protected static Image getFileImageType(Transferable transferable)
   {
      try
      {
         List fileList =
         (List)transferable.getTransferData(
            DataFlavor.javaFileListFlavor
         );

         File imgFile = (File)fileList.get(0);

         return ImageReaderWriter.read(imgFile);
      }
      catch(Exception e)
      {
         return null;
      }
   }

   /** Interface method for Transferable.
     * @return m_flavors
     */
   public DataFlavor[] getTransferDataFlavors() {
      return m_flavors;
   }

   /** Checks whether any of the given flavors is an image or file list flavor.
     * @return true if a flavor is supported, false otherwise
     */
   public static boolean isDataFlavorSupported(DataFlavor []flavors) {
      for(int i = 0; i < flavors.length; i++)
      {
         DataFlavor df = flavors[i];

         boolean isImageFlavor = df.equals(DataFlavor.imageFlavor);
         boolean isFileFlavor = df.equals(DataFlavor.javaFileListFlavor);

         if(isImageFlavor || isFileFlavor)
         {
            return true;
         }
      }

      return false;
   }

   /** Interface method for Transferable.
     * @return true if flavor is supported, false otherwise
     */
   public boolean isDataFlavorSupported(DataFlavor flavor) {
      return DataFlavor.imageFlavor.equals(flavor);
   }

   /** Interface method for Transferable.
     * @return Object associated with data flavor.
     */
   public Object getTransferData(DataFlavor flavor)
      throws UnsupportedFlavorException {
      if (!isDataFlavorSupported(flavor)) {
         throw new UnsupportedFlavorException(flavor);
      }

      // Returns null if no image was ever set, as after the no-argument constructor.
      return m_image;
   }
}
