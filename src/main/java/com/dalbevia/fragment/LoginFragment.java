/*
 * Runs a login screen that signs a user in with email and password or through Facebook, and also
 * sends forgot-password requests. onClick checks the input and the network, shows the shared
 * progress dialog and starts one of three AsyncTasks. Each task calls a web service and reads a
 * JSON reply where response.errorFlag "1" means success. It stores Status.message in the shared
 * message field and returns "success", "unsuccess" or "error" to onPostExecute. A successful login
 * saves the profile to the local database, then swaps in TrackOrderFragment when the "key"
 * argument is "Track", or ProfileFragment otherwise.
 */
package com.dalbevia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;
import com.facebook.android.Util;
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

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends Fragment implements View.OnClickListener{

	/**
	 * Holds the inflated layout; onActivityCreated finds every view through it, so it relies on
	 * onCreateView having run first.
	 */
	View fragmentView;
	private Button mBtnSignup,mBtnLogin,mBtnLoginWithFacebook;
	private EditText mEtEmail,mEtPassword;
	private NetworkStatus mNetworkStatus;
	private ProgressDialog mDialog;
	/**
	 * Shared by all three tasks: doInBackground writes the server's Status.message here and
	 * onPostExecute shows it, so a later task replaces an earlier task's text.
	 */
	private String message="";
	private TextView mTvForgotPassword;
	/**
	 * Reassigned each time the forgot-password popup opens; ForgotPassword reads the email from
	 * whichever popup was opened last.
	 */
	EditText mEtEmail1;
	String facebookMessage,facebookFirstName,facebookLastName,messageToPost;
	 Bundle mArguments;
	 /**
	  * mKey starts empty, so if getArguments() returns null and the lookup throws, a successful
	  * login routes to ProfileFragment rather than TrackOrderFragment.
	  */
	 String getfacebookfirstname,getfacebooklastname,mKey="";

	 	/**
	 	 * Permissions passed to facebook.authorize; the email permission is what lets onComplete
	 	 * read the "email" field from /me.
	 	 */
	 	public static final String[] FACEBOOK_PERMISSIONS = {"email","user_location","user_birthday" };
	    public Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	    /**
	     * KEY names the private SharedPreferences file, and TOKEN and EXPIRES are the entry names
	     * saveCredentials writes into it.
	     */
	    private static final String KEY = "facebook-credentials";
	    private static final String TOKEN = "access_token";
	    private static final String EXPIRES = "expires_in";
	
	public LoginFragment() {
		// Required empty public constructor
	}


	/**
	 * Only inflates the layout; view lookup and listener setup wait until onActivityCreated, when
	 * getActivity() is available.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		fragmentView=inflater.inflate(R.layout.login_fragment, container, false);

		 
		return fragmentView;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Replaces this thread's StrictMode policy with one that permits every operation, so
		// StrictMode checks stop applying here from this point on.
		StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Hides the activity's top layout through its static view field while this screen is
		// shown.
		MainActivity.mRellayTop.setVisibility(View.GONE);

		//google Analytic
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication()).getTracker(
				GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Login Screen");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		// Every clickable view uses this fragment as its listener, and onClick tells them apart by
		// comparing object references.
		mBtnSignup=(Button)fragmentView.findViewById(R.id.xBtnSignup);
		mBtnSignup.setOnClickListener(this);
		
		mBtnLogin=(Button)fragmentView.findViewById(R.id.xBtnLogin);
		mBtnLogin.setOnClickListener(this);
		
		mBtnLoginWithFacebook=(Button)fragmentView.findViewById(R.id.xBtnLoginWithFacebook);
		mBtnLoginWithFacebook.setOnClickListener(this);
		
		mEtEmail=(EditText)fragmentView.findViewById(R.id.xEtEmail);
		mEtPassword=(EditText)fragmentView.findViewById(R.id.xEtPassword);
		mNetworkStatus=new NetworkStatus(getActivity());
		mDialog=new ProgressDialog(getActivity());
		mDialog.setMessage("Please wait...");
		mDialog.setCancelable(false);

		mTvForgotPassword=(TextView)fragmentView.findViewById(R.id.xTvForgotPassword);
		// The span runs from 0 to the full text length, so it underlines the whole label whatever
		// the layout sets as its text.
		SpannableString cnt=new SpannableString(mTvForgotPassword.getText().toString());
		cnt.setSpan(new UnderlineSpan(), 0, mTvForgotPassword.getText().toString().length(), 0);
		mTvForgotPassword.setText(cnt);
		mTvForgotPassword.setOnClickListener(this);
		
		
		// Any exception, such as getArguments() returning null, is swallowed, and mKey keeps its
		// earlier value.
		try {
			 mArguments = this.getArguments();
			 mKey=mArguments.getString("key");
			
		} catch (Exception e) {
			//Do nothing..
			
		}
		
	
	
	}




	/**
	 * Reports the start and stop of the host activity to Google Analytics, paired with onStop
	 * below.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Google Analytic
		GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
	}




	@Override
	public void onStop() {
		super.onStop();
		// Google Analytic
		GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
	}




	/**
	 * The checks run in order: empty email, then empty password, then no network. The first check
	 * that fails shows its message and no request is sent.
	 */
	@Override
	public void onClick(View v) {
		if(v==mBtnSignup)
		{
			SignUpFragment signup=new SignUpFragment();
			FragmentManager fm=getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction=fm.beginTransaction();
			mTransaction.replace(R.id.xRlFragmentContent, signup);
			mTransaction.commit();
		}
		else if(v==mBtnLogin)
		{
			// Trimming means an entry of only spaces counts as empty, but the request later sends
			// the untrimmed text.
			if(mEtEmail.getText().toString().trim().length()>0)
			{
				if(mEtPassword.getText().toString().trim().length()>0)
				{
					if(mNetworkStatus.isNetworkAvailable())
					{
						// The progress dialog is shown here, before the task starts, and
						// LoginWebServices.onPostExecute dismisses it.
						mDialog.show();
						new LoginWebServices().execute();

					}
					else
					{
						showMessageDialog(StaticUtils.INTERNETMESSAGE);
					}

				}
				else
				{
					showMessageDialog("Please enter password.");
				}
			}
			else
			{
				showMessageDialog("Please enter emailId.");
			}

		}
		else if(v==mTvForgotPassword)
		{
			showForGotPaswdDialog();
		}
		else if(v==mBtnLoginWithFacebook)
		{
			if(mNetworkStatus.isNetworkAvailable())
			{
				System.out.println(" ---- facebook session is valid ----");
				loginAndPostToWall();
			}
			else
			{
				showMessageDialog(StaticUtils.INTERNETMESSAGE);
			}
		}
	}

	/**
	 * Builds a new untitled dialog with a transparent background on every call. Its views are
	 * looked up through the window after show(), and the button only dismisses it.
	 */
	void showMessageDialog(String text)
	{
		final Dialog mMessageDialog=new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.message_popup);
		mMessageDialog.show();
		Window window=mMessageDialog.getWindow();

		Button mIvYes=(Button)window.findViewById(R.id.xIvYes);
		mIvYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMessageDialog.dismiss();
			}
		});
		TextView mtextMsg=(TextView)window.findViewById(R.id.xTvText);
		mtextMsg.setText(text);
	}

	/**
	 * On submit, a valid email closes this popup, shows the progress dialog and starts
	 * ForgotPassword. Otherwise the popup stays open and a message dialog appears over it.
	 */
	void showForGotPaswdDialog()
	{
		final Dialog mMessageDialog=new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.forgot_paswd_popup);
		mMessageDialog.show();
		Window window=mMessageDialog.getWindow();

		 mEtEmail1=(EditText)window.findViewById(R.id.xEtEmail);
		 Button mBtnSubmit=(Button)window.findViewById(R.id.xBtnSubmit);
		 mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(mEtEmail1.getText().toString().trim().length()>0)
				{
					if(mNetworkStatus.isNetworkAvailable())
					{
						mMessageDialog.dismiss();
						mDialog.show();
						new ForgotPassword().execute();

					}
					else
					{
						showMessageDialog(StaticUtils.INTERNETMESSAGE);
					}
				}
				else
				{
					showMessageDialog("Please enter emailId.");
				}

			}
		});



	}
	
	/**
	 * Sends the email as a URL-encoded query parameter in a GET request. Success and unsuccess
	 * both show the server's message. Any exception, from the network or a missing JSON key,
	 * becomes "error".
	 */
	class ForgotPassword extends AsyncTask<String, Void, String>
	{
		
		
		@Override
		protected String doInBackground(String... params) {
			String finalResult;
			
			try {
				DalbeViaHTTP connection=new DalbeViaHTTP();
				String url="http://www.mealservice.example/web-services-forget-password?user_forget_email="+URLEncoder.encode(mEtEmail1.getText().toString(), "UTF-8");
				
				String response=connection.establishHttpConnection(url);
				Log.e("result", ""+response);
				
				JSONObject respObj=new JSONObject(response);
				JSONObject mObj = respObj.getJSONObject("response");
				
				String errorflag=mObj.getString("errorFlag");
				Log.e("errorflag", ""+errorflag);
				
				JSONObject obj=mObj.getJSONObject("Status");
				message=obj.getString("message");
				
				// USER FOUND...
				if(errorflag.equalsIgnoreCase("1"))
				{
					
						finalResult="success";
				}
				
				// USER NOT FOUND.
				else
				{
					
					finalResult="unsuccess";
				}
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
				finalResult="error";
			}
			return finalResult;
		}
		
		
		@Override
		protected void onPostExecute(String result) {
			mDialog.dismiss();
			// The progress dialog is dismissed first, and no message is shown if the fragment was
			// detached while the request ran.
			if(getActivity()==null) return;

			if(result.equalsIgnoreCase("success"))
			{
				showMessageDialog(message);
			}
			else if(result.equalsIgnoreCase("unsuccess"))
			{
				showMessageDialog(message);
			}
			else if(result.equalsIgnoreCase("error"))
			{
				showMessageDialog("Connection error.");
			}
			
		}
		
	}
	
	/**
	 * Posts the email and password as form parameters. On success it copies user_profile into the
	 * local database, along with the password as typed, before switching screens.
	 */
	class LoginWebServices extends AsyncTask<String, Void, String>
	{
	
		
		@Override
		protected String doInBackground(String... params) {
			String finalResult;
			
			try {
				DalbeViaHTTP connection=new DalbeViaHTTP();
				List<NameValuePair> postParams=new ArrayList<NameValuePair>();
				postParams.add(new BasicNameValuePair("user_login_email", mEtEmail.getText().toString()));
				postParams.add(new BasicNameValuePair("user_login_password", mEtPassword.getText().toString()));
				
				String response=connection.establishHttpConnection("http://www.mealservice.example/web-services-login", postParams);
				Log.e("result", ""+response);
				
				JSONObject respObj=new JSONObject(response);
				JSONObject mObj = respObj.getJSONObject("response");
				
				String errorflag=mObj.getString("errorFlag");
				Log.e("errorflag", ""+errorflag);
				
				JSONObject obj=mObj.getJSONObject("Status");
				message=obj.getString("message");
				
				// USER FOUND...
				if(errorflag.equalsIgnoreCase("1"))
				{
					// Each of these profile keys must be present; if one is missing, getString
					// throws and the result becomes "error" even though errorFlag was "1".
					JSONObject obj1=mObj.getJSONObject("user_profile");
					DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
					mDb.sInsert_LoginDetails(obj1.getString("name"), obj1.getString("email"), obj1.getString("phone"), mEtPassword.getText().toString(), obj1.getString("pincode"), obj1.getString("city"), obj1.getString("country"), obj1.getString("address"), obj1.getString("gender"));
					// The database handle is closed right after the insert, inside the background
					// thread.
					mDb.close();
					finalResult="success";
				}
				
				// USER NOT FOUND.
				else
				{
					
					finalResult="unsuccess";
				}
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
				finalResult="error";
			}
			return finalResult;
		}
		@Override
		protected void onPostExecute(String result) {
			mDialog.dismiss();
			// Returns after dismissing the dialog if the fragment is detached, since the fragment
			// transactions below need getActivity().
			if(getActivity()==null) return;

			if(result.equalsIgnoreCase("success"))
			{
				
				// "Track" sends the user to TrackOrderFragment without a toast; any other key
				// shows the server message and opens ProfileFragment.
				if(mKey.equalsIgnoreCase("Track"))
				{
					TrackOrderFragment track=new TrackOrderFragment();
					FragmentManager fm=getActivity().getSupportFragmentManager();
					FragmentTransaction mTransaction=fm.beginTransaction();
					mTransaction.replace(R.id.xRlFragmentContent, track);
					mTransaction.commit();
				}
				else
				{
					 Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

					ProfileFragment profile=new ProfileFragment();
					FragmentManager fm=getActivity().getSupportFragmentManager();
					FragmentTransaction mTransaction=fm.beginTransaction();
					mTransaction.replace(R.id.xRlFragmentContent, profile);
					mTransaction.commit();
				}
				
			
			}
			else if(result.equalsIgnoreCase("unsuccess"))
			{
				showMessageDialog(message);
			}
			else
			{
				showMessageDialog("Connection error.");
			}
		}
	}
	
	
	/**
	 * Sends the same login request as LoginWebServices, but builds the form body from a JSONObject
	 * turned into text. The result is only logged; no state is changed and no screen is shown.
	 */
	void test()
	{
		try {
			DalbeViaHTTP connection=new DalbeViaHTTP();
			JSONObject mainObj=new JSONObject();
			mainObj.put("user_login_email", mEtEmail.getText().toString());
			mainObj.put("user_login_password", mEtPassword.getText().toString());
			
			String s=mainObj.toString().trim().replace(",","&").replace("{", "").replace("}", "").replace("\"", "").replace(":", "=");
			String response=connection.establishHttpConnection("http://www.mealservice.example/web-services-login", URLEncodedUtils.parse(s, Charset.forName("UTF-8")));
			Log.e("result", ""+response);
			
			JSONObject respObj=new JSONObject(response);
			String errorflag=respObj.getJSONObject("response").getString("errorFlag");
			Log.e("errorflag", ""+errorflag);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts Facebook authorization from the host activity with FACEBOOK_PERMISSIONS; the outcome
	 * arrives at a new LoginDialogListener.
	 */
	public void loginAndPostToWall() {
		  facebook.authorize(getActivity(), FACEBOOK_PERMISSIONS, -1, new LoginDialogListener());

 }
	
	
	 /**
	  * On completion it reads the /me profile into fName, fEmail and fGender and saves the
	  * session. If that read throws, the error is only logged; saveCredentials and
	  * LoginWithFacebook still run with whatever values the fields already hold.
	  */
	 class LoginDialogListener implements com.facebook.android.Facebook.DialogListener {
			@Override
			public void onComplete(Bundle mBundle) {

				try {
					JSONObject json = Util.parseJson(facebook.request("/me", mBundle, "GET"));
					Log.e("json", "" + json);
					// First and last name are joined with a space, and LoginWithFacebook later
					// turns that space into %20 for the URL.
					fName=json.getString("first_name")+" "+json.getString("last_name");
					fEmail=json.getString("email");
					fGender=json.getString("gender");
					SessionStore.save(facebook, getActivity());
				} catch (Exception error) {
					error.printStackTrace();
				}

				// Runs after the try block, so the token and its expiry are stored whether or not
				// the profile request succeeded.
				saveCredentials(facebook);
				new LoginWithFacebook().execute();

			}

			@Override
			 public void onFacebookError(FacebookError error) {
				Log.e("", "onFacebookError");
				showToast("Authentication with Facebook failed!");
			 }
		
			@Override
			 public void onError(DialogError error) {
				Log.e("", "onError");
				showToast("Authentication with Facebook failed!");
			 }
		
			@Override
			 public void onCancel() {
				showToast("Authentication with Facebook cancelled!");
			 }
		}
	 
	
	 /**
	  * Set by LoginDialogListener.onComplete on the UI thread and read by
	  * LoginWithFacebook.doInBackground, which starts afterwards.
	  */
	 String fName,fEmail,fGender,fLocation;

	/**
	 * Writes the access token and its expiry time into the private preferences file; commit()
	 * writes them at once and returns whether the write succeeded.
	 */
	public boolean saveCredentials(Facebook facebook) {
		  SharedPreferences.Editor editor = getActivity().getSharedPreferences(KEY, getActivity().MODE_PRIVATE).edit();
		  editor.putString(TOKEN, facebook.getAccessToken());
		  editor.putLong(EXPIRES, facebook.getAccessExpires());
		  return editor.commit();
	 }
	 private void showToast(String message) {
		 Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
	 
	 
	 /**
	  * Unlike the other two tasks, this one shows the progress dialog itself in onPreExecute,
	  * because LoginDialogListener starts it with no dialog showing.
	  */
	 class LoginWithFacebook extends AsyncTask<String, Void, String>
		{
			
			
			@Override
			protected void onPreExecute() {
				mDialog.show();
			}
			
			@Override
			protected String doInBackground(String... params) {
				String finalResult;
				
				try {
					DalbeViaHTTP connection=new DalbeViaHTTP();
					// Only spaces in fName are escaped, so "Ann Lee" is sent as fname=Ann%20Lee;
					// email and gender go in as they are, and flocation is always empty.
					String url="http://www.mealservice.example/web-services-facebook-login?"
							+"fname="+fName.replace(" ", "%20")+"&femail="+fEmail+"&fgender="+fGender+"&flocation=";
					
					String response=connection.establishHttpConnection(url);
					Log.e("result", ""+response);
					
					JSONObject respObj=new JSONObject(response);
					JSONObject mObj = respObj.getJSONObject("response");
					
					String errorflag=mObj.getString("errorFlag");
					Log.e("errorflag", ""+errorflag);
					
					JSONObject obj=mObj.getJSONObject("Status");
					message=obj.getString("message");
					
					// USER FOUND...
					if(errorflag.equalsIgnoreCase("1"))
					{
						DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
						// Stores the Facebook name, email and gender, passing fEmail in the fourth
						// argument, where LoginWebServices passes the password, and empty strings
						// for the other profile fields.
						mDb.sInsert_LoginDetails(fName, fEmail, "", fEmail, "", "", "", "", fGender);
						mDb.close();
						finalResult="success";
					}
					
					// USER NOT FOUND.
					else
					{
						
						finalResult="unsuccess";
					}
					
					
					
				} catch (Exception e) {
					e.printStackTrace();
					finalResult="error";
				}
				return finalResult;
			}
			
			@Override
			protected void onPostExecute(String result) {
				// The outcome is handled as in LoginWebServices: "success" routes by mKey,
				// "unsuccess" shows the server message, and anything else shows a connection
				// error.
				mDialog.dismiss();

				if(result.equalsIgnoreCase("success"))
				{
					
					if(mKey.equalsIgnoreCase("Track"))
					{
						TrackOrderFragment track=new TrackOrderFragment();
						FragmentManager fm=getActivity().getSupportFragmentManager();
						FragmentTransaction mTransaction=fm.beginTransaction();
						mTransaction.replace(R.id.xRlFragmentContent, track);
						mTransaction.commit();
					}
					else
					{
						 Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

						ProfileFragment profile=new ProfileFragment();
						FragmentManager fm=getActivity().getSupportFragmentManager();
						FragmentTransaction mTransaction=fm.beginTransaction();
						mTransaction.replace(R.id.xRlFragmentContent, profile);
						mTransaction.commit();
					}
					
				
				}
				else if(result.equalsIgnoreCase("unsuccess"))
				{
					showMessageDialog(message);
				}
				else
				{
					showMessageDialog("Connection error.");
				}
			}
			}
	

}
