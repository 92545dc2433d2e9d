/*
 * Downloads article images through the local site and checks their size after ArticleImage scales
 * them to fit its box at the screen density. One image needs shrinking and one already fits.
 */
package com.pelvenex.npi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import com.pelvenex.npi.image.ArticleImage;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * An article image downloaded and scaled to fit 170 x 164 dp.
 */
public class ImageTest extends AppTestBase {

	@Test
	@Config(qualifiers = "xhdpi")
	@SuppressWarnings("deprecation")
	public void scalesToFitBoxAtScreenDensity() throws Exception {
		ArticleImage image = new ArticleImage();
		// getBitmap is read straight after this call, so the test relies on loadBitmap finishing
		// the download before it returns.
		image.loadBitmap("http://news.example/images/utrecht.png");

		// 400 x 200 px into 340 x 328 px (density 2) keeps the ratio: 340 x 170.
		Bitmap bitmap = image.getBitmap();
		assertEquals(340, bitmap.getWidth());
		assertEquals(170, bitmap.getHeight());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void keepsImageThatFitsBoxAlready() throws Exception {
		// 170 x 100 px fits the 170 x 164 px box (density 1) as it is.
		ImageIO.write(new BufferedImage(170, 100, BufferedImage.TYPE_INT_RGB), "png", site.resolve("images/fits.png").toFile());
		ArticleImage image = new ArticleImage();
		image.loadBitmap("http://news.example/images/fits.png");

		assertEquals(170, image.getBitmap().getWidth());
		// An image that already fits keeps its bitmap usable, not recycled.
		assertFalse(image.getBitmap().isRecycled());
	}
}
