/*
 * A wait dialog whose caption can be changed and whose window size is set through
 * ScreenUtils.scaleWidth. The window starts at 310 by 70 before scaling.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevik.util.R;
import com.dorrevik.util.ScreenUtils;

/**
 * 等待提示对话框
 */
public class LoadingProgressDialog extends Dialog {
    private Context mContext;
    private TextView mTextView;

    /** 设置等待对话框文字 **/
    public void setText(String txt) {
        // Null or empty text is ignored, so the earlier caption stays visible.
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        mTextView.setText(txt);
    }

    /**
     * Overrides the constructor's 310x70 size. Both arguments pass through scaleWidth, including
     * the height.
     */
    public void setAttributes(int width, int height) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.scaleWidth(mContext, width);
        lp.height = ScreenUtils.scaleWidth(mContext, height);
        getWindow().setAttributes(lp);
    }

    public LoadingProgressDialog(Context context) {
        super(context, R.style.dcn_dialog_waiting);
        mContext = context;
        // Taps outside the dialog do not close it, but the back key still cancels it because the
        // dialog is cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.dcn_loading_layout);
        // This lookup must come after setContentView, or findViewById finds nothing.
        mTextView = (TextView) findViewById(R.id.dcn_loading_tv_txt);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.scaleWidth(mContext, 310);
        lp.height = ScreenUtils.scaleWidth(mContext, 70);
        getWindow().setAttributes(lp);
    }
}
