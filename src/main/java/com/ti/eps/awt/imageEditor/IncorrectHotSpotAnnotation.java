/*
 * HotSpotAnnotation subtype at a point that only hands the point upward.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.Point;

public class IncorrectHotSpotAnnotation extends HotSpotAnnotation
{
    public IncorrectHotSpotAnnotation(Point p)
    {
        super(p);
    }
}
