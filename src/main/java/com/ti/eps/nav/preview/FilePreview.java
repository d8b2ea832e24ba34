package com.ti.eps.nav.preview;

import com.ti.eps.awt.imageFilters.BoundedSizeFilter;
import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Accessory for a JFileChooser that shows a scaled thumbnail of the selected file. Loading and
 * scaling run on a background thread so the chooser stays responsive.
 */
public class FilePreview extends JComponent implements PropertyChangeListener
{
  ImageIcon thumbnail = null;
  File m_file = null;

  static final int PREVIEW_WIDTH = 200;
  static final int MAX_IMG_WIDTH = 190; 
  static final int PREVIEW_HEIGHT = 200;
  static final int MAX_IMG_HEIGHT = 190;

  public FilePreview (JFileChooser fc)
  {
    setPreferredSize (new Dimension (PREVIEW_WIDTH, PREVIEW_HEIGHT));
    fc.addPropertyChangeListener (this);
  }

  /**
   * Calling interrupt here only sets a flag, which the loader polls between steps. A read already
   * in progress runs to the end, and its result is then dropped.
   */
  class ImageLoaderThread extends Thread
  {
    volatile boolean m_interrupt = false;

    public void interrupt ()
    {
      m_interrupt = true;
    }
  };

  ImageLoaderThread m_lastThread;

  public void loadPreview (final File file)
  {
    // Each new request cancels the previous loader, so a slow older load cannot replace a newer
    // thumbnail.
    if (m_lastThread != null)
    {
      m_lastThread.m_interrupt = true;
    }
    m_lastThread = new ImageLoaderThread ()
    {
      public void run ()
      {
        if (m_interrupt)
        {
          return;
        }
        // clear out the current image, on the event thread that paints it
        SwingUtilities.invokeLater (new Runnable ()
        {
          public void run ()
          {
            thumbnail = null;
            repaint ();
          }
        });

        if (m_interrupt)
        {
          return;
        }

        // Load the image so that we can filter it
        if (file == null)
        {
          return;
        }

        final Image bi = getImagePreview (file);

        if (m_interrupt)
        {
          return;
        }
        if (bi == null)
        {
          return;
        }
        final BoundedSizeFilter filter = new BoundedSizeFilter (MAX_IMG_WIDTH, MAX_IMG_HEIGHT);

        // Since we dont have any other easy way to communicate objects we can
        // compare to see if we are the current thread, compare
        // the file pointer that is associated with this preview
        if (file != m_file)
        {
          return;
        }

        if (m_interrupt)
        {
          return;
        }

        // The thumbnail field is set and filtered only on the event thread, the same thread that
        // paints it.
        SwingUtilities.invokeLater (new Runnable ()
        {
          public void run ()
          {

            thumbnail = new ImageIcon (FilterUtilities.applyFilter (FilePreview.this, bi, filter).getDestinationImage ());
            repaint ();
          }
        });
      }
    };
    // Low priority keeps image decoding from competing with the event thread.
    m_lastThread.setPriority (Thread.MIN_PRIORITY);
    m_lastThread.start ();
  }

  public void propertyChange (PropertyChangeEvent e)
  {
    String prop = e.getPropertyName ();
    if (prop.equals (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
    {
      // m_file is recorded even while the chooser is hidden, and the loader compares against it to
      // drop results for a file no longer selected. A null selection just clears the preview.
      m_file = (File) e.getNewValue ();
      if (isShowing ())
      {
        loadPreview (m_file);
      }
    }
  }

  public void paintComponent (Graphics g)
  {
    if (thumbnail != null)
    {
      int x = getWidth () / 2 - thumbnail.getIconWidth () / 2;
      int y = getHeight () / 2 - thumbnail.getIconHeight () / 2;

      // Centres the thumbnail. A taller image is pinned to the top and a wider one 5 pixels from
      // the left. With width 200 and a 190-wide icon, x = 100 - 95 = 5.
      if (y < 0)
      {
        y = 0;
      }

      if (x < 5)
      {
        x = 5;
      }
      thumbnail.paintIcon (this, g, x, y);
    }
  }

  /**
   * Attempt to load the preview image from the local file system
   * 
   * @param file -
   *          File.
   * @return Image, null upon failure.
   */
  protected Image getImagePreview (final File file)
  {
    Image bi = null;
    try
    {
      // Any failure, including a file that is not an image, yields null and leaves the preview
      // empty.
      bi = ImageReaderWriter.read (new ArchiveInputStream (file));

    } catch (Exception e)
    {
      // Isn't a preview image available
      // In that case just return null
      return null;
    }
    return bi;
  }
}
