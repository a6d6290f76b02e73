/*
 * Exercises sign-up, log-in, forgot-password, profile editing, log-out and order tracking through
 * the real screens against a test HTTP backend. Each test first creates an account with register,
 * which calls the backend directly, or signs up through the form. It then drives the screens with
 * the shared click and type helpers. Results are checked on three sides: the shown screen or
 * message, the local login table, and a fresh backend query.
 */
package com.dalbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.dalbevia.database.DalbeViaDatabase;
import com.dalbevia.fragment.LoginFragment;
import com.dalbevia.fragment.ProfileFragment;
import com.dalbevia.fragment.SignUpFragment;
import com.dalbevia.fragment.TrackOrderFragment;
import com.dalbevia.utils.StaticUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {
	/**
	 * Unique per test instance through nanoTime, so accounts created by different tests on the
	 * shared backend do not collide.
	 */
	final String email = "user" + System.nanoTime() + "@example.com";

	/**
	 * With nobody logged in, the profile tab opens the log-in screen, whose view is returned.
	 */
	View openLogin() {
		start();
		click(R.id.xLinLayUnSelectedProfile);
		return screen().getView();
	}

	/**
	 * Creates the account on the backend without going through the app's sign-up screen.
	 */
	void register() throws Exception {
		backend("http://www.orderhub.example/web-services-register?user_name=Asha Rao&user_email=" + email
				+ "&user_mobile=9876543210&confirm_password=secret");
	}

	/**
	 * Fills the email and password fields and taps log-in; the email is always this test's own
	 * address.
	 */
	void logIn(View login, String password) {
		type(login, R.id.xEtEmail, email);
		type(login, R.id.xEtPassword, password);
		click(login.findViewById(R.id.xBtnLogin));
	}

	/**
	 * Fills the form on the current screen, which must be the sign-up screen, with a fixed mobile
	 * number and password.
	 */
	void signUp(String name, String mail) {
		View v = screen().getView();
		type(v, R.id.xEtFullName, name);
		type(v, R.id.xEtMobileNo, "9876543210");
		type(v, R.id.xEtEmail, mail);
		type(v, R.id.xEtPassword, "secret");
		click(v.findViewById(R.id.xBtnRegister));
	}

	@Test
	public void signUpRegistersOnTheBackendAndReturnsToLogin() throws Exception {
		// Checks the backend login answer for the new name, which proves that the form's data
		// reached the server and was not just accepted locally.
		click(openLogin().findViewById(R.id.xBtnSignup));
		signUp("Asha Rao", email);
		assertEquals("You are registered. Please log in.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen() instanceof LoginFragment);
		assertTrue(backend("http://www.mealservice.example/web-services-login?user_login_email=" + email
				+ "&user_login_password=secret").contains("\"name\":\"Asha Rao\""));

		// The screen turns while the request runs: its answer comes after the old screen is gone.
		click(screen().getView().findViewById(R.id.xBtnSignup));
		View v = screen().getView();
		type(v, R.id.xEtFullName, "Ravi Rao");
		type(v, R.id.xEtMobileNo, "9876543210");
		type(v, R.id.xEtEmail, "ravi" + email);
		type(v, R.id.xEtPassword, "secret");
		// performClick is used instead of click so that the looper is not idled and the task's
		// result is still pending when the activity is recreated.
		v.findViewById(R.id.xBtnRegister).performClick();
		controller.recreate();
		activity = controller.get();
		idle();
		assertTrue(backend("http://www.mealservice.example/web-services-login?user_login_email=ravi" + email
				+ "&user_login_password=secret").contains("\"name\":\"Ravi Rao\""));
	}

	@Test
	public void signUpChecksEachFieldAndRefusesARegisteredEmail() throws Exception {
		// The account already exists before the form is used, so the last attempt must be refused.
		register();
		click(openLogin().findViewById(R.id.xBtnSignup));
		assertTrue(screen() instanceof SignUpFragment);
		// The checks run in order: a missing name, then a malformed email, then a duplicate email;
		// each attempt overwrites every field.
		signUp("", email);
		assertEquals("Please enter FullName.", message());
		signUp("Asha Rao", "not-an-email");
		assertEquals("Please enter valid emailId.", message());
		signUp("Asha Rao", email);
		assertEquals("This email is already registered.", message());
	}

	@Test
	public void logInStoresTheLoginRowAndOpensProfile() throws Exception {
		register();
		logIn(openLogin(), "secret");
		assertTrue(screen() instanceof ProfileFragment);
		assertEquals("Asha Rao", text(screen().getView(), R.id.xTvName));
		// A successful log-in must leave exactly one row in the local login table.
		Cursor c = DalbeViaDatabase.GET_DB_Instance(activity).mGetLoginDetails();
		assertEquals(1, c.getCount());
		c.close();
		// Once logged in, the profile tab opens the profile instead of the log-in screen.
		click(R.id.xLinLayUnSelectedProfile);
		assertTrue(screen() instanceof ProfileFragment);
	}

	@Test
	public void logInChecksItsFieldsThePasswordAndTheNetwork() throws Exception {
		register();
		View login = openLogin();
		// An empty password is reported before the email is checked; clearing the email next gives
		// the email message.
		logIn(login, "");
		assertEquals("Please enter password.", message());
		type(login, R.id.xEtEmail, "");
		click(login.findViewById(R.id.xBtnLogin));
		assertEquals("Please enter emailId.", message());
		logIn(login, "wrong");
		assertEquals("Invalid email or password.", message());
		// Removing the active network makes NetworkStatus report no connection, so log-in stops
		// with the no-internet message and stays on the log-in screen.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		logIn(login, "secret");
		assertEquals(StaticUtils.INTERNETMESSAGE, message());
		assertTrue(screen() instanceof LoginFragment);
	}

	@Test
	public void forgotPasswordSaysWhetherTheEmailIsRegistered() throws Exception {
		register();
		View login = openLogin();
		// Each pair is an email to submit and the message expected: first the registered address,
		// then an unknown one made by prefixing it.
		String[][] cases = { { email, "Your password has been sent to your email." },
				{ "nobody" + email, "This email is not registered." } };
		for (String[] c : cases) {
			// The dialog is reopened for each case because submitting replaces it with the message
			// dialog.
			click(login.findViewById(R.id.xTvForgotPassword));
			Dialog d = dialog();
			type(d.findViewById(android.R.id.content), R.id.xEtEmail, c[0]);
			click(d.findViewById(R.id.xBtnSubmit));
			assertEquals(c[1], message());
		}
	}

	@Test
	public void facebookLogInIsRefusedBySignInStandIn() {
		// The social log-in button must fail with a toast and leave the user on the log-in screen.
		click(openLogin().findViewById(R.id.xBtnLoginWithFacebook));
		assertEquals("Authentication with Facebook failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(screen() instanceof LoginFragment);
	}

	@Test
	public void profileEditSavesOnTheBackendAndInTheLoginRowAndLogOutShowsLogIn() throws Exception {
		register();
		logIn(openLogin(), "secret");
		View profile = screen().getView();
		click(profile.findViewById(R.id.xTvEdit));
		Dialog edit = dialog();
		View form = edit.findViewById(android.R.id.content);
		type(form, R.id.xEtFullName, "Asha R Menon");
		type(form, R.id.xEtCity, "Kochi");
		// The ampersand checks that the address reaches the backend whole and is not split into
		// another request parameter.
		type(form, R.id.xEtAddress, "4 & 5 Lake Road");
		click(form.findViewById(R.id.xTvGender));
		ListView genders = (ListView) dialog().findViewById(R.id.xServiceList);
		// Position 1 of the gender picker's list is expected to be "Female".
		genders.performItemClick(null, 1, 0);
		idle();
		assertEquals("Female", text(form, R.id.xTvGender));
		click(form.findViewById(R.id.xBtnSave));
		assertEquals("Asha R Menon", text(profile, R.id.xTvName));
		String answer = backend("http://www.mealservice.example/web-services-login?user_login_email=" + email
				+ "&user_login_password=secret");
		assertTrue(answer, answer.contains("\"name\":\"Asha R Menon\"") && answer.contains("\"city\":\"Kochi\"")
				&& answer.contains("\"gender\":\"Female\"") && answer.contains("\"address\":\"4 & 5 Lake Road\""));

		// Log-out must return to the log-in screen and empty the local login table.
		click(profile.findViewById(R.id.xLinLayLogOut));
		assertTrue(screen() instanceof LoginFragment);
		Cursor c = DalbeViaDatabase.GET_DB_Instance(activity).mGetLoginDetails();
		assertEquals(0, c.getCount());
		c.close();
	}

	@Test
	public void trackOrderFromMoreLogsInFirstThenShowsTheOrderStatus() throws Exception {
		register();
		String page = backend("http://www.checkout-shop.example/checkout-order-cash-app.php?ordr_name=Asha&email_user=" + email
				+ "&product_name=Veg Burger&product_qty=1&product_amount=90&total=90&delivery_charge=20");
		// Keeps the digits after "order_id=" anywhere in the page, with (?s) letting .* cross line
		// breaks; for a page containing "order_id=42" this gives "42".
		String orderId = page.replaceAll("(?s).*order_id=(\\d+).*", "$1");
		start();
		click(R.id.xLinLayUnSelectedMore);
		// Track Order while logged out shows the log-in screen first, and logging in there goes on
		// to the tracking screen.
		click(screen().getView().findViewById(R.id.xLinlayTrackOrder));
		logIn(screen().getView(), "secret");
		assertTrue(screen() instanceof TrackOrderFragment);

		View track = screen().getView();
		// Three cases follow: an empty ID, an unknown ID, and then the order just created, whose
		// details panel becomes visible with its product and status.
		click(track.findViewById(R.id.xBtnSubmit));
		assertEquals("Please enter your Order ID.", message());
		type(track, R.id.xEtOrderId, "999999");
		click(track.findViewById(R.id.xBtnSubmit));
		assertEquals("OrderId is invalid.", message());
		type(track, R.id.xEtOrderId, orderId);
		click(track.findViewById(R.id.xBtnSubmit));
		assertEquals(View.VISIBLE, track.findViewById(R.id.xLinLayOrderDetails).getVisibility());
		assertEquals("Order ID:" + orderId, text(track, R.id.xTvOrderId));
		assertEquals("Veg Burger", text(track, R.id.xTVProductName));
		assertEquals("Awaiting confirmation", text(track, R.id.xTvStatus));
	}
}
