/*
 * Runs the example game under Robolectric against a StubServer and waits on the main looper until
 * the SDK's start-up request reaches the server. It then calls the game's login and plays the
 * host's part by building the activity named in the next started intent. After idling the looper
 * again it prints the latest dialog's view tree, and it finally tears down both activities. The
 * tree is walked depth first, and only visible views that show text, a hint, an image or an id are
 * printed.
 */
package com.dorrevik.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the example game under Robolectric against the stand-in server, does the host's part
 * (starts the activity the SDK asks for) and prints what the SDK's screen shows. Run it with
 * {@code mvn -q test -Dtest=ExampleLauncher}; plain {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

	@Test
	public void start() throws ClassNotFoundException {
		StubServer server = StubServer.start();
		System.out.println("stand-in server: " + server.base());

		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// The SDK's first request goes out asynchronously, so the main looper is idled until the
		// server has recorded a request or five seconds pass; on timeout the loop just ends and
		// the empty list is printed.
		long deadline = System.currentTimeMillis() + 5000;
		while (server.requests().isEmpty() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("game started; the SDK sent: " + server.requests());

		game.get().login();
		// The host's part: start the activity the SDK asked for.
		Intent asked = shadowOf(game.get()).getNextStartedActivity();
		// getIntExtra falls back to -1, so a missing position prints as -1 instead of failing.
		System.out.println("the SDK asks for " + asked.getComponent().getShortClassName() + ", KEY_POSITION="
				+ asked.getIntExtra("KEY_POSITION", -1));
		// The class is loaded by the name taken from the intent, and that same intent is passed
		// in, so the new activity reads the extras the SDK put there.
		ActivityController<? extends Activity> sdk = Robolectric.buildActivity(
				Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked).setup();
		// Idling runs the work the new activity posted during setup before the dialog is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();

		// getLatestDialog can be null when no dialog was ever shown; that prints "not showing" and
		// the tree is skipped.
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("the SDK's screen (" + (dialog != null && dialog.isShowing() ? "showing" : "not showing")
				+ "):");
		if (dialog != null) {
			print(dialog.getWindow().getDecorView(), "  ");
		}

		// The SDK activity goes first; the game's onDestroy then calls the SDK's destroy.
		sdk.pause().stop().destroy();
		game.pause().stop().destroy();
	}

	/** Prints the visible views that show something: their id name and their text, hint or image. */
	private static void print(View view, String indent) {
		// Returning here also skips every child, so a hidden group hides its whole subtree from
		// the output.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String shown = null;
		if (view instanceof EditText) {
			EditText edit = (EditText) view;
			// An empty field shows its hint instead of its text; a null hint prints as "null".
			shown = "[输入框] " + (edit.getText().length() > 0 ? edit.getText() : "提示: " + edit.getHint());
		} else if (view instanceof TextView) {
			// This branch comes after EditText because EditText is itself a TextView; clickability
			// picks between the two labels.
			shown = "[" + (view.isClickable() ? "按钮" : "文字") + "] " + ((TextView) view).getText();
		} else if (view instanceof ImageView) {
			shown = "[图片]";
		} else if (!(view instanceof ViewGroup) && view.getId() != View.NO_ID) {
			shown = "[" + view.getClass().getSimpleName() + "]";
		}
		if (shown != null) {
			String id = "";
			try {
				// getResourceEntryName throws Resources.NotFoundException, a RuntimeException, so
				// the catch below leaves id empty and the line still prints.
				id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
			} catch (RuntimeException e) {
				// an id set in code has no name
			}
			System.out.println(indent + id + shown);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children get the same indent, so the output is flat rather than nested.
				print(group.getChildAt(i), indent);
			}
		}
	}
}
