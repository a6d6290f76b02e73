/*
 * Stand-in for the SimpleSideDrawer library: a small working replacement written for this app.
 * The right drawer is a panel laid over the right side of the activity's content, hidden until
 * toggleRightDrawer shows it; its views belong to the activity's window. While it shows, a tap on
 * the content it leaves uncovered closes it and reaches nothing beneath; taps inside it stay there.
 */
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer {
	private Activity mActivity;
	private FrameLayout mDrawer;
	private View mRightView;

	public SimpleSideDrawer(Activity activity) {
		mActivity = activity;
	}

	public void setRightBehindContentView(int layoutId) {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		mDrawer = new FrameLayout(mActivity);
		mDrawer.setVisibility(View.GONE);
		mDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleRightDrawer();
			}
		});
		mRightView = mActivity.getLayoutInflater().inflate(layoutId, mDrawer, false);
		mRightView.setClickable(true);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8f),
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		mDrawer.addView(mRightView, params);
		content.addView(mDrawer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void toggleRightDrawer() {
		mDrawer.setVisibility(mDrawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public View findViewById(int id) {
		return mRightView.findViewById(id);
	}
}
