package com.ti.eps.awt.imageFilters;

import java.awt.Component;
import java.awt.Image;

/**
 * An image filter operation.  A filter makes a new image from a
 * source image and tells how source coordinates map onto it.
 * @see FilterUtilities
 */
public interface FilterOp
{
	/**
	 * Filter an image.
	 * @param observer the component the image is filtered for
	 * @param source a fully loaded source image
	 * @return the filtered image and the source to destination transform
	 */
	public ImageData filter(Component observer, Image source);
}
