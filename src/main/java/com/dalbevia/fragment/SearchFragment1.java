/*
 * Downloads the restaurant catalogue into the local database each time the Search screen's
 * activity is created, and opens the restaurant list from its button. onActivityCreated logs the
 * screen view, sets the shared top bar, and either shows a progress dialog and starts
 * RestaurantWebServices or, with no network, shows the no-internet message. The task parses the
 * response, refills the tables, records the sync time and returns "success", "unsuccess" or
 * "error". onPostExecute dismisses the dialog and turns the last two results into a message
 * dialog. The field message carries the server's text from the background step to onPostExecute.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.dalbevia.appconstant.AppPrefrences;
import com.dalbevia.appconstant.NetworkStatus;
import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.utils.DalbeViaHTTP;
import com.dalbevia.utils.StaticUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

/**
 * The Search screen. Each time it opens it downloads the restaurant catalogue and replaces the
 * local restaurant tables; its button opens the restaurant list.
 */
public class SearchFragment1 extends Fragment implements View.OnClickListener {
	/**
	 * Kept from onCreateView so that onActivityCreated can look up the search button in it.
	 */
	View fragmentView;
	private Button mBtnSearch;
	private NetworkStatus mNetworkStatus;
	private ProgressDialog mDialog;
	/**
	 * Set in doInBackground from the response's Status.message and shown only when the result is
	 * "unsuccess"; stays empty until a response is parsed.
	 */
	private String message = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		fragmentView = inflater.inflate(R.layout.search_fragment, container, false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reports this screen to the application's tracker under the name "Search Screen".
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Search Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

		// The top-bar views are static fields on MainActivity that every screen sets, so this
		// screen must show the bar, hide the filter, back, info and location controls, and set its
		// own title.
		MainActivity.mRellayTop.setVisibility(View.VISIBLE);
		MainActivity.mTvFilters.setVisibility(View.GONE);
		MainActivity.mLinLayBack.setVisibility(View.GONE);
		MainActivity.mIvInfo.setVisibility(View.GONE);
		MainActivity.mIvSelLocation.setVisibility(View.GONE);
		MainActivity.mIvUnSelLocation.setVisibility(View.GONE);
		MainActivity.mTvTitle.setText("Search");

		mBtnSearch = (Button) fragmentView.findViewById(R.id.xBtnSearch);
		mBtnSearch.setOnClickListener(this);

		mNetworkStatus = new NetworkStatus(getActivity());
		// Not cancelable, so the user cannot dismiss it while the sync runs; only onPostExecute
		// dismisses it.
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage("Please wait...");
		mDialog.setCancelable(false);
		// The sync starts only when NetworkStatus reports a connected active network; offline, no
		// task runs and the tables keep whatever they held.
		if (mNetworkStatus.isNetworkAvailable()) {
			mDialog.show();
			new RestaurantWebServices().execute();
		} else {
			showMessageDialog(StaticUtils.INTERNETMESSAGE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
	}

	@Override
	public void onClick(View v) {
		// The search button is the only view given this listener, so any other view is ignored.
		if (v == mBtnSearch) {
			SearchRestaurantsFragment search = new SearchRestaurantsFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			// Replaces the screen in the content container without adding to the back stack.
			mTransaction.replace(R.id.xRlFragmentContent, search);
			mTransaction.commit();
		}
	}

	/**
	 * Builds a titleless dialog with a transparent background from message_popup, shows it, then
	 * fills xTvText; its Yes button only dismisses it.
	 */
	void showMessageDialog(String text) {
		final Dialog mMessageDialog = new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.message_popup);
		mMessageDialog.show();
		Window window = mMessageDialog.getWindow();
		Button mIvYes = (Button) window.findViewById(R.id.xIvYes);
		mIvYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mMessageDialog.dismiss();
			}
		});
		TextView mtextMsg = (TextView) window.findViewById(R.id.xTvText);
		mtextMsg.setText(text);
	}

	/**
	 * Takes no parameters; the three result strings it returns decide what onPostExecute shows.
	 */
	class RestaurantWebServices extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				DalbeViaHTTP connection = new DalbeViaHTTP();
				String response = connection.establishHttpConnection("http://www.mealservice.example/web-services-restaurants");
				// An errorFlag of "1" means success; the message is read before the check so that
				// a refused request can still show the server's text.
				JSONObject mObjResponse = new JSONObject(response).getJSONObject("response");
				String errorflag = mObjResponse.getString("errorFlag");
				Log.e("errorflag", "" + errorflag);
				message = mObjResponse.getJSONObject("Status").getString("message");
				// For example, errorFlag "0" returns "unsuccess" here, before any table is
				// touched, so the previous catalogue stays.
				if (!errorflag.equalsIgnoreCase("1")) {
					return "unsuccess";
				}
				// Existing restaurant data is deleted only after a successful flag, so a repeated
				// sync replaces rows instead of adding to them.
				DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
				mDb.deleteRestaurantTableData();
				// getJSONArray and getString throw when a key is missing, which jumps to the catch
				// and yields "error" after the delete, partway through the inserts.
				JSONArray rows = mObjResponse.getJSONArray("restaurant_details");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsertRestaurantDetails(o.getString("rest_id"), o.getString("rest_name"), o.getString("cuisne"), o.getString("min_order"),
							o.getString("delivery_charge"), o.getString("services"), o.getString("menu"), o.getString("rest_logo"),
							o.getString("food_category"), o.getString("rest_timing"), o.getString("off_percent"), o.getString("rest_address"),
							o.getString("take_away_charge"), o.getString("book_table_charge"), o.getString("online_pay"));
				}
				// The same rows variable is reused for each of the ten arrays, which are inserted
				// one after another in this order.
				rows = mObjResponse.getJSONArray("menu");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsert_Menu(o.getString("rest_id"), o.getString("menu_id"), o.getString("menu_name"));
				}
				rows = mObjResponse.getJSONArray("submenu");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsert_SubMenu(o.getString("rest_id"), o.getString("menu_id"), o.getString("sub_menu_id"), o.getString("sub_menu_name"));
				}
				rows = mObjResponse.getJSONArray("subsubmenu");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsert_SubSubMenu(o.getString("rest_id"), o.getString("sub_menu_id"), o.getString("dish_id"), o.getString("dish_name"),
							o.getString("dish_desc"), o.getString("half_price"), o.getString("full_price"), o.getString("dish_image"),
							o.getString("product_code"));
				}
				rows = mObjResponse.getJSONArray("icecream");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsert_Icecream(o.getString("rest_id"), o.getString("dish_id"), o.getString("prod_code"), o.getString("dish_name"),
							o.getString("dish_desc"), o.getString("cup_price"), o.getString("cone_price"), o.getString("scoop1_price"),
							o.getString("scoop2_price"), o.getString("scoop3_price"), o.getString("family_pack"), o.getString("home_pack"),
							o.getString("dish_image"));
				}
				rows = mObjResponse.getJSONArray("pizza");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsert_Pizza(o.getString("rest_id"), o.getString("dish_id"), o.getString("prod_code"), o.getString("dish_name"),
							o.getString("dish_desc"), o.getString("reg_price"), o.getString("mid_price"), o.getString("large_price"),
							o.getString("dish_image"));
				}
				rows = mObjResponse.getJSONArray("cakes");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsert_Cakes(o.getString("rest_id"), o.getString("dish_id"), o.getString("prod_code"), o.getString("dish_name"),
							o.getString("dish_desc"), o.getString("cir_price"), o.getString("sqr_price"), o.getString("rect_price"),
							o.getString("dish_image"));
				}
				rows = mObjResponse.getJSONArray("sweets");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsert_Sweets(o.getString("rest_id"), o.getString("dish_id"), o.getString("prod_code"), o.getString("dish_name"),
							o.getString("dish_desc"), o.getString("price"), o.getString("dish_image"));
				}
				rows = mObjResponse.getJSONArray("shakes");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsert_Shakes(o.getString("rest_id"), o.getString("dish_id"), o.getString("prod_code"), o.getString("dish_name"),
							o.getString("dish_desc"), o.getString("small_price"), o.getString("mid_price"), o.getString("large_price"),
							o.getString("dish_image"));
				}
				rows = mObjResponse.getJSONArray("chocolates");
				for (int i = 0; i < rows.length(); i++) {
					JSONObject o = rows.getJSONObject(i);
					mDb.sInsert_Chocolates(o.getString("rest_id"), o.getString("dish_id"), o.getString("prod_code"), o.getString("dish_name"),
							o.getString("dish_desc"), o.getString("price"), o.getString("dish_image"));
				}
				// Reached only when every array has been inserted; the sync time is saved as epoch
				// milliseconds in string form.
				mDb.close();
				new AppPrefrences(getActivity()).saveLastSyncTime(String.valueOf(new Date().getTime()));
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "error";
		}

		@Override
		protected void onPostExecute(String result) {
			// A "success" result only dismisses the progress dialog; no message is shown.
			mDialog.dismiss();
			if (result.equalsIgnoreCase("unsuccess")) {
				showMessageDialog(message);
			} else if (result.equalsIgnoreCase("error")) {
				showMessageDialog("Connection error.");
			}
		}
	}
}
