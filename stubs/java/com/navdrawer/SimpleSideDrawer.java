/*
 * Stand-in for the SimpleSideDrawer library: a small working replacement written for this app.
 * The right drawer is a panel laid over the right side of the activity's content, hidden until
 * toggleRightDrawer shows it; its views belong to the activity's window.
 */
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer {
	private Activity mActivity;
	private View mRightView;

	public SimpleSideDrawer(Activity activity) {
		mActivity = activity;
	}

	public void setRightBehindContentView(int layoutId) {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		mRightView = mActivity.getLayoutInflater().inflate(layoutId, content, false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8f),
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		mRightView.setVisibility(View.GONE);
		content.addView(mRightView, params);
	}

	public void toggleRightDrawer() {
		mRightView.setVisibility(mRightView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public View findViewById(int id) {
		return mRightView.findViewById(id);
	}
}
