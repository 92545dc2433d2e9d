package com.pelvenex.npi.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelvenex.npi.FeedReaderApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * Downloads one image and keeps a copy scaled to fit a 170 x 164 dp box.
 */
@Deprecated
public class ArticleImage {

    /**
     * Tag to identify this class in the Logcat.
     */
    private static final String TAG = "ArticleImage";
    private static final float phoneWidthDp = 170.0f;
    private static final float phoneHeightDp = 164.0f;
    private Bitmap bitmap;

    public void loadBitmap(String imageUrl) throws MalformedURLException, IOException {
        // Load the image from the given URL.
        Bitmap largeBitmap = loadImageFromUrl(imageUrl);

        // Scale the image to fit within the phone image size.
        DisplayMetrics metrics = FeedReaderApp.getDisplayMetrics();
        // Converts dp to pixels by display density, truncated. For example, at density 2.0 the box
        // is 340 x 328 px.
        int resizeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, phoneWidthDp, metrics);
        int resizeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, phoneHeightDp, metrics);
        // The aspect ratio is kept, so one side may be smaller than the box. If the data is not a
        // decodable image, decodeStream returns null and scaling throws.
        bitmap = ImageHelper.createScaledBitmap(largeBitmap, resizeWidth, resizeHeight);

        // Recycle unscaled bitmap, unless it already fitted and createBitmap returned it as it is.
        if (bitmap != largeBitmap) {
            largeBitmap.recycle();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        // Does nothing before a bitmap is loaded. The bitmap must not be drawn after this.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Returns the image as a bitmap for an image at the given URL.
     *
     * @param imageUrl
     *            the location of the image
     * @return a bitmap
     * @throws MalformedURLException
     *             if the given image URL is invalid
     * @throws IOException
     *             if no data could be loaded from the given image URL
     */
    private Bitmap loadImageFromUrl(String imageUrl) throws MalformedURLException, IOException {
            // Create the connection within which to download the image.
            HttpURLConnection imageConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // Lets the connection use the HTTP response cache if one is installed.
            imageConnection.setUseCaches(true);

            // Download the image.
            InputStream inputStream = null;
            try {
                    inputStream = imageConnection.getInputStream();

                    // Create bitmap options (removing the use of dithering and some of the scaling features)
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. inScaled false
                    // keeps the source pixel size, because scaling is done afterwards.
                    options.inDither = false;
                    options.inScaled = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    return BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                    // Runs on success and failure. The stream is null if getInputStream threw.
                    IOUtils.closeQuietly(inputStream);
            }
    }
}
