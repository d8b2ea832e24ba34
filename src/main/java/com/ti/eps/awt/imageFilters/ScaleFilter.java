package com.ti.eps.awt.imageFilters;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Scales an image by a factor in each direction.
 */
public class ScaleFilter implements FilterOp
{
	protected float m_scaleX;

	protected float m_scaleY;

	/**
	 * Constructor.
	 * @param scaleX horizontal scale factor
	 * @param scaleY vertical scale factor
	 */
	public ScaleFilter(float scaleX, float scaleY)
	{
		m_scaleX = scaleX;
		m_scaleY = scaleY;
	}

	public ImageData filter(Component observer, Image source)
	{
		int sourceWidth = source.getWidth(observer);
		int sourceHeight = source.getHeight(observer);

		int width = Math.max(1, Math.round(sourceWidth * m_scaleX));
		int height = Math.max(1, Math.round(sourceHeight * m_scaleY));

		// area averaging blends the pixels when shrinking
		Image scaled = new ImageIcon(source.getScaledInstance(width, height,
			Image.SCALE_AREA_AVERAGING)).getImage();

		BufferedImage dst = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = dst.getGraphics();
		g.drawImage(scaled, 0, 0, null);
		g.dispose();

		return new ImageData(dst, AffineTransform.getScaleInstance(
			(double)width / sourceWidth, (double)height / sourceHeight));
	}
}
