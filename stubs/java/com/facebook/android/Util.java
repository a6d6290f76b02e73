/*
 * Stand-in for the Facebook SDK's Util: a plain stand-in; parseJson reads the answer as JSON.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static JSONObject parseJson(String response) throws JSONException {
		return new JSONObject(response);
	}
}
