/*
 * Lets the order-list dialog pass its back-key press to the activity's RechargeView, returning
 * whether that view consumed it.
 */
package com.dorrevik.activity;

import com.dorrevik.widget.footer.ActionListener;

final class ActivityCallback implements ActionListener {
    final SdkActivity activity;

    ActivityCallback(SdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onBackKey() {
        return activity.payView.handleBackPress();
    }
}
