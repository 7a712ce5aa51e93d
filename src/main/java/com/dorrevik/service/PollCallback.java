/*
 * Takes the response of one message poll, stores its messages for the current user and moves the
 * service's page counter. A non-empty batch saves the last message's timestamp, tags each message
 * with the user's id as owner and saves it. It then reports the count and advances page. An empty
 * or null list resets page to 1. Failures are ignored.
 */
package com.dorrevik.service;

import com.dorrevik.Dorrevik;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

final class PollCallback implements DataCallback {

	final PollingThread poller;

	PollCallback(PollingThread poller) {
		super();
		this.poller = poller;
	}

	@Override
	public final void onSuccess(Object data) {
		handleResult((ResTO) data);
	}

	@Override
	public final void onFailure(Throwable e) {
	}

	private void handleResult(ResTO response) {
		UserTO user = Util.getUserTO(poller.service.context);
		long userID = user.mid;
		String ownerId = String.valueOf(userID);
		// An error message or a positive code ends handling before the cast to MsgsTO, so page
		// stays unchanged.
		if (response.errorMessage != null || response.code > 0)
			return;
		MsgsTO result = (MsgsTO) response;
		if (result.msgs != null && result.msgs.size() > 0) {
			// The last message's timestamp is recorded before the batch is saved.
			MsgTO lastmsg = (MsgTO) result.msgs.get(result.msgs.size() - 1);
			DatabaseUtil databaseUtil = DatabaseUtil.getInstance(poller.service.context);
			databaseUtil.setTimestamp(String.valueOf(lastmsg.datetimestamp));
			for (Object item : result.msgs) {
				MsgTO msg = (MsgTO) item;
				msg.owner = ownerId;
				DatabaseUtil.getInstance(poller.service.context).saveMessage(msg);
			}
			int num = result.msgs.size();
			if (num > 0) {
				Dorrevik.getInstance().setNewMsgNum(num);
			}
			poller.service.page++;
		} else {
			poller.service.page = 1;
		}
	}
}
