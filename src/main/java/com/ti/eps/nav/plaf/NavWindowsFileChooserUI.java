package com.ti.eps.nav.plaf;

import com.ti.eps.nav.NavConstants;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * The file chooser UI of <code>NavFileChooser</code>: a chooser with a
 * button that goes to the send history folder, whose file icons come from
 * the chooser's <code>FileSystemView</code>.
 */
public class NavWindowsFileChooserUI extends MetalFileChooserUI {

    /*
     * The button that goes to the send history folder.
     */
    private JButton m_historyButton;

    /*
     * The file view, asking the file system view for icons.
     */
    private FileView m_fileView = new NavFileView();

    /**
     * Creates the UI for a file chooser.
     */
    public static ComponentUI createUI(JComponent c) {
        return new NavWindowsFileChooserUI((JFileChooser) c);
    }

    public NavWindowsFileChooserUI(JFileChooser filechooser) {
        super(filechooser);
    }

    /**
     * Adds the history button, hidden, beside the file list.
     */
    public void installComponents(final JFileChooser fc) {
        super.installComponents(fc);
        m_historyButton = new JButton("History");
        m_historyButton.setToolTipText("Send history");
        m_historyButton.setVisible(false);
        m_historyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fc.setCurrentDirectory(getHistoryDirectory(fc));
            }
        });
        JPanel historyPanel = new JPanel(new BorderLayout());
        historyPanel.add(m_historyButton, BorderLayout.NORTH);
        fc.add(historyPanel, BorderLayout.BEFORE_LINE_BEGINS);
    }

    /**
     * Shows or hides the history button.
     *
     * @param   fc  The file chooser
     * @param   show  <code>true</code> to show the button
     */
    public void showHistoryButton(JFileChooser fc, boolean show) {
        m_historyButton.setVisible(show);
        fc.revalidate();
    }

    /**
     * Returns the send history folder: the one the HistoryDirectory
     * setting names, else My Documents under the user's home, else the
     * chooser's default directory.
     */
    protected File getHistoryDirectory(JFileChooser fc) {
        File dir = new File(System.getProperty(NavConstants.HistoryDirectoryKey,
            new File(System.getProperty("user.home"), NavConstants.DEFAULT_HISTORY_DIR).getPath()));
        return dir.isDirectory() ? dir : fc.getFileSystemView().getDefaultDirectory();
    }

    public FileView getFileView(JFileChooser fc) {
        return m_fileView;
    }

    /**
     * A file view whose icons come from the chooser's file system view.
     */
    protected class NavFileView extends BasicFileView {

        public Icon getIcon(File f) {
            Icon icon = getCachedIcon(f);
            if (icon != null) {
                return icon;
            }
            if (f != null) {
                icon = getFileChooser().getFileSystemView().getSystemIcon(f);
            }
            if (icon == null) {
                icon = super.getIcon(f);
            }
            cacheIcon(f, icon);
            return icon;
        }
    }
}
