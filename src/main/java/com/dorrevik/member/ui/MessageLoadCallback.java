/*
 * Receives a message-list reply and saves its messages when it carries no error and a code of zero
 * or less. For such a reply it stamps each message with the current user as owner and records the
 * last message id as the paging timestamp. It also reports the page size as the new-message count
 * and reloads the adapter if one was given. Failures are ignored.
 */
package com.dorrevik.member.ui;

import android.content.Context;

import com.dorrevik.Dorrevik;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

final class MessageLoadCallback implements DataCallback {
	
	private final Context context;
	private final MessageListAdapter adapter;
	
	MessageLoadCallback(Context context, MessageListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(Object rs) {
		// 写入数据库
		storeMessages(((ResTO) rs));
	}
	
	private void storeMessages(ResTO rs) {
        int newCount = 0;
		UserTO userTO = Util.getUserTO(context);
		String userId = userTO.mid + "";
		// Success needs both a null errorMessage and code <= 0. Any other reply leaves the
		// database untouched.
		if (null == rs.errorMessage && rs.code <= 0) {
            MsgsTO msgRes = (MsgsTO) rs;
            if (msgRes.msgs != null && msgRes.msgs.size() > 0) {
            	// Example: if the last entry on a page has msgId 812, the timestamp becomes "812",
            	// which loadMessages later reads back.
            	MsgTO lastMsg = msgRes.msgs.get(msgRes.msgs.size() - 1);
            	DatabaseUtil.getInstance(context).setTimestamp(lastMsg.msgId + "");
                for (MsgTO message : msgRes.msgs) {
                	// Each message gets the current user's mid as its owner before it is saved.
                	message.owner = userId;
                    DatabaseUtil.getInstance(context).saveMessage(message);
                }
                // The count is the size of the page received. For a 20-item page it is 20.
                newCount = msgRes.msgs.size();
                if (newCount > 0) {
                	Dorrevik djUtil = Dorrevik.getInstance(context, "", "", "", ""); 
                	djUtil.setNewMsgNum(newCount);
                }
                if (adapter != null) {
                	adapter.reload();
                }
            }
        }
	}

	@Override
	public void onFailure(Throwable e) {
		return;
	}

}
