/*
 * Feeds drag positions to FloatButton: every event stores the finger's screen position with the
 * status bar height taken from y. A press stores the grab offset, a move drags the window, and a
 * release snaps it to an edge and clears the offset. Returning false passes each event on to the
 * button's own touch handling.
 */
package com.dorrevik.widget.floating;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class FloatTouchListener implements View.OnTouchListener {
  final FloatButton owner;

  FloatTouchListener(final FloatButton floatButton) {
    this.owner = floatButton;
  }

  // dispatch touch event
  public final boolean onTouch(View v, MotionEvent event) {
    // get status bar height
    Rect frame = new Rect();
    owner.getWindowVisibleDisplayFrame(frame);
    int statusBarHeight = frame.top;
    // position
    owner.rawX = event.getRawX();
    owner.rawY = event.getRawY() - statusBarHeight;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        owner.downX = event.getX();
        owner.downY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        // update position
        owner.updatePosition();
        break;
      case MotionEvent.ACTION_UP:
        // snap to edge
        owner.snapToEdge();
        owner.downX = owner.downY = 0;
        break;
    }
    return false;
  }
}
