package com.dorrevik.member.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.to.EntryTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.widget.paging.PagedAdapter;

/**
 * 支付记录列表适配器。
 */
public final class PayRecordAdapter extends PagedAdapter {

    private UserTO queryInfo;

    public PayRecordAdapter(Context context, UserTO queryInfo, CallbackListener listener) {
        super(context, listener);
        // queryInfo must be set before loadNextPage, because the first request calls
        // buildUrl, which reads it.
        this.queryInfo = queryInfo;
        loadNextPage();
    }

    @Override
    public Uri buildUrl(int pageIndex) {
        // Each page request uses the token and mid from queryInfo. pageIndex comes from the base
        // class.
        return ConnectUrls.newConsumeHistoryUrl(queryInfo.mid, queryInfo.token, pageIndex);
    }

    @Override
    public View createItemView(ResTO to) {
        // Every item must be a EntryTO.
        EntryTO balance = (EntryTO) to;
        PayRecordItemView item = new PayRecordItemView(context);
        item.setOrderNumber(balance.name);
        item.setGameName(balance.label);
        item.setMoney(balance.status, balance.moneyUnit);
        item.setDateTime(balance.summary);
        return item;
    }

    @Override
    protected void onLoadError(int code, String msg) {
        if (null != listener) {
            // Forwards the code and message the base class reports, unchanged, as a DorrevikError.
            listener.onMemberCenterError(new DorrevikError(code, msg));
        }
    }
}
