/*
 * Holds shared Windows registry hive names, subkey paths, a value name and default directories
 * used to locate settings and user files.
 */
package com.ti.eps.nav;

public class NavConstants {

	/***************************************************
		Constants grouped by function
	 ***************************************************/

	//
	// Registry keys
	//

	public static final String MAINKEY = "HKEY_CURRENT_USER";

	public static final String DEFAULT_MAINKEY = "HKEY_LOCAL_MACHINE";

	// Directory defaults
	public static final String DEFAULT_HISTORY_DIR = "My Documents";
	/**
	 * Not final, so other code may reassign it at run time. The doubled backslashes are Java
	 * escapes for single path separators.
	 */
	public static String NavigatorUserDirectory = "My Documents\\MyTINavigator";

	public static String DCT_SUBKEY = "Software\\Texas Instruments\\TI Navigator\\DCT";
	public static final String CP_SUBKEY = "Software\\Texas Instruments\\TI Navigator\\CP";

	public static final String HistoryDirectoryKey = "HistoryDirectory";

}
