/*
 * A Dialog with the no-title-bar theme whose window is sized to the full display width and height
 * in pixels. The size is read from the context's resources when the dialog is created and again
 * whenever resize is called.
 */
package com.dorrevik.widget.footer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class FullScreenDialog extends BaseDialog {

    private Context context;

    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    /**
     * Re-reads the display metrics, so calling this after the screen size changes (for example on
     * rotation) resizes the window to match.
     */
    public void resize(){
        this.initWindow();
    }

    private void initWindow() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        wl.width = dm.widthPixels;
        wl.height = dm.heightPixels;
        getWindow().setAttributes(wl);
    }
}
