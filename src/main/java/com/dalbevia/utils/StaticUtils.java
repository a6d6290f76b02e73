/*
 * Shared helpers: a stream-to-text reader used for HTTP response bodies, a loose email check, and
 * two string constants.
 */
package com.dalbevia.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StaticUtils {

	public static String INTERNETMESSAGE = "No internet connection.";
	public static final String APP_ID = "YOUR_APP_ID";

	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so each line gets "\n" back; input "a\r\nb"
				// becomes "a\nb\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			Log.w("Exception :", e.toString());
			// A response cut short by a read error is not returned as if it were whole.
			return null;
		} finally {
			try {
				// Runs on success and on error, so the caller's stream is always closed; close
				// failures are only logged.
				is.close();
			} catch (IOException e) {
				Log.w("Exception :", e.toString());
			}
		}
		return sb.toString();
	}

	public static final boolean isValidEmail(String emailstring) {
		Pattern emailPattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
		Matcher emailMatcher = emailPattern.matcher(emailstring);

		return emailMatcher.matches();
	}

}
