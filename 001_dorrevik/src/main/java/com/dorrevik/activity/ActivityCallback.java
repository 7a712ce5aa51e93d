package com.dorrevik.activity;

import com.dorrevik.widget.floatmenu.BackPressListener;

final class ActivityCallback implements BackPressListener {
    final SdkActivity activity;

    ActivityCallback(SdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isReady() {
        // Delegates to the order page, which showOrderDialog must have created.
        return activity.payView.handleBackPress();
    }
}
