/*
 * Drives the SDK's payment and recharge screens end to end under Robolectric against a local
 * server, checking what the game's listener hears, which requests reach the server and which
 * dialogs stay showing. Every test starts from setUp, which logs a fresh account in through the
 * real login dialog, stores the resulting user and empties told, so assertions see only what the
 * payment flow reports. Helpers find the newest showing dialog that holds a view, open the
 * balance-pay screen, or push it on to the web pay page. Some tests point the dorrevik.server
 * property at an address where nothing answers, and their finally blocks put it back.
 */
package com.dorrevik.member;

import static com.dorrevik.testutil.TestSupport.await;
import static com.dorrevik.testutil.TestSupport.host;
import static com.dorrevik.testutil.TestSupport.newSdk;
import static com.dorrevik.testutil.TestSupport.nextStarted;
import static com.dorrevik.testutil.TestSupport.request;
import static com.dorrevik.testutil.TestSupport.startServer;
import static com.dorrevik.testutil.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.login.LoginView;
import com.dorrevik.member.ui.RechargeView;
import com.dorrevik.member.ui.TokenErrorDialog;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.stubserver.StubServer;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.dialog.WaitingDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Payment and recharge (system A) as a game and its user go through them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private StubServer server;
	private Activity game;
	private Dorrevik sdk;
	/**
	 * Read from what the login saved, this gives the mid and token that page URLs, links and
	 * direct server requests must carry.
	 */
	private UserTO user;
	/** What the game's listener was told, e.g. "paid:cp-7", "payError:103" or "error" (transport). */
	private final List<String> told = new ArrayList<>();

	/**
	 * Each callback appends exactly one entry, so tests compare whole ordered lists, and an extra
	 * or repeated callback fails a list equality.
	 */
	private final CallbackListener listener = new CallbackListener() {
		@Override
		public void onLoginSuccess(Bundle info) {
			told.add("login");
		}

		@Override
		public void onPaymentSuccess(String serial) {
			told.add("paid:" + serial);
		}

		@Override
		public void onPaymentError(DorrevikError error, String serial) {
			told.add("payError:" + error.getCode());
		}

		@Override
		public void onRechargeSuccess(String serial) {
			told.add("recharged");
		}

		@Override
		public void onError(Error error) {
			told.add("error");
		}
	};

	@Before
	public void setUp() throws Exception {
		server = startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Granted on the application before newSdk runs, so the SDK is built with both permissions
		// already held.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_PHONE_NUMBERS);
		sdk = newSdk(game);
		// The user logs in through the login dialog.
		server.addAccount("payer01", "secret01");
		// A static flag outlives a single test, so it is reset here before the login dialog opens.
		LoginView.requesting = false;
		sdk.openLoginDialog(game, listener);
		// host(game) yields the SdkActivity started for the game; the login dialog is looked up
		// only after it.
		host(game);
		View login = dialogWith(R.id.dcn_content_login).findViewById(R.id.dcn_content_login);
		((TextView) login.findViewById(R.id.dcn_name)).setText("payer01");
		((TextView) login.findViewById(R.id.dcn_password)).setText("secret01");
		// The code ignores a tap within 500 ms of the last one on any screen.
		Thread.sleep(510);
		login.findViewById(R.id.dcn_login).performClick();
		// await polls until the listener reports the login; the clear below then drops that entry.
		await(() -> told.contains("login"));
		told.clear();
		// The user comes from what the login stored on the game's context, not from the server's
		// reply.
		user = Util.getUserTO(game);
		// A token-error dialog left open by an earlier test would take every error shown here.
		if (TokenErrorDialog.getCurrent() != null) {
			TokenErrorDialog.getCurrent().dismiss();
		}
	}

	@After
	public void tearDown() {
		// Requests a test set off (e.g. the message preload after a payment) answer before the next
		// test's server reset makes their token stale.
		settle();
		// Runs after settle, so answers that arrive late are handled while the SDK still exists.
		sdk.destroy();
	}

	/** Lets answers that should not come have their chance. */
	private static void settle() {
		// A fixed 600 ms window passed through await, the same wait used for expected answers, so
		// anything late is delivered before a test asserts that nothing more came.
		long end = System.currentTimeMillis() + 600;
		await(() -> System.currentTimeMillis() >= end);
	}

	/** The showing dialog that holds the view. */
	private static Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest shown dialog back, so a screen on top wins over an older one with
		// the same id; dismissed dialogs stay in the shown list, hence the isShowing check.
		// Returns null when none matches.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	/** Opens payment for 6 yuan and waits until the balance-pay screen shows the server's balance. */
	private Dialog openBalancePay() {
		// A price of 6f appears as 600乐豆 on the screen, 100 units per yuan.
		assertNotNull(sdk.openPaymentDialog(game, 6f, "元宝", "cp-7", listener));
		host(game);
		// The balance field fills only once the server's balance reply has arrived, so a later tap
		// acts on a loaded screen.
		await(() -> dialogWith(R.id.dcn_recharge_and_pay) != null
				&& !text(dialogWith(R.id.dcn_recharge_and_pay), R.id.dcn_pay_account_balance_value).isEmpty());
		return dialogWith(R.id.dcn_recharge_and_pay);
	}

	/** With too little balance, pay opens the pay page; returns its WebView. */
	private WebView openPayPage() {
		// 100 is below the 600 price, so the pay button opens the web page instead of paying from
		// the balance.
		server.setBalance("payer01", 100);
		Dialog pay = openBalancePay();
		pay.findViewById(R.id.dcn_recharge_and_pay).performClick();
		Dialog page = dialogWith(R.id.dcn_webview);
		assertNotNull("no pay page", page);
		return (WebView) page.findViewById(R.id.dcn_webview);
	}

	/**
	 * Asks the page's WebViewClient directly how it treats a link, without loading anything; true
	 * means the SDK took the link over.
	 */
	private static boolean follow(WebView page, String url) {
		return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
	}

	@Test
	public void balanceThatCoversThePricePaysFromTheBalance() {
		server.setBalance("payer01", 1000);
		Dialog pay = openBalancePay();
		assertEquals("元宝", text(pay, R.id.dcn_pay_trade_name_value));
		assertEquals("600乐豆", text(pay, R.id.dcn_pay_trade_price_value));
		assertEquals("payer01", text(pay, R.id.dcn_pay_current_account_value));
		assertEquals("1000乐豆", text(pay, R.id.dcn_pay_account_balance_value));

		// A double tap sends one payment.
		pay.findViewById(R.id.dcn_recharge_and_pay).performClick();
		// The second tap comes at once; only one consume request may reach the server.
		pay.findViewById(R.id.dcn_recharge_and_pay).performClick();
		await(() -> !told.isEmpty());
		// settle after the first callback gives a second payment time to surface before counting.
		settle();
		assertEquals(List.of("paid:cp-7"), told);
		assertEquals(1, Collections.frequency(server.requests(), "consume"));
		// 1000 minus the 600 price leaves 400.
		assertEquals("400", server.account("payer01").get("balance"));
		assertFalse(pay.isShowing());
	}

	@Test
	public void unreachableServerLeavesNoLoadingOverThePayPage() {
		// The balance can't be loaded.
		System.setProperty("dorrevik.server", "http://127.0.0.1:1");
		try {
			assertNotNull(sdk.openPaymentDialog(game, 6f, "元宝", "cp-7", listener));
			host(game);
			await(() -> told.contains("error"));
		} finally {
			System.setProperty("dorrevik.server", server.base());
		}
		// After the transport error no WaitingDialog may remain showing.
		assertFalse(loadingShown());

		// The payment can't be sent.
		told.clear();
		server.setBalance("payer01", 1000);
		Dialog pay = openBalancePay();
		// Switched only after the screen has loaded, so the failure hits the payment send, not the
		// balance load.
		System.setProperty("dorrevik.server", "http://127.0.0.1:1");
		try {
			pay.findViewById(R.id.dcn_recharge_and_pay).performClick();
			await(() -> told.contains("error"));
		} finally {
			System.setProperty("dorrevik.server", server.base());
		}
		assertFalse(loadingShown());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.dcn_error_layer).getVisibility());
	}

	private static boolean loadingShown() {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WaitingDialog && d.isShowing());
	}

	@Test
	public void cancelAndBackReportTheCancelCode() {
		Dialog pay = openBalancePay();
		pay.findViewById(R.id.dcn_cancel_button).performClick();
		assertEquals(List.of("payError:103"), told);
		assertFalse(pay.isShowing());

		told.clear();
		pay = openBalancePay();
		// Back is delivered to the dialog's own onKeyDown, the path a hardware back key takes
		// while it has focus.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(List.of("payError:103"), told);
		assertFalse(pay.isShowing());
	}

	@Test
	public void payPasswordErrorsShowAndHide() {
		// Setting a pay password directly makes the balance screen ask for it; a tap with the
		// field empty shows the enter-password prompt.
		request(ConnectUrls.setPayPasswordUrl(user.mid, user.token, "123456"));
		server.setBalance("payer01", 1000);
		Dialog pay = openBalancePay();
		View errorLayer = pay.findViewById(R.id.dcn_error_layer);
		pay.findViewById(R.id.dcn_recharge_and_pay).performClick();
		assertEquals(View.VISIBLE, errorLayer.getVisibility());
		assertEquals(game.getString(R.string.dcn_enter_pay_ps_content), text(pay, R.id.dcn_error_message));
		// Closing the error by hand, and the timer closing a later one, both end.
		pay.findViewById(R.id.dcn_error_exit).performClick();
		assertEquals(View.GONE, errorLayer.getVisibility());
		((EditText) pay.findViewById(R.id.dcn_pay_password)).setText("123");
		pay.findViewById(R.id.dcn_recharge_and_pay).performClick();
		assertEquals(game.getString(R.string.dcn_wrong_pay_password), text(pay, R.id.dcn_error_message));
		// This error closes itself on a timer, so the test polls until the layer is GONE.
		await(() -> errorLayer.getVisibility() == View.GONE);

		((EditText) pay.findViewById(R.id.dcn_pay_password)).setText("123456");
		pay.findViewById(R.id.dcn_recharge_and_pay).performClick();
		await(() -> !told.isEmpty());
		assertEquals(List.of("paid:cp-7"), told);
	}

	@Test
	public void tooLittleBalanceOpensThePayPageWhoseVendorsAnswerUnpaid() {
		WebView page = openPayPage();
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.contains("go_pay2.html") && url.contains("mid=" + user.mid));

		// Alipay: the pay token is fetched and Alipay's stand-in answers "cancelled".
		assertTrue(follow(page, "http://quickpay_alipay:mid=" + user.mid));
		await(() -> server.requests().contains("quickpay_alipay"));
		settle();
		// UnionPay: its stand-in's screen is opened for a result, which is "cancel".
		Activity host = (Activity) page.getContext();
		assertTrue(follow(page, "http://quickpay_udpay:mid=" + user.mid + "&token=" + user.token));
		Intent unionPay = nextStarted(host);
		assertEquals("com.unionpay.uppay.PayActivity", unionPay.getComponent().getClassName());
		shadowOf(host).receiveResult(unionPay, Activity.RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
		settle();
		// A cancelled external payment must tell the game nothing.
		assertTrue(told.isEmpty());
		// A plain cancel may come back with no extras at all.
		assertTrue(follow(page, "http://quickpay_udpay:mid=" + user.mid + "&token=" + user.token));
		shadowOf(host).receiveResult(nextStarted(host), Activity.RESULT_CANCELED, new Intent());
		settle();
		assertTrue(told.isEmpty());
		// Back leaves the pay page for the balance-pay screen.
		dialogWith(R.id.dcn_webview).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back removes only the web page; the balance-pay screen underneath stays showing.
		assertNull(dialogWith(R.id.dcn_webview));
		assertNotNull(dialogWith(R.id.dcn_recharge_and_pay));
		assertTrue(told.isEmpty());
	}

	@Test
	public void payResultLinksEndThePayment() {
		WebView page = openPayPage();
		// The finish link reports success at once and closes the page; the balance screen closes
		// later, hence settle before checking it.
		assertTrue(follow(page, "djpaymentresult://finish?order_no=1"));
		assertEquals(List.of("paid:cp-7"), told);
		assertNull(dialogWith(R.id.dcn_webview));
		settle();
		assertNull(dialogWith(R.id.dcn_recharge_and_pay));

		told.clear();
		page = openPayPage();
		// The unfinish link reports payment error 104 instead of success.
		assertTrue(follow(page, "djpaymentresult://unfinish?order_no=1"));
		assertEquals(List.of("payError:104"), told);
	}

	@Test
	public void failedAlipayFirstPaymentFallsBackToThePayScreenOnce() {
		// What the login's account check sets for a user with an Alipay account; the balance is 0.
		RechargeView.accountExists = true;
		sdk.openPaymentDialog(game, 6f, "元宝", "cp-7", listener);
		SdkActivity quickPay = host(game);
		// With the first quick payment failing, the SDK starts the pay screen with the amount but
		// without the KEY_ALI_QUCIK_PAY extra.
		Intent payScreen = nextStarted(quickPay);
		assertFalse(payScreen.hasExtra("KEY_ALI_QUCIK_PAY"));
		assertEquals(6f, payScreen.getFloatExtra("KEY_MONEY", 0), 0);
		// The quick-pay host finishes once it has handed over.
		assertTrue(quickPay.isFinishing());
		settle();
		// Exactly one quickpay_alipay request shows the fallback did not retry.
		assertEquals(1, server.requests().stream().filter("quickpay_alipay"::equals).count());
		assertTrue(told.isEmpty());
	}

	@Test
	public void pageTextWithTheTokenErrorOpensTheTokenErrorDialog() throws Exception {
		WebView page = openPayPage();
		// The bridge is registered under the name android; reflection reaches it because its class
		// is not visible here.
		Object bridge = shadowOf(page).getJavascriptInterface("android");
		Method onResult = bridge.getClass().getMethod("onResult", String.class);
		// Without this annotation, page script could not call onResult.
		assertNotNull(onResult.getAnnotation(JavascriptInterface.class));
		// A code 100 reply whose message is the server's token error text.
		onResult.invoke(bridge, "{\"code\":100,\"msg\":\"" + StubServer.TOKEN_ERROR + "\"}");
		assertTrue(ShadowDialog.getLatestDialog() instanceof TokenErrorDialog);
	}

	@Test
	public void amountZeroAsksForTheAmount() {
		sdk.openPaymentDialog(game, 0f, "元宝", "cp-7", listener);
		SdkActivity host = host(game);
		Dialog entry = dialogWith(R.id.dcn_user_enter_value);
		assertNotNull(entry);
		EditText amount = (EditText) entry.findViewById(R.id.dcn_user_enter_value);
		String error = game.getString(R.string.dcn_recharge_user_enter_error_value);
		// An empty, zero or too-small amount each shows the same error and starts no activity.
		for (String bad : new String[] { "", "0", "0.001" }) {
			amount.setText(bad);
			entry.findViewById(R.id.dcn_confirm_button).performClick();
			assertEquals(bad, error, text(entry, R.id.dcn_error_message));
			assertNull(shadowOf(host).getNextStartedActivity());
		}
		amount.setText("6");
		entry.findViewById(R.id.dcn_confirm_button).performClick();
		assertFalse(entry.isShowing());
		// The confirmed amount goes on to the balance screen; a 600乐豆 price proves the entered 6
		// was used.
		host(host);
		await(() -> dialogWith(R.id.dcn_recharge_and_pay) != null
				&& "600乐豆".equals(text(dialogWith(R.id.dcn_recharge_and_pay), R.id.dcn_pay_trade_price_value)));
	}

	@Test
	public void rechargeLoadsTheUsersPageAndEndsWithSuccess() {
		// resume before showFloatingMenu, so the menu has the game to show over.
		sdk.resume(game);
		sdk.showFloatingMenu();
		dialogWith(R.id.dcn_charge).findViewById(R.id.dcn_charge).performClick();
		SdkActivity host = host(game);
		Dialog dialog = dialogWith(R.id.dcn_webview);
		WebView page = (WebView) dialog.findViewById(R.id.dcn_webview);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.contains("go_recharge.html") && url.contains("mid=" + user.mid)
				&& url.contains("token=" + user.token));
		// The success link reports one recharge, closes the dialog and lets the host activity
		// finish.
		assertTrue(follow(page, "djpaymentresult://success"));
		assertEquals(List.of("recharged"), told);
		assertFalse(dialog.isShowing());
		await(host::isFinishing);
	}
}
