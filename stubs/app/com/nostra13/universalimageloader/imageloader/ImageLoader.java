package com.nostra13.universalimageloader.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Replacement for the old image loader package, which no registry serves: just the members the
 * feed views call. It hands the work on to the core ImageLoader of universal-image-loader 1.9.5,
 * set up once with a default configuration from the application context.
 */
public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Loads the image at url in the background and shows it in imageView. A null url stops a load
	 * still running for imageView and clears its image.
	 */
	public void displayImage(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader core = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!core.isInited()) {
			core.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		core.displayImage(url, imageView);
	}
}
