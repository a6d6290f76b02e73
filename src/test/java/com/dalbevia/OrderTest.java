package com.dalbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalbevia.appconstant.AppPrefrences;
import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.fragment.CartFragment;
import com.dalbevia.fragment.SearchDetailsFragment;
import com.dalbevia.fragment.SearchRestaurantsFragment;
import com.dalbevia.fragment.UserInfoFragment;
import com.dalbevia.fragment.ViewPageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends AppTestCase {

	/** The page of the pager whose list (menu) or sections (More) is showing. */
	View page(ViewPager pager, int item, int shownId) {
		pager.setCurrentItem(item);
		idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.findViewById(shownId).getVisibility() == View.VISIBLE) {
				return page;
			}
		}
		throw new AssertionError("no page shows its list");
	}

	View dish(ViewPager pager, int group, int child) {
		return dish(pager, group, child, null);
	}

	/** The dish's row, drawn into reused when that is an earlier row. */
	View dish(ViewPager pager, int group, int child, View reused) {
		ExpandableListView list = (ExpandableListView) page(pager, 0, R.id.xExpList).findViewById(R.id.xExpList);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		return adapter.getChildView(group, child, false, reused, list);
	}

	/** Taps a row's add button and the quantity dialog's Add To Cart, after raising the quantity to qty. */
	void add(View row, int qty) {
		click(row.findViewById(R.id.xIvAddBtn));
		Dialog d = dialog();
		for (int i = 1; i < qty; i++) {
			click(d.findViewById(R.id.xIvIncreaseBtn));
		}
		click(d.findViewById(R.id.xTvAddToCart));
	}

	String[] cartRow(String dishId) {
		Cursor c = DalbeViaDatabase.GET_DB_Instance(activity).mGetCartDetails(dishId);
		c.moveToFirst();
		String[] row = { c.getString(c.getColumnIndex("_dish_name")), c.getString(c.getColumnIndex("_quantity")),
				c.getString(c.getColumnIndex("_price")), c.getString(c.getColumnIndex("_select_type")),
				c.getString(c.getColumnIndex("_select_cone")) };
		c.close();
		return row;
	}

	int cartSize() {
		Cursor c = DalbeViaDatabase.GET_DB_Instance(activity).mGetCartDetails();
		int n = c.getCount();
		c.close();
		return n;
	}

	View section(View more, int headerId, int listId) {
		click(more.findViewById(headerId));
		return ((LinearLayout) more.findViewById(listId)).getChildAt(0);
	}

	View openCart() {
		click(R.id.xLinLayUnSelectedCart);
		assertTrue(screen() instanceof CartFragment);
		return screen().getView();
	}

	@Test
	public void restaurantPageHasATabPerMenuAndMoreAnInfoPanelAndBack() {
		ViewPager pager = openRestaurant("Spice Garden");
		assertTrue(screen() instanceof SearchDetailsFragment);
		assertEquals("Spice Garden", MainActivity.mTvTitle.getText().toString());
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Main Course", pager.getAdapter().getPageTitle(0));
		assertEquals("Starters", pager.getAdapter().getPageTitle(1));
		assertEquals("More", pager.getAdapter().getPageTitle(2));
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			assertFalse("the pages belong to the restaurant page", f instanceof ViewPageFragment);
		}

		click(R.id.xIvInfo);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.xLinLayInfo).getVisibility());
		assertEquals("Spice Garden", MainActivity.mTvRestName.getText().toString());
		assertEquals("Min Order: 200 INR", MainActivity.mTvMinOrder.getText().toString());
		assertEquals("12 Park Street, Kolkata", MainActivity.mTvAddress.getText().toString());
		assertEquals("Online Payment Available :Yes", MainActivity.mTvOnlivPayVal.getText().toString());

		click(R.id.xLinLayBack);
		assertTrue(screen() instanceof SearchRestaurantsFragment);
	}

	@Test
	public void closedRestaurantOffersAnAdvanceOrderAndAnotherRestaurantOffersANewCart() {
		GridView grid = openList();
		tapRestaurant(grid, "Night Owl Grill");
		click(dialog().findViewById(R.id.xTvNo));
		assertTrue(screen() instanceof SearchRestaurantsFragment);
		tapRestaurant(grid, "Night Owl Grill");
		click(dialog().findViewById(R.id.xTvYes));
		assertEquals("Night Owl Grill", MainActivity.mTvTitle.getText().toString());
		add(dish((ViewPager) screen().getView().findViewById(R.id.pager), 0, 0), 1);
		assertEquals("3", new AppPrefrences(activity).getRestId());

		click(R.id.xLinLayBack);
		grid = (GridView) screen().getView().findViewById(R.id.xGrid);
		tapRestaurant(grid, "Quick Bites");
		click(dialog().findViewById(R.id.xTvNo));
		assertEquals(1, cartSize());
		tapRestaurant(grid, "Quick Bites");
		click(dialog().findViewById(R.id.xTvYes));
		assertEquals(0, cartSize());
		assertEquals("Quick Bites", MainActivity.mTvTitle.getText().toString());
	}

	@Test
	public void menuTabShowsFullAndHalfPricesAndAddsTheChosenPortion() {
		ViewPager pager = openRestaurant("Spice Garden");
		View both = dish(pager, 0, 0);
		assertEquals("Paneer Butter Masala", text(both, R.id.xTvDishName));
		assertEquals("\u20B9220", text(both, R.id.xTvPrice));
		assertEquals(View.VISIBLE, both.findViewById(R.id.radioHalf).getVisibility());
		View fullOnly = dish(pager, 0, 1);
		assertEquals(View.GONE, fullOnly.findViewById(R.id.radioHalf).getVisibility());
		assertEquals("\u20B9250", text(fullOnly, R.id.xTvPrice));
		View halfOnly = dish(pager, 1, 0);
		assertEquals(View.GONE, halfOnly.findViewById(R.id.radioFull).getVisibility());
		assertEquals(View.VISIBLE, halfOnly.findViewById(R.id.xTvHalfPrice).getVisibility());
		assertEquals("\u20B960", text(halfOnly, R.id.xTvHalfPrice));
		View noDescription = dish(pager, 1, 1);
		assertEquals(View.GONE, noDescription.findViewById(R.id.xTvDesc).getVisibility());
		assertEquals(View.VISIBLE, dish(pager, 0, 0, noDescription).findViewById(R.id.xTvDesc).getVisibility());

		click(both.findViewById(R.id.radioHalf));
		assertEquals(View.VISIBLE, both.findViewById(R.id.xTvHalfPrice).getVisibility());
		add(both, 2);
		assertEquals("Item is added to your cart.", ShadowToast.getTextOfLatestToast());
		String[] row = cartRow("1001");
		assertEquals("Paneer Butter Masala", row[0]);
		assertEquals("2", row[1]);
		assertEquals("120", row[2]);
		assertEquals("Half", row[3]);
		add(fullOnly, 1);
		assertEquals("full", cartRow("1002")[3]);
		assertEquals("200", new AppPrefrences(activity).getMinOrder());
	}

	@Test
	public void moreTabSectionsPriceTheirChoicesAndAddToTheCart() {
		View more = page(openRestaurant("Spice Garden"), 2, R.id.xScroll);
		assertEquals("PIZZA", text(more, R.id.xTvPizza));
		assertEquals("CHOCOLATES", text(more, R.id.xTvChocolates));

		View pizza = section(more, R.id.xRellayPizza, R.id.xPizzaList);
		assertEquals(2, ((LinearLayout) more.findViewById(R.id.xPizzaList)).getChildCount());
		View farmhouse = ((LinearLayout) more.findViewById(R.id.xPizzaList)).getChildAt(1);
		assertEquals(View.GONE, farmhouse.findViewById(R.id.radioRegular).getVisibility());
		assertEquals("\u20B9280", text(farmhouse, R.id.xTvPrice));
		assertEquals("\u20B9150", text(pizza, R.id.xTvPrice));
		click(pizza.findViewById(R.id.radioLarge));
		assertEquals("\u20B9350", text(pizza, R.id.xTvPrice));
		add(pizza, 1);
		assertEquals("350", cartRow("5001")[2]);
		assertEquals("Large", cartRow("5001")[3]);

		View cake = section(more, R.id.xRellayCake, R.id.xCakeList);
		assertEquals(View.GONE, more.findViewById(R.id.xPizzaList).getVisibility());
		click(cake.findViewById(R.id.radioLarge));
		assertEquals("\u20B9500", text(cake, R.id.xTvPrice));
		add(cake, 1);
		assertEquals("Heart", cartRow("6001")[3]);

		View shake = section(more, R.id.xRellayShakes, R.id.xShakesList);
		assertEquals("Medium", text(shake, R.id.radioRegular));
		assertEquals("\u20B980", text(shake, R.id.xTvPrice));
		click(shake.findViewById(R.id.radioLarge));
		assertEquals("\u20B960", text(shake, R.id.xTvPrice));

		assertEquals("\u20B960", text(section(more, R.id.xRellaySweets, R.id.xSweetsList), R.id.xTvPrice));
		View chocolate = section(more, R.id.xRellayChocolates, R.id.xChocolatesList);
		assertEquals("Dark Truffle", text(chocolate, R.id.xTvDishName));
		add(chocolate, 1);
		assertEquals("Dark Truffle", cartRow("9001")[0]);
		assertEquals("90", cartRow("9001")[2]);
		assertEquals("", cartRow("9001")[3]);
	}

	@Test
	public void iceCreamPriceIsScoopPlusCupOrConeOrAPackAlone() {
		View more = page(openRestaurant("Spice Garden"), 2, R.id.xScroll);
		View ice = section(more, R.id.xRellayIcecream, R.id.xIcecreamList);
		assertEquals("\u20B950", text(ice, R.id.xTvPrice));
		click(ice.findViewById(R.id.radioCones));
		assertEquals("\u20B955", text(ice, R.id.xTvPrice));
		click(ice.findViewById(R.id.radioScoop3));
		assertEquals("\u20B9115", text(ice, R.id.xTvPrice));
		add(ice, 1);
		String[] row = cartRow("4001");
		assertEquals("115", row[2]);
		assertEquals("Scoop3", row[3]);
		assertEquals("Cone", row[4]);
		click(ice.findViewById(R.id.radioFamilyPack));
		assertEquals("\u20B9300", text(ice, R.id.xTvPrice));
		click(ice.findViewById(R.id.radioScoop2));
		assertEquals("\u20B980", text(ice, R.id.xTvPrice));
		click(ice.findViewById(R.id.radioHomePack));
		add(ice, 1);
		row = cartRow("4001");
		assertEquals("200", row[2]);
		assertEquals("Home Pack", row[3]);
		assertEquals("", row[4]);
	}

	@Test
	public void cartShowsTotalsChecksTheMinimumClearsAndGoesBackOrOn() {
		ViewPager pager = openRestaurant("Spice Garden");
		add(dish(pager, 1, 0), 1);
		View cart = openCart();
		assertEquals("Mini Naan Basket", text(cart, R.id.xTvDishName));
		assertEquals("x 1", text(cart, R.id.xTvQuantity));
		assertEquals("\u20B9 60", text(cart, R.id.xTvBillinAmount));
		assertEquals("\u20B9 30", text(cart, R.id.xTvDeliveryCharge));
		assertEquals("\u20B9 90", text(cart, R.id.xTvTotalCharge));
		click(cart.findViewById(R.id.xBtnOrder));
		assertEquals("Minimum order Rs. 200 is allowed.", message());

		click(cart.findViewById(R.id.xLinLayBack));
		assertTrue(screen() instanceof SearchDetailsFragment);
		add(dish((ViewPager) screen().getView().findViewById(R.id.pager), 0, 1), 1);
		cart = openCart();
		assertEquals("\u20B9 340", text(cart, R.id.xTvTotalCharge));
		click(cart.findViewById(R.id.xBtnOrder));
		assertTrue(screen() instanceof UserInfoFragment);

		cart = openCart();
		click(cart.findViewById(R.id.xIvDelete));
		click(dialog().findViewById(R.id.xIvYes));
		assertEquals(View.VISIBLE, cart.findViewById(R.id.xLinLayNoCart).getVisibility());
		assertEquals(0, cartSize());
		assertEquals("", new AppPrefrences(activity).getRestId());
	}

	/** Fills the cart with one Spice Garden dish and opens the order form, filled in and valid. */
	View orderForm(String restaurant, int group, int child) {
		add(dish(openRestaurant(restaurant), group, child), 3);
		click(openCart().findViewById(R.id.xBtnOrder));
		View form = screen().getView();
		type(form, R.id.xEtFullName, "Asha Rao");
		type(form, R.id.xEtMobileNo, "9876543210");
		type(form, R.id.xEtEmail, "asha@example.com");
		type(form, R.id.xEtAddress, "4 & 5 Lake Road");
		type(form, R.id.xEtCity, "Kochi");
		type(form, R.id.xEtState, "Kerala");
		type(form, R.id.xEtCountry, "India");
		type(form, R.id.xEtPinCode, "682001");
		return form;
	}

	void choose(View form, int pickerId, int position) {
		click(form.findViewById(pickerId));
		ListView list = (ListView) dialog().findViewById(R.id.xServiceList);
		list.performItemClick(null, position, 0);
		idle();
	}

	@Test
	public void orderFormChecksEachFieldAndTakesTheCartRestaurantsServices() {
		View form = orderForm("Spice Garden", 0, 0);
		click(form.findViewById(R.id.xBtnPayment));
		assertEquals("Please select service type.", message());
		choose(form, R.id.xLinLayService, 2);
		assertEquals("Book Table", text(form, R.id.xTvServiceType));
		assertEquals(View.VISIBLE, form.findViewById(R.id.xLinLayNoOFPerson).getVisibility());
		click(form.findViewById(R.id.xBtnPayment));
		assertEquals("Please select No of Person.", message());
		choose(form, R.id.xLinLayNoOFPerson, 3);
		assertEquals("4", text(form, R.id.xTvServiceNoOfPerson));
		type(form, R.id.xEtMobileNo, "98765");
		click(form.findViewById(R.id.xBtnPayment));
		assertEquals("Please enter correct Mobile Number.", message());
		type(form, R.id.xEtMobileNo, "9876543210");
		type(form, R.id.xEtEmail, "asha");
		click(form.findViewById(R.id.xBtnPayment));
		assertEquals("Please enter valid emailId.", message());
		type(form, R.id.xEtFullName, " ");
		click(form.findViewById(R.id.xBtnPayment));
		assertEquals("Please enter your Name.", message());

		click(form.findViewById(R.id.xLinLayBookDate));
		Dialog picker = dialog();
		click(picker.findViewById(R.id.xBtnDone));
		assertTrue(text(form, R.id.xTvBookDate).matches("\\d+/\\d+/\\d{4}"));
		click(form.findViewById(R.id.xLinLayBookTime));
		TimePickerDialog time = (TimePickerDialog) dialog();
		time.updateTime(14, 5);
		time.onClick(time, DialogInterface.BUTTON_POSITIVE);
		assertEquals("02:05 PM", text(form, R.id.xTvBookTime));
	}

	@Test
	public void orderFormOfASingleServiceRestaurantListsJustThatService() {
		View form = orderForm("Quick Bites", 0, 0);
		click(form.findViewById(R.id.xLinLayService));
		assertEquals(1, ((ListView) dialog().findViewById(R.id.xServiceList)).getAdapter().getCount());
		choose(form, R.id.xLinLayService, 0);
		assertEquals("Home Delivery", text(form, R.id.xTvServiceType));
	}

	String checkout(View form, int paymentMode) throws Exception {
		choose(form, R.id.xLinLayService, 1);
		choose(form, R.id.xLinLayPaymentMode, paymentMode);
		click(form.findViewById(R.id.xBtnPayment));
		WebView web = (WebView) screen().getView().findViewById(R.id.webView1);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("off_percent=10") && url.contains("delivery_charge=10") && url.contains("restaurant_id=1"));
		String page = backend(url);
		assertTrue(page, page.contains("Paneer Butter Masala") && page.contains("Amount to pay: 604.00")
				&& page.contains("4 &amp; 5 Lake Road"));
		String link = page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		assertEquals(1, cartSize());
		shadowOf(web).getWebViewClient().onPageStarted(web, link, null);
		assertEquals(0, cartSize());
		backend(link);
		String buyer = "buyer" + System.nanoTime() + "@example.com";
		backend("http://www.orderhub.example/web-services-register?user_name=B&user_email=" + buyer + "&user_mobile=1&confirm_password=pw");
		return backend("http://www.orderhub.example/web-services-track-orders?user_login_email=" + buyer + "&user_login_password=pw&order_id="
				+ link.replaceAll(".*order_id=", ""));
	}

	@Test
	public void cashOnDeliveryCheckoutPlacesTheOrderClearsTheCartAndBackReturnsToTheForm() throws Exception {
		String order = checkout(orderForm("Spice Garden", 0, 0), 0);
		assertTrue(order, order.contains("\"check_status\":\"Order placed\"") && order.contains("Paneer Butter Masala"));
		assertEquals("", new AppPrefrences(activity).getRestId());
		click(screen().getView().findViewById(R.id.xLinLayBack));
		assertTrue(screen() instanceof UserInfoFragment);
	}

	@Test
	public void onlinePaymentReachesThePaymentStandInWhichAnswersUnpaid() throws Exception {
		String order = checkout(orderForm("Spice Garden", 0, 0), 1);
		assertTrue(order, order.contains("\"check_status\":\"Payment pending\""));
	}
}
