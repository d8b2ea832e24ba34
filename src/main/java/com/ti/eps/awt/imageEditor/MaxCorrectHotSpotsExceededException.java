/*
 * MaxHotSpotsExceededException subtype that passes its message and limit unchanged to the parent.
 */
package com.ti.eps.awt.imageEditor;

public class MaxCorrectHotSpotsExceededException extends MaxHotSpotsExceededException
{
    public MaxCorrectHotSpotsExceededException(String msg, int max)
    {
        super(msg, max);
    }
}
