/*
 * Holds a MemberCenterView and, whenever the dialog it is attached to closes, for any reason, asks
 * that view to load its account balance again.
 */
package com.dorrevik.member.ui;

import android.content.DialogInterface;

/**
 * Reloads the member centre balance when the recharge dialog closes.
 */
final class ContentDismissCallback implements DialogInterface.OnDismissListener {
    final MemberCenterView page;

    ContentDismissCallback(MemberCenterView page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.refreshAccountBalance();
    }
}
