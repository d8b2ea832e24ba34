/*
 * Holds an error's window, severity level, message and title for user feedback; only the title can
 * change after construction. The two-argument constructor passes a null window and LEVEL_DEFAULT,
 * which the four-argument constructor stores as LEVEL_HIGH.
 */
package com.ti.eps.awt.userFeedback;

import java.awt.Window;

/**
 * Simple class which holds some basic information about an error.
 */
public class ErrorInformation
{

	public final static Object WINDOW_DEFAULT = null;

	/**
	 * Lower numbers mean higher severity, from 0 for high down to 2 for low.
	 */
	public final static int LEVEL_DEFAULT = -1;
	public final static int LEVEL_HIGH = 0;
	public final static int LEVEL_MODERATE = 1;
	public final static int LEVEL_LOW = 2;

	Window m_window;
	int m_level;
	String m_message;
	String m_title;
	
	public ErrorInformation( String message, String title )
	{
		this((Window) WINDOW_DEFAULT, LEVEL_DEFAULT, message, title);
	}
	
    /**
     * A level of LEVEL_DEFAULT is stored as LEVEL_HIGH.
     */
	public ErrorInformation(Window window, int level, String message, String title)
	{
		m_window = window;
		m_level = (level==LEVEL_DEFAULT)?LEVEL_HIGH:level;
		m_message = message;
		m_title = title;
	}
	
	public Window getWindow()
	{
		return m_window;
	}

	public int getLevel()
	{
		return m_level;
	}
    
	public String getMessage()
	{
		return m_message;
	}

	public String getTitle()
	{
		return m_title;
	}

	public void setTitle( String title )
	{
		m_title = title;
	}
}
