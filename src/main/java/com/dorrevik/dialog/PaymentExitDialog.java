/*
 * An exit prompt with cancel and continue buttons, each of which forwards a numeric choice to an
 * optional DialogInterface.OnClickListener. Cancel reports 1 and continue reports 2, which is the
 * reverse of AlipayDaikouDialog's numbering, so listeners must not share one mapping.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorrevik.util.R;

/**
 * 支付退出提示对话框
 */

public class PaymentExitDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    private Button continueButton;
    private Button cancelButton;

    /**
     * DialogInterface.OnClickListener, inherited through Dialog. While it is null, button taps do
     * nothing.
     */
    private OnClickListener clickListener;

    public PaymentExitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(R.layout.dcn_payment_exit_dialog, null);
        setContentView(contentView);
        cancelButton = (Button) contentView.findViewById(R.id.dcn_payment_cancel_button);
        cancelButton.setOnClickListener(this);
        continueButton = (Button) contentView.findViewById(R.id.dcn_payment_continue_button);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Clicks on any other view match neither id and are dropped.
        if (id == R.id.dcn_payment_cancel_button) {
            if (clickListener != null) {
                clickListener.onClick(this, 1);
            }
        } else if (id == R.id.dcn_payment_continue_button) {
            if (clickListener != null) {
                clickListener.onClick(this, 2);
            }
        }
    }

    public final void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
