package com.dorrevik.widget.floating;

/**
 * Posted after the blink animation ends to allow the next blink, mark the button idle and start
 * the fade timer.
 */
final class HideTask implements Runnable {
  final FloatButton owner;

  HideTask(FloatButton floatButton) {
    this.owner = floatButton;
  }

  @Override
  public final void run() {
    owner.animating = false;
    owner.resetHideTimer();
  }
}
