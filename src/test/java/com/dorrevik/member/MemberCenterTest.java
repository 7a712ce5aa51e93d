/*
 * Drives the member centre and the dialogs it opens the way a player would, in Robolectric,
 * against a StubServer. Each test seeds accounts, balances or messages on the server, logs in
 * through the real login dialog, then opens the centre and types into and taps the dialogs. It
 * then checks both what the dialogs show and the account fields the server stored. The helpers
 * share state in fields: openCentre sets host and centre, which balanceRow, openFromCentre and
 * centreUser then read, so a test must log in and call openCentre before using them. Replies from
 * the server arrive asynchronously, so checks wait with await, and main-looper work is flushed
 * with idle.
 */
package com.dorrevik.member;

import static com.dorrevik.testutil.TestSupport.await;
import static com.dorrevik.testutil.TestSupport.error;
import static com.dorrevik.testutil.TestSupport.host;
import static com.dorrevik.testutil.TestSupport.idle;
import static com.dorrevik.testutil.TestSupport.newSdk;
import static com.dorrevik.testutil.TestSupport.request;
import static com.dorrevik.testutil.TestSupport.startServer;
import static com.dorrevik.testutil.TestSupport.tap;
import static com.dorrevik.testutil.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.login.LoginView;
import com.dorrevik.member.ui.MessageCenterDialog;
import com.dorrevik.member.ui.TokenErrorDialog;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.receiver.RestartBroadcastReceiver;
import com.dorrevik.stubserver.StubServer;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member centre and its account-security dialogs, driven as a player would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

	private StubServer server;
	private Activity game;
	private Dorrevik sdk;
	private SdkActivity host;
	/**
	 * The latest member-centre dialog, set by openCentre and read by every centre helper.
	 */
	private Dialog centre;
	/**
	 * Set only by the onSwitchAccountAndRestart callback that openCentre registers.
	 */
	private boolean switched;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// LoginView.requesting is static, so it outlives a test; a leftover true would make
		// logIn's wait for it to clear time out.
		LoginView.requesting = false;
		game = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = newSdk(game);
	}

	@After
	public void tearDown() {
		sdk.destroy();
	}

	private static void press(Dialog d, int id) {
		// The assertion fails when the view has no click listener, so a button that was never
		// wired is caught. idle then runs the main-looper work the click posted.
		assertTrue(d.findViewById(id).performClick());
		idle();
	}

	private static void type(Dialog d, int id, String text) {
		((TextView) d.findViewById(id)).setText(text);
	}

	private static boolean shown(Dialog d, int id) {
		return d.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String string(int id) {
		return game.getString(id);
	}

	private void awaitToast(int id) throws InterruptedException {
		// Toasts appear only after the server replies, so this polls until the latest toast's text
		// equals the resource string.
		await(() -> string(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	private void logIn(String name, String password) throws InterruptedException {
		// A one-element array, because the anonymous callback may only capture an effectively
		// final variable but must still hand the user back.
		final Object[] answer = new Object[1];
		sdk.openLoginDialog(game, new CallbackListener() {
			@Override
			public void onLoginSuccess(Bundle user) {
				answer[0] = user;
			}
		});
		host(game);
		Dialog login = ShadowDialog.getLatestDialog();
		// Waits until the login view reports no request in flight before typing and tapping.
		await(() -> !LoginView.requesting);
		type(login, R.id.dcn_name, name);
		type(login, R.id.dcn_password, password);
		tap(login, R.id.dcn_login);
		// Returns only after onLoginSuccess has fired, so the saved user is in place for the steps
		// that follow.
		await(() -> answer[0] != null);
	}

	/** A phone-registered account (name = phone), logged in. */
	private void logInByPhone(String phone) throws InterruptedException {
		// Registers directly at the server; the reply carries the generated password, which is
		// then used to log in through the dialog like any other account.
		UserTO user = (UserTO) request(ConnectUrls.registerByAutoUrl(phone, "device"));
		logIn(phone, user.password);
	}

	/** Opens the member centre (switch account by dialog when restart is set). */
	private void openCentre(boolean restart) {
		sdk.openMemberCenterDialog(game, new CallbackListener() {
			@Override
			public void onSwitchAccountAndRestart() {
				switched = true;
			}
		}, restart);
		// The SdkActivity that hosts the centre is kept for centreUser's reflection.
		host = host(game);
		centre = ShadowDialog.getLatestDialog();
	}

	private void openLoadedCentre() throws InterruptedException {
		openCentre(true);
		// A non-empty balance text is the sign that the user-info reply has been applied to the
		// page.
		await(() -> text(centre, R.id.dcn_account_balance_text).length() > 0);
	}

	/** The balance row's texts, in order, as the player reads them. */
	private String balanceRow() {
		// Reads every child of the balance text's parent, so the check covers the label and unit
		// texts around the number. Each child is cast to TextView, so a child of any other view
		// type throws ClassCastException.
		ViewGroup row = (ViewGroup) centre.findViewById(R.id.dcn_account_balance_text).getParent();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			shown.append(((TextView) row.getChildAt(i)).getText());
		}
		return shown.toString();
	}

	/** Taps a member-centre row and returns the dialog that it opens. */
	private Dialog openFromCentre(int id) throws InterruptedException {
		tap(centre, id);
		return ShadowDialog.getLatestDialog();
	}

	/** The member centre's own copy of the user (it keeps what the dialogs report back). */
	private UserTO centreUser() throws Exception {
		// Reads the private fields resultView and userInfo by reflection; renaming either one
		// makes this throw NoSuchFieldException.
		Field view = SdkActivity.class.getDeclaredField("resultView");
		view.setAccessible(true);
		Object page = view.get(host);
		Field user = page.getClass().getDeclaredField("userInfo");
		user.setAccessible(true);
		return (UserTO) user.get(page);
	}

	/** Requests a code for the phone by the dialog's get-code button and types it in. */
	private void typeCode(Dialog d, int codeId, String phone) throws InterruptedException {
		// The previous code is recorded so that the wait below only passes on a newly issued code,
		// not one from an earlier request for the same phone.
		String before = server.lastSmsCode(phone);
		// A confirmation left by an earlier request is dismissed first, so the wait for the
		// success message below can only pass on this request's reply.
		if (error(d) != null) {
			press(d, R.id.dcn_error_exit);
		}
		press(d, R.id.dcn_get_code);
		await(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
		await(() -> string(R.string.dcn_send_code_success).equals(error(d)));
		type(d, codeId, server.lastSmsCode(phone));
	}

	/** Picks a question in the question list opened from the security question dialog. */
	private void pickQuestion(Dialog d, int position) {
		press(d, R.id.select_question);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dcn_question_list);
		shadowOf(list).populateItems();
		assertTrue(list.getChildAt(position).performClick());
		idle();
	}

	/**
	 * The network is turned off before the centre opens, so only the retry view shows; it is
	 * turned back on before retry is tapped. The unread count comes from messages preloaded into
	 * the local database, which is why the test waits until that database holds 2.
	 */
	@Test
	public void homeShowsTheServersUserBalanceAndUnreadCountAndOfflineOnlyRetry() throws Exception {
		server.addAccount("player1", "secret1");
		server.setBalance("player1", 1250);
		server.addMessage("player1", "客服", "欢迎");
		server.addMessage("player1", "客服", "活动");
		logIn("player1", "secret1");
		MessageCenterDialog.preloadMessages(game);
		await(() -> DatabaseUtil.getInstance(game).getUnreadMessages().size() == 2);
		ConnectivityManager net = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);

		openCentre(true);
		assertTrue(shown(centre, R.id.dcn_ucenter_retry));
		assertFalse(shown(centre, R.id.dcn_ucenter_scroll));

		shadowOf(net).setActiveNetworkInfo(online);
		tap(centre, R.id.dcn_ucenter_retry);
		await(() -> text(centre, R.id.dcn_account_balance_text).length() > 0);
		assertFalse(shown(centre, R.id.dcn_ucenter_retry));
		assertEquals("player1(" + server.account("player1").get("mid") + ")", text(centre, R.id.dcn_user_name_text));
		// The expected text shows a balance of 1250 as 12.5 yuan, so the two figures differ by a
		// factor of 100.
		assertEquals("账户余额：1250乐豆（12.5元）", balanceRow());
		assertEquals("2", text(centre, R.id.dcn_unread_msg_count));
		assertEquals(string(R.string.dcn_not_bound), text(centre, R.id.dcn_phone_bound));
		assertEquals(string(R.string.dcn_not_set), text(centre, R.id.dcn_question_set));
		assertEquals(string(R.string.dcn_not_set), text(centre, R.id.dcn_payment_set));
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		// An old password with characters that a URL reserves, as password retrieval allows.
		server.addAccount("player1", "se+cret&1");
		logIn("player1", "se+cret&1");
		openLoadedCentre();
		Dialog change = openFromCentre(R.id.dcn_ucenter_change_password);

		// With every field empty, the warning appears at once without a request; the next failure
		// comes from the server's reply instead.
		press(change, R.id.dcn_real_change_bt);
		assertEquals(string(R.string.dcn_no_old_password_warning), error(change));
		type(change, R.id.dcn_old_password, "wrong12");
		type(change, R.id.dcn_new_password, "newpass1");
		type(change, R.id.dcn_enter_password_again, "newpass1");
		press(change, R.id.dcn_real_change_bt);
		await(() -> "原密码错误".equals(error(change)));
		// Only the old password is retyped; both new-password fields keep "newpass1".
		type(change, R.id.dcn_old_password, "se+cret&1");
		press(change, R.id.dcn_real_change_bt);
		awaitToast(R.string.dcn_change_password_success);
		assertFalse(change.isShowing());

		// Logging in with the new password proves the server stored it. The token comparison shows
		// the saved user came from this second login.
		logIn("player1", "newpass1");
		assertEquals(server.account("player1").get("token"), Util.getUserTO(game).token);
	}

	@Test
	public void payPasswordIsSetThenClearedAfterAPhoneCodeCheck() throws Exception {
		logInByPhone("13800001111");
		openLoadedCentre();
		Dialog pay = openFromCentre(R.id.dcn_ucenter_set_payment_password);
		assertTrue(shown(pay, R.id.dcn_payment_password));

		type(pay, R.id.dcn_enter_password_et, "123456");
		type(pay, R.id.dcn_enter_repeat_password_et, "123457");
		// A repeat that does not match is rejected locally with a toast, and no request is made.
		press(pay, R.id.dcn_set_payment_ok);
		assertEquals(string(R.string.dcn_wrong_repeat_pay_password), ShadowToast.getTextOfLatestToast());
		type(pay, R.id.dcn_enter_repeat_password_et, "123456");
		press(pay, R.id.dcn_set_payment_ok);
		awaitToast(R.string.dcn_set_pay_password_success);
		assertEquals("123456", server.account("13800001111").get("payPassword"));
		// The centre row changes without a reload, from what the dialog reported back.
		assertEquals(string(R.string.dcn_has_been_set), text(centre, R.id.dcn_payment_set));

		Dialog clear = openFromCentre(R.id.dcn_ucenter_set_payment_password);
		// A pay password now exists, so the dialog offers the check first. The question check
		// stays hidden because this phone account never set a security question.
		assertTrue(shown(clear, R.id.dcn_payment_condition));
		assertFalse(shown(clear, R.id.dcn_use_question_check));
		press(clear, R.id.dcn_use_phone_check);
		Dialog check = ShadowDialog.getLatestDialog();
		type(check, R.id.dcn_phone_number, "13800001111");
		typeCode(check, R.id.dcn_code, "13800001111");
		press(check, R.id.dcn_phone_next_step);
		await(() -> !check.isShowing());
		assertTrue(shown(clear, R.id.dcn_payment_password));
		// After the phone check, pressing OK with both password fields empty clears the pay
		// password on the server.
		press(clear, R.id.dcn_set_payment_ok);
		awaitToast(R.string.dcn_cancel_pay_password_success);
		assertNull(server.account("13800001111").get("payPassword"));
		assertEquals(string(R.string.dcn_not_set), text(centre, R.id.dcn_payment_set));
	}

	@Test
	public void payPasswordChangesAfterASecurityAnswerCheck() throws Exception {
		UserTO user = (UserTO) request(ConnectUrls.registerByAutoUrl("13800002222", "device"));
		// The question is URL-encoded for the query string. Setting both the question and the pay
		// password directly at the server makes the dialog offer the question check.
		request(ConnectUrls.changePwdProtectUrl(user.mid, user.token, URLEncoder.encode("宠物的名字？", "UTF-8"), "旺财"));
		request(ConnectUrls.setPayPasswordUrl(user.mid, user.token, "111111"));
		logIn("13800002222", user.password);
		openLoadedCentre();
		Dialog pay = openFromCentre(R.id.dcn_ucenter_set_payment_password);

		press(pay, R.id.dcn_use_question_check);
		Dialog check = ShadowDialog.getLatestDialog();
		assertEquals("宠物的名字？", text(check, R.id.dcn_question));
		type(check, R.id.dcn_answer, "来福");
		press(check, R.id.dcn_question_next_step);
		// A wrong answer only raises a toast; the check dialog stays open for a second try.
		await(() -> "密保答案错误".equals(ShadowToast.getTextOfLatestToast()));
		type(check, R.id.dcn_answer, "旺财");
		press(check, R.id.dcn_question_next_step);
		await(() -> !check.isShowing());

		type(pay, R.id.dcn_enter_password_et, "222222");
		type(pay, R.id.dcn_enter_repeat_password_et, "222222");
		press(pay, R.id.dcn_set_payment_ok);
		awaitToast(R.string.dcn_set_pay_password_success);
		assertEquals("222222", server.account("13800002222").get("payPassword"));
	}

	@Test
	public void phoneIsBoundThenChangedAndTheMaskedNumberIsKept() throws Exception {
		server.addAccount("player1", "secret1");
		logIn("player1", "secret1");
		openLoadedCentre();
		Dialog bind = openFromCentre(R.id.dcn_ucenter_binding_phone_number);

		type(bind, R.id.dcn_password_et, "secret1");
		press(bind, R.id.dcn_binding_ok);
		// The phone-number group appears only after the server accepts the account password.
		await(() -> shown(bind, R.id.dcn_bind_phone_grop));
		type(bind, R.id.dcn_phone_number_et, "13811112222");
		typeCode(bind, R.id.dcn_code_et, "13811112222");
		press(bind, R.id.dcn_binding_ok);
		awaitToast(R.string.dcn_bind_phone_success);
		assertEquals("13811112222", server.account("player1").get("phone"));
		assertEquals(string(R.string.dcn_bound), text(centre, R.id.dcn_phone_bound));
		// The masked number keeps the first 3 and last 4 digits: 13811112222 becomes 138****2222.
		assertEquals("138****2222", centreUser().memberNum);

		Dialog change = openFromCentre(R.id.dcn_ucenter_binding_phone_number);
		// The number is already bound, so the change flow first verifies the old number and then
		// binds the new one.
		assertTrue(shown(change, R.id.dcn_notice_text));
		type(change, R.id.dcn_phone_number_et, "13811112222");
		typeCode(change, R.id.dcn_code_et, "13811112222");
		press(change, R.id.dcn_binding_ok);
		awaitToast(R.string.dcn_check_phone_success_to_bind_new_phone);
		type(change, R.id.dcn_phone_number_et, "13833334444");
		typeCode(change, R.id.dcn_code_et, "13833334444");
		String code = server.lastSmsCode("13833334444");
		// Chooses a code that always differs from the one the server issued, so the wrong-code
		// error is reached whatever code was sent.
		type(change, R.id.dcn_code_et, code.equals("000000") ? "111111" : "000000");
		press(change, R.id.dcn_binding_ok);
		await(() -> "验证码错误".equals(error(change)));
		type(change, R.id.dcn_code_et, code);
		press(change, R.id.dcn_binding_ok);
		awaitToast(R.string.dcn_change_phone_success);
		assertEquals("13833334444", server.account("player1").get("phone"));
		assertEquals("138****4444", centreUser().memberNum);
	}

	@Test
	public void securityQuestionIsSetThenChangedAndTheCentreShowsItSet() throws Exception {
		server.addAccount("player1", "secret1");
		logIn("player1", "secret1");
		openLoadedCentre();
		Dialog set = openFromCentre(R.id.dcn_ucenter_set_security_question);

		type(set, R.id.dcn_password_et, "secret1");
		press(set, R.id.dcn_set_ok);
		// Once the password is accepted, the question group replaces the password group.
		await(() -> shown(set, R.id.dcn_check_question_grop) && !shown(set, R.id.dcn_password_grop));
		// Position 1 in the list is the question the server is then expected to hold,
		// dcn_question_2.
		pickQuestion(set, 1);
		type(set, R.id.dcn_answer, "张三");
		press(set, R.id.dcn_set_ok);
		awaitToast(R.string.dcn_bind_answer_success);
		assertEquals(string(R.string.dcn_question_2), server.account("player1").get("question"));
		assertEquals(string(R.string.dcn_has_been_set), text(centre, R.id.dcn_question_set));

		Dialog change = openFromCentre(R.id.dcn_ucenter_set_security_question);
		assertEquals(string(R.string.dcn_question_2), text(change, R.id.dcn_question_edittext));
		type(change, R.id.dcn_answer, "李四");
		press(change, R.id.dcn_set_ok);
		await(() -> "密保答案错误".equals(error(change)));
		type(change, R.id.dcn_answer, "张三");
		press(change, R.id.dcn_set_ok);
		awaitToast(R.string.dcn_check_success_goto_next);
		pickQuestion(change, 0);
		type(change, R.id.dcn_answer, "12345");
		press(change, R.id.dcn_set_ok);
		// A 5-character answer is rejected locally, so the error is checked right after the press
		// without waiting; the 6-character answer that follows is accepted.
		assertEquals(string(R.string.dcn_answer_length_short), error(change));
		type(change, R.id.dcn_answer, "880808");
		press(change, R.id.dcn_set_ok);
		awaitToast(R.string.dcn_change_answer_success);
		assertEquals(string(R.string.dcn_question_1), server.account("player1").get("question"));
		assertEquals("880808", server.account("player1").get("answer"));
	}

	@Test
	public void switchAccountRestartsAndTheNextLoginSkipsTheSavedToken() throws Exception {
		server.addAccount("player1", "secret1");
		logIn("player1", "secret1");
		openLoadedCentre();
		Dialog restart = openFromCentre(R.id.dcn_switch_account_button);

		// A single press logs out, fires the switch callback and broadcasts the restart action,
		// all before press returns.
		press(restart, R.id.dcn_restart_button);
		assertTrue(switched);
		assertFalse(Util.isLogined(game));
		assertTrue(shadowOf(game.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> RestartBroadcastReceiver.ACTION_RESTART.equals(i.getAction())));

		// The restart ends the process, so its static state starts anew.
		LoginView.loggedIn = false;
		sdk.openLoginDialog(game, new CallbackListener() {
		});
		host(game);
		// The new login dialog neither starts a request nor logs in with the saved token; it opens
		// on the login form.
		assertFalse(LoginView.requesting);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dcn_content_login).isShown());
	}

	@Test
	public void tokenErrorReplyOpensTheTokenErrorDialog() throws Exception {
		server.addAccount("player1", "secret1");
		logIn("player1", "secret1");
		UserTO user = Util.getUserTO(game);
		// Logging out at the server makes the token stale, so the centre's first request gets the
		// token-error reply.
		request(ConnectUrls.logoutUrl(user.mid, user.token));

		openCentre(true);
		await(() -> TokenErrorDialog.getCurrent() != null && TokenErrorDialog.getCurrent().isShowing());
		press(TokenErrorDialog.getCurrent(), R.id.dcn_restart_button);
		assertTrue(shadowOf(game.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> RestartBroadcastReceiver.ACTION_RESTART.equals(i.getAction())));
	}

	@Test
	public void forumAndPrefectureLoadTheUsersPages() throws Exception {
		server.addAccount("player1", "secret1");
		logIn("player1", "secret1");
		openLoadedCentre();
		String mid = server.account("player1").get("mid");

		tap(centre, R.id.dcn_ucenter_forum);
		assertTrue(shown(centre, R.id.dcn_member_forum));
		// Both pages are loaded from the server base plus the user's mid. Opening one tab hides
		// the other.
		assertEquals(server.base() + "/bbs/" + mid,
				shadowOf((WebView) centre.findViewById(R.id.dcn_forum_webview)).getLastLoadedUrl());

		tap(centre, R.id.dcn_ucenter_prefecture);
		assertTrue(shown(centre, R.id.dcn_member_prefecture));
		assertFalse(shown(centre, R.id.dcn_member_forum));
		assertEquals(server.base() + "/zone/" + mid,
				shadowOf((WebView) centre.findViewById(R.id.dcn_prefecture_webview)).getLastLoadedUrl());
	}
}
