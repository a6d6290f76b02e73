/*
 * Shows customer-care contact numbers. Tapping one of the three phone rows opens the phone dialer
 * prefilled with that row's number, and the back link returns to the More screen.
 * onActivityCreated hides the shared top bar, sends a screen-view analytics hit and registers this
 * fragment as the click listener for every row. onStart and onStop report the activity's start and
 * stop to analytics.
 */
package com.dalbevia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CustomerCareFragment extends Fragment implements View.OnClickListener {
	View fragmentView;
	/**
	 * The back link and three tappable rows, each paired with the TextView that shows its number.
	 */
	LinearLayout  mLinLayBack, mLinLayPh1,mLinLayPh2,mLinLayPh3;
	TextView mTvPh1,mTvPh2,mTvPh3;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.customer_care_fragment,
				container, false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hides the activity's shared top bar while this screen is shown.
		MainActivity.mRellayTop.setVisibility(View.GONE);

		// Get tracker.
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("CustomerCare Screen");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		
		mTvPh1 = (TextView) fragmentView.findViewById(R.id.xTvPh1);
		mTvPh2 = (TextView) fragmentView.findViewById(R.id.xTvPh2);
		mTvPh3 = (TextView) fragmentView.findViewById(R.id.xTvPh3);
		mLinLayBack = (LinearLayout) fragmentView.findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		mLinLayPh1 = (LinearLayout) fragmentView.findViewById(R.id.xLinLayPh1);
		mLinLayPh2 = (LinearLayout) fragmentView.findViewById(R.id.xLinLayPh2);
		mLinLayPh3 = (LinearLayout) fragmentView.findViewById(R.id.xLinLayPh3);
		mLinLayPh1.setOnClickListener(this);
		mLinLayPh2.setOnClickListener(this);
		mLinLayPh3.setOnClickListener(this);	
		
		}

	@Override
	public void onClick(View v) {
		if (v == mLinLayBack) {
			// Back replaces this screen with a new More screen in the main content container.
			MoreFragment more=new MoreFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			 FragmentTransaction mTransaction =
			 fm.beginTransaction();
			 mTransaction.replace(R.id.xRlFragmentContent, more);
			 mTransaction.commit();

		}else if(v==mLinLayPh1){
			Intent call = new Intent(Intent.ACTION_DIAL);  
	        // The number is read from the matching TextView's displayed text and trimmed, so the
	        // dialer receives whatever the layout shows. ACTION_DIAL only opens the dialer; the
	        // user still has to place the call.
	        call.setData(Uri.parse("tel:"+mTvPh1.getText().toString().trim()));
	        startActivity(call); 
	        
		}else if(v==mLinLayPh2){
			Intent call = new Intent(Intent.ACTION_DIAL);  
	        call.setData(Uri.parse("tel:"+mTvPh2.getText().toString().trim()));
	        startActivity(call); 
		}else if(v==mLinLayPh3){
			Intent call = new Intent(Intent.ACTION_DIAL);  
	        call.setData(Uri.parse("tel:"+mTvPh3.getText().toString().trim()));
	        startActivity(call); 
		}

	}
	@Override
	public void onStart() {
	 super.onStart();
	 // Paired with reportActivityStop in onStop, so analytics sees when the host activity starts
	 // and stops while this screen is active.
	 GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
	}

	@Override
	public void onStop() {
	 super.onStop();

	 GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
	 
	}
}
