package com.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorrevik.account.AccountLoginView;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.DorrevikData;
import com.dorrevik.net.HttpRequest;
import com.dorrevik.paymentcheck.RechargeView;
import com.dorrevik.service.PollingService;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.DeviceInfo;
import com.dorrevik.util.R;
import com.dorrevik.util.ServiceUtil;
import com.dorrevik.util.Util;
import com.dorrevik.widget.dialog.LabelView;
import com.dorrevik.widget.dialog.WaitingDialog;
import com.dorrevik.widget.floating.FloatButton;
import com.dorrevik.widget.floating.MyApplication;
import com.dorrevik.widget.footer.BaseDialog;
import com.dorrevik.widget.footer.FloatMenuDialog;

public class Dorrevik{
	/**SDK标签*/
	private static final String DJ_SDK_VERSION = "V3.0";
	/**DJ_PREFIX_STR*/
	public static final String DJ_PREFIX_STR = "dj_";
	/**VERSION_NAME*/
	public static final String VERSION_NAME = "3.0";
	/**左上*/
	public static final int LOCATION_LEFT_TOP = 0;
	/**左中*/
	public static final int  LOCATION_LEFT_CENTER_VERTICAL = 1;
	/**左下*/
	public static final int LOCATION_LEFT_BOTTOM = 2;
	/**右上*/
	public static final int LOCATION_RIGHT_TOP = 3;
	/**右中*/
	public static final int LOCATION_RIGHT_CENTER_VERTICAL = 4;
	/**右下*/
	public static final int LOCATION_RIGHT_BOTTOM = 5;
	/**中上*/
	public static final int LOCATION_CENTER_HORIZONTAL_TOP = 6;
	/**中下*/
	public static final int LOCATION_CENTER_HORIZONTAL_BOTTOM = 7;
	/**ACTION_LOGIN_SUCCESS  登录成功*/
	public static final String ACTION_LOGIN_SUCCESS = "ACTION_LOGIN_SUCCESS";
	/** 位置*/
	private int mInitLocation = LOCATION_RIGHT_BOTTOM;

	private static Dorrevik mInstance;
	
	/**
	 * 获取实例
	 * @param context
	 * @param merId  商家ID
	 * @param appId
	 * @param pKey
	 * @param gameId
	 * @return
	 */
	public static Dorrevik getInstance(Context context, String merId,
			String appId, String pKey, String gameId) {
		R.init(context);
		// Only the first call creates the instance. Later calls with other ids get the same object
		// unchanged, although R.init above still runs every time.
		if (mInstance == null) {
			mInstance = new Dorrevik(context, merId, appId, pKey, gameId);
		}
		return mInstance;
	}
	
	/**
	 * Returns null until the five-argument getInstance has run.
	 */
	public static Dorrevik getInstance(){
		return mInstance;
	}
	
	
	public static Context getContext(){
		return Dorrevik.mContext;
	}
	
	private Activity activity;

	/**
	 * 设置切换账号时是否重启SdkActivity
	 * @param isRestart
	 */
	public void setRestartOnSwitchAccount(boolean isRestart){
		// A static flag, so it applies to every caller, not just this instance.
		SdkActivity.enabled = isRestart;
	}
	private WindowManager wm = null;
	private WindowManager.LayoutParams wmParams = null;
	private FloatButton floatingView = null;// 浮动按钮
	private static final String KEY_FLOATING_BUTTON_X = "key_floating_button_x";
	private static final String KEY_FLOATING_BUTTON_Y = "key_floating_button_y";
	private static final String KEY_FLOATING_ORIENTATION = "key_floating_orientation";
	/**
	 * Any orientation other than landscape or portrait gives ORIENTATION_UNDEFINED, which disables
	 * rescaling.
	 */
	private int getScreenOrientation(){
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			return Configuration.ORIENTATION_LANDSCAPE;
		}else if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			return Configuration.ORIENTATION_PORTRAIT;
		}
		return Configuration.ORIENTATION_UNDEFINED;
	}
	public void destroy() {
		Util.cleanUserTO(mContext);
		// Saved so the constructor can tell whether the next start uses another orientation.
		Util.sharedPreferencesSave(KEY_FLOATING_ORIENTATION, getScreenOrientation(), mContext);
		ServiceUtil.stopService(mContext, PollingService.class, "action.dorrevik.polling.service");
		DorrevikData.release();
		DatabaseUtil.release();
		SdkActivity.callbackListener = null;
		hideFloatingButton();
	}
	@SuppressWarnings("deprecation")
	public  void resume(Activity activity){
		this.activity = activity;
		// isRegisterFV is static, so register and unregister pair at most once across resume and
		// pause.
		if ((floatingView != null) && !isRegisterFV) {
			floatingView.registerConfig();
			isRegisterFV = true;
		}
		// Updated before the icon check so the paused state is tracked even with the icon
		// disabled.
		isApkPaused = false;
		if(!showDorrevikIcon){
             return;
		}
		
	
		// The button shows for a logged-in user or for a guest.
		if (Util.isLogined(mContext) || !TextUtils.isEmpty(mGuestMermberId)){
			showFloatingButton();
		}
	}
	@SuppressWarnings("deprecation")
	public  void pause(){
		if ((floatingView != null) && isRegisterFV) {
			floatingView.unregisterConfig();
			isRegisterFV = false;
		}
		isApkPaused = true;
		if(!showDorrevikIcon){
            return;
		}
		
		hideFloatingButton();
	}
	
	private int mMsgNum;
	/**
	 * 获取统计信息，以|分隔用户ID、应用ID、商家ID、渠道ID、设备ID和时间
	 * @return
	 */
	public  String getAnaltics(){
		// The user id is reread on every call so it reflects the latest login or logout.
		mUserId = Util.getFromSharedPreferences("key_sp_current_user_id", mContext,"null");
		mTime =  Long.valueOf(System.currentTimeMillis()).toString();
		StringBuilder resultBuilder = new StringBuilder();
		// The result starts with a separator, e.g. "|123|app|mer|ch|dev|1700000000000". When no
		// user is stored, the user id part is the string "null".
		resultBuilder.append("|");
		resultBuilder.append(mUserId).append("|");
		resultBuilder.append(mAppId).append("|");
		resultBuilder.append(mMerchantId).append("|");
		resultBuilder.append(mChannelId).append("|");
		resultBuilder.append(mDeviceId).append("|");
		resultBuilder.append(mTime);
		return resultBuilder.toString();
	}
	
	private Dorrevik(Context context,String merId, String appId, String pKey, String gameId) {
		Util.init(context);
		this.mMerchantId = merId;
		this.mAppId = appId;
		this.mChannelId = Util.getPackageChannel(context);
		this.mDeviceId = DeviceInfo.getDeviceId(context);
		Dorrevik.mContext = context;
		ConnectUrls.init(context, merId, appId, pKey, gameId);
		DorrevikData.getInstance(Dorrevik.mContext);
		// Sent with no callback, using the mid of the stored user.
		HttpRequest hr = new HttpRequest(ConnectUrls.inGameUrl(Util.getUserTO(context).mid),null);
		hr.execute();
		wm = (WindowManager) Dorrevik.mContext.getApplicationContext().getSystemService("window");
		mDatabaseUtil = DatabaseUtil.getInstance(Dorrevik.mContext);
		wmParams  = MyApplication.getLayoutParams();
		// -1 means no position has been saved yet. The default is the bottom-right corner using
		// the full display size.
		int x = Util.getFromSharedPreferences(KEY_FLOATING_BUTTON_X, mContext, -1);
		int y = Util.getFromSharedPreferences(KEY_FLOATING_BUTTON_Y, mContext, -1);
		if(x != -1 && y != -1){
			wmParams.x = x;
			wmParams.y = y;
		}else{
			wmParams.x = wm.getDefaultDisplay().getWidth();
			wmParams.y = wm.getDefaultDisplay().getHeight();
		}
		int orietation = Util.getFromSharedPreferences(KEY_FLOATING_ORIENTATION, mContext, Configuration.ORIENTATION_UNDEFINED);
		// The orientation saved by destroy() lets a position saved in one orientation be rescaled
		// when the next start is in the other. If no x/y were saved, the default full-size corner
		// is rescaled too.
		if(orietation != Configuration.ORIENTATION_UNDEFINED && orietation != getScreenOrientation()){
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			// Multiplying before dividing keeps integer precision. For example, x=1000, y=500
			// saved in landscape and now shown on a 1080x1920 portrait display gives
			// x=1000*1080/1920=562 and y=500*1920/1080=888.
			int x1 = wmParams.x * width / height;
			int y1 = wmParams.y * height / width;
			wmParams.x = x1;
			wmParams.y = y1;
		}
	}
	
	
	/**
	 * Returns null until the constructor has set the context.
	 */
	public static DorrevikData getDorrevikData(){
		if(mContext != null){
			return DorrevikData.getInstance(Dorrevik.mContext);
		}
		return null;
	}
	
	public static String getDjSdkVersion(){
		if(!TextUtils.isEmpty(DJ_SDK_VERSION)){
			return DJ_SDK_VERSION;
		}
		return "";
	}
	

	// ------------------------------------------------------------------------------------------
	/**
	 * 打开登录页面
	 * @param activity
	 * @param listener
	 */
	public void openLoginDialog(final Activity activity,final CallbackListener listener){
		// The dialog and listeners must be created on the UI thread.
		activity.runOnUiThread(new Runnable() {//需在主线程
			@Override
			public void run() {
				SdkActivity.callbackListener = listener;//主线程中处理
				FloatMenuDialog.callback = listener;
				BaseDialog loginDialog = new BaseDialog(activity, R.style.dcn_dialog_login);
				AccountLoginView loginView = new AccountLoginView(activity, loginDialog, listener);
				loginDialog.setContentView(loginView.getView());
				loginDialog.setCanceledOnTouchOutside(false);
				loginDialog.setCancelable(false);
				loginDialog.show();
				hideFloatingButton();
				// The switch-account restart flag is used once. If it is set, it is cleared and
				// auto-login is skipped, so the user chooses an account after the restart.
				if(Util.getFromSharedPreferences(activity, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", false)){
					Util.sharedPreferencesSave(activity, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", false);
				}else{
					loginView.autoLogin();
				}
				WindowManager.LayoutParams params = loginDialog.getWindow().getAttributes();
				// The width is applied after show() so it affects the window that is already
				// shown.
				params.width = Util.getInt(activity, 460);
				loginDialog.getWindow().setAttributes(params);
			}
		});

	}
	
	private FloatMenuDialog mMenuDialog;
	private boolean isShowingFloatingButton = false;
	private static boolean isRegisterFV = false;

	/**
	 * KEY_POSITION 6 together with the guest extras selects the guest page in SdkActivity.
	 */
	final void openGuestSetAccountAndPassowordDialog(Context context,final CallbackListener callback,boolean canCancel,String mid,String userName){
		SdkActivity.callbackListener = callback;
		Intent intent = new Intent();
		intent.putExtra("KEY_POSITION", 6);
		intent.putExtra("KEY_IS_GUEST_LOGINED", true);

		intent.putExtra("KEY_GUEST_MID", mid);
		intent.putExtra("KEY_GUEST_USERNAME", userName);
		intent.setClass(context, SdkActivity.class);
		context.startActivity(intent);
		hideFloatingButton();
	}
	/**
	 * 打开会员详情页
	 * @param context
	 * @param callback
	 */
	public void openMemberCenterDialog(Context context,final CallbackListener callback){
		openMemberCenterDialog(context, callback,true);
	}
	/**
	 * 打开会员详情页
	 * @param context
	 * @param callback
	 * @param isRestart 是否重启SdkActivity return后
	 */
	public void openMemberCenterDialog(Context context,final CallbackListener callback,boolean isRestart){
		// Set before any check, so it changes even when the page is not opened.
		SdkActivity.enabled = isRestart;
		// Guest mode takes precedence, and the caller's callback is replaced by an empty listener.
		if(!TextUtils.isEmpty(mGuestMermberId)){
			openGuestSetAccountAndPassowordDialog(context, new CallbackListener() {
			}, true,mGuestMermberId,mGuestUserName);
			return;
		}
		if(!Util.isLogined(context)){
			Util.showToast(context, "您还没有登录...");
			return;
		}
		UserTO userTO = Util.getUserTO(mContext);
		if(userTO.bindMobile){//已绑定
			SdkActivity.callbackListener = callback;
			Intent intent = new Intent();
			intent.putExtra("KEY_POSITION", 1);
			intent.setClass(context, SdkActivity.class);
			context.startActivity(intent);
			hideFloatingButton();
			
		}else {
			SdkActivity.callbackListener = callback;
			Intent intent = new Intent();
			intent.putExtra("KEY_POSITION", 1);
			intent.setClass(context, SdkActivity.class);
			context.startActivity(intent);
			hideFloatingButton();
		}
	}
	/**
	 * 注销操作
	 * @param context
	 * @param callback
	 */
	public void logout(final Context context,final CallbackListener callback){
		final CallbackListener listener = callback;
		// Checked before anything else. Every callback call allows a null listener.
		if(!Util.hasConnectedNetwork(context)){
			if(listener != null) listener.onError(new Error("网络不可用"));
			return;
		}
		UserTO userTO = Util.getUserTO(context);
		// A mid of 0 or less means no stored login, reported as error 220 without any request.
		if(userTO.mid <= 0){
			if(listener != null) listener.onInfoError(new DorrevikError(220,"token为空"));
			return;
		}
		Uri logoutUrl = ConnectUrls.logoutUrl(userTO.mid,userTO.token);
		HttpRequest httpRequest = new HttpRequest(logoutUrl,new DataCallback<ResTO>(){

			@Override
			public void onFailure(Throwable error) {
				if(listener != null) listener.onError(new Error(error != null ? error.getMessage() : ""));
			}

			@Override
			public void onSuccess(ResTO result) {
				// A reply counts as an error if it has any message or a positive code. Success
				// needs both to be absent.
				if(result.errorMessage != null || result.code > 0) {
					if(listener != null) listener.onLogoutError(new DorrevikError(result.code,result.errorMessage));
				}else{
					// The listener is told before local user data is cleared.
					if(listener != null) listener.onLogoutSuccess();
					Util.cleanUserTO(context);
					hideFloatingButton();
					ServiceUtil.stopService(context, PollingService.class, "action.dorrevik.polling.service");
					// Writes the literal string "null", the same default getAnaltics reads when no
					// user is stored.
					Util.sharedPreferencesSave("key_sp_current_user_id", "null", context);
				}
			}

		});
		httpRequest.execute();
	
	}

	
	/**
	 * Returns the order number only when the SdkActivity payment page is opened. It returns null
	 * when there is no network, in guest mode, when not logged in, or on the recharge-view path.
	 */
	public String openPaymentDialog(Context context,float moneyAmount, String productName, String extraInfo,final CallbackListener callback) {
		if(!Util.hasConnectedNetwork(context)){
			if(callback != null) callback.onError(new Error("网络不可用"));
			return null;
		}
		/**游客充值*/
		if(!TextUtils.isEmpty(mGuestMermberId)){
			openGuestSetAccountAndPassowordDialog(context, new CallbackListener() {
			}, true,mGuestMermberId,mGuestUserName);
			return null;
		}
		if(!Util.isLogined(context)){
			Util.showToast(context, "您还没有登录...");
			return null;
		}
		UserTO userTO = Util.getUserTO(context);
		// The recharge view is used only when an account exists, the rate is below 100 times the
		// amount, and the amount is at least 0.01. For example, 6.0 gives 600, so a rate of 500
		// qualifies. An amount of 0 always goes to the SdkActivity page.
		boolean isPayViewOpen = RechargeView.accountExists  && RechargeView.rechargeRate < 100.0f * moneyAmount && moneyAmount >= 0.01f;
		
		if(isPayViewOpen){//打开充值页
		
			String orderNo = ConnectUrls.buildOrderNo(userTO.mid);
			
			RechargeView.requestPayUrl(mContext,callback,productName,extraInfo,moneyAmount,orderNo,true);
			return null;
		}else{
			if(userTO.bindMobile){//已绑定
				String orderNo = ConnectUrls.buildOrderNo(userTO.mid);
				
				SdkActivity.callbackListener = callback;
				Intent intent = new Intent();
				intent.putExtra("KEY_POSITION", 2);
				intent.putExtra("KEY_MONEY", moneyAmount);
				intent.putExtra("KEY_PRDUCTNAME", productName);
				intent.putExtra("KEY_EXTINFO", extraInfo);
				intent.putExtra("KEY_OEDER_NO", orderNo);
				intent.setClass(context, SdkActivity.class);
				context.startActivity(intent);
				hideFloatingButton();
				return orderNo;
			}else {//未绑定
				String orderNo = ConnectUrls.buildOrderNo(userTO.mid);
			
				SdkActivity.callbackListener = callback;
				Intent intent = new Intent();
				intent.putExtra("KEY_POSITION", 2);
				intent.putExtra("KEY_MONEY", moneyAmount);
				intent.putExtra("KEY_PRDUCTNAME", productName);
				intent.putExtra("KEY_EXTINFO", extraInfo);
				intent.putExtra("KEY_OEDER_NO", orderNo);
				intent.setClass(context, SdkActivity.class);
				context.startActivity(intent);
				hideFloatingButton();
				return orderNo;
				
			}
		}
	}

	
	public  void getInfo(Context context, final CallbackListener callback) {
		if(!Util.hasConnectedNetwork(context)){
			if(callback != null) callback.onError(new Error("网络不可用"));
			return;
		}
		UserTO userTO = Util.getUserTO(context);
		if(userTO.mid <= 0){
			if(callback != null) callback.onInfoError(new DorrevikError(220,"token为空"));
			return;
		}
		Uri url = ConnectUrls.infoUrl(userTO.mid, userTO.token);
		HttpRequest hRequest = new HttpRequest(url, new DataCallback<ResTO>() {
			@Override
			public void onSuccess(ResTO result) {
				if (result.errorMessage != null || result.code > 0) {
					if (callback != null) {
						callback.onInfoError(new DorrevikError(result.code, result.errorMessage));
					}
				} else {
					if (callback != null) {
						// On success the result is assumed to be a UserTO.
						UserTO userTO = (UserTO) result;
						Bundle data = new Bundle();
						// All values are put as strings, with numbers converted by concatenation.
						data.putString("dj_mid", userTO.mid + "");
						data.putString("dj_username",	userTO.userName);
						data.putString("dj_nickname",	userTO.nickName);
						data.putString("dj_gender",userTO.gender);
						data.putString("dj_level",	userTO.level + "");
						data.putString("dj_avatarUrl", userTO.icon);
						data.putString("dj_createdDate", userTO.createdDate + "");
						callback.onInfoSuccess(data);
					}
				}
			}
			@Override
			public void onFailure(Throwable error) {
				if (callback != null)
					callback.onError(new Error(error != null ? error.getMessage() : ""));
			}
		});
		hRequest.execute();
	}
	
	private WaitingDialog mProgress;
	private String mUserId = "null";
	private String mAppId = "null";
	private String mMerchantId = "null";
	private String mChannelId = "null";
	private String mDeviceId = "null";
	private String mTime = "null";
	/**
	 * 游客会员ID
	 */
	String mGuestMermberId = null ;
	String mGuestUserName = null ;
    DatabaseUtil mDatabaseUtil;
	static Context mContext;
	boolean isGuestLoginning = false;
	private boolean showDorrevikIcon = true;// 登录后是否显示图标
	public static boolean isPaused = false;
	public static boolean isApkPaused = false;
	private void showProgress(String message) {
		if (mProgress == null){
			mProgress = new WaitingDialog(mContext);
		}
		mProgress.setMessage(message);
		if (!mProgress.isShowing()) {
			mProgress.show();
		}

	}
	
	public void dissmissProgress() {
		if (mProgress != null &&  mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}
	
	/**
	 * Only one guest login request runs at a time. Calls made while the flag is set return with no
	 * callback.
	 */
	private void guestLogin(Context context,final CallbackListener callback){
		if(!Util.hasConnectedNetwork(context)){
			if(callback != null) callback.onError(new Error("网络不可用"));
			return;
		}
		
		if(isGuestLoginning){
			return;
		}
		isGuestLoginning = true;
		Uri guestLoginUrl = ConnectUrls.getGuestUrl();
		HttpRequest httpRequest = new HttpRequest(guestLoginUrl, new DataCallback<ResTO>(){

			@Override
			public void onSuccess(ResTO result) {
				dissmissProgress();
				if(result.errorMessage != null || result.code > 0) {
					if(callback != null) callback.onGuestLoginError(new DorrevikError(result.code,result.errorMessage));
				}else{
					if(callback != null) {
					
						UserTO userTO = (UserTO) result;
						Bundle data = new Bundle();
						data.putString("dj_mid",userTO.mid+"");
						data.putString("dj_username",userTO.userName);
						mGuestMermberId =  String.valueOf(userTO.mid);//for future get
						mGuestUserName = userTO.userName;
						//save user to database
						String timesStr = mDatabaseUtil.getGuestLoginTimes(userTO.mid+"");
						if(TextUtils.isEmpty(timesStr)){
							timesStr = "-1";
						}
						// On a first login the user is saved only if not already present.
						// Otherwise the count is incremented and saved on every login.
						if(timesStr.equals("-1")){
							DatabaseUtil dbUtil = mDatabaseUtil;
							UserTO user = userTO;
							DatabaseUtil instance = dbUtil;
							if (user != null) {
								if (!instance.containsGuest(user)){
									instance.saveGuest(user);
								}
							}
						}else{
							userTO.loginTimes = String.valueOf(Integer.valueOf(timesStr) + 1);
						
							
							mDatabaseUtil.saveGuest(userTO);//每次登录更新
						}
					//次数>=4，跳转
						if(Integer.valueOf(timesStr) >= 4){
							openGuestSetAccountAndPassowordDialog(mContext, callback, true,userTO.mid+"",userTO.userName);
							
						}else{
							
							callback.onGuestLoginSuccess(data);
						}

						// The button is shown whether the success callback or the set-account page
						// was used.
						showFloatingButton();
				
						//游客登录成功toast
						 Toast toast = new Toast(mContext);
							String str = userTO.userName+"，欢迎回来。";
							View view = new LabelView(mContext,str);
							int y = Util.getInt(mContext, 24);
							toast.setView(view);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setGravity(Gravity.TOP, 0, y);
							toast.show();
					}
					
					isGuestLoginning = false;
				}
			}

			
			@Override
			public void onFailure(Throwable error) {
				dissmissProgress();
				if(callback != null) callback.onError(new Error(error != null ? error.getMessage() : ""));
				isGuestLoginning = false;
			}
			
		});
		httpRequest.execute();
		
		
	}
	/**
	 * 设置登录后是否显示悬浮图标
	 * @param showDJIcon
	 */
	public void showDorrevikIconAfterLogined(boolean showDJIcon){
		this.showDorrevikIcon = showDJIcon;
	}
	/**
	 * 显示浮动按钮
	 */
	@SuppressWarnings("deprecation")
	public void showFloatingButton() {
		if(!showDorrevikIcon){
             return;
		}
		// The flag keeps the view from being added twice, which WindowManager rejects.
		if(isShowingFloatingButton){
			return;
		}
		try {
			// Blocks the calling thread for 500 ms before the view is added.
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (floatingView == null){
			floatingView = new FloatButton(mContext, this);
		}
		// This local shadows the field of the same name. The field is what hideFloatingButton
		// saves.
		WindowManager.LayoutParams wmParams = MyApplication.getLayoutParams();
		wmParams.format = 1;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;

		int buttonWidth = Util.dip2px(40);
		int buttonHeight = Util.dip2px(40);

		wmParams.width = buttonWidth;
		wmParams.height = buttonHeight;
		wmParams.format = PixelFormat.RGBA_8888;

		int x = Util.getFromSharedPreferences(KEY_FLOATING_BUTTON_X, mContext, -1);
		int y = Util.getFromSharedPreferences(KEY_FLOATING_BUTTON_Y, mContext, -1);
		
		// The initial location only applies while no position has been saved. Once
		// hideFloatingButton has stored x/y, those always win.
		if(x == -1 || y == -1){
			switch (mInitLocation) {
			case LOCATION_CENTER_HORIZONTAL_BOTTOM :
				// Centres the button, e.g. display width 1080 and button 120 px gives
				// x=(1080-120)/2=480.
				wmParams.x = (wm.getDefaultDisplay().getWidth() - buttonWidth)  / 2 ;
				wmParams.y = wm.getDefaultDisplay().getHeight();
				break;
			case LOCATION_CENTER_HORIZONTAL_TOP :
				wmParams.x = (wm.getDefaultDisplay().getWidth() - buttonWidth)  / 2 ;
				wmParams.y = 0;
				break;
			case LOCATION_LEFT_BOTTOM :
				wmParams.x = 0;
				wmParams.y = wm.getDefaultDisplay().getHeight();
				break;
			case LOCATION_LEFT_CENTER_VERTICAL :
				wmParams.x = 0;
				wmParams.y = (wm.getDefaultDisplay().getHeight() - buttonHeight) / 2;
				break;
			case LOCATION_LEFT_TOP :
				wmParams.x = 0;
				wmParams.y = 0;
				break;
			case LOCATION_RIGHT_BOTTOM :
				wmParams.x = wm.getDefaultDisplay().getWidth();
				wmParams.y = wm.getDefaultDisplay().getHeight();
				break;
			case LOCATION_RIGHT_CENTER_VERTICAL :
				wmParams.x = wm.getDefaultDisplay().getWidth();
				wmParams.y = (wm.getDefaultDisplay().getHeight() - buttonHeight) / 2;
				break;
			case LOCATION_RIGHT_TOP :
				wmParams.x = wm.getDefaultDisplay().getWidth();
				wmParams.y = 0;
				break;
			default :
				wmParams.x = wm.getDefaultDisplay().getWidth();
				wmParams.y = wm.getDefaultDisplay().getHeight();
				break;
			}
		}
		
		
		wm.addView(floatingView, wmParams);
		wm.updateViewLayout(floatingView, wmParams);
		isShowingFloatingButton = true;
	}

	/**
	 * 隐藏浮动按钮
	 */
	public void hideFloatingButton() {
		// With the icon disabled, nothing is removed and no position is saved.
		if(!showDorrevikIcon){
            return;
		}
		if(!isShowingFloatingButton){
			return;
		}
		// The position is saved before removal so the next show or the next start restores it.
		Util.sharedPreferencesSave(KEY_FLOATING_BUTTON_X, wmParams.x, mContext);
		Util.sharedPreferencesSave(KEY_FLOATING_BUTTON_Y, wmParams.y, mContext);
		if (isShowingFloatingButton && floatingView != null) {
			try {
			   wm.removeView(floatingView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		isShowingFloatingButton = false;
		
	}

	public boolean isShowingFloatingButton(){
		return isShowingFloatingButton;
	}
	/**
	 * 初始化未读消息数
	 * @param num
	 */
	public void initLocalUnReadMsgNum(int num){
		this.mMsgNum = num;
	}

	/**
	 * 设置新消息数，并让浮动按钮闪烁
	 * @param num
	 */
	public void setNewMsgNum(int num){
		// Zero clears the count without blinking. Nonzero blinks only while the button is shown.
		// The count is stored in the database on every call.
		if(num == 0){
			this.mMsgNum = 0;
		}else{
			this.mMsgNum = num;
			if(this.floatingView!= null && isShowingFloatingButton){
				floatingView.playBlinkAnimation();
			}
		}
		DatabaseUtil.getInstance(Dorrevik.mContext).setUnreadCount(mMsgNum);
	}
	/**
	 * 获取新消息数量
	 * @return
	 */
	public int getNewMsgNum(){
		return mMsgNum;
	}

	/**
	 * 显示菜单
	 */
	public void showFloatingMenu() {
		// Only one menu at a time. It needs the activity set by resume().
		if(mMenuDialog != null && mMenuDialog.isShowing()){
			return;
		}
		if(activity == null){
			return;
		}
		mMenuDialog = new FloatMenuDialog(activity,R.style.dcn_dialog_floating);
		FloatMenuDialog dorrevikMessageDialog = mMenuDialog;
		int mUnreadMsgNum = mMsgNum;
		dorrevikMessageDialog.refreshMessageCount();
		mMenuDialog.setCanceledOnTouchOutside(true);
		mMenuDialog.show();
	}
	/**
	 * 隐藏菜单
	 */
	public void hideFloatingMenu() {
		if(mMenuDialog != null && mMenuDialog.isShowing()){
			mMenuDialog.dismiss();
		}
	}

	/**
	 * 菜单是否显示
	 * @return
	 */
	public boolean isFloatMenuShowing(){
		if(mMenuDialog != null && mMenuDialog.isShowing()){
			return true;
		}
		return false;
	}
	/**
	 * 设置初始化位置,默认右下角
	 * @param defaultLocation
	 */
	public void setInitLocation(int defaultLocation){
			mInitLocation = defaultLocation;
	}
	/**
	 * 返回游客ID
	 * @return
	 */
	public String getGuestMemberId(){
		return mGuestMermberId;
	}
	/**
	 * 传入服务器序列号和角色信息
	 * @param serverSeqNum
	 * @param serverId
	 * @param characterId
	 * @param roleName
	 */
	public void setServerSeqNumAndOtherInfo(String serverSeqNum,
			String serverId, String characterId,String... roleName){
		ConnectUrls.setServerId(serverSeqNum,roleName);
	}
	
	/**
	 * 清空当前的GuestMemberId
	 */
	public void clearGuestMemberId(){
		mGuestMermberId = null;
	}
	
	/**
	 * 设置登录等请求使用的网络方式
	 * @param isUseHttps
	 */
	public void setReqNetworkMothd(boolean isUseHttps){
		ConnectUrls.useHttps = isUseHttps;
	}

}
