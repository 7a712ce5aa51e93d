/*
 * Only a wrapper: run() passes the dialog's context and adapter to the static
 * MessageCenterDialog.loadMessages, so both must be set before it runs.
 */
package com.dorrevik.member.ui;

/**
 * Started by the message centre once its views exist: fetches the first page from the server and
 * lets the dialog's adapter show what was stored.
 */
final class MessageCenterLoader implements Runnable {

	private final MessageCenterDialog dialog;

	MessageCenterLoader(MessageCenterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		MessageCenterDialog.loadMessages(dialog.context, dialog.adapter);
	}

}
