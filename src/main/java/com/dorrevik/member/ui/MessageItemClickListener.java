/*
 * Handles taps on the message list. It ignores rapid repeat taps and marks an unread message read
 * locally, on the server through the adapter and to the optional handler. It then opens a
 * MessageDetailDialog at that position and refreshes the list.
 */
package com.dorrevik.member.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.MsgTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class MessageItemClickListener implements OnItemClickListener {
	final MessageCenterDialog outer;
	
	MessageItemClickListener(MessageCenterDialog outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (Util.isFastDoubleClick()) {
            return;
        }
		
		if (outer.adapter != null && position >= 0) {
			MsgTO message = outer.adapter.getMessageAt(position);
			if (message != null) {
				if (!message.isRead) {
					message.isRead = true;
					DatabaseUtil.getInstance(outer.context).setMessageRead(message);
					// The id is sent as its decimal string.
					outer.adapter.sendReadRequest(Long.toString(message.msgId));
					if (outer.handler != null) {
						Message msg = outer.handler.obtainMessage(100002, message);
						msg.sendToTarget();
					}
				}
			}
			if (message != null) {
				// The message is marked read before the dialog opens, so the dialog's own read
				// handling skips it on first display.
				MessageDetailDialog dialog = new MessageDetailDialog(outer.context, R.style.dcn_full_screen_dialog, outer.adapter, message, position, outer.handler);
				dialog.show();
			}
			outer.adapter.notifyDataSetChanged();
		}
	}

}
