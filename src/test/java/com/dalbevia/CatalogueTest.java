/*
 * Checks the catalogue sync, the restaurant list's rows, the name search with its suggestion list,
 * the Offers tab and the filter drawer's query. The expectations rest on the backend's fixed data:
 * three restaurants whose first row has an offer and both veg and non-veg marks, and a third that
 * is closed. Grids are read row by row through the adapter, and drawer controls are tapped by id
 * on the activity.
 */
package com.dalbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalbevia.appconstant.AppPrefrences;
import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.fragment.SearchRestaurantsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CatalogueTest extends AppTestCase {

	/**
	 * Closes the cursor after counting so that no query leaves a cursor open.
	 */
	int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Names in adapter order, which is the order the list shows them.
	 */
	List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(text(row(grid, i), R.id.xTvRestName));
		}
		return names;
	}

	@Test
	public void searchScreenSyncReplacesTheCatalogueTablesAndSavesTheSyncTime() {
		start();
		DalbeViaDatabase db = DalbeViaDatabase.GET_DB_Instance(activity);
		// Counts are for restaurant "1" and the sub menu "111" in the backend's data.
		assertEquals(3, count(db.mGetRestaurantDetails()));
		assertEquals(2, count(db.mGetPizza("1")));
		assertEquals(1, count(db.mGetChocolates("1")));
		assertEquals(2, count(db.mGetSubSubMenuDetails("111")));
		assertFalse(new AppPrefrences(activity).getLastSyncTime().isEmpty());
		// The Offers tab brings the Search screen back and syncs again; the count stays at three,
		// so the sync replaces rows instead of appending them.
		click(R.id.xLinLayUnSelectedOffers);
		assertEquals(3, count(db.mGetRestaurantDetails()));
		assertEquals(null, message());
	}

	@Test
	public void searchScreenWithoutNetworkSaysSo() {
		// The network is removed on the application before the activity starts, so the Search
		// screen sees no connection on its first check.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		start();
		assertEquals("No internet connection.", message());
		assertEquals(0, count(DalbeViaDatabase.GET_DB_Instance(activity).mGetRestaurantDetails()));
	}

	@Test
	public void restaurantListShowsEachRestaurantAndOffersShowsOnlyThoseWithAnOffer() {
		GridView grid = openList();
		assertTrue(screen() instanceof SearchRestaurantsFragment);
		assertEquals("Restaurants", MainActivity.mTvTitle.getText().toString());
		// The first row has an offer, is open and carries both veg and non-veg marks; the next two
		// rows check the opposite cases.
		View spice = row(grid, 0);
		assertEquals("Spice Garden", text(spice, R.id.xTvRestName));
		assertEquals("North Indian,Pizza", text(spice, R.id.xTvCuisne));
		assertEquals("Min Order: 200 INR", text(spice, R.id.xTvMinOrder));
		assertEquals("Open Now", text(spice, R.id.xTvIsOpen));
		assertEquals("10 % off", text(spice, R.id.xTvOffPercent));
		assertEquals(View.VISIBLE, spice.findViewById(R.id.xIvVeg).getVisibility());
		assertEquals(View.VISIBLE, spice.findViewById(R.id.xIvNonVeg).getVisibility());
		View quick = row(grid, 1);
		// With no offer the percent view is INVISIBLE and keeps its space, while a missing food
		// mark is GONE.
		assertEquals(View.INVISIBLE, quick.findViewById(R.id.xTvOffPercent).getVisibility());
		assertEquals(View.GONE, quick.findViewById(R.id.xIvNonVeg).getVisibility());
		View grill = row(grid, 2);
		assertEquals("Closed", text(grill, R.id.xTvIsOpen));
		assertEquals(View.GONE, grill.findViewById(R.id.xIvVeg).getVisibility());
		Locale locale = Locale.getDefault();
		try {
			// The hours are written with AM and PM whatever the phone's language.
			Locale.setDefault(Locale.KOREA);
			assertEquals("Open Now", text(row(grid, 0), R.id.xTvIsOpen));
		} finally {
			Locale.setDefault(locale);
		}

		// The grid is looked up again from the current screen after the tab is tapped.
		click(R.id.xLinLayUnSelectedOffers);
		grid = (GridView) screen().getView().findViewById(R.id.xGrid);
		assertEquals(List.of("Spice Garden"), names(grid));
	}

	@Test
	public void nameSearchListsNarrowsAndFillsTheGrid() {
		GridView grid = openList();
		View list = screen().getView();
		EditText search = (EditText) list.findViewById(R.id.xEtSearch);
		// A touch on the search field opens the suggestion list with every restaurant name.
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		LinearLayout names = (LinearLayout) list.findViewById(R.id.xLinLayList);
		assertEquals(View.VISIBLE, list.findViewById(R.id.xScroll).getVisibility());
		assertEquals(3, names.getChildCount());
		// Lower-case input still matches, so the suggestions compare without regard to case.
		search.setText("grill");
		assertEquals(1, names.getChildCount());
		click(names.getChildAt(0).findViewById(R.id.xTvService));
		assertEquals("Night Owl Grill", search.getText().toString());
		assertEquals(List.of("Night Owl Grill"), names(grid));

		search.setText("quick");
		// The keyboard's search action filters the grid itself; a term with no match shows a toast
		// and leaves the grid empty.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(List.of("Quick Bites"), names(grid));
		search.setText("zzz");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Result not found.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, grid.getCount());
		// A lone space counts as no keyword.
		search.setText(" ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Please enter keyword.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void filterDrawerResetShowsWhatTheChosenFiltersMatch() {
		GridView grid = openList();
		// Opening the filters shows the filter panel and hides the info panel in the drawer.
		click(R.id.xTvFilters);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.xScrollView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.xLinLayInfo).getVisibility());
		click(R.id.xRellayNorthIndian);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.xIvNorthIndianCheck).getVisibility());
		// The reset button is the one that applies the chosen filters to the grid here.
		click(R.id.xBtnResetFilter);
		assertEquals(List.of("Spice Garden"), names(grid));

		View panel = activity.findViewById(R.id.xScrollView);
		View window = activity.getWindow().getDecorView();
		// A tap at the window's bottom-right corner must leave the panel open, while a tap on the
		// grid closes it and keeps the list screen.
		tap(window, window.getWidth() - 5, window.getHeight() - 5);
		assertTrue(panel.isShown());
		tap(grid, 5, 5);
		assertFalse(panel.isShown());
		assertTrue(screen() instanceof SearchRestaurantsFragment);
	}

	/**
	 * Turns view-relative coordinates into window ones and sends a down then an up to the decor
	 * view; for a view at (0, 120), tapping (5, 5) sends (5, 125).
	 */
	void tap(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
		}
		idle();
	}

	@Test
	public void filterQueryAndsTheGroupsOrsWithinOneAndBoundsTheMinimumOrder() {
		GridView grid = openList();
		// Non-veg and the two service types are chosen together, and restaurants matching any of
		// them within each group are listed.
		click(R.id.xBtnNonVegUnSel);
		click(R.id.xLinLayTakeAway);
		click(R.id.xLinLayHomeDelivery);
		click(R.id.xBtnResetFilter);
		assertEquals(List.of("Spice Garden", "Night Owl Grill"), names(grid));
		// The minimum-order bar at 300 shows its label with the rupee sign, and applying it keeps
		// only restaurants whose minimum order is within it.
		MainActivity.mseekBar.setProgress(300);
		assertEquals("\u20B9 300", text(activity.getWindow().getDecorView(), R.id.xTvSeekBarValue));
		click(R.id.xBtnResetFilter);
		assertEquals(List.of("Spice Garden"), names(grid));
		// The second taps on take-away and home delivery turn them off, and with snacks added and
		// non-veg switched, only one restaurant matches.
		click(R.id.xLinLayTakeAway);
		click(R.id.xLinLayHomeDelivery);
		click(R.id.xRellaySnacks);
		click(R.id.xBtnNonVeg);
		click(R.id.xBtnResetFilter);
		assertEquals(List.of("Quick Bites"), names(grid));
	}
}
