/*
 * Robolectric tests that drive the login dialog as a player would: typing into fields, tapping
 * buttons, then waiting until the game's listener answers or the dialog shows an error. Every
 * lookup goes through a panel id first, because the same field ids, such as dcn_name and
 * dcn_password, appear in several panels of one dialog. Accounts are prepared on the server or in
 * DatabaseUtil, and results are checked against the server's records of mid, token and password.
 * The retrieve-password tests open a second dialog and walk its steps: account, method, new
 * password, completion.
 */
package com.dorrevik.login;

import static com.dorrevik.testutil.TestSupport.await;
import static com.dorrevik.testutil.TestSupport.error;
import static com.dorrevik.testutil.TestSupport.host;
import static com.dorrevik.testutil.TestSupport.idle;
import static com.dorrevik.testutil.TestSupport.newSdk;
import static com.dorrevik.testutil.TestSupport.request;
import static com.dorrevik.testutil.TestSupport.startServer;
import static com.dorrevik.testutil.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.stubserver.StubServer;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, registration, saved accounts and password retrieval, driven through the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private StubServer server;
	private Activity game;
	private Dorrevik sdk;
	private Dialog dialog;
	/** The last answer of the game's listener: a Bundle (success), a DorrevikError or an Error. */
	private Object answer;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// requesting is static on LoginView, so it is cleared here to keep one test's state out of
		// the next.
		LoginView.requesting = false;
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Phone-state permissions are granted so the device id and SIM number can be read through
		// TelephonyManager.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_PHONE_NUMBERS);
		sdk = newSdk(game);
	}

	@After
	public void tearDown() {
		sdk.destroy();
	}

	private void openLogin() {
		// answer is cleared so the wait after a second openLogin waits for a new answer.
		answer = null;
		sdk.openLoginDialog(game, new CallbackListener() {
			@Override
			public void onLoginSuccess(Bundle user) {
				answer = user;
			}

			@Override
			public void onLoginError(DorrevikError error) {
				answer = error;
			}

			@Override
			public void onError(Error error) {
				answer = error;
			}
		});
		// host(game) brings up what openLoginDialog started. Of the dialogs shown, the one holding
		// the login panel is kept, and the last match wins.
		host(game);
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.findViewById(R.id.dcn_content_login) != null) {
				dialog = shown;
			}
		}
		// idle lets queued work on the main looper run before the test continues.
		idle();
	}

	private View view(Dialog d, int panel, int id) {
		return d.findViewById(panel).findViewById(id);
	}

	private void type(Dialog d, int panel, int id, String text) {
		((TextView) view(d, panel, id)).setText(text);
	}

	private String text(Dialog d, int panel, int id) {
		return ((TextView) view(d, panel, id)).getText().toString();
	}

	private void click(Dialog d, int panel, int id) throws InterruptedException {
		tap(view(d, panel, id));
	}

	private String string(int id) {
		return game.getString(id);
	}

	private void logIn(String name, String password) throws InterruptedException {
		type(dialog, R.id.dcn_content_login, R.id.dcn_name, name);
		type(dialog, R.id.dcn_content_login, R.id.dcn_password, password);
		click(dialog, R.id.dcn_content_login, R.id.dcn_login);
		// Waits for any listener answer; the caller asserts which kind it was.
		await(() -> answer != null);
	}

	private void assertLoggedIn(String name) {
		Bundle user = (Bundle) answer;
		// The Bundle must carry the server's own mid and current token, so a stale local value
		// would fail.
		assertEquals(server.account(name).get("mid"), user.getString("dj_mid"));
		assertEquals(name, user.getString("dj_username"));
		assertEquals(server.account(name).get("token"), user.getString("dj_token"));
	}

	/** The retrieve-password dialog opened from the login dialog, past its account step. */
	private Dialog retrievePassword(String account) throws InterruptedException {
		click(dialog, R.id.dcn_content_login, R.id.dcn_forget_password);
		Dialog page = ShadowDialog.getLatestDialog();
		type(page, R.id.dcn_input_account, R.id.dcn_name, account);
		click(page, R.id.dcn_input_account, R.id.dcn_next_step);
		// The step ends either by hiding the account panel or by showing an error, and
		// unknownAccountIsReported needs the error case.
		await(() -> page.findViewById(R.id.dcn_input_account).getVisibility() != View.VISIBLE || error(page) != null);
		return page;
	}

	/**
	 * Sets a new password (with characters that a URL reserves) on the retrieve-password dialog,
	 * finishes, and waits for the login.
	 */
	private void newPasswordAndLogIn(Dialog page, String account) throws InterruptedException {
		await(() -> page.findViewById(R.id.dcn_new_password).getVisibility() == View.VISIBLE);
		type(page, R.id.dcn_new_password, R.id.dcn_password, "new+pass&1");
		type(page, R.id.dcn_new_password, R.id.dcn_password_again, "new+pass&1");
		click(page, R.id.dcn_new_password, R.id.dcn_next_step);
		await(() -> page.findViewById(R.id.dcn_complete).getVisibility() == View.VISIBLE);
		assertEquals(account, text(page, R.id.dcn_complete, R.id.dcn_name));
		assertEquals("new+pass&1", text(page, R.id.dcn_complete, R.id.dcn_password));

		click(page, R.id.dcn_complete, R.id.dcn_finish);
		await(() -> answer != null);
		assertLoggedIn(account);
		// The server holding exactly new+pass&1 shows that the reserved characters passed through
		// the request unchanged.
		assertEquals("new+pass&1", server.account(account).get("password"));
	}

	@Test
	public void loginChecksTheNameAndShowsTheServersRefusal() throws InterruptedException {
		server.addAccount("player1", "secret1");
		openLogin();

		// An empty name is refused locally and at once, with no wait.
		click(dialog, R.id.dcn_content_login, R.id.dcn_login);
		assertEquals(string(R.string.dcn_no_name_warning), error(dialog));

		logIn("player1", "wrong12");
		// The server's refusal text is shown in the dialog as is, and the listener gets code 103.
		assertEquals(StubServer.WRONG_PASSWORD, error(dialog));
		assertEquals(103, ((DorrevikError) answer).getCode());
	}

	@Test
	public void loginWithNameAndPasswordSavesTheUser() throws InterruptedException {
		server.addAccount("player1", "secret1");
		openLogin();

		logIn("player1", "secret1");

		assertLoggedIn("player1");
		// The login stores the user as current and in the saved-accounts table.
		assertEquals(Long.parseLong(server.account("player1").get("mid")), Util.getUserTO(game).mid);
		assertEquals("player1", DatabaseUtil.loadUsers().get(0).userName);
		// The analytics string opens with the logged-in mid between vertical bars.
		assertTrue(sdk.getAnaltics().startsWith("|" + server.account("player1").get("mid") + "|"));
	}

	@Test
	public void nextOpenLogsInWithTheSavedToken() throws InterruptedException {
		server.addAccount("player1", "secret1");
		openLogin();
		logIn("player1", "secret1");
		String firstToken = server.account("player1").get("token");

		openLogin();
		await(() -> answer != null);

		assertLoggedIn("player1");
		// The server issued a new token for this second login.
		assertNotEquals(firstToken, server.account("player1").get("token"));
	}

	@Test
	public void closingTheDialogCancelsTheLogin() throws InterruptedException {
		openLogin();

		// dcn_exit sits on the dialog itself, not inside a panel, so it is found directly.
		tap(dialog.findViewById(R.id.dcn_exit));

		// Cancelling answers at once with code 100 and the cancel text.
		assertEquals(100, ((DorrevikError) answer).getCode());
		assertEquals(string(R.string.dcn_cancel_login), ((DorrevikError) answer).getMessage());
	}

	@Test
	public void registerByNameKeepsToTheNameRulesThenLogsIn() throws InterruptedException {
		openLogin();
		click(dialog, R.id.dcn_content_login, R.id.dcn_register);
		click(dialog, R.id.dcn_content_select_register_method, R.id.dcn_name_register);
		type(dialog, R.id.dcn_content_register_by_name, R.id.dcn_password, "pass123");
		// Each pair holds a name and the name of the warning string it must produce: empty, one
		// letter, a leading digit, a hyphen, and eleven letters.
		String[][] refused = { { "", "dcn_no_name_warning" }, { "a", "dcn_name_too_short_warning" },
				{ "1abc", "dcn_name_start_with_char_warning" }, { "abc-d", "dcn_name_char_num_warning" },
				{ "abcdefghijk", "dcn_name_char_num_warning" } };
		for (String[] name : refused) {
			type(dialog, R.id.dcn_content_register_by_name, R.id.dcn_name, name[0]);
			click(dialog, R.id.dcn_content_register_by_name, R.id.dcn_complete);
			// The refused name is the assertion message, so a failure shows which one broke.
			assertEquals(name[0], string(Util.getStringId(game, name[1])), error(dialog));
		}
		// No refusal reached the listener; all of them stay inside the dialog.
		assertNull(answer);

		// An underscore and a digit are accepted after a leading letter.
		type(dialog, R.id.dcn_content_register_by_name, R.id.dcn_name, "newbie_1");
		click(dialog, R.id.dcn_content_register_by_name, R.id.dcn_complete);
		await(() -> answer != null);

		assertLoggedIn("newbie_1");
		assertEquals("pass123", server.account("newbie_1").get("password"));
	}

	@Test
	public void withoutSimNumberRegistersByPhoneAndSmsCode() throws InterruptedException {
		openLogin();
		click(dialog, R.id.dcn_content_login, R.id.dcn_register);
		click(dialog, R.id.dcn_content_select_register_method, R.id.dcn_phone_register);

		// With no line number on the SIM, phone registration opens the code form and shows why.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dcn_content_register_by_phone).getVisibility());
		assertEquals(string(R.string.dcn_quick_register_no_sim_warning), error(dialog));

		type(dialog, R.id.dcn_content_register_by_phone, R.id.dcn_phone_number, "13800001111");
		click(dialog, R.id.dcn_content_register_by_phone, R.id.dcn_get_password);
		// Two waits: the server must have issued a code, and the dialog must confirm sending it.
		await(() -> server.lastSmsCode("13800001111") != null);
		await(() -> string(R.string.dcn_send_code_success).equals(error(dialog)));
		// The SMS code goes into this panel's password field.
		type(dialog, R.id.dcn_content_register_by_phone, R.id.dcn_password, server.lastSmsCode("13800001111"));
		click(dialog, R.id.dcn_content_register_by_phone, R.id.dcn_complete);
		await(() -> answer != null);

		assertLoggedIn("13800001111");
	}

	@Test
	public void quickRegisterUsesTheSimNumber() throws InterruptedException {
		TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// With a SIM number present, choosing phone registration completes with no more input. The
		// account name is the number without its +86 prefix.
		shadowOf(telephony).setLine1Number("+8613900002222");
		openLogin();
		click(dialog, R.id.dcn_content_login, R.id.dcn_register);
		click(dialog, R.id.dcn_content_select_register_method, R.id.dcn_phone_register);
		await(() -> answer != null);

		assertLoggedIn("13900002222");
	}

	@Test
	public void savedAccountsCanBePickedAndDeleted() throws InterruptedException {
		server.addAccount("player1", "secret1");
		DatabaseUtil db = DatabaseUtil.getInstance(game);
		for (int i = 1; i <= 2; i++) {
			UserTO user = new UserTO();
			user.mid = i;
			user.userName = "player" + i;
			// This gives lastLoginTime 9 for player1 and 8 for player2; player1, the later one, is
			// prefilled and listed first.
			user.lastLoginTime = 10 - i;
			user.encryptedStr = null;
			db.addUser(user);
		}
		openLogin();
		assertEquals("player1", text(dialog, R.id.dcn_content_login, R.id.dcn_name));

		click(dialog, R.id.dcn_content_login, R.id.dcn_select_name);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dcn_accounts);
		// populateItems makes Robolectric create the rows so getChildAt can reach them.
		shadowOf(list).populateItems();
		tap(list.getChildAt(1));
		assertEquals("player2", text(dialog, R.id.dcn_content_login, R.id.dcn_name));

		click(dialog, R.id.dcn_content_login, R.id.dcn_select_name);
		list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dcn_accounts);
		shadowOf(list).populateItems();
		// The long press is consumed: lifting the finger doesn't also pick the account.
		assertTrue(list.getChildAt(1).performLongClick());
		// Rows are built again after the long press so the delete control can be reached.
		shadowOf(list).populateItems();
		tap(list.getChildAt(1).findViewById(R.id.dcn_delete));
		// Deleting removes the row from the list and the account from the database at once.
		assertEquals(1, list.getCount());
		assertEquals(1, DatabaseUtil.loadUsers().size());

		// Row 0 is now player1, the only account left.
		tap(list.getChildAt(0));
		type(dialog, R.id.dcn_content_login, R.id.dcn_password, "secret1");
		click(dialog, R.id.dcn_content_login, R.id.dcn_login);
		await(() -> answer != null);
		assertLoggedIn("player1");
	}

	@Test
	public void passwordRetrievedByPhoneCodeLogsIn() throws InterruptedException {
		// The account is created directly through the server's auto-register request, under this
		// phone number.
		request(ConnectUrls.registerByAutoUrl("13700003333", "device"));
		openLogin();
		Dialog page = retrievePassword("13700003333");
		// The phone-code method panel shows straight after the account step.
		assertEquals(View.VISIBLE, page.findViewById(R.id.dcn_method_phone).getVisibility());

		type(page, R.id.dcn_method_phone, R.id.dcn_phone_number, "13700003333");
		click(page, R.id.dcn_method_phone, R.id.dcn_get_code);
		await(() -> server.lastSmsCode("13700003333") != null);
		type(page, R.id.dcn_method_phone, R.id.dcn_code, server.lastSmsCode("13700003333"));
		click(page, R.id.dcn_method_phone, R.id.dcn_next_step);

		newPasswordAndLogIn(page, "13700003333");
	}

	@Test
	public void passwordRetrievedBySecurityAnswerLogsIn() throws Exception {
		UserTO user = (UserTO) request(ConnectUrls.registerByAutoUrl("13700004444", "device"));
		// The question is URL-encoded before it goes into the request; the answer set here is the
		// one the dialog must later accept.
		request(ConnectUrls.changePwdProtectUrl(user.mid, user.token, URLEncoder.encode("宠物的名字？", "UTF-8"), "旺财"));
		openLogin();
		Dialog page = retrievePassword("13700004444");
		click(page, R.id.dcn_select_method, R.id.dcn_by_question);
		assertEquals("宠物的名字？", text(page, R.id.dcn_method_question, R.id.dcn_ask));
		// Not the first listed question, so the answer is text (a name), not digits.
		int answerType = ((TextView) view(page, R.id.dcn_method_question, R.id.dcn_answer)).getInputType();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, answerType);

		click(page, R.id.dcn_method_question, R.id.dcn_next_step);
		// An empty answer is refused locally before any request.
		assertEquals(string(R.string.dcn_no_answer_warning), error(page));
		type(page, R.id.dcn_method_question, R.id.dcn_answer, "来福");
		click(page, R.id.dcn_method_question, R.id.dcn_next_step);
		// A wrong answer is refused by the server, whose text arrives as a toast rather than in
		// the dialog.
		await(() -> "密保答案错误".equals(ShadowToast.getTextOfLatestToast()));
		type(page, R.id.dcn_method_question, R.id.dcn_answer, "旺财");
		click(page, R.id.dcn_method_question, R.id.dcn_next_step);

		newPasswordAndLogIn(page, "13700004444");
	}

	@Test
	public void unknownAccountIsReported() throws InterruptedException {
		openLogin();
		Dialog page = retrievePassword("nobody");

		// The server's no-user text is shown, and the dialog stays on the account step.
		assertEquals(StubServer.NO_USER, error(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.dcn_input_account).getVisibility());
	}
}
