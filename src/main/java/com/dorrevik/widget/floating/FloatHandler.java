/*
 * Handles the dim message from FloatButton: unless the button was pressed or blinked after the
 * timer started, its alpha drops back to 100, and any other pending dim messages are removed.
 */
package com.dorrevik.widget.floating;

import android.os.Handler;
import android.os.Message;

final class FloatHandler extends Handler {
  final FloatButton owner;

  FloatHandler(FloatButton floatButton) {
    super();
    this.owner = floatButton;
  }

  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0: {
        if (!owner.active) {
          // fade out
          owner.setAlpha(100);
        }
        // remove messages
        owner.handler.removeMessages(0);
        break;
      }
    }
  }
}
