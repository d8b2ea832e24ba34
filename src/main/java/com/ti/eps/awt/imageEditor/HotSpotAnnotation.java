package com.ti.eps.awt.imageEditor;

import java.awt.Point;

/** This class models one hotspot for the current image. */
public class HotSpotAnnotation implements Comparable, java.io.Serializable
{
	/** The coordinates for the annotation. */
	Point m_targetPoint = null;
	
	/** The label for a hot spot. This is used for an identifier. */
	String m_label = null;

	/** The number of hot spots made so far. */
	static int s_count = 0;

	/** The place of this hot spot in the order they were made. */
	final int m_order = s_count++;

	/** Constructor. */
	public HotSpotAnnotation(Point p)
	{
		// The point is kept by reference, so changing the caller's Point moves this hot spot.
		setTargetPoint(p);
	}
	
	/** Whether or not it is showing a label. */
	public boolean isShowingLabel()
	{
		// A null label and an empty label both count as no label.
		return (m_label != null && m_label.length() > 0);	
	}
	
	/** Sets the hot spot label. */
	public void setLabel(String label)
	{
		m_label = label;
	}
	
	/** Gets the hot spot label. */
	public String getLabel()
	{
		return m_label;
	}
	
	/** Sets the point for the hot spot on the image. */
	public void setTargetPoint(Point targetPoint)
	{
		m_targetPoint = targetPoint;
	}
	
	/** Gets the point for the hot spot. */
	public Point getTargetPoint()
	{
		return m_targetPoint;
	}
		
	/** Orders hot spots by when they were made, which stays fixed as labels change. */
	public int compareTo(Object other)
	{
		// Throws ClassCastException if other is not a HotSpotAnnotation.
		return Integer.compare(m_order, ((HotSpotAnnotation)other).m_order);
	}
}
