package com.ti.eps.awt.imageFilters;

import java.awt.Component;
import java.awt.Image;
import java.awt.geom.AffineTransform;

import javax.swing.ImageIcon;

/**
 * Applies image filters.
 */
public class FilterUtilities
{
	/**
	 * Apply one filter to an image.
	 * @param observer the component the image is filtered for
	 * @param image the source image
	 * @param filter the filter to apply
	 * @return the filtered image and the source to destination transform
	 */
	public static ImageData applyFilter(Component observer, Image image, FilterOp filter)
	{
		return applyFilter(observer, image, new FilterOp[] {filter});
	}

	/**
	 * Apply filters to an image, in order.  With no filters the
	 * loaded source image is returned with the identity transform.
	 * @param observer the component the image is filtered for
	 * @param image the source image
	 * @param filters the filters to apply
	 * @return the filtered image and the source to destination transform
	 */
	public static ImageData applyFilter(Component observer, Image image, FilterOp[] filters)
	{
		// wait until the source image is fully loaded
		image = new ImageIcon(image).getImage();

		AffineTransform xform = new AffineTransform();

		for (int i = 0; i < filters.length; i++)
		{
			ImageData id = filters[i].filter(observer, image);
			image = id.getDestinationImage();
			xform.preConcatenate(id.getTransform());
		}
		return new ImageData(image, xform);
	}
}
