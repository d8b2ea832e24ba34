/*
 * Lays out components in a row-major grid like GridLayout, but with per-column widths and per-row
 * heights instead of uniform cells. The size methods take the widest component in each column and
 * the tallest in each row, sum them, and add gaps and insets. layoutContainer calls
 * preferredLayoutSize to get scale factors relative to the parent's actual size. It then sets each
 * component's bounds to its scaled row and column size.
 */
package com.ti.eps.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

public class TableLayout extends GridLayout{

    public TableLayout(int rows, int cols, int hgap, int vgap) {
        super(rows, cols, hgap, vgap);
    }
    
 
    
    /**
     * Each column gets the width of its widest preferred size, and each row gets the height of its
     * tallest, so cells differ in size.
     */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Dimension result;
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int ncomponents = parent.getComponentCount();
            int nrows = getRows();
            int ncols = getColumns();

            // A nonzero row count wins and fixes the column count by ceiling division: 7
            // components in 3 rows gives ncols = (7+2)/3 = 3. Otherwise the column count fixes the
            // rows.
            if (nrows > 0) {
                ncols = (ncomponents + nrows - 1) / nrows;
            } else {
                nrows = (ncomponents + ncols - 1) / ncols;
            }
            int[] h = new int[nrows];
            int[] w = new int[ncols];
            // Components fill row by row, so with 3 columns index 4 lands at row 1, col 1.
            for (int compNum = 0; compNum < ncomponents; compNum++) {
                int row = compNum / ncols;
                int col = compNum % ncols;
                Component comp = parent.getComponent(compNum);
                Dimension d = comp.getPreferredSize();
                if (w[col] < d.width) {
                    w[col] = d.width;
                }
                if (h[row] < d.height) {
                    h[row] = d.height;
                }
            }

            int totalHeight = 0;
            for (int j = 0; j < nrows; j++) {
                totalHeight += h[j];
            }
            int totalWidth = 0;
            for (int i = 0; i < ncols; i++) {
                totalWidth += w[i];
            }
            // Gaps fall only between cells, so n columns add n-1 horizontal gaps.
            result = new Dimension(insets.left + insets.right + totalWidth + (ncols - 1)* getHgap(),
                    insets.top + insets.bottom + totalHeight + (nrows - 1)* getVgap());
        }
        return result;
    }

    /**
     * Same computation as preferredLayoutSize, but each cell uses the component's minimum size.
     */
    @Override
    public Dimension minimumLayoutSize(Container parent) {
        Dimension result;
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int ncomponents = parent.getComponentCount();
            int nrows = getRows();
            int ncols = getColumns();

            if (nrows > 0) {
                ncols = (ncomponents + nrows - 1) / nrows;
            } else {
                nrows = (ncomponents + ncols - 1) / ncols;
            }
            int[] w = new int[ncols];
            int[] h = new int[nrows];

            for (int compNum = 0; compNum < ncomponents; compNum++) {
                int row = compNum / ncols;
                int col = compNum % ncols;
                Component comp = parent.getComponent(compNum);
                Dimension d = comp.getMinimumSize();
                if (w[col] < d.width) {
                    w[col] = d.width;
                }
                if (h[row] < d.height) {
                    h[row] = d.height;
                }
            }

            int totalWidth = 0;
            for (int j = 0; j < ncols; j++) {
                totalWidth += w[j];
            }
            int totalHeight = 0;
            for (int i = 0; i < nrows; i++) {
                totalHeight += h[i];
            }

            result = new Dimension(insets.left + insets.right + totalWidth + (ncols - 1)* getHgap(),
                    insets.top + insets.bottom + totalHeight + (nrows - 1)* getVgap());

        }
        return result;
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int ncomponents = parent.getComponentCount();
            int nrows = getRows();
            int ncols = getColumns();

            // An empty container leaves its bounds untouched.
            if (ncomponents == 0) {
                return;
            }
            if (nrows > 0) {
                ncols = (ncomponents + nrows - 1) / nrows;
            } else {
                nrows = (ncomponents + ncols - 1) / ncols;
            }
            int hgap = getHgap();
            int vgap = getVgap();
            // ppSize already counts insets and gaps, so each factor is the ratio of the parent's
            // whole size to the whole preferred size. A 300-wide parent with a preferred width of
            // 200 gives wf = 1.5.
            Dimension ppSize = preferredLayoutSize(parent);
            // scaling factors
            double wf = 1.0 * parent.getWidth() / ppSize.width;
            double hf = 1.0 * parent.getHeight() / ppSize.height;

            int[] w = new int[ncols];
            int[] h = new int[nrows];

            int compNum;

            for (compNum = 0; compNum < ncomponents; compNum++) {
                int row = compNum / ncols;
                int col = compNum % ncols;
                Component comp = parent.getComponent(compNum);
                Dimension d = comp.getPreferredSize();
                // Each preferred size is scaled before the per-row and per-column maxima are
                // taken. The int cast truncates, so 1.5 × 33 becomes 49.
                d.width = (int)(wf * d.width);
                d.height = (int)(hf * d.height);
                if (h[row] < d.height) {
                    h[row] = d.height;
                }
                if (w[col] < d.width) {
                    w[col] = d.width;
                }
            }
            // Cells are placed column by column, and y restarts at the top inset for each column.
            // x advances by the column width plus hgap.
            int x = insets.left;
            for (int col = 0; col < ncols; col++) {
                int y = insets.top;
                for (int row = 0; row < nrows; row++) {
                    int i = row * ncols + col;
                    // The last row can be partly filled; cells whose index is past the component
                    // count are skipped, but their row height still advances y.
                    if (i < ncomponents) {
                        parent.getComponent(i).setBounds(x, y, w[col], h[row]);
                    }
                    y += h[row] + vgap;
                }
                x += w[col] + hgap;
            }
        }

        
    }

   
    
}
