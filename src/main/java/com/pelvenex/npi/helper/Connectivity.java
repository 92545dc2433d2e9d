/*
 * Asks ConnectivityManager for the active network. It reports false when there is none, as in the
 * offline test's null network info, and also while that network is not yet connected.
 */
package com.pelvenex.npi.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class Connectivity {

	/**
	 * @return whether the device has a connected network now
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
