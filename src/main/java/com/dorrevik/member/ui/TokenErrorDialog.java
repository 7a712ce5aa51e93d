/*
 * A dialog with a single restart button that broadcasts RestartBroadcastReceiver.ACTION_RESTART. A
 * static field holds the most recently constructed instance so that other code can reach it
 * through getCurrent. The field is cleared when the restart button is pressed.
 */
package com.dorrevik.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.dorrevik.receiver.RestartBroadcastReceiver;
import com.dorrevik.util.R;

/**
 * token失效提示对话框，点击按钮重启应用
 */
public final class TokenErrorDialog extends Dialog implements OnClickListener{

    /**
     * Set by each constructor call, so a newer dialog replaces the older reference. Only the
     * restart button resets it to null.
     */
    private static Dialog current = null;
    //主界面视图
    private View contentView;
    //重启应用按钮
    private Button restartButton;
    //页面上下文
    private Context context;
    private LayoutInflater inflater;

    public TokenErrorDialog(final Context context, int theme) {
        super(context, theme);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        //初始化主界面视图
        contentView = inflater.inflate(R.layout.dcn_token_error_dialog, null);
        setContentView(contentView);
        //初始化控件
        restartButton = (Button) contentView.findViewById(R.id.dcn_restart_button);
        restartButton.setOnClickListener(this);
        current = this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dcn_restart_button) {
            //重启应用
            Intent intent = new Intent();
            intent.setAction(RestartBroadcastReceiver.ACTION_RESTART);
            context.sendBroadcast(intent);
            // The dialog is not dismissed here; only the static reference is cleared.
            current = null;
        }
    }

    /**
     * Returns null before any instance is created or after restart has been pressed.
     */
    public static Dialog getCurrent() {
        return current;
    }
}
