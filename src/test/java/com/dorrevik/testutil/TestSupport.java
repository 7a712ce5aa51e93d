package com.dorrevik.testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.Dorrevik;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.stubserver.StubServer;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What several test classes share: the main looper, waiting with a deadline, taps, the SDK's set-up, direct server calls. */
public final class TestSupport {

	/** Static as the code's own double-tap guard is. */
	private static long lastTap;

	private TestSupport() {
	}

	/**
	 * The stand-in server, emptied for the test. The SDK's double-tap guard is one static too: it is
	 * cleared so that the previous test's last tap can't swallow this test's first one.
	 */
	public static StubServer startServer() throws ReflectiveOperationException {
		StubServer server = StubServer.start();
		server.reset();
		Field lastClick = Util.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		return server;
	}

	/** A new Dorrevik for the game: one per process, so the previous test's is forgotten first. */
	public static Dorrevik newSdk(Activity game) throws ReflectiveOperationException {
		Field instance = Dorrevik.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		return Dorrevik.getInstance(game, "1001", "2001", "1", "app-key");
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drives the main looper until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) {
		await("timed out", condition);
	}

	/** Drives the main looper until the condition holds (10 s at most); fails with the message otherwise. */
	public static void await(String message, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			idle();
			sleep(20);
		}
		assertTrue(message, condition.getAsBoolean());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a view; taps closer than the code's 500 ms double-tap guard are spaced out. */
	public static void tap(View v) {
		long wait = lastTap + 510 - System.currentTimeMillis();
		if (wait > 0) {
			sleep(wait);
		}
		lastTap = System.currentTimeMillis();
		assertTrue(v.performClick());
		idle();
	}

	public static void tap(Dialog d, int id) {
		tap(d.findViewById(id));
	}

	public static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The text of a dialog's error layer, or null while it is hidden. */
	public static String error(Dialog d) {
		return d.findViewById(R.id.dcn_error_layer).getVisibility() == View.VISIBLE ? text(d, R.id.dcn_error_message) : null;
	}

	/** Calls the server directly (to set up an account) and returns its reply. */
	public static ResTO request(Uri uri) {
		final Object[] reply = new Object[1];
		new UriRequest(uri, new DataCallback<ResTO>() {
			@Override
			public void onSuccess(ResTO data) {
				reply[0] = data;
			}

			@Override
			public void onFailure(Throwable error) {
				reply[0] = error;
			}
		}).submit();
		await(() -> reply[0] != null);
		return (ResTO) reply[0];
	}

	/** Adds the account at the server and logs in there (no dialog); returns the user as the reply gives it. */
	public static UserTO logInAtServer(StubServer server, String name, String password) {
		server.addAccount(name, password);
		return (UserTO) request(ConnectUrls.loginUrl(name, password, ""));
	}

	/** Waits for the next screen that the SDK asks for. */
	public static Intent nextStarted(Activity from) {
		Intent[] started = new Intent[1];
		await(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Starts the SDK activity that the SDK asked for (the host's part). */
	public static SdkActivity host(Activity from) {
		return Robolectric.buildActivity(SdkActivity.class, nextStarted(from)).setup().get();
	}
}
