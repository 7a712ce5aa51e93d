/*
 * Shows the user's trading history in one ListView that switches between two paged adapters, one
 * for payments and one for recharges. Both adapters are created in the constructor, so each starts
 * its first page load at once. A dropdown popup menu picks the list: it installs the chosen
 * adapter and sets currentType to 0 for payments or 1 for recharges. LoadMoreScrollListener reads
 * currentType, lastVisibleItem and the two adapters to load the next page of the list on screen.
 * The back button dismisses the dialog.
 */
package com.dorrevik.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;

/**
 * 交易记录对话框。
 */
public final class TradingRecordDialog extends Dialog implements OnClickListener{

    //界面根视图
    private View contentView;
    //页面上下文
    private Context context;
    private LayoutInflater inflater;
    //交易记录界面
    private ListView recordList;
    //充值记录适配器
    RechargeRecordAdapter rechargeAdapter;
    //支付记录适配器
    PayRecordAdapter payAdapter;
    //空消费记录提示 视图
    private TextView emptyView;
    private UserTO queryInfo;
    /**
     * Passed to both adapters, which report load errors to it.
     */
    private CallbackListener listener;
    //最后列表可见ITEM索引
    int lastVisibleItem = 0;
    //0：记录类型为支付，1：记录类型为充值
    int currentType = 0;
    //控制左上角退出按钮
    private LinearLayout backButton;
    //顶部下拉菜单按钮
    private LinearLayout dropdownButton;
    //菜单
    private PopupWindow menu;
    //支付记录菜单项
    private View payOption;
    //充值记录菜单项
    private View rechargeOption;
    //选中标记
    private ImageView payChecked, rechargeChecked;

    public TradingRecordDialog(Context context, int theme, CallbackListener listener, UserTO queryInfo) {
        super(context, theme);
        this.context = context;
        this.queryInfo = queryInfo;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        //初始化主界面视图
        contentView = inflater.inflate(R.layout.dcn_trading_record, null);
        setContentView(contentView);

        emptyView = (TextView) contentView.findViewById(R.id.dcn_no_pay_record);
        recordList = (ListView) contentView.findViewById(R.id.dcn_trading_list);
        // Both adapters start loading their first page here, even though only the payment list is
        // shown at first.
        rechargeAdapter = new RechargeRecordAdapter(this.context, this.queryInfo, listener);
        payAdapter = new PayRecordAdapter(this.context, this.queryInfo, listener);
        // The ListView shows emptyView whenever the installed adapter has no rows, for either
        // record type.
        recordList.setEmptyView(emptyView);
        recordList.setAdapter(payAdapter);
        // Must match the adapter just installed, because LoadMoreScrollListener uses this value to
        // pick which adapter to page.
        currentType = 0;
        //左上角退出按钮
        backButton = (LinearLayout) contentView.findViewById(R.id.dcn_trading_record_back);
        backButton.setOnClickListener(this);
        //顶部下拉菜单按钮
        dropdownButton = (LinearLayout) contentView.findViewById(R.id.dcn_action_xiala);
        dropdownButton.setOnClickListener(this);
        //初始化交易记录ListView
        recordList.setOnScrollListener(new LoadMoreScrollListener(this));
        //初始化弹出菜单
        View popView = inflater.inflate(R.layout.dcn_trading_record_popmenu, null);
        // The menu spans the full width and wraps its content height.
        menu = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //设置背景图片，可以实现按back键取消
        menu.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置点击弹出菜单外部则关闭菜单
        menu.setOutsideTouchable(true);
        payOption = popView.findViewById(R.id.dcn_pay);
        payOption.setOnClickListener(this);
        rechargeOption = popView.findViewById(R.id.dcn_recharge);
        rechargeOption.setOnClickListener(this);
        payChecked = (ImageView) popView.findViewById(R.id.dcn_pay_checked);
        rechargeChecked = (ImageView) popView.findViewById(R.id.dcn_recharge_checked);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dcn_trading_record_back) {
            dismiss();
        } else if (id == R.id.dcn_action_xiala) {
            // Focus is set after the menu is shown, and update applies that change to the open
            // popup.
            menu.showAsDropDown(dropdownButton);
            menu.setFocusable(true);
            menu.update();
        }

        // Menu items are matched by object identity, separately from the id checks above. Choosing
        // an item moves the check mark, closes the menu, installs the matching adapter and sets
        // currentType to match it.
        if (v == payOption) {
            rechargeChecked.setVisibility(View.GONE);
            payChecked.setVisibility(View.VISIBLE);
            menu.dismiss();
            // The same adapter instance is reinstalled, so its rows and paging state carry over
            // when switching back.
            recordList.setAdapter(payAdapter);
            currentType = 0;
        } else if (v == rechargeOption) {
            payChecked.setVisibility(View.GONE);
            rechargeChecked.setVisibility(View.VISIBLE);
            menu.dismiss();
            recordList.setAdapter(rechargeAdapter);
            currentType = 1;
        }
    }
}
