/*
 * Keeps child windows positioned against one main window. add records each child with its
 * SnapPosition and places it at once. A component listener on the main window then recomputes
 * every child's location on each move or resize, in the order the children were added. remove only
 * stops the following and leaves the child where it last was.
 */
package com.ti.eps.awt.windowSnapper;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * This class hooks into main window ComponentListeners to move contained child windows accordingly.
 * 
 * @see com.ti.eps.awt.windowSnapper.SnapPosition
 */

public class WindowSnapper {
	protected Vector frames;
	protected Window m_mainWindow = null;
	protected Map m_snapPositions;
	
	protected ComponentListener m_mainWindowComponentListener;
	protected WindowListener m_mainWindowWindowListener;
	protected ComponentListener m_childWindowComponentListener;
	protected WindowListener m_childWindowWindowListener;
	
	public WindowSnapper(Window mainWindow) {
		frames = new Vector();
		m_snapPositions = new HashMap();
		m_mainWindowComponentListener = new MainWindowComponentListener();
		m_mainWindowWindowListener = new MainWindowWindowListener();
		m_childWindowComponentListener = new ChildWindowComponentListener();
		m_childWindowWindowListener = new ChildWindowWindowListener();
		
		m_mainWindow = mainWindow;
		m_mainWindow.addComponentListener(m_mainWindowComponentListener);
		m_mainWindow.addWindowListener(m_mainWindowWindowListener);
	}
	
	/**
	 * Places the child right away, so it starts snapped without waiting for the main window to
	 * move. Adding the same window twice lists it twice, and both entries use the latest position.
	 */
	public void add(Window frame, SnapPosition snapPosition) {
		frames.add(frame);
		m_snapPositions.put(frame, snapPosition);
		frame.setLocation(snapPosition.getChildLocation(m_mainWindow, frame));
	}
	
	public void remove(Window frame) {
		frames.remove(frame);
		m_snapPositions.remove(frame);
	}
	
	/**
	 * Takes each child's position from the map, so every window in the list needs an entry there.
	 */
	protected void moveChildFrames() {
		for (int i = 0; i < frames.size(); i++) {
			Window childWindow = (Window)(frames.get(i));
			SnapPosition sp = (SnapPosition)(m_snapPositions.get(childWindow));
			childWindow.setLocation(sp.getChildLocation(m_mainWindow, childWindow));
		}
	}
	
	protected class MainWindowComponentListener extends ComponentAdapter {
		public void componentMoved(ComponentEvent evt) {
			moveChildFrames();
		}

		/**
		 * Resizes count too, because centered and inside positions depend on the main window's
		 * size.
		 */
		public void componentResized(ComponentEvent evt) {
			moveChildFrames();
		}
	}
	
	protected class MainWindowWindowListener extends WindowAdapter {
		
	}
	
	protected class ChildWindowComponentListener extends ComponentAdapter {
		
	}
	
	protected class ChildWindowWindowListener extends WindowAdapter {
		
	}
	
	public void windowOpened(WindowEvent e) {
		
	}
	
	public void windowClosing(WindowEvent e) {
		
	}
	
	public void windowClosed(WindowEvent e) {
		
	}
	
	public void windowIconified(WindowEvent e) {
		
	}
	
	public void windowDeiconified(WindowEvent e) {
		
	}
}
