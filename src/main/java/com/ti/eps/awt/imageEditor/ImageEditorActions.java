/*
 * Defines the command name strings for the image editor's cut, copy, paste, delete and launch
 * actions.
 */
package com.ti.eps.awt.imageEditor;

/**
 * Actions for the ImageEditor.
 */
public interface ImageEditorActions
{
	/**
	 * Interface fields are implicitly final, so these strings cannot be reassigned.
	 */
	public static String CUT_ACTION = "CUT";
	
	public static String COPY_ACTION = "COPY";

	public static String PASTE_ACTION = "PASTE";
	
	public static String DELETE_ACTION = "DELETE";
	
	public static String LAUNCH_ACTION = "LAUNCH";
}
