package com.ti.eps.nav.shortcuts;

import com.ti.eps.nav.archiveFile.ArchiveFile;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * ShortcutParser This class is used to parse an windows shortcut (.lnk) file and
 * return the full path to that link (resolving relative links).
 */
public class ShortcutParser
{
    /**
     * m_file - file that this object is helping to resolve
     */
    private File m_file;

    /**
     * m_parsed - whether or not it has been parsed(files can take a long time to parse <p/> NOTE: All fields after
     * this have the following behavior<br/>
     * Uninitialized state -> None of these fields are initialized <br/>
     * Parsed State -> parsed and Valid flag is set and field is set(if appropriate) <br/>
     * Failed state -> parsed and invalid <br/>
     * Invalid state -> valid flag is not set and field is invalid
     */
    private boolean m_parsed = false;

    /**
     * m_isLink - valid only after parsed state is setted
     */
    private boolean m_isLink = false;
    /**
     * Strings read from the location table. Each stays empty when its flag bit is clear.
     */
    private String m_basePathLocal = "";
    private String m_basePathNetwork = "";
    private String m_basePathFinal = "";

    /**
     * converLnkFile -- converts a given LNK file into the appropiate file.
     * @param f File to convert
     * @return Converted file
     */
    static public File convertLnkFile(File f) {
        // Any failure, and any file that is not a link, returns the input unchanged.
        try {
            ShortcutParser p = new ShortcutParser(f);
            if (!p.isLink())
                return f;
            return ArchiveFile.createFile(p.getFullPath());
        } catch (Exception e) {
            return f;
        }
    }
    
    /**
     * A file whose resolved path is a directory is wrapped as a ShortcutDirectory. For a non-link
     * the resolved path is the file's own, so a plain directory is wrapped too.
     */
    static public File augmentLnkFile(File f) {
        File augmented = f;
        ShortcutParser sp = new ShortcutParser(f);
        if (sp.isDirectory())
            augmented = new ShortcutDirectory (f.getAbsolutePath());
        return augmented;
    }

    /**
     * ShortcutParser
     *
     * @param f -
     *          File to parse
     */
    public ShortcutParser(File f)
    {
        m_file = f;
    }

    /**
     * parse
     */
    public void parse()
    {
        // happens only once
        if (m_parsed)
            return;

        // Set before reading, so a failed or non-link parse is never retried and leaves m_isLink
        // false.
        m_parsed = true;

        int extIndex = m_file.getName().lastIndexOf(".");

        if (extIndex == -1)
        {
            return;
        }
        // Only names ending in ".lnk", in any case, are read. Anything else stays a non-link.
        if (m_file.getName().substring(extIndex).compareToIgnoreCase(".lnk") != 0)
        {
            return;
        }
        InputStream is = null;
        try
        {
            // for some reason we have to parse part of the file by hand to get to the next part
            int flags = 0;
            is = new ArchiveInputStream(m_file);
            LittleEndianDataInputStream in = new LittleEndianDataInputStream(is);

            // All multibyte values in the file are little-endian. The fixed header read here is 19
            // ints (76 bytes), and the flags word is the sixth.
            in.readInt(); // magic header value

            in.readInt(); // magic CLSID Part 1
            in.readInt(); // magic CLSID Part 2
            in.readInt(); // magic CLSID Part 3
            in.readInt(); // magic CLSID Part 4

            flags = in.readInt();// flags

            in.readInt();// time1
            in.readInt();// time2
            in.readInt();// time3

            in.readInt(); // magic unknown
            in.readInt(); // magic unknown
            in.readInt(); // magic unknown
            in.readInt(); // magic unknown
            in.readInt(); // magic unknown
            in.readInt(); // magic unknown
            in.readInt(); // magic unknown
            in.readInt(); // magic unknown
            in.readInt(); // magic unknown
            in.readInt(); // magic unknown

            // need to skip this chunk if the 1 flag is set
            if ((flags & 1) == 1)
            {
                // variable
                int itemIdListSize = in.readUnsignedShort();
                // Bit 0 means an item ID list follows, prefixed by its 16-bit length. The list is
                // skipped byte by byte.
                for (int i = 0; i < itemIdListSize; i++)
                {
                    in.readByte();
                }
            }

            // fliOffset counts bytes consumed since the start of the location table, because the
            // offsets stored in the table are relative to that start. After the seven header ints
            // it is 28, so an offBasePath of 28 means the path follows immediately.
            int fliOffset = 0;
            if ((flags & (1 << 1)) == (1 << 1))
            {
                // table size
                int tableSize = in.readInt();
                fliOffset += 4;
                // header size
                in.readInt();
                fliOffset += 4;
                int flFlags = in.readInt();
                fliOffset += 4;
                // volume table offset
                in.readInt();
                fliOffset += 4;
                int offBasePath = in.readInt();
                fliOffset += 4;
                int offNetworkVol = in.readInt();
                fliOffset += 4;
                int offFinalPathname = in.readInt();
                fliOffset += 4;

                // Each path is a null-terminated byte string inside the table, so tableSize bounds
                // any one of them. The buffer is reused for all three paths.
                byte[] buffer = new byte[tableSize]; // the paths lie inside the table
                int index;
                int ch;
                // test for a local path
                if ((flFlags & 1) == 1)
                {
                    // If the target offset lies behind the current position, the count is negative
                    // and nothing is skipped.
                    int bytesToBasePathLocal = offBasePath - fliOffset;
                    for (int i = 0; i < bytesToBasePathLocal; i++)
                    {
                        in.readByte();
                        fliOffset++;
                    }
                    index = 0;
                    while ((ch = in.readByte()) != 0)
                    {
                        buffer[index++] = (byte) ch;
                        fliOffset++;
                    }
                    fliOffset++;
                    buffer[index] = 0;
                    m_basePathLocal = new String(buffer, 0, index);
                }

                // test for a network path
                if ((flFlags & (1 << 1)) == (1 << 1))
                {
                    // The share name starts 20 bytes into the network volume record.
                    final int OFF_NET_SHARE_NAME = 20;
                    final int bytesToBasePathNetwork = offNetworkVol + OFF_NET_SHARE_NAME - fliOffset;
                    for (int i = 0; i < bytesToBasePathNetwork; i++)
                    {
                        in.readByte();
                        fliOffset++;
                    }
                    index = 0;
                    while ((ch = in.readByte()) != 0)
                    {
                        buffer[index++] = (byte) ch;
                        fliOffset++;
                    }
                    fliOffset++;
                    buffer[index] = 0;
                    m_basePathNetwork = new String(buffer, 0, index);
                }
                
                // grab the base path clips
                {
                    // Measured from wherever the earlier path reads stopped, so those reads must
                    // keep fliOffset exact.
                    final int bytesToBasePathFinal = offFinalPathname - fliOffset;
                    for (int i = 0; i < bytesToBasePathFinal; i++)
                    {
                        in.readByte();
                        fliOffset++;
                    }
                    index = 0;
                    while ((ch = in.readByte()) != 0)
                    {
                        buffer[index++] = (byte) ch;
                        fliOffset++;
                    }
                    fliOffset++;
                    buffer[index] = 0;
                    // measure is a special case, this code just strips off the leading non-character
                    int start = (buffer[0] != 0) ? 0 : 1;
                    m_basePathFinal = new String(buffer, start, index);
                }
            }

            // Only bit 1, the location table, marks a usable link. This line runs only if every
            // read above succeeded; any error, such as reaching the end of a short file, is
            // swallowed below.
            m_isLink = (flags & (1 << 1)) == (1 << 1);
        } catch (Throwable t)
        {
        } finally
        {
            // The stream is closed whether parsing succeeded or failed, and errors from closing
            // are ignored.
            try
            {
                if (is != null) is.close();
            } catch (IOException e)
            {
            }
        }
    }

    /**
     * getFullPath
     *
     * @return Base path
     */
    public String getFullPath()
    {
        parse();
        // A local path is returned whole. Otherwise the share and final path are joined with a
        // backslash: \\srv\docs and a.txt give \\srv\docs\a.txt. A non-link yields the file's own
        // absolute path.
        if (isLink())
        {
            // local path comes first
            if (m_basePathLocal.equals(""))
            {
                return m_basePathNetwork + "\\" + m_basePathFinal;
            }
            return m_basePathLocal;
        }
        return m_file.getAbsolutePath();
    }

    /**
     * isLink
     *
     * @return boolean
     */
    public boolean isLink()
    {
        parse();
        return m_isLink;
    }

    /**
     * notBroken Test to see if the link is no longer valid it a very simple check be testing to see if
     * the destination file exists
     *
     * @return boolean
     */
    public boolean notBroken()
    {
        return new File(getFullPath()).exists();
    }

    /**
     * isDirectory
     *
     * @return boolean
     */
    public boolean isDirectory()
    {
        return new File(getFullPath()).isDirectory();
    }


    /**
     * Swaps DataInputStream's big-endian order for the int, long, short and char reads. Bytes 01
     * 02 03 04 read as 0x04030201 here.
     */
    class LittleEndianDataInputStream implements DataInput
    {
        DataInputStream m_stream;

        public LittleEndianDataInputStream(InputStream is)
        {
            m_stream = new DataInputStream(is);
        }

        public byte readByte()
                throws IOException
        {
            return m_stream.readByte();
        }

        public char readChar()
                throws IOException
        {
            int di = m_stream.readChar();
            final int c1 = (di << 8) & 0x0000ff00;
            final int c2 = (di >> 8) & 0x000000ff;
            char ret = (char) (c1 | c2);
            return ret;
        }

        public double readDouble()
                throws IOException
        {
            return m_stream.readDouble();
        }

        public float readFloat()
                throws IOException
        {
            return m_stream.readFloat();
        }

        public void readFully(byte[] buffer)
                throws IOException
        {
            m_stream.readFully(buffer);
        }

        public void readFully(byte[] buffer, int off, int len)
                throws IOException
        {
            m_stream.readFully(buffer, off, len);
        }

        public int readInt()
                throws IOException
        {
            int di = m_stream.readInt();
            // Each byte is moved to its mirrored position and masked, so sign extension from >>
            // cannot reach the upper bytes.
            final int c1 = (di << 24) & 0xff000000;
            final int c2 = (di << 8) & 0x00ff0000;
            final int c3 = (di >> 8) & 0x0000ff00;
            final int c4 = (di >> 24) & 0x000000ff;
            int ret = c1 | c2 | c3 | c4;
            return ret;
        }

        public String readLine()
                throws IOException
        {
            return m_stream.readLine();
        }

        public long readLong()
                throws IOException
        {
            long di = m_stream.readLong();
            final long c1 = (di << 56) & 0xff00000000000000L;
            final long c2 = (di << 40) & 0x00ff000000000000L;
            final long c3 = (di << 24) & 0x0000ff0000000000L;
            final long c4 = (di << 8) & 0x000000ff00000000L;
            final long c5 = (di >> 8) & 0x00000000ff000000L;
            final long c6 = (di >> 24) & 0x0000000000ff0000L;
            final long c7 = (di >> 40) & 0x000000000000ff00L;
            final long c8 = (di >> 56) & 0x00000000000000ffL;
            long ret = c1 | c2 | c3 | c4 | c5 | c6 | c7 | c8;
            return ret;
        }

        public short readShort()
                throws IOException
        {
            short di = m_stream.readShort();
            final short c1 = (short) ((di << 8) & 0xff00);
            final short c2 = (short) ((di >> 8) & 0x00ff);
            short ret = (short) (c1 | c2);
            return ret;
        }

        public String readUTF()
                throws IOException
        {
            return m_stream.readUTF();
        }

        public int readUnsignedByte()
                throws IOException
        {
            return m_stream.readUnsignedByte();
        }

        public int readUnsignedShort()
                throws IOException
        {
            // Bytes 34 12 give 0x1234.
            int di = m_stream.readUnsignedShort();
            final int c1 = (di << 8) & 0x0000ff00;
            final int c2 = (di >> 8) & 0x000000ff;
            int ret = c1 | c2;
            return ret;
        }

        public int skipBytes(int n)
                throws IOException
        {
            return m_stream.skipBytes(n);
        }

        public boolean readBoolean()
                throws IOException
        {
            return m_stream.readBoolean();
        }
    }

}
