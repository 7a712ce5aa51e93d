/*
 * Turns gestures on the floating button into its visual state and menu toggling: a press shows the
 * pressed icon and marks the button active, a tap's release restores the normal icon, and a
 * confirmed single tap shows the menu if it is hidden or hides it if it is shown.
 */
package com.dorrevik.widget.floating;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorrevik.util.R;

public final class FloatGestureListener extends GestureDetector.SimpleOnGestureListener {

  private FloatButton button = null;

  public FloatGestureListener(FloatButton button) {
    this.button = button;
  }
  
  @Override
  public boolean onDown(MotionEvent e) {
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        button.setImageResource(R.drawable.dcn_floating_icon_pressed);
        button.setActive();
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_UP:
        break;
    }
    return super.onDown(e);
  }


  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_UP:
        button.setImageResource(R.drawable.dcn_floating_icon_normal);
        break;
    }
    return super.onSingleTapUp(e);
  }


  /**
   * Fires only after the detector rules out a double tap, so the menu toggles after that delay.
   */
  public boolean onSingleTapConfirmed(MotionEvent e) {
    if (!button.isMenuShowing()) {
      // show menu
      button.showMenu();
    } else {
      // cancel menu
      button.hideMenu();
    }
    return false;
  }
}
