package com.ti.eps.awt.imageFilters;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Reduces an image to the two colors of a monochrome device screen:
 * dark pixels take the foreground color, light and transparent
 * pixels the background color.
 */
public class ColorFilter implements FilterOp
{
	protected Color m_foreground;

	protected Color m_background;

	/**
	 * Constructor.
	 * @param foreground the color of dark pixels
	 * @param background the color of light pixels
	 */
	public ColorFilter(Color foreground, Color background)
	{
		m_foreground = foreground;
		m_background = background;
	}

	public ImageData filter(Component observer, Image source)
	{
		int width = source.getWidth(observer);
		int height = source.getHeight(observer);

		BufferedImage dst = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = dst.getGraphics();
		g.drawImage(source, 0, 0, null);
		g.dispose();

		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int argb = dst.getRGB(x, y);
				int luminance = (((argb >> 16) & 0xFF) * 299 + ((argb >> 8) & 0xFF) * 587
				                 + (argb & 0xFF) * 114) / 1000;
				boolean dark = (argb >>> 24) >= 128 && luminance < 128;
				dst.setRGB(x, y, dark ? m_foreground.getRGB() : m_background.getRGB());
			}
		}
		return new ImageData(dst, new AffineTransform());
	}
}
