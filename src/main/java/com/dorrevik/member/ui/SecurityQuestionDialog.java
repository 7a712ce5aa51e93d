/*
 * Dialog that, depending on the UserTO passed in, asks for the account password, checks the stored
 * security answer, or sets a new question and answer, and is also used when binding a phone. The
 * constructor picks the mode, and the confirm button and the Done keys route to checkPassword,
 * verifyAnswer or bindAnswer. Each of these validates the input, shows a WaitingDialog and sends a
 * UriRequest whose callback later dismisses the loading window and calls back into this dialog.
 * Errors go through showError, which shares errorShownAt and hideTimer with
 * QuestionLockCountdownThread.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.UserTO;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.CharFilterWatcher;
import com.dorrevik.widget.ClearButtonWatcher;
import com.dorrevik.widget.SlipSwitch;
import com.dorrevik.widget.SlipSwitchListener;
import com.dorrevik.widget.dialog.WaitingDialog;

import java.util.List;

/**
 * <p>身份信息获取和检验</p>
 * 用于设置或验证密保问题，以及绑定密保手机时
 *
 */
public final class SecurityQuestionDialog extends Dialog implements OnClickListener,
SlipSwitchListener {

	/**
	 * 是否正在绑定密保问题以及答案，在请求服务器接口期间不重复提交。
	 */
	boolean bindInProgress;
	/**
	 * 是否正在核实密保问题以及答案，在请求服务器接口期间不重复提交。
	 */
	boolean verifyInProgress;

	/**
	 * 是否使用密保答案验证
	 */
	boolean verifyByAnswer;

	/**
	 * 是否绑定手机
	 */
	boolean bindingPhone;
	/**
	 * 是否使用密码检查模式
	 */
	private boolean passwordCheckMode;

	Activity activity;
	/**
	 * Built by initHandler with QuestionRestoreCallback and handed to SelectQuestionDialog, so a
	 * picked question is written back into questionInput.
	 */
	private Handler handler;
	private LayoutInflater inflater;
	private View contentView;
	// 返回按钮
	private LinearLayout backLayout;
	// 选择密保问题组件容器
	private LinearLayout questionSelector;
	// 删除密保答案内容按钮
	private View deleteAnswerButton;
	// 密保问题选项卡
	private LinearLayout checkQuestionGroup;
	// 输入密码选项卡
	private LinearLayout passwordGroup;
	// 密码中明文与密文转换开关
	private SlipSwitch passwordSwitch;
	// 输入密码删除按钮
	private View deletePasswordButton;
	// 请输入密保问题文本框
	EditText questionInput;
	// 请输入密保问题答案文本框
	EditText answerInput;
	// 限制密保答案输入框可输入的字符
	private CharFilterWatcher digitsFilter;
	// 界面最下方的确认按钮
	private Button okButton;
	// 界面错误信息提示视图
	View errorLayer;
	private TextView errorMessage;
	private View errorExit;
	// 密保问题界面标题文本
	private TextView titleText;
	// 选择问题的标题文本
	private TextView questionLabel;
	// 选择答案的标题文本
	private TextView answerLabel;
	// 密保答案提示信息文本
	private TextView noticeText;
	// 默认密保问题
	private String defaultQuestion;
	// 密保问题标题名称
	private String questionTitle;
	private String questionHint;
	private String answerTitle;
	private String answerHint;
	// 密码输入框
	private EditText passwordInput;
	// 当前登陆用户信息
	UserTO userInfo;
	private List<UserTO> userInfoList;

	CallbackListener callback;

	/**
	 * 外部传入的消息处理类。
	 */
	Handler resultHandler;

	/**
	 * 密保界面弹出框构造函数
	 * 
	 * @param activity 界面Activity
	 * @param themeResId 主题资源Id
	 * @param callbackListener 回调监听
	 * @param userTO 当前用户信息
	 * @param handler 消息处理类
	 * @param byPhone 是否为绑定手机
	 */
	public SecurityQuestionDialog(Activity activity, int themeResId,
			CallbackListener callbackListener, UserTO userTO, Handler handler,
			boolean byPhone) {
		super(activity, themeResId);
		this.activity = activity;
		this.resultHandler = handler;
		callback = callbackListener;
		this.userInfo = userTO;
		this.bindingPhone = byPhone;

		inflater = LayoutInflater.from(this.activity);
		contentView = inflater.inflate(R.layout.dcn_set_security_question,
				null);
		setContentView(contentView);
		initViews();
		// A user who cannot set a question and has none stored has no answer to check, so the
		// password is asked for instead.
		if (!userInfo.canSetQuestion && TextUtils.isEmpty(userInfo.question)) {
			// 输入密码验证
			checkQuestionGroup.setVisibility(View.GONE);
			passwordGroup.setVisibility(View.VISIBLE);
			noticeText.setVisibility(View.GONE);
			okButton.setText(this.activity
					.getString(R.string.dcn_check_password));
			passwordCheckMode = true;
		} else {
			// Because && binds tighter than ||, this is (not settable and a question stored) or
			// bindingPhone; phone binding reaches here only when the password branch above was not
			// taken.
			if (!userInfo.canSetQuestion && !TextUtils.isEmpty(userInfo.question)
					|| bindingPhone) {
				verifyByAnswer = true;
				// 输入密保答案验证
				updateQuestionMode(verifyByAnswer);
				updateAnswerInputType();
			} else {
				// 设置密保问题
				showQuestionMode();
			}
			if (bindingPhone) {
				// Phone binding changes only the title and notice texts; the answer-verification
				// setup above stays.
				updateBindingTexts();
			}
		}
		answerInput
				.setOnEditorActionListener(new AnswerEditorActionListener(this));
		passwordInput
				.setOnEditorActionListener(new QuestionPasswordEditorActionListener(this));
		// The handler is created last; it is only read when the question selector is clicked.
		initHandler();
	}

	/**
	 * 密保问题页面初始化
	 */
	private void initViews() {
		backLayout = (LinearLayout) contentView
				.findViewById(R.id.dcn_set_question_back);
		backLayout.setOnClickListener(this);
		questionSelector = (LinearLayout) contentView
				.findViewById(R.id.select_question);
		questionSelector.setOnClickListener(this);
		deleteAnswerButton = findViewById(R.id.dcn_delete_answer);
		checkQuestionGroup = (LinearLayout) contentView
				.findViewById(R.id.dcn_check_question_grop);
		passwordGroup = (LinearLayout) contentView
				.findViewById(R.id.dcn_password_grop);
		passwordSwitch = (SlipSwitch) contentView
				.findViewById(R.id.dcn_password_switch);
		passwordSwitch.setSwitchListener(this);
		deletePasswordButton = findViewById(R.id.dcn_delete_password);
		questionInput = (EditText) contentView
				.findViewById(R.id.dcn_question_edittext);
		answerInput = (EditText) contentView.findViewById(R.id.dcn_answer);
		answerInput
				.addTextChangedListener(new ClearButtonWatcher(
						answerInput, deleteAnswerButton));
		digitsFilter = new CharFilterWatcher(answerInput, activity.getString(R.string.dcn_register_password_digits));
		defaultQuestion = this.activity
				.getString(R.string.dcn_question_1);
		okButton = (Button) contentView.findViewById(R.id.dcn_set_ok);
		okButton.setOnClickListener(this);
		titleText = (TextView) contentView
				.findViewById(R.id.dcn_check_question_title);
		questionLabel = (TextView) contentView
				.findViewById(R.id.dcn_question_label);
		answerLabel = (TextView) contentView.findViewById(R.id.dcn_answer_label);
		noticeText = (TextView) contentView
				.findViewById(R.id.dcn_security_notice_text);
		// 密码输入框
		passwordInput = (EditText) contentView.findViewById(R.id.dcn_password_et);
		passwordInput.addTextChangedListener(new ClearButtonWatcher(passwordInput, deletePasswordButton));
		errorLayer = contentView.findViewById(R.id.dcn_error_layer);
		errorMessage = (TextView) contentView.findViewById(R.id.dcn_error_message);
		errorExit = contentView.findViewById(R.id.dcn_error_exit);
		this.errorExit.setOnClickListener(this);
		
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.dcn_set_question_back) {
			dismiss();

		} else if (id == R.id.select_question) {
			// 弹出密保问题选择框
			SelectQuestionDialog selectDialog = new SelectQuestionDialog(
					activity, R.style.dcn_dialog_login, handler);
			selectDialog.show();
			WindowManager.LayoutParams layoutParams = selectDialog.getWindow().getAttributes();
			layoutParams.width = Util.getInt(activity, 460);
			layoutParams.height = Util.getInt(activity, 480);
			selectDialog.getWindow().setAttributes(layoutParams);

		} else if (id == R.id.dcn_set_ok) {
			// Password mode wins; otherwise verifyByAnswer chooses between checking the stored
			// answer and binding a new one.
			if (passwordCheckMode) {
				checkPassword();
			} else {
				if (verifyByAnswer) {
					verifyAnswer();
				} else {
					bindAnswer();
				}
			}
		}else if(view==this.errorExit){
			hideError();
		}
	}

	/**
	 * 验证输入密码是否正确
	 */
	final void checkPassword() {
		String password = passwordInput.getText().toString();
		// The typed password is passed as both old and new password to modifyPasswordUrl;
		// ChangePasswordCallback switches to question mode when the reply carries the
		// dcn_check_oldpass_newpass message.
		String newPassword = password;
		if (!Util.checkNet(activity)) {
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showError(this.activity
					.getString(R.string.dcn_no_password_warning));
		} else {
			// The password must be 6 to 16 ASCII letters or digits: "abc12" fails the length
			// check, "abc-123" fails the character check.
			if (password.length() < 6 || password.length() > 16) {
				showError(this.activity
						.getString(R.string.dcn_password_length_warning));
				return;
			}
			if (!password.matches("[A-Za-z0-9]+")) {
				showError(this.activity
						.getString(R.string.dcn_password_wrong_char_warning));
				return;
			} else {
				showLoading(this.activity
						.getString(R.string.dcn_check_oldpass_newpass_progress));

				Uri uri = ConnectUrls.modifyPasswordUrl(userInfo.mid,
						userInfo.token, password, newPassword);
				new UriRequest(uri, new ChangePasswordCallback(this)).submit();
			}
		}
	}

	void updateQuestionMode(boolean verifyByAnswer) {
		// In verify mode the picker is hidden and the stored question is shown read-only; in set
		// mode the picker is shown and the field is reset to defaultQuestion.
		if (verifyByAnswer) {
			questionSelector.setVisibility(View.GONE);
			questionInput.setText(userInfo.question);
			questionInput.setFocusable(false);
			answerInput.setFocusable(true);
		} else {
			questionSelector.setVisibility(View.VISIBLE);
			questionInput.setText(defaultQuestion);
			answerInput.setFocusable(true);
		}
	}

	private void updateAnswerHint(boolean sixDigitCode) {
		if (sixDigitCode) {
			answerInput.setHint(activity
					.getString(R.string.dcn_enter_answer_six_length));
		} else {
			SpannableString string = new SpannableString(activity.getString(
					R.string.dcn_enter_answer));
			// The first 7 characters of the hint keep full size and the rest is drawn at 80%; this
			// relies on the resource string being at least 7 characters long.
			string.setSpan(new RelativeSizeSpan(0.8f), 7, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			answerInput.setHint(string);
		}
	}

	/**
	 * The default question takes a numeric answer limited to 6 characters; any other question
	 * takes text up to 16 characters. setFilters replaces the earlier filters, so switching
	 * questions swaps the limit.
	 */
	final void updateAnswerInputType() {
		String question = questionInput.getText().toString();
		answerInput.removeTextChangedListener(digitsFilter);
		if (defaultQuestion.equals(question)) {
			updateAnswerHint(true);
			answerInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			answerInput
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		} else {
			updateAnswerHint(false);
			answerInput.removeTextChangedListener(digitsFilter);
			answerInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			answerInput.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(16)});
		}
	}

	private void initHandler() {
		handler = new Handler(new QuestionRestoreCallback(this));
	}

	private void updateBindingTexts() {
		titleText.setText(activity
				.getString(R.string.dcn_binding_phone_num));
		noticeText.setText(activity
				.getString(R.string.dcn_check_security_notice_label));
	}

	/**
	 * 设置密保问题输入模式
	 */
	final void showQuestionMode() {
		// Called from the constructor and by ChangePasswordCallback after the password check; it
		// clears the answer and shows the question-setting texts.
		checkQuestionGroup.setVisibility(View.VISIBLE);
		passwordGroup.setVisibility(View.GONE);
		questionTitle = this.activity
				.getString(R.string.dcn_set_security_question_title);
		questionHint = this.activity
				.getString(R.string.dcn_select_security_question);
		answerTitle = this.activity
				.getString(R.string.dcn_enter_question_answer);
		answerHint = this.activity.getString(R.string.dcn_enter_answer);
		titleText.setText(questionTitle);
		questionLabel.setText(questionHint);
		answerLabel.setText(answerTitle);
		okButton.setText(questionTitle);
		answerInput.setText("");
		answerInput.setHint(answerHint);
		noticeText.setVisibility(View.GONE);
		// updateAnswerInputType then replaces the hint set above with the one that fits the
		// current question.
		updateAnswerInputType();
		// Clearing this sends the confirm button to bindAnswer, since verifyByAnswer is still
		// false after password mode.
		passwordCheckMode = false;
	}

	private void dismissDialog() {
		dismiss();
	}

	void showError(String message) {
		// When Util.showTokenError returns true the error layer is left untouched.
		if (Util.showTokenError(activity, message)) {
			return;
		}
		errorLayer.setVisibility(View.VISIBLE);
		errorMessage.setText(message);
		errorShownAt = System.currentTimeMillis();
		// Only one countdown thread is started; a repeated error just refreshes errorShownAt.
		if (hideTimer == null) {
			hideTimer = new QuestionLockCountdownThread(this);
			hideTimer.start();
		}
	}

	private void hideError() {
		errorLayer.setVisibility(View.GONE);
		if (hideTimer != null) {
			hideTimer.cancel();
		}
	}

	/** The hide timer has ended; the next showError starts a new one. */
	void clearErrorCounter() {
		hideTimer = null;
	}

	/** A verified answer clears the error shown before. */
	void resetCheckErrors() {
		hideError();
	}

	long errorShownAt;
	QuestionLockCountdownThread hideTimer;
	private static final long ERROR_DISPLAY_MS = 3000;

	/**
	 * 等待窗口。
	 */
	private WaitingDialog loadingDialog;

	/**
	 * The WaitingDialog is created on first use and reused; later calls only change its message
	 * and show it if hidden.
	 */
	private void showLoading(final String msg) {
		if (loadingDialog == null) {
			loadingDialog = new WaitingDialog(activity);
		}
		loadingDialog.setMessage(msg);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Does nothing when no loading window exists or it is already hidden, so both callback paths
	 * can call it.
	 */
	public final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 验证用户输入的密保答案
	 */
	final void verifyAnswer() {
		// verifyInProgress stays true from submit until clearCurrentRequestInfo runs, so repeated
		// taps or Done presses send no second request.
		if (!verifyInProgress) {
			String answer = "";
			answer = answerInput.getText().toString();
			if (TextUtils.isEmpty(answer)) {
				showError(this.activity.getString(R.string.dcn_no_answer_warning));
			} else {
				String question = questionInput.getText().toString();
				// With the default question the answer must be exactly 6 characters: 7 or more
				// gives the exceed message, 1 to 5 the short one; other questions skip this check.
				if (defaultQuestion.equals(question) && answer.length() != 6) {
					if (answer.length() > 6) {
						showError(this.activity.getString(R.string.dcn_answer_length_exceed));
					} else {
						showError(this.activity.getString(R.string.dcn_answer_length_short));
					}
				} else {
					showLoading(this.activity.getString(R.string.dcn_check_answer_progress));
					verifyInProgress = true;
					// Only mid and the answer go into this request; the question text is not sent.
					Uri uri = ConnectUrls.verifyAccountProtectUrl(userInfo.mid, answer, null);
					new UriRequest(uri, new CheckAnswerCallback(this)).submit();
				}
			}
		}
	}

	/** The verify request has ended. */
	void clearCurrentRequestInfo() {
		verifyInProgress = false;
	}

	/** The bind request has ended. */
	void clearSetAnswerRequestInfo() {
		bindInProgress = false;
	}

	/**
	 * After a verified answer the stored question is replaced: the picker is shown with the default
	 * question, and the confirm button binds the new question and answer.
	 */
	void requestQuestion(boolean verified) {
		if (verified) {
			verifyByAnswer = false;
			updateQuestionMode(verifyByAnswer);
			updateAnswerInputType();
		}
	}

	final void bindAnswer() {
		// Checks run in order: in-flight guard, network, non-empty question, non-empty answer,
		// length 2 to 16, then exactly 6 for the default question. A 1-character answer therefore
		// gets the general length warning even under the default question, while a 5-character one
		// gets the short warning.
		if (!bindInProgress) {
			if (!Util.checkNet(activity)) {
				return;
			}
			String question = questionInput.getText().toString();// 密保问题内容
			String answer = answerInput.getText().toString();
			if (TextUtils.isEmpty(question)) {
				showError(this.activity.getString(R.string.dcn_no_question_warning));
			} else if (TextUtils.isEmpty(answer)) {
				showError(this.activity.getString(R.string.dcn_no_answer_warning));
			} else {
				if (answer.length() < 2 || answer.length() > 16) {
					showError(this.activity.getString(R.string.dcn_wrong_answer_length_warning));
				} else {
					String question2 = questionInput.getText().toString();
					if (defaultQuestion.equals(question2) && answer.length() != 6) {
						if (answer.length() > 6) {
							showError(this.activity.getString(R.string.dcn_answer_length_exceed));
						} else {
							showError(this.activity.getString(R.string.dcn_answer_length_short));
						}
					} else {
						// bindInProgress stays true until clearSetAnswerRequestInfo runs;
						// SetAnswerCallback also receives the question text.
						bindInProgress = true;
						showLoading(this.activity.getString(R.string.dcn_binding_answer_progress));
						Uri uri = ConnectUrls.changePwdProtectUrl(userInfo.mid, userInfo.token,
								question, answer);
						new UriRequest(uri, new SetAnswerCallback(this, question)).submit();
					}
				}
			}
		}
	}

	@Override
	public final void onSwitchChanged(SlipSwitch slipSwitch, boolean isOn) {
		// On shows the password as plain text, off masks it.
		if (isOn) {
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			passwordInput.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		// After the transformation changes, the cursor is put at the end of the text, but only
		// while the field has focus.
		if (passwordInput.isFocused()) {
			CharSequence charSequence = passwordInput.getText();
			if (charSequence instanceof Spannable) {
				Selection.setSelection((Spannable) charSequence, charSequence
						.length());
			}
		}

	}

}
