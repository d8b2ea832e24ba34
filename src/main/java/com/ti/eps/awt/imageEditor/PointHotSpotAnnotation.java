/*
 * HotSpotAnnotation subtype at a point that only hands the point upward.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.Point;

public class PointHotSpotAnnotation extends HotSpotAnnotation
{
    public PointHotSpotAnnotation(Point p)
    {
        super(p);
    }
}
