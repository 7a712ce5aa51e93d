package com.dorrevik.widget.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rescales the floating button's position when the orientation changes.
 */
final class ConfigChangeReceiver extends BroadcastReceiver {
  final FloatButton owner;

  ConfigChangeReceiver(FloatButton floatButton) {
    super();
    this.owner = floatButton;
  }

  public final void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
      // get previous orientation
      int orientation = owner.orientation;
      // Only a rotation moves the button; a locale or font change keeps it where it is.
      if (orientation == owner.getOrientation()) {
        return;
      }
      // calculate new position
      int screenWidth = owner.windowManager.getDefaultDisplay().getWidth();
      int screenHeight = owner.windowManager.getDefaultDisplay().getHeight();
      // Scales by the new aspect ratio, e.g. x 400 at 1280 by 720 becomes 400 * 1280 / 720 = 711.
      // Multiplying first keeps integer precision.
      int newX = owner.layoutParams.x * screenWidth / screenHeight;
      int newY = owner.layoutParams.y * screenHeight / screenWidth;
      owner.layoutParams.x = newX;
      owner.layoutParams.y = newY;
      // update position
      if (owner.sdk.isShowingFloatingButton()) {
        owner.windowManager.updateViewLayout(owner, owner.layoutParams);
      }
      owner.orientation = owner.getOrientation();
    }
  }
}
