/*
 * Wraps one fixed-size Button in a LinearLayout that centres it, and styles it from the shared
 * colour and drawable resources. Callers reach the inner button only through setText and
 * setClickListener.
 */
package com.dorrevik.widget.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class ActionButton extends LinearLayout {
    private Button button;

    public ActionButton(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);

        int buttonWidth = 200;
        int buttonHeight = 42;

        // The literals 200 and 42 are passed through Util.getInt with the context, and only its
        // results size the button.
        buttonWidth = Util.getInt(context, buttonWidth);
        buttonHeight = Util.getInt(context, buttonHeight);

        button = new Button(context);
        LayoutParams params = new LayoutParams(buttonWidth, buttonHeight);
        button.setLayoutParams(params);
        button.setGravity(Gravity.CENTER);
        float textSize = Util.getTextSize(context, 18);
        button.setTextSize(textSize);
        button.setTextColor(getResources().getColor(R.color.dcn_title_button_unchoosed));
        button.setBackgroundResource(R.drawable.dcn_select_login_button_lh);

        addView(button);
    }

    /**
     * The listener goes on the inner button, not on this layout, so a tap on the space around the
     * centred button does not reach it.
     */
    public void setClickListener(OnClickListener l) {
        button.setOnClickListener(l);
    }

    public void setText(String text) {
        button.setText(text);
    }
}
