/*
 * Builds the image editor demo frame and shows it: main hands createFrame to the event dispatch
 * thread so every Swing component is created and shown there. createFrame sets up, in order, a
 * profile manager whose files sit under the user's home directory, the user information display,
 * whose alerts appear as warning dialogs, an ImageEditor given that manager and display, and an
 * undo manager that records the editor's edits and that the Undo and Redo buttons drive.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.undoRedo.ExtendedUndoManager;
import com.ti.eps.awt.userFeedback.ErrorInformation;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.ProfileManagerInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows an ImageEditor with every tool in a frame, set up as a host
 * program does: a profile manager, a user information display whose alerts
 * are shown in a message box, and Undo/Redo buttons.
 */
public class ImageEditorExample
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createFrame().setVisible(true);
            }
        });
    }

    static JFrame createFrame()
    {
        final JFrame frame = new JFrame("Image Editor");

        // Both profile files live in the hidden folder ".imageEditorExample" of the user's home
        // directory: the user file first, then the default file.
        File dir = new File(System.getProperty("user.home"), ".imageEditorExample");
        ProfileManagerInterface pmgr = ProfileManager.createInstance(
            new File(dir, "user.properties").getPath(), new File(dir, "default.properties").getPath());

        UserInformationDisplayInterface uid = UserInformationDisplay.getUserInformationDisplay();
        // Messages with no title of their own get the frame's title, "Image Editor".
        uid.setDefaultTitle(frame.getTitle());
        uid.addAlertAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The cast assumes the display fires its alert actions with the ErrorInformation
                // as the event source; any other source type throws ClassCastException here.
                ErrorInformation info = (ErrorInformation)e.getSource();
                JOptionPane.showMessageDialog(frame, info.getMessage(), info.getTitle(),
                    JOptionPane.WARNING_MESSAGE);
            }
        });

        // every tool bit, from CORRECT_HOT_SPOT_TOOL up to IMAGE_BROWSE_TOOL
        ImageEditor editor = new ImageEditor(ImageEditorTools.IMAGE_BROWSE_TOOL * 2 - 1, pmgr, uid);

        final ExtendedUndoManager undoManager = new ExtendedUndoManager();
        // The undo manager is registered before the buttons exist, so every edit the editor
        // reports can be undone or redone.
        editor.addUndoableEditListener(undoManager);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(new JButton(new AbstractAction("Undo") {
            public void actionPerformed(ActionEvent e) {
                // The canUndo and canRedo checks make a click with nothing to undo or redo do
                // nothing.
                if (undoManager.canUndo()) undoManager.undo();
            }
        }));
        buttons.add(new JButton(new AbstractAction("Redo") {
            public void actionPerformed(ActionEvent e) {
                if (undoManager.canRedo()) undoManager.redo();
            }
        }));

        frame.getContentPane().add(buttons, BorderLayout.NORTH);
        frame.getContentPane().add(editor, BorderLayout.CENTER);
        // Closing the frame ends the whole program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(700, 480);
        return frame;
    }
}
