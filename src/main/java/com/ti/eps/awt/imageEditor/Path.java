/*
 * Holds an ordered, named list of hot spot annotations and a flag that turns on generated
 * alternative orderings. A path counts as closed when its first and last entries are the same
 * object. getNumGenPaths and getGenPathIterator use that test to decide how many reorderings
 * exist. Each reordering is built as a new list by getPathIterator.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Path {
    String m_pathName = null;
    List m_pathList = new ArrayList();
    boolean m_genAlts = false;

    public Path(String name) {
        m_pathName = name;
    }

    public String getName() {
        return m_pathName;
    }

    public boolean isGenAlts() {
        return m_genAlts;
    }

    public void setGenAlts(boolean genAlts) {
        m_genAlts = genAlts;
    }

    public void addHotSpot(HotSpotAnnotation hsa) {
        m_pathList.add(hsa);
    }

    public void addHotSpot(HotSpotAnnotation hsa, int index) {
        m_pathList.add(index, hsa);
    }

    /**
     * Loops until remove returns false, so every occurrence goes, including both ends of a closed
     * path.
     */
    public void removeHotSpot(HotSpotAnnotation hsa) {
        while (m_pathList.remove(hsa));
    }

    public Point getTargetPoint(int index) {
        return ((HotSpotAnnotation)m_pathList.get(index)).getTargetPoint();
    }

    public HotSpotAnnotation getHotSpot(int index) {
        return (HotSpotAnnotation)m_pathList.get(index);
    }

    public int getNumHotSpots() {
        return m_pathList.size();
    }

    /**
     * A closed path of n entries gives 2(n-1)-1 alternatives, so A,B,C,A (n=4) gives 5; an open
     * path gives only its reverse.
     */
    public int getNumGenPaths() {
        if (!isGenAlts()) return 0;
        if (getNumHotSpots() < 2) return 0;
        if (m_pathList.get(0) == m_pathList.get(getNumHotSpots() - 1)) return ((getNumHotSpots() - 1) * 2) - 1;
        return 1;
    }

    public Iterator getUserPathIterator() {
        return m_pathList.listIterator();
    }

    public Iterator getGenPathIterator(int pathID) {
        int genPathID = pathID + 1;
        if (genPathID > getNumGenPaths() || genPathID < 1) throw new IllegalArgumentException("Invalid gen path id: " + pathID);
        if (m_pathList.get(0) == m_pathList.get(getNumHotSpots() - 1)) {
            // closed path: alternate start points, walked in either direction
            int startPoint = genPathID / 2;
            // pathID is zero-based; odd genPathID walks backward and even walks forward, so for
            // A,B,C,A ids 0 to 4 yield A,C,B,A; B,C,A,B; B,A,C,B; C,A,B,C; C,B,A,C.
            boolean isForwardDir = ((genPathID / 2) == ((genPathID + 1) / 2));
            return getPathIterator(startPoint, isForwardDir, (getNumHotSpots() - 1));
        } else {
            // open path: the only alternative is the reversed path
            return getPathIterator((getNumHotSpots() - 1), false, getNumHotSpots());
        }
    }

    /**
     * Always emits getNumHotSpots entries and wraps indexes within 0..numPoints-1; a closed path
     * passes n-1, which skips the duplicate end so the start point reappears last.
     */
    protected Iterator getPathIterator(int startPoint, boolean goForward, int numPoints) {
        List pathList = new ArrayList();
        int curPoint = startPoint;
        for (int i = 0; i < getNumHotSpots(); i++) {
            if (curPoint >= numPoints) curPoint = 0;
            if (curPoint < 0) curPoint = numPoints - 1;
            pathList.add(getHotSpot(curPoint));
            curPoint = (goForward)? curPoint + 1 : curPoint - 1;
        }
        return pathList.iterator();
    }
}
