package com.dorrevik.service;

import com.dorrevik.Dorrevik;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

final class MessagePollCallback implements DataCallback {

	final PollingThread owner;
	MessagePollCallback(PollingThread owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onFailure(Throwable e) {
	}

	@Override
	public void onSuccess(Object data) {
		saveMessages((ResTO) data);
	}
	
	@SuppressWarnings("boxing")
    private void saveMessages(ResTO data) {
	    String userId = Util.getUserTO(owner.service.context).mid + "";
        // Messages are stored only when there is no error message and code is zero or below;
        // otherwise page is also left unchanged.
        if(data.errorMessage == null && data.code <= 0){
            MsgsTO msgs = (MsgsTO)data;
            if (msgs.msgs != null && msgs.msgs.size() > 0) {
                // The timestamp becomes the id of the last message in the list, e.g. ids 7, 8, 9
                // store "9".
                DatabaseUtil.getInstance(owner.service.context).setTimestamp(String.valueOf(msgs.msgs.get(msgs.msgs.size() - 1).msgId));                
                for (MsgTO message : msgs.msgs) {
                    message.owner = userId;
                    DatabaseUtil.getInstance(owner.service.context).saveMessage(message);
                }
                
                int size = msgs.msgs.size();
                if (size > 0) {
                    Dorrevik.getInstance().setNewMsgNum(size);
                }
                
                // A poll that returns messages raises page, and an empty one resets it to 1.
                owner.service.page ++;
                
            } else {
                owner.service.page = 1;
            }
        }
    }
	


}
