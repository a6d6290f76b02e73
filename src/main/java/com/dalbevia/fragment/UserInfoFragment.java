/*
 * Collects a customer's contact, address and service details for a cart order, then opens a
 * checkout page in a web fragment. Cart values arrive as fragment arguments in onActivityCreated,
 * which also fills three option lists: services and charges from the restaurant's database row,
 * two fixed payment modes, and person counts. Clicks on the option rows set the shared flag and
 * open showServiceDialog, whose ServiceAdapter shows the matching list and whose selection updates
 * the form and the delivery charge. The payment button runs a chain of required-field checks, and
 * getValidation then builds the checkout URL and swaps in the web fragment.
 */
package com.dalbevia.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.R;
import com.dalbevia.WebActivity;
import com.dalbevia.appconstant.AppPrefrences;
import com.dalbevia.appconstant.NetworkStatus;
import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.utils.StaticUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

public class UserInfoFragment extends Fragment implements View.OnClickListener {
	/**
	 * Form inputs read by onClick for validation and by getValidation, which copies their trimmed
	 * text into the checkout URL query.
	 */
	private EditText mEtFullName, mEtMobileNo, mEtEmail, mEtCity, mEtState,
			mEtCountry, mEtLandMark, mEtPinCode, mEtAddress, mBtnRegister;
	private LinearLayout mLinLayService, mLinLayBack,mLinLayPaymentMode,mLinLayNoOFPerson,mLinLayBookDate,mLinLayBookTime;
private TextView mTvServiceType,mTvPayMentMode,mTvServiceNoOfPerson,mTvBookDate,mTvBookTime;
/**
 * Comma-separated service names from the restaurant row; it starts empty so that splitting still
 * works when no row is found.
 */
private String mService="";
/**
 * Option lists that ServiceAdapter shows; each one is cleared and refilled in place, so an adapter
 * holding the same list object sees the new contents.
 */
private ArrayList<String> mServiceArray,mPaymentMode,mNoOfPerson;
private ProgressDialog mDialog;
/**
 * Cart values taken from the arguments and passed on unchanged, except sDeliverCharge, which the
 * service choice replaces with the take-away or book-table charge.
 */
private String sProductCode,sQuantity,sProductName,sSelectType,sPrice,sDeliverCharge,sTotalPrice;
Bundle mArguments;
/**
 * Tells showServiceDialog and its click listener which list is in use: 1 for services, 2 for
 * payment modes, 3 for person counts. onClick sets it before each dialog opens.
 */
int flag=0;
String mOffPercent;
private Button mBtnPayment;
View fragmentView;
private ServiceAdapter mAdapter;
private NetworkStatus mNetworkStatus;
/**
 * Per-service charges read in getServices; an empty take-away or book-table value is stored as
 * "0".
 */
private String mTakeAwayCharge,mHomeDelCharge,mBookTableCharge;
AppPrefrences mPref;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept so that onActivityCreated can look up every child view after
		// the view exists.
		fragmentView = inflater.inflate(R.layout.user_info, container, false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Wiring happens here rather than in onCreateView because it needs both the inflated view
		// and the host activity.
		super.onActivityCreated(savedInstanceState);
		// Get tracker.
				Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication())
						.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);

				// Set screen name.
				t.setScreenName("User info Screen");

				// Send a screen view.
				t.send(new HitBuilders.AppViewBuilder().build());
		mEtFullName = (EditText) fragmentView.findViewById(R.id.xEtFullName);
		mEtMobileNo = (EditText) fragmentView.findViewById(R.id.xEtMobileNo);
		mEtEmail = (EditText) fragmentView.findViewById(R.id.xEtEmail);
		mEtCity = (EditText) fragmentView.findViewById(R.id.xEtCity);
		mEtState = (EditText) fragmentView.findViewById(R.id.xEtState);
		mEtCountry = (EditText) fragmentView.findViewById(R.id.xEtCountry);
		mEtLandMark = (EditText) fragmentView.findViewById(R.id.xEtLandMark);
		mEtPinCode = (EditText) fragmentView.findViewById(R.id.xEtPinCode);
		mEtAddress = (EditText) fragmentView.findViewById(R.id.xEtAddress);
		mBtnRegister = (EditText) fragmentView.findViewById(R.id.xBtnRegister);
		mLinLayService = (LinearLayout) fragmentView
				.findViewById(R.id.xLinLayService);
		mLinLayService.setOnClickListener(this);
		mTvServiceType = (TextView) fragmentView
				.findViewById(R.id.xTvServiceType);
		mTvPayMentMode = (TextView) fragmentView
				.findViewById(R.id.xTvPayMentMode);
		mBtnPayment=(Button) fragmentView.findViewById(R.id.xBtnPayment);
		mBtnPayment.setOnClickListener(this);
		mLinLayBack = (LinearLayout) fragmentView
				.findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		mLinLayPaymentMode = (LinearLayout) fragmentView
				.findViewById(R.id.xLinLayPaymentMode);
		mLinLayNoOFPerson = (LinearLayout) fragmentView
				.findViewById(R.id.xLinLayNoOFPerson);
		mLinLayBookDate = (LinearLayout) fragmentView
				.findViewById(R.id.xLinLayBookDate);
		mLinLayBookTime = (LinearLayout) fragmentView
				.findViewById(R.id.xLinLayBookTime);
mTvServiceNoOfPerson = (TextView) fragmentView
		.findViewById(R.id.xTvServiceNoOfPerson);
mTvBookDate = (TextView) fragmentView
		.findViewById(R.id.xTvBookDate);
mTvBookTime = (TextView) fragmentView
		.findViewById(R.id.xTvBookTime);
		mLinLayNoOFPerson.setOnClickListener(this);
		mLinLayBookDate.setOnClickListener(this);
		mLinLayBookTime.setOnClickListener(this);
		mLinLayPaymentMode.setOnClickListener(this);
		mNetworkStatus=new NetworkStatus(getActivity());
		mDialog=new ProgressDialog(getActivity());
		mDialog.setMessage("Please wait...");
		mDialog.setCancelable(false);
		mServiceArray=new ArrayList<String>();
		mPaymentMode=new ArrayList<String>();
		mNoOfPerson=new ArrayList<String>();
		// Arguments must be present, since every cart value is read from them straight away; a
		// missing key leaves its field null.
		mArguments=getArguments();
		mOffPercent=mArguments.getString("off_percent");
		sProductCode=mArguments.getString("product_code");
		sQuantity=mArguments.getString("quantity");
		sProductName=mArguments.getString("product_name");
		sSelectType=mArguments.getString("select_type");
		sPrice=mArguments.getString("price");
		sDeliverCharge=mArguments.getString("delivery_charge");
		sTotalPrice=mArguments.getString("total_price");
		Log.e("sTotalPrice", ""+sTotalPrice);
		mPref=new AppPrefrences(getActivity());
		// These run after the three lists are created above, because each one clears and then
		// fills its list.
		getServices();
		getPaymentMode();
		getNoOfPerson();
	}
	@Override
	public void onStart() {
		super.onStart();
		// Reports visibility to the analytics library when the fragment starts; onStop reports the
		// matching stop.
		GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
	}
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
	}
	public void getServices() {
		AppPrefrences mPref = new AppPrefrences(getActivity());
		DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
		// Only the first matching row is read. With no row, mService stays empty and both charges
		// stay null.
		Cursor c = mDb.mGetRestaurantDetailsBasedOnId(mPref.getRestId());
		if (c.getCount() > 0) {
			c.moveToFirst();
			mService = c.getString(c.getColumnIndex("_services"));
			mTakeAwayCharge=c.getString(c.getColumnIndex("_take_away_charge"));
			if(mTakeAwayCharge.equalsIgnoreCase("")){
				mTakeAwayCharge="0";
			}
			mHomeDelCharge=c.getString(c.getColumnIndex("_delivery_charge"));
			mBookTableCharge=c.getString(c.getColumnIndex("_book_table_charge"));
			if(mBookTableCharge.equalsIgnoreCase("")){
				mBookTableCharge="0";
			}
		}
		c.close();
		mDb.close();
		Log.e("mServices", ""+mService);
		// Splitting "" gives one empty element, so index 0 always exists. A name is not trimmed,
		// so a space after a comma remains part of it and would not equal the names tested in
		// showServiceDialog.
		String[] separatedServices = mService.split(",");
		Log.e("mServices0", ""+separatedServices[0]);
		mServiceArray.removeAll(mServiceArray);
		for(int i=0;i<separatedServices.length;i++){
			mServiceArray.add(separatedServices[i]);
		}
		Log.e("mServiceArray",""+mServiceArray);
	}
	public void getPaymentMode(){
		// Clears and refills, so repeated calls keep exactly these two entries; getValidation
		// compares the chosen text with "Cash On Delivery".
		mPaymentMode.removeAll(mPaymentMode);
		mPaymentMode.add("Cash On Delivery");
		mPaymentMode.add("Pay Now");
	}
	@Override
	public void onClick(View v) {
		// The first empty field in the order name, mobile, email, city, state, country, pin code,
		// address and service type sets the message shown. Landmark and payment mode are never
		// required.
		if(v==mBtnPayment){
		if(mEtFullName.getText().toString().trim().length()>0){
			if(mEtMobileNo.getText().toString().trim().length()>0){
				if(mEtEmail.getText().toString().trim().length()>0){
					if(mEtCity.getText().toString().trim().length()>0){
						if(mEtState.getText().toString().trim().length()>0){
							if(mEtCountry.getText().toString().trim().length()>0){
								if(mEtPinCode.getText().toString().trim().length()>0){
									if(mEtAddress.getText().toString().trim().length()>0){
										if(mTvServiceType.getText().toString().trim().length()>0){
											// The mobile number must be exactly 10 characters once
											// trimmed; only its length is checked, not its digits.
											if(mEtMobileNo.getText().toString().trim().length()==10){
												// Only Book Table also needs a person count; this
												// comparison ignores case, while the dialog's
												// service matching is case-sensitive.
												if(mTvServiceType.getText().toString().trim().equalsIgnoreCase("Book Table")){
													if(mTvServiceNoOfPerson.getText().toString().trim().length()>0){
														getValidation();
													}else{
														showMessageDialog("Please select No of Person.");
													}
												}else{
													getValidation();
												}
												
											}
											else{
												showMessageDialog("Please enter correct Mobile Number.");
											}
										}else{
											showMessageDialog("Please select service type.");
										}
									}else{
										showMessageDialog("Please enter your address.");
									}
								}else{
									showMessageDialog("Please enter Pin Code.");
								}
							}else{
								showMessageDialog("Please enter Country.");
							}
						}else{
							showMessageDialog("Please enter State.");
						}
					}else{
						showMessageDialog("Please enter City.");
					}
				}else{
					showMessageDialog("Please enter emailId.");
				}
			}else{
				showMessageDialog("Please enter Mobile number.");
			}
		}else{
			showMessageDialog("Please enter your Name.");
		}
		
		}else if(v==mLinLayBack){
			Fragment cart = new CartFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			// Swaps the cart fragment into the shared content container without adding a
			// back-stack entry.
			mTransaction.replace(R.id.xRlFragmentContent, cart);
			mTransaction.commit();
		}else if(v==mLinLayService){
			// The flag has to be set before showServiceDialog, which picks its adapter from it and
			// reads it again when an item is clicked.
			flag=1;
			showServiceDialog();
		}else if(v==mLinLayPaymentMode){
			flag=2;
			showServiceDialog();
		}else if(v==mLinLayNoOFPerson){
			flag=3;
			showServiceDialog();
		}else if(v==mLinLayBookTime){
			 Calendar c = Calendar.getInstance();
		        mHour = c.get(Calendar.HOUR_OF_DAY);
		        mMin = c.get(Calendar.MINUTE);
			// The picker starts at the current hour and minute and runs in 12-hour mode because
			// the last argument is false.
			TimePickerDialog tpd = new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							int hour;
				String am_pm;
				// Converts 0–23 to a 12-hour clock: 0 becomes 12 AM, 12 stays 12 PM, and 15
				// becomes 3 PM.
				if (hourOfDay == 12) {
				    hour = 12; am_pm = "PM";
				} else if (hourOfDay == 0) {
				    hour = 12; am_pm = "AM";
				}else if(hourOfDay>12){
					hour = hourOfDay - 12; am_pm = "PM";
				}else {
				    hour = hourOfDay; am_pm = "AM";
				}
				String hr;
				String mn;
				// Values below 10 are zero-padded to two digits, so hour 3 and minute 7 display as
				// "03:07 PM".
				if(hour<10){
				hr=String.format("%02d", hour);
				}else{
				hr=String.format("%01d", hour);
				}
				if(minute<10){
				mn=String.format("%02d", minute);
				}else{
					mn=String.format("%01d", minute);
				}
							mTvBookTime.setText(hr+":"+mn+" "+am_pm);
						}
					}, mHour, mMin, false);
			tpd.show();
		}else if(v==mLinLayBookDate){
			showDatePicker(mTvBookDate);
		}
	}
	// Show the date picker dialog and write the chosen date into the given view
		private void showDatePicker(final TextView text){
			
			// The custom layout is set after show() so that it replaces the content the
			// AlertDialog puts in place when it is first shown.
			final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();
			mAlertDialog.show();
			mAlertDialog.setContentView(R.layout.datepicker);
			Window window = mAlertDialog.getWindow();
			final DatePicker mDatePicker = (DatePicker) window.findViewById(R.id.xDatePicker);
			try {
				// Makes every declared DatePicker field accessible and reads it
				Field[] datePickerDialogFields = mDatePicker.getClass().getDeclaredFields();
				for (Field datePickerDialogField : datePickerDialogFields) {
					datePickerDialogField.setAccessible(true);
					datePickerDialogField.get(mDatePicker);
				}
			}
			catch (SecurityException e) {
				// Each failure is only logged, so the dialog still opens and Done keeps working.
				Log.d("ERROR", e.getMessage());
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			Button mBtnDone=(Button) window.findViewById(R.id.xBtnDone);
			mBtnDone.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.e("year", ""+mDatePicker.getYear());
						// DatePicker months start at 0, hence the +1. The text reads
						// month/day/year without padding, so month index 0 and day 5 give "1/5/"
						// followed by the year.
						text.setText(Integer.toString(mDatePicker.getMonth() + 1) + "/" + Integer.toString(mDatePicker.getDayOfMonth()) + "/"
								+ Integer.toString(mDatePicker.getYear()));
						mAlertDialog.dismiss();
					
				}
			});
		}
	/**
	 * Current time captured in onClick to seed the time picker.
	 */
	int mHour,mMin;
	// Show message dialog
	void showMessageDialog(String text) {
		final Dialog mMessageDialog;
		mMessageDialog = new Dialog(getActivity());
		// The title feature must be requested before setContentView adds content to the window.
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.message_popup);
		mMessageDialog.show();
		Window window = mMessageDialog.getWindow();
		// The button only dismisses; a new dialog is built on every call, so repeated failures
		// stack separate dialogs.
		Button mIvYes = (Button) window.findViewById(R.id.xIvYes);
		mIvYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mMessageDialog.dismiss();
			}
		});
		TextView mtextMsg = (TextView) window.findViewById(R.id.xTvText);
		mtextMsg.setText(text);
	}
	public void showServiceDialog() {
		final Dialog mMessageDialog;
		mMessageDialog = new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.service_popup);
		mMessageDialog.show();
		 // The list view comes from the layout just set on the dialog, so this lookup must follow
		 // setContentView.
		 ListView mServiceList=(ListView) mMessageDialog.getWindow().findViewById(R.id.xServiceList);
		 mServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Reads flag when the item is clicked, not when the dialog opened; onClick sets it
				// only right before opening a dialog, so the two match.
				if(flag==1){
					mTvServiceType.setText(mServiceArray.get(pos));
					// Service names are matched with exact equals, so they must appear in the
					// restaurant row exactly as written here. A name that matches none of the
					// three changes only the label.
					if(mTvServiceType.getText().toString().equals("Home Delivery")){
						mLinLayNoOFPerson.setVisibility(View.GONE);
						mLinLayBookDate.setVisibility(View.GONE);
						mLinLayBookTime.setVisibility(View.GONE);
						// Home Delivery restores the charge from the arguments and hides the
						// booking rows, but keeps any date, time or count already entered; those
						// values still go into the URL.
						sDeliverCharge=mArguments.getString("delivery_charge");
					}else if(mTvServiceType.getText().toString().equals("Take Away")){
						// Take Away clears old booking values and asks for date and time only,
						// using the restaurant's take-away charge.
						mTvBookDate.setText("");
						mTvBookTime.setText("");
						mTvServiceNoOfPerson.setText("");
						mLinLayNoOFPerson.setVisibility(View.GONE);
						mLinLayBookDate.setVisibility(View.VISIBLE);
						mLinLayBookTime.setVisibility(View.VISIBLE);
						sDeliverCharge=mTakeAwayCharge;
					}else if(mTvServiceType.getText().toString().equals("Book Table")){
						mTvBookDate.setText("");
						mTvBookTime.setText("");
						mTvServiceNoOfPerson.setText("");
						mLinLayNoOFPerson.setVisibility(View.VISIBLE);
						mLinLayBookDate.setVisibility(View.VISIBLE);
						mLinLayBookTime.setVisibility(View.VISIBLE);
						sDeliverCharge=mBookTableCharge;
					}
					
				}else if(flag==2){
					mTvPayMentMode.setText(mPaymentMode.get(pos));
				}else if(flag==3){
					mTvServiceNoOfPerson.setText(mNoOfPerson.get(pos));
				}
				mMessageDialog.dismiss();	
			}
		});
		 // Always one of 1 to 3 here, since onClick sets the flag before each call; the adapter
		 // wraps the live list, not a copy.
		 if(flag==1){
			  mAdapter = new ServiceAdapter(getActivity()
						.getLayoutInflater(), mServiceArray);
		 }else if(flag==2){
			 mAdapter = new ServiceAdapter(getActivity()
						.getLayoutInflater(), mPaymentMode);
		 }else if(flag==3){
			 mAdapter = new ServiceAdapter(getActivity()
						.getLayoutInflater(), mNoOfPerson);
		 }
		
			mServiceList.setAdapter(mAdapter);
	}
	public void getNoOfPerson(){
		mNoOfPerson.removeAll(mNoOfPerson);
		// The loop stops before 50, so the list holds "1" to "49", 49 entries.
		for(int i=1;i<50;i++){
			mNoOfPerson.add(String.valueOf(i));
		}
	}
	public void getValidation(){
		// The email format is checked only here, after onClick has confirmed the field is not
		// empty.
		if(StaticUtils.isValidEmail(mEtEmail.getText().toString())){
			if(mNetworkStatus.isNetworkAvailable()){
				Bundle params = new Bundle();
				params.putString("product_name", sProductName);
				params.putString("product_code", sProductCode);
				params.putString("quantity", sQuantity);
				params.putString("select_type", sSelectType);
				params.putString("off_percent", mOffPercent);
				params.putString("price", sPrice);
				params.putString("delivery_charge", sDeliverCharge);
				params.putString("total_price", sTotalPrice);
				// Any payment text other than "Cash On Delivery", including an empty one because
				// no mode was picked, chooses the online checkout endpoint.
				if(mTvPayMentMode.getText().toString().equalsIgnoreCase("Cash On Delivery")){
					
					// Every form value and cart value is encoded on its own with Uri.encode and
					// sent as a query parameter, along with the restaurant id from preferences.
					params.putString("url", "http://www.checkout-shop.example/checkout-order-cash-app.php?ordr_name="+Uri.encode(mEtFullName.getText().toString().trim())+"&ordr_pin="+Uri.encode(mEtPinCode.getText().toString().trim())+"&ordr_addr="+Uri.encode(mEtAddress.getText().toString().trim())+"&ordr_city="+Uri.encode(mEtCity.getText().toString().trim())+
							"&ordr_state="+Uri.encode(mEtState.getText().toString().trim())+"&ordr_country="+Uri.encode(mEtCountry.getText().toString().trim())+"&ordr_mob="+Uri.encode(mEtMobileNo.getText().toString().trim())+
							"&ordr_lndmark="+Uri.encode(mEtLandMark.getText().toString().trim())+"&email_user="+Uri.encode(mEtEmail.getText().toString().trim())+"&delivery_charge="+Uri.encode(sDeliverCharge)+"&restaurant_id="+Uri.encode(mPref.getRestId())+
							"&product_code="+Uri.encode(sProductCode)+"&product_name="+Uri.encode(sProductName)+"&product_qty="+Uri.encode(sQuantity)+"&product_type="+Uri.encode(sSelectType)+"&product_amount="+Uri.encode(sPrice)+"&off_percent="+Uri.encode(mOffPercent)+
							"&service_type="+Uri.encode(mTvServiceType.getText().toString().trim())+"&person_number="+Uri.encode(mTvServiceNoOfPerson.getText().toString())+"&post_order_date="+Uri.encode(mTvBookDate.getText().toString())+
								"&post_order_time="+Uri.encode(mTvBookTime.getText().toString())+"&total="+Uri.encode(sTotalPrice));
				}else{
				// Same parameters as the cash URL with a different endpoint; the whole string then
				// goes through a space-to-%20 replacement.
				params.putString("url", ("http://www.checkout-shop.example/checkout-order-online-app.php?ordr_name="+Uri.encode(mEtFullName.getText().toString().trim())+"&ordr_pin="+Uri.encode(mEtPinCode.getText().toString().trim())+"&ordr_addr="+Uri.encode(mEtAddress.getText().toString().trim())+"&ordr_city="+Uri.encode(mEtCity.getText().toString().trim())+
						"&ordr_state="+Uri.encode(mEtState.getText().toString().trim())+"&ordr_country="+Uri.encode(mEtCountry.getText().toString().trim())+"&ordr_mob="+Uri.encode(mEtMobileNo.getText().toString().trim())+
						"&ordr_lndmark="+Uri.encode(mEtLandMark.getText().toString().trim())+"&email_user="+Uri.encode(mEtEmail.getText().toString().trim())+"&delivery_charge="+Uri.encode(sDeliverCharge)+"&restaurant_id="+Uri.encode(mPref.getRestId())+
						"&product_code="+Uri.encode(sProductCode)+"&product_name="+Uri.encode(sProductName)+"&product_qty="+Uri.encode(sQuantity)+"&product_type="+Uri.encode(sSelectType)+"&product_amount="+Uri.encode(sPrice)+"&off_percent="+Uri.encode(mOffPercent)+
						"&service_type="+Uri.encode(mTvServiceType.getText().toString().trim())+"&person_number="+Uri.encode(mTvServiceNoOfPerson.getText().toString())+"&post_order_date="+Uri.encode(mTvBookDate.getText().toString())+
							"&post_order_time="+Uri.encode(mTvBookTime.getText().toString())+"&total="+Uri.encode(sTotalPrice)).replace(" ", "%20"));
				}
				// WebActivity is handed to a fragment transaction, so it is a Fragment subclass;
				// it gets the cart values and the URL as arguments and replaces this form without
				// a back-stack entry.
				WebActivity web = new WebActivity();
				web.setArguments(params);
				FragmentManager fm = getActivity()
						.getSupportFragmentManager();
				FragmentTransaction mTransaction = fm
						.beginTransaction();
				mTransaction.replace(
						R.id.xRlFragmentContent, web);
				mTransaction.commit();
			}else{
				showMessageDialog(StaticUtils.INTERNETMESSAGE);
			}
		}else{
			showMessageDialog("Please enter valid emailId.");
		}
	}
	/**
	 * Shows one string per row for whichever option list it wraps. getCount follows the list's
	 * current size.
	 */
	class ServiceAdapter extends BaseAdapter {

		LayoutInflater mInflater;
		ArrayList<String> items;

	    public ServiceAdapter(LayoutInflater mInflater,ArrayList<String> items) {
		this.mInflater = mInflater;
		this.items = items;
	    }

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Clicks use the position directly against the backing list in showServiceDialog, so
			// this value is never used there.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int pos, View v, ViewGroup parent) {
			final ViewHolder mHolder;
			// A recycled row keeps its ViewHolder in the tag, so the text view is looked up only
			// when a row is first inflated.
			if (v == null) {
				v = mInflater.inflate(R.layout.service_row, null);
				mHolder = new ViewHolder();
				mHolder.mTvService = (TextView) v.findViewById(R.id.xTvService);
				v.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) v.getTag();
			}
			mHolder.mTvService.setText(items.get(pos));
			return v;
		}

		class ViewHolder {
			TextView mTvService;
		}

	}

}
