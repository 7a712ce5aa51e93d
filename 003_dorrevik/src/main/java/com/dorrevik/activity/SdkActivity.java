package com.dorrevik.activity;

import android.app.Activity;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.account.AccountLoginView;
import com.dorrevik.paymentcheck.LoginView;
import com.dorrevik.paymentcheck.MemberCenterView;
import com.dorrevik.paymentcheck.PayCancelHelper;
import com.dorrevik.paymentcheck.RechargeView;
import com.dorrevik.paymentcheck.SimpleDialog;
import com.dorrevik.receiver.RestartBroadcastReceiver;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.footer.BaseDialog;
import com.dorrevik.widget.footer.FullScreenDialog;

public class SdkActivity extends Activity {

	public static final String POSITION_KEY = "KEY_POSITION";
	public static final String MONEY_KEY = "KEY_MONEY";
	public static final String PRODUCT_NAME_KEY = "KEY_PRDUCTNAME";
	public static final String EXT_INFO_KEY = "KEY_EXTINFO";
	public static final String ORDER_NO_KEY = "KEY_OEDER_NO";
	public static final String CAN_CANCEL_KEY = "KEY_CAN_CANCEL";
	public static final String LINK_KEY = "KEY_LINK";
	public static final String IS_FORUM_KEY = "IS_FORUM";
	public static final String GO_TO_MSG_LIST_KEY = "KEY_IS_GO_TO_MSG_LIST";
	public static final String IS_GUEST_LOGINED_KEY = "KEY_IS_GUEST_LOGINED";
	public static final String GUEST_MID_KEY = "KEY_GUEST_MID";
	public static final String GUEST_USERNAME_KEY = "KEY_GUEST_USERNAME";

	public static final int POSITION_LOGIN = 0;
	public static final int POSITION_MEMBER_CENTER = 1;
	public static final int POSITION_PAYMENT = 2;
	public static final int POSITION_RECHARGE = 3;
	public static final int POSITION_FORUM = 4;
	public static final int POSITION_RESERVED_5 = 5;
	public static final int POSITION_RESERVED_6 = 6;
	public static final int POSITION_RESERVED_7 = 7;
	public static final int POSITION_NOTICE = 8;
	private int position;

	private AccountLoginView loginView;
	private MemberCenterView memberCenterView;
	PayCancelHelper payCancelHelper;
	public RechargeView rechargeView;
	private BaseDialog dialog;
	public static boolean enabled = true;
	private boolean resumed = false;

	private static boolean receiverRegistered = false;

	private RestartBroadcastReceiver restartReceiver;
	private IntentFilter restartFilter = new IntentFilter(RestartBroadcastReceiver.ACTION);

	public static CallbackListener callbackListener = null;
	private UserTO userTO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get position
		Bundle bundle = getIntent().getExtras();
		position = bundle.getInt(POSITION_KEY);
		OnDismissListener dismissListener;
		SimpleDialog simDialog;
		boolean canCancel;
		switch (position) {
		case POSITION_LOGIN:
			// show login page
			Intent intent = getIntent();
			canCancel = intent.getExtras().getBoolean(
					CAN_CANCEL_KEY, true);
			dialog = new BaseDialog(this, R.style.dcn_dialog_login);
			this.loginView = new AccountLoginView(this, dialog, callbackListener);
			dialog.setContentView(this.loginView.getView());
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(canCancel);
			dialog.show();
			boolean isRestart = Util.getFromSharedPreferences(
					this, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", false);
			if (isRestart) {
				Util.sharedPreferencesSave(this, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", false);
			} else {
				this.loginView.autoLogin();
			}
			LayoutParams params = dialog.getWindow().getAttributes();
			params.width = Util.getInt(this, 460);
			dialog.getWindow().setAttributes(params);
			dismissListener = new LoginDismissListener(this);
			dialog.setOnDismissListener(dismissListener);
			setFullscreen();
			break;
		case POSITION_MEMBER_CENTER:
			showMemberCenter(0);
			break;
		case POSITION_PAYMENT:
			showPayment(bundle);
			break;
		case POSITION_RECHARGE:
			if(userTO == null){
				this.userTO = Util.getUserTO(this);
			}
			canCancel = getIntent().getExtras().getBoolean(CAN_CANCEL_KEY, true);
			dialog = new FullScreenDialog(this);
			rechargeView = new RechargeView(this, dialog,
					SdkActivity.callbackListener, userTO, null, "", "", "", 0.0f, "");
			dialog.setContentView(rechargeView.getView());
			dialog.show();
			dialog.setKeyInterceptor(new RechargeActionListener(this));
			dismissListener = new RechargeDismissListener(this);
			dialog.setOnDismissListener(dismissListener);
			break;
		case POSITION_FORUM:
			boolean isForumLink = getIntent().getExtras().getBoolean(IS_FORUM_KEY);
			if(this.userTO == null){
				this.userTO = Util.getUserTO(this);
			}
			if(isForumLink){
				showMemberCenter(1);
			}else{
				showMemberCenter(2);
			}
			break;
		case POSITION_RESERVED_5:
			break;
		case POSITION_RESERVED_6:
			break;
		case POSITION_RESERVED_7:
			break;
		case POSITION_NOTICE:
			simDialog = new SimpleDialog(this, R.style.dcn_full_screen_dialog, null);
			dismissListener = new NoticeDismissListener(this);
			simDialog.setOnDismissListener(dismissListener);
			simDialog.show();
			break;
		}
		
		IntentFilter intentFilter = new IntentFilter("com.dorrevik.recharge.finished");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Dorrevik.isPaused = false;
	}

	private void showNoticeDialog() {
		SimpleDialog simDialog = new SimpleDialog(this, R.style.dcn_full_screen_dialog, null);
		OnDismissListener dismissListener = new NoticeDismissListener(this);
		simDialog.setOnDismissListener(dismissListener);
		simDialog.show();
	}
	
	private void showRechargeDialog(){
		if(userTO == null){
			this.userTO = Util.getUserTO(this);
		}
		boolean canCancel = getIntent().getExtras().getBoolean(CAN_CANCEL_KEY, true);
		dialog = new FullScreenDialog(this);
		rechargeView = new RechargeView(this, dialog,
				SdkActivity.callbackListener, userTO, null, "", "", "", 0.0f, "");
		dialog.setContentView(rechargeView.getView());
		dialog.show();
		dialog.setKeyInterceptor(new RechargeActionListener(this));
		OnDismissListener dismissListener = new RechargeDismissListener(this);
		dialog.setOnDismissListener(dismissListener);
	}

	private void showLoginDialog() {
		Intent intent = getIntent();
		boolean canCancel = intent.getExtras().getBoolean(
				CAN_CANCEL_KEY, true);
		dialog = new BaseDialog(this, R.style.dcn_dialog_login);
		this.loginView = new AccountLoginView(this, dialog, callbackListener);
		dialog.setContentView(this.loginView.getView());
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(canCancel);
		dialog.show();
		boolean isRestart = Util.getFromSharedPreferences(
				this, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", false);
		
		if (isRestart) {
			Util.sharedPreferencesSave(this, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", false);
		} else {
			this.loginView.autoLogin();
		}
		LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Util.getInt(this, 460);
		dialog.getWindow().setAttributes(params);
		OnDismissListener dismissListener = new LoginDismissListener(this);
		dialog.setOnDismissListener(dismissListener);
		setFullscreen();
	}

	private void setFullscreen() {
		LayoutParams params = getWindow().getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private void openForumOrLink() {
		boolean isForumLink = getIntent().getExtras().getBoolean(IS_FORUM_KEY);
		if(this.userTO == null){
			this.userTO = Util.getUserTO(this);
		}
		
		if(isForumLink){
			showMemberCenter(1);
		}else{
			showMemberCenter(2);
		}
	}
	
	private void showMemberCenter(int type){
		Intent intent = getIntent();
		boolean canCancel = intent.getExtras().getBoolean(
				CAN_CANCEL_KEY, true);
		dialog = new BaseDialog(this, R.style.dcn_full_screen_dialog);
		memberCenterView = new MemberCenterView(this, dialog, callbackListener, type);
		dialog.setContentView(memberCenterView.getView());
		dialog.setCancelable(canCancel);
		dialog.show();
		
		OnDismissListener dismissListener = new MemberCenterDismissListener(this);
		dialog.setOnDismissListener(dismissListener);
	}
	
	
	private void showPayment(Bundle bundle) {
		float money = bundle.getFloat(MONEY_KEY);
		String productName = bundle.getString(PRODUCT_NAME_KEY);
		String extInfo = bundle.getString(EXT_INFO_KEY);
		String orderNo = bundle.getString(ORDER_NO_KEY);
		boolean canCancel = getIntent().getExtras().getBoolean(
				CAN_CANCEL_KEY, true);
		if (money <= 0) {
			dialog = new BaseDialog(this, R.style.dcn_dialog_login);
			LoginView loginView = new LoginView(this, 
					dialog, callbackListener, bundle);
			LayoutParams dm = dialog.getWindow().getAttributes();
			dialog.setContentView(loginView.getView());
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(canCancel);
			dialog.show();
			dm.width = Util.getInt(this, 460);
			dialog.getWindow().setAttributes(dm);
			
			
		} else {
			dialog = new BaseDialog(this, R.style.dcn_full_screen_dialog);
			payCancelHelper = new PayCancelHelper(this, 
					dialog, callbackListener,
					money, productName, extInfo, orderNo);
			dialog.setContentView(payCancelHelper.getView());
			dialog.setCancelable(canCancel);
			dialog.show();
			new Thread(new DelayedShowRunnable(this)).start();
		}
		OnDismissListener dismissListener = new PaymentDismissListener(this);
		dialog.setOnDismissListener(dismissListener);
		setFullscreen();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(position == POSITION_MEMBER_CENTER){
			memberCenterView.onConfigurationChanged(newConfig);
		}else if(position == POSITION_PAYMENT){
			if (payCancelHelper != null){
				FullScreenDialog bd = payCancelHelper.getDialog();
				RechargeView rv = payCancelHelper.getRechargeView();
				if(bd instanceof FullScreenDialog){
					((FullScreenDialog)bd).resize();
				}
				if (rv != null) {
					rv.onConfigurationChanged(newConfig);
				}
			}
		}else if(position == POSITION_LOGIN){
		}else if(position == POSITION_RECHARGE){
			if(dialog instanceof FullScreenDialog){
				((FullScreenDialog)dialog).resize();
			}
			rechargeView.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Dorrevik.isPaused = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		if(!SdkActivity.receiverRegistered && restartReceiver == null){
			restartReceiver = new RestartBroadcastReceiver();
			registerReceiver(restartReceiver, restartFilter);
			SdkActivity.receiverRegistered = true;
		}

		// 首次resume不处理，之后回到此Activity时重新显示Dialog
		if(!resumed){
			resumed = true;
			return;
		}
		if(dialog != null){
			dialog.show();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Dorrevik.isPaused = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if(SdkActivity.receiverRegistered && restartReceiver != null){
			unregisterReceiver(restartReceiver);
			restartReceiver = null;
			SdkActivity.receiverRegistered = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(this.position == POSITION_MEMBER_CENTER && callbackListener != null){
			callbackListener.onMemberCenterBack();
		}
		
		if (this.loginView != null) {
			this.loginView.release();
		}
		
		if (this.dialog != null) {
			if (this.dialog.isShowing()){
				dialog.setOnDismissListener(new NoopDismissListener(this));
				this.dialog.dismiss();
			}
		}
		
		if (this.dialog != null) {
			if (this.dialog.isShowing()){
				this.dialog.dismiss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		// 支付结果 pay_result：success/fail/cancel
		Bundle extras = data.getExtras();
		String result = extras.getString("pay_result");
		if ("success".equalsIgnoreCase(result)) {
			RechargeView.dismissLoadingDialog();
			PayCancelHelper.onPaySuccess();
		}
	}

}
