/*
 * A File whose path always reports itself as a directory.
 */
package com.ti.eps.nav.shortcuts;

import java.io.File;

public class ShortcutDirectory extends File
{	
	public ShortcutDirectory(String absPath)
	{
		super(absPath);
	}
	
	/**
	 * Never checks the file system, so missing paths still return true.
	 */
	public boolean isDirectory()
	{
		return true;
	}
}
