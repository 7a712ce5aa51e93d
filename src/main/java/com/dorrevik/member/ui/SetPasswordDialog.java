/*
 * Lets a user set, change or remove a payment password. If the user already has one, a condition
 * view first asks for phone or security-question verification through a PaymentCheckDialog, whose
 * reply reaches messageHandler and switches to the password view; otherwise the password view
 * opens directly. submitPassword validates the two fields and sends one request, and
 * SetPasswordCallback later reads and resets the shared cancelPassword and submitting flags,
 * updates userInfo and dismisses the dialog.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrevik.CallbackListener;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.paymentcheck.PaymentCheckDialog;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.ClearButtonWatcher;
import com.dorrevik.widget.SlipSwitch;
import com.dorrevik.widget.SlipSwitchListener;
import com.dorrevik.widget.dialog.WaitingDialog;

public final class SetPasswordDialog extends Dialog implements View.OnClickListener, SlipSwitchListener {

	/**用户信息*/
	UserTO userInfo;

	/**主页面*/
	private View rootView;

	// 密码设置
	private Button okButton;
	private LinearLayout backLayout;
	private EditText passwordEdit;
	private EditText repeatPasswordEdit;
    private SlipSwitch passwordSwitch;

	/**界面管理*/
	private View currentView;
	private LayoutInflater inflater;
	// 支付密码界面
	View passwordView;
	// 设置支付密码前提条件界面
	private View conditionView;
	/**
	 * Verification rows in the condition view; refreshLayout hides the one the user cannot use.
	 */
	private RelativeLayout phoneCheckLayout;
	private RelativeLayout questionCheckLayout;

	/**handler*/
	private Handler messageHandler;
	/**
	 * May be null; after a successful save SetPasswordCallback posts message 100003 carrying
	 * userInfo to it.
	 */
	Handler resultHandler;

	/**父界面*/
	Activity activity;

	/**是否取消支付密码*/
	boolean cancelPassword = false;

	/**是否正在提交*/
	boolean submitting = false;

	/**sdk回调*/
	CallbackListener listener;

	/**进度*/
	public static boolean progressDisabled = false;
	private WaitingDialog progressDialog;

	/**
	 * Builds the whole UI from one layout; userInfo must be non-null because refreshLayout reads
	 * it here.
	 */
	public SetPasswordDialog(Activity activity, int theme, CallbackListener listener,
			UserTO userInfo, Handler resultHandler) {
		super(activity, theme);
		this.activity = activity;
		this.resultHandler = resultHandler;
		this.userInfo = userInfo;
		this.listener = listener;
		inflater = LayoutInflater.from(this.activity);

		rootView = inflater.inflate(R.layout.dcn_set_payment_ps_main, null);
		setContentView(rootView);

		// 返回
		backLayout = (LinearLayout) rootView
				.findViewById(R.id.dcn_set_payment_ps_back);
		backLayout.setOnClickListener(this);

		// 密码
		passwordEdit = (EditText) rootView.findViewById(R.id.dcn_enter_password_et);
		SpannableString ss = new SpannableString(
				activity.getString(R.string.dcn_enter_payment));
		// Shrinks the hint text from character 6 to its end to 80% size; the string must have at
		// least 6 characters or setSpan throws.
		ss.setSpan(new RelativeSizeSpan(0.8f), 6, ss.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		passwordEdit.setHint(ss);
		passwordEdit.addTextChangedListener(new ClearButtonWatcher(
				passwordEdit, findViewById(R.id.dcn_delete_password)));
		// 重复密码
		repeatPasswordEdit = (EditText) rootView.findViewById(R.id.dcn_enter_repeat_password_et);
		SpannableString ss1 = new SpannableString(
				activity.getString(R.string.dcn_enter_payment_again));
		// Same shrinking from character 8, so this hint needs at least 8 characters.
		ss1.setSpan(new RelativeSizeSpan(0.8f), 8, ss1.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		repeatPasswordEdit.setHint(ss1);
		repeatPasswordEdit.addTextChangedListener(new ClearButtonWatcher(
				repeatPasswordEdit, findViewById(R.id.dcn_delete_repeat_password)));
		// Pressing Done on the repeat field submits just like the OK button.
		repeatPasswordEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));
        // 设置支付密码界面前提条件selector
        conditionView = rootView.findViewById(R.id.dcn_payment_condition);
        // 支付密码输入界面
        passwordView = rootView.findViewById(R.id.dcn_payment_password);
		phoneCheckLayout = (RelativeLayout) rootView.findViewById(R.id.dcn_use_phone_check);
		phoneCheckLayout.setOnClickListener(this);
		questionCheckLayout = (RelativeLayout) rootView.findViewById(R.id.dcn_use_question_check);
		questionCheckLayout.setOnClickListener(this);
		okButton = (Button) rootView.findViewById(R.id.dcn_set_payment_ok);
		okButton.setOnClickListener(this);

		// 显示明文开关
		passwordSwitch = (SlipSwitch) rootView.findViewById(R.id.dcn_password_switch);
		passwordSwitch.setSwitchListener(this);

		// showView hides currentView before switching, so it must point at a view before
		// refreshLayout runs.
		currentView = conditionView;
		refreshLayout();

		// Created after the initial layout; it is handed to each PaymentCheckDialog, whose
		// messages PasswordMessageCallback turns into a switch to passwordView.
		messageHandler = new Handler(new PasswordMessageCallback(this));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.dcn_set_payment_ps_back) {
			dismiss();
		} else if (id == R.id.dcn_use_phone_check) {
            // The final argument false picks phone verification; the question row below passes
            // true.
            PaymentCheckDialog dialog = new PaymentCheckDialog(
                    activity,
                    R.style.dcn_full_screen_dialog,
                    listener, userInfo,
                    messageHandler, false);
            dialog.show();
		} else if (id == R.id.dcn_use_question_check) {
            PaymentCheckDialog dialog = new PaymentCheckDialog(
                    activity,
                    R.style.dcn_full_screen_dialog,
                    listener, userInfo,
                    messageHandler, true);
            dialog.show();
		} else if (id == R.id.dcn_set_payment_ok) {
			submitPassword();
		}
	}

	/**
	 * 刷新布局
	 *
	 */ 
	private void refreshLayout() {
		// A user who already has a pay password must verify first; a user without one goes
		// straight to the password view.
		if (userInfo.payPassword) {
			showView(conditionView);
			// 两种验证方式均可用
			if (!TextUtils.isEmpty(userInfo.question) && userInfo.bindMobile) {
				return;
			}
            // 只显示已具备的验证方式，都没有时提示
            if (userInfo.bindMobile) {
                // Only the phone row remains when just a bound mobile exists; the next branch
                // keeps only the question row.
                questionCheckLayout.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(userInfo.question)) {
                phoneCheckLayout.setVisibility(View.GONE);
            } else {
                // With neither method available both rows stay visible and only a toast explains
                // the gap.
                Util.showToast(activity, activity
                        .getString(R.string.dcn_need_set_question_or_bind_pnone));
            }
		} else {
			showView(passwordView);
		}
	}

	/**
	 * 生成事件处理Handler
	 *
	 */ 
	private void createMessageHandler() {
		messageHandler = new Handler(new PasswordMessageCallback(this));
	}

	/**
	 * 显示对应的视图
	 *
	 */ 
	public void showView(View v) {
		// Only one of the two views is visible at a time; showing the current view again does
		// nothing.
		if (currentView == v) {
			return;
		}
		currentView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
		currentView = v;
	}

	/**
	 * 设置当前视图
	 *
	 */ 
	private void setCurrentView(View v) {
		this.currentView = v;
	}

	/**
	 * 关闭对话框
	 *
	 */ 
	private void closeDialog() {
		dismiss();
	}

	/**
	 * 显示进度条
	 *
	 */
	private void showProgress(String text) {
		if (progressDisabled) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new WaitingDialog(activity);
		}
		progressDialog.setMessage(text);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	/**
	 * 隐藏进度条
	 *
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 提交密码 */
	void submitPassword() {
		// 提交时不接受事件
		if (submitting) {
			return;
		}

		// No request is made without a network connection as reported by Util.checkNet.
		if (!Util.checkNet(activity)) {
			return;
		}

		String password = passwordEdit.getText().toString();
		String repeat = repeatPasswordEdit.getText().toString();
		// 如果两个密码均为空则为取消支付密码
		if (TextUtils.isEmpty(password) && TextUtils.isEmpty(repeat)) {
			// Removal sends an empty password; the flag stays true until SetPasswordCallback
			// clears it.
			cancelPassword = true;
		} else {
			// Each field must hold 6 to 16 characters inclusive: a 5-character entry is rejected,
			// a 16-character one passes. One filled and one empty field also fails here, since the
			// empty one has length 0.
			if (password.length() < 6
					|| password.length() > 16) {
				Util.showToast(activity,
						activity.getString(R.string.dcn_password_length_warning));
				return;
			}
			if (repeat.length() < 6
					|| repeat.length() > 16) {
				Util.showToast(activity,
						activity.getString(R.string.dcn_password_length_warning));
				return;
			}
			// Valid lengths are not enough; the two entries must match exactly.
			if (!password.equals(repeat)) {
				Util.showToast(activity,
						activity.getString(R.string.dcn_wrong_repeat_pay_password));
				return;
			}
		}

		// 记录提交
		submitting = true;

		if (cancelPassword) {
			Util.showToast(activity, activity.getString(R.string.dcn_cancel_pay_password_progress));
		} else {
			Util.showToast(activity, activity.getString(R.string.dcn_set_pay_password_progress));
		}

		// 联网设置支付密码
		Uri uri = ConnectUrls.setPayPasswordUrl(userInfo.mid, userInfo.token, password);
		// submitting stays true until SetPasswordCallback handles the reply, so repeat taps are
		// ignored meanwhile.
		new UriRequest(uri, new SetPasswordCallback(this, password)).submit();
	}

	@Override
	public void onSwitchChanged(SlipSwitch switchView, boolean isChecked) {
		// Checked shows both fields in plain text; unchecked masks them again.
		if (switchView == passwordSwitch) {
			if (isChecked) {
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				repeatPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				repeatPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// 切换后将光标移到末尾
			if (passwordEdit.isFocused()) {
				// Changing the transformation method can move the caret, so the focused field's
				// caret is put back after its last character; the instanceof check guards the
				// cast.
				Editable etext = passwordEdit.getText();
				if (etext instanceof Spannable) {
					Selection.setSelection((Spannable) etext, etext.length());
				}
			}
			if (repeatPasswordEdit.isFocused()) {
				Editable etext = repeatPasswordEdit.getText();
				if (etext instanceof Spannable) {
					Selection.setSelection((Spannable) etext, etext.length());
				}
			}
		}
	}

}
