/*
 * Adapts the footer ActionListener's back key to MemberCenterView.handleBackPress and passes its
 * result back unchanged, so that method alone decides whether the key is consumed.
 */
package com.dorrevik.member.ui;

import com.dorrevik.widget.footer.ActionListener;

/**
 * Back key of the member centre dialog: steps back in the visible web page's history first.
 */
final class ConfigCallback implements ActionListener {
    final MemberCenterView page;

    ConfigCallback(MemberCenterView page) {
        this.page = page;
    }

    @Override
    public boolean onBackKey() {
        return page.handleBackPress();
    }
}
