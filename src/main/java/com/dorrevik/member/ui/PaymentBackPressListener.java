/*
 * Forwards the footer's back-key event to BalancePayView.onBackPressed and returns its result as
 * whether the key was handled.
 */
package com.dorrevik.member.ui;

import com.dorrevik.widget.footer.ActionListener;

final class PaymentBackPressListener implements ActionListener {
    final BalancePayView page;

    PaymentBackPressListener(BalancePayView page) {
        this.page = page;
    }

    @Override
    public boolean onBackKey() {
        return page.onBackPressed();
    }
}
