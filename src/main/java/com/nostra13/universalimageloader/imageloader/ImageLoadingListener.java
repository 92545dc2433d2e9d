package com.nostra13.universalimageloader.imageloader;

/**
 * Callbacks reporting how an image loading task progresses.
 */
public interface ImageLoadingListener {

	/**
	 * Is called when image loading task is started
	 */
	void onLoadingStarted();

	/**
	 * Is called when image loading task is failed
	 */
	void onLoadingFailed(FailReason failReason);

	/**
	 * Is called when image is loaded
	 */
	void onLoadingComplete();
}
