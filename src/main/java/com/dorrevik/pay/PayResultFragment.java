/*
 * Shows the outcome of a payment. The argument bundle supplies a serialized PayTo and an int flag;
 * the view shows the amount and product text, and the flag picks the icon, text and colour. For
 * success and failure, a Timer counts down once a second on its own thread and posts each update
 * to the UI thread, calling finishPayment when it reaches zero. The handling state shows a remark
 * and no countdown. Both buttons end the payment at once.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.PreferenceHelper;
import com.dorrevik.util.R;

import java.util.Timer;
import java.util.TimerTask;

public class PayResultFragment extends BasePayFragment {

	/**
	 * Argument key for the result flag, which takes one of the three values below.
	 */
	public static final String PAY_RESULT_FLAG_KEY = "PAY_RESULT_FLAG";
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILED = 1;
	public static final int RESULT_HANDLING = 2;
	private View rootView;
	private PayTo payTo;
	/**
	 * Bundle.getInt returns 0 for an absent key, so a missing flag shows the success screen, as it
	 * does when there are no arguments at all.
	 */
	private int resultFlag = 0;
	private TextView countdownView;
	private Timer countdownTimer;
	/**
	 * Written by the timer thread and read on the UI thread. Starting at 3, ticks at 1 s, 2 s and
	 * 3 s take it to 2, 1 and 0, so the screen closes after about three seconds.
	 */
	private int countdownSeconds = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated view is kept across onCreateView calls and inflated only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.dcn_payment_result_main, null);
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			payTo = (PayTo) bundle.getSerializable("PAY_TO");
			resultFlag = bundle.getInt(PAY_RESULT_FLAG_KEY);
		}
		// A reused view can still be attached to its old container, and adding a view that already
		// has a parent throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs on every call, so a recreated view starts a new countdown from whatever
		// countdownSeconds has reached, since the field is not reset.
		bindViews();
		return rootView;
	}

	private void bindViews() {
		Button btnExit = (Button) rootView.findViewById(R.id.dcn_btnExit);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishPayment();
			}
		});

		TextView tvOrderMoney = (TextView) rootView
				.findViewById(R.id.dcn_tvOrderMoney);
		TextView tvProductName = (TextView) rootView
				.findViewById(R.id.dcn_tvProductName);
		if (payTo != null) {
			tvOrderMoney.setText("\uFFE5" + payTo.getProductMoney());
			String appName = PreferenceHelper.getString(context,
					"KEY_PAY_APP_NAME");
			tvProductName
					.setText("购买" + payTo.getProductName() + "-" + appName);
		}

		Button btnPay = (Button) rootView.findViewById(R.id.dcn_btnPay);
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishPayment();
			}
		});

		ImageView ivResult = (ImageView) rootView.findViewById(R.id.dcn_ivResult);
		TextView tvResult = (TextView) rootView.findViewById(R.id.dcn_tvResult);
		countdownView = (TextView) rootView.findViewById(R.id.dcn_tvRemark);
		// Flags other than the three constants leave the layout's default texts and start no
		// countdown.
		switch (resultFlag) {
		case RESULT_SUCCESS:
			ivResult.setImageResource(R.drawable.dcn_right);
			tvResult.setText(getString(R.string.dcn_pay_success));
			// The "@1" placeholder in the resource text is replaced by the seconds left, here the
			// starting 3.
			String formatText = getString(R.string.dcn_pay_countdown_back_game)
					.replace("@1", countdownSeconds+"");
			countdownView.setText(formatText);
			startCountdown();
			break;
		case RESULT_FAILED:
			ivResult.setImageResource(R.drawable.dcn_ucenter_payment_alert);
			tvResult.setText(getString(R.string.dcn_pay_fail));
			tvResult.setTextColor(Color.parseColor("#E60416"));
			String formatText2 = getString(R.string.dcn_pay_countdown_back_game)
					.replace("@1", countdownSeconds+"");
			countdownView.setText(formatText2);
			startCountdown();
			break;
		case RESULT_HANDLING:
			ivResult.setVisibility(View.GONE);
			tvResult.setText(getString(R.string.dcn_pay_order_handling));
			tvResult.setTextColor(Color.parseColor("#00A2FF"));
			countdownView.setText(getString(R.string.dcn_pay_order_handling_remark));
			break;
		}
	}

	private void startCountdown(){
		countdownTimer = new Timer();
		TimerTask countdownTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread, so UI work is posted below.
				countdownSeconds--;
				Activity activity = getActivity();
				if (activity!=null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The fragment can detach between posting and running, and getString
							// needs an attached fragment.
							if(getActivity()==null){
								return;
							}
							String formatText = getString(R.string.dcn_pay_countdown_back_game).replace("@1",
									countdownSeconds + "");
							countdownView.setText(formatText);
							// Two ticks may pass before one runnable runs, so the check is for zero or less.
							if(countdownSeconds<=0){
								countdownTimer.cancel();
								finishPayment();
							}
						}
					});
				}
			}
		};
		// The first tick comes one second after scheduling, then one each second.
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}

	/** The countdown ends with its view: on exit, and before a recreated view starts its own. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
}
