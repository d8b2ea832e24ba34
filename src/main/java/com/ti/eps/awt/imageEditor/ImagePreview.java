/*
 * Swing component that paints a reduced copy of an image centred in its area. Each preferred-size
 * change also sets a thumbnail bound 10 pixels smaller on each side. setImage caches the image and
 * clears any old thumbnail. The first paint after that builds the thumbnail through loadImage, by
 * passing the bound to a BoundedSizeFilter.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageFilters.BoundedSizeFilter;
import com.ti.eps.awt.imageFilters.FilterUtilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ImagePreview extends JComponent {

    ImageIcon m_thumbnail = null;
    Image m_image = null;

    static final int DEFAULT_PREVIEW_WIDTH = 200;
    static final int DEFAULT_PREVIEW_HEIGHT = 200;

    protected int m_previewWidth = 0;
    protected int m_previewHeight = 0;
    protected int m_maxWidth = 0;
    protected int m_maxHeight = 0;

    public ImagePreview() {
        setPreferredSize(new Dimension(DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT));
    }

    public ImagePreview(Image image, int width, int height) {
        setPreferredSize(new Dimension(width, height));
        setImage(image);
    }

    public ImagePreview(int width, int height) {
        setPreferredSize(new Dimension(width, height));
    }

    public void setPreferredSize(int width, int height) {
        setPreferredSize(new Dimension(width, height));
    }

    @Override
    public void setPreferredSize(Dimension d)
    {
        super.setPreferredSize(d);
        m_previewWidth = d.width;
        m_previewHeight = d.height;
        // For the default 200 by 200 size, the thumbnail bound is 190 by 190.
        m_maxWidth = d.width - 10;
        m_maxHeight = d.height - 10;
    }

    public void setImage(Image image) {
        // Compared by identity, so passing the same Image object again keeps the cached thumbnail.
        if (image != m_image) {
            m_image = image;
            m_thumbnail = null;
        }
    }

    public void loadImage() {
        if (m_image == null) return;
        BoundedSizeFilter filter = new BoundedSizeFilter(m_maxWidth, m_maxHeight);
        m_thumbnail = new ImageIcon(FilterUtilities.applyFilter(this, m_image, filter).getDestinationImage());
    }

    @Override
    public void paintComponent(Graphics g) {
        // The thumbnail is built lazily. It stays null while no image is set, and then nothing is
        // painted.
        if (m_thumbnail == null) loadImage();
        if (m_thumbnail != null) {
            // Centres the icon: a 200-wide component and a 190-wide icon give x = 100 - 95 = 5.
            int x = getWidth()/2 - m_thumbnail.getIconWidth()/2;
            int y = getHeight()/2 - m_thumbnail.getIconHeight()/2;
            // A thumbnail larger than the component is pinned to the top instead of going
            // negative. Its left edge is held at least 5 pixels in.
            if (y < 0) y = 0;
            if (x < 5) x = 5;
            m_thumbnail.paintIcon(this, g, x, y);
        }
    }
}
