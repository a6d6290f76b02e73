/*
 * Shows the about_us string resource as HTML in a transparent WebView, hides MainActivity's top
 * bar, logs an Analytics screen view and reports start and stop. The back layout swaps the content
 * area to a new MoreFragment.
 */
package com.dalbevia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutUsFragment extends Fragment implements View.OnClickListener{

	WebView mWvAboutus;
	LinearLayout mLinLayBack;
	View fragmentView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 fragmentView   = inflater.inflate(R.layout.about_us, container, false);
		
		return fragmentView;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The top bar is a static view on MainActivity; nothing in this fragment makes it visible
		// again.
		MainActivity.mRellayTop.setVisibility(View.GONE);
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("About Us Screen");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		mWvAboutus = (WebView)fragmentView.findViewById(R.id.xWvAboutus);
		// The string is rendered as HTML in UTF-8, so tags inside the resource take effect.
		mWvAboutus.loadData(getString(R.string.about_us), "text/html", "utf-8");
		// getDimension gives pixels and dividing by density gives dp; e.g. 24 px at density 1.5
		// gives 16, and the int cast drops any fraction.
		WebSettings webSettings = mWvAboutus.getSettings();
	      // Font size in dp taken from the text_size dimension
	      webSettings.setDefaultFontSize((int)(getResources().getDimension(R.dimen.text_size)/getResources().getDisplayMetrics().density));
		// Transparent so the layout's background shows behind the HTML text.
		mWvAboutus.setBackgroundColor (Color.TRANSPARENT);
		
		
		mLinLayBack= (LinearLayout)fragmentView.findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if(v==mLinLayBack)
		{
			MoreFragment more = new MoreFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			// Replaced without a back stack entry, so returning here needs a new AboutUsFragment.
			mTransaction.replace(R.id.xRlFragmentContent, more);
			mTransaction.commit();
		}
	}

	/**
	 * Paired with onStop so Analytics counts only the span while this fragment is started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Report the start to Analytics
		GoogleAnalytics.getInstance(getActivity()).reportActivityStart(
				getActivity());

	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(getActivity()).reportActivityStop(
				getActivity());
	}
	
}
