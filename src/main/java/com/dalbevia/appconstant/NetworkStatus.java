package com.dalbevia.appconstant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, from the connectivity service's active
 * network.
 */
public class NetworkStatus {
	private Context mContext;

	public NetworkStatus(Context context) {
		mContext = context;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager mManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mInfo = mManager.getActiveNetworkInfo();
		return mInfo != null && mInfo.isConnected();
	}
}
