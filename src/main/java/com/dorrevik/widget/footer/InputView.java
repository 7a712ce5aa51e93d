/*
 * Lays out a row with a square icon view and a single-line EditText. Callers configure it through
 * setters for hint, text, input type, length limit and a space filter. The padding value sizes the
 * icon and sets the margins of both children. Each input-type setter replaces the whole type of
 * the EditText, while the filter methods append to the filters already set, so repeated filter
 * calls add up rather than replace.
 */
package com.dorrevik.widget.footer;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class InputView extends LinearLayout{
    /**
     * Computed in a field initializer, after super(context), so getContext() is available. The
     * result is both the icon's width and height and the left and right margins.
     */
    protected int padding = Util.getInt(getContext(), 16);
    protected static final int ICON_ID = 1001;
    protected View iconView;
    protected EditText editText;
    protected Context context;

    public InputView(Context context) {
        super(context);
        this.context = context;

        this.setGravity(Gravity.CENTER_VERTICAL);
        //创建图片对象
        createIconView();
        //创建单行输入框对象
        createEditText();

    }

    private void createIconView() {
        iconView = new View(context);
        iconView.setId(ICON_ID);
        LayoutParams params = new LayoutParams(padding, padding);
        params.leftMargin = padding;
        iconView.setLayoutParams(params);
        addView(iconView);
    }

    private void createEditText() {
        editText = new EditText(context);
        // Fills the rest of the row after the icon, with padding as the margin on each side of the
        // text.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.leftMargin = padding;
        params.rightMargin = padding;
        editText.setLayoutParams(params);
        editText.setSingleLine(true);
        editText.setHintTextColor(getResources().getColor(R.color.dcn_hint));
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setTextSize(Util.getTextSize(context, 18));
        editText.setTextColor(getResources().getColor(R.color.dcn_title_button_unchoosed));
        editText.setBackgroundResource(R.drawable.dcn_transparent);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        addView(editText);
    }

    public void setIconResource(int id){
        iconView.setBackgroundResource(id);
    }

    public void setHint(String hint){
        editText.setHint(hint);
    }

    public EditText getEditText(){
        return editText;
    }

    /**
     * Never returns null: an empty field yields an empty string.
     */
    public String getText(){
        String str = editText.getText().toString();
        if(str == null){
            str = "";
        }
        return str;
    }

    public void setText(String text){
        // A null argument clears the field instead of being passed on.
        text = text != null ? text : "";
        editText.setText(text);
    }

    /**
     * 设置密码输入类型
     */
    public void setPasswordInputType(){
        // setInputType replaces the whole type, so this drops any number or URI type set earlier.
        // The selection is then moved to the end of the current text so typing continues after it.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Editable editable = editText.getText();
        if(editable instanceof Spannable){
            Selection.setSelection((Spannable)editable, editable.length());
        }
    }

    /**
     * 设置可见密码输入类型
     */
    public void setVisiblePasswordInputType(){
        // The cursor is moved to the end as in the hidden-password case.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        Editable editable = editText.getText();
        if(editable instanceof Spannable){
            Selection.setSelection((Spannable)editable, editable.length());
        }
    }

    /**
     * 设置数字输入类型
     */
    public void setNumberInputType() {
        // Replaces any earlier type, so a password mask set before is lost.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * 设置小数输入类型
     */
    public void setDecimalInputType() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * 设置URL输入类型
     */
    public void setUriInputType() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
    }

    /**
     * 设置文本最大长度
     */
    public void setMaxLength(int length) {
        // Appends a LengthFilter after the existing filters instead of replacing them. For
        // example, calling setMaxLength(20) and then setMaxLength(10) keeps both filters, and
        // input stops at 10.
        InputFilter[] oldFilters = editText.getFilters();
        if(oldFilters == null){
            InputFilter[] newFilters = new InputFilter[1];
            newFilters[0] = new InputFilter.LengthFilter(length);
            editText.setFilters(newFilters);
        }else{
            // Copies each old filter to the same index and puts the new one in the last slot; with
            // two old filters the new array has three.
            InputFilter[] newFilters = new InputFilter[oldFilters.length +1];
            for(int i = 0; i < oldFilters.length +1;i++){
                if(i == oldFilters.length){
                    newFilters[i] = new InputFilter.LengthFilter(length);
                }else{
                    newFilters[i] = oldFilters[i];
                }
            }
            editText.setFilters(newFilters);
        }
    }
 
    /**
     * 设置空格过滤器
     */
    public void addSpaceFilter() {
        // Built the same way as setMaxLength, so calling it twice adds two SpaceFilter entries.
        InputFilter[] oldFilters = editText.getFilters();
        if(oldFilters == null){
            InputFilter[] newFilters = new InputFilter[1];
            newFilters[0] = new SpaceFilter(this);
            editText.setFilters(newFilters);
        }else{
            InputFilter[] newFilters = new InputFilter[oldFilters.length +1];
            for(int i = 0; i < oldFilters.length +1;i++){
                if(i == oldFilters.length){
                    newFilters[i] = new SpaceFilter(this);
                }else{
                    newFilters[i] = oldFilters[i];
                }
            }
            editText.setFilters(newFilters);
        }
    }

    public void hideKeyboard(){
        // Uses the EditText's window token, so the keyboard is hidden for the window this view is
        // in.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
