/*
 * Hosts a bottom tab bar that swaps fragments into one content container, a right slide-out drawer
 * that shows either search filters or restaurant info, and a price seek bar. Each filter choice is
 * held in a public static String that carries a label while selected and "parameter" while not,
 * with the price kept as a numeric string. onCreate binds the views, registers this activity as
 * the click listener for each of them, marks the Search tab active and loads SearchFragment1.
 * onClick dispatches on which view was tapped: tabs swap the fragment, filter rows toggle their
 * icon and static value, and the back, info and reset controls broadcast an ACTION_TOP_BAR intent.
 * Confirming the exit dialog restores every static to its default before the activity finishes.
 */
package com.dalbevia;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.fragment.CartFragment;
import com.dalbevia.fragment.LoginFragment;
import com.dalbevia.fragment.MoreFragment;
import com.dalbevia.fragment.ProfileFragment;
import com.dalbevia.fragment.SearchFragment1;
import com.dalbevia.fragment.SearchRestaurantsFragment;
import com.navdrawer.SimpleSideDrawer;

/**
 * One onClick serves every view registered with setOnClickListener(this), and it tells them apart
 * by comparing object references.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Action string for the broadcasts sent from onClick, whose "action" extra is "back", "info"
	 * or "ResetFilter".
	 */
	public static final String ACTION_TOP_BAR = "com.dalbevia.topbar";
	/**
	 * Filter rows inside the drawer layout; onClick only compares them by reference to find which
	 * category was tapped.
	 */
	private RelativeLayout mRellayFood, mRellayCake, mRellayIceCream,
			mRellaySnacks, mRellaySweets, mRellayNorthIndian,
			mRellayFastFood, mRellayPizza;
	/**
	 * Delivery-mode rows in the drawer; each one pairs a selected icon with an unselected icon.
	 */
	private LinearLayout mLinLayHomeDelivery, mLinLayTakeAway, mLinLayBookTable;
	/**
	 * These views belong to the drawer's restaurant info panel and its filter scroll area. They
	 * are static, so they stay null until onCreate has run.
	 */
	public static ScrollView mScrollView;
	public static ImageView mIvImage;
	public static ProgressBar mPbLoader;
	public static TextView mTvRestName, mTvCuisne, mTvMinOrder, mTvAddress,
			mTvTime, mTvDelChargeVal, mTvOnlivPayVal;
	public static Button mBtnResetFilter;
	public static Button mBtnVeg, mBtnVegUnSel, mBtnNonVeg, mBtnNonVegUnSel;
	public static LinearLayout mLinLayInfo;
	// "parameter" marks a filter that is not selected
	public static String mFood = "parameter";
	public static String mCake = "parameter";
	public static String mPizza = "parameter";
	public static String mSweets = "parameter";
	public static String mIceCream = "parameter";
	public static String mSnacks = "parameter";
	public static String mNorthIndian = "parameter";
	public static String mFastFood = "parameter";
	public static String mHomeDelv = "parameter";
	public static String mTakeAway = "parameter";
	public static String mBookTable = "parameter";
	public static String mVeg = "parameter";
	public static String mNonveg = "parameter";
	/**
	 * Price limit as the decimal string of the seek bar progress. Its default of "1000" matches
	 * the initial label and the value that clearStaticvar restores.
	 */
	public static String mPrice = "1000";
	/**
	 * Set to 1 by the reset button. In this class only clearStaticvar sets it back to 0.
	 */
	public static int reset_flag = 0;
	/**
	 * Chooses the Search and Offers tab content: 1 loads SearchRestaurantsFragment and any other
	 * value loads SearchFragment1. Nothing in this class writes to it.
	 */
	public static int mStatusFlag = 0;
	public static RelativeLayout mRellayTop;
	public static ImageView mIvFoodCheck, mIvCakeCheck, mIvIcecreamCheck,
			mIvSweetsCheck, mIvSnacksCheck, mIvNorthIndianCheck,
			mIvFastFoodCheck, mIvPizzaCheck, mIvBookTable, mIvTakeAway,
			mIvHomeDelv, mIvInfo,
			mIvBookTableUnSel, mIvTakeAwayUnSel, mIvHomeDelvUnSel;
	public static TextView mTvFilters, mTvBackText, mTvSeekBarValue;
	public static TextView mTvTitle;
	/**
	 * Each tab has a selected and an unselected layout, and each branch of onClick keeps exactly
	 * one of the two visible. Only the unselected layouts get a click listener, so tapping the tab
	 * that is already active does nothing.
	 */
	public static LinearLayout mLinLaySelectedSearch, mLinLayUnSelectedSearch;
	public static LinearLayout mLinLaySelectedProfile, mLinLayUnSelectedProfile;
	public static LinearLayout mLinLaySelectedCart, mLinLayUnSelectedCart;
	public static LinearLayout mLinLaySelectedOffers, mLinLayUnSelectedOffers;
	public static LinearLayout mLinLaySelectedMore, mLinLayUnSelectedMore,
			mLinLayBack;
	public static ImageView mIvSelLocation, mIvUnSelLocation;
	/**
	 * Side drawer. Its right-hand layout must be set before any slide_me.findViewById call,
	 * because those lookups search that layout.
	 */
	SimpleSideDrawer slide_me;

	public static SeekBar mseekBar;
	/**
	 * Set to "Offer" when the Offers tab is chosen and to "" by every other tab and by
	 * clearStaticvar.
	 */
	public static String mClicked="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be set before the findViewById calls below, because they search
		// the main layout.
		setContentView(R.layout.main_activity);

		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);
		slide_me = new SimpleSideDrawer(this);
		// Inflates the filter/info layout into the drawer. The lookups that follow depend on it.
		slide_me.setRightBehindContentView(R.layout.right_restaurant_info);

		mLinLayHomeDelivery = (LinearLayout) slide_me
				.findViewById(R.id.xLinLayHomeDelivery);
		mLinLayTakeAway = (LinearLayout) slide_me
				.findViewById(R.id.xLinLayTakeAway);
		mLinLayBookTable = (LinearLayout) slide_me
				.findViewById(R.id.xLinLayBookTable);
		mRellayFood = (RelativeLayout) slide_me.findViewById(R.id.xRellayFood);
		mRellayCake = (RelativeLayout) slide_me.findViewById(R.id.xRellayCake);
		mRellayIceCream = (RelativeLayout) slide_me
				.findViewById(R.id.xRellayIceCream);
		mRellaySweets = (RelativeLayout) slide_me
				.findViewById(R.id.xRellaySweets);
		mRellaySnacks = (RelativeLayout) slide_me
				.findViewById(R.id.xRellaySnacks);
		mRellayNorthIndian = (RelativeLayout) slide_me
				.findViewById(R.id.xRellayNorthIndian);
		mRellayFastFood = (RelativeLayout) slide_me
				.findViewById(R.id.xRellayFastFood);
		mRellayPizza = (RelativeLayout) slide_me.findViewById(R.id.xRellayPizza);
		mIvFoodCheck = (ImageView) slide_me.findViewById(R.id.xIvFoodCheck);
		mIvCakeCheck = (ImageView) slide_me.findViewById(R.id.xIvCakeCheck);
		mIvIcecreamCheck = (ImageView) slide_me
				.findViewById(R.id.xIvIcecreamCheck);
		mIvSweetsCheck = (ImageView) slide_me.findViewById(R.id.xIvSweetsCheck);
		mIvSnacksCheck = (ImageView) slide_me.findViewById(R.id.xIvSnacksCheck);
		mIvNorthIndianCheck = (ImageView) slide_me
				.findViewById(R.id.xIvNorthIndianCheck);
		mIvFastFoodCheck = (ImageView) slide_me
				.findViewById(R.id.xIvFastFoodCheck);
		mIvPizzaCheck = (ImageView) slide_me.findViewById(R.id.xIvPizzaCheck);
		mIvBookTable = (ImageView) slide_me.findViewById(R.id.xIvBookTable);
		mIvTakeAway = (ImageView) slide_me.findViewById(R.id.xIvTakeAway);
		mIvHomeDelv = (ImageView) slide_me.findViewById(R.id.xIvHomeDelv);
		mIvBookTableUnSel = (ImageView) slide_me
				.findViewById(R.id.xIvBookTableUnSel);
		mIvTakeAwayUnSel = (ImageView) slide_me
				.findViewById(R.id.xIvTakeAwayUnSel);
		mIvHomeDelvUnSel = (ImageView) slide_me
				.findViewById(R.id.xIvHomeDelvUnSel);
		mBtnResetFilter = (Button) slide_me.findViewById(R.id.xBtnResetFilter);
		// The reset button is found in the drawer, not in the main layout.
		mBtnResetFilter.setOnClickListener(this);
		mBtnNonVegUnSel = (Button) slide_me.findViewById(R.id.xBtnNonVegUnSel);
		mBtnNonVeg = (Button) slide_me.findViewById(R.id.xBtnNonVeg);
		mBtnVeg = (Button) slide_me.findViewById(R.id.xBtnVeg);
		mBtnVegUnSel = (Button) slide_me.findViewById(R.id.xBtnVegUnSel);

		// Sends every filter row and every veg/non-veg button to onClick, where each click toggles
		// its selection.
		mLinLayHomeDelivery.setOnClickListener(this);
		mLinLayTakeAway.setOnClickListener(this);
		mLinLayBookTable.setOnClickListener(this);
		mRellayFood.setOnClickListener(this);
		mRellayCake.setOnClickListener(this);
		mRellayIceCream.setOnClickListener(this);
		mRellaySweets.setOnClickListener(this);
		mRellaySnacks.setOnClickListener(this);
		mRellayNorthIndian.setOnClickListener(this);
		mRellayFastFood.setOnClickListener(this);
		mRellayPizza.setOnClickListener(this);
		mBtnNonVegUnSel.setOnClickListener(this);
		mBtnNonVeg.setOnClickListener(this);
		mBtnVeg.setOnClickListener(this);
		mBtnVegUnSel.setOnClickListener(this);

		mScrollView = (ScrollView) slide_me.findViewById(R.id.xScrollView);
		mLinLayInfo = (LinearLayout) slide_me.findViewById(R.id.xLinLayInfo);
		mTvRestName = (TextView) slide_me.findViewById(R.id.xTvRestName);
		mTvCuisne = (TextView) slide_me.findViewById(R.id.xTvCuisne);
		mTvMinOrder = (TextView) slide_me.findViewById(R.id.xTvMinOrder);
		mTvAddress = (TextView) slide_me.findViewById(R.id.xTvAddress);
		mTvTime = (TextView) slide_me.findViewById(R.id.xTvTime);
		mIvImage = (ImageView) slide_me.findViewById(R.id.xIvImage);
		mPbLoader = (ProgressBar) slide_me.findViewById(R.id.xPbLoader);
		mTvDelChargeVal = (TextView) slide_me.findViewById(R.id.xTvDelChargeVal);
		mTvOnlivPayVal = (TextView) slide_me.findViewById(R.id.xTvOnlivPayVal);

		// From here on the views come from the activity's own layout, not from the drawer.
		mTvFilters = (TextView) findViewById(R.id.xTvFilters);
		mTvFilters.setOnClickListener(this);
		mIvInfo = (ImageView) findViewById(R.id.xIvInfo);
		mIvInfo.setOnClickListener(this);
		mTvBackText = (TextView) findViewById(R.id.xTvBackText);

		mLinLaySelectedSearch = (LinearLayout) findViewById(R.id.xLinLaySelectedSearch);
		mLinLayUnSelectedSearch = (LinearLayout) findViewById(R.id.xLinLayUnSelectedSearch);
		mLinLaySelectedProfile = (LinearLayout) findViewById(R.id.xLinLaySelectedProfile);
		mLinLayUnSelectedProfile = (LinearLayout) findViewById(R.id.xLinLayUnSelectedProfile);
		mLinLaySelectedCart = (LinearLayout) findViewById(R.id.xLinLaySelectedCart);
		mLinLayUnSelectedCart = (LinearLayout) findViewById(R.id.xLinLayUnSelectedCart);
		mLinLaySelectedOffers = (LinearLayout) findViewById(R.id.xLinLaySelectedOffers);
		mLinLayUnSelectedOffers = (LinearLayout) findViewById(R.id.xLinLayUnSelectedOffers);
		mLinLaySelectedMore = (LinearLayout) findViewById(R.id.xLinLaySelectedMore);
		mLinLayUnSelectedMore = (LinearLayout) findViewById(R.id.xLinLayUnSelectedMore);
		mLinLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
		mIvSelLocation = (ImageView) findViewById(R.id.xIvSelLocation);
		mIvUnSelLocation = (ImageView) findViewById(R.id.xIvUnSelLocation);
		mTvTitle = (TextView) findViewById(R.id.xTvTitle);

		// Only the unselected tab layouts and the back control get listeners. The selected layouts
		// just show which tab is active.
		mLinLayUnSelectedSearch.setOnClickListener(this);
		mLinLayUnSelectedProfile.setOnClickListener(this);
		mLinLayUnSelectedCart.setOnClickListener(this);
		mLinLayUnSelectedOffers.setOnClickListener(this);
		mLinLayUnSelectedMore.setOnClickListener(this);
		mLinLayBack.setOnClickListener(this);

		// Starting state matches the Search tab. The filters label, back control and both location
		// icons are hidden.
		mLinLaySelectedSearch.setVisibility(View.VISIBLE);
		mLinLayUnSelectedSearch.setVisibility(View.GONE);
		mLinLaySelectedProfile.setVisibility(View.GONE);
		mLinLayUnSelectedProfile.setVisibility(View.VISIBLE);
		mLinLaySelectedCart.setVisibility(View.GONE);
		mLinLayUnSelectedCart.setVisibility(View.VISIBLE);
		mLinLaySelectedOffers.setVisibility(View.GONE);
		mLinLayUnSelectedOffers.setVisibility(View.VISIBLE);
		mLinLaySelectedMore.setVisibility(View.GONE);
		mLinLayUnSelectedMore.setVisibility(View.VISIBLE);
		mTvFilters.setVisibility(View.GONE);
		mLinLayBack.setVisibility(View.GONE);
		mIvSelLocation.setVisibility(View.GONE);
		mIvUnSelLocation.setVisibility(View.GONE);
		mTvSeekBarValue = (TextView) findViewById(R.id.xTvSeekBarValue);
		// Initial label, kept in step with the default mPrice of "1000".
		mTvSeekBarValue.setText("\u20B9 1000");
		mseekBar = (SeekBar) findViewById(R.id.seekBar);
		// Only progress changes are handled. The start and stop tracking callbacks are left empty.
		mseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			// Runs on every progress change, whether it comes from a drag or from setProgress,
			// because fromUser is ignored. For example, progress 250 sets the label to "₹ 250" and
			// mPrice to "250".
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				String PrgsVal = Integer.toString(progress); 
				mTvSeekBarValue.setText("\u20B9 " + PrgsVal);
				mPrice=PrgsVal;
			}
		});
		
		mTvTitle.setText("Search");
		// Loads the default tab's fragment into the shared container. Later tab clicks replace it.
		SearchFragment1 search = new SearchFragment1();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction mTransaction = fm.beginTransaction();
		mTransaction.replace(R.id.xRlFragmentContent, search);
		mTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		// Each tab branch first resets all five tab pairs so that only its own selected layout
		// shows. It then hides the filters, back and location views and replaces the content
		// fragment.
		if (v == mLinLayUnSelectedSearch) {
			mClicked="";
			mLinLaySelectedSearch.setVisibility(View.VISIBLE);
			mLinLayUnSelectedSearch.setVisibility(View.GONE);
			mLinLaySelectedProfile.setVisibility(View.GONE);
			mLinLayUnSelectedProfile.setVisibility(View.VISIBLE);
			mLinLaySelectedCart.setVisibility(View.GONE);
			mLinLayUnSelectedCart.setVisibility(View.VISIBLE);
			mLinLaySelectedOffers.setVisibility(View.GONE);
			mLinLayUnSelectedOffers.setVisibility(View.VISIBLE);
			mLinLaySelectedMore.setVisibility(View.GONE);
			mLinLayUnSelectedMore.setVisibility(View.VISIBLE);
			mTvFilters.setVisibility(View.GONE);
			mLinLayBack.setVisibility(View.GONE);
			mIvSelLocation.setVisibility(View.GONE);
			mIvUnSelLocation.setVisibility(View.GONE);

			// mStatusFlag == 1 shows the restaurant list instead of the search form. The Offers
			// branch repeats this same choice.
			if (mStatusFlag == 1) {
				mTvTitle.setText("Restaurants");				
				SearchRestaurantsFragment search = new SearchRestaurantsFragment();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, search);
				mTransaction.commit();

			} else {
				mTvTitle.setText("Search");
				SearchFragment1 search = new SearchFragment1();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, search);
				mTransaction.commit();
			}
		} else if (v == mLinLayUnSelectedProfile) {
			mClicked="";
			mLinLaySelectedSearch.setVisibility(View.GONE);
			mLinLayUnSelectedSearch.setVisibility(View.VISIBLE);
			mLinLaySelectedProfile.setVisibility(View.VISIBLE);
			mLinLayUnSelectedProfile.setVisibility(View.GONE);
			mLinLaySelectedCart.setVisibility(View.GONE);
			mLinLayUnSelectedCart.setVisibility(View.VISIBLE);
			mLinLaySelectedOffers.setVisibility(View.GONE);
			mLinLayUnSelectedOffers.setVisibility(View.VISIBLE);
			mLinLaySelectedMore.setVisibility(View.GONE);
			mLinLayUnSelectedMore.setVisibility(View.VISIBLE);
			mTvFilters.setVisibility(View.GONE);
			mLinLayBack.setVisibility(View.GONE);
			mIvSelLocation.setVisibility(View.GONE);
			mIvUnSelLocation.setVisibility(View.GONE);

			// A login-details cursor with at least one row counts as logged in and opens
			// ProfileFragment. An empty cursor opens LoginFragment instead.
			DalbeViaDatabase mDb = DalbeViaDatabase
					.GET_DB_Instance(MainActivity.this);
			Cursor c = mDb.mGetLoginDetails();
			if (c.getCount() > 0) {
				ProfileFragment profile = new ProfileFragment();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, profile);
				mTransaction.commit();
			} else {
				LoginFragment login = new LoginFragment();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, login);
				mTransaction.commit();
			}
			// Closes the cursor and the database once the fragment has been chosen, on both paths.
			c.close();
			mDb.close();
		} else if (v == mLinLayUnSelectedCart) {
			mClicked="";
			mLinLaySelectedSearch.setVisibility(View.GONE);
			mLinLayUnSelectedSearch.setVisibility(View.VISIBLE);
			mLinLaySelectedProfile.setVisibility(View.GONE);
			mLinLayUnSelectedProfile.setVisibility(View.VISIBLE);
			mLinLaySelectedCart.setVisibility(View.VISIBLE);
			mLinLayUnSelectedCart.setVisibility(View.GONE);
			mLinLaySelectedOffers.setVisibility(View.GONE);
			mLinLayUnSelectedOffers.setVisibility(View.VISIBLE);
			mLinLaySelectedMore.setVisibility(View.GONE);
			mLinLayUnSelectedMore.setVisibility(View.VISIBLE);
			mTvFilters.setVisibility(View.GONE);
			mLinLayBack.setVisibility(View.GONE);
			mIvSelLocation.setVisibility(View.GONE);
			mIvUnSelLocation.setVisibility(View.GONE);

			mTvTitle.setText("Cart");
			CartFragment cart = new CartFragment();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			mTransaction.replace(R.id.xRlFragmentContent, cart);
			mTransaction.commit();

		} else if (v == mLinLayUnSelectedOffers) {
			// Offers loads the same fragments as Search and differs only by marking mClicked as
			// "Offer".
			mClicked="Offer";
			mLinLaySelectedSearch.setVisibility(View.GONE);
			mLinLayUnSelectedSearch.setVisibility(View.VISIBLE);
			mLinLaySelectedProfile.setVisibility(View.GONE);
			mLinLayUnSelectedProfile.setVisibility(View.VISIBLE);
			mLinLaySelectedCart.setVisibility(View.GONE);
			mLinLayUnSelectedCart.setVisibility(View.VISIBLE);
			mLinLaySelectedOffers.setVisibility(View.VISIBLE);
			mLinLayUnSelectedOffers.setVisibility(View.GONE);
			mLinLaySelectedMore.setVisibility(View.GONE);
			mLinLayUnSelectedMore.setVisibility(View.VISIBLE);
			mTvFilters.setVisibility(View.GONE);
			mLinLayBack.setVisibility(View.GONE);
			mIvSelLocation.setVisibility(View.GONE);
			mIvUnSelLocation.setVisibility(View.GONE);

			if (mStatusFlag == 1) {
				mTvTitle.setText("Restaurants");				
				SearchRestaurantsFragment search = new SearchRestaurantsFragment();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, search);
				mTransaction.commit();

			} else {
				mTvTitle.setText("Search");
				SearchFragment1 search = new SearchFragment1();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction mTransaction = fm.beginTransaction();
				mTransaction.replace(R.id.xRlFragmentContent, search);
				mTransaction.commit();
			}
		} else if (v == mLinLayUnSelectedMore) {
			mClicked="";
			mLinLaySelectedSearch.setVisibility(View.GONE);
			mLinLayUnSelectedSearch.setVisibility(View.VISIBLE);
			mLinLaySelectedProfile.setVisibility(View.GONE);
			mLinLayUnSelectedProfile.setVisibility(View.VISIBLE);
			mLinLaySelectedCart.setVisibility(View.GONE);
			mLinLayUnSelectedCart.setVisibility(View.VISIBLE);
			mLinLaySelectedOffers.setVisibility(View.GONE);
			mLinLayUnSelectedOffers.setVisibility(View.VISIBLE);
			mLinLaySelectedMore.setVisibility(View.VISIBLE);
			mLinLayUnSelectedMore.setVisibility(View.GONE);
			mTvFilters.setVisibility(View.GONE);
			mLinLayBack.setVisibility(View.GONE);
			mIvSelLocation.setVisibility(View.GONE);
			mIvUnSelLocation.setVisibility(View.GONE);

			mTvTitle.setText("More");
			MoreFragment more = new MoreFragment();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			mTransaction.replace(R.id.xRlFragmentContent, more);
			mTransaction.commit();
		} else if (v == mTvFilters) {
			// Filters opens or closes the drawer and switches it to the filter scroll area, hiding
			// the info panel.
			slide_me.toggleRightDrawer();
			mScrollView.setVisibility(View.VISIBLE);
			mLinLayInfo.setVisibility(View.GONE);
		}
		else if (v == mLinLayBack) {
			// Back only broadcasts the "back" action. The activity itself changes no view or
			// fragment here.
			Intent intentUpdate = new Intent();
			intentUpdate.setAction(ACTION_TOP_BAR);
			intentUpdate.addCategory(Intent.CATEGORY_DEFAULT);
			intentUpdate.putExtra("action", "back");
			sendBroadcast(intentUpdate);
		} else if (v == mIvInfo) {
			// Info uses the same drawer as the filters but shows the info panel, then broadcasts
			// "info".
			slide_me.toggleRightDrawer();
			mScrollView.setVisibility(View.GONE);
			mLinLayInfo.setVisibility(View.VISIBLE);

			Intent intentUpdate = new Intent();
			intentUpdate.setAction(ACTION_TOP_BAR);
			intentUpdate.addCategory(Intent.CATEGORY_DEFAULT);
			intentUpdate.putExtra("action", "info");
			sendBroadcast(intentUpdate);

		} else if (v == mRellayFood) {
			// The check icon's visibility is the selection state: GONE means unselected, so
			// tapping selects. For example, a first tap shows the icon and sets mFood to "Food",
			// and a second tap hides it and restores "parameter". The other category rows below
			// follow the same pattern.
			if (mIvFoodCheck.getVisibility() == View.GONE) {
				mIvFoodCheck.setVisibility(View.VISIBLE);
				mFood = "Food";
			} else {
				mIvFoodCheck.setVisibility(View.GONE);
				mFood = "parameter";
			}
		} else if (v == mRellayCake) {
			if (mIvCakeCheck.getVisibility() == View.GONE) {
				mIvCakeCheck.setVisibility(View.VISIBLE);
				mCake = "Cake & Pastries";
			} else {
				mIvCakeCheck.setVisibility(View.GONE);
				mCake = "parameter";
			}
		} else if (v == mRellayIceCream) {
			if (mIvIcecreamCheck.getVisibility() == View.GONE) {
				mIvIcecreamCheck.setVisibility(View.VISIBLE);
				mIceCream = "Ice Cream";
			} else {
				mIvIcecreamCheck.setVisibility(View.GONE);
				mIceCream = "parameter";
			}
		} else if (v == mRellaySweets) {
			if (mIvSweetsCheck.getVisibility() == View.GONE) {
				mIvSweetsCheck.setVisibility(View.VISIBLE);
				mSweets = "Sweets & Chocolates";
			} else {
				mIvSweetsCheck.setVisibility(View.GONE);
				mSweets = "parameter";
			}
		} else if (v == mRellaySnacks) {
			if (mIvSnacksCheck.getVisibility() == View.GONE) {
				mIvSnacksCheck.setVisibility(View.VISIBLE);
				mSnacks = "Dry Snacks";
			} else {
				mIvSnacksCheck.setVisibility(View.GONE);
				mSnacks = "parameter";
			}
		} else if (v == mRellayNorthIndian) {
			if (mIvNorthIndianCheck.getVisibility() == View.GONE) {
				mIvNorthIndianCheck.setVisibility(View.VISIBLE);
				mNorthIndian = "North Indian";
			} else {
				mIvNorthIndianCheck.setVisibility(View.GONE);
				mNorthIndian = "parameter";
			}
		} else if (v == mRellayFastFood) {
			if (mIvFastFoodCheck.getVisibility() == View.GONE) {
				mIvFastFoodCheck.setVisibility(View.VISIBLE);
				mFastFood = "Fast Food";
			} else {
				mIvFastFoodCheck.setVisibility(View.GONE);
				mFastFood = "parameter";
			}
		} else if (v == mRellayPizza) {
			if (mIvPizzaCheck.getVisibility() == View.GONE) {
				mIvPizzaCheck.setVisibility(View.VISIBLE);
				mPizza = "Pizza";
			} else {
				mIvPizzaCheck.setVisibility(View.GONE);
				mPizza = "parameter";
			}
		} else if (v == mLinLayHomeDelivery) {
			// The delivery-mode rows swap two icons together, showing the selected one and hiding
			// the unselected one, or the reverse.
			if (mIvHomeDelv.getVisibility() == View.GONE) {
				mIvHomeDelv.setVisibility(View.VISIBLE);
				mIvHomeDelvUnSel.setVisibility(View.GONE);
				mHomeDelv = "Home Delivery";
			} else {
				mIvHomeDelv.setVisibility(View.GONE);
				mIvHomeDelvUnSel.setVisibility(View.VISIBLE);
				mHomeDelv = "parameter";
			}
		} else if (v == mLinLayTakeAway) {
			if (mIvTakeAway.getVisibility() == View.GONE) {
				mIvTakeAway.setVisibility(View.VISIBLE);
				mIvTakeAwayUnSel.setVisibility(View.GONE);
				mTakeAway = "Take Away";
			} else {
				mIvTakeAway.setVisibility(View.GONE);
				mIvTakeAwayUnSel.setVisibility(View.VISIBLE);
				mTakeAway = "parameter";
			}
		} else if (v == mLinLayBookTable) {
			if (mIvBookTable.getVisibility() == View.GONE) {
				mIvBookTable.setVisibility(View.VISIBLE);
				mIvBookTableUnSel.setVisibility(View.GONE);
				mBookTable = "Book Table";
			} else {
				mIvBookTable.setVisibility(View.GONE);
				mIvBookTableUnSel.setVisibility(View.VISIBLE);
				mBookTable = "parameter";
			}
		} else if (v == mBtnResetFilter) {
			// Reset only raises reset_flag and broadcasts "ResetFilter". The filter statics and
			// icons are not changed in this branch.
			reset_flag = 1;
			Intent intentUpdate = new Intent();
			intentUpdate.setAction(ACTION_TOP_BAR);
			intentUpdate.addCategory(Intent.CATEGORY_DEFAULT);
			intentUpdate.putExtra("action", "ResetFilter");
			sendBroadcast(intentUpdate);
		} else if (v == mBtnNonVegUnSel) {
			// Veg and non-veg each use a pair of buttons with only one visible. Tapping the
			// visible button hides it and shows its partner. Showing mBtnNonVeg stores "Non Veg",
			// and showing mBtnNonVegUnSel stores "parameter".
			mBtnNonVegUnSel.setVisibility(View.GONE);
			mBtnNonVeg.setVisibility(View.VISIBLE);
			mNonveg = "Non Veg";
		} else if (v == mBtnNonVeg) {
			mBtnNonVegUnSel.setVisibility(View.VISIBLE);
			mBtnNonVeg.setVisibility(View.GONE);
			mNonveg = "parameter";
		} else if (v == mBtnVeg) {
			// Tapping the shown mBtnVeg deselects it and stores "parameter". Tapping mBtnVegUnSel
			// selects it and stores "Veg".
			mBtnVegUnSel.setVisibility(View.VISIBLE);
			mBtnVeg.setVisibility(View.GONE);
			mVeg = "parameter";
		} else if (v == mBtnVegUnSel) {
			mBtnVegUnSel.setVisibility(View.GONE);
			mBtnVeg.setVisibility(View.VISIBLE);
			mVeg = "Veg";
		}
	}

	/**
	 * When SearchRestaurantsFragment.mScroll exists and is visible, back hides it rather than
	 * leaving. In every other case, including a null mScroll, back asks whether to exit.
	 */
	public void onBackPressed() {
		if (SearchRestaurantsFragment.mScroll != null) {
			if (SearchRestaurantsFragment.mScroll.getVisibility() == View.VISIBLE) {
				SearchRestaurantsFragment.mScroll.setVisibility(View.GONE);

			} else {
				final String text = "Do you want to exit the app ?";
				showExitDialog(text);
			}
		} else {
			final String text = "Do you want to exit the app ?";
			showExitDialog(text);
		}
	}

	/**
	 * Builds an untitled dialog with a transparent background from the exit_dialog layout. The
	 * buttons and message are looked up through the dialog's window after setContentView, so the
	 * window already holds that layout.
	 */
	void showExitDialog(final String text) {
		final Dialog mExitDialog = new Dialog(MainActivity.this);
		mExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mExitDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		mExitDialog.setContentView(R.layout.exit_dialog);
		mExitDialog.show();

		Window window = mExitDialog.getWindow();
		Button mIvYes = (Button) window.findViewById(R.id.xIvYes);
		mIvYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Statics persist for the life of the process, not the activity. Clearing them
				// before finish means a later launch starts with default filters.
				clearStaticvar();
				mExitDialog.dismiss();
				finish();
				return;
			}
		});

		Button mIvNo = (Button) window.findViewById(R.id.xIvNo);
		mIvNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No only dismisses the dialog and leaves the activity running.
				mExitDialog.dismiss();
				return;
			}
		});
		TextView mtextMsg = (TextView) window.findViewById(R.id.xTvText);
		mtextMsg.setText(text);
	}

	/**
	 * Restores every filter static to its field default and puts the drawer icons back in their
	 * unselected state. reset_flag returns to 0 and mClicked to "". mStatusFlag is not touched.
	 */
	public void clearStaticvar() {
		reset_flag = 0;
		mFood = "parameter";
		mCake = "parameter";
		mPizza = "parameter";
		mSweets = "parameter";
		mIceCream = "parameter";
		mSnacks = "parameter";
		mNorthIndian = "parameter";
		mFastFood = "parameter";
		mHomeDelv = "parameter";
		mTakeAway = "parameter";
		mBookTable = "parameter";
		mVeg = "parameter";
		mNonveg = "parameter";
		mPrice = "1000";

		mIvFoodCheck.setVisibility(ImageView.GONE);
		mIvCakeCheck.setVisibility(ImageView.GONE);
		mIvIcecreamCheck.setVisibility(ImageView.GONE);
		mIvSweetsCheck.setVisibility(ImageView.GONE);
		mIvSnacksCheck.setVisibility(ImageView.GONE);
		mIvNorthIndianCheck.setVisibility(ImageView.GONE);
		mIvFastFoodCheck.setVisibility(ImageView.GONE);
		mIvPizzaCheck.setVisibility(ImageView.GONE);
		mIvBookTable.setVisibility(ImageView.GONE);
		mIvTakeAway.setVisibility(ImageView.GONE);
		mIvHomeDelv.setVisibility(ImageView.GONE);
		// The delivery-mode rows go back to showing their unselected icons, so the next click in
		// onClick selects them again.
		mIvBookTableUnSel.setVisibility(ImageView.VISIBLE);
		mIvTakeAwayUnSel.setVisibility(ImageView.VISIBLE);
		mIvHomeDelvUnSel.setVisibility(ImageView.VISIBLE);

		// Veg and non-veg both show their unselected buttons, matching mVeg and mNonveg being
		// reset to "parameter" above.
		mBtnNonVegUnSel.setVisibility(View.VISIBLE);
		mBtnNonVeg.setVisibility(View.GONE);
		mBtnVeg.setVisibility(View.GONE);
		mBtnVegUnSel.setVisibility(View.VISIBLE);

		// If the progress actually changes, the seek bar listener also fires and writes the label
		// and mPrice. The two lines after it set the same values directly, so the result does not
		// depend on the listener.
		mseekBar.setProgress(1000);
		mTvSeekBarValue.setText("\u20B9 1000");
		mClicked="";
	}

}
