/*
 * Shows the cart screen. It reads the cart rows and the saved restaurant's discount from the local
 * database, lists each item, totals the bill, and builds comma-joined order fields for the next
 * screen. onActivityCreated binds the views, creates the parallel lists and preferences, and then
 * calls getCartData, which needs all of them to exist. onClick toggles the item list, confirms
 * before clearing the cart, checks the subtotal against the stored minimum before opening the
 * user-info screen, or returns to the restaurant via getRestData. CartAdapter only reads the
 * shared lists by position to build the item rows.
 */
package com.dalbevia.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalbevia.GoogleAnalyticsApp;
import com.dalbevia.MainActivity;
import com.dalbevia.R;
import com.dalbevia.appconstant.AppPrefrences;
import com.dalbevia.database.DalbeViaDatabase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class CartFragment extends Fragment implements View.OnClickListener {
	View fragmentView;
	private LinearLayout mLinLayBack, mOrderList,mLinLayNoCart;
	private ScrollView mScrollView;
	private RelativeLayout mRellayOrder;
	private ImageView mIvArrowDown,mIvDelete;
	private TextView mTvBillinAmount, mTvDeliveryCharge, mTvTotalCharge;
	private Button mBtnOrder;

	/**
	 * Parallel lists filled by getCartData from one cart cursor. Index i in every list describes
	 * the same cart row, and both CartAdapter and the order-field loop index them together.
	 */
	private ArrayList<String> mDishId,mDishName, mQuantity, mPrice,mDeliverycharge,mProCode,
	mSelectType,mSelectCone;
	private CartAdapter mAdapter;
	/**
	 * Subtotal of the per-item line totals in mPrice, built in getCartData. onClick compares it
	 * with the minimum order and sends it on as total_price.
	 */
	int amount = 0;
	double totalprice = 0;
	/**
	 * Discount value read for the saved restaurant id. It stays empty when the database returns no
	 * row, and it is passed on unchanged as "off_percent".
	 */
	int mDeliverCharge = 0;String mOffPercent="";
	
	/**
	 * Order fields built at the end of getCartData by joining the lists with commas. For example,
	 * items with codes A and B give "A,B". They are sent as arguments to the user-info screen.
	 */
	String sProductCode = "", sQuantity = "", sProductName = "", sSelectType = "",
	sPrice = "";
 /**
  * Preferences that supply the saved restaurant id and the minimum order amount.
  */
 AppPrefrences mPref;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.cart_fragment, container,
				false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Hides the activity's shared top bar while the cart is shown.
		MainActivity.mRellayTop.setVisibility(View.GONE);

		// Get tracker.
		Tracker t = ((GoogleAnalyticsApp) getActivity().getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Cart Screen");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		mRellayOrder = (RelativeLayout) fragmentView
				.findViewById(R.id.xRellayOrder);
		mIvArrowDown = (ImageView) fragmentView
				.findViewById(R.id.xIvArrowDown);
		mOrderList = (LinearLayout) fragmentView.findViewById(R.id.xOrderList);
		mScrollView=(ScrollView)fragmentView.findViewById(R.id.xScrollView);
		mLinLayNoCart=(LinearLayout)fragmentView.findViewById(R.id.xLinLayNoCart);
		mIvDelete=(ImageView)fragmentView.findViewById(R.id.xIvDelete);
		mIvDelete.setOnClickListener(this);
		mTvBillinAmount = (TextView) fragmentView
				.findViewById(R.id.xTvBillinAmount);
		mTvDeliveryCharge = (TextView) fragmentView
				.findViewById(R.id.xTvDeliveryCharge);
		mTvTotalCharge = (TextView) fragmentView
				.findViewById(R.id.xTvTotalCharge);

		mBtnOrder = (Button) fragmentView.findViewById(R.id.xBtnOrder);
		mBtnOrder.setOnClickListener(this);

		mRellayOrder.setOnClickListener(this);

		mLinLayBack = (LinearLayout) fragmentView
				.findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);

		// The lists are created here, before getCartData clears and fills them; an earlier call
		// would find them null.
		mDishId = new ArrayList<String>();
		mQuantity = new ArrayList<String>();
		mPrice = new ArrayList<String>();
		mDeliverycharge = new ArrayList<String>();
		mDishName = new ArrayList<String>();
		mSelectType = new ArrayList<String>();
		mSelectCone = new ArrayList<String>();
		mProCode= new ArrayList<String>();
		// Must be set before getCartData, because that method reads the restaurant id from it.
		mPref= new AppPrefrences(getActivity());
		getCartData();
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
		// Tapping the order header collapses or expands the item list and swaps the arrow icon to
		// match.
		if (v == mRellayOrder) {

			if (mOrderList.getVisibility() == View.VISIBLE) {
				mOrderList.setVisibility(View.GONE);
				mIvArrowDown.setImageResource(R.drawable.table_arrow_down);
			} else {
				mOrderList.setVisibility(View.VISIBLE);
				mIvArrowDown.setImageResource(R.drawable.table_arrow_up);
			}

		}else if(v == mIvDelete){
			showExitDialog("Do you want to clear your cart?");
		}

		else if (v == mBtnOrder) {
			
			// Compares the subtotal, without the delivery charge, with the stored minimum. For
			// example, a subtotal of 150 with a minimum of 200 shows the message and stays on this
			// screen. Integer.valueOf throws if the stored minimum is not a whole number.
			if(amount<Integer.valueOf(mPref.getMinOrder())){
				showMessageDialog("Minimum order Rs. "+mPref.getMinOrder()+" is allowed.");
				}else{
			UserInfoFragment userInfo = new UserInfoFragment();
			Bundle data = new Bundle();
			data.putString("product_name", sProductName);
			data.putString("product_code", sProductCode);
			data.putString("quantity", sQuantity);
			data.putString("select_type", sSelectType);
			data.putString("off_percent", mOffPercent);
			data.putString("price", sPrice);
			// The delivery charge comes from the first cart row only.
			data.putString("delivery_charge", mDeliverycharge.get(0));
			data.putString("total_price", String.valueOf(amount));
			userInfo.setArguments(data);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			// Swaps the user-info screen into the activity's main content container.
			mTransaction.replace(R.id.xRlFragmentContent, userInfo);
			mTransaction.commit();
				}
		} 
		else if (v == mLinLayBack) {
			// Goes back to the details screen of the restaurant the cart belongs to.
			getRestData();
		}

	}
	
	/**
	 * Shows a one-button popup with the given text; the button only dismisses it. Its views are
	 * looked up on the dialog window after show(), once the content view is attached.
	 */
	void showMessageDialog(String text) {
		final Dialog mMessageDialog;
		mMessageDialog = new Dialog(getActivity());
		mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessageDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		mMessageDialog.setContentView(R.layout.message_popup);
		mMessageDialog.show();
		Window window = mMessageDialog.getWindow();

		Button mIvYes = (Button) window.findViewById(R.id.xIvYes);
		mIvYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMessageDialog.dismiss();

			}
		});

		TextView mtextMsg = (TextView) window.findViewById(R.id.xTvText);
		mtextMsg.setText(text);

	}
	


	/**
	 * Confirmation popup for clearing the cart. Yes clears it, and No only dismisses the popup.
	 */
	void showExitDialog(String text) {
		final Dialog mExitDialog;
		mExitDialog = new Dialog(getActivity());
		mExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mExitDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		mExitDialog.setContentView(R.layout.exit_dialog);
		mExitDialog.show();
		Window window = mExitDialog.getWindow();

		Button mIvYes = (Button) window.findViewById(R.id.xIvYes);
		mIvYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mExitDialog.dismiss();

				// On Yes, the saved restaurant id is blanked and all cart rows are deleted. The
				// screen then switches straight to the empty-cart layout without calling
				// getCartData again.
				new AppPrefrences(getActivity()).saveRestId("");
				DalbeViaDatabase mDb=DalbeViaDatabase.GET_DB_Instance(getActivity());
				mDb.deleteCartData();
				mDb.close();
				mLinLayNoCart.setVisibility(View.VISIBLE);
				mLinLayBack.setVisibility(View.GONE);
				mScrollView.setVisibility(View.GONE);

			}
		});

		Button mIvNo = (Button) window.findViewById(R.id.xIvNo);
		mIvNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mExitDialog.dismiss();

			}
		});

		TextView mtextMsg = (TextView) window.findViewById(R.id.xTvText);
		mtextMsg.setText(text);

	}

	
	/**
	 * Reloads the cart from the database. It empties the lists, reads the discount for the saved
	 * restaurant and copies each cart row into the lists. It then renders the rows, writes the
	 * bill, delivery and total labels, and builds the comma-joined order fields.
	 */
	public void getCartData() {
		
	
		// Calling removeAll with the list itself as the argument empties it.
		mDishId.removeAll(mDishId);
		mQuantity.removeAll(mQuantity);
		mPrice.removeAll(mPrice);
		mDeliverycharge.removeAll(mDeliverycharge);
		mDishName.removeAll(mDishName);
		mSelectType.removeAll(mSelectType);
		mSelectCone.removeAll(mSelectCone);
		mProCode.removeAll(mProCode);

		DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
		
		// Only the first matching row's discount is used.
		Cursor c1= mDb.mGetOffperCentBAsedonRestId(mPref.getRestId());
		if(c1.getCount()>0){
			c1.moveToFirst();
			mOffPercent=c1.getString(c1.getColumnIndex("_off_percent"));
		}
		c1.close();
		Cursor c = mDb.mGetCartDetails();
		// A non-empty cart shows the item views, the back link and the delete icon; an empty cart
		// shows only the empty-cart layout.
		if (c.getCount() > 0) {
			mIvDelete.setVisibility(View.VISIBLE);
			mLinLayNoCart.setVisibility(View.GONE);
			mLinLayBack.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.VISIBLE);
			c.moveToFirst();
			do {
				mDishId.add(c.getString(c
						.getColumnIndex("_dish_id")));
				mQuantity.add(c.getString(c
						.getColumnIndex("_quantity")));
				String price = c.getString(c
						.getColumnIndex("_price"));
				String quantity = c.getString(c
						.getColumnIndex("_quantity"));
				// Stores the line total, unit price times quantity. For example, price "120" with
				// quantity "3" stores "360". Both columns must parse as integers.
				mPrice.add(String.valueOf(Integer.valueOf(price)
						* Integer.valueOf(quantity)));
				mDeliverycharge
						.add(c.getString(c
								.getColumnIndex("_delivery_charge")));
				mDishName.add(c.getString(c
						.getColumnIndex("_dish_name")));
				mSelectType.add(c.getString(c
						.getColumnIndex("_select_type")));
				mSelectCone.add(c.getString(c
						.getColumnIndex("_select_cone")));
				mProCode.add(c.getString(c
						.getColumnIndex("_pro_code")));
			} while (c.moveToNext());

			// A fresh adapter is built over the lists that were just filled.
			mAdapter = null;
			if (mAdapter == null) {
				mAdapter = new CartAdapter(getActivity().getLayoutInflater());
			} else
				mAdapter.notifyDataSetChanged();

			// Rows are added straight into a LinearLayout, each built by the adapter with no view
			// to reuse. The old rows are removed first so that a reload does not duplicate them.
			mOrderList.removeAllViews();

			for (int i = 0; i < mDishId.size(); i++) {
				mOrderList.addView(mAdapter.getView(i, null, null));
			}
			for (int i = 0; i < mDishId.size(); i++) {
				// Adds up the line totals; for example, lines of 360 and 90 add 450.
				amount += Integer.valueOf(mPrice.get(i));
			}
			mTvBillinAmount.setText("\u20B9 " + String.valueOf(amount));
			// The total adds the first row's delivery charge to the subtotal, so 450 plus 30
			// displays the rupee sign followed by 480.
			mTvTotalCharge.setText("\u20B9 "
					+ String.valueOf(amount
							+ Integer.valueOf(mDeliverycharge.get(0))));
			mTvDeliveryCharge.setText("\u20B9 " + mDeliverycharge.get(0));

		} else {
			mIvDelete.setVisibility(View.GONE);
			mLinLayNoCart.setVisibility(View.VISIBLE);
			mLinLayBack.setVisibility(View.GONE);
			mScrollView.setVisibility(View.GONE);
		}

		c.close();
		mDb.close();
		// Join the cart items into comma-separated order fields
		for(int i=0;i<mProCode.size();i++){
			// The first item starts each field, and later items are appended after a comma. An
			// item with a non-empty cone value adds two entries to sSelectType, the cone and then
			// the type. For example, item 1 with cone "C" and type "T1", plus item 2 with no cone
			// and type "T2", gives "C,T1,T2". sSelectType can therefore hold more entries than the
			// other fields.
			if(!sProductCode.equalsIgnoreCase("")){
				if(!mSelectCone.get(i).equalsIgnoreCase("")){
					sProductCode=sProductCode+","+mProCode.get(i);
					sQuantity=sQuantity+","+mQuantity.get(i);
					sProductName=sProductName+","+mDishName.get(i);
					sSelectType=sSelectType+","+mSelectCone.get(i)+","+mSelectType.get(i);
					sPrice=sPrice+","+mPrice.get(i);
					}else{
					sProductCode=sProductCode+","+mProCode.get(i);
					sQuantity=sQuantity+","+mQuantity.get(i);
					sProductName=sProductName+","+mDishName.get(i);
					sSelectType=sSelectType+","+mSelectType.get(i);
					sPrice=sPrice+","+mPrice.get(i);
					}
			}else{
			if(!mSelectCone.get(i).equalsIgnoreCase("")){
				sProductCode=mProCode.get(i);
				sQuantity=mQuantity.get(i);
				sProductName=mDishName.get(i);
				sSelectType=mSelectCone.get(i)+","+mSelectType.get(i);
				sPrice=mPrice.get(i);
				}else{
				sProductCode=mProCode.get(i);
				sQuantity=mQuantity.get(i);
				sProductName=mDishName.get(i);
				sSelectType=mSelectType.get(i);
				sPrice=mPrice.get(i);
				}
			}
			}

	}

	/**
	 * Looks up the saved restaurant and, when a row exists, opens its details screen with that
	 * row's columns as string arguments. Whether or not a row is found, the bottom tab bar is then
	 * set to show Search as the selected tab.
	 */
	public void getRestData() {
		DalbeViaDatabase mDb = DalbeViaDatabase
				.GET_DB_Instance(getActivity());
		Cursor c = mDb.mGetRestaurantDetailsBasedOnId(mPref.getRestId());
		if (c.getCount() > 0) {
			c.moveToFirst();

			Bundle d = new Bundle();
			d.putString("title", c.getString(c
					.getColumnIndex("_rest_name")));
			d.putString("rest_id", c.getString(c
					.getColumnIndex("_rest_id")));
			d.putString("cusin", c.getString(c
					.getColumnIndex("_cuisne")));
			d.putString("Min_order", c.getString(c
					.getColumnIndex("_min_order")));
			d.putString("rest_logo", c.getString(c
					.getColumnIndex("_rest_logo")));
			d.putString("rest_loc", c.getString(c
					.getColumnIndex("_rest_address")));
			d.putString("rest_time", c.getString(c
					.getColumnIndex("_rest_timing")));
			d.putString("delv_charge", c.getString(c
					.getColumnIndex("_delivery_charge")));
			d.putString("online_pay_val", c.getString(c
					.getColumnIndex("_online_pay")));

			SearchDetailsFragment details = new SearchDetailsFragment();
			details.setArguments(d);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction mTransaction = fm.beginTransaction();
			mTransaction.replace(R.id.xRlFragmentContent, details);
			mTransaction.commit();
		}
		c.close();
		mDb.close();

		// Shows the selected variant of the Search tab and the unselected variant of every other
		// tab.
		MainActivity.mLinLaySelectedSearch.setVisibility(View.VISIBLE);
		MainActivity.mLinLayUnSelectedSearch.setVisibility(View.GONE);
		MainActivity.mLinLaySelectedProfile.setVisibility(View.GONE);
		MainActivity.mLinLayUnSelectedProfile.setVisibility(View.VISIBLE);
		MainActivity.mLinLaySelectedCart.setVisibility(View.GONE);
		MainActivity.mLinLayUnSelectedCart.setVisibility(View.VISIBLE);
		MainActivity.mLinLaySelectedOffers.setVisibility(View.GONE);
		MainActivity.mLinLayUnSelectedOffers.setVisibility(View.VISIBLE);
		MainActivity.mLinLaySelectedMore.setVisibility(View.GONE);
		MainActivity.mLinLayUnSelectedMore.setVisibility(View.VISIBLE);

	}

	/**
	 * Builds one row view per cart item from the outer fragment's lists, with getCount tied to
	 * mDishId. getItem and getItemId carry no data; getCartData only calls getView.
	 */
	class CartAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CartAdapter(LayoutInflater layoutInflater) {
			mInflater = layoutInflater;
		}

		@Override
		public int getCount() {
			return mDishId.size();
		}

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup container) {

			ViewHolder mHolder;
			// The ViewHolder stores the row's three text views in its tag, so a reused view skips
			// findViewById. getCartData always passes null, so a new row is inflated on each call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.cart_row, null);

				mHolder = new ViewHolder();

				mHolder.mTvDishName = (TextView) convertView
						.findViewById(R.id.xTvDishName);

				mHolder.mTvQuantity = (TextView) convertView
						.findViewById(R.id.xTvQuantity);

				mHolder.mTvPrice = (TextView) convertView
						.findViewById(R.id.xTvPrice);

				convertView.setTag(mHolder);

			} else
				mHolder = (ViewHolder) convertView.getTag();

			mHolder.mTvDishName.setText(mDishName.get(position));
			// Each row shows the dish name, "x" with the quantity, and the line total with the
			// rupee sign.
			mHolder.mTvQuantity.setText("x " + mQuantity.get(position));
			mHolder.mTvPrice.setText("\u20B9 " + mPrice.get(position));

			return convertView;

		}

		class ViewHolder {
			TextView mTvDishName, mTvQuantity, mTvPrice;
		}
	}

}
