/*
 * Unbound service whose every start launches a new PollingThread. The service holds itself as
 * context, plus the page and page size (100). The thread puts both in its request, and
 * PollCallback advances or resets page.
 */
package com.dorrevik.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PollingService extends Service {

	final static String TAG = PollingService.class.getSimpleName();

	public static final String POLLING_ACTION = "action.dorrevik.polling.service";

	int page = 1;
	int pageSize = 100;
	Context context;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		PollingThread poller = new PollingThread(this);
		poller.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
