package com.ti.eps.awt.imageFilters;

import java.awt.Image;
import java.awt.geom.AffineTransform;

/**
 * The result of filtering an image: the filtered image and the
 * transform from source image coordinates to filtered image coordinates.
 */
public class ImageData
{
	/** The filtered, fully loaded image */
	protected Image m_destinationImage;

	/** Transform from source image coordinates to destination coordinates */
	protected AffineTransform m_transform;

	/**
	 * Constructor.
	 * @param destinationImage the filtered image
	 * @param transform the source to destination transform
	 */
	public ImageData(Image destinationImage, AffineTransform transform)
	{
		m_destinationImage = destinationImage;
		m_transform = transform;
	}

	public Image getDestinationImage()
	{
		return m_destinationImage;
	}

	/**
	 * Gets the transform from source image coordinates to destination
	 * image coordinates.  The transform returned is a copy the caller may change.
	 */
	public AffineTransform getTransform()
	{
		return new AffineTransform(m_transform);
	}
}
