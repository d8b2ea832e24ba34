package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageFilters.ColorFilter;
import com.ti.eps.awt.imageFilters.FilterOp;
import com.ti.eps.awt.imageFilters.ResizeFilter;
import com.ti.eps.device.DeviceSettings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * These are the settings used when drawing a preview image.
 */
public class DeviceViewSettings
{
	/** Device Settings. This is a reference into the persisted
	 * settings for the current device.
	 */
	protected DeviceSettings m_deviceSettings = null;

	/** A map of the zoomed fonts. The Float to Font pairings are of zoom to
	 * zoomed font.
	 */
	protected Map m_zoomedFonts = new HashMap();

	/** A map of the zoomed icons. The String to ImageIcon pairings are the zoomed
	 * key to zoomed Icon.
	 */
	protected Map m_zoomedIcons = new HashMap();

	/** Whether the image should be forced to fit in the return size. 
	 * If true the image is shrunk to the destination size while
	 * keeping the ration x to y the same. 
	 * */
	protected boolean m_shrinkToFit = false;
	
	/** The x dimension when shrinking the image to fit.
	 * @see #m_shrinkToFit
	 */
	protected int m_shrunkX = -1;

	/** The y dimension when shrinking the image to fit.
	 * @see #m_shrinkToFit
	 */
	protected int m_shrunkY = -1;
	
	/** Constructor.
	 * Constructs DeviceViewSettings.
	 * @param ds The device settings that are used to describe the size
	 * "length x width x colors", fonts, colors, etc. when rendering the
	 * image.
	 */
	public DeviceViewSettings(DeviceSettings ds)
	{
		// Most getters read through ds on every call, so ds must not be null, and later changes to
		// it show up at once.
		m_deviceSettings = ds;
	}

	/** Gets the maximum width of the image */
	public int getMaxImageWidth()
	{
		return m_deviceSettings.getScreenSettings().getScreenWidth();
	}
	
	/** Gets the maximum height the image can be. */
	public int getMaxImageHeight()
	{
		return m_deviceSettings.getScreenSettings().getScreenHeight();
	}

	/** Gets the background color for the device */
	public Color getBackgroundColor()
	{
		return m_deviceSettings.getScreenSettings().getBackgroundColor();
	}

	/** Gets the foreground color for the device */
	public Color getForegroundColor()
	{
		return m_deviceSettings.getScreenSettings().getForegroundColor();
	}

	public Font getFont()
	{
		return m_deviceSettings.getFont();
	}
	
	public String getName()
	{
		return m_deviceSettings.getDisplayName();	
	}
	
	public Font getFont(float zoomFactor)
	{
		// A zoom of exactly 1 returns the base font and skips the cache.
		if(zoomFactor == 1f)
		{
			return getFont();	
		}
		
		//check the font cache
		Float key = new Float(zoomFactor);
		if(m_zoomedFonts.get(key) == null)
		{
			// A 12 pt font at zoom 1.5 gives an 18 pt font. Each zoom is derived once and then
			// reused from the cache.
			float s = zoomFactor * getFont().getSize2D();
			Font f = getFont().deriveFont(s);
			m_zoomedFonts.put(key, f);
		}

		return (Font)m_zoomedFonts.get(key);
	}

	
	/** Gets the appearance icon for the specified key or null if there is no
	 * theme or if no icon exists for that key. */
	public ImageIcon getIcon(String key)
	{
		if(getResources() == null)
		{
			return null;
		}
		
		Object o = getResources().get(key);
		// Entries that are not ImageIcon instances give null, the same as a missing key.
		if(o != null && o instanceof ImageIcon)
		{
			return (ImageIcon)o;
		}

		return null;
	}
	
	public ImageIcon getIcon(String iconName, float zoomFactor)
	{
		if(zoomFactor == 1f)
		{
			return getIcon(iconName);	
		}
		
		//check the icon cache
		String key = new String(iconName + zoomFactor);
		// The key joins name and zoom, so "logo" at 1.5 gives "logo1.5". When the icon is missing,
		// null is stored, which counts as not cached, so it is looked up again on each call.
		if(m_zoomedIcons.get(key) == null)
		{
			ImageIcon icon = zoomIcon(getIcon(iconName), zoomFactor);
			m_zoomedIcons.put(key, icon);
		}

		return (ImageIcon)m_zoomedIcons.get(key);
	}
	
	/** Returns the resize filter used for this device or null if none is used. */
	public ResizeFilter getResizeFilter()
	{
		return m_deviceSettings.getResizeFilter();	
	}
	
	/** Returns the color filter used for this device or null if none is used. */
	public ColorFilter getColorFilter()
	{
		return m_deviceSettings.getColorFilter();
	}
	
	/** Returns an array of the image filters used with this layout. */
	public FilterOp[] getImageFilters()
	{
		return m_deviceSettings.getImageFilters();	
	}

	/** Returns an array of the image filters used with this layout of the specified type. */
	public FilterOp[] getImageFilters(int filterType)
	{
		// Any type other than IMAGE_FILTER_SCALE selects the scale-and-crop filters.
		int deviceFilterType = (filterType == ImageEditorDocumentChangeEvent.IMAGE_FILTER_SCALE ?
									DeviceSettings.SCALE_FILTER : DeviceSettings.SCALE_AND_CROP_FILTER);
		return m_deviceSettings.getImageFilters(deviceFilterType);
	}

	/** Gets the device views resource map. */
	public Map getResources()
	{
		return m_deviceSettings.getResources();
	}
	
	protected ImageIcon zoomIcon(ImageIcon src, float zoomFactor)
	{
		if(src == null)
		{
			return null;
		}

		// Create the new image at the target size.
		Image inImage = src.getImage();

		//create the new dst image size
		int dstWidth = (int)(src.getIconWidth() * zoomFactor);
		// Sizes truncate toward zero, so a 25 px icon at zoom 0.5 becomes 12 px.
		int dstHeight = (int)(src.getIconHeight() * zoomFactor);

		//create the new image
		BufferedImage i = new BufferedImage(dstWidth, dstHeight,
												BufferedImage.TYPE_INT_RGB);

		//scale the image
		Image dst = inImage.getScaledInstance(dstWidth, dstHeight,
			Image.SCALE_AREA_AVERAGING);

		return new ImageIcon(dst);
	}
}
