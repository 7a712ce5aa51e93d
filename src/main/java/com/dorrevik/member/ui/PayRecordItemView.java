/*
 * A single row of the payment record list. The constructor inflates the row layout into this
 * FrameLayout and caches its five text views, and the setters then fill them in. PayRecordAdapter
 * creates one row per record and calls setOrderNumber, setGameName, setMoney and setDateTime on
 * it.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrevik.util.R;

/**
 * 支付消费记录列表视图项
 */
public final class PayRecordItemView extends FrameLayout {

    /**
     * Kept only so that setMoney can look up its format string.
     */
    private Context context;
    private TextView orderNumText;
    private TextView gameNameText;
    private TextView moneyText;
    private TextView moneySuffixText;
    private TextView dateTimeText;

    public PayRecordItemView(Context context) {
        super(context);
        this.context = context;
        // With attachToRoot set to true the inflated layout becomes a child of this view and root
        // is this FrameLayout itself, so the lookups below search the inflated children.
        View root = LayoutInflater.from(context).inflate(R.layout.dcn_trading_payment_record_item, this, true);
        orderNumText = (TextView) root.findViewById(R.id.dcn_order_num_text);
        gameNameText = (TextView) root.findViewById(R.id.dcn_game_name_val);
        moneyText = (TextView) root.findViewById(R.id.dcn_pay_money_val);
        moneySuffixText = (TextView) root.findViewById(R.id.dcn_pay_money_val_suffix);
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
     * 设置游戏名称。
     * 
     * @param gameName
     *            游戏名称
     */
    public void setGameName(String gameName) {
        gameNameText.setText(gameName);
    }

    /**
     * 设置支付金额。
     * 
     * @param money
     *            支付金额
     * @param moneySuffix
     *            金额单位名称
     */
    public void setMoney(int money, String moneySuffix){
        // The amount is shown as a plain integer with no grouping or decimals; for example, 1500
        // is shown as "1500".
        moneyText.setText(String.valueOf(money));
        // The unit is passed through the dcn_trading_item_money resource as a format argument, so
        // that resource must take one string argument.
        String suffixText = String.format(context.getString(R.string.dcn_trading_item_money), moneySuffix);
        moneySuffixText.setText(suffixText);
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
