/*
 * Holds a path's name, a flag for generating alternate paths, and an array of path values. The
 * constructor routes each value through its setter, so null handling is the same for both.
 */
package com.ti.eps.awt.imageEditor.pathEditor;

public class PathInfo {


    protected String m_name;
    protected boolean m_genAlts;
    protected Object[] m_pathValue;

    public PathInfo(String name, boolean genAlts, Object[] pathValue) {
        setName(name);
        setGenAltPaths(genAlts);
        setPathValue(pathValue);
    }

    public java.lang.String getName() {
        return m_name;
    }

    public void setName(java.lang.String name) {
        m_name = name;
    }

    public boolean isGenAltPaths() {
        return m_genAlts;
    }

    public void setGenAltPaths(boolean genAlts) {
        m_genAlts = genAlts;
    }

    public Object[] getPathValue() {
        return m_pathValue;
    }

    public void setPathValue(Object[] pathValue) {
        // A null array is replaced by an empty one, so the constructor and setter never store
        // null.
        if (pathValue == null) pathValue = new Object[0];
        m_pathValue = pathValue;
    }

    /**
     * Package-private. Returns the name and the boxed flag as a two-element array, leaving out the
     * path values.
     */
    Object[] getPathData() {
        return new Object[] {m_name, new Boolean(m_genAlts)};
    }
}
