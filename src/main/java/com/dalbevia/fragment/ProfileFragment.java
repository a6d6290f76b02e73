/*
 * Shows the signed-in user's profile from the local login table, lets the user edit it through a
 * popup, and logs out. onActivityCreated finds the views and calls getDataFromDb, which fills the
 * read-only name, email and phone fields and keeps pincode, city, address, country and gender in
 * fields for the edit popup. Saving in that popup runs EditProfile, which posts the edited values
 * with the stored email and password to the edit-profile web service; on an errorFlag of 1 it
 * updates the local row and getDataFromDb reloads the screen. LogOut clears local data and the
 * Facebook session, then replaces this screen with LoginFragment.
 */
package com.dalbevia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.facebook.android.SessionStore;
import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.dalbevia.appconstant.NetworkStatus;
import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.utils.DalbeViaHTTP;
import com.dalbevia.utils.StaticUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {

	View fragmentView;
	private TextView mTvEdit,mTvPoints,mTvLastOrder,mTvLastOrderVal,mTvFavorites,mTvFavoritesVal;
	/**
	 * Name, email and phone shown as EditTexts that onActivityCreated makes display-only; the edit
	 * popup copies its starting values from them, and the local update passes mTvEmail's text
	 * unchanged.
	 */
	private EditText mTvName,mTvEmail,mTvPhNo;
	private LinearLayout mLinLayLogOut;
	/**
	 * Fields of the edit popup; showEditDialog reassigns them each time it runs, and EditProfile
	 * reads whichever popup was opened last.
	 */
	private EditText mEtFullName,mEtMobileNo,mEtCity,mEtCountry,mEtAddress,mEtPincode,mEtEmail;
	/**
	 * Gender choices, Male then Female; GenderAdapter and the list's click handler both index this
	 * list by position.
	 */
	ArrayList<String> mGenderArray;
	GenderAdapter mAdapter;
	private TextView mTvGender;
	private NetworkStatus mNetworkStatus;
	private ProgressDialog mDialog;
	/**
	 * Login-row values that have no on-screen field; getDataFromDb sets them and showEditDialog
	 * prefills the popup from them, and they stay null when no login row exists.
	 */
	private String mPinCode,mCity,mAddress,mCountry,mGender;
	/**
	 * Facebook client that LogOut uses to end the session.
	 */
	public Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.profile_fragment, container, false);
	    return fragmentView;  
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);  
		
		MainActivity.mRellayTop.setVisibility(View.GONE);
		
	    Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
	    // Set screen name.
	    t.setScreenName("Profile Screen");
	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
	    
	    mTvName = (EditText)fragmentView.findViewById(R.id.xTvName);  
	    mTvEmail = (EditText)fragmentView.findViewById(R.id.xTvEmail);
	    mTvPhNo = (EditText)fragmentView.findViewById(R.id.xTvPhNo);
		mTvPoints = (TextView)fragmentView.findViewById(R.id.xTvPoints);
		mTvLastOrder = (TextView)fragmentView.findViewById(R.id.xTvLastOrder);
		mTvLastOrderVal = (TextView)fragmentView.findViewById(R.id.xTvLastOrderVal);
		mTvFavorites = (TextView)fragmentView.findViewById(R.id.xTvFavorites);
		mTvFavoritesVal = (TextView)fragmentView.findViewById(R.id.xTvFavoritesVal);
		mLinLayLogOut = (LinearLayout)fragmentView.findViewById(R.id.xLinLayLogOut);
		mLinLayLogOut.setOnClickListener(this);
		
		mTvEdit = (TextView)fragmentView.findViewById(R.id.xTvEdit);
		mTvEdit.setOnClickListener(this);
		
		// One progress dialog shared with EditProfile: the save handler shows it before starting
		// the task and onPostExecute dismisses it.
		mNetworkStatus = new NetworkStatus(getActivity());
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage("Please wait...");
		mDialog.setCancelable(false);
		
		mGenderArray = new ArrayList<String>();
		mGenderArray.add("Male");
		mGenderArray.add("Female");
		
		getDataFromDb();
		
		// With touch focus and clicks off, these fields cannot be edited directly; all changes go
		// through the edit popup.
		mTvName.setFocusableInTouchMode(false); 
		mTvName.setClickable(false);
		mTvEmail.setFocusableInTouchMode(false); 
		mTvEmail.setClickable(false);
		mTvPhNo.setFocusableInTouchMode(false); 
		mTvPhNo.setClickable(false);
		
		
	}
		
	@Override
	public void onStart() {
	    super.onStart();         
	    GoogleAnalytics.getInstance(getActivity()).reportActivityStart(this.getActivity());
	  }
	 
	@Override
        public void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(getActivity()).reportActivityStop(this.getActivity());
	  }
	
	@Override
	public void onClick(View v) {
		
		if(v==mLinLayLogOut){
			// A new LogOut task per tap, since an AsyncTask instance can execute only once.
			new LogOut().execute();
		}else if(v==mTvEdit){
			showEditDialog();
		}
		
	}

	/**
	 * Copies the first login row into the visible fields and the stored-value fields; with no row
	 * nothing is changed. Also runs after a successful edit so the screen shows the updated row.
	 */
	public void getDataFromDb() {

		DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
		Cursor c = mDb.mGetLoginDetails();
		if (c.getCount() > 0) {
			// A fresh cursor sits before its first row, so it must be moved before any getString.
			c.moveToFirst();
			mTvName.setText(c.getString(c.getColumnIndex("_name")));
			mTvEmail.setText(c.getString(c.getColumnIndex("_email_id")));
			mTvPhNo.setText(c.getString(c.getColumnIndex("_phone_no")));
			mPinCode = c.getString(c.getColumnIndex("_pincode"));
			mCity= c.getString(c.getColumnIndex("_city"));
			mAddress= c.getString(c.getColumnIndex("_address"));
			mCountry= c.getString(c.getColumnIndex("_country"));
			mGender= c.getString(c.getColumnIndex("_gender"));
			
		}
		c.close();
		mDb.close();
	}
	/**
	 * Opens the edit popup prefilled from the visible fields and the stored values; email is shown
	 * but not focusable, so it cannot be changed here.
	 */
	void showEditDialog(){
			
			final Dialog mMessageDialog = new Dialog(getActivity());
			mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mMessageDialog.setContentView(R.layout.edit_popup);
			mMessageDialog.show();
			Window window = mMessageDialog.getWindow();
			
			final Button mBtnSave = (Button)window.findViewById(R.id.xBtnSave);
			
			mEtFullName = (EditText)window.findViewById(R.id.xEtFullName);
			mEtFullName.setText(mTvName.getText().toString().trim());
			
			mEtMobileNo = (EditText)window.findViewById(R.id.xEtMobileNo);
			mEtMobileNo.setText(mTvPhNo.getText().toString().trim());
			
			mEtEmail = (EditText)window.findViewById(R.id.xEtEmail);
			mEtEmail.setText(mTvEmail.getText().toString().trim());
			mEtEmail.setFocusable(false);
			
			mEtPincode = (EditText)window.findViewById(R.id.xEtPincode);
			mEtCity = (EditText)window.findViewById(R.id.xEtCity);
			mEtCountry = (EditText)window.findViewById(R.id.xEtCountry);
			mEtAddress = (EditText)window.findViewById(R.id.xEtAddress);
			mTvGender = (TextView)window.findViewById(R.id.xTvGender);
			
			mEtPincode.setText(mPinCode);
			mEtCity.setText(mCity);
			mEtAddress.setText(mAddress);
			mEtCountry.setText(mCountry);
			mTvGender.setText(mGender);
			
			mTvGender.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					showGenderDialog();
				}
			});
			
			mBtnSave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Only a blank name blocks saving: for example "  " trims to length 0, shows
					// the name prompt and leaves the edit popup open.
					if(mEtFullName.getText().toString().trim().length()>0){
						// The popup closes before the network check, so with no connection the
						// typed edits are lost; reopening prefills from the saved profile, not
						// from what was typed.
						mMessageDialog.dismiss();
						if(mNetworkStatus.isNetworkAvailable()){
							mDialog.show();
							new EditProfile().execute();
						}else{
							showMessageDialog(StaticUtils.INTERNETMESSAGE);
						}
					}else{
						showMessageDialog("Please enter your name.");
					}
				}					
			});
			
		}
	void showMessageDialog(String text){
			
			final Dialog mMessageDialog = new Dialog(getActivity());
			mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mMessageDialog.setContentView(R.layout.message_popup);
			mMessageDialog.show();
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
	 * Lists mGenderArray in a popup; picking an entry writes it into the edit popup's gender field
	 * and closes the list. mTvGender must already be set, which holds because only
	 * showEditDialog's gender click opens this.
	 */
	void showGenderDialog(){
		
		final Dialog mMessageDialog = new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.service_popup);
		
		mMessageDialog.show();
		
		ListView mServiceList = (ListView)mMessageDialog.getWindow().findViewById(R.id.xServiceList);
		mServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mTvGender.setText(mGenderArray.get(position));
				mMessageDialog.dismiss();
			}

		});
		mAdapter = new GenderAdapter(getActivity().getLayoutInflater());
		mServiceList.setAdapter(mAdapter);
	}
	/**
	 * List adapter over mGenderArray; getItem and getItemId return null and 0 because the click
	 * handler reads the list by position directly.
	 */
	class GenderAdapter extends BaseAdapter{
	
		LayoutInflater mInflater;

		public GenderAdapter(LayoutInflater mInflater) {
			super();
			this.mInflater = mInflater;
		}

		@Override
		public int getCount() {
			return mGenderArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Reuses a recycled row and its ViewHolder when the list supplies one, so inflation
			// and findViewById happen only for new rows.
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.service_row, null);
				mHolder = new ViewHolder();
				mHolder.mTvService = (TextView)convertView.findViewById(R.id.xTvService);
				convertView.setTag(mHolder);
				
			}else{
				mHolder = (ViewHolder)convertView.getTag();
			}
			mHolder.mTvService.setText(mGenderArray.get(position));
			return convertView;
		}
		
		class ViewHolder{
			TextView mTvService;
		}
	}
		
	/**
	 * Posts the popup's values to the edit-profile service and, on success, writes them into the
	 * local login row. Returns "success", "unsuccess" for any other errorFlag, or "error" when any
	 * exception occurs, such as a network failure or a response that is not the expected JSON.
	 */
	class EditProfile extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			try {
				DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
				Cursor c = mDb.mGetLoginDetails();
				// With no login row, empty strings are sent as email and password.
				String email = "";
				String password = "";
				if(c.getCount()>0){
					c.moveToFirst();
					email = c.getString(c.getColumnIndex("_email_id"));
					password = c.getString(c.getColumnIndex("_password"));
				}
				c.close();
				
				DalbeViaHTTP connection = new DalbeViaHTTP();
				List<NameValuePair> postParams = new ArrayList<NameValuePair>();
				postParams.add(new BasicNameValuePair("user_login_email", email));
				postParams.add(new BasicNameValuePair("user_login_password", password));
				postParams.add(new BasicNameValuePair("fname", mEtFullName.getText().toString().trim()));
				postParams.add(new BasicNameValuePair("mobile", mEtMobileNo.getText().toString().trim()));
				// land_line is always sent empty.
				postParams.add(new BasicNameValuePair("land_line", ""));
				postParams.add(new BasicNameValuePair("gender", mTvGender.getText().toString().trim()));
				postParams.add(new BasicNameValuePair("address", mEtAddress.getText().toString().trim()));
				postParams.add(new BasicNameValuePair("pincode", mEtPincode.getText().toString().trim()));
				postParams.add(new BasicNameValuePair("city", mEtCity.getText().toString().trim()));
				postParams.add(new BasicNameValuePair("country", mEtCountry.getText().toString().trim()));
				
				String response =connection.establishHttpConnection("http://www.api.example/web-services-edit-profile", postParams);
				Log.e("result", ""+response);
				JSONObject respObj = new JSONObject(response);
				JSONObject mObj = respObj.getJSONObject("response");
				String errorflag = mObj.getString("errorFlag");
				Log.e("errorflag", ""+errorflag);
				// Only an errorFlag of "1" inside the "response" object counts as accepted; for
				// example {"response":{"errorFlag":"0"}} returns "unsuccess" and leaves the local
				// row unchanged.
				if(errorflag.equalsIgnoreCase("1")){
					// The local row gets the untrimmed text while the request carried trimmed
					// text, so surrounding spaces are kept only locally.
					mDb.updateLoginDetails(mEtFullName.getText().toString(), mTvEmail.getText().toString(), mEtMobileNo.getText().toString(), mEtPincode.getText().toString(),
							mEtCity.getText().toString(), mEtCountry.getText().toString(), mEtAddress.getText().toString(),mTvGender.getText().toString());
					mDb.close();
					return "success";
				}else{
					mDb.close();
					return "unsuccess";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "error";
		}

		@Override
		protected void onPostExecute(String result) {
			
			// The shared spinner is dismissed before the detach check so it closes even when the
			// fragment has left its activity; everything after the check needs an attached
			// activity.
			mDialog.dismiss();
			if(getActivity()==null) return;
			// "unsuccess" and "error" both show the same connection message.
			if(result.equalsIgnoreCase("success")){
				
				getDataFromDb();
			}else{
				showMessageDialog("Connection error.");
			}
		}
	}
/**
 * Shows its own spinner, clears local data and the Facebook session in the background, then swaps
 * in the login screen.
 */
class LogOut extends AsyncTask<String, Void, String>{
		
		ProgressDialog mDialog;
		@Override
		protected void onPreExecute() {
			mDialog = new ProgressDialog(getActivity());
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
			mDialog.show();
			
		}
		@Override
		protected String doInBackground(String... params) {
			
			DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
			// Local data is cleared before the Facebook logout, so an exception there does not
			// leave it in place.
			mDb.deleteTableData();
			mDb.close();
			
			try {
				
				// MalformedURLException and IOException from the Facebook logout are only printed,
				// so the task still reaches onPostExecute.
				facebook.logout(getActivity());
				SessionStore.clear(getActivity());
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}		
							
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			
			mDialog.dismiss();
			if(getActivity()==null) return;
			
			// The login screen replaces this one in the shared container without a back-stack
			// entry.
			LoginFragment login = new LoginFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();

			mTransaction.replace(R.id.xRlFragmentContent, login);
			mTransaction.commit();
			
		}
	}
}
