package com.ti.eps.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.SizeRequirements;

/**
 * Lays out the children of a container along one axis, like a BoxLayout, but
 * hands out spare space and takes back missing space by the priorities of each
 * child's {@link FlexBoxLayoutConstraint}: spare space goes first to the
 * PRIORITY_EXPAND_HIGH children, then to the PRIORITY_EXPAND_LOW ones; when
 * space is short, the PRIORITY_COLLAPSE_HIGH children shrink first, down to
 * their minimum size, then the PRIORITY_COLLAPSE_LOW ones.
 */
public class FlexBoxLayout implements LayoutManager2 {

    /** The container laid out. */
    protected Container m_target;
    /** BoxLayout.X_AXIS or BoxLayout.Y_AXIS. */
    protected int m_axis;
    /** The constraint of each child. */
    protected Map m_constraints = new HashMap();

    public FlexBoxLayout(Container target, int axis) {
        m_target = target;
        m_axis = axis;
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints == null) {
            constraints = new FlexBoxLayoutConstraint(FlexBoxLayoutConstraint.PRIORITY_EXPAND_LOW,
                FlexBoxLayoutConstraint.PRIORITY_COLLAPSE_LOW);
        }
        m_constraints.put(comp, (FlexBoxLayoutConstraint)constraints);
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    public void removeLayoutComponent(Component comp) {
        m_constraints.remove(comp);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, 0);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, 1);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return layoutSize(parent, 2);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }

    public void layoutContainer(Container parent) {
        int n = parent.getComponentCount();
        FlexBoxLayoutSizeRequirements[] along = new FlexBoxLayoutSizeRequirements[n];
        SizeRequirements[] across = new SizeRequirements[n];
        for (int i = 0; i < n; i++) {
            Component c = parent.getComponent(i);
            Dimension min = c.getMinimumSize();
            Dimension pref = c.getPreferredSize();
            Dimension max = c.getMaximumSize();
            if (isHorizontal()) {
                along[i] = new FlexBoxLayoutSizeRequirements(min.width, pref.width, max.width,
                    c.getAlignmentX(), (FlexBoxLayoutConstraint)m_constraints.get(c));
                across[i] = new SizeRequirements(min.height, pref.height, max.height, c.getAlignmentY());
            } else {
                along[i] = new FlexBoxLayoutSizeRequirements(min.height, pref.height, max.height,
                    c.getAlignmentY(), (FlexBoxLayoutConstraint)m_constraints.get(c));
                across[i] = new SizeRequirements(min.width, pref.width, max.width, c.getAlignmentX());
            }
        }

        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right;
        int height = parent.getHeight() - in.top - in.bottom;
        int[] spans = sizesAlong(along, isHorizontal() ? width : height);
        int[] crossOffsets = new int[n];
        int[] crossSpans = new int[n];
        SizeRequirements.calculateAlignedPositions(isHorizontal() ? height : width,
            SizeRequirements.getAlignedSizeRequirements(across), across, crossOffsets, crossSpans);

        int offset = 0;
        for (int i = 0; i < n; i++) {
            if (isHorizontal()) {
                parent.getComponent(i).setBounds(in.left + offset, in.top + crossOffsets[i], spans[i], crossSpans[i]);
            } else {
                parent.getComponent(i).setBounds(in.left + crossOffsets[i], in.top + offset, crossSpans[i], spans[i]);
            }
            offset += spans[i];
        }
    }

    /**
     * Sizes the children along the axis: each starts at its preferred size,
     * then spare space is handed out, or missing space taken back, by priority.
     */
    protected int[] sizesAlong(FlexBoxLayoutSizeRequirements[] reqs, int available) {
        int[] spans = new int[reqs.length];
        int left = available;
        for (int i = 0; i < reqs.length; i++) {
            spans[i] = reqs[i].preferred;
            left -= spans[i];
        }
        if (left > 0) {
            left = share(reqs, spans, left, FlexBoxLayoutConstraint.PRIORITY_EXPAND_HIGH);
            share(reqs, spans, left, FlexBoxLayoutConstraint.PRIORITY_EXPAND_LOW);
        } else if (left < 0) {
            left = share(reqs, spans, left, FlexBoxLayoutConstraint.PRIORITY_COLLAPSE_HIGH);
            share(reqs, spans, left, FlexBoxLayoutConstraint.PRIORITY_COLLAPSE_LOW);
        }
        return spans;
    }

    /**
     * Hands out (amount &gt; 0) or takes back (amount &lt; 0) space among the
     * children of the given priority, in proportion to how far each can grow
     * to its maximum or shrink to its minimum.
     * @return the amount that these children could not take.
     */
    private int share(FlexBoxLayoutSizeRequirements[] reqs, int[] spans, int amount, int priority) {
        boolean expand = amount > 0;
        long total = 0;
        for (int i = 0; i < reqs.length; i++) {
            if (hasPriority(reqs[i], priority)) {
                total += room(reqs[i], spans[i], expand);
            }
        }
        if (total <= 0) {
            return amount;
        }
        long shared = Math.min(Math.abs(amount), total);
        long given = 0;
        for (int i = 0; i < reqs.length; i++) {
            if (hasPriority(reqs[i], priority)) {
                long own = room(reqs[i], spans[i], expand);
                int part = (int)Math.min(own, shared * own / total);
                spans[i] += expand ? part : -part;
                given += part;
            }
        }
        // hand out what rounding left over, one pixel at a time
        for (int i = 0; i < reqs.length && given < shared; i++) {
            if (hasPriority(reqs[i], priority) && room(reqs[i], spans[i], expand) > 0) {
                spans[i] += expand ? 1 : -1;
                given++;
            }
        }
        return expand ? (int)(amount - given) : (int)(amount + given);
    }

    /**
     * @return how far a child of the given span can still grow to its maximum
     * (expand) or shrink to its minimum.
     */
    private int room(FlexBoxLayoutSizeRequirements req, int span, boolean expand) {
        return Math.max(0, expand ? req.maximum - span : span - req.minimum);
    }

    private boolean hasPriority(FlexBoxLayoutSizeRequirements req, int priority) {
        return req.m_constraints.m_expandType == priority || req.m_constraints.m_collapseType == priority;
    }

    private boolean isHorizontal() {
        return m_axis == BoxLayout.X_AXIS;
    }

    /**
     * @param which 0 for the minimum, 1 for the preferred, 2 for the maximum size.
     */
    private Dimension layoutSize(Container parent, int which) {
        long along = 0;
        int across = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            Dimension d = which == 0 ? c.getMinimumSize() : which == 1 ? c.getPreferredSize() : c.getMaximumSize();
            if (which == 1) {
                // as in FlexBoxLayoutSizeRequirements, never less than the minimum
                d = new Dimension(Math.max(d.width, c.getMinimumSize().width), Math.max(d.height, c.getMinimumSize().height));
            }
            along += isHorizontal() ? d.width : d.height;
            across = Math.max(across, isHorizontal() ? d.height : d.width);
        }
        int a = (int)Math.min(along, Integer.MAX_VALUE);
        Insets in = parent.getInsets();
        Dimension size = isHorizontal() ? new Dimension(a, across) : new Dimension(across, a);
        size.width = (int)Math.min((long)size.width + in.left + in.right, Integer.MAX_VALUE);
        size.height = (int)Math.min((long)size.height + in.top + in.bottom, Integer.MAX_VALUE);
        return size;
    }
}
