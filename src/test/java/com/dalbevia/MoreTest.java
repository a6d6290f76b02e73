/*
 * Covers the More screen's rows and dialling, the back-button exit prompt, the screen names sent
 * to analytics, the page-indicator activity and the size limits of the drawer panels. Dialling is
 * checked through the intent the activity starts, and analytics through log lines captured under
 * the GoogleAnalytics tag.
 */
package com.dalbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalbevia.fragment.AboutUsFragment;
import com.dalbevia.fragment.CustomerCareFragment;
import com.dalbevia.fragment.LoginFragment;
import com.dalbevia.fragment.MoreFragment;
import com.viewpagerindicator.Custom_PageIndicatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class MoreTest extends AppTestCase {

	/**
	 * Starts the app, switches to the More tab and returns that screen's view after checking its
	 * type.
	 */
	View openMore() {
		start();
		click(R.id.xLinLayUnSelectedMore);
		assertTrue(screen() instanceof MoreFragment);
		return screen().getView();
	}

	/**
	 * Checks only the started intent: a dial action with the given tel: URI, taken from the queue
	 * of activities started by the test activity.
	 */
	void assertDials(View number, String tel) {
		click(number);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals(tel, call.getData().toString());
	}

	@Test
	public void moreRowsOpenProfileAboutUsAndCustomerCare() {
		View more = openMore();
		click(more.findViewById(R.id.xLinlayProfile));
		assertTrue(screen() instanceof LoginFragment);
		click(R.id.xLinLayUnSelectedMore);
		click(screen().getView().findViewById(R.id.xLinlayAboutUs));
		assertTrue(screen() instanceof AboutUsFragment);
		WebView about = (WebView) screen().getView().findViewById(R.id.xWvAboutus);
		assertEquals(activity.getString(R.string.about_us), shadowOf(about).getLastLoadData().data);
		click(screen().getView().findViewById(R.id.xLinLayBack));
		assertTrue(screen() instanceof MoreFragment);

		// From More, customer care opens as a dialog, and its number rows dial as on the full
		// screen.
		click(screen().getView().findViewById(R.id.xLinlayCustomreCare));
		Dialog care = dialog();
		assertDials(care.findViewById(R.id.xLinLayPh1), "tel:18000000001");
		assertDials(care.findViewById(R.id.xLinLayPh3), "tel:18000000003");
	}

	@Test
	public void customerCareScreenDialsEachNumberAndGoesBackToMore() {
		start();
		// The customer-care screen is put in the content container directly so that its three
		// numbers and back link can be checked.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.xRlFragmentContent, new CustomerCareFragment()).commit();
		idle();
		View care = screen().getView();
		assertDials(care.findViewById(R.id.xLinLayPh1), "tel:18000000001");
		assertDials(care.findViewById(R.id.xLinLayPh2), "tel:18000000002");
		assertDials(care.findViewById(R.id.xLinLayPh3), "tel:18000000003");
		click(care.findViewById(R.id.xLinLayBack));
		assertTrue(screen() instanceof MoreFragment);
	}

	@Test
	public void backOnTheMainScreenAsksBeforeExitingAndYesClearsTheFilters() {
		start();
		// Back on the main screen asks before exiting, and No keeps the activity running.
		activity.onBackPressed();
		assertEquals("Do you want to exit the app ?", message());
		click(dialog().findViewById(R.id.xIvNo));
		assertFalse(activity.isFinishing());

		click(screen().getView().findViewById(R.id.xBtnSearch));
		// With the suggestion list open, Back only hides it and shows no exit prompt.
		screen().getView().findViewById(R.id.xEtSearch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		activity.onBackPressed();
		assertEquals(View.GONE, screen().getView().findViewById(R.id.xScroll).getVisibility());
		assertFalse(dialog().isShowing());

		// A filter and a minimum-order value are set so that confirming the exit can be shown to
		// clear both.
		click(R.id.xRellayPizza);
		MainActivity.mseekBar.setProgress(400);
		activity.onBackPressed();
		click(dialog().findViewById(R.id.xIvYes));
		assertTrue(activity.isFinishing());
		// After Yes, the static filter is back to "parameter", the price to "1000", and the pizza
		// check mark is hidden.
		assertEquals("parameter", MainActivity.mPizza);
		assertEquals("1000", MainActivity.mPrice);
		assertEquals(View.GONE, activity.findViewById(R.id.xIvPizzaCheck).getVisibility());
	}

	@Test
	public void everyScreenReportsItsNameToAnalytics() {
		start();
		click(screen().getView().findViewById(R.id.xBtnSearch));
		click(R.id.xLinLayUnSelectedProfile);
		click(screen().getView().findViewById(R.id.xBtnSignup));
		click(R.id.xLinLayUnSelectedCart);
		click(R.id.xLinLayUnSelectedMore);
		click(screen().getView().findViewById(R.id.xLinlayTrackOrder));
		click(R.id.xLinLayUnSelectedMore);
		click(screen().getView().findViewById(R.id.xLinlayAboutUs));
		List<String> screens = new ArrayList<String>();
		// Each screen view is logged with a "screenview: " marker; the text up to and including it
		// is stripped, leaving the screen name.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
			screens.add(item.msg.replaceAll(".*screenview: ", ""));
		}
		// Login Screen appears twice because Track Order while logged out shows the log-in screen.
		assertEquals(List.of("Search Screen", "Restaurants Screen", "Login Screen", "SignUp Screen", "Cart Screen", "More Screen",
				"Login Screen", "More Screen", "About Us Screen"), screens);
	}

	@Test
	public void pageIndicatorActivityStartsWithItsLayout() {
		Activity page = Robolectric.buildActivity(Custom_PageIndicatorActivity.class).setup().get();
		// The content frame must hold exactly one child, the inflated layout.
		ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void drawerPanelsAreBoundedOnlyBelowTheSizeOffered() {
		start();
		// The bound is 400 dp in pixels; at density 1, for example, it is 400.
		int bound = Math.round(400 * activity.getResources().getDisplayMetrics().density);
		for (int id : new int[] { R.id.xScrollView, R.id.xLinLayInfo }) {
			View panel = activity.findViewById(id);
			// With more room than the bound, width is capped at the bound and height comes out at
			// 640 dp; at density 1, an offer of 700 by 1200 gives 400 by 640.
			panel.measure(MeasureSpec.makeMeasureSpec(bound + 300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bound * 3, MeasureSpec.EXACTLY));
			assertEquals(bound, panel.getMeasuredWidth());
			assertEquals(Math.round(640 * activity.getResources().getDisplayMetrics().density), panel.getMeasuredHeight());
			// With less room than the bound, the exact sizes offered are kept: at density 1, 300
			// by 200 stays 300 by 200.
			panel.measure(MeasureSpec.makeMeasureSpec(bound - 100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
			assertEquals(bound - 100, panel.getMeasuredWidth());
			assertEquals(200, panel.getMeasuredHeight());
		}
	}
}
