/*
 * Asks ConnectivityManager for the active network. When there is none the answer is false, and so
 * it is when a network exists but is not connected.
 */
package it.beltalor.walkingdistance.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a working connection.
 */
public class AppStorage {

	private final Context context;

	public AppStorage(Context context) {
		this.context = context;
	}

	public boolean isOnline() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
