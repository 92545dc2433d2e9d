package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics service: it logs each session's start and end and sends
 * nothing anywhere.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	/**
	 * The apiKey is ignored here, unlike Flurry's agent, which starts its session under that key.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended: " + context.getClass().getSimpleName());
	}
}
