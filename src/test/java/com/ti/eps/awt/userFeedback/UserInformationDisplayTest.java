/*
 * Tests that the shared user-information display passes an ErrorInformation to each action
 * registered for the kinds of message it shows. Every recorder appends one line to m_got, so the
 * list keeps the order in which the actions fired. The expected list shows three cases. A severe
 * message reaches the status, notification and alert actions in that order. A warning reaches
 * status and notification, and a status message reaches status only. When no title is passed, the
 * default title set beforehand is used.
 */
package com.ti.eps.awt.userFeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

import org.junit.Test;

public class UserInformationDisplayTest
{
    /**
     * Shared by all three recorders, so its order shows which action ran first for each message.
     */
    private final List<String> m_got = new ArrayList<String>();

    private AbstractAction recorder(final String kind)
    {
        return new AbstractAction() {
            public void actionPerformed(ActionEvent e)
            {
                // The event source is the message's ErrorInformation, not a Swing component, so
                // the cast relies on the display setting it that way.
                ErrorInformation info = (ErrorInformation)e.getSource();
                m_got.add(kind + " " + info.getMessage() + " / " + info.getTitle() + " / " + info.getLevel());
            }
        };
    }

    @Test
    public void registeredActionsGetTheErrorInformation()
    {
        UserInformationDisplayInterface display = UserInformationDisplay.getUserInformationDisplay();
        // The same instance comes back on every call, so actions added here stay registered for
        // any later use in the same JVM.
        assertSame(display, UserInformationDisplay.getUserInformationDisplay());
        display.addStatusAction(recorder("status"));
        display.addNotificationAction(recorder("notice"));
        display.addAlertAction(recorder("alert"));
        display.setDefaultTitle("App");

        display.displaySevere("disk full");
        // The explicit title "Power" replaces the default "App"; the expected lines show App only
        // where no title was given.
        display.displayWarning("battery low", "Power");
        display.displayStatus("ready");

        assertEquals(Arrays.asList(
            "status disk full / App / 0", "notice disk full / App / 0", "alert disk full / App / 0",
            "status battery low / Power / 0", "notice battery low / Power / 0",
            "status ready / App / 0"), m_got);
    }
}
