package com.ti.eps.awt.imageEditor;

import java.awt.Point;

/** This class models and displays a correct hotspot for the current item. The
 * graphical representation is typically different for correct
 * hotspots and normal hotspots.
 */
public class CorrectHotSpotAnnotation extends HotSpotAnnotation
{
	public CorrectHotSpotAnnotation(Point p)
	{
		super(p);
	}
}
