/*
 * A confirmation dialog for switching account. The close and cancel buttons only dismiss it. The
 * restart button notifies the host listener, clears the stored user, saves a preference flag and
 * broadcasts RestartBroadcastReceiver.ACTION_RESTART, in that order, while leaving the dialog
 * open.
 */
package com.dorrevik.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.dorrevik.CallbackListener;
import com.dorrevik.receiver.RestartBroadcastReceiver;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

/**
 * 切换账号对话框。
 */
public final class SwitchAccountDialog extends Dialog implements OnClickListener{

    //主界面视图
    private View contentView;
    //取消按钮
    private Button cancelButton;
    //重启应用按钮
    private Button restartButton;
    //页面上下文
    private Context context;
    //主应用回调对象
    private CallbackListener listener;
    private Handler handler;
    private LayoutInflater inflater;

    public SwitchAccountDialog(final Context context, int theme, Handler handler,final CallbackListener listener) {
        super(context, theme);
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        //初始化主界面视图
        contentView = inflater.inflate(R.layout.dcn_switch_account, null);
        setContentView(contentView);
        //初始化事件
        contentView.findViewById(R.id.dcn_switch_account_exit).setOnClickListener(this);
        //初始化控件
        cancelButton = (Button) contentView.findViewById(R.id.dcn_cancel_button);
        cancelButton.setOnClickListener(this);
        restartButton = (Button) contentView.findViewById(R.id.dcn_restart_button);
        restartButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dcn_switch_account_exit) {
            dismiss();
        } else if (id == R.id.dcn_cancel_button) {
            dismiss();
        } else if (id == R.id.dcn_restart_button) {
            if (listener != null) {
                // The listener is called first, before the local user data is cleared and the
                // restart is requested.
                listener.onSwitchAccountAndRestart();
            }
            // 清空用户信息
            Util.cleanUserTO(context);
            //重启应用
            Util.sharedPreferencesSave(context, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", true);
            Intent intent = new Intent();
            intent.setAction(RestartBroadcastReceiver.ACTION_RESTART);
            // Sent through the dialog's context; a null listener skips only the callback, and the
            // clearing and broadcast still happen.
            context.sendBroadcast(intent);
        }
    }
}
