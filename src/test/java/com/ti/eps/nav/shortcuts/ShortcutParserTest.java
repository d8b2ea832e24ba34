/*
 * Tests that a Windows .lnk shortcut resolves to its target folder, both through ShortcutParser
 * and when it is given to a file chooser as the current folder. The helper writes the smallest
 * shortcut that carries only a local base path: a fixed 76-byte header with the location-info
 * flag, then a 28-byte location block, the path and two zero bytes.
 */
package com.ti.eps.nav.shortcuts;

import static org.junit.Assert.*;

import com.ti.eps.nav.fileChooser.NavFileChooser;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShortcutParserTest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /** A shortcut with only a local base path: header, then file location info. */
    static byte[] lnk(String target) {
        // Uses the platform's default charset, so the path bytes match what the parser reads only
        // for characters that charset can encode.
        byte[] path = target.getBytes();
        // For a 10-byte path this is 76 + 28 + 10 + 2 = 116 bytes; bytes not written stay zero.
        ByteBuffer b = ByteBuffer.allocate(76 + 28 + path.length + 2).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x4C).position(20);
        b.putInt(2).position(76);                    // flags: has file location info
        // Seven ints fill the 28-byte location header: the block's size (40 for a 10-byte path),
        // the header size, flags, and an unused offset of 0.
        b.putInt(b.capacity() - 76).putInt(28).putInt(1).putInt(0);
        // The path starts right after the header at 28; the suffix offset 28 + 10 + 1 = 39 points
        // past the path's zero terminator at a second zero, giving an empty suffix.
        b.putInt(28).putInt(0).putInt(28 + path.length + 1);
        b.put(path);
        return b.array();
    }

    @Test
    public void lnkFileResolvesToItsTarget() throws Exception {
        File target = m_tmp.newFolder("target");
        File link = m_tmp.newFile("target.lnk");
        Files.write(link.toPath(), lnk(target.getPath()));
        assertEquals(target, ShortcutParser.convertLnkFile(link));
        NavFileChooser fc = new NavFileChooser(false, false, false);
        // Setting the shortcut as the current folder should open its target instead.
        fc.setCurrentDirectory(link);
        assertEquals(target, fc.getCurrentDirectory());
    }
}
