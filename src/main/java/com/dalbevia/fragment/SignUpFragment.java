/*
 * Shows a registration form, checks its four fields on the UI thread, and posts them to a register
 * web service from a background task. onActivityCreated must run after onCreateView, because it
 * finds the form views inside the view that onCreateView kept in fragmentView. A Register tap that
 * passes every check starts RegistrationWebServices. That task parses the JSON reply on a worker
 * thread, stores the server's status text in the shared message field and returns a result word.
 * onPostExecute then either moves to the login screen or shows that text in the popup built by
 * showMessageDialog.
 */
package com.dalbevia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.GoogleAnalyticsApp.TrackerName;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.dalbevia.appconstant.NetworkStatus;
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

public class SignUpFragment extends Fragment implements OnClickListener {
	private LinearLayout mLinLayBack;
	private EditText mEtFullName;
	private EditText mEtMobileNo;
	private EditText mEtEmail;
	private EditText mEtPassword;
	private Button mBtnRegister;
	/**
	 * Written by doInBackground from the reply's Status.message and read afterwards by
	 * onPostExecute. If the reply can't be parsed that far, it keeps its earlier value and the
	 * result is error, so a fixed text is shown instead.
	 */
	private String message = "";
	private ProgressDialog mDialog;
	private NetworkStatus mNetworkStatus;
	View fragmentView;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		fragmentView=inflater.inflate(R.layout.sign_up_fragment, container, false);
				return fragmentView;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// Hides the top bar that MainActivity holds as a static view, so that bar must already
		// exist when this screen appears.
		MainActivity.mRellayTop.setVisibility(View.GONE);
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication())
				.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("SignUp Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

		mLinLayBack =(LinearLayout)fragmentView.findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		mBtnRegister =(Button)fragmentView.findViewById(R.id.xBtnRegister);
		mBtnRegister.setOnClickListener(this);
		mEtFullName =(EditText)fragmentView.findViewById(R.id.xEtFullName);
		mEtMobileNo =(EditText)fragmentView.findViewById(R.id.xEtMobileNo);
		mEtEmail =(EditText)fragmentView.findViewById(R.id.xEtEmail);
		mEtPassword =(EditText)fragmentView.findViewById(R.id.xEtPassword);
		
		mNetworkStatus = new NetworkStatus(getActivity());
		
	    // One dialog is built here and reused: onClick shows it just before starting a request and
	    // onPostExecute dismisses it. Making it non-cancelable keeps Back from closing it while a
	    // request is still running.
	    mDialog=new ProgressDialog(getActivity());
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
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
			LoginFragment login = new LoginFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			// Replacing the content container swaps this screen for a fresh login screen; no
			// back-stack entry is added, so Back does not return here.
			mTransaction.replace(R.id.xRlFragmentContent, login);
			mTransaction.commit();
		}
		else if(v==mBtnRegister)
		{
			// Fields are checked in the order full name, mobile, email, password, and only the
			// first empty one is reported. Each test trims first, so a field holding only spaces
			// counts as empty.
			if(mEtFullName.getText().toString().trim().length() > 0)
			{
				if(mEtMobileNo.getText().toString().trim().length() > 0)
				{
					if(mEtEmail.getText().toString().trim().length() > 0)
					{
						if(mEtPassword.getText().toString().trim().length() > 0)
						{
							// Runs only once all four fields are filled, and checks the email text
							// untrimmed.
							if(StaticUtils.isValidEmail(mEtEmail.getText().toString()))
							{
								if(mNetworkStatus.isNetworkAvailable())
								{
									// The progress dialog goes up before the task starts so it
									// covers the whole request.
									mDialog.show();
									new RegistrationWebServices().execute();
								}
								else
								{
									showMessageDialog(StaticUtils.INTERNETMESSAGE);
								}
							}
							else
							{
								showMessageDialog("Please enter valid emailId.");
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
				else
				{
					showMessageDialog("Please enter Mobile Number.");
				}
			}
			else
			{
				showMessageDialog("Please enter FullName.");
			}
		}
	}
	
	//showMessageDialog
	void showMessageDialog(String text) 
	 {
			final Dialog mMessageDialog = new Dialog(getActivity());
			// The no-title feature has to be requested before setContentView, and the transparent
			// background leaves only the popup layout's own drawing visible.
			mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mMessageDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			mMessageDialog.setContentView(R.layout.message_popup);
			mMessageDialog.show();
			Window window = mMessageDialog.getWindow();
			// Views are looked up through the window after show(). A new dialog is made on every
			// call, and its OK button dismisses only that one.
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
	
	
	/**
	 * Takes no parameters and returns one of three words: success, unsuccess or error.
	 * onPostExecute maps these to navigation, the server's message, or a fixed connection-error
	 * text.
	 */
	class RegistrationWebServices extends AsyncTask<String, Void, String>
	{

		@Override
		protected String doInBackground(String... params) 
		{
			try
			{
				DalbeViaHTTP connection=new DalbeViaHTTP();
				List<NameValuePair> postParams=new ArrayList<NameValuePair>();
				// Values are read from the fields on the worker thread and sent untrimmed; the
				// password goes under the confirm_password key.
				postParams.add(new BasicNameValuePair("user_name", mEtFullName.getText().toString()));
				postParams.add(new BasicNameValuePair("user_email", mEtEmail.getText().toString()));
				postParams.add(new BasicNameValuePair("user_mobile", mEtMobileNo.getText().toString()));
				postParams.add(new BasicNameValuePair("confirm_password", mEtPassword.getText().toString()));
				String response=connection.establishHttpConnection("http://www.orderhub.example/web-services-register", postParams);
				Log.e("result", ""+response);
				// Expects an object with response.errorFlag and response.Status.message; a missing
				// key or a non-JSON body throws into the catch below. An errorFlag of 1 is the
				// success case here, and any other value, such as 0, gives unsuccess.
				JSONObject mObj=new JSONObject(response);
				JSONObject mObjResponse=mObj.getJSONObject("response");
				String errorflag=mObjResponse.getString("errorFlag");
				Log.e("errorflag", ""+errorflag);
				JSONObject mObjStatus=mObjResponse.getJSONObject("Status");
				message=mObjStatus.getString("message");
				if(errorflag.equalsIgnoreCase("1"))
				{
					return "success";
				}
				else
				{
					return "unsuccess";
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// Reached only after an exception, so message may still hold text from an earlier
			// request.
			return "error";
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// Dismissed before the activity check so the dialog does not stay up after the screen
			// has gone away.
			mDialog.dismiss();
			// A rotation while the request ran leaves this fragment without an activity to show it in.
			if(getActivity()==null) return;
			
			if(result.equalsIgnoreCase("success"))
			{
				// Shows the server's message as a toast, then returns to the login screen the same
				// way the back button does.
				Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
				LoginFragment login = new LoginFragment();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, login);
				mTransaction.commit();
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
