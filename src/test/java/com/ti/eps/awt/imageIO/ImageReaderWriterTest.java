/*
 * Checks that ImageReaderWriter recognises TI calculator picture files in two header forms and
 * reads them as 96x63 images with the right dark pixels. It also checks that unreadable content or
 * a non-picture entry reads as null, and that images are written by MIME type. The picture helper
 * builds the TI bytes these read tests use.
 */
package com.ti.eps.awt.imageIO;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ImageReaderWriterTest
{
	/** A TI picture file with the given dark pixels (x, y pairs) */
	static byte[] picture(String signature, int headerLength, int... dark)
	{
		// The buffer holds the signature and header, an entry header of headerLength bytes, then
		// 756 bitmap bytes (96 * 63 / 8) and two trailing bytes.
		byte[] b = new byte[61 + headerLength + 756 + 2];
		System.arraycopy(signature.getBytes(StandardCharsets.ISO_8859_1), 0, b, 0, 8);
		b[8] = 0x1A;
		b[9] = 0x0A;
		b[ImageReaderWriter.TI83_ENTRY_OFFSET] = (byte)headerLength;
		b[ImageReaderWriter.TI83_ENTRY_OFFSET + 4] = ImageReaderWriter.TI83_PICTURE_TYPE;
		b[59 + headerLength] = (byte)0xF4;
		// Together with 0xF4, these two bytes form the little-endian length 0x02F4 = 756, placed
		// just before the bitmap.
		b[60 + headerLength] = 2;
		for (int i = 0; i < dark.length; i += 2)
		{
			// Each row is 12 bytes wide and the leftmost pixel is the high bit: pixel (10, 5) sets
			// mask 0x80 >> 2 = 0x20 in bitmap byte 5 * 12 + 1.
			b[61 + headerLength + dark[i + 1] * 12 + dark[i] / 8] |= 0x80 >> (dark[i] % 8);
		}
		return b;
	}

	@Test
	public void tiPicturesReadAs96x63WithTheirDarkPixels() throws Exception
	{
		int[] dark = {0, 0, 10, 5, 95, 62};
		Object[][] forms = {{"**TI83F*", 13, ".8xi"}, {"**TI83**", 11, ".83i"}};
		for (Object[] form : forms)
		{
			File f = File.createTempFile("pic", (String)form[2]);
			f.deleteOnExit();
			Files.write(f.toPath(), picture((String)form[0], (Integer)form[1], dark));

			assertTrue(ImageReaderWriter.isAbleToRead(f));
			BufferedImage img = (BufferedImage)ImageReaderWriter.read(f);
			assertEquals(96, img.getWidth());
			assertEquals(63, img.getHeight());
			int count = 0;
			for (int y = 0; y < 63; y++)
			{
				for (int x = 0; x < 96; x++)
				{
					// Alpha is masked off so that only pure black counts as dark.
					if ((img.getRGB(x, y) & 0xFFFFFF) == 0) count++;
				}
			}
			assertEquals(3, count);
			for (int i = 0; i < dark.length; i += 2)
			{
				assertEquals(0, img.getRGB(dark[i], dark[i + 1]) & 0xFFFFFF);
			}
		}
	}

	@Test
	public void unknownContentReadsAsNull() throws Exception
	{
		File f = File.createTempFile("text", ".png");
		f.deleteOnExit();
		// Text under a .png name is refused, so the extension alone does not make a file readable.
		Files.write(f.toPath(), "plain text".getBytes());
		assertFalse(ImageReaderWriter.isAbleToRead(f));
		assertNull(ImageReaderWriter.read(f));

		// a TI file holding another variable type than a picture
		byte[] program = picture("**TI83F*", 13);
		// Changing the type byte to 5 makes the entry a non-picture variable, so reading it from a
		// stream yields null.
		program[ImageReaderWriter.TI83_ENTRY_OFFSET + 4] = 5;
		assertNull(ImageReaderWriter.read(new ByteArrayInputStream(program)));
	}

	@Test
	public void bmpWriteReadsBackTheSameSize() throws Exception
	{
		File f = File.createTempFile("img", ".bmp");
		f.deleteOnExit();
		// the BMP writer takes no alpha: the image is drawn on RGB first
		Image argb = new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB);
		assertTrue(ImageReaderWriter.write(argb, "image/bmp", f));
		Image img = ImageReaderWriter.read(f);
		assertEquals(30, img.getWidth(null));
		assertEquals(20, img.getHeight(null));

		// An unknown MIME type makes write return false.
		assertFalse(ImageReaderWriter.write(argb, "image/x-unknown", f));
	}
}
