/*
 * Builds a row with a square box view and a single-line label, where the box background switches
 * between two drawable ids according to the checked flag. The constructor creates the box, then
 * the label, then paints the box. Each later change of state or ids repaints it through
 * updateBoxBackground. The package-private checked and listener fields are read by the click
 * handler set on the whole row.
 */
package com.dorrevik.widget.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class CheckBoxView extends LinearLayout {
    /**
     * Field initializers run after super(context), so getContext() is already set here. The result
     * gives both sides of the square box and, halved, the label's left margin.
     */
    private int boxSize = Util.getInt(getContext(), 16);
    private Context context;
    private View box;
    private TextView label;
    boolean checked;
    CheckListener listener;
    private int checkedResId;
    private int uncheckedResId;

    public CheckBoxView(Context context,boolean checked) {
        super(context);
        this.context = context;

        this.checked = checked;
        this.setGravity(Gravity.CENTER_VERTICAL);

        // The order matters: createBox sets the drawable ids and the box view that
        // updateBoxBackground uses, and it adds the box before the label so the box sits on the
        // left.
        createBox();
        createLabel();
        updateBoxBackground();
        this.setOnClickListener(new CheckBoxClickListener(this));
    }

    private void createBox() {
        checkedResId = R.drawable.dcn_login_checkbox_choosed;
        uncheckedResId = R.drawable.dcn_login_checkbox;
        box = new View(context);
        LayoutParams params = new LayoutParams(boxSize, boxSize);
        box.setLayoutParams(params);
        addView(box);
    }

    private void createLabel() {
        //选项文字对象
        label = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(params);
        // This is set after setLayoutParams but on the same params object, so it still applies;
        // for a boxSize of 16 the gap is 8.
        params.leftMargin = boxSize / 2;
        label.setTextColor(getResources().getColor(R.color.dcn_title_button_choosed));
        label.setTextSize(Util.getTextSize(context, 18));
        label.setSingleLine(true);
        label.setGravity(Gravity.CENTER_VERTICAL);
        addView(label);
    }

    private void updateBoxBackground() {
        if(checked){
            box.setBackgroundResource(checkedResId);
        }else{
            box.setBackgroundResource(uncheckedResId);
        }
    }

    public boolean isChecked(){
        return checked;
    }

    public void setChecked(boolean checked){
        this.checked = checked;
        updateBoxBackground();
    }

    public void setText(String text){
        label.setText(text);
    }

    /**
     * Unlike in the constructor, the value goes to setTextSize as given, without passing through
     * Util.getTextSize.
     */
    public void setTextSize(int textSize){
        label.setTextSize(textSize);
    }

    public void setCheckListener(CheckListener l){
        this.listener = l;
    }

    /**
     * Repaints at once with the new ids, using the current checked flag.
     */
    public void setResIds(int checkedId,int uncheckedId){
        checkedResId = checkedId;
        uncheckedResId = uncheckedId;
        updateBoxBackground();
    }
}
