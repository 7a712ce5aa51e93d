package com.dorrevik.member.ui;

import com.dorrevik.widget.floatmenu.BackPressListener;

final class PaymentBackPressListener implements BackPressListener {
    final BalancePayView page;

    PaymentBackPressListener(BalancePayView page) {
        this.page = page;
    }

    @Override
    public boolean handleBackPressed() {
        // Forwards back presses to the view and returns its result unchanged.
        return page.onBackPressed();
    }
}
