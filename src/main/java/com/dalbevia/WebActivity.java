/*
 * Loads a URL passed in the fragment arguments in a WebView, and carries the order details from
 * those arguments so the back button can hand them to a fresh UserInfoFragment. onActivityCreated
 * logs a screen view, builds the progress dialog, attaches MyWebViewClient, reads the arguments
 * and only then loads the page. MyWebViewClient shows the dialog on each page start and hides it
 * on each finish. The page-start counter mCount is shared state that decides when the saved
 * rest_id and the cart table are cleared.
 */
package com.dalbevia;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalbevia.appconstant.AppPrefrences;
import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.fragment.UserInfoFragment;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WebActivity extends Fragment implements View.OnClickListener {
	private WebView mWebView;
	ProgressDialog mProgressDialog;
	private LinearLayout mLinLayBack;
	View fragmentView;
	String mOffPercent;
	/**
	 * Counts page starts in this fragment instance; it is never reset, so clearing happens at most
	 * once per instance.
	 */
	int mCount = 0;
	int mClickedBack = 0;

	String sProductName, sProductCode, sQuantity, sSelectType, sPrice,
			sDeliverCharge, sTotalPrice;

	public WebActivity() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so onActivityCreated, which runs after this, can find the WebView and back layout.
		fragmentView = inflater.inflate(R.layout.webview, container, false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);

		t.setScreenName("Order Details Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

		mWebView = (WebView) fragmentView.findViewById(R.id.webView1);
		// Not cancelable, so back cannot close it while a page loads; only onPageFinished or
		// onDestroy dismiss it.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("Loading...");
		mLinLayBack = (LinearLayout) fragmentView.findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		mWebView.setWebViewClient(new MyWebViewClient());
		// JavaScript and DOM storage are off by default in a WebView and are turned on here for
		// the loaded pages.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);

		// The caller must set arguments holding "url"; other keys missing from the bundle leave
		// their fields null, and onClick passes those nulls on.
		Bundle d = getArguments();
		url = d.getString("url");
		mOffPercent = d.getString("off_percent");
		sProductCode = d.getString("product_code");
		sQuantity = d.getString("quantity");
		sProductName = d.getString("product_name");
		sSelectType = d.getString("select_type");
		sPrice = d.getString("price");
		sDeliverCharge = d.getString("delivery_charge");
		sTotalPrice = d.getString("total_price");

		// Loaded after the client is set, so the first page start also reaches MyWebViewClient and
		// is counted.
		mWebView.loadUrl(url);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.e("url", "" + url);
			Log.e("started", "started");
			// Once the page after the first one starts, the order is placed: clear the cart.
			if (mCount == 1) {
				// Trace: first start sees mCount 0 and skips this, leaving 1; the second start
				// clears and leaves 2; later starts fail the == 1 test.
				AppPrefrences mStoreAppPrefrences = new AppPrefrences(
						getActivity());
				mStoreAppPrefrences.saveRestId("");
				DalbeViaDatabase mDb = DalbeViaDatabase
						.GET_DB_Instance(getActivity());
				mDb.deleteCartData();
				mDb.close();
			}
			mCount++;
			// Shown on every start, the first included, and paired with the dismiss in
			// onPageFinished.
			mProgressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.e("finished", "finished");
			mProgressDialog.dismiss();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.e("Received", "Received");
			// Shows the WebView's own error text briefly; the progress dialog stays up until
			// onPageFinished runs.
			Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("", "override " + url);
			Log.e("hello", "hello");
			// The default returns false, so the WebView itself loads every link instead of handing
			// it to another app.
			return super.shouldOverrideUrlLoading(view, url);

		}
	}

	/**
	 * Set from the "url" argument in onActivityCreated before loadUrl.
	 */
	String url = "";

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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A page still loading leaves the dialog showing; it goes with this screen.
		mProgressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Puts back the same eight order keys read in onActivityCreated, but not "url", so
		// UserInfoFragment gets the order details again.
		if (v == mLinLayBack) {
			UserInfoFragment userInfo = new UserInfoFragment();
			Bundle data = new Bundle();
			data.putString("product_name", sProductName);
			data.putString("product_code", sProductCode);
			data.putString("quantity", sQuantity);
			data.putString("select_type", sSelectType);
			data.putString("off_percent", mOffPercent);
			data.putString("price", sPrice);
			data.putString("delivery_charge", sDeliverCharge);
			data.putString("total_price", sTotalPrice);
			userInfo.setArguments(data);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			// Replaced without addToBackStack, so this fragment is removed rather than kept for a
			// later back press.
			mTransaction.replace(R.id.xRlFragmentContent, userInfo);
			mTransaction.commit();
		}
	}

}
