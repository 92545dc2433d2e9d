package com.pelvenex.npi.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Helper for image manipulation.
 */
@Deprecated
public class ImageHelper {

	/**
	 * Tag to identify this class in the Logcat.
	 */
	@SuppressWarnings("unused")
	private static final String TAG = "ImageHelper";

	/**
	 * Only static helpers; not instantiable.
	 */
	private ImageHelper() {
	}

	/**
	 * Scales the given bitmap, without blurring. The ratio is kept while the image is scaled.
	 *
	 * @param bitmap the bitmap to be scaled
	 * @param newWidth the maximum width of the image
	 * @param newHeight the maximum height of the image
	 * @return the scaled bitmap
	 */
	public static Bitmap createScaledBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		// Calculate scale factor.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The smaller factor makes the whole image fit. For example, 800x400 into 340x328 gives
		// min(0.425, 0.82) = 0.425, so 340x170. Factors above 1 enlarge small images.
		float scale = Math.min((float) newWidth / width, (float) newHeight / height);

		// Create matrix for scaling without blurring or artifacts.
		Matrix m = new Matrix();
		// The false filter flag in createBitmap samples without smoothing.
		m.setScale(scale, scale);

		// Create the scaled bitmap.
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);

		return scaledBitmap;
	}
}
