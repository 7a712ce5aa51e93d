/*
 * A dialog that lists four fixed security questions from string resources and lets the user pick
 * one. questions, adapter, handler and inflater have package access because QuestionAdapter reads
 * them. When a row is clicked, the adapter posts the choice to handler and dismisses this dialog.
 * The exit button only dismisses the dialog.
 */
package com.dorrevik.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.dorrevik.util.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 密保问题选择对话框。
 */
public final class SelectQuestionDialog extends Dialog implements OnClickListener{

    //主界面视图
    private View contentView;
    //密保问题列表
    private ListView questionList;
    //页面上下文
    private Context context;
    /**
     * Built once in the constructor. QuestionAdapter reads it for the row count, the row text and
     * the value it sends on click.
     */
    List<String> questions;
    QuestionAdapter adapter;
    Handler handler;
    LayoutInflater inflater;

    public SelectQuestionDialog(Context context, int theme, Handler resultHandler) {
        super(context, theme);
        this.context = context;
        this.handler = resultHandler;
        // buildQuestions reads context, so context must be assigned before this call.
        this.questions = buildQuestions();
        inflater = LayoutInflater.from(this.context);
        //初始化主界面视图
        contentView = inflater.inflate(R.layout.dcn_select_question, null);
        setContentView(contentView);
        //初始化控件
        questionList = (ListView) contentView.findViewById(R.id.dcn_question_list);
        // Created only after questions and inflater are set, because the adapter's getView uses
        // both.
        adapter = new QuestionAdapter(this);
        questionList.setAdapter(adapter);
        //初始化事件
        contentView.findViewById(R.id.dcn_question_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dcn_question_exit) {
            dismiss();
        }
    }

    private List<String> buildQuestions() {
        List<String> questions = new ArrayList<String>();
        // The list order here is the order shown on screen and the order of the positions that the
        // adapter uses.
        questions.add(context.getString(R.string.dcn_question_1));
        questions.add(context.getString(R.string.dcn_question_2));
        questions.add(context.getString(R.string.dcn_question_3));
        questions.add(context.getString(R.string.dcn_question_4));
        return questions;
    }
}
