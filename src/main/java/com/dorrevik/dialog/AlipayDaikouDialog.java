/*
 * A prompt dialog built from its own layout with two buttons and a checkbox. The buttons report
 * through a DialogInterface.OnClickListener: the open-sign button reports 2 and continue-pay
 * reports 1. The checkbox stores a boolean preference under PREF_NO_HINT_KEY each time it is
 * toggled.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorrevik.util.PreferenceHelper;
import com.dorrevik.util.R;

/**
 * 支付宝代扣提示对话框
 */
public class AlipayDaikouDialog extends Dialog implements android.view.View.OnClickListener {

    public static final String PREF_NO_HINT_KEY = "pre_pay_alipaydaikou_hint";

    private LayoutInflater inflater;
    private View contentView;

    /**
     * Stays null until setClickListener is called, and onClick skips the callback while it is
     * null, so button taps before then are ignored.
     */
    private OnClickListener clickListener;
    private Context context;

    public AlipayDaikouDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(R.layout.dcn_payment_alidaikou_dialog, null);
        setContentView(contentView);

        Button btnOpenSign = (Button) contentView.findViewById(R.id.dcn_btnOpenSign);
        CheckBox cbNoHint = (CheckBox) contentView.findViewById(R.id.dcn_cbNoHint);
        Button btnContinuePay = (Button) contentView.findViewById(R.id.dcn_btnContinuePay);

        btnOpenSign.setOnClickListener(this);
        cbNoHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored value is the inverse of the checkbox state: checking the box writes
                // false, and unchecking it writes true.
                PreferenceHelper.putBoolean(AlipayDaikouDialog.this.context, PREF_NO_HINT_KEY,
                        !isChecked);
            }
        });
        btnContinuePay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Any view other than the two buttons falls through both branches and is ignored.
        if (id == R.id.dcn_btnOpenSign) {
            if (clickListener != null) {
                clickListener.onClick(this, 2);
            }
        } else if (id == R.id.dcn_btnContinuePay) {
            if (clickListener != null) {
                clickListener.onClick(this, 1);
            }
        }
    }

    public final void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

}
