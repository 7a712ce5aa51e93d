/*
 * A single row of the recharge record list. The constructor inflates the row layout into this
 * FrameLayout and caches its five text views, and the setters fill them in. RechargeRecordAdapter
 * creates one row per record and calls setOrderNumber, setMoney, setRechargeMode and setDateTime
 * on it.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrevik.util.R;

/**
 * 充值消费记录列表视图项
 */
public final class RechargeRecordItemView extends FrameLayout {

    /**
     * Kept only so that setMoney can look up its format string.
     */
    private Context context;
    private TextView orderNumText;
    private TextView rechargeMoneyText;
    private TextView rechargeMoneySuffixText;
    private TextView rechargeModeText;
    private TextView dateTimeText;

    public RechargeRecordItemView(Context context) {
        super(context);
        this.context = context;
        // With attachToRoot set to true the layout becomes a child of this view and root is this
        // FrameLayout itself, so the lookups below search the inflated children.
        View root = LayoutInflater.from(context).inflate(R.layout.dcn_trading_recharge_record_item, this, true);
        orderNumText = (TextView) root.findViewById(R.id.dcn_order_num_text);
        rechargeMoneyText = (TextView) root.findViewById(R.id.dcn_recharge_money);
        rechargeMoneySuffixText = (TextView) root.findViewById(R.id.dcn_recharge_money_suffix);
        rechargeModeText = (TextView) root.findViewById(R.id.dcn_recharge_mode);
        dateTimeText = (TextView) root.findViewById(R.id.dcn_date_time);
    }

    /**
     * 设置订单号。
     * 
     * @param orderNumber
     *            订单号
     */
    public void setOrderNumber(String orderNumber) {
        orderNumText.setText(orderNumber);
    }

    /**
     * 设置充值金额。
     * 
     * @param money
     *            充值金额
     * @param moneySuffix
     *            金额单位名称
     */
    public void setMoney(int money, String moneySuffix){
        // The amount is shown as a plain integer; for example, 200 is shown as "200".
        rechargeMoneyText.setText(String.valueOf(money));
        // The unit is passed through the dcn_trading_item_money resource as a format argument, so
        // that resource must take one string argument.
        String suffixText = String.format(context.getString(R.string.dcn_trading_item_money), moneySuffix);
        rechargeMoneySuffixText.setText(suffixText);
    }

    /**
     * 设置充值方式。
     * 
     * @param rechargeMode
     *            充值方式
     */
    public void setRechargeMode(String rechargeMode) {
        // The mode text is shown exactly as the record supplies it.
        rechargeModeText.setText(rechargeMode);
    }

    /**
     * 设置日期和时间。
     * 
     * @param dateTime
     *            日期和时间
     */
    public void setDateTime(String dateTime){
        dateTimeText.setText(dateTime);
    }
}
