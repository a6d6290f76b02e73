/*
 * Lets a logged-in user look up one order by ID and shows its product, status and date in a panel
 * that stays hidden until a lookup succeeds. onActivityCreated must follow onCreateView, since it
 * finds every view in the stored fragmentView. It also marks the More tab as selected in
 * MainActivity's shared bottom bar. A Submit tap checks the ID and the network, then TrackOrder
 * reads the saved login from the local database and posts it with the ID. It parses the JSON reply
 * on a worker thread into four string fields, which onPostExecute copies into the panel.
 */
package com.dalbevia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.GoogleAnalyticsApp.TrackerName;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.dalbevia.appconstant.NetworkStatus;
import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.utils.DalbeViaHTTP;
import com.dalbevia.utils.StaticUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TrackOrderFragment extends Fragment implements OnClickListener 
{
    private Button mBtnSubmit;
    private EditText mEtOrderId;
    private TextView mTvOrderId;
    private TextView mTVProductName;
    private TextView mTvStatus;
    private TextView mTvDate;
    private LinearLayout mLinLayOrderDetails;
    private ProgressDialog mDialog;
    private NetworkStatus mNetworkStatus;
    View fragmentView;
    /**
     * Filled by doInBackground from the track_order object and read by onPostExecute. They are
     * overwritten whenever a reply has errorFlag 1 and otherwise keep the previous lookup's
     * values.
     */
    private String productName,CheckStatus,OrderDate,OrderId;
	LinearLayout mLinLayBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		fragmentView = inflater.inflate(R.layout.track_order, container,
				false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		MainActivity.mRellayTop.setVisibility(View.GONE);
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication())
				.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Track Order Screen");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		// Of each tab's selected/unselected pair, exactly one is made visible: the selected one
		// for More and the unselected one for the other four tabs.
		MainActivity.mLinLaySelectedSearch.setVisibility(View.GONE);
    	MainActivity.mLinLayUnSelectedSearch.setVisibility(View.VISIBLE);
    	MainActivity.mLinLaySelectedProfile.setVisibility(View.GONE);
    	MainActivity.mLinLayUnSelectedProfile.setVisibility(View.VISIBLE);
    	MainActivity.mLinLaySelectedCart.setVisibility(View.GONE);
    	MainActivity.mLinLayUnSelectedCart.setVisibility(View.VISIBLE);
    	MainActivity.mLinLaySelectedOffers.setVisibility(View.GONE);
    	MainActivity.mLinLayUnSelectedOffers.setVisibility(View.VISIBLE);
    	MainActivity.mLinLaySelectedMore.setVisibility(View.VISIBLE);
    	MainActivity.mLinLayUnSelectedMore.setVisibility(View.GONE);
	
		mLinLayBack = (LinearLayout)fragmentView.findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		mBtnSubmit = (Button)fragmentView.findViewById(R.id.xBtnSubmit);
		mBtnSubmit.setOnClickListener(this);
		mEtOrderId = (EditText)fragmentView.findViewById(R.id.xEtOrderId);
		mTvOrderId = (TextView)fragmentView.findViewById(R.id.xTvOrderId);
		mTVProductName = (TextView)fragmentView.findViewById(R.id.xTVProductName);
		mTvStatus = (TextView) fragmentView.findViewById(R.id.xTvStatus);
		mTvDate = (TextView) fragmentView.findViewById(R.id.xTvDate);
	    mLinLayOrderDetails=(LinearLayout)fragmentView.findViewById(R.id.xLinLayOrderDetails);
	    // Hidden at start; only a successful lookup in onPostExecute makes it visible, and nothing
	    // in this class hides it again.
	    mLinLayOrderDetails.setVisibility(View.GONE);
		mNetworkStatus = new NetworkStatus(getActivity());
		mDialog = new ProgressDialog(getActivity());
		// Non-cancelable, so Back can't close it while a lookup runs; onPostExecute is what
		// dismisses it.
		mDialog.setCancelable(false);
		mDialog.setMessage("Please wait...");
	}
	
	
	//onstart
		@Override
		public void onStart() 
		{
			super.onStart();
			GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
		}
		
	//onstop
		@Override
		public void onStop() 
		{
			super.onStop();
			GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
		}
		
	@Override
	public void onClick(View v) 
	{
		if(v==mLinLayBack)
		{
			MoreFragment more = new MoreFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			// Back goes to the More screen by replacing the content container, without adding a
			// back-stack entry.
			mTransaction.replace(R.id.xRlFragmentContent, more);
			mTransaction.commit();
		}
		else if(v==mBtnSubmit)
		{
			// Only emptiness is checked, after trimming. The ID's format is left to the server,
			// and an unknown ID comes back through the unsuccess path.
			if(mEtOrderId.getText().toString().trim().length() > 0)
			{
				if(mNetworkStatus.isNetworkAvailable())
				{
					mDialog.show();
					new TrackOrder().execute();
				}
				else
				{
					showMessageDialog(StaticUtils.INTERNETMESSAGE);
				}
			}
			else
			{
				showMessageDialog("Please enter your Order ID.");
			}
		}
	}
	
	//showMessageDialog
		void showMessageDialog(String text) 
		 {
				final Dialog mMessageDialog = new Dialog(getActivity());
				// The title feature must be turned off before setContentView; views are then
				// looked up through the window once the dialog is showing.
				mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mMessageDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				mMessageDialog.setContentView(R.layout.message_popup);
				mMessageDialog.show();
				Window window = mMessageDialog.getWindow();
				Button mIvYes = (Button) window.findViewById(R.id.xIvYes);
				mIvYes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mMessageDialog.dismiss();
				}
				});
			TextView mtextMsg = (TextView) window.findViewById(R.id.xTvText);
			mtextMsg.setText(text);
		 }
	
	// TrackOrder
	class TrackOrder extends AsyncTask<String, Void, String> 
	{

		@Override
		protected String doInBackground(String... params)
		{
			try 
			{
				String email="";
				String password="";
				// Credentials come from the first row of saved login details. With no row, both
				// stay empty strings and are still sent, and the server decides how to answer.
				DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
				Cursor c=mDb.mGetLoginDetails();
				if(c.getCount()>0)
				{
					c.moveToFirst();
				 email = c.getString(c.getColumnIndex("_email_id"));
				 password = c.getString(c.getColumnIndex("_password"));
				}
				// Closed as soon as the two values are copied out, before the network call.
				c.close();
				DalbeViaHTTP connection = new DalbeViaHTTP();
				List<NameValuePair> postParams = new ArrayList<NameValuePair>();
				postParams.add(new BasicNameValuePair("user_login_email", email));
				postParams.add(new BasicNameValuePair("user_login_password", password));
				// Unlike the login fields, the order ID is sent trimmed, matching the emptiness
				// check in onClick.
				postParams.add(new BasicNameValuePair("order_id", mEtOrderId.getText().toString().trim()));
				String response = connection.establishHttpConnection("http://www.orderhub.example/web-services-track-orders", postParams);
				Log.e("result", "" + response);
				// Expects response.errorFlag; when it is 1, response.track_order must hold
				// prod_name, check_status, oredrdate and order_id. A missing key throws into the
				// catch and yields error.
				JSONObject mObj = new JSONObject(response);
				JSONObject mObjResponse = mObj.getJSONObject("response");
				String errorflag = mObjResponse.getString("errorFlag");
				Log.e("errorflag", "" + errorflag);
				if (errorflag.equalsIgnoreCase("1")) 
				{
					JSONObject obj = mObjResponse.getJSONObject("track_order");
					productName = obj.getString("prod_name");
					CheckStatus=obj.getString("check_status");
					OrderDate=obj.getString("oredrdate");
					OrderId=obj.getString("order_id");
					mDb.close();
					// An order_id equal to the text null, which is what getString returns for a
					// JSON null, is treated as an unknown order even though errorFlag was 1.
					if(OrderId.equalsIgnoreCase("null"))
					{
						return "unsuccess";
					}
					else
					{
						return "success";
					}
				}
				else 
				{
					mDb.close();
					return "unsuccess";
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return "error";
		}

		@Override
		protected void onPostExecute(String result) 
		{
			mDialog.dismiss();
			// Skips all view updates once the fragment has lost its activity; the dialog is
			// already dismissed by then.
			if(getActivity()==null) return;
			if (result.equalsIgnoreCase("success")) 
			{
				// Clears the input and fills the panel; for example, order_id 1042 shows as Order
				// ID:1042, and product and status are shown as received.
				mEtOrderId.setText("");
				mLinLayOrderDetails.setVisibility(View.VISIBLE);
				mTvOrderId.setText("Order ID:"+OrderId);
				mTVProductName.setText(productName);
				mTvStatus.setText(CheckStatus);
				mTvDate.setText("Ordered on:"+OrderDate);
			}
			else if (result.equalsIgnoreCase("unsuccess")) 
			{
				// Both an errorFlag other than 1 and a null order_id end up here.
				showMessageDialog("OrderId is invalid.");
			}
			else if(result.equalsIgnoreCase("error"))
			{
				showMessageDialog("Connection error.");
			}
		}

	}
}
