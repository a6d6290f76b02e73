/*
 * Shared base for the app's Robolectric tests. It waits once per class for the HTTP backend, and
 * before each test it resets process-wide static state so that tests do not see each other's
 * filters or database instance. Its helpers start MainActivity, find the current screen and
 * dialogs, type into and tap views, and call the backend directly. Each tap idles the main looper
 * so that posted work and task results arrive before the next assertion.
 */
package com.dalbevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.fragment.SearchRestaurantsFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts MainActivity as the host does, against the backend stand-in, with each AsyncTask's
 * background work run at once and its result delivered when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@BeforeClass
	public static void waitForBackend() throws Exception {
		// Tries to connect up to 300 times, 200 ms apart, so about 60 seconds in all, before
		// failing the whole class.
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("www.mealservice.example", 80)) {
				return;
			} catch (Exception e) {
				Thread.sleep(200);
			}
		}
		throw new IllegalStateException("the backend stand-in does not answer on port 80");
	}

	@Before
	public void resetProcessState() throws Exception {
		// Background work runs on the calling thread at execute time, so only the result still
		// waits for the looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Clears the database singleton held in the static field mObj, so the next GET_DB_Instance
		// call builds a new instance for this test.
		Field db = DalbeViaDatabase.class.getDeclaredField("mObj");
		db.setAccessible(true);
		db.set(null, null);
		// These static filter fields survive between tests in one process, so each is set back to
		// "parameter", its unselected value as the back-button test shows.
		for (String filter : new String[] { "mFood", "mCake", "mPizza", "mSweets", "mIceCream", "mSnacks", "mNorthIndian",
				"mFastFood", "mHomeDelv", "mTakeAway", "mBookTable", "mVeg", "mNonveg" }) {
			MainActivity.class.getField(filter).set(null, "parameter");
		}
		MainActivity.mPrice = "1000";
		MainActivity.reset_flag = 0;
		MainActivity.mStatusFlag = 0;
		MainActivity.mClicked = "";
		SearchRestaurantsFragment.mScroll = null;
	}

	/** Starts the app and lets the Search screen's catalogue sync finish. */
	protected MainActivity start() {
		// setup drives the activity to the resumed state; the idle then delivers the Search
		// screen's sync result.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	/** The restaurant list, as the Search screen's button opens it. */
	protected GridView openList() {
		start();
		click(screen().getView().findViewById(R.id.xBtnSearch));
		return (GridView) screen().getView().findViewById(R.id.xGrid);
	}

	protected View row(GridView grid, int position) {
		// Builds a row from the adapter with no view to reuse, so rows are checked even if the
		// grid has not laid them out.
		return grid.getAdapter().getView(position, null, grid);
	}

	protected void tapRestaurant(GridView grid, String name) {
		// A linear search by the shown name that taps the first match and fails the test when no
		// row has that name.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View row = row(grid, i);
			if (text(row, R.id.xTvRestName).equals(name)) {
				grid.performItemClick(row, i, 0);
				idle();
				return;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	/** Opens an open restaurant's page from the list. */
	protected ViewPager openRestaurant(String name) {
		tapRestaurant(openList(), name);
		return (ViewPager) screen().getView().findViewById(R.id.pager);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void click(View v) {
		v.performClick();
		idle();
	}

	protected void click(int id) {
		click(activity.findViewById(id));
	}

	protected Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.xRlFragmentContent);
	}

	protected Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The text of the latest message dialog (showMessageDialog's xTvText). */
	protected String message() {
		Dialog d = dialog();
		// Returns null when no dialog has been shown or the latest one is dismissed, which lets
		// tests assert that no message appeared.
		return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.xTvText)).getText().toString() : null;
	}

	protected void dismissDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
		idle();
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Calls the backend stand-in directly, as a page or another client would. */
	protected static String backend(String url) throws Exception {
		// Spaces become %20 because URL does not encode them; the parameters stay in the URL even
		// though the method is POST.
		HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Sets the text directly without key events; text watchers on the field still run.
	 */
	protected void type(View root, int id, String value) {
		((TextView) root.findViewById(id)).setText(value);
	}
}
