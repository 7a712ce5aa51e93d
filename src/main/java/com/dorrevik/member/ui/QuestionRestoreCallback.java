/*
 * Handler callback for the dialog's handler: a message with what 100010 carries the chosen
 * question string, which goes into questionInput; the answer is cleared only when the question
 * changed, then the answer input type is reapplied.
 */
package com.dorrevik.member.ui;

import android.os.Handler;
import android.os.Message;

final class QuestionRestoreCallback implements Handler.Callback {
	final SecurityQuestionDialog owner;

	QuestionRestoreCallback(SecurityQuestionDialog owner) {
		this.owner = owner;
	}

	public final boolean handleMessage(Message message) {
		String originalQuestion = this.owner.questionInput.getText().toString();
		switch (message.what) {
		case 100010:
			String question = (String) message.obj;
			// 用户选择了新的密保问题后清空原密保答案
			this.owner.questionInput.setText(question);
			if (!originalQuestion.equals(question)) {
				this.owner.answerInput.setText("");
			}
			this.owner.updateAnswerInputType();
			return true;
		}
		return false;
	}
}
