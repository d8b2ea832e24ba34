package com.ti.eps.device;

import java.awt.Color;

/**
 * The size and colors of a device screen.
 */
public class ScreenSettings
{
	/** Screen width in pixels */
	protected int m_screenWidth;

	/** Screen height in pixels */
	protected int m_screenHeight;

	/** Color of the unlit screen */
	protected Color m_backgroundColor;

	/** Color of the dark pixels */
	protected Color m_foregroundColor;

	/**
	 * Constructor.
	 * @param width screen width in pixels
	 * @param height screen height in pixels
	 * @param background color of the unlit screen
	 * @param foreground color of the dark pixels
	 */
	public ScreenSettings(int width, int height, Color background, Color foreground)
	{
		m_screenWidth = width;
		m_screenHeight = height;
		m_backgroundColor = background;
		m_foregroundColor = foreground;
	}

	public int getScreenWidth()
	{
		return m_screenWidth;
	}

	public int getScreenHeight()
	{
		return m_screenHeight;
	}

	public Color getBackgroundColor()
	{
		return m_backgroundColor;
	}

	public Color getForegroundColor()
	{
		return m_foregroundColor;
	}
}
