/*
 * Fetches the first message page into the database on its own thread after a 200 ms pause, with no
 * list to refresh.
 */
package com.dorrevik.member.ui;

import android.content.Context;

final class MessageCenterPreloader implements Runnable {
	
	private final Context context;
	
	MessageCenterPreloader(Context applicationContext) {
		context = applicationContext;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);
			// With a null adapter, MessageLoadCallback stores the messages and skips the adapter
			// reload.
			MessageCenterDialog.loadMessages(context, null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
