/*
 * A Dialog base that lets a caller intercept the back key through an ActionListener set with
 * setKeyInterceptor; FloatMenuDialog and FullScreenDialog build on it.
 */
package com.dorrevik.widget.footer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

public class BaseDialog extends Dialog{
    private ActionListener interceptor;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void setKeyInterceptor(ActionListener listener){
        interceptor = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, or a back key with no interceptor, goes straight to Dialog's own
        // handling. If onBackKey returns false, the dialog is cancelled first and the key still
        // falls through to the default handling below.
        if(keyCode == KeyEvent.KEYCODE_BACK && interceptor != null){
            if(interceptor.onBackKey()){//true体现已经处理
                return true;
            }else{//false体现没有处理
                cancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
