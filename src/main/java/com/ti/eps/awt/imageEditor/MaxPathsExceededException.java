/*
 * Checked exception that carries a message and a path limit, which getMaxNumPaths returns
 * unchanged.
 */
package com.ti.eps.awt.imageEditor;

public class MaxPathsExceededException extends Exception
{
    int m_maxNumPaths;

    public MaxPathsExceededException(String msg, int max)
    {
        super(msg);
        m_maxNumPaths = max;
    }

    public int getMaxNumPaths()
    {
        return m_maxNumPaths;
    }
}
