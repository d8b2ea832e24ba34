package com.ti.eps.awt.imageIO;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ImageIcon;

/**
 * Reads and writes images.  The format of an image read is found from
 * its content: the formats of ImageIO (gif, png, bmp, jpeg) and TI-83 Plus
 * pictures (.8xi, and the TI-83 form .83i), read as 96 x 63 black and
 * white images.
 */
public class ImageReaderWriter
{
	/** The start of the signature of TI-83 (**TI83**) and TI-83 Plus (**TI83F*) files */
	protected static final String TI83_SIGNATURE = "**TI83";

	/** Offset of the variable entry: signature, 3 bytes, comment, data length */
	protected static final int TI83_ENTRY_OFFSET = 55;

	/** Variable type of a picture */
	protected static final int TI83_PICTURE_TYPE = 7;

	protected static final int TI83_PICTURE_WIDTH = 96;

	protected static final int TI83_PICTURE_HEIGHT = 63;

	/**
	 * Read an image and close the stream.
	 * @param in the image content
	 * @return the image, or null if the format is unknown
	 */
	public static Image read(InputStream in) throws IOException
	{
		BufferedInputStream bin = new BufferedInputStream(in);
		try
		{
			bin.mark(TI83_SIGNATURE.length());
			byte[] signature = bin.readNBytes(TI83_SIGNATURE.length());
			bin.reset();

			if (isTI83Signature(signature))
			{
				return readTI83Picture(bin.readAllBytes());
			}
			return ImageIO.read(bin);
		}
		finally
		{
			bin.close();
		}
	}

	/**
	 * Read an image file.
	 * @return the image, or null if the format is unknown
	 */
	public static Image read(File file) throws IOException
	{
		return read(new FileInputStream(file));
	}

	/**
	 * Whether the file holds an image of a format that can be read.
	 */
	public static boolean isAbleToRead(File file)
	{
		try
		{
			ImageInputStream in = ImageIO.createImageInputStream(file);
			try
			{
				byte[] signature = new byte[TI83_SIGNATURE.length()];
				in.read(signature);
				in.seek(0);
				return isTI83Signature(signature) || ImageIO.getImageReaders(in).hasNext();
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Write an image.
	 * @param image the image
	 * @param mimeType the format, e.g. "image/bmp"
	 * @param file the file written
	 * @return false if there is no writer for the format
	 */
	public static boolean write(Image image, String mimeType, File file) throws IOException
	{
		// wait until the image is loaded, then draw it on
		// an RGB image, which every writer takes
		image = new ImageIcon(image).getImage();

		BufferedImage rgb = new BufferedImage(image.getWidth(null), image.getHeight(null),
		                                      BufferedImage.TYPE_INT_RGB);
		Graphics g = rgb.getGraphics();
		g.drawImage(image, 0, 0, Color.white, null);
		g.dispose();

		return ImageIO.write(rgb, mimeType.substring(mimeType.indexOf('/') + 1), file);
	}

	protected static boolean isTI83Signature(byte[] signature)
	{
		return new String(signature, StandardCharsets.ISO_8859_1).equals(TI83_SIGNATURE);
	}

	/**
	 * Make an image from a TI-83 Plus picture file.
	 * @param file the file's bytes
	 * @return the picture, or null if the file holds another variable type
	 */
	protected static Image readTI83Picture(byte[] file)
	{
		// variable entry: header length, data length, type, name..., data length again
		int headerLength = (file[TI83_ENTRY_OFFSET] & 0xFF) | ((file[TI83_ENTRY_OFFSET + 1] & 0xFF) << 8);

		if (file[TI83_ENTRY_OFFSET + 4] != TI83_PICTURE_TYPE)
		{
			return null;
		}

		// the picture data follows its 2-byte size: rows of 12 bytes,
		// leftmost pixel in the high bit, 1 for a dark pixel
		int start = TI83_ENTRY_OFFSET + 2 + headerLength + 2 + 2;

		BufferedImage image = new BufferedImage(TI83_PICTURE_WIDTH, TI83_PICTURE_HEIGHT,
		                                        BufferedImage.TYPE_BYTE_BINARY);
		byte[] pixels = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();

		// the image's palette is 0 black, 1 white
		for (int i = 0; i < pixels.length; i++)
		{
			pixels[i] = (byte)~file[start + i];
		}
		return image;
	}
}
