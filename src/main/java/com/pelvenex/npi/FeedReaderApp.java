/*
 * Keeps the one AppData, built in onCreate, in a static field so that static getters can reach it
 * from anywhere. getData and getDisplayMetrics need onCreate to have run first.
 */
package com.pelvenex.npi;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * The application. It creates the one AppData that every screen and view reads.
 */
public class FeedReaderApp extends Application {

	private static FeedReaderApp instance;

	private AppData data;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		data = new AppData(this);
	}

	public static AppData getData() {
		return instance.data;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return instance.getResources().getDisplayMetrics();
	}
}
