/*
 * A row with an inflated progress layout followed by a fixed loading message, both spaced from the
 * left by the same margin and centred vertically.
 */
package com.dorrevik.widget.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class LoadingView extends LinearLayout{
    public LoadingView(Context context){
        super(context);

        setGravity(Gravity.CENTER_VERTICAL);

        //图片大小
        int progressSize = 30;
        progressSize = Util.getInt(context, progressSize);
        // Inflated with a null parent, so the layout's own root params are dropped and replaced by
        // the square params set below.
        View progress = LayoutInflater.from(context).inflate(R.layout.dcn_layout_progress, null);
        LayoutParams params = new LayoutParams(progressSize, progressSize);
        params.leftMargin = Util.getInt(context, 20);
        progress.setLayoutParams(params);
        addView(progress);

        TextView textView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Reuses the progress margin, so the text sits as far from the progress as the progress
        // sits from the left edge.
        layoutParams.leftMargin = params.leftMargin;
        textView.setLayoutParams(layoutParams);
        addView(textView);

        //设置加载文字
        float textSize = Util.getTextSize(context, 20);
        textView.setTextSize(textSize);
        textView.setTextColor(getResources().getColor(R.color.dcn_title_button_unchoosed));
        textView.setText("正在加载数据，请稍候...");
    }
}
