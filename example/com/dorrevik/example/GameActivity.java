/*
 * Drives the SDK through the activity lifecycle. onCreate creates the Dorrevik instance with the
 * four ids, and every later callback reaches it through the argument-free getInstance, so onCreate
 * has to run first. pause and destroy are called before the super calls, while resume comes after.
 * login opens the SDK's login dialog with a listener that records the outcome in status.
 */
package com.dorrevik.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;

/**
 * A short example game: what a game does with the SDK. It sets the SDK up when it starts, tells it
 * when it comes and goes, lets the player log in, and shuts the SDK down when it ends.
 */
public class GameActivity extends Activity {

	/** The ids the SDK's operator gives the game (merchant, game, server, key). */
	static final String MERCHANT_ID = "1001";
	static final String APP_ID = "2001";
	static final String SERVER_ID = "1";
	static final String APP_KEY = "example-app-key";

	/** What the game was last told by the SDK. */
	String status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("示例游戏");
		setContentView(title);
		Dorrevik.getInstance(this, MERCHANT_ID, APP_ID, SERVER_ID, APP_KEY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Dorrevik.getInstance().resume(this);
	}

	@Override
	protected void onPause() {
		Dorrevik.getInstance().pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Dorrevik.getInstance().destroy();
		super.onDestroy();
	}

	/** The game's login button. */
	public void login() {
		Dorrevik.getInstance().openLoginDialog(this, new CallbackListener() {
			@Override
			public void onLoginSuccess(Bundle data) {
				// The username is read under "dj_username" from the success bundle; a missing key
				// leaves "null" in status.
				status = "登录成功: " + data.getString("dj_username");
			}

			@Override
			public void onLoginError(DorrevikError error) {
				// Only the message is kept; the error's code is dropped.
				status = "登录失败: " + error.getMessage();
			}
		});
	}
}
