/*
 * Offers one-tap payment through the channel used last. It parses the channel list JSON from the
 * arguments, copies the subject and price into the PayTo, and looks for the channel whose id
 * matches the stored preference. With no match, it sends the same arguments to PaySdkActivity's
 * channel list and ends. With a match, it builds a PayManager, shows the order and runs a
 * ten-second countdown that pays through that channel when it runs out. Paying, switching channel
 * or opening the exit dialog cancels the timer. Choosing to continue in the dialog restarts it.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.ConstantsListener;
import com.dorrevik.activity.PaySdkActivity;
import com.dorrevik.data.to.PayChannelResultTo;
import com.dorrevik.data.to.PayChannelTo;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.dialog.AlipayDaikouDialog;
import com.dorrevik.dialog.PaymentExitDialog;
import com.dorrevik.util.PackageUtils;
import com.dorrevik.util.PreferenceHelper;
import com.dorrevik.util.R;
import com.dorrevik.util.ScreenUtils;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class QuickPayFragment extends BasePayFragment {

	/**
	 * Preference key for the last channel's id, compared as an int with each channel's parsed id.
	 */
	public static final String PRE_PAY_CHANNEL_KEY = "pre_pay_channel";
	private View rootView;
	PayTo payTo;
	/**
	 * Stays null when no channel matches; bindViews and payByChannel read it without a check.
	 */
	PayChannelTo selectedChannel = null;
	PayManager channelHandler;
	TextView countdownView;
	PaymentExitDialog exitDialog;
	Timer countdownTimer;
	/**
	 * Not reset when the countdown restarts after the exit dialog, so it continues from the
	 * seconds left.
	 */
	private int countdownSeconds = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.dcn_payment_quick_main, null);
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			// PAY_TO and PAY_CHANNEL must both be present, because the parsed results are used
			// below without null checks.
			payTo = (PayTo) bundle.getSerializable("PAY_TO");
			// 获取商品名和商品金额
			Gson gson = new Gson();
			PayChannelResultTo payChannelRes = gson.fromJson(bundle.getString("PAY_CHANNEL"),
					PayChannelResultTo.class);
			payTo.setProductName(payChannelRes.getSubject());
			payTo.setProductMoney(payChannelRes.getPrice());
			// 获取上次支付渠道并显示
			int prePayChannel = PreferenceHelper.getInt(context, PRE_PAY_CHANNEL_KEY);
			for (PayChannelTo payChannel : payChannelRes.getPaychannels()) {
				// Each channel id must be numeric or parseInt throws NumberFormatException; the
				// first match wins.
				if (prePayChannel == Integer.parseInt(payChannel.getId())) {
					selectedChannel = payChannel;
					break;
				}
			}
			// 无上次支付渠道 直接跳转支付渠道选择
			if (selectedChannel == null) {
				if(countdownTimer!=null){					
					countdownTimer.cancel();
				}
				// openSdkActivity ends this payment, so the view is left unbound below.
				openSdkActivity();
			} else {
				channelHandler = new PayManager(this, payTo);
			}
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Binding needs selectedChannel, whose name fills the channel label.
		if (selectedChannel != null) {
			bindViews();
		}
		return rootView;
	}

	private void bindViews() {
		Button btnExit = (Button) rootView.findViewById(R.id.dcn_btnExit);
		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});

		TextView tvOrderMoney = (TextView) rootView.findViewById(R.id.dcn_tvOrderMoney);
		TextView tvProductName = (TextView) rootView.findViewById(R.id.dcn_tvProductName);
		countdownView = (TextView) rootView.findViewById(R.id.dcn_tvCountdownBack);
		
		TextView tvPayChannel = (TextView) rootView.findViewById(R.id.dcn_tvPayChannel);
		// setFlags replaces every paint flag, which also clears anti-aliasing, so the next line
		// turns it back on.
		tvPayChannel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvPayChannel.getPaint().setAntiAlias(true);// 抗锯齿
		tvPayChannel.setText(selectedChannel.getName());
		tvPayChannel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openSdkActivity();
			}
		});
		if (payTo != null) {
			tvOrderMoney.setText("\uFFE5" + payTo.getProductMoney());
			String appName = PreferenceHelper.getString(context, "KEY_PAY_APP_NAME");
			tvProductName.setText("购买" + payTo.getProductName() + "-" + appName);
		}
		// Shows the full ten seconds before the first tick arrives.
		String formatText = getString(R.string.dcn_pay_countdown_back_channel).replace("@1", countdownSeconds+"");
		countdownView.setText(formatText);
		startCountdown();
		Button btnPay = (Button) rootView.findViewById(R.id.dcn_btnPay);
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payByChannel();
			}
		});
	}
	
	private void payByChannel(){
		// Without this cancel, a later tick could reach zero and call payByChannel a second time.
		if(countdownTimer!=null){
			countdownTimer.cancel();
		}
		countdownView.setText("");
		// Ids 5 and 8 share one handler. Id 6 goes through the Alipay decision in payWithChannel.
		// Any other id only shows a toast and pays nothing.
		switch (Integer.parseInt(selectedChannel.getId())) {
		case 5:
		case 8:
			channelHandler.payUnionPay(selectedChannel);
			break;
		case 10:
			channelHandler.payNfc(selectedChannel);
			break;
		case 12:
			channelHandler.payWxQt(selectedChannel);
			break;
		case 13:
			channelHandler.paySms(selectedChannel);
			break;
		case 6:
			payWithChannel(selectedChannel);
			break;
		default:
			Toast.makeText(getActivity(), getString(R.string.dcn_pay_channel_nonsupport), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	void openSdkActivity() {
		// The countdown stops, so no tick pays behind the channel list.
		if(countdownTimer!=null){
			countdownTimer.cancel();
		}
		Intent i = new Intent();
		Bundle bundle = getArguments();
		// Adds the keys to the fragment's own argument bundle before copying it, so PaySdkActivity
		// also receives PAY_TO and PAY_CHANNEL.
		bundle.putInt("KEY_POSITION", PaySdkActivity.POSITION_CHANNEL);
		bundle.putBoolean("KEY_CANCELABLE", true);
		i.putExtras(bundle);
		i.setClass(getActivity(), PaySdkActivity.class);
		startActivity(i);
		finishPayment();
	}

	@Override
	public boolean onBackPressed() {
		// Back always stays in this fragment: it closes an open exit dialog, or else opens one.
		if(exitDialog!=null&&exitDialog.isShowing()){
			exitDialog.dismiss();
		}else{			
			showExitDialog();
		}
		return true;
	}

	void showExitDialog() {
		// The countdown pauses while the dialog is up, so it cannot pay behind it.
		if(countdownTimer!=null){
			countdownTimer.cancel();
		}
		exitDialog = new PaymentExitDialog(getActivity(), R.style.dcn_dialog_activity);
		exitDialog.setClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Choice 1 reports failure to the shared listener if one is set and ends. Choice 2
				// resumes the countdown. Any other value only dismisses.
				if (which == 1) { // 放弃支付
					if (ConstantsListener.resultListener != null) {
						ConstantsListener.resultListener.payFailed(payTo, null);
					}
					finishPayment();
				} else if (which == 2) { // 继续支付
					startCountdown();
				}
			}
		});
		WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
		ScreenUtils.initMetrics(context);
		// The width comes from a dimension resource and is applied to the window before the dialog
		// is shown.
		params.width = (int) getResources().getDimension(R.dimen.dcn_sdk_width_little);
		exitDialog.getWindow().setAttributes(params);

		showDialogFragment(exitDialog, PaymentExitDialog.class.getName());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the request code and returned intent to PayManager, which owns the channel calls.
		channelHandler.onPayResult(requestCode, data);
	}

	private void payWithChannel(final PayChannelTo payChannel) {
		// Checks in order: quick pay off or client missing, then amount over 100, then signed,
		// then hint off; each leads straight to a payment. Example: price "50", quick on, client
		// installed, not signed, hint on, so the dialog appears.
		boolean supportAlipayQuick = PreferenceHelper.getBoolean(context, "KEY_PAY_SUPPORT_ALIPAY_QUICK");
		boolean isAlipaySign = PreferenceHelper.getBoolean(context, "KEY_PAY_IS_ALIPAY_SIGN");
		if (!supportAlipayQuick
				|| !PackageUtils.isPackageInstalled(context, "com.eg.android.AlipayGphone")) {// 是否有option开关	是否安装客户端
			channelHandler.payAlipay(payChannel);
			return;
		}
		// The price string must parse as a double.
		double moneyPrice = Double.parseDouble(payTo.getProductMoney());
		if (moneyPrice > 100) { // 订单金额大于100
			channelHandler.payAlipay(payChannel);
			return;
		}

		// Past the check above, the amount is already at most 100.
		if (isAlipaySign && moneyPrice <= 100) { // 已签约 && 金额小于等于100
			channelHandler.payAlipayAgreement(payChannel);
			return;
		}

		boolean showPayHint = PreferenceHelper
				.getBooleanWithDefault(getActivity(), "pre_pay_alipaydaikou_hint", true);
		if (!showPayHint) {
			channelHandler.payAlipay(payChannel);
			return;
		}
		AlipayDaikouDialog dialog = new AlipayDaikouDialog(getActivity(), R.style.dcn_dialog_activity);
		dialog.setClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Choice 1 pays normally and choice 2 pays with signing; other values only
				// dismiss.
				switch (which) {
				case 1:
					channelHandler.payAlipay(payChannel);
					break;
				case 2:
					channelHandler.payAlipaySign(payChannel);
					break;
				}
			}
		});
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		ScreenUtils.initMetrics(context);
		params.width = (int) getResources().getDimension(R.dimen.dcn_sdk_width_little);
		dialog.getWindow().setAttributes(params);

		showDialogFragment(dialog, AlipayDaikouDialog.class.getName());
	}

	public void startCountdown(){
		// A cancelled java.util.Timer cannot be scheduled again, so each start creates a new one.
		countdownTimer = new Timer();
		TimerTask countdownTask = new TimerTask() {
			@Override
			public void run() {
				// Ten one-second ticks take the count from 10 to 0, about ten seconds after the
				// start.
				countdownSeconds--;
				Activity activity = getActivity();
				if (activity!=null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(getActivity()==null){
								return;
							}
							String formatText = getString(R.string.dcn_pay_countdown_back_channel).replace("@1",
									countdownSeconds + "");
							countdownView.setText(formatText);
							// payByChannel cancels the timer as well, then pays through the
							// selected channel.
							if(countdownSeconds==0){
								countdownTimer.cancel();
								payByChannel();
							}
						}
					});
				}
			}
		};
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}
}
