/*
 * Exercises the member centre's trading records, recharge help, about, feedback and
 * recommended-games dialogs, built directly on a plain Activity against a local server. Tests log
 * in at the server rather than through the UI, seed data with server setters or direct HTTP calls,
 * then show a dialog and poll with await until its paged list loads. The listener from listener()
 * keeps the last member-centre and transport errors in fields the tests assert on. Paging is
 * driven by scrollToEnd, which calls the list's scroll listener directly the way a fling would.
 */
package com.dorrevik.member;

import static com.dorrevik.testutil.TestSupport.await;
import static com.dorrevik.testutil.TestSupport.idle;
import static com.dorrevik.testutil.TestSupport.logInAtServer;
import static com.dorrevik.testutil.TestSupport.newSdk;
import static com.dorrevik.testutil.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;
import com.dorrevik.dialog.AboutDialog;
import com.dorrevik.dialog.FeedbackDialog;
import com.dorrevik.dialog.RecommendDialog;
import com.dorrevik.member.ui.PayRecordAdapter;
import com.dorrevik.member.ui.RechargeHelpDialog;
import com.dorrevik.member.ui.TradingRecordDialog;
import com.dorrevik.stubserver.StubServer;
import com.dorrevik.to.UserTO;
import com.dorrevik.widget.paging.PagedAdapter;
import com.dorrevik.util.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Trading records, recharge help, about, feedback and recommended games against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	private StubServer server;
	private Activity activity;
	private Dorrevik sdk;
	/**
	 * Both are set by callbacks from listener(); null means nothing has been reported yet.
	 */
	private DorrevikError memberError;
	private Error transportError;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = newSdk(activity);
	}

	@After
	public void tearDown() {
		sdk.destroy();
	}

	/** Registers and logs in at the server; returns the user as the login reply gives it. */
	private UserTO logIn(String name) throws InterruptedException {
		// Every account here uses the same password; only the name differs per test.
		return logInAtServer(server, name, "secret1");
	}

	private CallbackListener listener() {
		return new CallbackListener() {
			@Override
			public void onMemberCenterError(DorrevikError error) {
				memberError = error;
			}

			@Override
			public void onError(Error error) {
				transportError = error;
			}
		};
	}

	/** Pays 0.01 yuan from the balance, as the balance pay page does. */
	private void pay(UserTO user, String orderNo) throws Exception {
		// Calls the consume endpoint directly with 0.01 yuan, which the records list shows as 1乐豆;
		// the product name is URL-encoded as UTF-8.
		try (InputStream in = new URL(server.base() + "/open/pay-async/?act=consume&mid=" + user.mid + "&token="
				+ user.token + "&money=0.01&order_no=" + orderNo + "&product_name="
				+ URLEncoder.encode("金币", "UTF-8")).openStream()) {
			// Reading the whole body makes the request finish before the next payment is sent.
			in.readAllBytes();
		}
	}

	/** Scrolls the list to its last row and lets it come to rest, as a user's fling does. */
	private static void scrollToEnd(ListView list) {
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		int count = list.getAdapter().getCount();
		// Marks the last row as visible, then the idle state, the pair that makes the adapter load
		// the next page; with 11 rows this calls onScroll(list, 10, 1, 11).
		scroll.onScroll(list, count - 1, 1, count);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static String text(View row, String idName) {
		// Resolves the id by its resource name in the app's package, so rows from any adapter are
		// read by the same string keys.
		int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tradingRecordsListPaymentsAndRechargesPageByPage() throws Exception {
		UserTO user = logIn("player1");
		for (int i = 1; i <= 12; i++) {
			// Balances 100, 200, up to 1200, each 100 above the last, which the server records as
			// 12 charges of 100.
			server.setBalance("player1", 100 * i);
		}
		// Eleven payments: one more than a page of 10, so a second page is needed.
		for (int i = 1; i <= 11; i++) {
			pay(user, "P" + i);
		}
		TradingRecordDialog dialog = new TradingRecordDialog(activity, R.style.dcn_full_screen_dialog, listener(), user);
		dialog.show();
		ListView list = dialog.findViewById(R.id.dcn_trading_list);
		// Payments first: a full page of 10 rows and the load-more footer.
		await("first payment page", () -> list.getAdapter().getCount() == 11);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("P1", text(row, "dcn_order_num_text"));
		assertEquals("金币", text(row, "dcn_game_name_val"));
		assertEquals("1", text(row, "dcn_pay_money_val"));
		assertEquals("乐豆", text(row, "dcn_pay_money_val_suffix"));
		scrollToEnd(list);
		await("second payment page", () -> ((PagedAdapter) list.getAdapter()).isEndReached());
		// The second page adds P11 and drops the footer, so the count stays 11.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("P11", text(list.getAdapter().getView(10, null, list), "dcn_order_num_text"));
		// Asked first for a later row (a jump scroll), the list still shows each payment in its row.
		PayRecordAdapter jumped = new PayRecordAdapter(activity, user, listener());
		await("jumped list's first page", () -> jumped.getCount() == 11);
		assertEquals("P6", text(jumped.getView(5, null, list), "dcn_order_num_text"));
		assertEquals("P1", text(jumped.getView(0, null, list), "dcn_order_num_text"));

		// The menu swaps to the recharge records: 12 charges of 100 乐豆 each.
		dialog.findViewById(R.id.dcn_action_xiala).performClick();
		PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.dcn_recharge).performClick();
		assertFalse(menu.isShowing());
		// 10 recharge rows plus the footer make 11; after the second page all 12 rows show.
		await("first recharge page", () -> list.getAdapter().getCount() == 11);
		row = list.getAdapter().getView(0, null, list);
		assertEquals("100", text(row, "dcn_recharge_money"));
		assertEquals("测试", text(row, "dcn_recharge_mode"));
		scrollToEnd(list);
		await("second recharge page", () -> list.getAdapter().getCount() == 12);
		assertEquals(View.GONE, dialog.findViewById(R.id.dcn_no_pay_record).getVisibility());
		assertNull(memberError);
	}

	@Test
	public void tradingRecordsShowEmptyTextOrServerError() throws Exception {
		UserTO user = logIn("player2");
		TradingRecordDialog dialog = new TradingRecordDialog(activity, R.style.dcn_full_screen_dialog, listener(), user);
		dialog.show();
		View empty = dialog.findViewById(R.id.dcn_no_pay_record);
		await("no payments", () -> empty.getVisibility() == View.VISIBLE);
		dialog.findViewById(R.id.dcn_action_xiala).performClick();
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dcn_recharge).performClick();
		await("no recharges", () -> empty.getVisibility() == View.VISIBLE);
		assertNull(memberError);

		// An expired token: the footer offers a retry and the member centre hears the server's error.
		user.token = "expired";
		dialog = new TradingRecordDialog(activity, R.style.dcn_full_screen_dialog, listener(), user);
		dialog.show();
		await("error reported", () -> memberError != null);
		assertEquals(StubServer.TOKEN_ERROR, memberError.getMessage());
		ListView list = dialog.findViewById(R.id.dcn_trading_list);
		// After the error only the footer, offering a retry, remains in the list.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void rechargeHelpGroupsOpenAndClose() {
		RechargeHelpDialog dialog = new RechargeHelpDialog(activity, R.style.dcn_full_screen_dialog);
		dialog.show();
		ExpandableListView list = dialog.findViewById(R.id.expandableListView);
		assertEquals(6, list.getExpandableListAdapter().getGroupCount());
		assertFalse(list.isGroupExpanded(0));
		// A click at flat position 0 toggles the first group open, the second click closes it.
		list.performItemClick(null, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		list.performItemClick(null, 0, 0);
		assertFalse(list.isGroupExpanded(0));
		// A question opens and closes its answer.
		View question = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		View answer = question.findViewById(R.id.dcn_content);
		assertEquals(View.GONE, answer.getVisibility());
		question.findViewById(R.id.dcn_title_layer).performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		question.findViewById(R.id.dcn_title_layer).performClick();
		assertEquals(View.GONE, answer.getVisibility());
	}

	@Test
	public void aboutOpensAndCloses() {
		AboutDialog dialog = new AboutDialog(activity, R.style.dcn_full_screen_dialog);
		dialog.show();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dcn_back).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void feedbackReachesServerOnceWithThanks() throws Exception {
		UserTO user = logIn("player3");
		FeedbackDialog dialog = new FeedbackDialog(activity, R.style.dcn_full_screen_dialog, listener(), user);
		dialog.show();
		TextView input = dialog.findViewById(R.id.dcn_feedback);
		input.setText("希望增加新地图");
		View send = dialog.findViewById(R.id.dcn_send);
		// Server unreachable: the game hears of it and the dialog stays for another try.
		System.setProperty("dorrevik.server", "http://127.0.0.1:1");
		send.performClick();
		await("transport error", () -> transportError != null);
		System.setProperty("dorrevik.server", server.base());
		assertTrue(dialog.isShowing());
		send.performClick();
		// A double tap once the server is back; only one feedback may be stored.
		send.performClick();
		await("reply", () -> !dialog.isShowing());
		// A second request of the double tap would arrive meanwhile.
		Thread.sleep(300);
		idle();
		assertEquals("反馈信息已发送成功，感谢您的建议！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.feedback().size());
		assertEquals("希望增加新地图", server.feedback().get(0));
	}

	@Test
	public void feedbackEmptyOrBlankShowsErrorAndSendsNothing() throws Exception {
		UserTO user = logIn("player4");
		FeedbackDialog dialog = new FeedbackDialog(activity, R.style.dcn_full_screen_dialog, listener(), user);
		dialog.show();
		TextView input = dialog.findViewById(R.id.dcn_feedback);
		TextView error = dialog.findViewById(R.id.dcn_error_message);
		// An empty and an all-space text are both rejected before anything is sent.
		for (String text : new String[] { "", "   " }) {
			input.setText(text);
			dialog.findViewById(R.id.dcn_send).performClick();
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.dcn_error_layer).getVisibility());
			assertEquals("请输入反馈信息...", error.getText().toString());
		}
		dialog.findViewById(R.id.dcn_error_exit).performClick();
		assertEquals(View.GONE, dialog.findViewById(R.id.dcn_error_layer).getVisibility());
		// No token: the login error instead.
		user.token = null;
		input.setText("你好");
		dialog.findViewById(R.id.dcn_send).performClick();
		assertEquals("还没有登录...", error.getText().toString());
		assertFalse(server.requests().contains("addfeedback"));
		assertTrue(server.feedback().isEmpty());
	}

	@Test
	public void recommendedGamesListPageByPageAndInstall() throws Exception {
		UserTO user = logIn("player5");
		// Ten games added to what the server starts with; 11 rows on the first page and 12 after
		// the second mean 12 games in all.
		for (int i = 3; i <= 12; i++) {
			server.addGame("游戏" + i, "简介" + i);
		}
		RecommendDialog dialog = new RecommendDialog(activity, R.style.dcn_full_screen_dialog, listener(), user);
		dialog.show();
		ListView list = dialog.findViewById(R.id.dcn_recommends);
		await("first games page", () -> list.getAdapter().getCount() == 11);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("星辰传说", text(first, "dcn_name"));
		assertEquals("版本：1.0", text(first, "dcn_version"));
		assertEquals("12.5", text(first, "dcn_size"));
		scrollToEnd(list);
		await("second games page", () -> list.getAdapter().getCount() == 12);

		// A row recycled for another game installs that game.
		View row = list.getAdapter().getView(11, first, list);
		assertEquals("游戏12", text(row, "dcn_name"));
		row.findViewById(R.id.dcn_install).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Install opens the game's apk URL on the server with ACTION_VIEW.
		assertEquals(server.base() + "/game/12.apk", intent.getDataString());
	}
}
