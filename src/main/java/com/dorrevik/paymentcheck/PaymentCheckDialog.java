/*
 * Verifies a user before payment, either by a security-question answer or by an SMS code sent to a
 * phone number. The dialog starts on the question panel when hasQuestion is true and on the phone
 * panel otherwise. Clicks and the Done key route into checkAnswer, sendPhoneCode and
 * checkPhoneCode. Each of these validates input locally, sets a busy flag, shows a shared progress
 * dialog and fires an HttpRequest whose callback reads and resets the package-private fields here.
 * Errors appear in an overlay that ErrorHideThread hides after three seconds. A finished step is
 * posted to the result Handler before the dialog closes.
 */
package com.dorrevik.paymentcheck;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.HttpRequest;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.CharFilterWatcher;
import com.dorrevik.widget.ClearButtonWatcher;
import com.dorrevik.widget.dialog.WaitingDialog;

/**
 * 支付验证对话框
 */
public final class PaymentCheckDialog extends Dialog implements
		View.OnClickListener {
	private static final long ERROR_DURATION_MS = 3000;
	private UserTO request;
	/**
	 * Result Handler supplied by the caller; finishStep posts the step outcome to it.
	 */
	Handler handler;
	private WaitingDialog progressDialog;

	private String questionText;

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText questionEdit, answerEdit;
	private Button phoneNextButton, questionNextButton;
	private LayoutInflater inflater;
	private LinearLayout backLayout;
	TextView getCodeView;
	private View rootView;
	private CharFilterWatcher answerInputWatcher;
	/**
	 * Busy flags are set before each request and cleared by the matching callback, so repeated
	 * taps or Done presses while a request is pending are ignored.
	 */
	boolean answerChecking = false;
	boolean phoneSending = false;
	boolean codeChecking = false;
	private View phonePanel;
	private View questionPanel;
	private View currentPanel;

	Activity activity;
	View errorLayer, errorExit;
	private TextView errorMessage;
	/**
	 * Time of the latest showError; ErrorHideThread measures the three-second display from this
	 * value.
	 */
	long errorShownTime;
	/**
	 * The running hide thread, or null when there is none; showError starts a thread only when
	 * this is null.
	 */
	ErrorHideThread errorTimer;

	/**
	 * Step identifiers passed to finishStep, which maps them to message codes 100011 and 100012.
	 */
	int phoneStepId = 0;
	int questionStepId = 1;

	CallbackListener callback;

	/**
	 * 支付验证对话框构造方法
	 * 
	 * @param activity
	 *            父Activity
	 * @param theme
	 *            对话框风格
	 * @param callback
	 *            回调
	 * @param userTO
	 *            传入的用户对象，对话框可以识别出用户保密的信息取值方式
	 * @param resultHandler
	 *            接收结果的Handler
	 * @param hasQuestion
	 *            是否设置了密保问题，如为true，首选用户密保方式验证
	 */
	public PaymentCheckDialog(Activity activity, int theme,
			CallbackListener callback, UserTO userTO, Handler resultHandler,
			boolean hasQuestion) {
		super(activity, theme);
		this.activity = activity;
		this.handler = resultHandler;
		request = userTO;
		this.callback = callback;
		inflater = LayoutInflater.from(this.activity);
		rootView = inflater.inflate(R.layout.dcn_set_payment_check_main, null);
		setContentView(rootView);

		backLayout = (LinearLayout) rootView
				.findViewById(R.id.dcn_set_payment_check_back);
		backLayout.setOnClickListener(this);
		getCodeView = (TextView) rootView.findViewById(R.id.dcn_get_code);
		getCodeView.setOnClickListener(this);
		phonePanel = rootView.findViewById(R.id.dcn_payment_check_phone);
		questionPanel = rootView.findViewById(R.id.dcn_payment_check_question);
		phoneNextButton = (Button) rootView
				.findViewById(R.id.dcn_phone_next_step);
		phoneNextButton.setOnClickListener(this);
		questionNextButton = (Button) rootView
				.findViewById(R.id.dcn_question_next_step);
		questionNextButton.setOnClickListener(this);

		// find the most common question shown by dialog to decide initial
		// inputType of answerEdit
		questionText = activity.getString(R.string.dcn_question_1);
		questionEdit = (EditText) rootView.findViewById(R.id.dcn_question);
		// get question first
		questionEdit.setText(request.question);

		answerEdit = (EditText) rootView.findViewById(R.id.dcn_answer);
		SpannableString ss = new SpannableString(
				activity.getString(R.string.dcn_enter_answer));
		// Characters from index 7 to the end of the hint render at 80% size, so the hint string
		// needs at least 7 characters or setSpan throws.
		ss.setSpan(new RelativeSizeSpan(0.8f), 7, ss.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		answerEdit.setHint(ss);
		answerEdit.addTextChangedListener(new ClearButtonWatcher(answerEdit,
				findViewById(R.id.dcn_delete_answer)));

		answerInputWatcher = new CharFilterWatcher(answerEdit,
				activity.getString(R.string.dcn_register_password_digits));
		answerEdit.setOnEditorActionListener(new AnswerEditorListener(this));

		phoneEdit = (EditText) rootView.findViewById(R.id.dcn_phone_number);
		phoneEdit.addTextChangedListener(new ClearButtonWatcher(phoneEdit,
				findViewById(R.id.dcn_delete_phone_number)));

		codeEdit = (EditText) rootView.findViewById(R.id.dcn_code);
		codeEdit.addTextChangedListener(new ClearButtonWatcher(codeEdit,
				findViewById(R.id.dcn_delete_code)));
		codeEdit.setOnEditorActionListener(new CodeEditorListener(this));

		errorLayer = rootView.findViewById(R.id.dcn_error_layer);
		errorMessage = (TextView) rootView.findViewById(R.id.dcn_error_message);
		errorExit = rootView.findViewById(R.id.dcn_error_exit);
		errorExit.setOnClickListener(this);

		// currentPanel must be set before showPanel, which hides it. With hasQuestion false,
		// showPanel(phonePanel) returns at once and the layout's own visibility stays in effect.
		currentPanel = phonePanel;
		if (hasQuestion) {
			showPanel(questionPanel);
			questionEdit.setFocusable(false);
			answerEdit.setFocusable(true);
			updateAnswerInputType();
		} else {
			showPanel(phonePanel);
		}
	}

	/**
	 * 对话框点击事件监听器，包括<br>
	 * 返回按钮点击事件<br>
	 * 获取验证码按钮点击事件<br>
	 * 下一步按钮点击事件<br>
	 * 关闭错误提示点击事件
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.dcn_set_payment_check_back) {
			dismiss();
		} else if (id == R.id.dcn_get_code) {
			sendPhoneCode();
		} else if (id == R.id.dcn_phone_next_step) {
			checkPhoneCode();
		} else if (id == R.id.dcn_question_next_step) {
			checkAnswer();
		} else if (view == errorExit) {
			hideError();
		}
	}

	private void updateAnswerInputType() {
		String curQuestion = questionEdit.getText().toString();
		// The input watcher is detached in both branches before the input type and length limit
		// are changed.
		answerEdit.removeTextChangedListener(answerInputWatcher);
		// When the question equals questionText, the answer takes digits only, capped at 6
		// characters; any other question allows person-name text up to 16 characters.
		if (questionText.equals(curQuestion)) {
			answerEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			answerEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					6) });
		} else {
			answerEdit.removeTextChangedListener(answerInputWatcher);
			answerEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			answerEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					16) });
		}
	}

	void showError(String message) {
		// When Util.showTokenError reports that it handled the message, the overlay and timer are
		// left untouched.
		if (Util.showTokenError(activity, message)) {
			return;
		}
		errorLayer.setVisibility(View.VISIBLE);
		errorMessage.setText(message);
		errorShownTime = System.currentTimeMillis();
		// A running timer is reused; because it rereads errorShownTime, the new message still gets
		// a full three seconds.
		if (errorTimer == null) {
			errorTimer = new ErrorHideThread(this);
			errorTimer.start();
		}
	}

	private void hideError() {
		errorLayer.setVisibility(View.GONE);
		if (errorTimer != null) {
			errorTimer.cancel();
		}
	}

	void finishStep(int stepId) {
		Message msg = null;
		if (phoneStepId == stepId) {
			// The stepId also travels as the message object. An id matching neither step sends
			// nothing, yet the dialog is still dismissed.
			msg = handler.obtainMessage(100011, stepId);
		} else if (questionStepId == stepId) {
			msg = handler.obtainMessage(100012, stepId);
		}
		if (null != msg) {
			msg.sendToTarget();
		}
		dismiss();
	}

	private void showPanel(View panel) {
		// Returns early for the panel already shown, so that panel is not hidden by its own call.
		if (currentPanel == panel) {
			return;
		}
		currentPanel.setVisibility(View.GONE);
		panel.setVisibility(View.VISIBLE);
		currentPanel = panel;
	}

	@SuppressWarnings("unused")
	private void setCurrentPanel(View panel) {
		currentPanel = panel;
	}

	private void showProgress(String message) {
		// One WaitingDialog is created lazily and reused; only its message changes between
		// requests.
		if (progressDialog == null) {
			progressDialog = new WaitingDialog(activity);
		}
		progressDialog.setMessage(message);
		if (progressDialog.isShowing() == false) {
			progressDialog.show();
		}
	}

	/**
	 * 取消进度框
	 */
	public void dismissProgress() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void checkAnswer() {
		if (answerChecking) {
			return;
		}
		String answer = answerEdit.getText().toString();
		if (TextUtils.isEmpty(answer)) {
			showError(activity.getString(R.string.dcn_no_answer_warning));
			return;
		}
		String curQuestion = questionEdit.getText().toString();
		// Length rules apply only to the default question. For it, 6 characters pass, 7 or more
		// show the too-long warning and 1 to 5 show the too-short warning. For any other question,
		// any non-empty answer is sent.
		if (questionText.equals(curQuestion) == false || answer.length() == 6) {
			// no need for validation
		} else if (answer.length() > 6) {
			showError(activity.getString(R.string.dcn_answer_length_exceed));
			return;
		} else {
			showError(activity.getString(R.string.dcn_answer_length_short));
			return;
		}
		// The flag is set before the request, so a second submission returns early until
		// AnswerCheckCallback clears it.
		answerChecking = true;
		showProgress(activity
				.getString(R.string.dcn_checking_answer_progress));
		// The answer check and the code check share this URL builder; here it gets the answer and
		// a null code.
		Uri uri = ConnectUrls.quesFindPswStep2Url(request.mid, answer, null);
		HttpRequest task = new HttpRequest(uri, new AnswerCheckCallback(this));
		task.execute();
	}

	private void sendPhoneCode() {
		if (phoneSending) {
			return;
		}
		String inputNumber = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(inputNumber)) {
			showError(activity.getString(R.string.dcn_no_phone_num_warning));
			return;
		}
		// Util.isPhone decides the format; an empty number is caught first so that a distinct
		// warning is shown.
		if (Util.isPhone(inputNumber) == false) {
			showError(activity.getString(R.string.dcn_wrong_phone_num_warning));
			return;
		}
		phoneSending = true;
		showProgress(activity.getString(R.string.dcn_sending_code_progress));
		Uri uri = ConnectUrls.sendFindPwdSmsUrl(request.mid, inputNumber);
		HttpRequest authTask = new HttpRequest(uri, new SendCodeCallback(this));
		authTask.execute();
	}

	void checkPhoneCode() {
		if (codeChecking) {
			return;
		}
		String phoneCode = codeEdit.getText().toString();
		if (TextUtils.isEmpty(phoneCode)) {
			showError(activity.getString(R.string.dcn_no_code_warning));
			return;
		} else {
			// Any code whose length is not exactly 6 is rejected before a request is made, for
			// example 12345.
			if (phoneCode.length() != 6
					|| TextUtils.isEmpty(phoneCode) == true) {
				showError(activity.getString(R.string.dcn_wrong_code_warning));
				return;
			}
		}
		codeChecking = true;
		showProgress(activity
				.getString(R.string.dcn_checking_answer_progress));
		// Same URL builder as checkAnswer, here with a null answer and the entered code.
		Uri uri = ConnectUrls
				.quesFindPswStep2Url(request.mid, null, phoneCode);
		HttpRequest authTask = new HttpRequest(uri, new CodeCheckCallback(this));
		authTask.execute();
	}
}
