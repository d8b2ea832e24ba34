/*
 * A manual harness with three check boxes and a button that opens a NavFileChooser built from
 * their current states (history, preview, extract). After the user approves a selection, it prints
 * the path and whether that file exists. A second button exits the program. The Windows look and
 * feel is applied after the frame is assembled; if that fails, the frame keeps the default look.
 */
package com.ti.eps.nav.fileChooser;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class NavFileChooserTest {
    
    private static JFrame frame = new JFrame();

    private static JPanel panel = new JPanel(new FlowLayout());
    private static JPanel optionsPanel =new JPanel(new FlowLayout());
    private static JPanel bPanel = new JPanel (new FlowLayout());
    
    private static JButton showButton = new JButton("Show NavFileChooser");
    private static JButton quit = new JButton("Quit");

    private static JCheckBox historyBox = new JCheckBox("History");
    private static JCheckBox previewBox = new JCheckBox("Preview");
    private static JCheckBox extractBox = new JCheckBox("Extract");


    public static void main(String args[]) {
        // The instance is not kept; all state lives in static fields.
        new NavFileChooserTest();
        
        panel.add(showButton);
        bPanel.add(quit);

        optionsPanel.add(historyBox);
        optionsPanel.add(previewBox);
        optionsPanel.add(extractBox);

        frame.getContentPane().add(optionsPanel, BorderLayout.NORTH);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.getContentPane().add(bPanel, BorderLayout.SOUTH);
        
        frame.pack();

        showButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // The check boxes are read on each click, so a change applies to the next dialog,
                // and every click builds a fresh chooser.
                NavFileChooser nfc = new NavFileChooser(historyBox.isSelected(), previewBox.isSelected(), extractBox.isSelected());
               
                int returnVal = nfc.showOpenDialog(null);
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    // The dialog has closed by now, so NavFileChooser.getSelectedFile passes the
                    // selection through ShortcutParser.convertLnkFile, and the printed path may be
                    // a shortcut's target.
                    File file = nfc.getSelectedFile();
                    System.out.println("Value selected: " + file.getAbsolutePath());
                    if (file.exists()) {
                        System.out.println("file exists");
                    } else {
                    	System.out.println("file does not exist");
                    }
                }
            }
        });

        quit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                System.exit(0);
            }
        });
        
        try {
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
            // Components created before the look-and-feel change keep their old UI unless the tree
            // is updated.
            SwingUtilities.updateComponentTreeUI(frame);
        } catch (Exception e) {}
        
        frame.show();
    }
}
