/*
 * Checked exception that carries a message and a hot-spot limit, which getMaxNumHotSpots returns
 * exactly as given.
 */
package com.ti.eps.awt.imageEditor;

public class MaxHotSpotsExceededException extends Exception
{
    int m_maxHotSpots;

    public MaxHotSpotsExceededException(String msg, int max)
    {
        super(msg);
        m_maxHotSpots = max;
    }

    public int getMaxNumHotSpots()
    {
        return m_maxHotSpots;
    }
}
