/*
 * Asks the system connectivity service for the active network; the result is true only when one
 * exists and reports connected.
 */
package com.daltevio.mobilephonetracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device's active network is connected.
 */
public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both give false, so the check never throws for
		// lack of a network.
		NetworkInfo activeNetwork = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
