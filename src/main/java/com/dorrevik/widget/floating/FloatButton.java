/*
 * A draggable overlay button added through WindowManager. Each touch first reaches
 * FloatTouchListener, which moves the window while dragging and calls snapToEdge on release;
 * because that listener returns false, the event then goes to onTouchEvent and the gesture
 * detector, which shows the pressed icon and toggles the menu on a tap. After a release or a
 * blink, a delayed message to FloatHandler dims the button unless it was touched again.
 * ConfigChangeReceiver gets orientation changes only between registerConfig and unregisterConfig.
 */
package com.dorrevik.widget.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorrevik.Dorrevik;
import com.dorrevik.util.R;

public class FloatButton extends ImageView {

  private static final String TAG = FloatButton.class.getSimpleName();
  /**
   * Delay in milliseconds before an idle button is dimmed; MSG_HIDE must equal the 0 that
   * FloatHandler switches on.
   */
  private static final int HIDE_DELAY = 5 * 1000;
  private static final int MSG_HIDE = 0;

  Dorrevik sdk;

  /**
   * Finger position on screen with the status bar height subtracted from y, and the finger's
   * offset inside the button at ACTION_DOWN; FloatTouchListener writes both.
   */
  float rawX, rawY;
  float downX, downY;
  WindowManager windowManager;

  WindowManager.LayoutParams layoutParams;
  /**
   * True after a press or blink; FloatHandler dims the button only while this is false.
   */
  boolean active;

  /** Set while the blink runs; HideTask clears it when the blink ends. */
  boolean animating;
  private Context context;
  private GestureDetector gestureDetector;

  /**
   * Orientation at the last snap or handled rotation, which ConfigChangeReceiver compares against
   * to detect a rotation.
   */
  int orientation = Configuration.ORIENTATION_UNDEFINED;
  Message message;

  Handler handler = new FloatHandler(this);

  private View.OnTouchListener touchListener = new FloatTouchListener(this);

  private BroadcastReceiver configReceiver = new ConfigChangeReceiver(this);

  /**
   * Non-null exactly while configReceiver is registered, so a repeated register or unregister call
   * does nothing.
   */
  IntentFilter filter;

  public FloatButton(Context context, Dorrevik sdk) {
    super(context);
    this.context = context;
    this.sdk = sdk;
    init();
  }

  private void init() {
    windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    // The same shared instance is returned on every call, so changes made here are seen by
    // anything else holding it.
    layoutParams = MyApplication.getLayoutParams();
    // Android 8 refuses the system alert type to apps that target it; the overlay type takes its place.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    setImageResource(R.drawable.dcn_floating_icon_normal);
    gestureDetector = new GestureDetector(context, new FloatGestureListener(this));
    setOnTouchListener(touchListener);
    // Starts dimmed at 100 of 255; setActive restores full opacity.
    setAlpha(100);
  }

  public boolean onTouchEvent(MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  public final void setActive() {
    active = true;
    setAlpha(255);
  }

  void updatePosition() {
    // Subtracting the touch offset keeps the grab point under the finger: grabbed at (20, 15) with
    // the finger at (300, 415), the window goes to (280, 400).
    layoutParams.x = (int) (rawX - downX);
    layoutParams.y = (int) (rawY - downY);
    windowManager.updateViewLayout(FloatButton.this, layoutParams);
  }

  void snapToEdge() {
    orientation = getOrientation();
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    // top-left
    if (rawX <= screenWidth / 2 && rawY <= screenHeight / 2) {
      if (rawX <= rawY) {
        // go left
        layoutParams.x = 0;
        layoutParams.y = (int) (rawY - downY);
      } else {
        // upward
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = 0;
      }
    }
    // top-right
    if (rawX > screenWidth / 2 && rawY <= screenHeight / 2) {
      if (screenWidth - rawX <= rawY) {
        // go right
        layoutParams.x = screenWidth;
        layoutParams.y = (int) (rawY - downY);
      } else {
        // upward
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = 0;
      }
    }
    // bottom-left
    if (rawX <= screenWidth / 2 && rawY > screenHeight / 2) {
      if (rawX <= screenHeight - rawY) {
        // go left
        layoutParams.x = 0;
        layoutParams.y = (int) (rawY - downY);
      } else {
        // downward
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = screenHeight;
      }
    }
    // bottom-right
    if (rawX > screenWidth / 2 && rawY > screenHeight / 2) {
      if ((screenWidth - rawX) <= (screenHeight - rawY)) {
        // go right
        layoutParams.x = screenWidth;
        layoutParams.y = (int) (rawY - downY);
      } else {
        // downward
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = screenHeight;
      }
    }
    setImageResource(R.drawable.dcn_floating_icon_normal);
    if (sdk.isShowingFloatingButton()) {
      windowManager.updateViewLayout(FloatButton.this, layoutParams);
    }
    active = false;
    // if there is no touch-event in 5s then fade the button; an earlier timer gives way to this one
    handler.removeMessages(MSG_HIDE);
    message = new Message();
    message.what = MSG_HIDE;
    handler.sendMessageDelayed(message, HIDE_DELAY);
  }

  public final void unregisterConfig() {
    if (filter != null) {
      context.unregisterReceiver(configReceiver);
      filter = null;
    }
  }

  public final void registerConfig() {
    // register an event receiver
    if (filter == null) {
      filter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
      context.registerReceiver(configReceiver, filter);
    }
  }

  // show menu
  public final void showMenu() {
    sdk.showFloatingMenu();
  }

  // hide menu
  public final void hideMenu() {
    sdk.hideFloatingMenu();
  }

  // menu showing
  public final boolean isMenuShowing() {
    return sdk.isFloatMenuShowing();
  }

  // blink animation
  public final void playBlinkAnimation() {
    // Ignores calls while a blink runs; HideTask clears the flag.
    if (animating) return;
    animating = true;
    final AnimationDrawable animationDrawable = new AnimationDrawable();
    // Ten normal/blink pairs plus a closing normal frame give 21 frames of 100 ms each.
    for (int i = 0; i < 10; i++) {
      animationDrawable.addFrame(getResources().getDrawable(R.drawable.dcn_floating_icon_normal), 100);
      animationDrawable.addFrame(getResources().getDrawable(R.drawable.dcn_floating_icon_blink), 100);
    }
    animationDrawable.addFrame(getResources().getDrawable(R.drawable.dcn_floating_icon_normal), 100);
    animationDrawable.setOneShot(true);
    setImageDrawable(animationDrawable);
    animationDrawable.start();
    setActive();
    int duration = 0;
    // Sums the frame durations, 2100 ms here, so HideTask runs when the one-shot animation ends.
    for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
      duration += animationDrawable.getDuration(i);
    }
    new Handler().postDelayed(new HideTask(this), duration);
  }

  public final void resetHideTimer() {
    active = false;
    handler.removeMessages(MSG_HIDE);
    message = new Message();
    message.what = MSG_HIDE;
    handler.sendMessageDelayed(message, HIDE_DELAY);
  }

  final int getOrientation() {
    // Any value other than landscape or portrait maps to undefined.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      return Configuration.ORIENTATION_LANDSCAPE;
    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      return Configuration.ORIENTATION_PORTRAIT;
    }
    return Configuration.ORIENTATION_UNDEFINED;
  }
}
