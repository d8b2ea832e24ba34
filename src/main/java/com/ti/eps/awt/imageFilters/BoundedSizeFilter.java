package com.ti.eps.awt.imageFilters;

import java.awt.Component;
import java.awt.Image;

/**
 * Shrinks an image to fit inside a maximum size, keeping its aspect
 * ratio.  An image that already fits keeps its size.
 */
public class BoundedSizeFilter implements FilterOp
{
	protected int m_maxWidth;

	protected int m_maxHeight;

	/**
	 * Constructor.
	 * @param maxWidth the largest width of the filtered image
	 * @param maxHeight the largest height of the filtered image
	 */
	public BoundedSizeFilter(int maxWidth, int maxHeight)
	{
		m_maxWidth = maxWidth;
		m_maxHeight = maxHeight;
	}

	public ImageData filter(Component observer, Image source)
	{
		float scale = Math.min(1f, Math.min((float)m_maxWidth / source.getWidth(observer),
		                                    (float)m_maxHeight / source.getHeight(observer)));

		return new ScaleFilter(scale, scale).filter(observer, source);
	}
}
