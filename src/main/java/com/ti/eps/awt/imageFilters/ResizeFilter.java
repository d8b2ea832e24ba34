package com.ti.eps.awt.imageFilters;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Fits an image to a device screen, keeping its aspect ratio.  The
 * image is either scaled to fit inside the screen, or scaled to cover
 * the screen and cropped to it around its center.
 */
public class ResizeFilter implements FilterOp
{
	protected int m_width;

	protected int m_height;

	/** Whether the image covers the screen and is cropped */
	protected boolean m_crop;

	/**
	 * Constructor.
	 * @param width the screen width
	 * @param height the screen height
	 * @param crop true to scale and crop, false to scale only
	 */
	public ResizeFilter(int width, int height, boolean crop)
	{
		m_width = width;
		m_height = height;
		m_crop = crop;
	}

	public ImageData filter(Component observer, Image source)
	{
		float scaleX = (float)m_width / source.getWidth(observer);
		float scaleY = (float)m_height / source.getHeight(observer);
		float scale = m_crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);

		ImageData scaled = new ScaleFilter(scale, scale).filter(observer, source);

		if (!m_crop)
		{
			return scaled;
		}

		Image image = scaled.getDestinationImage();
		int x = (image.getWidth(observer) - m_width) / 2;
		int y = (image.getHeight(observer) - m_height) / 2;

		BufferedImage dst = new BufferedImage(m_width, m_height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = dst.getGraphics();
		g.drawImage(image, -x, -y, null);
		g.dispose();

		AffineTransform xform = scaled.getTransform();
		xform.preConcatenate(AffineTransform.getTranslateInstance(-x, -y));

		return new ImageData(dst, xform);
	}
}
