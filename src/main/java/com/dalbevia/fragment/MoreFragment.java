/*
 * Shows the More menu of four rows and routes each tap to a screen in the activity's shared
 * content container xRlFragmentContent. onCreateView inflates the layout and stores its root,
 * which onActivityCreated then searches to find the rows and attach this fragment as their one
 * click listener, so the two must run in that order. Profile and track-order taps first read the
 * stored login row from the local database and pick a signed-in screen or the login screen by
 * whether any row exists. Customer care opens a popup whose rows hand a phone number to the
 * dialer, and some paths toggle MainActivity's static bottom tab views so the profile tab shows as
 * selected.
 */
package com.dalbevia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.dalbevia.database.DalbeViaDatabase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MoreFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Root view kept from onCreateView; it is null until the view is created, and
	 * onActivityCreated looks up the rows in it.
	 */
	View fragmentView;
	/**
	 * The four menu rows; onClick tells them apart by comparing the clicked view's reference with
	 * each field, not by view id.
	 */
	LinearLayout mLinlayProfile,mLinlayTrackOrder,mLinlayCustomreCare,mLinlayAboutUs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.more_fragment, container, false);
	    return fragmentView;  
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// Hides the activity's shared top bar while this screen is shown; it is a static view
		// owned by MainActivity, so the change affects the whole activity.
		MainActivity.mRellayTop.setVisibility(View.GONE);
		
	    // Sends a screen view named More Screen to the app tracker; the cast requires the
	    // application object to be a GoogleAnalyticsApp.
	    Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
	    // Set screen name.
	    t.setScreenName("More Screen");
	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
		
		mLinlayProfile = (LinearLayout)fragmentView.findViewById(R.id.xLinlayProfile);
		mLinlayTrackOrder = (LinearLayout)fragmentView.findViewById(R.id.xLinlayTrackOrder);
		mLinlayCustomreCare = (LinearLayout)fragmentView.findViewById(R.id.xLinlayCustomreCare);
		mLinlayAboutUs = (LinearLayout)fragmentView.findViewById(R.id.xLinlayAboutUs);
		// All four rows share this fragment as listener, and onClick dispatches on which row was
		// tapped.
		mLinlayProfile.setOnClickListener(this);
		mLinlayTrackOrder.setOnClickListener(this);
		mLinlayCustomreCare.setOnClickListener(this);
		mLinlayAboutUs.setOnClickListener(this);
		
	}

	@Override
	public void onStart() {
	    super.onStart();         
	    // Pairs with reportActivityStop in onStop so Analytics records the span in which the host
	    // activity is visible.
	    GoogleAnalytics.getInstance(getActivity()).reportActivityStart(this.getActivity());
	  }
	 
	@Override
	  public void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(getActivity()).reportActivityStop(this.getActivity());
	  }
	@Override
	public void onClick(View v) {
		if(v==mLinlayProfile){
			
			// Marks the profile tab selected and search, cart and more unselected by flipping each
			// selected/unselected view pair, because either the profile or the login screen is
			// about to fill the content.
			MainActivity.mLinLaySelectedSearch.setVisibility(View.GONE);
			MainActivity.mLinLayUnSelectedSearch.setVisibility(View.VISIBLE);
			MainActivity.mLinLaySelectedProfile.setVisibility(View.VISIBLE);
		    MainActivity.mLinLayUnSelectedProfile.setVisibility(View.GONE);
			MainActivity.mLinLaySelectedCart.setVisibility(View.GONE);
			MainActivity.mLinLayUnSelectedCart.setVisibility(View.VISIBLE);
			MainActivity.mLinLaySelectedMore.setVisibility(View.GONE);
			MainActivity.mLinLayUnSelectedMore.setVisibility(View.VISIBLE);
			
			DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
			// Only the row count matters here: one or more stored login rows leads to
			// ProfileFragment, zero rows to LoginFragment.
			Cursor c = mDb.mGetLoginDetails();
			if(c.getCount()>0){
				ProfileFragment profile = new ProfileFragment();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();

				// replace removes whatever fragment holds the container, this one included, and no
				// back-stack entry is added, so Back does not return to the menu through this
				// transaction.
				mTransaction.replace(R.id.xRlFragmentContent, profile);
				mTransaction.commit();
			}else{
				LoginFragment login = new LoginFragment();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();

				mTransaction.replace(R.id.xRlFragmentContent, login);
				mTransaction.commit();
			}
			// Both branches reach this point, so the cursor and database are closed once the
			// transaction is committed, which itself runs later on the main thread.
			c.close();
			mDb.close();
			
		}else if(v==mLinlayTrackOrder){
			
			DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
			Cursor c = mDb.mGetLoginDetails();
			// A signed-in user goes straight to order tracking; otherwise the login screen opens
			// with the profile tab shown as selected.
			if(c.getCount()>0){
				
				TrackOrderFragment track = new TrackOrderFragment();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();

				mTransaction.replace(R.id.xRlFragmentContent, track);
				mTransaction.commit();
				
			}else{
				
				MainActivity.mLinLaySelectedSearch.setVisibility(View.GONE);
				MainActivity.mLinLayUnSelectedSearch.setVisibility(View.VISIBLE);
				MainActivity.mLinLaySelectedProfile.setVisibility(View.VISIBLE);
			    MainActivity.mLinLayUnSelectedProfile.setVisibility(View.GONE);
				MainActivity.mLinLaySelectedCart.setVisibility(View.GONE);
				MainActivity.mLinLayUnSelectedCart.setVisibility(View.VISIBLE);
				MainActivity.mLinLaySelectedMore.setVisibility(View.GONE);
				MainActivity.mLinLayUnSelectedMore.setVisibility(View.VISIBLE);
				
				Bundle d = new Bundle();
				// Marks this login as started from order tracking by passing "Track" under the
				// argument name "key".
				d.putString("key", "Track");
				LoginFragment login = new LoginFragment();
				login.setArguments(d);
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();

				mTransaction.replace(R.id.xRlFragmentContent, login);
				mTransaction.commit();
			}
			
			c.close();
			mDb.close();
			
		}else if(v==mLinlayCustomreCare){
																	
			showCustomerCareDialog();
			
		}else if(v==mLinlayAboutUs){
			
			AboutUsFragment aboutus = new AboutUsFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();

			mTransaction.replace(R.id.xRlFragmentContent, aboutus);
			mTransaction.commit();
		}
		
	}
	
	/**
	 * Shows text in a titleless popup on a transparent window background, with one button that
	 * only dismisses it.
	 */
	void showMessageDialog(String text){
		
		final Dialog mMessageDialog = new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.message_popup);
		mMessageDialog.show();
		// The views are looked up on the dialog's window, where setContentView placed the popup
		// layout.
		Window window = mMessageDialog.getWindow();
	
		Button mIvYes=(Button)window.findViewById(R.id.xIvYes);
		mIvYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMessageDialog.dismiss();
			}
		});
		
		TextView mtextMsg = (TextView)window.findViewById(R.id.xTvText);
		mtextMsg.setText(text);
	}
	/**
	 * Shows the customer care popup with three phone rows; tapping a row opens the dialer
	 * prefilled with the number that row's TextView holds at tap time.
	 */
	void showCustomerCareDialog(){
		
		final Dialog mMessageDialog = new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.customer_care_popup);
		mMessageDialog.show();
		Window window = mMessageDialog.getWindow();
	
		TextView mTvPh1=(TextView)window.findViewById(R.id.xTvPh1);
		TextView mTvPh2=(TextView)window.findViewById(R.id.xTvPh2);
		TextView mTvPh3=(TextView)window.findViewById(R.id.xTvPh3);
		
		LinearLayout mLinLayPh1=(LinearLayout)window.findViewById(R.id.xLinLayPh1);
		LinearLayout mLinLayPh2=(LinearLayout)window.findViewById(R.id.xLinLayPh2);
		LinearLayout mLinLayPh3=(LinearLayout)window.findViewById(R.id.xLinLayPh3);
		
		mLinLayPh1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// ACTION_DIAL only fills in the dialer and leaves placing the call to the user;
				// trim removes spaces around the text before it becomes a tel: URI.
				Intent call = new Intent(Intent.ACTION_DIAL);
				call.setData(Uri.parse("tel:"+ mTvPh1.getText().toString().trim()));
				startActivity(call);
			}
		});
		mLinLayPh2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent call = new Intent(Intent.ACTION_DIAL);
				call.setData(Uri.parse("tel:"+ mTvPh2.getText().toString().trim()));
				startActivity(call);
			}
		});
		mLinLayPh3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent call = new Intent(Intent.ACTION_DIAL);
				call.setData(Uri.parse("tel:"+ mTvPh3.getText().toString().trim()));
				startActivity(call);
			}
		});
	
	}

}
