/*
 * Runs one poll per thread. It reads the current user and the stored timestamp, and builds the
 * message-list URL from the user's id and token and the service's page and page size. It then
 * hands the URL to HttpRequest with a PollCallback that handles the reply.
 */
package com.dorrevik.service;

import android.net.Uri;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.HttpRequest;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

final class PollingThread extends Thread {

	final PollingService service;

	PollingThread(PollingService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		UserTO user = Util.getUserTO(service.context);
		String timestamp = DatabaseUtil.getInstance(service.context).getTimestamp();
		// the result of this check is not used
		timestamp.equals("-1");
		Uri uri = ConnectUrls.listMsgUrl(user.mid, user.token, service.page, service.pageSize);
		HttpRequest hr = new HttpRequest(uri, new PollCallback(this));
		hr.execute();
	}
}
