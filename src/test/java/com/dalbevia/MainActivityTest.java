/*
 * Checks that the app opens on the Search screen with its top bar and selected tab, and that each
 * bottom tab opens its own screen.
 */
package com.dalbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalbevia.fragment.CartFragment;
import com.dalbevia.fragment.LoginFragment;
import com.dalbevia.fragment.MoreFragment;
import com.dalbevia.fragment.SearchFragment1;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

	@Test
	public void startShowsSearchScreenWithTopBarAndTabsThatOpenTheirScreens() {
		start();
		assertTrue(screen() instanceof SearchFragment1);
		assertEquals(View.VISIBLE, MainActivity.mRellayTop.getVisibility());
		assertEquals("Search", MainActivity.mTvTitle.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.xLinLaySelectedSearch).getVisibility());

		click(R.id.xLinLayUnSelectedProfile);
		assertTrue(screen() instanceof LoginFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.xLinLaySelectedProfile).getVisibility());
		click(R.id.xLinLayUnSelectedCart);
		assertTrue(screen() instanceof CartFragment);
		click(R.id.xLinLayUnSelectedMore);
		assertTrue(screen() instanceof MoreFragment);
		// The Offers tab shows the Search screen again and records "Offer" in the static field
		// mClicked.
		click(R.id.xLinLayUnSelectedOffers);
		assertTrue(screen() instanceof SearchFragment1);
		assertEquals("Offer", MainActivity.mClicked);
		click(R.id.xLinLayUnSelectedSearch);
		assertTrue(screen() instanceof SearchFragment1);
	}
}
