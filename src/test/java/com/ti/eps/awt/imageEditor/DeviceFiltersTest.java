/*
 * Checks how a device view turns a source image into what a device screen shows. The image is
 * either scaled to fit or scaled to fill and then cropped, and the result is reduced to the
 * screen's two colours. The test also checks that scalePoint and unscalePoint map the source
 * centre to the output centre and back. It checks that asking for a zoomed icon under an unknown
 * key gives null.
 */
package com.ti.eps.awt.imageEditor;

import static org.junit.Assert.*;

import com.ti.eps.device.DeviceFactory;
import com.ti.eps.device.ScreenSettings;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DeviceFiltersTest
{
	@Test
	public void deviceViewScalesOrCropsToTheScreenInTwoColors()
	{
		// 200 x 50, dark left half, light right half
		BufferedImage wide = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = wide.getGraphics();
		g.setColor(Color.white);
		g.fillRect(100, 0, 100, 50);
		g.dispose();

		// the TI-83 Plus screen, 96 x 64, is shown doubled
		ScreenSettings screen = DeviceFactory.getDeviceSettings(0).getScreenSettings();
		DeviceImageView view = new DeviceImageView(null, new ImageEditorDocument(),
			new DeviceViewSettings(DeviceFactory.getDeviceSettings(0)));

		// Each row holds a filter type, the expected width and the expected height. The 200 by 50
		// source goes into 192 by 128. Plain scaling fits the width with a factor of 0.96, giving
		// 192 by 48. Scale-and-crop fills the height with a factor of 2.56, making the image 512
		// wide, and crops that to 192.
		int[][] sizes = {{ImageEditorTools.IMAGE_FILTER_SCALE, 192, 48},
		                 {ImageEditorTools.IMAGE_FILTER_SCALE_CROP, 192, 128}};
		for (int[] size : sizes)
		{
			view.setFilterType(size[0]);
			BufferedImage img = (BufferedImage)view.filterImage(wide);
			assertEquals(size[1], img.getWidth());
			assertEquals(size[2], img.getHeight());

			// the source center shows at the image center, and a click there maps back
			Point center = new Point(size[1] / 2, size[2] / 2);
			// The centre (100, 25) becomes (96, 24) when scaled and (96, 64) when cropped, so the
			// crop keeps the middle of the image.
			assertEquals(center, view.scalePoint(new Point(100, 25)));
			assertEquals(new Point(100, 25), view.unscalePoint(center));

			int fg = screen.getForegroundColor().getRGB();
			int bg = screen.getBackgroundColor().getRGB();
			// A new TYPE_INT_RGB image starts black, so the unpainted left half maps to the
			// foreground colour and the white half maps to the background. The probes sit 10
			// pixels in from each side, on the centre row.
			assertEquals(fg, img.getRGB(10, center.y));
			assertEquals(bg, img.getRGB(size[1] - 10, center.y));
			// No in-between shade survives: each output pixel must be one of the two screen
			// colours.
			for (int y = 0; y < img.getHeight(); y++)
			{
				for (int x = 0; x < img.getWidth(); x++)
				{
					int rgb = img.getRGB(x, y);
					assertTrue(rgb == fg || rgb == bg);
				}
			}
		}
	}

	@Test
	public void aZoomedIconForAKeyWithNoIconIsNull()
	{
		DeviceViewSettings settings = new DeviceViewSettings(DeviceFactory.getDeviceSettings(0));
		assertNull(settings.getIcon("NoSuchIcon", 2f));
	}
}
