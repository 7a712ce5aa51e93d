/*
 * Builds the recharge amount view from dcn_recharge_user_enter and reads the preset money, product
 * name, ext info and order number from the Bundle. The Done key and the confirm button both lead
 * to submitAmount, which validates the typed amount and, when valid, starts SdkActivity with those
 * values in an Intent and dismisses the hosting dialog. Invalid input goes to showError, which
 * shows the error layer and starts at most one ErrorHideTimer; errorShownAt and hideTimer are the
 * state shared with that thread, and hideError cancels it.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.footer.BaseDialog;

/**
 * 用户输入充值金额类
 */
public final class RechargeEntryView implements OnClickListener {

	Activity activity;
	private BaseDialog dialog;

	private CallbackListener callback;
	private LayoutInflater inflater;
	/**
	 * 充值金额
	 */
	private float money;
	private String productName;
	private String extInfo;
	/**
	 * 订单号
	 */
	private String orderNo;
	private EditText amountInput;
	private Button cancelButton;
	private Button confirmButton;
	
	private RelativeLayout root;

	View errorLayer;
	private TextView errorMessage;
	private View errorExit;

	public RechargeEntryView(Activity activity, BaseDialog dialog, CallbackListener callback,
			Bundle bundle) {
		this.activity = activity;
		this.dialog = dialog;
		this.callback = callback;

		// These Bundle keys, spelled as they stand, are the same ones submitAmount writes into the
		// Intent.
		this.money = bundle.getFloat("KEY_MONEY");
		this.productName = bundle.getString("KEY_PRDUCTNAME");
		this.extInfo = bundle.getString("KEY_EXTINFO");
		this.orderNo = bundle.getString("KEY_OEDER_NO");
		
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		this.inflater = LayoutInflater.from(this.activity);
		// Inflated without a parent; getRootView hands the layout to the caller to attach.
		this.root = (RelativeLayout) inflater.inflate(
				R.layout.dcn_recharge_user_enter, null);
		this.amountInput = (EditText) root
				.findViewById(R.id.dcn_user_enter_value);
		this.amountInput.setOnEditorActionListener(new RechargeEditorActionListener(this));
		View userEnterExitBtn = root.findViewById(R.id.dcn_recharge_user_enger_exit);
		userEnterExitBtn.setOnClickListener(this);
		this.cancelButton = (Button) root.findViewById(R.id.dcn_cancel_button);
		this.cancelButton.setOnClickListener(this);
		this.confirmButton = (Button) root
				.findViewById(R.id.dcn_confirm_button);
		this.confirmButton.setOnClickListener(this);

		this.errorLayer = root.findViewById(R.id.dcn_error_layer);
		this.errorMessage = (TextView) root.findViewById(R.id.dcn_error_message);
		this.errorExit = root.findViewById(R.id.dcn_error_exit);
		this.errorExit.setOnClickListener(this);
	}
	public final RelativeLayout getRootView(){
		return root;
	}
	

	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.dcn_recharge_user_enger_exit) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} else if (id == R.id.dcn_cancel_button) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} else if (id == R.id.dcn_confirm_button) {
			submitAmount();
		} else if (view == errorExit) {
			hideError();
		}
	}

	/**
	 * 输入充值的金额后，点击确定进入支付界面
	 */
	final void submitAmount() {
		// The callback goes into the static SdkActivity.callbackListener before validation, so it
		// is set even when the input is rejected.
		SdkActivity.callbackListener = callback;
		String value = this.amountInput.getText().toString();
		String money = value;
		// An empty field or a lone "." has no amount to parse, so it is rejected before
		// Float.valueOf.
		if (money == null || money.length() == 0 || ".".equals(money)) {
			showError(this.activity.getString(R.string.dcn_recharge_user_enter_error_value));
			return;
		}
		// 处理小数点后超过两位的字符截取
		if (money.indexOf(".") != -1) {
			// Keeps at most two digits after the point: "12.345" has length 6 and the point at 2,
			// 6 - 2 = 4 > 2, so it becomes "12.34"; "12.3" gives 4 - 2 = 2 and stays as typed.
			if (money.length() - money.indexOf(".") > 2) {
				money = money.substring(0, money.indexOf(".") + 3);
			}
		}
		this.money = Float.valueOf(money);
		// Accepted amounts are above 0 and below 100000; "0.00" or "100000" shows the error
		// instead.
		if (this.money <= 0 || this.money >= 100000.0f) {
			showError(this.activity.getString(R.string.dcn_recharge_user_enter_error_value));
			return;
		} else {
			Intent intent = new Intent();
			intent.putExtra("KEY_POSITION", 2);
			intent.putExtra("KEY_MONEY", this.money);
			intent.putExtra("KEY_PRDUCTNAME", this.productName);
			intent.putExtra("KEY_EXTINFO", this.extInfo);
			intent.putExtra("KEY_OEDER_NO", orderNo);
			// The quick-pay flag is added only while RechargeView.accountExists is set, userBalance is
			// below the amount in hundredths (5.00 gives 500), and the amount is at least 0.01.
			if (RechargeView.accountExists
					&& RechargeView.userBalance < this.money * 100
					&& this.money >= 0.01f) {
				intent.putExtra("KEY_ALI_QUCIK_PAY", true);
			}
			intent.setClass(this.activity, SdkActivity.class);
			activity.startActivity(intent);
			// The dialog is dismissed only after the payment activity has been started.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	long errorShownAt;
	ErrorHideTimer hideTimer;
	static final long ERROR_DISPLAY_MS = 3000;

	private void showError(String message) {
		if (Util.showTokenError(activity, message)) {
			return;
		}
		errorLayer.setVisibility(View.VISIBLE);
		errorMessage.setText(message);
		errorShownAt = System.currentTimeMillis();
		// A repeated error only refreshes errorShownAt, which the running timer rereads, so one
		// timer serves every error until it ends.
		if (hideTimer == null) {
			hideTimer = new ErrorHideTimer(this);
			hideTimer.start();
		}
	}

	private void hideError() {
		errorLayer.setVisibility(View.GONE);
		// cancel also nulls hideTimer, so the next showError starts a new timer.
		if (hideTimer != null) {
			hideTimer.cancel();
		}
		
	}
}
