/*
 * Handles the result of the mark-as-read request sent by MessageListAdapter.sendReadRequest,
 * clearing the adapter's requesting flag on both paths so a later request can go out. A failure
 * shows a fixed toast.
 */
package com.dorrevik.member.ui;

import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

final class MessageActionCallback implements DataCallback {

    final MessageListAdapter adapter;

    MessageActionCallback(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Throwable throwable) {
        Util.showToast(adapter.context, "onFailure");
        adapter.requesting = false;
    }

    @Override
    public void onSuccess(Object o) {
        final ResTO resTO = (ResTO) o;
        // This reduces to a non-empty errorMessage; a positive code with an empty or null message
        // shows no toast.
        if ((resTO.errorMessage != null || resTO.code > 0)
                && !TextUtils.isEmpty(resTO.errorMessage)) {
            Util.showToast(adapter.context, resTO.errorMessage);
        }
        adapter.requesting = false;
    }

}
