/*
 * Supplies the rows of SelectQuestionDialog's list and also handles clicks on them. It reads the
 * dialog's questions list directly. A click posts the chosen question text to the dialog's handler
 * as message 100010, closes the dialog and redraws the list.
 */
package com.dorrevik.member.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrevik.util.R;

/**
 * 密保问题列表适配器。
 */
final class QuestionAdapter extends BaseAdapter implements OnClickListener {
    // 当前选中项
    private int selectedPosition = -1;
    final SelectQuestionDialog dialog;

    QuestionAdapter(SelectQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the dialog's list, so a change to that list shows
        // only after notifyDataSetChanged is called.
        return dialog.questions.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup p) {
        QuestionHolder holder;
        String question = dialog.questions.get(position);
        // A row is inflated only when no recycled view is given. The holder is stored as the
        // view's tag, and this adapter is set as its click listener, so recycled rows keep both.
        if (null == cv) {
            holder = new QuestionHolder(this);
            cv = dialog.inflater.inflate(R.layout.dcn_select_question_item, null);
            holder.questionText = (TextView) cv.findViewById(R.id.dcn_question_item);
            cv.setTag(holder);
            cv.setOnClickListener(this);
        } else {
            holder = (QuestionHolder) cv.getTag();
        }
        holder.questionText.setText(question);
        // The position must be set again on every bind because recycled rows move; onClick reads
        // it to find which question was tapped.
        holder.position = position;
        if (isChecked(position)) {
            cv.setBackgroundResource(R.drawable.dcn_select_account_item_bg_red);
            holder.questionText.setTextColor(0xFFF04E30);
        } else {
            cv.setBackgroundResource(R.drawable.dcn_select_account_item_selector);
            holder.questionText.setTextColor(0xFF333333);
        }
        return cv;
    }

    private boolean isChecked(int position) {
        return position == selectedPosition;
    }

    @Override
    public void onClick(View v) {
        // The tag set in getView holds the row's position from its most recent bind.
        QuestionHolder holder = (QuestionHolder) v.getTag();
        // 通知主界面
        dialog.handler.obtainMessage(100010, dialog.questions.get(holder.position)).sendToTarget();
        // 关闭对话框
        dialog.dismiss();
        // 刷新ListView
        selectedPosition = -1;
        dialog.adapter.notifyDataSetChanged();
    }
}
