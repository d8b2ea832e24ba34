package com.ti.eps.device;

import com.ti.eps.awt.imageFilters.ColorFilter;
import com.ti.eps.awt.imageFilters.FilterOp;
import com.ti.eps.awt.imageFilters.ResizeFilter;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * The settings of a calculator device: its name, screen, font,
 * the filters that show an image as the device screen would,
 * and the icons drawn on that screen.
 */
public class DeviceSettings
{
	/** Image filter type: scale the image to fit the screen */
	public static final int SCALE_FILTER = 1;

	/** Image filter type: scale the image to cover the screen and crop the rest */
	public static final int SCALE_AND_CROP_FILTER = 2;

	/** The icons shared by all devices, keyed by hot spot type */
	protected static Map m_resources = null;

	/** Device type key */
	protected String m_deviceType;

	/** Name shown to the user */
	protected String m_displayName;

	protected ScreenSettings m_screenSettings;

	/** Font of the labels drawn on the screen */
	protected Font m_font = new Font(Font.SANS_SERIF, Font.PLAIN, 10);

	protected ColorFilter m_colorFilter;

	/**
	 * Constructor.
	 * @param deviceType the device type key
	 * @param displayName the name shown to the user
	 * @param screenSettings the device screen
	 */
	public DeviceSettings(String deviceType, String displayName, ScreenSettings screenSettings)
	{
		m_deviceType = deviceType;
		m_displayName = displayName;
		m_screenSettings = screenSettings;
		m_colorFilter = new ColorFilter(screenSettings.getForegroundColor(),
		                                screenSettings.getBackgroundColor());
	}

	public String getDeviceType()
	{
		return m_deviceType;
	}

	public String getDisplayName()
	{
		return m_displayName;
	}

	public ScreenSettings getScreenSettings()
	{
		return m_screenSettings;
	}

	public Font getFont()
	{
		return m_font;
	}

	/** Gets the filter that scales an image to fit the screen */
	public ResizeFilter getResizeFilter()
	{
		return getResizeFilter(SCALE_FILTER);
	}

	/** Gets the filter that reduces an image to the screen colors */
	public ColorFilter getColorFilter()
	{
		return m_colorFilter;
	}

	/** Gets the filters that show an image scaled to the screen */
	public FilterOp[] getImageFilters()
	{
		return getImageFilters(SCALE_FILTER);
	}

	/**
	 * Gets the filters that show an image on the screen.
	 * @param type SCALE_FILTER or SCALE_AND_CROP_FILTER
	 */
	public FilterOp[] getImageFilters(int type)
	{
		return new FilterOp[] {getResizeFilter(type), getColorFilter()};
	}

	protected ResizeFilter getResizeFilter(int type)
	{
		return new ResizeFilter(m_screenSettings.getScreenWidth(),
		                        m_screenSettings.getScreenHeight(),
		                        type == SCALE_AND_CROP_FILTER);
	}

	/**
	 * Gets the icons drawn on the screen, keyed "HotSpot", "Correct",
	 * "NotCorrect", "MultiRespCorrect" and "MultiRespNotCorrect".
	 */
	public Map getResources()
	{
		if (m_resources == null)
		{
			Map resources = new HashMap();
			String[] keys = {"HotSpot", "Correct", "NotCorrect", "MultiRespCorrect", "MultiRespNotCorrect"};
			for (int i = 0; i < keys.length; i++)
			{
				resources.put(keys[i], new ImageIcon(DeviceSettings.class.getResource(
					"resources/" + keys[i] + "16.png")));
			}
			m_resources = resources;
		}
		return m_resources;
	}
}
