/*
 * Tests DefaultProfileManager's settings, defaults and failures. A read falls back to the shared
 * defaults file when the user config lacks a value. Set values are written to the user config and
 * read again by a new instance. A value marked session-only is not read back, so the caller's
 * fallback wins. The failure test points both paths at a directory and records the level of each
 * error call.
 */
package com.ti.eps.util.profiles;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultProfileManagerTest {

    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    @Test
    public void settingsOutliveTheInstanceUnlessSessionOnly() throws Exception {
        File defaults = m_dir.newFile("default");
        FileWriter w = new FileWriter(defaults);
        // The defaults file uses key=value lines; only ResourceDir is given.
        w.write("ResourceDir=/shared\n");
        w.close();
        // The config is in a folder that does not exist yet.
        String config = new File(m_dir.getRoot(), "user/config").getPath();

        DefaultProfileManager pm = new DefaultProfileManager(config, defaults.getPath());
        // Nothing is in the user config yet, so the value comes from the defaults file.
        assertEquals("/shared", pm.getProperty(UserProperty.ResourceDir));
        pm.setProperty(UserProperty.ResourceDir, "/mine");
        // as ImageEditor does after picking an image
        pm.setProperty(UserProperty.SessionResourceDir, "/now");
        pm.setSessionProperty(UserProperty.SessionResourceDir, true);
        // The second argument is the fallback; it is unused here because the session value is set
        // in this instance.
        assertEquals("/now", pm.getProperty(UserProperty.SessionResourceDir, "/mine"));

        // A new instance reads the config from disk, so it shows only what was saved there.
        pm = new DefaultProfileManager(config, defaults.getPath());
        assertEquals("/mine", pm.getProperty(UserProperty.ResourceDir));
        // The session-only value was not kept, so the fallback, the saved ResourceDir, is
        // returned.
        assertEquals("/mine", pm.getProperty(UserProperty.SessionResourceDir,
            pm.getProperty(UserProperty.ResourceDir)));
    }

    @Test
    public void readAndWriteFailuresGoToError() {
        final List levels = new ArrayList();
        String dir = m_dir.getRoot().getPath();
        // Both paths name a directory, so reading either as a file fails; the override keeps the
        // normal handling and records each level.
        DefaultProfileManager pm = new DefaultProfileManager(dir, dir) {
            protected void error(Level level, String message, String logMessage) {
                super.error(level, message, logMessage);
                levels.add(level);
            }
        };
        // Both failed reads happen during construction, before pm is assigned, giving two calls.
        assertEquals(2, levels.size());
        pm.setProperty(UserProperty.ResourceDir, "/mine");
        // Saving to a directory fails as well, adding a third call at WARNING.
        assertEquals(3, levels.size());
        assertEquals(Level.WARNING, levels.get(2));
    }
}
