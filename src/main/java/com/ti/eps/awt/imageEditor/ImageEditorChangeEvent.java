/*
 * Carries one editor change, a new zoom factor, a new tool or both, each left at -1 until its
 * setter runs so listeners can check the has methods first.
 */
package com.ti.eps.awt.imageEditor;

import java.util.EventObject;

public class ImageEditorChangeEvent extends EventObject
{
	public static final int ZOOM_IN = 1;
	public static final int ZOOM_OUT = 2;
	
	float m_zoomSetting = -1;
	int m_newTool = -1;

	public ImageEditorChangeEvent(Object source)
	{
		super(source);
	}
	
	public boolean hasZoomFactorChanged()
	{
		// Because -1 marks unset, a zoom factor set to exactly -1 reads as unchanged.
		return (m_zoomSetting != -1);
	}

	public void setZoomFactor(float zoomSetting)
	{
		m_zoomSetting = zoomSetting;
	}

	public float getZoomFactor()
	{
		return m_zoomSetting;
	}
	
	public boolean hasToolChanged()
	{
		return (m_newTool != -1);
	}
	
	public void setTool(int newTool)
	{
		m_newTool = newTool;
	}
	
	public int getNewTool()
	{
		return m_newTool;
	}
}
