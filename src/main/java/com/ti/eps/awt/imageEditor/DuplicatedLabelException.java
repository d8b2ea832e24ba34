package com.ti.eps.awt.imageEditor;

/** This exception is thrown when a duplicate label is entered or used. */
public class DuplicatedLabelException extends Exception
{
	public DuplicatedLabelException(String s)
	{
		super(s);
	}
}
