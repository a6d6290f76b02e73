/*
 * Shows one restaurant's menu as swipeable tabs, one per menu category read from the local
 * database, plus a "More" tab when any extra category (pizza, ice cream, cakes, sweets, shakes,
 * chocolates) has rows. onActivityCreated copies the restaurant details from the arguments, sets
 * up the shared top bar held in MainActivity statics, registers a receiver for
 * "com.dalbevia.topbar" broadcasts, and then calls getDataFromDb. getDataFromDb fills the id and
 * name lists that MyPagerAdapter reads for tab titles, tab count and each page's arguments. The
 * receiver handles "back" by swapping in SearchRestaurantsFragment and "info" by filling
 * MainActivity's info views and loading the logo.
 */
package com.dalbevia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.dalbevia.database.DalbeViaDatabase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class SearchDetailsFragment extends Fragment {
	/**
	 * mMenuId and mMenuName are parallel lists: the adapter's position i uses the id at i and the
	 * name at i, so both must always grow together.
	 */
	ArrayList<String> mMenuId, mMenuName, mSubMenuId, mSubMenuName;
	Bundle args;
	View fragmentView;
	private ViewPager pager;
	private DisplayImageOptions options;
	private MyPagerAdapter adapter;
	private PagerSlidingTabStrip tabs;
	/**
	 * Copied from the arguments in onActivityCreated and read later by the receiver and by each
	 * page's arguments.
	 */
	String rest_id, rest_loc, rest_time, rest_logo, min_order, cusin,
			rest_name, delv_charge, online_pay_val;
	/**
	 * Registered in onActivityCreated and unregistered in onDestroy, so it receives broadcasts
	 * only between those two calls.
	 */
	private BrdCstRcvTopBar mBrdCstRcv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		fragmentView = inflater.inflate(R.layout.search_details_fragment,
				container, false);

		// Kept in a field because getDataFromDb later looks up the tab strip and pager inside it;
		// onCreateView runs before onActivityCreated, so the field is set by then.
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Sends one screen-view hit each time the activity is created with this fragment attached.
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Search Details Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Shows the back and info controls and hides filters and location, because this screen
		// reacts only to "back" and "info" broadcasts.
		MainActivity.mRellayTop.setVisibility(View.VISIBLE);
		MainActivity.mTvFilters.setVisibility(View.GONE);
		MainActivity.mLinLayBack.setVisibility(View.VISIBLE);
		MainActivity.mIvSelLocation.setVisibility(View.GONE);
		MainActivity.mIvInfo.setVisibility(View.VISIBLE);
		MainActivity.mIvUnSelLocation.setVisibility(View.GONE);
		MainActivity.mTvBackText.setVisibility(View.GONE);
		// The display options must exist before an "info" broadcast loads the logo with them.
		mCreateOption();
		// The fragment must be created with an arguments bundle; getArguments returns null
		// otherwise and the calls below would fail.
		args = this.getArguments();
		MainActivity.mTvTitle.setText(args.getString("title"));
		mBrdCstRcv = new BrdCstRcvTopBar();

		rest_id = args.getString("rest_id");
		rest_loc = args.getString("rest_loc");
		rest_time = args.getString("rest_time");
		rest_logo = args.getString("rest_logo");
		// The incoming key is "Min_order", while getItem passes the value on as "min_order".
		min_order = args.getString("Min_order");
		cusin = args.getString("cusin");
		rest_name = args.getString("title");
		delv_charge = args.getString("delv_charge");
		online_pay_val = args.getString("online_pay_val");
		IntentFilter intentFilter = new IntentFilter("com.dalbevia.topbar");
		intentFilter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
		getActivity().registerReceiver(mBrdCstRcv, intentFilter);
		mMenuId = new ArrayList<String>();
		mMenuName = new ArrayList<String>();
		mSubMenuId = new ArrayList<String>();
		mSubMenuName = new ArrayList<String>();
		// The lists are created just above because getDataFromDb clears and fills them.
		getDataFromDb();
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(getActivity()).reportActivityStart(
				getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(getActivity())
				.reportActivityStop(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			getActivity().unregisterReceiver(mBrdCstRcv);
		} catch (Exception e) {
		}
	}

	public void getDataFromDb() {
		// Removing a list from itself empties it, so calling this again does not append duplicate
		// tabs.
		mMenuId.removeAll(mMenuId);
		mMenuName.removeAll(mMenuName);

		DalbeViaDatabase mDb = DalbeViaDatabase
				.GET_DB_Instance(getActivity());
		Cursor c = mDb.mGetMenuDetails(rest_id);
		// With no menu rows the loop is skipped, because moveToFirst on an empty cursor has no row
		// to read.
		if (c.getCount() > 0) {
			c.moveToFirst();

			do {
				mMenuId.add(c.getString(c
						.getColumnIndex("_menu_id")));
				mMenuName.add(c.getString(c
						.getColumnIndex("_menu_name")));

			} while (c.moveToNext());

		}
		c.close();

		// Add a "More" tab when any of the extra categories has items
		Cursor cur = mDb.mGetPizza(rest_id);
		Cursor c1 = mDb.mGetIcecream(rest_id);
		Cursor c2 = mDb.mGetCakes(rest_id);
		Cursor c3 = mDb.mGetSweets(rest_id);
		Cursor c4 = mDb.mGetShakes(rest_id);
		Cursor c5 = mDb.mGetChocolates(rest_id);

		// Only the row counts matter here; the "More" tab gets the id "more", which getItem passes
		// to its page like any other menu id.
		if (cur.getCount() > 0 || c1.getCount() > 0 || c2.getCount() > 0
				|| c3.getCount() > 0 || c4.getCount() > 0 || c5.getCount() > 0) {
			mMenuId.add("more");
			mMenuName.add("More");

		}

		cur.close();
		c1.close();
		c2.close();
		c3.close();
		c4.close();
		c5.close();

		Log.e("mMenuId", "" + mMenuId.size());
		// For example, 3 menu rows plus some pizza rows give 4 tabs, with "More" last; with 0
		// entries the strip is hidden and the pager gets no adapter.
		if (mMenuId.size() > 0) {

			tabs = (PagerSlidingTabStrip) fragmentView.findViewById(R.id.tabs);
			tabs.setVisibility(View.VISIBLE);
			pager = (ViewPager) fragmentView.findViewById(R.id.pager);
			adapter = new MyPagerAdapter(getChildFragmentManager());

			pager.setAdapter(adapter);

			// Converts 4 dp to pixels for the current screen, e.g. 8 px at a density of 2.0.
			int pageMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
							.getDisplayMetrics());
			pager.setPageMargin(pageMargin);

			// Bound after setAdapter because the strip takes its tab titles and count from the
			// pager's adapter.
			tabs.setViewPager(pager);
		} else {
			tabs = (PagerSlidingTabStrip) fragmentView.findViewById(R.id.tabs);
			tabs.setVisibility(View.GONE);
		}
	}

	/**
	 * getCount and getPageTitle read mMenuName while getItem reads mMenuId, so a position is valid
	 * only while both lists have the same size.
	 */
	public class MyPagerAdapter extends FragmentStatePagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Log.e("mMenuName.get(position)", "" + mMenuName.get(position));
			return mMenuName.get(position);
		}

		@Override
		public int getCount() {
			Log.e("mMenuName.size()", "" + mMenuName.size());
			return mMenuName.size();

		}

		@Override
		public Fragment getItem(int position) {

			// Each page gets its own menu id plus the shared restaurant id, delivery charge and
			// minimum order.
			Bundle data = new Bundle();
			data.putString("menu_id", mMenuId.get(position));
			data.putString("delv_charge", delv_charge);
			data.putString("rest_id", rest_id);
			data.putString("min_order", min_order);
			ViewPageFragment viewpagefragment = new ViewPageFragment();
			viewpagefragment.setArguments(data);
			return viewpagefragment;

		}
	}

	private void mCreateOption() {
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public class BrdCstRcvTopBar extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Expects an "action" extra; only "back" and "info" (any letter case) do anything.
			Log.e("Data Recieved", intent.getStringExtra("action"));

			if (intent.getStringExtra("action").equalsIgnoreCase("back")) {
				SearchRestaurantsFragment search = new SearchRestaurantsFragment();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				// Replaces the main content area with the restaurant search screen and commits
				// without adding to the back stack.
				mTransaction.replace(R.id.xRlFragmentContent, search);
				mTransaction.commit();
			} else if (intent.getStringExtra("action").equalsIgnoreCase("info")) {

				MainActivity.mTvRestName.setText(rest_name);
				MainActivity.mTvCuisne.setText(cusin);
				MainActivity.mTvMinOrder.setText("Min Order: " + min_order
						+ " INR");
				MainActivity.mTvAddress.setText(rest_loc);
				MainActivity.mTvTime.setText(rest_time);
				MainActivity.mTvDelChargeVal.setText("Delivery charges :" + "\u20b9"
						+ delv_charge);
				// A value of "1" means online payment is offered; any other value shows "No".
				if (online_pay_val.equalsIgnoreCase("1")) {
					MainActivity.mTvOnlivPayVal
							.setText("Online Payment Available :Yes");
				} else {
					MainActivity.mTvOnlivPayVal
							.setText("Online Payment Available :No");
				}

				ImageLoader imageLoader = ImageLoader.getInstance();
				// Initialises the shared loader with a default configuration before displaying,
				// since displayImage needs a configured loader.
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(getActivity()));
				// The listener shows mPbLoader when loading starts and hides it again on
				// completion or failure.
				imageLoader.displayImage(rest_logo, MainActivity.mIvImage,
						options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								MainActivity.mPbLoader.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								// The message stays null for any failure type not listed in the
								// switch.
								String message = null;
								switch (failReason.getType()) {
								case IO_ERROR:
									message = "Input/Output error";
									break;
								case DECODING_ERROR:
									message = "Image can't be decoded";
									break;
								case NETWORK_DENIED:
									message = "Downloads are denied";
									break;
								case OUT_OF_MEMORY:
									message = "Out Of Memory error";
									break;
								case UNKNOWN:
									message = "Unknown error";
									break;
								}
								// getActivity() can return null if the fragment has been detached
								// by the time loading fails, so the toast is guarded.
								try {
									Toast.makeText(getActivity(), message,
											Toast.LENGTH_SHORT).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
								MainActivity.mPbLoader.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								MainActivity.mPbLoader.setVisibility(View.GONE);
							}
						});

			}

		}
	}

}
