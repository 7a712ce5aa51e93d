/*
 * Walks a user through a password reset in a dialog: account entry, choice of question or phone,
 * verification, a new password, and a completion page, with noVerifyView as a dead-end page in
 * place of the method choice. Each step's check method validates input, sets a per-request flag,
 * shows a loading dialog and submits a UriRequest whose callback, such as CodeVerifyCallback,
 * writes back into this dialog's package-level fields and calls showStep or showError. currentView
 * tracks the visible page, and setCurrentView keeps the five step indicators in line with it.
 * Finishing or cancelling posts accountTO to the caller's resultHandler and dismisses the dialog.
 */
package com.dorrevik.login;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.account.AccountListDialog;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.ClearButtonWatcher;
import com.dorrevik.widget.CharFilterWatcher;
import com.dorrevik.widget.SlipSwitch;
import com.dorrevik.widget.SlipSwitchListener;
import com.dorrevik.widget.footer.BaseDialog;
import com.dorrevik.widget.dialog.WaitingDialog;

public final class RetrievePasswordDialog extends BaseDialog
		implements OnClickListener, SlipSwitchListener {
	private static final String PACKAGE_NAME = "com.dorrevik";
	public CallbackListener listener;
	private Handler resultHandler;
	/**
	 * goBack reads this to decide whether the phone and question pages return to the method choice
	 * or straight to account entry.
	 */
	boolean phoneMode;
	public Activity activity;
	private View contentView;
	private LayoutInflater inflater;
	private View backButton;
	// 当前步骤页面
	private View currentView;
	// 步骤指示器
	private View[] stepViews = new View[5];
	static int checkRetryCount = 0;
	static int maxCheckRetryCount = 3;
	// 错误提示
	View errorLayer;
	private TextView errorMessage;
	private View errorExit;
	/* Account */
	private View accountView;
	public EditText accountInput;
	private View deleteAccount;
	private View nextAccount;
	private View selectName;
	View noVerifyView;
	TextView noVerifyMessage;
	private View backToLogin;
	/* Method */
	View selectMethodView;
	private View byQuestion;
	private View byPhone;
	/* Phone */
	View phoneView;
	private EditText phoneInput;
	private EditText codeInput;
	public TextView getCodeButton;
	private View phoneNext;
	/* Question */
	View questionView;
	TextView questionAsk;
	EditText answerInput;
	private View answerNext;
	/**
	 * Each of these flags is set just before its request is submitted and blocks another submit of
	 * the same check until it is cleared; CodeVerifyCallback clears codeChecking and
	 * disableNextStep clears passwordResetting.
	 */
	boolean accountChecking;
	boolean answerChecking = false;
	boolean phoneSending = false;
	boolean codeChecking = false;
	/**
	 * The default question text; updateAnswerInputType compares the shown question with it to pick
	 * the answer's input type.
	 */
	String questionText;
	/* Password */
	View newPasswordView;
	CharFilterWatcher digitsWatcher;
	private EditText passwordInput;
	private EditText passwordAgainInput;
	private SlipSwitch passwordSwitch;
	private View passwordNext;
	// 重置
	boolean passwordResetting;
	/* Finish */
	public View completeView;
	public TextView completeName;
	public TextView completePassword;
	public TextView completePhone;
	private View finishButton;
	/**
	 * Handed to AccountListDialog so its messages reach ResetMessageHandler, which holds this
	 * dialog.
	 */
	Handler callbackHandler;
	/* Progress */
	private WaitingDialog loadingDialog;
	/**
	 * While true, every request method and showLoading return at once.
	 */
	private boolean busy;
	/* data */
	public UserTO accountTO = new UserTO();

	/**
	 * accountTO.userName is set before initViews because initViews copies it into the account
	 * field, and the content view is set first because initViews finds every view inside it.
	 */
	public RetrievePasswordDialog(Activity activity, int theme,
			CallbackListener listener, Handler resultHandler,
			String accountName) {
		super(activity, theme);
		this.activity = activity;
		this.listener = listener;
		this.resultHandler = resultHandler;
		accountTO.userName = accountName;
		inflater = LayoutInflater.from(this.activity);
		contentView = inflater.inflate(R.layout.dcn_retrieve_password_main,
				null);
		setContentView(contentView);
		initViews();
		initCallbackHandler();
		setKeyInterceptor(new BackStepListener(this));
	}

	private void initCallbackHandler() {
		callbackHandler = new Handler(
				new ResetMessageHandler(RetrievePasswordDialog.this));
	}

	private void initViews() {
		// 返回按钮
		backButton = contentView.findViewById(R.id.dcn_back);
		backButton.setOnClickListener(this);
		// 步骤指示器
		for (int i = 0; i < stepViews.length; i++) {
			// Each indicator is found by its own name, dcn_step_1 to dcn_step_5.
			stepViews[i] = contentView.findViewById(Util.getId(activity, "dcn_step_" + (i + 1)));
		}
		// 错误提示
		errorLayer = contentView.findViewById(R.id.dcn_error_layer);
		errorMessage = (TextView) contentView.findViewById(R.id.dcn_error_message);
		errorExit = contentView.findViewById(R.id.dcn_error_exit);
		errorExit.setOnClickListener(this);
		// 第一步，输入账号
		accountView = contentView.findViewById(R.id.dcn_input_account);
		// The account page starts as current without calling setCurrentView, so the step
		// indicators keep their layout backgrounds until the first step change.
		currentView = accountView;
		accountInput = (EditText) accountView.findViewById(R.id.dcn_name);
		deleteAccount = accountView.findViewById(R.id.dcn_delete);
		deleteAccount.setOnClickListener(this);
		nextAccount = accountView.findViewById(R.id.dcn_next_step);
		nextAccount.setOnClickListener(this);
		selectName = accountView.findViewById(R.id.dcn_select_name);
		selectName.setOnClickListener(this);
		accountInput.addTextChangedListener(new ClearButtonWatcher(accountInput,
				deleteAccount));
		accountInput.setOnEditorActionListener(new ResetEditorActionListener(this));
		accountInput.setText(accountTO.userName);
		// Puts the cursor at the end of the prefilled account name.
		if (accountInput.getText() != null) { // 设置光标
			CharSequence text = accountInput.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
		// 无法重置
		noVerifyView = contentView.findViewById(R.id.dcn_no_verify);
		noVerifyMessage = (TextView) noVerifyView.findViewById(R.id.dcn_message);
		backToLogin = noVerifyView.findViewById(R.id.dcn_back_to_login);
		backToLogin.setOnClickListener(this);
		// 第二步，选择验证方式，问题或者手机
		selectMethodView = contentView.findViewById(R.id.dcn_select_method);
		byQuestion = selectMethodView.findViewById(R.id.dcn_by_question);
		byQuestion.setOnClickListener(this);
		byPhone = selectMethodView.findViewById(R.id.dcn_by_phone);
		byPhone.setOnClickListener(this);
		// 手机验证
		phoneView = contentView.findViewById(R.id.dcn_method_phone);
		phoneInput = (EditText) phoneView.findViewById(R.id.dcn_phone_number);
		phoneInput.addTextChangedListener(new ClearButtonWatcher(phoneInput,
				phoneView.findViewById(R.id.dcn_delete_phone_number)));
		codeInput = (EditText) phoneView.findViewById(R.id.dcn_code);
		codeInput.addTextChangedListener(new ClearButtonWatcher(codeInput,
				phoneView.findViewById(R.id.dcn_delete_code)));
		getCodeButton = (TextView) phoneView.findViewById(R.id.dcn_get_code);
		getCodeButton.setOnClickListener(this);
		phoneNext = phoneView.findViewById(R.id.dcn_next_step);
		phoneNext.setOnClickListener(this);
		codeInput.setOnEditorActionListener(new CodeActionListener(this));
		// 问题
		questionView = contentView.findViewById(R.id.dcn_method_question);
		questionAsk = (TextView) questionView.findViewById(R.id.dcn_ask);
		answerInput = (EditText) questionView.findViewById(R.id.dcn_answer);
		answerInput.addTextChangedListener(new ClearButtonWatcher(answerInput,
				questionView.findViewById(R.id.dcn_delete_answer)));
		answerNext = questionView.findViewById(R.id.dcn_next_step);
		answerNext.setOnClickListener(this);
		answerInput.setOnEditorActionListener(new AnswerActionListener(this));
		// Loaded once here, so updateAnswerInputType compares against this exact string.
		questionText = activity.getString(R.string.dcn_question_1);
		digitsWatcher = new CharFilterWatcher(answerInput,
				activity.getString(R.string.dcn_register_password_digits));
		// 第四步，设置新密码
		newPasswordView = contentView.findViewById(R.id.dcn_new_password);
		passwordSwitch = (SlipSwitch) newPasswordView
				.findViewById(R.id.dcn_password_switch);
		passwordSwitch.setSwitchListener(this);
		passwordInput = (EditText) newPasswordView
				.findViewById(R.id.dcn_password);
		passwordInput.addTextChangedListener(new ClearButtonWatcher(
				passwordInput, newPasswordView.findViewById(R.id.dcn_delete_new_password)));
		// The span starts at character 6, so the first six characters keep full size and the rest
		// of the hint is drawn at 80%; the string must be at least six characters long or setSpan
		// throws.
		Spannable hint = new SpannableString(
				activity.getString(R.string.dcn_enter_new_password));
		RelativeSizeSpan hintStyle = new RelativeSizeSpan(0.8f);
		hint.setSpan(hintStyle, 6, hint.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		passwordInput.setHint(hint);
		passwordAgainInput = (EditText) newPasswordView
				.findViewById(R.id.dcn_password_again);
		passwordAgainInput.addTextChangedListener(new ClearButtonWatcher(
				passwordAgainInput, newPasswordView.findViewById(R.id.dcn_delete_password_again)));
		passwordNext = newPasswordView.findViewById(R.id.dcn_next_step);
		passwordNext.setOnClickListener(this);
		passwordAgainInput.setOnEditorActionListener(new PasswordActionListener(this));
		// 第五步，完成重置
		completeView = contentView.findViewById(R.id.dcn_complete);
		completeName = (TextView) completeView.findViewById(R.id.dcn_name);
		completePassword = (TextView) completeView
				.findViewById(R.id.dcn_password);
		completePhone = (TextView) completeView
				.findViewById(R.id.dcn_phone_number);
		finishButton = completeView.findViewById(R.id.dcn_finish);
		finishButton.setOnClickListener(this);
	}

	/**
	 * Must run after questionAsk holds the current question. setFilters replaces any earlier
	 * filters, so switching questions never stacks length limits; digitsWatcher is removed in both
	 * branches.
	 */
	void updateAnswerInputType() {
		String askMessage = questionAsk.getText().toString();
		answerInput.removeTextChangedListener(digitsWatcher);
		// The default question takes digits only, at most 6; any other question takes person-name
		// text up to 16 characters.
		if (questionText.equals(askMessage)) {
			// 初始问题
			answerInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			InputFilter[] filters = { new InputFilter.LengthFilter(6) };
			answerInput.setFilters(filters);
		} else {
			answerInput.removeTextChangedListener(digitsWatcher);
			answerInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			InputFilter[] filters = { new InputFilter.LengthFilter(16) };
			answerInput.setFilters(filters);
		}
	}

	/**
	 * 切换到指定步骤
	 * 
	 * @param nextView
	 *            目标步骤页面
	 */
	public final void showStep(View nextView) {
		// Calling this for the page already shown does nothing, so no animation replays; otherwise
		// the old page slides out to the left and the new one comes in from the right.
		if (currentView == nextView) { // 已经在这一步
			return;
		}
		currentView.startAnimation(AnimationUtils.loadAnimation(this.activity,
				R.anim.dcn_to_left));
		currentView.setVisibility(View.GONE);
		nextView.startAnimation((AnimationUtils.loadAnimation(this.activity,
				R.anim.dcn_from_right)));
		nextView.setVisibility(View.VISIBLE);
		setCurrentView(nextView);
	}

	/**
	 * 返回上一步
	 */
	final boolean goBack() {
		// The soft keyboard is hidden first so it does not stay over the page being restored.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getWindow().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Back targets: the no-verify and method pages go to account entry, the phone and question
		// pages follow phoneMode, and the completion page dismisses the dialog. The account and
		// new-password pages have no target, so the method returns false.
		View lastView = null;
		if (currentView == noVerifyView) {
			lastView = accountView;
		} else if (currentView == selectMethodView) {
			lastView = accountView;
		} else if (currentView == phoneView || currentView == questionView) {
			if (phoneMode) {
				lastView = selectMethodView;
			} else {
				lastView = accountView;
			}
		} else if (currentView == completeView) {
			dismiss();
		}
		// Also reached after dismiss() on the completion page, so that case returns false too.
		if (lastView == null) { // 无法返回，最高级
			return false;
		}
		// Mirrors showStep's animations in the other direction: out to the right, in from the
		// left.
		currentView.startAnimation(AnimationUtils.loadAnimation(this.activity,
				R.anim.dcn_to_right));
		currentView.setVisibility(View.GONE);
		lastView.startAnimation((AnimationUtils.loadAnimation(this.activity,
				R.anim.dcn_from_left)));
		lastView.setVisibility(View.VISIBLE);
		setCurrentView(lastView);
		return true;
	}

	/**
	 * Maps each page to its indicator step: noVerifyView shares step 2 with the method choice, and
	 * the phone and question pages share step 3. A page outside this list changes currentView but
	 * leaves the indicators as they were.
	 */
	private void setCurrentView(View newView) {
		currentView = newView;
		if (currentView == accountView) {
			updateStepIndicator(1);
		} else if (currentView == selectMethodView || currentView == noVerifyView) {
			updateStepIndicator(2);
		} else if (currentView == phoneView || currentView == questionView) {
			updateStepIndicator(3);
		} else if (currentView == newPasswordView) {
			updateStepIndicator(4);
		} else if (currentView == completeView) {
			updateStepIndicator(5);
		}
	}

	/**
	 * Indexes below focusStep get focus drawables and the rest get background ones; the first and
	 * last indicators use their own end pieces (_1 and _3), the middle ones _2. Example: focusStep
	 * 3 gives focus_1, focus_2, focus_2, bg_2, bg_3.
	 */
	private void updateStepIndicator(int focusStep) {
		if (focusStep > stepViews.length) { // invalid value.
			return;
		}
		for (int i = 0; i < stepViews.length; i++) {
			if (i < focusStep) { // 已选中的
				if (i == 0) { // 第一步
					stepViews[i].setBackgroundResource(R.drawable.dcn_step_focus_1);
				} else if (i == stepViews.length - 1) {
					stepViews[i].setBackgroundResource(R.drawable.dcn_step_focus_3);
				} else {
					stepViews[i].setBackgroundResource(R.drawable.dcn_step_focus_2);
				}
			} else { // 未选中的
				if (i == 0) { // 第一步
					stepViews[i].setBackgroundResource(R.drawable.dcn_step_bg_1);
				} else if (i == stepViews.length - 1) {
					stepViews[i].setBackgroundResource(R.drawable.dcn_step_bg_3);
				} else {
					stepViews[i].setBackgroundResource(R.drawable.dcn_step_bg_2);
				}
			}
		}
	}

	@Override
	public final void onClick(View view) {
		// Taps that Util.isFastDoubleClick flags are dropped before any branch runs.
		if (Util.isFastDoubleClick()) {
			return;
		}
		if (view == backButton) {
			// On the completion page, back counts as a cancel, so the caller gets the cancel
			// message instead of the dialog just closing.
			if (currentView == completeView) {
				// 完成页点返回：通知取消并关闭
				notifyCancelled();
			} else {
				// When goBack finds no earlier page, the tap falls through to the dialog's own
				// back handling.
				if (goBack()) {
					// 返回上步
				} else {
					// 最高级
					onBackPressed();
				}
			}
		} else if (view == deleteAccount) {
			// 删除账号
			accountInput.setText("");
		} else if (view == selectName) {
			// 选择账号
			AccountListDialog dialog = new AccountListDialog(activity, R.style.dcn_dialog_login,
					callbackHandler);
			dialog.show();
			// The window size is applied after show(), through the shown dialog's window
			// attributes.
			WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
			attributes.width = Util.getInt(activity, 460);
			attributes.height = Util.getInt(activity, 480);
			dialog.getWindow().setAttributes(attributes);
		} else if (view == nextAccount) {
			checkAccount();
		} else if (view == byQuestion) {
			showStep(questionView);
		} else if (view == byPhone) {
			showStep(phoneView);
		} else if (view == answerNext) {
			checkAnswer();
		} else if (view == getCodeButton) {
			// Same checks as sendPhoneCode: the number must be non-empty and pass Util.isPhone,
			// and phoneSending blocks a second send until it is cleared.
			if (busy || phoneSending) {
				return;
			}
			String phone = phoneInput.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				showError(activity.getString(R.string.dcn_no_phone_num_warning));
				return;
			}
			if (!Util.isPhone(phone)) {
				showError(activity.getString(R.string.dcn_wrong_phone_num_warning));
				return;
			}
			phoneSending = true;
			showLoading(activity.getString(R.string.dcn_sending_code_progress));
			Uri uri = ConnectUrls.sendFindPwdSmsUrl(accountTO.mid, phone);
			new UriRequest(uri, new PhoneCodeCallback(this)).submit();
		} else if (view == phoneNext) {
			checkCode();
		} else if (view == passwordNext) {
			resetPassword();
		} else if (view == finishButton) {
			notifyFinished();
		} else if (view == backToLogin) {
			dismiss();
		} else if (view == errorExit) {
			errorLayer.setVisibility(View.GONE);
			// The timer is created by showError, which is what makes this layer visible.
			errorTimer.cancel();
		}
	}

	// 显示加载进度对话框
	private void showLoading(String message) {
		// One WaitingDialog is created lazily and reused; if it is already showing, only its
		// message is replaced.
		if (busy) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new WaitingDialog(activity);
		}
		loadingDialog.setMessage(message);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	// 关闭加载进度对话框
	public final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/* 校验输入的账号的有效性 */
	public final void checkAccount() {
		// Returns without a request when Util.checkNet is false or the name is empty.
		// accountChecking stops a second request for the same account check.
		if (busy) {
			return;
		}
		if (!Util.checkNet(activity)) {
			return;
		}
		final String accountText = accountInput.getText().toString();
		if (TextUtils.isEmpty(accountText)) {
			showError(activity.getString(R.string.dcn_no_name_warning));
			return;
		}
		if (busy) {
			return;
		}
		if (accountChecking) {
			return;
		}
		accountChecking = true;
		Uri uri = ConnectUrls.quesFindPswStep1Url(accountText);
		showLoading(activity.getString(R.string.dcn_check_account_progress));
		// The typed name goes to AccountCheckCallback together with the request.
		new UriRequest(uri, new AccountCheckCallback(this, accountText)).submit();
	}

	final void checkAnswer() {
		if (busy) {
			return;
		}
		if (answerChecking) {
			return;
		}
		// 检测答案
		final String answer = answerInput.getText().toString();
		if (TextUtils.isEmpty(answer)) {
			showError(activity.getString(R.string.dcn_no_answer_warning));
			return;
		}
		answerChecking = true;
		showLoading(activity.getString(R.string.dcn_checking_answer_progress));
		// 发送请求
		Uri uri = ConnectUrls.quesFindPswStep2Url(accountTO.mid, answer, null);
		new UriRequest(uri, new AnswerCheckCallback(this)).submit();
	}

	/**
	 * 向注册的手机号发送验证码
	 */
	private void sendPhoneCode() {
		if (busy) {
			return;
		}
		if (phoneSending) {
			return;
		}
		String phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showError(activity.getString(R.string.dcn_no_phone_num_warning));
			return;
		}
		if (!Util.isPhone(phone)) {
			showError(activity.getString(R.string.dcn_wrong_phone_num_warning));
			return;
		}
		phoneSending = true;
		showLoading(activity.getString(R.string.dcn_sending_code_progress));
		Uri uri = ConnectUrls.sendFindPwdSmsUrl(accountTO.mid, phone);
		new UriRequest(uri, new PhoneCodeCallback(this)).submit();
	}

	/**
	 * 检查验证码是否正确
	 */
	final void checkCode() {
		if (busy) {
			return;
		}
		if (codeChecking) {
			return;
		}
		String code = codeInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			showError(activity.getString(R.string.dcn_no_code_warning));
			return;
		}
		// The code must be exactly six characters: "12345" shows the wrong-code warning and no
		// request is sent.
		if (code.length() != 6) {
			showError(activity.getString(R.string.dcn_wrong_code_warning));
			return;
		}
		codeChecking = true;
		// Reuses the answer-check progress text.
		showLoading(activity.getString(R.string.dcn_checking_answer_progress));
		Uri uri = ConnectUrls.quesFindPswStep2Url(accountTO.mid, null, code);
		new UriRequest(uri, new CodeVerifyCallback(this)).submit();
	}

	/**
	 * 重置密码
	 */
	final void resetPassword() {
		if (busy) {
			return;
		}
		if (passwordResetting) {
			return;
		}
		String password = passwordInput.getText().toString();
		String passwordAgain = passwordAgainInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showError(activity.getString(R.string.dcn_no_password_warning));
			return;
		}
		// Length 6 to 16 inclusive: a 5- or 17-character password shows the length warning.
		if (password.length() < 6 || password.length() > 16) { // 检查长度
			showError(activity.getString(R.string.dcn_password_length_warning));
			return;
		}
		// The second field must be non-empty and equal to the first.
		if (TextUtils.isEmpty(passwordAgain)
				|| !passwordAgain.equals(password)) { // 密码是否相同
			showError(activity.getString(R.string.dcn_two_password_not_same_warning));
			return;
		}
		passwordResetting = true;
		showLoading(activity.getString(R.string.dcn_resetting_progress));
		Uri uri = ConnectUrls.quesFindPswStep3Url(accountTO.mid, password);
		// The new password is passed to ResetResultCallback with the request.
		new UriRequest(uri, new ResetResultCallback(this, password)).submit();
	}

	/**
	 * The reset request has ended: Next may send again.
	 */
	public final void disableNextStep() {
		// Clears the only flag resetPassword checks apart from busy, so the next tap sends a new
		// request.
		passwordResetting = false;
	}

	// 完成
	private void notifyFinished() {
		// The caller tells finish from cancel by the what code: 100013 here, 100014 in
		// notifyCancelled. resultHandler must not be null; the dialog closes after the message is
		// queued.
		resultHandler.obtainMessage(100013, accountTO).sendToTarget();
		dismiss();
	}

	// 取消退出
	private void notifyCancelled() {
		resultHandler.obtainMessage(100014, accountTO).sendToTarget();
		dismiss();
	}

	/**************************************************************************************************************/
	/* 以下是有关错误提示的处理 */
	private static final long AUTO_HIDE_DELAY = 3000;
	/**
	 * Refreshed on every showError, so each new error records its own time.
	 */
	public long errorShownTime;
	public ErrorHideTimer errorTimer;

	/**
	 * 显示错误提示
	 * 
	 * @param errorShow
	 *            错误信息
	 */
	public void showError(final String errorShow) {
		// When Util.showTokenError handles the message, the error layer is left untouched.
		if (Util.showTokenError(activity, errorShow)) {
			return;
		}
		errorLayer.setVisibility(View.VISIBLE); // 显示提示框
		errorMessage.setText(errorShow); // 显示错误信息
		errorShownTime = System.currentTimeMillis();
		// The timer is created and started only once; later errors reuse it and only update
		// errorShownTime.
		if (errorTimer == null) {
			errorTimer = new ErrorHideTimer(this);
			errorTimer.start();
		}
	}

	/**
	 * 隐藏错误提示
	 */
	private void hideError() {
		errorLayer.setVisibility(View.GONE);
		errorTimer.cancel();
	}

	/**************************************************************************************************************/

	/**
	 * 开关控制隐藏和显示密码
	 */
	@Override
	public final void onSwitchChanged(SlipSwitch slipSwitch, boolean isOn) {
		// The switch sets the transformation on both password fields so they always match, with ON
		// showing plain text.
		if (slipSwitch == passwordSwitch) { // 新密码
			if (isOn) { // 明文
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				passwordAgainInput
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else { // 暗文
				passwordInput.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				passwordAgainInput
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			// After the switch, a focused field's cursor is moved to the end of its text.
			if (passwordInput.isFocused() && passwordInput.getText() != null) { // 设置光标
				CharSequence text = passwordInput.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
			if (passwordAgainInput.isFocused()
					&& passwordAgainInput.getText() != null) { // 设置光标
				CharSequence text = passwordAgainInput.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
		}

	}

}
