/*
 * Stand-in for the Facebook sign-in SDK: a plain stand-in that signs nobody in. authorize always
 * reports a FacebookError to its listener; the other members do nothing.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		listener.onFacebookError(new FacebookError("Sign-in is not available."));
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws MalformedURLException, IOException {
		throw new IOException("Sign-in is not available.");
	}

	public String getAccessToken() {
		return null;
	}

	public long getAccessExpires() {
		return 0;
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		return "true";
	}
}
