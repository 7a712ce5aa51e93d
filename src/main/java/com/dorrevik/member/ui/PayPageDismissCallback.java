/*
 * Reaches the web page through BalancePayView's payPage field. Whatever handleBackPress returns
 * goes back to the footer ActionListener unchanged.
 */
package com.dorrevik.member.ui;

import com.dorrevik.widget.footer.ActionListener;

/** Back on the pay page's dialog: the web page goes back first; false lets the dialog cancel. */
final class PayPageDismissCallback implements ActionListener {
    final BalancePayView page;

    PayPageDismissCallback(BalancePayView page) {
        this.page = page;
    }

    @Override
    public boolean onBackKey() {
        return page.payPage.handleBackPress();
    }
}
