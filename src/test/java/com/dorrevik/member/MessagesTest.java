/*
 * Tests the message centre, message polling, and the floating button and its menu against a
 * StubServer. logIn skips the login dialog: it logs in at the server, saves the user and sets the
 * static LoginView.loggedIn flag, which tearDown clears. The message centre is reached by
 * launching SdkActivity with KEY_POSITION 8. Unread counts are read from the local database and
 * compared with the server's stored unread field, which changes only when the app reports a
 * message as read. The floating button is found among the application window manager's views, and
 * its position lives in the shared layout params.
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
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.Dorrevik;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.login.LoginView;
import com.dorrevik.member.ui.MessageCenterDialog;
import com.dorrevik.member.ui.MessageDetailDialog;
import com.dorrevik.service.PollingService;
import com.dorrevik.stubserver.StubServer;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.floating.FloatButton;
import com.dorrevik.widget.floating.MyApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The message centre, message polling, the floating button and its menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private StubServer server;
	private Activity game;
	private Dorrevik sdk;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = newSdk(game);
	}

	@After
	public void tearDown() {
		// loggedIn is static, so it is cleared here and the next test starts logged out.
		LoginView.loggedIn = false;
		sdk.destroy();
	}

	/** Logs in at the server and keeps the user as the login view does. */
	private void logIn(String name) throws InterruptedException {
		// Saving the user is what lets Util.getUserTO find it. Setting the flag stands in for the
		// login view, so the floating menu treats the player as logged in; the end of the menu
		// test shows what happens without it.
		Util.saveUser(game, logInAtServer(server, name, "secret1"));
		LoginView.loggedIn = true;
	}

	/** Opens the message centre as the floating menu's entry does (SdkActivity position 8). */
	private Dialog openMessageCentre() {
		// Position 8 selects the message centre, the same value the menu's message entry passes
		// on.
		Intent intent = new Intent(game, SdkActivity.class).putExtra("KEY_POSITION", 8);
		Robolectric.buildActivity(SdkActivity.class, intent).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MessageCenterDialog);
		return dialog;
	}

	private int unread() {
		return DatabaseUtil.getInstance(game).getUnreadMessages().size();
	}

	@Test
	public void messageCentreListsTheServersMessagesAndOpensOneAsRead() throws InterruptedException {
		logIn("alice");
		server.addMessage("alice", "客服", "第一条");
		server.addMessage("alice", "客服", "第二条");
		server.addMessage("alice", "客服", "第三条");
		Dialog centre = openMessageCentre();
		ListView list = centre.findViewById(R.id.dcn_message_list);
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals(3, unread());

		// Position 0 holds the newest message, "第三条"; "next" moves to the older "第二条". Each
		// message opened is marked read, so unread goes 3, 2, 1.
		shadowOf(list).performItemClick(0);
		idle();
		assertEquals(2, unread());
		await(() -> "2".equals(server.account("alice").get("unread")));
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail instanceof MessageDetailDialog);
		TextView text = detail.findViewById(R.id.dcn_msg_detail_text);
		assertEquals("第三条", text.getText().toString());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.dcn_msg_prev).getVisibility());
		detail.findViewById(R.id.dcn_msg_next).performClick();
		assertEquals("第二条", text.getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.dcn_msg_prev).getVisibility());
		assertEquals(1, unread());
		centre.dismiss();

		// A message that arrives later is listed on the next opening, after the stored ones.
		server.addMessage("alice", "客服", "第四条");
		ListView again = openMessageCentre().findViewById(R.id.dcn_message_list);
		await(() -> again.getAdapter().getCount() == 4);
		// Four messages are listed and two of them are unread: the two read earlier stay read, and
		// "第一条" and the new "第四条" are unread.
		assertEquals(2, unread());
	}

	@Test
	public void filterAndReadAllMarkTheShownMessages() throws InterruptedException {
		logIn("bob");
		server.addMessage("bob", "客服", "一");
		server.addMessage("bob", "客服", "二");
		server.addMessage("bob", "客服", "三");
		Dialog centre = openMessageCentre();
		ListView list = centre.findViewById(R.id.dcn_message_list);
		await(() -> list.getAdapter().getCount() == 3);
		shadowOf(list).performItemClick(0);
		idle();

		// After one of three messages is read, the filters give 2 unread, 1 read and 3 in all.
		// Each call opens the drop-down again before picking an entry.
		assertEquals(2, filter(centre, R.id.dcn_msg_unread).getCount());
		assertEquals(1, filter(centre, R.id.dcn_msg_read).getCount());
		assertEquals(3, filter(centre, R.id.dcn_msg_all).getCount());
		filter(centre, R.id.dcn_msg_unread);
		centre.findViewById(R.id.dcn_read_all_button).performClick();
		assertEquals(0, unread());
		await(() -> "0".equals(server.account("bob").get("unread")));
	}

	/** Picks an entry of the message centre's filter menu and returns the list's adapter. */
	private ListAdapter filter(Dialog centre, int entry) {
		// The filter menu is a PopupWindow, so its entry is looked up in the application's latest
		// popup rather than in the dialog.
		centre.findViewById(R.id.dcn_action_xiala).performClick();
		shadowOf(game.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
		return ((ListView) centre.findViewById(R.id.dcn_message_list)).getAdapter();
	}

	@Test
	public void withoutMessagesTheEmptyTextShows() throws InterruptedException {
		logIn("carol");
		Dialog centre = openMessageCentre();
		// Waits until the server has seen the list request; idle then lets the reply be handled
		// before the empty view is checked.
		await(() -> server.requests().contains("listmsg"));
		idle();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.dcn_no_message).getVisibility());
	}

	@Test
	public void offlineATapMarksTheMessageReadHereAndSendsNothing() throws InterruptedException {
		logIn("dave");
		server.addMessage("dave", "客服", "离线");
		ListView list = openMessageCentre().findViewById(R.id.dcn_message_list);
		await(() -> list.getAdapter().getCount() == 1);
		// The network goes off only after the list has loaded, so the tap is the only offline
		// step.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(list).performItemClick(0);
		idle();
		assertEquals(0, unread());
		assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDetailDialog);
		assertEquals("1", server.account("dave").get("unread"));
		assertFalse(server.requests().contains("setmsgread"));
	}

	private FloatButton floatingButton() {
		WindowManager wm = (WindowManager) game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// The button is added to the application's window manager, not the activity's. The method
		// returns null when no button is shown.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (view instanceof FloatButton) {
				return (FloatButton) view;
			}
		}
		return null;
	}

	@Test
	public void pollingStoresNewMessagesAndRaisesTheUnreadCount() throws InterruptedException {
		logIn("erin");
		sdk.resume(game);
		server.addMessage("erin", "客服", "新消息一");
		server.addMessage("erin", "客服", "新消息二");
		// Starts the polling service directly, with start id 1, instead of waiting for it to be
		// scheduled.
		Robolectric.buildService(PollingService.class).create().startCommand(0, 1);
		await(() -> unread() == 2);
		assertEquals(2, sdk.getNewMsgNum());
		// While unread messages exist, the button shows an AnimationDrawable.
		assertTrue(floatingButton().getDrawable() instanceof AnimationDrawable);
		sdk.showFloatingMenu();
		TextView badge = ShadowDialog.getLatestDialog().findViewById(R.id.dcn_message_count);
		assertEquals("2", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
	}

	@Test
	public void floatingButtonShowsHidesAndKeepsItsPositionAcrossDestroy() throws Exception {
		sdk.setInitLocation(Dorrevik.LOCATION_LEFT_TOP);
		logIn("frank");
		sdk.showFloatingButton();
		FloatButton button = floatingButton();
		assertNotNull(button);
		// This is the live params object the button moves. The later checks read it after touches
		// and after a destroy, so it must be that same object.
		WindowManager.LayoutParams params = MyApplication.getLayoutParams();
		// The window type an app targeting SDK 34 may add above other windows.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
		// LOCATION_LEFT_TOP puts the button at x 0 and y 0.
		assertEquals(0, params.x);
		assertEquals(0, params.y);
		sdk.hideFloatingButton();
		assertNull(floatingButton());

		// Dragged to the lower right, the button snaps to the right edge.
		sdk.showFloatingButton();
		// Down at (10,10), move to (300,400), then up: a drag that ends right of and below the
		// start.
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_MOVE, 300, 400);
		touch(button, MotionEvent.ACTION_UP, 300, 400);
		int x = params.x;
		int y = params.y;
		assertTrue(x > 0 && y > 0);
		// A configuration change that is no rotation (locale, font size) leaves it where it is.
		sdk.resume(game);
		game.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		idle();
		assertEquals(x, params.x);
		assertEquals(y, params.y);
		// It fades 5 s after the last touch: a second drag 3 s after the first starts the 5 s again.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		main.idleFor(Duration.ofSeconds(3));
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_MOVE, 300, 400);
		touch(button, MotionEvent.ACTION_UP, 300, 400);
		main.idleFor(Duration.ofSeconds(3));
		// Six seconds after the first drag but only three after the second, the button is still
		// fully opaque. At 5.1 seconds after the second drag its alpha has dropped to 100.
		assertEquals(255, button.getImageAlpha());
		main.idleFor(Duration.ofMillis(2100));
		assertEquals(100, button.getImageAlpha());
		sdk.destroy();
		assertNull(floatingButton());

		// The params are zeroed so the check below can only pass if the new SDK restores the saved
		// position, rather than keeping the old values.
		params.x = 0;
		params.y = 0;
		sdk = newSdk(game);
		sdk.showFloatingButton();
		assertEquals(x, params.x);
		assertEquals(y, params.y);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are the same; the event is recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Opens the floating menu, taps an entry and returns the screen it started, or null. */
	private Intent tapMenu(int entry) {
		sdk.showFloatingMenu();
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
		// Returns null when the tap started no activity, which the prefecture and logged-out cases
		// rely on.
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void floatingMenuEntriesOpenTheirScreens() throws InterruptedException {
		logIn("gina");
		UserTO user = Util.getUserTO(game);
		// The server gives both links; the prefecture's is taken away.
		user.channelUrl = "";
		Util.saveUser(game, user);
		sdk.resume(game);
		assertEquals(8, tapMenu(R.id.dcn_message_layout).getIntExtra("KEY_POSITION", -1));
		// The message entry closes the menu after starting its screen.
		assertFalse(sdk.isFloatMenuShowing());
		assertEquals(3, tapMenu(R.id.dcn_charge).getIntExtra("KEY_POSITION", -1));
		assertEquals(1, tapMenu(R.id.dcn_ucenter).getIntExtra("KEY_POSITION", -1));
		Intent forum = tapMenu(R.id.dcn_forum);
		assertEquals(4, forum.getIntExtra("KEY_POSITION", -1));
		// The forum link is built from the server base and the user's mid.
		assertEquals(server.base() + "/bbs/" + user.mid, forum.getStringExtra("KEY_LINK"));
		// Without a link: a toast, and the menu stays.
		assertNull(tapMenu(R.id.dcn_prefeture));
		assertEquals(game.getString(R.string.dcn_tip_coming_soon), ShadowToast.getTextOfLatestToast());
		assertTrue(sdk.isFloatMenuShowing());

		LoginView.loggedIn = false;
		// The menu is hidden so that tapMenu shows a new one. With the flag cleared, the charge
		// entry starts nothing and only raises a toast.
		sdk.hideFloatingMenu();
		assertNull(tapMenu(R.id.dcn_charge));
		assertEquals("您还没有登录...", ShadowToast.getTextOfLatestToast());
		assertTrue(sdk.isFloatMenuShowing());
	}
}
