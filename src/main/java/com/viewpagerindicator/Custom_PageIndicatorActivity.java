package com.viewpagerindicator;

import android.app.Activity;
import android.os.Bundle;

public class Custom_PageIndicatorActivity extends Activity {
	public static float density;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Unqualified R resolves to com.viewpagerindicator.R, not the app's R.
		setContentView(R.layout.main);
		
	}
}
