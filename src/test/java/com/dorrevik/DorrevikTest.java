/*
 * Robolectric tests of the SDK's public entry points: init, pause and resume, destroy, getInfo,
 * logout and openLoginDialog, each run against a server started fresh in setUp. Asynchronous
 * answers land in the result array through the CallbackListener from listener(), and await drives
 * the looper until the first slot is set. logIn skips the login dialog: it logs in at the server
 * and stores the user directly, so tests start already logged in.
 */
package com.dorrevik;

import static com.dorrevik.testutil.TestSupport.logInAtServer;
import static com.dorrevik.testutil.TestSupport.newSdk;
import static com.dorrevik.testutil.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.dorrevik.activity.SdkActivity;
import com.dorrevik.service.PollingService;
import com.dorrevik.stubserver.StubServer;
import com.dorrevik.testutil.TestSupport;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The SDK as a game calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DorrevikTest {

	private StubServer server;
	private Activity game;
	private Dorrevik sdk;
	/**
	 * Slot 0 holds a tag naming which callback fired and slot 1 holds its payload. JUnit makes a
	 * new instance for each test, so both slots start null.
	 */
	private final Object[] result = new Object[2];

	@Before
	public void setUp() throws Exception {
		server = startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Each test gets its own server, game activity and SDK instance.
		sdk = newSdk(game);
	}

	@After
	public void tearDown() {
		// destroy runs after every test, so the stored user and polling state of one test don't
		// carry into the next.
		sdk.destroy();
	}

	/** Drives the main looper until the callback has answered (10 s at most). */
	private void await() throws InterruptedException {
		// Only slot 0 is checked, since logout success writes no payload.
		TestSupport.await("no answer from the server", () -> result[0] != null);
	}

	/** Logs in at the server and saves the user with its token, as the login code does. */
	private UserTO logIn(String name, String password) throws InterruptedException {
		UserTO user = logInAtServer(server, name, password);
		// Storing through Util.saveUser makes this the current user that getInfo and logout read.
		Util.saveUser(game, user);
		return user;
	}

	private CallbackListener listener() {
		// Each override records its own tag, so a test can tell success, refusal and generic error
		// apart.
		return new CallbackListener() {
			@Override
			public void onInfoSuccess(Bundle info) {
				result[0] = "info";
				result[1] = info;
			}

			@Override
			public void onInfoError(DorrevikError error) {
				result[0] = "infoError";
				result[1] = error;
			}

			@Override
			public void onLogoutSuccess() {
				result[0] = "logout";
			}

			@Override
			public void onLogoutError(DorrevikError error) {
				result[0] = "logoutError";
				result[1] = error;
			}

			@Override
			public void onError(Error error) {
				result[0] = "error";
				result[1] = error;
			}
		};
	}

	@Test
	public void initSendsTheInitRequestAndSetsUpTheDatabase() throws InterruptedException {
		// The init request goes out asynchronously, so the test waits until the server has seen
		// ingame before asserting.
		TestSupport.await(() -> server.requests().contains("ingame"));
		assertTrue(server.requests().contains("ingame"));
		assertSame(sdk, Dorrevik.getInstance());
		assertSame(game, Dorrevik.getContext());
		// The old-user migration ran once on the database.
		assertEquals(1, game.getSharedPreferences("copyOldUsersCount", Context.MODE_PRIVATE)
				.getInt("copyOldUsersCount", 0));

		// isApkPaused is a static flag: resume clears it and pause sets it.
		sdk.resume(game);
		assertFalse(Dorrevik.isApkPaused);
		sdk.pause();
		assertTrue(Dorrevik.isApkPaused);
	}

	@Test
	public void destroyClearsTheUserAndStopsPolling() throws InterruptedException {
		logIn("player1", "secret1");
		// The polling alarm as the login code sets it.
		Intent polling = new Intent(game, PollingService.class).setAction("action.dorrevik.polling.service");
		// The alarm is scheduled here by hand. AlarmManager cancels only with an equal
		// PendingIntent, so the component, action and request code 0 must match what destroy uses.
		AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 1800000L,
				PendingIntent.getService(game, 0, polling, PendingIntent.FLAG_UPDATE_CURRENT));

		sdk.destroy();

		// After destroy, an absent user reads back as a user with mid 0.
		assertEquals(0, Util.getUserTO(game).mid);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void getInfoGivesTheServersUser() throws InterruptedException {
		UserTO user = logIn("player1", "secret1");

		sdk.getInfo(game, listener());
		await();

		assertEquals("info", result[0]);
		Bundle info = (Bundle) result[1];
		// The Bundle carries the mid as text, so it is compared with String.valueOf of the stored
		// mid and with the server's own record.
		assertEquals(String.valueOf(user.mid), info.getString("dj_mid"));
		assertEquals(server.account("player1").get("mid"), info.getString("dj_mid"));
		assertEquals("player1", info.getString("dj_username"));
		assertEquals("player1", info.getString("dj_nickname"));
	}

	@Test
	public void getInfoWithoutUserIsRefused() throws InterruptedException {
		// There is no await: with no stored user, the refusal with code 220 arrives before getInfo
		// returns.
		sdk.getInfo(game, listener());

		assertEquals("infoError", result[0]);
		assertEquals(220, ((DorrevikError) result[1]).getCode());
	}

	@Test
	public void logoutClearsTheStoredUser() throws InterruptedException {
		logIn("player1", "secret1");

		sdk.logout(game, listener());
		await();

		assertEquals("logout", result[0]);
		assertEquals(0, Util.getUserTO(game).mid);
		// Logout also reaches the server, which drops the account's token.
		assertNull(server.account("player1").get("token"));
	}

	@Test
	public void refusedLogoutReachesTheListener() throws InterruptedException {
		UserTO user = logIn("player1", "secret1");
		// A token the server won't accept makes it refuse the logout.
		user.token = "expired";
		Util.saveUser(game, user);

		sdk.logout(game, listener());
		await();

		assertEquals("logoutError", result[0]);
		assertEquals(100, ((DorrevikError) result[1]).getCode());
		// On refusal the stored user stays in place.
		assertEquals(user.mid, Util.getUserTO(game).mid);
	}

	@Test
	public void openLoginDialogShowsTheLoginView() {
		CallbackListener listener = listener();
		sdk.openLoginDialog(game, listener);

		// openLoginDialog only starts SdkActivity with MODE_LOGIN and keeps the listener in a
		// static field; the dialog appears once that activity is built below.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(SdkActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(SdkActivity.MODE_LOGIN, started.getIntExtra(SdkActivity.POSITION_KEY, -1));
		assertSame(listener, SdkActivity.callbackListener);

		// Taking the started intent through its lifecycle is what shows the login dialog.
		Robolectric.buildActivity(SdkActivity.class, started).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.dcn_content_login));
		assertNotNull(dialog.findViewById(R.id.dcn_login));
	}
}
