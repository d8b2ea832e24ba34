/*
 * Checks that FilterUtilities.applyFilter runs filters over a source image and returns an
 * ImageData with the filtered image and the transform from source to destination coordinates. It
 * covers bounded resizing, an empty chain, and a crop followed by a zoom.
 */
package com.ti.eps.awt.imageFilters;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class FilterUtilitiesTest
{
	@Test
	public void boundedSizeKeepsAspectAndNeverEnlarges()
	{
		// 380x100 must fit in 190x190, so the width limit gives a factor of 190/380 = 0.5 and the
		// height becomes 100 * 0.5 = 50.
		Image big = FilterUtilities.applyFilter(null, new BufferedImage(380, 100, BufferedImage.TYPE_INT_RGB),
		                                        new BoundedSizeFilter(190, 190)).getDestinationImage();
		assertEquals(190, big.getWidth(null));
		assertEquals(50, big.getHeight(null));

		// 50x20 already fits, so the filter keeps its size rather than enlarging it.
		Image small = FilterUtilities.applyFilter(null, new BufferedImage(50, 20, BufferedImage.TYPE_INT_RGB),
		                                          new BoundedSizeFilter(190, 190)).getDestinationImage();
		assertEquals(50, small.getWidth(null));
		assertEquals(20, small.getHeight(null));
	}

	@Test
	public void transformsChainInOrderFromSourceToDestination()
	{
		Image source = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);

		// An empty filter array hands back the very same source image with an identity transform.
		ImageData none = FilterUtilities.applyFilter(null, source, new FilterOp[0]);
		assertSame(source, none.getDestinationImage());
		assertTrue(none.getTransform().isIdentity());

		// crop 5 pixels off each side, then zoom by 2
		ImageData chained = FilterUtilities.applyFilter(null, source,
			new FilterOp[] {new ResizeFilter(10, 10, true), new ScaleFilter(2, 2)});
		// Cropping 5 pixels off the left and right leaves 10x10, and zooming by 2 gives 20x20.
		assertEquals(20, chained.getDestinationImage().getWidth(null));
		assertEquals(20, chained.getDestinationImage().getHeight(null));

		// the transform is the caller's copy
		chained.getTransform().translate(3, 3);
		// The crop moves source point (12, 4) to (7, 4), and the zoom doubles it to (14, 8); the
		// translate on the returned transform does not change this result.
		assertEquals(new Point2D.Double(14, 8), chained.getTransform().transform(new Point2D.Double(12, 4), null));
	}
}
