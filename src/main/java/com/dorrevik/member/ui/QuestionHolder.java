/*
 * Only the adapter is fixed when the holder is built; questionText and position are left for the
 * adapter to set.
 */
package com.dorrevik.member.ui;

import android.widget.TextView;

/**
 * Row views of the question list, kept as the row's tag.
 */
final class QuestionHolder {
    final QuestionAdapter adapter;
    TextView questionText;
    int position;

    QuestionHolder(QuestionAdapter adapter) {
        this.adapter = adapter;
    }
}
