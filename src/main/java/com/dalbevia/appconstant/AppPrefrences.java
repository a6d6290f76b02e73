package com.dalbevia.appconstant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private SharedPreferences file. Every save uses commit, which writes synchronously, so
 * the value is stored when the call returns.
 */
public class AppPrefrences {
	
private final String appPreferences = "com.dalbevia.prefrences";

	
	/* App shared preferences and their editor */
	private SharedPreferences appShared;
	private SharedPreferences.Editor appEditor;
	
	public AppPrefrences(Context context) {
		appShared = context.getSharedPreferences(appPreferences, Context.MODE_PRIVATE);
		appEditor = appShared.edit();
	}
	/**
	 * This method saves last sync time of data base.
	 * 
	 * @param val
	 *            the last sync time.
	 */
	public void saveLastSyncTime(String val) {
		appEditor.putString("LastSyncTime", val);
		appEditor.commit();
	}

	/**
	 * This method returns the last sync time.
	 * 
	 * @return the last sync time, or an empty string if none was saved.
	 */
	public String getLastSyncTime() {
		String lastSyncTime = appShared.getString("LastSyncTime",
				"");
		return lastSyncTime;
	}

	public void saveRestId(String val) {
		appEditor.putString("rest_id", val);
		appEditor.commit();
	}
	/**
	 * Returns "" when nothing was saved, the same value WebActivity stores once an order page
	 * moves on.
	 */
	public String getRestId() {
		String restId = appShared.getString("rest_id","");
		return restId;
	}

	
	
	public void saveMinOrder(String val) {
		appEditor.putString("min_order", val);
		appEditor.commit();
	}
	
	public String getMinOrder() {
		String minOrder = appShared.getString("min_order","");
		return minOrder;
	}
	
}
