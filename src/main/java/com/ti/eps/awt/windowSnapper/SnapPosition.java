/*
 * Computes where a child window goes relative to a main window, with one shared instance per
 * placement. Each constant overrides getChildLocation to derive a top-left point from the main
 * window's location and size (and its insets for the inside variants), plus the child's size.
 * WindowSnapper calls it again whenever the main window moves or resizes. The constants are
 * static, so any state one holds is shared by every window using it.
 */
package com.ti.eps.awt.windowSnapper;

import java.awt.Point;
import java.awt.Window;

/**
 * This class creates namespaces for different snap positions for use in the WindowSnapper class.
 * These do the actual calculations that determine where the snapped windows will appear.
 * 
 * @see com.ti.eps.awt.windowSnapper.WindowSnapper
 */
public abstract class SnapPosition {
	/**
	 * Centers the child horizontally and puts it directly above the main window. Example: main at
	 * (100, 200) and 400 wide, child 100 by 50, gives x = 100 + (400 - 100) / 2 = 250 and y = 200
	 * - 50 = 150. Integer division drops the half pixel when the width difference is odd.
	 */
	public static SnapPosition NORTH_OUTSIDE = new SnapPosition() {
		public Point getChildLocation(Window mainWindow, Window childWindow) {
			int x = mainWindow.getLocation().x + ((mainWindow.getSize().width - childWindow.getSize().width) / 2);
			int y = mainWindow.getLocation().y - (childWindow.getSize().height);
			return new Point(x, y);
		}
	};
	
	/**
	 * Starts below the top inset (title bar and border), so the child lies inside the frame rather
	 * than over its decoration.
	 */
	public static SnapPosition NORTH_INSIDE = new SnapPosition() {
		public Point getChildLocation(Window mainWindow, Window childWindow) {
			int x = mainWindow.getLocation().x + ((mainWindow.getSize().width - childWindow.getSize().width) / 2);
			int y = mainWindow.getLocation().y + (mainWindow.getInsets().top);
			return new Point(x, y);
		}
	};
	
	public static SnapPosition SOUTH_OUTSIDE = new SnapPosition() {
		public Point getChildLocation(Window mainWindow, Window childWindow) {
			int x = mainWindow.getLocation().x + ((mainWindow.getSize().width - childWindow.getSize().width) / 2);
			int y = mainWindow.getLocation().y + mainWindow.getSize().height;
			return new Point(x, y);
		}
	};
	
	/**
	 * Subtracts both the bottom inset and the child's height so the child's bottom edge meets the
	 * top of the bottom inset.
	 */
	public static SnapPosition SOUTH_INSIDE = new SnapPosition() {
		public Point getChildLocation(Window mainWindow, Window childWindow) {
			int x = mainWindow.getLocation().x + ((mainWindow.getSize().width - childWindow.getSize().width) / 2);
			int y = mainWindow.getLocation().y + mainWindow.getSize().height - mainWindow.getInsets().bottom - childWindow.getSize().height;
			return new Point(x, y);
		}
	};
	
	public static SnapPosition EAST_OUTSIDE = new SnapPosition() {
		public Point getChildLocation(Window mainWindow, Window childWindow) {
			int x = mainWindow.getLocation().x + mainWindow.getSize().width;
			int y = mainWindow.getLocation().y + ((mainWindow.getSize().height - childWindow.getSize().height) / 2);
			return new Point(x, y);
		}
	};
	
	public static SnapPosition EAST_INSIDE = new SnapPosition() {
		public Point getChildLocation(Window mainWindow, Window childWindow) {
			int x = mainWindow.getLocation().x + mainWindow.getSize().width - mainWindow.getInsets().right - childWindow.getSize().width;
			int y = mainWindow.getLocation().y + ((mainWindow.getSize().height - childWindow.getSize().height) / 2);
			return new Point(x, y);
		}
	};
	
	public static SnapPosition WEST_OUTSIDE = new SnapPosition() {
		public Point getChildLocation(Window mainWindow, Window childWindow) {
			int x = mainWindow.getLocation().x - childWindow.getSize().width;
			int y = mainWindow.getLocation().y + ((mainWindow.getSize().height - childWindow.getSize().height) / 2);
			return new Point(x, y);
		}
	};
	
	public static SnapPosition WEST_INSIDE = new SnapPosition() {
		public Point getChildLocation(Window mainWindow, Window childWindow) {
			int x = mainWindow.getLocation().x + mainWindow.getInsets().left;
			int y = mainWindow.getLocation().y + ((mainWindow.getSize().height - childWindow.getSize().height) / 2);
			return new Point(x, y);
		}
	};
	
	public static SnapPosition CENTER = new SnapPosition() {
		public Point getChildLocation(Window mainWindow, Window childWindow) {
			int x = mainWindow.getLocation().x + ((mainWindow.getSize().width - childWindow.getSize().width) / 2);
			int y = mainWindow.getLocation().y + ((mainWindow.getSize().height - childWindow.getSize().height) / 2);
			return new Point(x, y);
		}	
	};
	
	/**
	 * Adds a stored offset to the main window's location, ignoring both sizes, so a resize leaves
	 * the child in place. The default of (0, 0) puts the child on the main window's top-left
	 * corner.
	 */
	public static SnapPosition OFFSET = new SnapPosition() {
		Point m_offset = new Point(0, 0);

		public Point getChildLocation(Window mainWindow, Window childWindow) {
			return new Point(mainWindow.getLocation().x + m_offset.x, mainWindow.getLocation().y + m_offset.y);
		}
	
		// Keeps the given Point itself, so later changes to that object also take effect. Because
		// this instance is static, the offset applies to every child snapped with OFFSET at its
		// next recompute.
		public void setOffset(Point offset) {
			m_offset = offset;
		}
	};
	
	public abstract Point getChildLocation(Window mainWindow, Window childWindow);

	/**
	 * Sets the distance of the child from the main window's location; only OFFSET uses it.
	 */
	public void setOffset(Point offset) {
	}
}
