package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageEditor.resources.ResourceManager;
import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageFilters.ImageData;
import com.ti.eps.awt.imageFilters.ScaleFilter;
import com.ti.eps.awt.transferable.ImageTransferable;
import com.ti.eps.awt.userFeedback.ErrorInformation;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

  //-----------------<<imports>>--------------------

/**
 * The DeviceImageView is the model view of the image
 * editor model.  The DeviceView represents a device,
 * typically a camera which is viewing the image.  The
 * source image itself represents the scene in front
 * of the camera.  This view applies camera filters to
 * the image.  This view also keeps track of hot spots
 * as well as hot spot paths.  This view displays labels
 * and hot spots as well as paths.  The DeviceImageView can be
 * bound to an ImageEditor so that user editing can occur.
 * The DeviceImageView is an extension of Swing's JPanel
 * and can be added as such to any valid container.
 * @see com.ti.eps.awt.imageEditor.ImageEditor
 */
public class DeviceImageView extends JPanel implements Autoscroll, Scrollable, ImageEditorTools 
{

	//: --------------<<constants and variables>>-------------------

	DragSource dragSource = DragSource.getDefaultDragSource();
  DragGestureListener dgListener = new DGListener();
  DSListener dsListener = new DSListener();
  DTListener dtListener = new DTListener();

	// Constants
	public static final int SCALE_FILTER = 1;

	public static final int SCALE_AND_CROP_FILTER = 2;
  public static final int DRAG_ACTION = DnDConstants.ACTION_COPY_OR_MOVE;

	// display size is different from image size to avoid
	// excessive wait times if viewing a very big image.
	Dimension m_maximumViewSize = new Dimension();

	/** Image filter type, see ImageEditor for descriptions */
	int m_filterType = SCALE_FILTER;

	/** External application imposed zoom */
	float m_zoomFactor = 1;
 
	/** Device imposed view zoom */
	float m_deviceZoomFactor = 1;

	/** Transform from source image coordinates to view coordinates */
	AffineTransform m_xform = null;

	int m_sourceWidth = 0;

	int m_sourceHeight = 0;

	/** Size of view */
	private Dimension m_viewSize = new Dimension(0,0);

	/** The filtered and zoomed image being displayed */
	Image m_scaledImage = null;

	/** The active path to display */
	Path m_activePath = null;

	int m_selectedTool = 0;

	protected ImageEditor m_imageEditorComponent = null;

	protected ImageEditorDocument m_previewDocument = null;

  protected DeviceViewSettings m_deviceViewSettings = null;

	protected MouseListener m_annotationSelectListener = null;

	protected MouseListener m_labelSelectListener = null;

  //: --------------<<constructor>>-------------------

  /**
   * Constructor to set up DeviceImageView
   * @param ie the relativel ImageEdtior upon which this view depends
   * @param ied the relative document upon which this view depends
   * @param ies the device view settings object to setup the view
   */
	public DeviceImageView(ImageEditor ie, ImageEditorDocument ied, 
                         DeviceViewSettings ies)
	{
		m_imageEditorComponent = ie;

		m_previewDocument = ied;

    m_deviceViewSettings = ies;

		initUI();

	}

	/**
	 * setup swing view and view settings
	 */
	protected void initUI()
	{
		// configure the layout
		setLayout(null);

		// set the background color
		setBackground(m_deviceViewSettings.getBackgroundColor());

		// add listeners
		if (m_imageEditorComponent != null)
		{
			m_imageEditorComponent.addImageEditorChangeListener(new DeviceViewImageEditorListener());
		}

		m_previewDocument.addImageEditorDocumentListener(new DeviceViewDocumentListener());

		addMouseListener(new ToolActivatedListener());

		m_annotationSelectListener = new AnnotationSelectListener();
		m_labelSelectListener = new LabelSelectListener();

    // small devices get the image doubled in size
    // for easy viewing.
    if (m_deviceViewSettings.getMaxImageHeight() < 100 &&
        m_deviceViewSettings.getMaxImageWidth() < 100)
    {
      // For example, a device of at most 80x60 is shown at 160x120 when the application zoom is 1.
      m_deviceZoomFactor = 2;
    }

    // make the view a source and target of
    // Drag and Drop operations
    setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, 
                                 dtListener));

    dragSource.createDefaultDragGestureRecognizer
      (this, DnDConstants.ACTION_COPY_OR_MOVE, dgListener);
	}

  /**
   * get the underlying document
   */
	ImageEditorDocument getDocument()
	{
		return m_previewDocument;
	}

	//: --------------<<properties>>-------------------

  /**
   * set the size of the view space
   */
	protected void setViewSize(Dimension d)
	{
		m_viewSize = d;
	}

	protected Dimension getViewSize()
	{
		return m_viewSize;
	}

  /**
   * change the allow multiple responses on
   * existing annotation views
   */
	protected void allowMultipleChanged()
	{
		// Every child component is cast to AnnotationView, so only annotation views may be added
		// to this panel.
		for (int i = 0; i < getComponentCount(); i++)
		{
			AnnotationView av = (AnnotationView)getComponent(i);
			av.setMultiResponse(m_previewDocument.isMultiCorrectResponse());
		}

		repaint();
	}

	/**
	 * Set the zoom factor of the view
	 * @param zoomFactor the zoom factor to use
	 * @throws IllegalArgumentException for zoom factors less than or equal to zero
	 */
	public void setZoomFactor(float zoomFactor)
	{
		// Zero and negative zooms are rejected before the cached image is discarded.
		if (zoomFactor <= 0)
		{
			throw new IllegalArgumentException(
				"Zoom must be positive");
		}
		m_zoomFactor = zoomFactor;
		invalidateImage();
	}

	protected float getZoomFactor()
	{
		return m_zoomFactor;
	}
	
  /**
	 * Set the filter type for the view
	 * @param filterType the new filter type
	 */
	public void setFilterType(int filterType)
	{
		// Only values of zero or less are rejected here.
		if (filterType <= 0)
		{
			throw new IllegalArgumentException(
				"Invalid filter type");
		}
		m_filterType = filterType;
		invalidateImage();
	}

	protected float getFilterType()
	{
		return m_filterType;
	}

	/**
	 * Get the actual zoom factor of the view, which is the application
	 * zoom factor multiplied by a device dependent zoom
	 */
	protected float getCompositeZoomFactor()
	{
		return m_deviceZoomFactor * m_zoomFactor;
	}

  //: --------------<<manipulate points>>-------------------

  /**
   * map a view point back to source image coordinates.
   * @param point the point in view coordinates
   * @return the point in source image coordinates
   */
  protected Point unscalePoint(Point point)
  {
    Point src = point;
    Point dst = new Point();

    try
    {
      // If there is no transform yet, or it cannot be inverted, the exception is swallowed and the
      // origin (0,0) is returned.
      dst = (Point)m_xform.inverseTransform(src,dst);
    }
    catch (Exception e)
    {
    }

    return dst;
  }

  protected Point scalePoint(Point point)
  {
    Point src = point;
    Point dst = new Point();

    try
    {
      // The result is written into an integer Point. Without a transform the exception is
      // swallowed and (0,0) is returned.
      dst = (Point)m_xform.transform(src,dst);
    }
    catch (Exception e)
    {
    }

    return dst;
  }

  //: --------------<<document operations>>-------------------

	/**
	 * Refilter the document's source image for display.
   * @param forceUpdate should be immediately
   * forced to update.  This would be used when
   * the filters change.
	 */
	public void updateImage(boolean forceUpdate)
	{
    // A pass that is already running is not restarted, so repaints made while filtering do not
    // queue more filter runs.
    if (isFiltering()) return;

		// if the caller specifies, then update now,
		// else place the update at the end of the
		// Swing event loop.

		if (forceUpdate)
		{
			filterImage(m_previewDocument.getSourceImage());
			revalidate();
		}
		else
		{
			SwingUtilities.invokeLater(
  			new Runnable()
		  	{
	    		public void run()
		    	{
		    		filterImage(m_previewDocument.getSourceImage());
		    		revalidate();
		   		}
		  	}
	  	);
		}
	}

	/**
	 * private implementation of resetting the
	 * displayed image and view structure.
	 */
	protected void invalidateImage()
	{
		m_scaledImage = null;

		// A small size is set as a default size when the image
		// is reset, the actual size will be set correctly the
		// next time filter image is called.
		setViewSize(new Dimension(1,1));

		revalidate();
	}

  //: --------------<<manipulate points>>-------------------

  /**
   * Add a hot spot annotation to the scaled image in device coordinates
   * where the point location is scaled image coordinates and the image
   * is scaled by the composite zoom factor.
   * @param hsa the hot spot annotation
   */
	protected void addPoint(HotSpotAnnotation hsa)
	{
		AnnotationView av = new AnnotationView(hsa, m_deviceViewSettings,
		                                       m_previewDocument.isMultiCorrectResponse());

    setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, 
                                 dtListener));

    dragSource.createDefaultDragGestureRecognizer
      (av, DnDConstants.ACTION_COPY_OR_MOVE, dgListener);

    av.addListners(av);

		av.setForeground(m_deviceViewSettings.getForegroundColor());

    av.setBackground(m_deviceViewSettings.getBackgroundColor());

		av.addAnnotationChangeListener(
			AnnotationChangeEvent.LABEL,
			new LabelChangeListener(av));

		add(av);

		boolean invalidPoint = !setupPoint(av);

		Date now = new Date();

		// Warnings are limited to one per 500 ms. The timestamp starts at 0, so the first check
		// always passes. Any check inside the window is suppressed, even when no warning was
		// shown.
		if ((now.getTime() - m_lastWarningDate.getTime()) > 500)
		{
			m_lastWarningDate.setTime(now.getTime());

      if (invalidPoint && isInteractive() &&
          isShowing() && m_scaledImage != null &&
          m_imageEditorComponent.getUserInformationDisplayInterface() != null)
      {
			  m_imageEditorComponent.getUserInformationDisplayInterface().displaySevere(
				  new ErrorInformation(
					  m_imageEditorComponent.getFrame(), ErrorInformation.LEVEL_MODERATE,
					  ResourceManager.getString("ImageEditor.errors.annotationPlacementError"), null));
			}
		}
	}

	protected void updatePoint(HotSpotAnnotation hsa)
	{
		try
		{
			AnnotationView av = getComponentForAnnotation(hsa);

			// The view is rebuilt rather than edited, so a new label or position gets a fresh
			// AnnotationView, listeners and bounds. Any failure is only printed.
			remove(av);
  		addPoint(hsa);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected boolean isInteractive()
	{
		if (m_imageEditorComponent == null) return false;

		return m_imageEditorComponent.getInteractiveMode();
	}

	/**
	 * This is shared by addPoint and updateAnnotationView to throttle the placement warning.
	 */
	Date m_lastWarningDate = new Date(0);

	protected void updateAnnotationView()
	{
		boolean invalidPoint = false;

		for (int i = 0; i < getComponentCount(); i++)
		{
			AnnotationView av = (AnnotationView)getComponent(i);

			invalidPoint |= !setupPoint(av);
		}

		Date now = new Date();

		// This shares the 500 ms throttle and timestamp with addPoint, so a placement warning from
		// either one silences the other.
		if ((now.getTime() - m_lastWarningDate.getTime()) > 500)
		{
			m_lastWarningDate.setTime(now.getTime());

			if (invalidPoint && isInteractive() &&
          m_scaledImage != null &&
          m_imageEditorComponent.getUserInformationDisplayInterface() != null)
      {
				m_imageEditorComponent.getUserInformationDisplayInterface().displaySevere(
					new ErrorInformation(
						m_imageEditorComponent.getFrame(), ErrorInformation.LEVEL_MODERATE,
						ResourceManager.getString("ImageEditor.errors.annotationPlacementError"), null));
			}
		}
	}

	protected boolean setupPoint(AnnotationView av)
	{
		if (!isFiltering())
		{
			av.setLabelOnLeft(false);

			av.setZoomFactor(getCompositeZoomFactor());

			Point p = scalePoint(av.getTargetPoint());
			Dimension d = av.getPreferredSize();

			Point tp = av.getTargetOffset();

			// When the annotation would run past the view's right edge, the label is moved to the
			// left. The target offset depends on which side the label is on, so it is read again.
			if (((p.x - tp.x) + d.width) > getPreferredSize().getWidth())
			{
				av.setLabelOnLeft(true);

				tp = av.getTargetOffset();
			}

			av.setBounds(p.x - tp.x, p.y - tp.y, d.width, d.height);

			// Removing before adding keeps repeated setupPoint calls from registering the same
			// listener more than once.
			av.getTargetComponent().removeMouseListener(m_annotationSelectListener);

			av.getTargetComponent().addMouseListener(m_annotationSelectListener);

			if (av.isLabelIncluded())
			{
				av.getLabelComponent().removeMouseListener(m_labelSelectListener);

		    av.getLabelComponent().addMouseListener(m_labelSelectListener);
			}
		}

		// During filtering the view is not repositioned, so this checks its previous bounds
		// against the current view size.
		Rectangle abBounds = av.getBounds();
		// One extra pixel on each side lets an annotation whose edge lies exactly on the right or
		// bottom border count as inside. For a 200x100 view, bounds ending at x = 200 still pass.
		Rectangle viewBounds = new Rectangle(0,0, getViewSize().width+1, getViewSize().height+1);

		return viewBounds.contains(abBounds);
	}

	/**
	 * Remove a hot spot annotation from the scaled image.
	 *
	 * @param hsa
	 */
	public void removePoint(HotSpotAnnotation hsa)
	{
		try
		{
			JComponent jc = getComponentForAnnotation(hsa);
			if (jc != null)
			{
				remove(jc);
			}
		}
		catch(Exception e)
		{
		}
	}

	protected AnnotationView getComponentForAnnotation(HotSpotAnnotation hsa)
	{
		// Matching is by identity, and the search runs from last to first, so the most recently
		// added view for the annotation is returned. Null means no view matches.
		for(int i = getComponentCount() -1 ; i >= 0 ; i--)
		{
			AnnotationView av = (AnnotationView)getComponent(i);

		  if (av.getHotSpotAnnotation() == hsa)
		  {
			  return av;
		  }
		}
		return null;
	}
  //: --------------<<operations on paths>>-------------------

	public void addPath(Path path)
	{
	}

	public void removePath(Path path)
	{
		if (path == m_activePath)
		{
			m_activePath = null;
		}
	}

	public void setActivePath(Path path)
	{
		m_activePath = path;
	}

	//: --------------<<filter images>>-------------------

	/**
	 * Apply the device filters and the composite zoom factor
	 * to an image and place the modified image into m_scaledImage.
	 * @param tmpImg the original unscaled image
	 * @return the final resulting image
	 */
	protected Image filterImage(Image tmpImg)
	{
		try
		{
			if (m_imageEditorComponent != null)
			{
	  		m_imageEditorComponent.beginWait();
			}

			setIsFiltering(true);

			// these lines simply indicate on the
			// swing view that the view is undergoing
			// size changes, is still updating and that
			// no further queries of size should be made.

			revalidate();
			repaint();
			// While filtering, the stored view size is 0x0, but getPreferredSize reports the
			// loading image size instead.
			setViewSize(new Dimension(0,0));

			// we need to process the filters in two separate
			// chunks because the filters may modify the image
			// canvas as well as apply zoom transformations
			// , the filters set the proper zoomed canvas
			// when combined.

			m_sourceWidth = 0;
			m_sourceHeight = 0;

			if (tmpImg != null)
			{
				m_sourceWidth = tmpImg.getWidth(this);
				m_sourceHeight = tmpImg.getHeight(this);
			}
			else
			{
				// With no source image, the source size stays 0x0 and no transform or scaled image
				// is stored.
				return null;
			}

			// IMAGE FILTERING OPERATION - camera view scaling

			// save a copy of the size transformation
			ImageData id = FilterUtilities.applyFilter(this, tmpImg,
			                                           m_deviceViewSettings.getImageFilters(m_filterType));

			tmpImg = id.getDestinationImage();

			AffineTransform xform = id.getTransform();

			if (tmpImg != null)
			{
				// IMAGE FILTERING OPERATION - user  zoom scaling

				// Re-apply the zoom factor transformation
				// since the operation may have erased
				// previous zoom factors.

				if (getCompositeZoomFactor() != 1)
				{
					ScaleFilter zoomFilter = new ScaleFilter(getCompositeZoomFactor(), getCompositeZoomFactor());

					id = FilterUtilities.applyFilter(this, tmpImg, zoomFilter);
					tmpImg = id.getDestinationImage();

					// preConcatenate applies the zoom after the device filter transform, so the
					// result maps source to filtered to zoomed. For example, a device filter of
					// 0.5 and a composite zoom of 2 map source point (100,40) to (50,20) and then
					// to (100,40).
					xform.preConcatenate(id.getTransform());
				}
			}

			if (tmpImg != null)
			{
				// After processing the filters, reset the
				// actual view size to match the image
				// size, so that further queries of size
				// will result in valid information.  Set the
				// annotations to update themselves.

				setViewSize(new Dimension(tmpImg.getWidth(this), tmpImg.getHeight(this)));
				m_xform = xform;
				m_scaledImage = tmpImg;

				// The flag must be cleared before updateAnnotationView, because setupPoint skips
				// all positioning while filtering is set.
				setIsFiltering(false);

				updateAnnotationView();

				repaint();
			}
		}
		catch (Throwable t)
		{
			// stop trying to process image whenever
			// and errors occur.
			tmpImg = null;
		}
		finally
		{
			// This clears the flag again for the null-image return and for any failure, so the
			// view never stays in the loading state.
			setIsFiltering(false);

			if (m_imageEditorComponent != null)
			{
				m_imageEditorComponent.endWait();
			}
		}
		return tmpImg;
	}

	boolean m_isFiltering = false;

	protected void setIsFiltering(boolean flag)
	{
		m_isFiltering = flag;
	}

	protected boolean isFiltering()
	{
		return m_isFiltering;
	}

	//: --------------<<paint methods >>-------------------

	public void paintChildren(Graphics g)
	{
		// Annotations and paths are hidden while filtering because their positions still use the
		// previous transform.
		if (!isFiltering())
		{
			super.paintChildren(g);

			drawPaths(g);
	  }
	}

	public void paintComponent(Graphics g)
	{
		// Let the superclass do its thing
		super.paintComponent(g);

		// if there is no scaled image, show the loading
		// image and start a filter operation.

		if (m_scaledImage == null)
		{
			g.drawImage(ResourceManager.getImageIcon("ImageLoading").getImage(),0,0,this);
			// The image is filtered lazily from painting, and the work is deferred with
			// invokeLater so it does not run inside this paint call.
			updateImage(false);
		}

		Image i = m_scaledImage;

		if (!isFiltering())
		{
			if (i != null)
			{
				g.drawImage(i, 0, 0, this);
			}
		}
	}

	/**
	 * Draw the document's active path, scaled to view coordinates.
	 *
	 * @param g
	 */
	protected void drawPaths(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;

		Path path = m_previewDocument.getActivePath();

		if (path == null) return;

		// nothing to draw for a path without hot spots
		if (path.getNumHotSpots() < 1) return;

		g2.setStroke(new BasicStroke(3));

		Point p = path.getTargetPoint(0);

		// The first hot spot is drawn as a circle, the middle ones as crosses and the last as a
		// square. A path with one hot spot shows only the circle.
		drawPathPoint(g2, scalePoint(p), 0);

		for (int i = 1; i < path.getNumHotSpots(); i++)
		{
			Point startPoint = p;
			Point endPoint = path.getTargetPoint(i);

			Point scaledStartPoint = scalePoint(startPoint);
			Point scaledEndPoint = scalePoint(endPoint);

			// draw the point at the top of the line which
			// is the bottom point.  Draw the end end line
			// as a special case.
			drawPathPoint(g2, 
        				  scaledEndPoint,
				      	  (i != (path.getNumHotSpots() - 1)) ? 1 : 2);

			g2.drawLine(scaledStartPoint.x, scaledStartPoint.y,
          			    scaledEndPoint.x, scaledEndPoint.y);
			p = endPoint;
		}
	}

	protected void drawPathPoint(Graphics2D g2, Point p, int style)
	{
		g2.setStroke(new BasicStroke(3));

		if (style == 0) // start point
		{
			// This draws a 9x9 box from p-5 to p+4. For p = (20,20) it spans pixels 15 through 24.
			g2.drawOval(p.x - 5, p.y - 5, 5 * 2 - 1, 5 * 2 - 1);
		}
		else if (style == 1) // middle point
		{
			g2.drawLine(p.x - 3, p.y - 3, p.x  + 3, p.y + 3);
			g2.drawLine(p.x - 3, p.y + 3, p.x  + 3, p.y - 3);
		}
		else if (style == 2) // end point
		{
			g2.drawRect(p.x - 5, p.y - 5, 5 * 2 - 1, 5 * 2 - 1);
		}
	}

  //: --------------<<scrollable interface>>-------------------

	/**
	 * The loading image size while filtering, else the view size plus insets.
	 */
	 public Dimension getPreferredSize()
	{
		Insets i = getInsets();

		if (isFiltering())
		{
			return new Dimension(
				ResourceManager.getImageIcon("ImageLoading").getIconWidth() + i.left + i.right,
				ResourceManager.getImageIcon("ImageLoading").getIconHeight() + i.top + i.bottom);
		}

		Dimension d = getViewSize();

		return new Dimension(d.width + i.left + i.right,
				     		 d.height + i.top + i.bottom);
	}

	public void setMaximumViewSize(Dimension d)
	{
		m_maximumViewSize = d;
	}

	public Dimension getPreferredScrollableViewportSize()
	{
		Insets i = getInsets();

		// This is the device's maximum image size times the composite zoom, plus insets. For 80x60
		// with device zoom 2 and application zoom 1.5, it is 240x180 plus insets.
		Dimension d = new Dimension((int)(m_deviceViewSettings.getMaxImageWidth() * getCompositeZoomFactor() + i.left + i.right),  
				                        (int)(m_deviceViewSettings.getMaxImageHeight() * getCompositeZoomFactor() + i.top + i.bottom));

		return d;
	}

	public int getScrollableBlockIncrement(
		Rectangle visibleRect,
		int orientation,
		int direction)
	{
		if (orientation == SwingConstants.HORIZONTAL)
		{
			// A block scroll is a fifth of the view size, so a 500-pixel-wide view scrolls 100
			// pixels per block.
			return getViewSize().width / 5;
		}
		else
		{
			return getViewSize().height / 5;
		}
	}

	/**
	 *  Return a fiftieth of the view width or height,
	 *  depending on the orientation.
	 */
	public int getScrollableUnitIncrement(
		Rectangle visibleRect,
		int orientation,
		int direction)
	{
		if (orientation == SwingConstants.HORIZONTAL)
		{
			// For example, a 500-pixel-wide view scrolls 10 pixels per unit. Integer division
			// truncates.
			return getViewSize().width / 50;
		}
		else
		{
			return getViewSize().height / 50;
		}
	}

	public boolean getScrollableTracksViewportHeight()
	{
		return false;
	}

	public boolean getScrollableTracksViewportWidth()
	{
		return false;
	}

	//: --------------<<autoscroll interface>>-------------------

	private static final int AS_MARGIN = 10;
		   
	public Insets getAutoscrollInsets()
	{
		// The bottom and right insets equal the full height and width, so the whole component
		// counts as the autoscroll region during a drag.
		return new Insets(0, 0, getHeight(), getWidth());
	}
	
	public void autoscroll(Point p)
	{
		// The rectangle starts 10 pixels above and to the left of the point and is 50 pixels
		// square. For p = (100,100) it is (90,90,50,50), reaching 40 pixels past the point.
		Rectangle r = new Rectangle(p.x - AS_MARGIN, p.y - AS_MARGIN, 
                                AS_MARGIN * 5, AS_MARGIN * 5);
		scrollRectToVisible(r);
	}

	//: ------------------<<inner classes>>-------------------

	protected class AnnotationSelectListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			if (e.isPopupTrigger()) return;

			JComponent source = (JComponent)e.getSource();

			// These listeners are attached to an annotation view's target and label components, so
			// the event source's parent is the AnnotationView.
			AnnotationView av = (AnnotationView)source.getParent();

			useTool(m_selectedTool, av);  
		}

		protected void useTool(int toolID, AnnotationView av)
		{
			if (!isFiltering())
			{
				if (m_imageEditorComponent != null)
				{
					m_imageEditorComponent.grabFocus();
				}

				try
				{
					switch(toolID)
					{
						case PATH_TOOL: // add to path tool
							m_previewDocument.addToPath(av.getHotSpotAnnotation());
							break;
						case LABEL_TOOL: // label tool
							// if label not included then the user
							// wants to add one.  If one is included
							// then the hot spot already has a label.
							// Start edit mode when a label is already
							// associated with the hot spot.
							if (!av.isLabelIncluded())
							{
								m_previewDocument.toggleHotSpotLabel(av.getHotSpotAnnotation());
							}
							else
							{
								av.startEditing();
							}
							break;
						case ERASER_TOOL: // remove tool
							m_previewDocument.removeHotSpot(av.getHotSpotAnnotation());
							break;
					}
				}
				catch (MaxPathsExceededException mpe)
				{
					if (isInteractive() && 
              m_imageEditorComponent.getUserInformationDisplayInterface() != null)
        	{
						// The limit is passed as a message argument for the localized error text.
						Object[] arguments = {new Integer(mpe.getMaxNumPaths())};

						m_imageEditorComponent.getUserInformationDisplayInterface().displaySevere(
							new ErrorInformation(
								m_imageEditorComponent.getFrame(), ErrorInformation.LEVEL_HIGH,
							  ResourceManager.getString("ImageEditor.errors.tooManyPathsError", arguments), null));
					}
				}
			}
		}
	}

	protected class LabelSelectListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			if (e.isPopupTrigger()) return;

			JComponent source = (JComponent)e.getSource();

			AnnotationView av = (AnnotationView)source.getParent();

			useTool(m_selectedTool, av);
		}

		protected void useTool(int toolID, AnnotationView av)
		{
			if (!isFiltering())
			{
				try
				{
			  	switch(toolID)
					{
				  	case PATH_TOOL: // add to path tool
				  		m_previewDocument.addToPath(av.getHotSpotAnnotation());
				  		break;
					  case LABEL_TOOL: // label tool
						  // if label not included then the user
						  // wants to add one.  If one is included
						  // then the hot spot already has a label.
						  // Start edit mode when a label is already
						  // associated with the hot spot.
						  if (!av.isLabelIncluded())
						  {
							  m_previewDocument.toggleHotSpotLabel(av.getHotSpotAnnotation());
						  }
						  else
						  {
							  av.startEditing();
						  }
						  break;
				  	case ERASER_TOOL: // remove tool
				  		m_previewDocument.removeHotSpotLabel(av.getHotSpotAnnotation());
				  		break;
				  }
				}
				catch (MaxPathsExceededException mpe)
				{
		  	  if (isInteractive() && 
              m_imageEditorComponent.getUserInformationDisplayInterface() != null)
          {
					  Object[] arguments = {new Integer(mpe.getMaxNumPaths())};

					  m_imageEditorComponent.getUserInformationDisplayInterface().displaySevere(
					  	new ErrorInformation(
					  		m_imageEditorComponent.getFrame(), ErrorInformation.LEVEL_MODERATE,
					  		ResourceManager.getString("ImageEditor.errors.tooManyPathsError", arguments), null));
          }
				}
			}
		}
	}

	/**
	 * This validates a label change through the document and vetoes duplicate or out-of-domain
	 * labels.
	 */
	protected class LabelChangeListener implements AnnotationChangeListener
	{
		AnnotationView m_annotationView = null;

		public LabelChangeListener(AnnotationView av)
		{
			m_annotationView = av;
		}

		/**
		* This will cause the document to set the new label
		* if the label is not a duplicate, else prompt the
		* user with an error dialog box.
		*/
		public void vetoableChange(PropertyChangeEvent pce)
			throws PropertyVetoException
		{
			if (!isFiltering())
			{
				try
				{
					m_previewDocument.setHotSpotLabel(
					    m_annotationView.getHotSpotAnnotation(),(String)pce.getNewValue());
				}
				catch (DuplicatedLabelException dle)
				{
		  		if (isInteractive() &&
            m_imageEditorComponent.getUserInformationDisplayInterface() != null)
          {
						m_imageEditorComponent.getUserInformationDisplayInterface().displaySevere(
							new ErrorInformation(
					   		m_imageEditorComponent.getFrame(), ErrorInformation.LEVEL_MODERATE,
				     	  ResourceManager.getString("ImageEditor.errors.duplicatedLabelError"), null));
          }

					// Throwing the veto reports to the caller that the new label was refused,
					// after the error has been shown.
					throw new PropertyVetoException("", pce);
				}
				catch (IllegalArgumentException iae)
				{
	   			if (isInteractive() &&
            m_imageEditorComponent.getUserInformationDisplayInterface() != null)
          {
						m_imageEditorComponent.getUserInformationDisplayInterface().displaySevere(
						  new ErrorInformation(
							  m_imageEditorComponent.getFrame(), ErrorInformation.LEVEL_MODERATE,
					      ResourceManager.getString("ImageEditor.errors.labelDomainError"), null));
          }

					throw new PropertyVetoException("", pce);
				}
			}
		}
	}

	protected class ToolActivatedListener extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			if (e.isPopupTrigger()) return;

			if (m_imageEditorComponent != null)
			{
				m_imageEditorComponent.grabFocus();
			}

			// Clicks are converted to source image coordinates before a hot spot is created, so
			// stored positions do not depend on zoom or filters.
			useTool(m_selectedTool, unscalePoint(e.getPoint()));
		}

		protected void useTool(int toolID, Point location)
		{
			if (!isFiltering())
			{
				try
				{
					switch(toolID)
					{
						case CORRECT_HOT_SPOT_TOOL: // add correct hot spot tool
							m_previewDocument.addHotSpot(new CorrectHotSpotAnnotation(location));
							break;
						case INCORRECT_HOT_SPOT_TOOL: // add incorrect hot spot tool
							m_previewDocument.addHotSpot(new IncorrectHotSpotAnnotation(location));
							break;
						case POINT_TOOL: // add point tool
							m_previewDocument.addHotSpot(new PointHotSpotAnnotation(location));
							break;
					}
				}
				catch (MaxCorrectHotSpotsExceededException mchse)
				{
					if (isInteractive() &&
            m_imageEditorComponent.getUserInformationDisplayInterface() != null)
          {
						Object[] arguments = {new Integer(mchse.getMaxNumHotSpots())};

						m_imageEditorComponent.getUserInformationDisplayInterface().displaySevere(
							new ErrorInformation(
								m_imageEditorComponent.getFrame(), ErrorInformation.LEVEL_MODERATE,
								ResourceManager.getString("ImageEditor.errors.tooManyCorrectPointsError", arguments), null));
			  	}
				}
				catch (MaxHotSpotsExceededException mhse)
				{
					if (isInteractive() &&
            m_imageEditorComponent.getUserInformationDisplayInterface() != null)
          {
						Object[] arguments = {new Integer(mhse.getMaxNumHotSpots())};

						m_imageEditorComponent.getUserInformationDisplayInterface().displaySevere(
							new ErrorInformation(
								m_imageEditorComponent.getFrame(), ErrorInformation.LEVEL_MODERATE,
								ResourceManager.getString("ImageEditor.errors.tooManyPointsError", arguments), null));
					}
				}
			}
		}
	}

  /**
   * Tracks the selected tool and zoom changes of the editor.
   */
	class DeviceViewImageEditorListener implements ImageEditorChangeListener
	{
		public void toolChanged(ImageEditorChangeEvent e)
		{
			// The selected tool is only stored here. The annotation, label and click listeners
			// read it when the mouse is released or clicked.
			m_selectedTool = e.getNewTool();
		}

		public void zoomChanged(ImageEditorChangeEvent e)
		{
			processStateChanged(e);
		}

		public void processStateChanged(ImageEditorChangeEvent e)
		{
			if (e.hasZoomFactorChanged())
			{
				// setZoomFactor throws for values of zero or less, and a valid change discards the
				// scaled image.
				setZoomFactor(e.getZoomFactor());
			}

			repaint();
			revalidate();
		}
	}

	/**
	 * Updates the view whenever the document changes.
	 */
	class DeviceViewDocumentListener implements ImageEditorDocumentListener
	{

		public void documentChanged(ImageEditorDocumentChangeEvent e)
		{
			processDocumentChanged(e);
		}

		protected void processDocumentChanged(ImageEditorDocumentChangeEvent e)
		{
  	    // Every document change is wrapped in beginWait and endWait on the editor, if there is
  	    // one.
  	    if (m_imageEditorComponent != null)
        {
          m_imageEditorComponent.beginWait();
        }

	  	// Only the first matching change kind in this chain is handled for each event.
	  	if (e.hasImageChanged())
      {
			  invalidateImage();
      }
      else if (e.hasImageFilterTypeChanged())
      {
        setFilterType(((Integer)e.getChangedObject()).intValue());
      }
		  else if (e.hasPointBeenAdded())
      {
			  addPoint((HotSpotAnnotation)e.getChangedObject());
      }
		  else if (e.hasLabelBeenChanged())
      {
			  updatePoint((HotSpotAnnotation)e.getChangedObject());
      }
		  else if (e.hasPositionBeenChanged())
      {
			  updatePoint((HotSpotAnnotation)e.getChangedObject());
      }
		  else if (e.hasPointBeenRemoved())
      {
			  removePoint((HotSpotAnnotation)e.getChangedObject());
      }
		  else if (e.hasPathBeenAdded())
      {
			  addPath((Path)e.getChangedObject());
      }
		  else if (e.hasPathBeenRemoved())
      {
			  removePath((Path)e.getChangedObject());
      }
		  else if (e.hasActivePathChanged())
      {
			  setActivePath((Path)e.getChangedObject());
      }
		  else if (e.hasCorrectResponseCardinalityChanged())
      {
			  allowMultipleChanged();
      }

			repaint();
			revalidate();

	      if (m_imageEditorComponent != null)
        {
		      m_imageEditorComponent.endWait();
        }
	 	}
	}

  /**
   * Each drag item is both a drop target and a drag source and uses the same listeners as the
   * panel.
   */
  class AVDragItem extends JComponent
  {
    DeviceImageView m_div = null;
    AnnotationView m_av = null;

    public AVDragItem(DeviceImageView div, AnnotationView av)
    {
      m_div = div;
      m_av = av;

      setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, 
                                   dtListener));

      dragSource.createDefaultDragGestureRecognizer
        (this, DnDConstants.ACTION_COPY_OR_MOVE, dgListener);
    }

    public DeviceImageView getDeviceImageView()
    {
      return m_div;
    }

    public AnnotationView getAnnotationView()
    {
      return m_av;
    }
  }

  class DGListener implements DragGestureListener
  {
    public void dragGestureRecognized(DragGestureEvent e)
    {
      // ignore drags started with the right mouse button
      if ((e.getTriggerEvent().getModifiers() & InputEvent.BUTTON3_MASK) != 0)
      {
        return;
      }

      Object c = e.getComponent();

      Transferable t = null;

      Image dragImage = null;

      // Dragging the panel carries the whole source image. Dragging an annotation view carries
      // that annotation. Any other component throws.
      if (c instanceof DeviceImageView)
      {
        t = new ImageTransferable(((DeviceImageView)c).getDocument().getSourceImage());
      }
      else if (c instanceof AnnotationView)
      {
        t = new AnnotationViewTransferable((AnnotationView)c);
      }
      else
      {
        throw new IllegalArgumentException("Unsupported type : " + c.getClass());
      }

      // A null drag image means no image is shown under the cursor. The no-drop cursor is shown
      // until updateCursor runs.
      e.startDrag(DragSource.DefaultMoveNoDrop, dragImage, new Point(0,0), 
                  t, dsListener);
    }
  }

  class DSListener implements DragSourceListener
  {
    public void dragDropEnd(DragSourceDropEvent e)
    {
    }

    public void dragEnter(DragSourceDragEvent e)
    {
      updateCursor(e);
    }

    public void dragOver(DragSourceDragEvent e)
    {
      updateCursor(e);
    }

    public void dragExit(DragSourceEvent e)
    {
      e.getDragSourceContext().
        setCursor(DragSource.DefaultMoveNoDrop);
    }

    public void dropActionChanged(DragSourceDragEvent e)
    {
    }

    private void updateCursor(DragSourceDragEvent e)
    {
        DragSourceContext context = e.getDragSourceContext();
      
      int myaction = e.getDropAction();
      
      // Move is checked before copy, so an action allowing both shows the move cursor.
      if ((myaction & DnDConstants.ACTION_MOVE) != 0)
        context.setCursor(DragSource.DefaultMoveDrop);
      else if ((myaction & DnDConstants.ACTION_COPY) != 0)
        context.setCursor(DragSource.DefaultCopyDrop);
      else
        context.setCursor(DragSource.DefaultMoveNoDrop);
      }
  }

  class DTListener implements DropTargetListener
  {
    public void dropActionChanged(DropTargetDragEvent e)
    {
      updateAccept(e);
    }

    public void dragEnter(DropTargetDragEvent e)
    {
      updateAccept(e);
    }

    public void dragExit(DropTargetEvent e)
    {
    }

    public void dragOver(DropTargetDragEvent e)
    {
      updateAccept(e);
    }

    private void updateAccept(DropTargetDragEvent dtde)
    {
      // A drag is accepted only if it offers an image flavor or an annotation view flavor, and
      // then with whatever action the user chose.
      if (canDropTarget(dtde.getCurrentDataFlavorsAsList()))
      {
        dtde.acceptDrag(dtde.getDropAction());
      }
      else
      {
        dtde.rejectDrag();
      }
    }

    private boolean canDropTarget(List flavors)
    {
      DataFlavor[] flava = (DataFlavor[])flavors.toArray(new DataFlavor[0]);

      boolean imageFlavor =
        ImageTransferable.isDataFlavorSupported(flava);

      boolean annotationFlavor =
        AnnotationViewTransferable.isDataFlavorSupported(flava);

      return (imageFlavor || annotationFlavor);
    }

    public void drop(DropTargetDropEvent e)
    {
      Component target = e.getDropTargetContext().getComponent();
      Transferable t = e.getTransferable();

      // The drop is accepted before the transferable is read. A drop that carries neither flavor
      // is then completed as failed.
      e.acceptDrop(e.getDropAction());

      Object o;

      if ((o = ImageTransferable.getImage(t)) != null)
      {
        Image image = (Image)o;
        if (target instanceof DeviceImageView)
        {
          DeviceImageView div = (DeviceImageView)target;
          Image oldImage = div.getDocument().getSourceImage();

          // check for same image, early exit to prevent
          // starting a time consuming wait operation.

          if (oldImage != null && (oldImage == image || oldImage.equals(image)))
          {
            e.dropComplete(true);
            return;
          }

          div.getDocument().setSourceImage(image);

          e.dropComplete(true);
        }
      }
      else if ((o = AnnotationViewTransferable.
                 getAnnotationViewModelType(t)) != null)
      {
        AnnotationViewModel avm = (AnnotationViewModel)o;
        if (target instanceof DeviceImageView)
        {
          DeviceImageView div = (DeviceImageView)target;

          // The drop location is mapped back to source coordinates, the same way as a click,
          // before the hot spot is moved.
          Point p = unscalePoint(e.getLocation());
          div.getDocument().moveHotSpot(avm.m_hotSpotAnnotation,
                                        new Point(p.x, p.y));
        }
        e.dropComplete(true);
      }
      else
      {
        e.dropComplete(false);

        if (m_imageEditorComponent.getUserInformationDisplayInterface() != null)
        {
          Object[] arguments = {};

          m_imageEditorComponent.getUserInformationDisplayInterface().displaySevere(
            new ErrorInformation(
              m_imageEditorComponent.getFrame(), ErrorInformation.LEVEL_MODERATE,
              ResourceManager.getString("ImageEditor.errors.invalidDropError", arguments), null));
        }
      }
    }
  }
}
