/*
 * Shows a grid of restaurants read from the local database, with a search box that offers name
 * suggestions and narrows the grid. Eleven parallel string lists hold one restaurant per index.
 * Three loaders (plain, filter-based and keyword) refill those lists in place and notify one
 * shared grid adapter, while a second adapter builds suggestion rows into a scrolling layout.
 * Tapping a grid cell parses that restaurant's opening hours into shared Date fields, then either
 * runs the cart check or first asks through a dialog when the restaurant is closed; the cart check
 * replaces this fragment with a details fragment. A broadcast receiver registered in
 * onActivityCreated and removed in onDestroy handles top-bar actions, and static fields in
 * MainActivity choose between offer and regular queries and supply the filters.
 */
package com.dalbevia.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.dalbevia.SpaceTokenizer;
import com.dalbevia.appconstant.AppPrefrences;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the editor-action listener so the search box's keyboard action is delivered to
 * onEditorAction below.
 */
public class SearchRestaurantsFragment extends Fragment implements TextView.OnEditorActionListener{

	private EditText mEtSearch;
	View fragmentView;
	private GridView mGrid;
	/**
	 * Kept as a field so onDestroy can unregister the same instance that onActivityCreated
	 * registered.
	 */
	private BrdCstRcvTopBar mBrdCstRcv;
	/**
	 * These lists, together with the address, category, timing, charge, payment and discount
	 * lists, are parallel: index i in every list describes the same restaurant, and grid positions
	 * index them directly. mRestListArray is separate and holds only names for the suggestion
	 * rows.
	 */
	private ArrayList<String> mRestId,mRestName,mCusin,mMinOrder,mRestLogo,mRestListArray;
	/**
	 * Filled only by getDataFromDb, for a single menu lookup.
	 */
	ArrayList<String> mMenuId,mMenuName;
	private ArrayList<String> mRestAddress,mFoodCat,mRestTime,mDeliveryCharge;
	private ArrayList<String> mOnlinePayVal,mOffPercent;
	SpaceTokenizer spaceTokenizer;
	RestaurantListAdapter mAdapter; 
	RestNameAdapter mRestNameAdapter;

	/**
	 * Holds the suggestion rows, which are added as plain child views rather than through an
	 * AdapterView.
	 */
	private LinearLayout mLinLayList;
	/**
	 * Static, so code outside this instance can reach the suggestion scroller; onDestroy sets it
	 * to null so it stops holding this fragment's view.
	 */
	public static ScrollView mScroll;
	/**
	 * Built once by mCreateOption and read by every RestaurantListAdapter.getView call, so it must
	 * exist before the first load.
	 */
	private DisplayImageOptions options;

	/**
	 * Written by timeValidation and read right after it by the grid click handler and by getView,
	 * so each caller must call timeValidation first for the row it is about to test.
	 */
	Date StartTime = null;
	Date EndTime = null;
	Date curTime = null;
	/**
	 * Raw halves of the timing text before trimming, set on each timeValidation call.
	 */
	private String mStartTime,mEndTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept because child views are looked up later, in onActivityCreated,
		// rather than here.
		fragmentView = inflater.inflate(R.layout.restaurant_search_fragment,container, false);
		return fragmentView;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sends one screen-view hit to the app tracker each time the fragment's activity is
		// created.
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Restaurants Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Configures the shared top bar in MainActivity for this screen: filters and back are
		// shown, the location and info icons are hidden.
		MainActivity.mStatusFlag=1;
		MainActivity.mRellayTop.setVisibility(View.VISIBLE);
		MainActivity.mTvFilters.setVisibility(View.VISIBLE);
		MainActivity.mLinLayBack.setVisibility(View.VISIBLE);
		MainActivity.mIvSelLocation.setVisibility(View.GONE);
		MainActivity.mIvInfo.setVisibility(View.GONE);
		MainActivity.mIvUnSelLocation.setVisibility(View.GONE);
		MainActivity.mTvBackText.setVisibility(View.VISIBLE);
		MainActivity.mTvTitle.setText("Restaurants");
		spaceTokenizer = new SpaceTokenizer();

		mLinLayList = (LinearLayout) fragmentView.findViewById(R.id.xLinLayList);
		mScroll = (ScrollView) fragmentView.findViewById(R.id.xScroll);
		mEtSearch = (EditText) fragmentView.findViewById(R.id.xEtSearch);
		mEtSearch.setOnEditorActionListener(this);
		// On a touch while suggestions are hidden, this shows the scroller and fills it with every
		// restaurant name from the current (offer or regular) query. While the scroller is already
		// visible, touches change nothing.
		mEtSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("----------", "---------------");
				if(mScroll.getVisibility()==View.GONE)
				{
					mScroll.setVisibility(View.VISIBLE);
					// getRestName already refills mRestListArray and rebuilds the rows; the lines
					// below build the rows a second time from the same list.
					getRestName();
					mRestNameAdapter=null;
					if(mRestNameAdapter==null){
						mRestNameAdapter = new RestNameAdapter(getActivity().getLayoutInflater(),mRestListArray);
					}else{
						mRestNameAdapter.notifyDataSetChanged();
					}
					mLinLayList.removeAllViews();
					for(int i=0;i<mRestListArray.size();i++){
						mLinLayList.addView(mRestNameAdapter.getView(i, null, null));
					}
					// Returning false in both branches leaves the touch unconsumed, so the
					// EditText still gets focus and places its cursor.
					return false;
				}
				return false;
			}
		});
		mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
			}
		});
		// Only afterTextChanged does work. A non-empty trimmed query updates the suggestion rows
		// only, while an empty one restores all names and reloads the unfiltered grid. The grid
		// follows the query only after a keyboard search or a suggestion tap.
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {

			}
			@Override
			public void afterTextChanged(Editable arg0) {
				if(mEtSearch.getText().toString().trim().length()>0)
				{
					getSearchRestName();
				}
				else
				{
					getRestName();
					getRestaurantDataFromDb();
				}
			}
		});

		// Must run before the first load below, because the grid adapter passes options to the
		// image loader in getView.
		mCreateOption();
		mBrdCstRcv = new BrdCstRcvTopBar();
		IntentFilter intentFilter = new IntentFilter(
				"com.dalbevia.topbar");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		getActivity().registerReceiver(mBrdCstRcv, intentFilter);
		mGrid = (GridView) fragmentView.findViewById(R.id.xGrid);
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Fills StartTime, EndTime and curTime for the tapped row. Because Date.compareTo
				// returns -1, 0 or 1, testing for exactly 1 or -1 is the same as testing for
				// greater or less.
				timeValidation(mRestTime.get(position));
				boolean check1 = curTime.compareTo(StartTime)==1;
				boolean check2 = curTime.compareTo(EndTime)==-1;

				// Uses non-short-circuit & so both comparisons are always evaluated. For example,
				// with hours 10.00 AM to 11.00 PM and a current time of 03.45 PM, both checks are
				// true and the cart check runs.
				if(check1 &  check2)
				{
					getCartData(position);
				}
				// The time is before opening (e.g. 08.00 AM against 10.00 AM), so the dialog asks
				// first; a yes there still leads to getCartData.
				if(curTime.compareTo(StartTime)==-1)
				{
					Log.e("closed1", "closed1");
					showAdvanceDialog(position);
				}
				if(curTime.compareTo(EndTime)==1)
				{
					Log.e("closed", "closed");
					showAdvanceDialog(position);
				}
			}
		});


		// The lists are created before the first load, which fills them. The listeners registered
		// above read these lists but fire only on later user input.
		mRestId = new ArrayList<String>();
		mRestName = new ArrayList<String>();
		mCusin = new ArrayList<String>();
		mMinOrder = new ArrayList<String>();
		mRestLogo = new ArrayList<String>();
		mMenuId = new ArrayList<String>();
		mMenuName = new ArrayList<String>();
		mRestAddress = new ArrayList<String>();
		mRestTime = new ArrayList<String>();
		mFoodCat = new ArrayList<String>();
		mDeliveryCharge = new ArrayList<String>();
		mRestListArray = new ArrayList<String>();
		mOnlinePayVal = new ArrayList<String>();
		mOffPercent = new ArrayList<String>();

		// A non-zero reset_flag in MainActivity means filters are set, so the filter-based query
		// is used instead of the full list.
		if(MainActivity.reset_flag==0)
		{
			getRestaurantDataFromDb();
		}else {
			getSearchRestaurantDataFromDb();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Pairs with onStop so analytics sees this screen's activity start and stop.
		GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
	}
	/**
	 * Opens the details screen for the restaurant at position, guarding the cart. When the cart is
	 * empty it navigates at once. When the cart has rows and the saved restaurant id matches this
	 * one (ignoring case) it also navigates; otherwise showNewCartDialog asks before the cart is
	 * discarded.
	 */
	public void getCartData(int position)
	{
		DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
		Cursor c=mDb.mGetCartDetails();
		if(c.getCount()>0)
		{
			AppPrefrences mPref=new AppPrefrences(getActivity());
			// The saved preference id names the restaurant that the current cart belongs to.
			if(mPref.getRestId().equalsIgnoreCase(mRestId.get(position)))
			{
				// Every field of the row at position is passed to the details fragment as a string
				// argument; these keys match those built in the other two navigation paths.
				Bundle d = new Bundle();
				d.putString("title", mRestName.get(position));
				d.putString("rest_id", mRestId.get(position));
				d.putString("cusin", mCusin.get(position));
				d.putString("Min_order", mMinOrder.get(position));
				d.putString("rest_logo", mRestLogo.get(position));
				d.putString("rest_loc", mRestAddress.get(position));
				d.putString("rest_time", mRestTime.get(position));
				d.putString("delv_charge", mDeliveryCharge.get(position));
				d.putString("online_pay_val", mOnlinePayVal.get(position));
				Log.e("url", ""+mRestLogo.get(position));
				SearchDetailsFragment details = new SearchDetailsFragment();
				details.setArguments(d);
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, details);
				mTransaction.commit();
			}
			else
			{
				// A cart from a different restaurant exists, so navigation waits for the user's
				// answer in the dialog.
				showNewCartDialog(position);
			}
		}
		else
		{
			Bundle d = new Bundle();
			d.putString("title", mRestName.get(position));
			d.putString("rest_id", mRestId.get(position));
			d.putString("cusin", mCusin.get(position));
			d.putString("Min_order", mMinOrder.get(position));
			d.putString("rest_logo", mRestLogo.get(position));
			d.putString("rest_loc", mRestAddress.get(position));
			d.putString("rest_time", mRestTime.get(position));
			d.putString("delv_charge", mDeliveryCharge.get(position));
			d.putString("online_pay_val", mOnlinePayVal.get(position));
			Log.e("url", ""+mRestLogo.get(position));
			SearchDetailsFragment details = new SearchDetailsFragment();
			details.setArguments(d);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			mTransaction.replace(R.id.xRlFragmentContent, details);
			mTransaction.commit();
		}
		// The cursor and database are closed only after navigation, on every path.
		c.close();
		mDb.close();
	}
	//---------------------------------------BroadCast Receiver-------------------------------------------//
	public class BrdCstRcvTopBar extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("Data Recieved", intent.getStringExtra("action"));
			// "back" swaps in SearchFragment1 in the same content container. "ResetFilter" reloads
			// the grid with the filter-based query. Matching ignores case, and any other value
			// does nothing.
			if (intent.getStringExtra("action").equalsIgnoreCase("back")) {
				SearchFragment1 search = new SearchFragment1();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, search);
				mTransaction.commit();
			}else if(intent.getStringExtra("action").equalsIgnoreCase("ResetFilter")){
				getSearchRestaurantDataFromDb();
			}
		}
	}

	/**
	 * Refills the menu id and name lists for one restaurant id from the database.
	 */
	public void getDataFromDb(String id)
	{
		// Removing a list from itself deletes every element, leaving the same list object empty.
		mMenuId.removeAll(mMenuId);
		mMenuName.removeAll(mMenuName);
		DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
		Cursor c=mDb.mGetMenuDetails(id);
		if(c.getCount()>0)
		{
			// A cursor starts before the first row, so moveToFirst is needed. The do-while is safe
			// only because getCount() > 0 was checked.
			c.moveToFirst();
			do {
				mMenuId.add(c.getString(c.getColumnIndex("_menu_id")));
				mMenuName.add(c.getString(c.getColumnIndex("_menu_name")));
			} while(c.moveToNext());
		}
		c.close();
		mDb.close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference before the receiver is removed.
		mScroll = null;
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; any exception here is swallowed so onDestroy still finishes.
		try {
			getActivity().unregisterReceiver(mBrdCstRcv);
		} catch (Exception e) {
		}

	}

	public void getRestaurantDataFromDb()
	{
		// The lists are emptied in place rather than replaced, because the grid adapter holds
		// references to these same list objects; new lists would leave it showing the old data.
		mRestId.removeAll(mRestId);
		mRestName.removeAll(mRestName);
		mCusin.removeAll(mCusin);
		mMinOrder.removeAll(mMinOrder);
		mRestLogo.removeAll(mRestLogo);
		mRestAddress.removeAll(mRestAddress);
		mRestTime.removeAll(mRestTime);
		mFoodCat.removeAll(mFoodCat);
		mDeliveryCharge.removeAll(mDeliveryCharge);
		mOnlinePayVal.removeAll(mOnlinePayVal);
		mOffPercent.removeAll(mOffPercent);

		DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
		Cursor c;
		// MainActivity.mClicked set to "Offer" (any case) switches to the offer variant of each
		// query in this fragment.
		if(MainActivity.mClicked.equalsIgnoreCase("Offer")){
			c=mDb.mGetRestaurantDetailsForOffer();
		}else {
			c=mDb.mGetRestaurantDetails();
		}
		if(c.getCount()>0)
		{
			c.moveToFirst();
			do {
				mRestId.add(c.getString(c.getColumnIndex("_rest_id")));
				mRestName.add(c.getString(c.getColumnIndex("_rest_name")));
				mCusin.add(c.getString(c.getColumnIndex("_cuisne")));
				mMinOrder.add(c.getString(c.getColumnIndex("_min_order")));
				mRestLogo.add(c.getString(c.getColumnIndex("_rest_logo")));
				mRestAddress.add(c.getString(c.getColumnIndex("_rest_address")));
				mRestTime.add(c.getString(c.getColumnIndex("_rest_timing")));
				mFoodCat.add(c.getString(c.getColumnIndex("_food_category")));
				mDeliveryCharge.add(c.getString(c.getColumnIndex("_delivery_charge")));
				mOnlinePayVal.add(c.getString(c.getColumnIndex("_online_pay")));
				mOffPercent.add(c.getString(c.getColumnIndex("_off_percent")));
			} while(c.moveToNext());
		}
		c.close();
		mDb.close();

		// The adapter is created once, on the first load. Later loads only notify it, because it
		// already shares the refilled lists.
		if(mAdapter==null)
		{
			mAdapter=new RestaurantListAdapter(getActivity(), mRestId, mRestName, mCusin, mMinOrder, mRestLogo, mFoodCat,mRestTime,getActivity().getLayoutInflater());
			mGrid.setAdapter(mAdapter);
		}
		else
		{
			mAdapter.notifyDataSetChanged();
			mGrid.invalidate();
		}


	}

	/**
	 * Same refill as getRestaurantDataFromDb, but the query takes the category, service, veg and
	 * price filter values held in static MainActivity fields.
	 */
	public void getSearchRestaurantDataFromDb()
	{
		mRestId.removeAll(mRestId);
		mRestName.removeAll(mRestName);
		mCusin.removeAll(mCusin);
		mMinOrder.removeAll(mMinOrder);
		mRestLogo.removeAll(mRestLogo);
		mRestAddress.removeAll(mRestAddress);
		mRestTime.removeAll(mRestTime);
		mFoodCat.removeAll(mFoodCat);
		mDeliveryCharge.removeAll(mDeliveryCharge);
		mOnlinePayVal.removeAll(mOnlinePayVal);
		mOffPercent.removeAll(mOffPercent);

		DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
		Cursor c;
		if(MainActivity.mClicked.equalsIgnoreCase("Offer")){
			c=mDb.mGetSearchRestaurantDetailsForOffer(MainActivity.mFood,MainActivity.mCake,MainActivity.mIceCream,
					MainActivity.mSweets,MainActivity.mSnacks,MainActivity.mNorthIndian,MainActivity.mFastFood,
					MainActivity.mPizza,MainActivity.mHomeDelv,MainActivity.mTakeAway,MainActivity.mBookTable,MainActivity.mVeg,
					MainActivity.mNonveg,MainActivity.mPrice);
		}else {
			c=mDb.mGetSearchRestaurantDetails(MainActivity.mFood,MainActivity.mCake,MainActivity.mIceCream,
					MainActivity.mSweets,MainActivity.mSnacks,MainActivity.mNorthIndian,MainActivity.mFastFood,
					MainActivity.mPizza,MainActivity.mHomeDelv,MainActivity.mTakeAway,MainActivity.mBookTable,MainActivity.mVeg,
					MainActivity.mNonveg,MainActivity.mPrice);
		}

		if(c.getCount()>0)
		{
			c.moveToFirst();
			do {
				mRestId.add(c.getString(c.getColumnIndex("_rest_id")));
				mRestName.add(c.getString(c.getColumnIndex("_rest_name")));
				mCusin.add(c.getString(c.getColumnIndex("_cuisne")));
				mMinOrder.add(c.getString(c.getColumnIndex("_min_order")));
				mRestLogo.add(c.getString(c.getColumnIndex("_rest_logo")));
				mRestAddress.add(c.getString(c.getColumnIndex("_rest_address")));
				mRestTime.add(c.getString(c.getColumnIndex("_rest_timing")));
				mFoodCat.add(c.getString(c.getColumnIndex("_food_category")));
				mDeliveryCharge.add(c.getString(c.getColumnIndex("_delivery_charge")));
				mOnlinePayVal.add(c.getString(c.getColumnIndex("_online_pay")));
				mOffPercent.add(c.getString(c.getColumnIndex("_off_percent")));
			} while(c.moveToNext());
		}
		c.close();
		mDb.close();

		if(mAdapter==null)
		{
			mAdapter=new RestaurantListAdapter(getActivity(), mRestId, mRestName, mCusin, mMinOrder, mRestLogo, mFoodCat,mRestTime,getActivity().getLayoutInflater());
			mGrid.setAdapter(mAdapter);
		}
		else
		{
			mAdapter.notifyDataSetChanged();
			mGrid.invalidate();
		}


	}

	/**
	 * Binds one grid cell per restaurant from the shared lists it was given. It also reads the
	 * outer mOffPercent list, the image options, and the outer time fields through timeValidation.
	 */
	class RestaurantListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private Context mcontext;
		private ArrayList<String> RestId,RestName,Cusin,MinOrder,RestLogo,FoodCat,RestTime;
		public RestaurantListAdapter(Context context,ArrayList<String> RestId, ArrayList<String> RestName, ArrayList<String> Cusin, 
				ArrayList<String> MinOrder,ArrayList<String> RestLogo,ArrayList<String> foodcat,ArrayList<String> RestTime,LayoutInflater layoutInflater) {
			this.mcontext=context;
			this.mInflater=layoutInflater;
			this.RestId=RestId;
			this.RestName=RestName;
			this.Cusin=Cusin;
			this.MinOrder=MinOrder;
			this.RestLogo=RestLogo;
			this.FoodCat=foodcat;
			this.RestTime=RestTime;
		}
		@Override
		public int getCount() {
			// The count follows RestId, so every other shared list must have at least as many
			// entries, which each loader keeps by adding one of each per row.
			return RestId.size();
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are provided; clicks are resolved by position against the
			// outer lists.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Views are inflated and looked up once per new cell, and the holder is stored as the
			// tag so recycled cells skip findViewById.
			if(convertView==null)
			{
				convertView=mInflater.inflate(R.layout.restaurant_row, null);
				mHolder=new ViewHolder();
				mHolder.mTvRestName=(TextView) convertView.findViewById(R.id.xTvRestName);
				mHolder.mTvCuisne=(TextView) convertView.findViewById(R.id.xTvCuisne);
				mHolder.mTvMinOrder=(TextView) convertView.findViewById(R.id.xTvMinOrder);
				mHolder.mIvImage=(ImageView) convertView.findViewById(R.id.xIvImage);
				mHolder.mPbLoader=(ProgressBar) convertView.findViewById(R.id.xPbLoader);
				mHolder.mIvNonVeg=(ImageView) convertView.findViewById(R.id.xIvNonVeg);
				mHolder.mIvVeg=(ImageView) convertView.findViewById(R.id.xIvVeg);
				mHolder.mTvIsOpen=(TextView) convertView.findViewById(R.id.xTvIsOpen);
				mHolder.mTvOffPercent=(TextView) convertView.findViewById(R.id.xTvOffPercent);
				convertView.setTag(mHolder);
			}
			else
			{
				mHolder=(ViewHolder) convertView.getTag();
			}

			// The singleton loader is initialised with a default configuration on every getView
			// call before displaying the logo.
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(mcontext));
			final ViewHolder holder = mHolder;
			// The loader fetches the logo URL into the cell's image view. The listener shows the
			// cell's progress bar while loading and hides it on success or failure.
			imageLoader.displayImage(RestLogo.get(position), mHolder.mIvImage, options,new SimpleImageLoadingListener()
			{
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					holder.mPbLoader.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					holder.mPbLoader.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					holder.mPbLoader.setVisibility(View.GONE);
				}
			});
			// "Non Veg" itself contains "Veg", so the exact combined text is checked first, the
			// veg-only case also rules out "Non Veg", and the non-veg-only case looks for "Veg"
			// outside "Non Veg".
			if(FoodCat.get(position).contains("Veg,Non Veg"))
			{
				mHolder.mIvNonVeg.setVisibility(View.VISIBLE);
				mHolder.mIvVeg.setVisibility(View.VISIBLE);
			}
			else if(FoodCat.get(position).contains("Veg") & !FoodCat.get(position).contains("Non Veg"))
			{
				mHolder.mIvNonVeg.setVisibility(View.GONE);
				mHolder.mIvVeg.setVisibility(View.VISIBLE);
			}
			else if(FoodCat.get(position).contains("Non Veg") & !FoodCat.get(position).replace("Non Veg", "").contains("Veg"))
			{
				mHolder.mIvNonVeg.setVisibility(View.VISIBLE);
				mHolder.mIvVeg.setVisibility(View.GONE);
			}

			// Sets the open or closed label the same way as the grid click handler: open when the
			// time is strictly between start and end, closed when before start or after end.
			timeValidation(RestTime.get(position));
			boolean check1 = curTime.compareTo(StartTime)==1;
			boolean check2 = curTime.compareTo(EndTime)==-1;
			if(check1 &  check2)
			{
				Log.e("open", "open");
				mHolder.mTvIsOpen.setText("Open Now");
			}
			if(curTime.compareTo(StartTime)==-1)
			{
				Log.e("closed1", "closed1");
				mHolder.mTvIsOpen.setText("Closed");
			}
			if(curTime.compareTo(EndTime)==1)
			{
				Log.e("closed", "closed");
				mHolder.mTvIsOpen.setText("Closed");
			}
			mHolder.mTvRestName.setText(RestName.get(position));
			mHolder.mTvCuisne.setText(Cusin.get(position));
			// For example, a minimum order of "150" shows as "Min Order: 150 INR".
			mHolder.mTvMinOrder.setText("Min Order: "+MinOrder.get(position)+" INR");

			// An empty discount hides the badge with INVISIBLE, which keeps its space in the
			// layout; "20" shows as "20 % off".
			if(mOffPercent.get(position).equalsIgnoreCase(""))
			{
				mHolder.mTvOffPercent.setVisibility(View.INVISIBLE);
			}
			else
			{
				mHolder.mTvOffPercent.setVisibility(View.VISIBLE);
				mHolder.mTvOffPercent.setText(""+mOffPercent.get(position)+" % off");
			}


			return convertView;
		}
		class ViewHolder
		{
			TextView mTvRestName,mTvCuisne,mTvMinOrder,mTvIsOpen,mTvOffPercent;
			ImageView mIvImage,mIvNonVeg,mIvVeg;
			ProgressBar mPbLoader;
		}

	}


	/**
	 * Image options: clear the view before each load so recycled cells drop the old logo, cache on
	 * disk, downscale by an integer sample factor, decode as RGB_565 (2 bytes per pixel), and fade
	 * in over 300 ms.
	 */
	private void mCreateOption() {
		options = new DisplayImageOptions.Builder().
				resetViewBeforeLoading().
				cacheOnDisc().
				imageScaleType(ImageScaleType.IN_SAMPLE_INT).
				bitmapConfig(Bitmap.Config.RGB_565).
				displayer(new FadeInBitmapDisplayer(300)).build();

	}

	/**
	 * Splits an opening-hours text on the case-sensitive separator "TO", so the text must contain
	 * it. For example, "10.00 AM TO 11.00 PM" gives start "10.00 AM" and end "11.00 PM". Results
	 * go into the shared fields StartTime, EndTime and curTime, so callers read those fields
	 * right after calling this.
	 */
	public void timeValidation(String time)
	{
		// Needs at least one "TO" in the text; split[1] is read unconditionally.
		String [] split=time.split("TO");
		mStartTime=split[0];
		mEndTime=split[1];
		String stTime=mStartTime.trim();
		String endtime=mEndTime.trim();
		// The current time is formatted to "hh.mm a" and then parsed back, which drops the date.
		// This puts it on the same day as the parsed start and end times, so the comparisons are
		// by time of day only.
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		// Locale.US keeps the AM/PM marker in the same form as the stored timing text.
		SimpleDateFormat df = new SimpleDateFormat("hh.mm a", Locale.US);
		String formattedDate = df.format(c.getTime());
		Log.e("time", ""+formattedDate);


		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"hh.mm a", Locale.US);
		try {
			// Parsing a time-only pattern gives Dates on one fixed day. A ParseException is only
			// printed, and the three fields keep whatever values they held before.
			StartTime = dateFormat.parse(stTime);
			EndTime = dateFormat.parse(endtime);
			curTime = dateFormat.parse(formattedDate);
			Log.e("curtime",""+curTime);
			Log.e("StartTime",""+StartTime);
			Log.e("EndTime",""+EndTime);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Shown when the restaurant is outside its hours. Yes dismisses and runs the normal cart check
	 * for the same position; No only dismisses.
	 */
	void showAdvanceDialog(final int position)
	{
		final Dialog mMessageDialog = new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the custom layout draw its own shape without the
		// default dialog frame.
		mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.adv_order_popup);
		mMessageDialog.show();
		Window window = mMessageDialog.getWindow();
		TextView mTvYes = (TextView) window.findViewById(R.id.xTvYes);
		mTvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMessageDialog.dismiss();
				getCartData(position);
			}
		});
		TextView mTvNo = (TextView) window.findViewById(R.id.xTvNo);
		mTvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMessageDialog.dismiss();
			}
		});
	}

	/**
	 * Yes discards the other restaurant's cart before opening this one: it clears the saved
	 * restaurant id, deletes the cart rows, then navigates with the same arguments as getCartData.
	 * No only dismisses.
	 */
	void showNewCartDialog(final int position)
	{
		final Dialog mMessageDialog = new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mMessageDialog.setContentView(R.layout.new_cart);
		mMessageDialog.show();
		Window window = mMessageDialog.getWindow();
		TextView mTvYes = (TextView) window.findViewById(R.id.xTvYes);
		mTvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMessageDialog.dismiss();
				AppPrefrences mPref=new AppPrefrences(getActivity());
				mPref.saveRestId("");
				DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
				mDb.deleteCartData();
				mDb.close();
				Bundle d = new Bundle();
				d.putString("title", mRestName.get(position));
				d.putString("rest_id", mRestId.get(position));
				d.putString("cusin", mCusin.get(position));
				d.putString("Min_order", mMinOrder.get(position));
				d.putString("rest_logo", mRestLogo.get(position));
				d.putString("rest_loc", mRestAddress.get(position));
				d.putString("rest_time", mRestTime.get(position));
				d.putString("delv_charge", mDeliveryCharge.get(position));
				d.putString("online_pay_val", mOnlinePayVal.get(position));
				Log.e("url", ""+mRestLogo.get(position));
				SearchDetailsFragment details = new SearchDetailsFragment();
				details.setArguments(d);
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, details);
				mTransaction.commit();
			}
		});
		TextView mTvNo = (TextView) window.findViewById(R.id.xTvNo);
		mTvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMessageDialog.dismiss();
			}
		});
	}
	/**
	 * Handles only the keyboard search action, returning true to consume it. Other actions return
	 * false so the EditText's default handling still runs.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// The keyboard is hidden before the query runs, whether or not the text is empty.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
			if(mEtSearch.getText().toString().trim().length()>0)
			{
				getSearchData();
			}
			else
			{
				Toast.makeText(getActivity(), "Please enter keyword.", Toast.LENGTH_LONG).show();
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Replaces the grid contents with restaurants matching the trimmed search text, using the
	 * offer or regular keyword query.
	 */
	public void getSearchData()
	{
		mRestId.removeAll(mRestId);
		mRestName.removeAll(mRestName);
		mCusin.removeAll(mCusin);
		mMinOrder.removeAll(mMinOrder);
		mRestLogo.removeAll(mRestLogo);
		mRestAddress.removeAll(mRestAddress);
		mRestTime.removeAll(mRestTime);
		mFoodCat.removeAll(mFoodCat);
		mDeliveryCharge.removeAll(mDeliveryCharge);
		mOnlinePayVal.removeAll(mOnlinePayVal);
		mOffPercent.removeAll(mOffPercent);

		DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
		Cursor c;
		if(MainActivity.mClicked.equalsIgnoreCase("Offer")){
			c=mDb.getSearchDataForOffer(mEtSearch.getText().toString().trim());
		}else {
			c=mDb.getSearchData(mEtSearch.getText().toString().trim());
		}
		// Rows are added only when there is a match. Otherwise the emptied grid is shown with the
		// message.
		if(c.getCount()>0)
		{
			c.moveToFirst();
			do {
				mRestId.add(c.getString(c.getColumnIndex("_rest_id")));
				mRestName.add(c.getString(c.getColumnIndex("_rest_name")));
				mCusin.add(c.getString(c.getColumnIndex("_cuisne")));
				mMinOrder.add(c.getString(c.getColumnIndex("_min_order")));
				mRestLogo.add(c.getString(c.getColumnIndex("_rest_logo")));
				mRestAddress.add(c.getString(c.getColumnIndex("_rest_address")));
				mRestTime.add(c.getString(c.getColumnIndex("_rest_timing")));
				mFoodCat.add(c.getString(c.getColumnIndex("_food_category")));
				mDeliveryCharge.add(c.getString(c.getColumnIndex("_delivery_charge")));
				mOnlinePayVal.add(c.getString(c.getColumnIndex("_online_pay")));
				mOffPercent.add(c.getString(c.getColumnIndex("_off_percent")));
			} while(c.moveToNext());

			// The adapter is normally already set by the load in onActivityCreated, so this
			// usually just notifies.
			if(mAdapter==null)
			{
				mAdapter=new RestaurantListAdapter(getActivity(), mRestId, mRestName, mCusin, mMinOrder, mRestLogo, mFoodCat,mRestTime,getActivity().getLayoutInflater());
				mGrid.setAdapter(mAdapter);
			}
			else
			{
				mAdapter.notifyDataSetChanged();
				mGrid.invalidate();
			}
		}
		else
		{
			// mAdapter is non-null here because every load run from onActivityCreated creates it.
			// The lists were cleared above, so the notify leaves the grid empty.
			mAdapter.notifyDataSetChanged();
			Toast.makeText(getActivity(), "Result not found.", Toast.LENGTH_LONG).show();
		}       

		c.close();
		mDb.close();

	}

	/**
	 * Builds suggestion rows from the name list and acts as the click listener for every row's
	 * text view.
	 */
	class RestNameAdapter extends BaseAdapter implements View.OnClickListener
	{
		LayoutInflater mInflater;
		ArrayList<String> mRestNameList;

		public RestNameAdapter(LayoutInflater mInflater,ArrayList<String> restname) 
		{
			this.mInflater=mInflater;
			mRestNameList=restname;
		}
		@Override
		public int getCount() 
		{
			return mRestNameList.size();
		}
		@Override
		public Object getItem(int position) 
		{
			return null;
		}
		@Override
		public long getItemId(int position) 
		{
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder mHolder;
			if(convertView==null)
			{
				// A new row is inflated on each call, because the callers always pass a null
				// convertView.
				convertView=mInflater.inflate(R.layout.rest_row, null);
				mHolder=new ViewHolder();
				mHolder.mTvService=(TextView) convertView.findViewById(R.id.xTvService);
				mHolder.mTvService.setOnClickListener(this);
				convertView.setTag(mHolder);
			}
			else
			{
				mHolder=(ViewHolder) convertView.getTag();
			}

			mHolder.mTvService.setText(mRestNameList.get(position));
			// The position is stored as the view's tag so the shared onClick can tell which row
			// was tapped.
			mHolder.mTvService.setTag(position);
			return convertView;
		}
		class ViewHolder 
		{
			TextView mTvService;     
		}
		@Override
		public void onClick(View v) 
		{
			if(v.getId()==R.id.xTvService)
			{
				// The boxed Integer tag is unboxed back to the row position.
				int pos=(Integer) v.getTag();
				// setText runs the search box's TextWatcher synchronously, which refills the
				// suggestion list for this name. The argument is read before that happens, so pos
				// still points at the tapped name.
				mEtSearch.setText(mRestNameList.get(pos));
				mScroll.setVisibility(View.GONE);
				getSearchData();
			}
		}
	} 

	/**
	 * Refills the suggestion names with every restaurant from the current offer or regular query
	 * and rebuilds the suggestion rows.
	 */
	public void getRestName()
	{
		mRestListArray.removeAll(mRestListArray);
		DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
		Cursor c;
		if(MainActivity.mClicked.equalsIgnoreCase("Offer")){
			c=mDb.mGetRestaurantDetailsForOffer();
		}else {
			c=mDb.mGetRestaurantDetails();
		}
		if(c.getCount()>0)
		{
			c.moveToFirst();
			do {
				mRestListArray.add(c.getString(c.getColumnIndex("_rest_name")));
			} while(c.moveToNext());
		}
		c.close();
		mDb.close();

		// Setting the adapter to null first means the else branch never runs, so a fresh adapter
		// over the refilled list is made each time.
		mRestNameAdapter=null;
		if(mRestNameAdapter==null){
			mRestNameAdapter = new RestNameAdapter(getActivity().getLayoutInflater(),mRestListArray);
		}else{
			mRestNameAdapter.notifyDataSetChanged();
		}
		mLinLayList.removeAllViews();
		for(int i=0;i<mRestListArray.size();i++){
			// Each row is built by calling getView directly with no parent and added to the
			// LinearLayout, which was cleared just above so rows do not pile up.
			mLinLayList.addView(mRestNameAdapter.getView(i, null, null));
		}
	}

	/**
	 * Same as getRestName, but the names come from the keyword query on the trimmed search text,
	 * so the suggestions narrow as the user types.
	 */
	public void getSearchRestName()
	{
		mRestListArray.removeAll(mRestListArray);
		DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
		Cursor c;
		if(MainActivity.mClicked.equalsIgnoreCase("Offer")){
			c=mDb.getSearchDataForOffer(mEtSearch.getText().toString().trim());
		}else {
			c=mDb.getSearchData(mEtSearch.getText().toString().trim());
		}
		if(c.getCount()>0)
		{
			c.moveToFirst();
			do {
				mRestListArray.add(c.getString(c.getColumnIndex("_rest_name")));
			} while(c.moveToNext());
		}
		c.close();
		mDb.close();

		mRestNameAdapter=null;
		if(mRestNameAdapter==null){
			mRestNameAdapter = new RestNameAdapter(getActivity().getLayoutInflater(),mRestListArray);
		}else{
			mRestNameAdapter.notifyDataSetChanged();
		}
		mLinLayList.removeAllViews();
		for(int i=0;i<mRestListArray.size();i++){
			mLinLayList.addView(mRestNameAdapter.getView(i, null, null));
		}
	}
}
