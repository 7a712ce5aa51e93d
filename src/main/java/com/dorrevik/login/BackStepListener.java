/*
 * Forwards the footer's back-key event to RetrievePasswordDialog.goBack and returns its result
 * unchanged as onBackKey's answer.
 */
package com.dorrevik.login;

import com.dorrevik.widget.footer.ActionListener;

/**
 * The back key on the retrieve-password dialog goes one step back; on the first step it lets the
 * dialog cancel.
 */
final class BackStepListener implements ActionListener {
	final RetrievePasswordDialog page;

	BackStepListener(RetrievePasswordDialog page) {
		this.page = page;
	}

	public final boolean onBackKey() {
		return page.goBack();
	}
}
