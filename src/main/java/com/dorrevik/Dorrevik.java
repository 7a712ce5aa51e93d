/*
 * Serves as the single entry point through which a game drives the SDK. getInstance with a context
 * and ids sets up URLs, networking, the database and the floating button's restored position once,
 * and later calls reuse that object. The login, member center, guest account and payment calls
 * store the game's callback in static fields on SdkActivity and start it with a KEY_POSITION extra
 * that picks the screen. logout, getInfo and the guest login submit UriRequests and report through
 * the listener instead. The floating button is a window added through the WindowManager that
 * resume and pause show and hide; its position goes to shared preferences on hide, and destroy
 * clears the user, stops polling and releases the shared helpers.
 */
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
import android.view.WindowManager;
import android.widget.Toast;

import com.dorrevik.activity.PaySdkActivity;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.NetManager;
import com.dorrevik.net.UriRequest;
import com.dorrevik.service.PollingService;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.login.LoginView;
import com.dorrevik.member.ui.RechargeView;
import com.dorrevik.util.AlarmScheduler;
import com.dorrevik.util.CarrierOperatorUtils;
import com.dorrevik.util.DeviceInfo;
import com.dorrevik.util.PreferenceHelper;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.dialog.LabelView;
import com.dorrevik.widget.dialog.WaitingDialog;
import com.dorrevik.widget.floatmenu.FloatMenu;
import com.dorrevik.widget.floating.FloatButton;
import com.dorrevik.widget.floating.MyApplication;

/**
 * Dorrevik SDK入口：通过{@link #getInstance(Context, String, String, String, String)}初始化；
 * {@link #openLoginDialog(Context, CallbackListener)}进行登录；
 * {@link #openMemberCenterDialog(Context, CallbackListener)}打开用户中心；
 * {@link #getInfo(Context, CallbackListener)}主动获取用户信息；
 * {@link #openPaymentDialog(Context, float, String, String, CallbackListener)}进行支付；
 * {@link #showFloatingButton()}和{@link #hideFloatingButton()}显示、隐藏悬浮球；
 * 游戏退出时调用{@link #destroy()}注销Downjoy SDK。
 */
public class Dorrevik {
    /**
     * SDK版本号
     */
    public static final String VERSION_NAME = "3.0";
    /**
     * SDK的key值前缀
     */
    public static final String DJ_PREFIX_STR = "dj_";

    /**
     * Always "V3.0", since it is built from VERSION_NAME; getDjSdkVersion returns it.
     */
    private static final String DJ_SDK_VERSION = "V" + VERSION_NAME;
    /**
     * Preference keys for the button's last x and y in pixels. A value of -1 read back means
     * nothing was saved, and the saved pair is used only when both are present.
     */
    private static final String KEY_FLOATING_BUTTON_X = "key_floating_button_x";
    private static final String KEY_FLOATING_BUTTON_Y = "key_floating_button_y";
    /**
     * Holds the Configuration orientation saved by destroy. The constructor compares it with the
     * current orientation to decide whether the saved x and y must be rescaled.
     */
    private static final String KEY_FLOATING_ORIENTATION = "key_floating_orientation";

    /**
     * 浮点按钮在左上角
     */
    public static final int LOCATION_LEFT_TOP = 0;
    /**
     * 浮点按钮在左侧中间
     */
    public static final int LOCATION_LEFT_CENTER_VERTICAL = 1;
    /**
     * 浮点按钮在左下角
     */
    public static final int LOCATION_LEFT_BOTTOM = 2;
    /**
     * 浮点按钮在右上角
     */
    public static final int LOCATION_RIGHT_TOP = 3;
    /**
     * 浮点按钮在右侧中间
     */
    public static final int LOCATION_RIGHT_CENTER_VERTICAL = 4;
    /**
     * 浮点按钮在右下角，即默认位置
     */
    public static final int LOCATION_RIGHT_BOTTOM = 5;
    /**
     * 浮点按钮在中间顶部
     */
    public static final int LOCATION_CENTER_HORIZONTAL_TOP = 6;
    /**
     * 浮点按钮在中间底部
     */
    public static final int LOCATION_CENTER_HORIZONTAL_BOTTOM = 7;

    public static final String ACTION_LOGIN_SUCCESS = "ACTION_LOGIN_SUCCESS";

    /**
     * One of the LOCATION_ constants. showFloatingButton reads it only when no saved x and y
     * exist, and any other value falls through to the bottom-right default.
     */
    private int mInitLocation = LOCATION_RIGHT_BOTTOM;

    /**
     * Created by the first five-argument getInstance call and never replaced, so the no-argument
     * getInstance returns null before that call.
     */
    private static Dorrevik mInstance;

    /**
     * Last activity passed to resume. showFloatingMenu needs it as the dialog owner and does
     * nothing while it is null.
     */
    private Activity activity;
    /**
     * Taken from the application context in the constructor, so adding and removing the button
     * does not depend on which activity is in front.
     */
    private WindowManager wm = null;
    /**
     * Position restored in the constructor; hideFloatingButton saves this field's x and y to
     * preferences.
     */
    private WindowManager.LayoutParams wmParams = null;
    /**
     * Built lazily on the first showFloatingButton, so resume and pause skip registerConfig and
     * unregisterConfig until it exists.
     */
    private FloatButton myFV = null;
    private FloatMenu mMenuDialog;
    /**
     * Guards addView and removeView so repeated show or hide calls do not add the view twice or
     * remove it when absent.
     */
    private boolean isShowingFloatingButton = false;
    /**
     * Static flag that pairs each registerConfig in resume with one unregisterConfig in pause,
     * even across consecutive resume or pause calls.
     */
    private static boolean isRegisterFV = false;

    /**
     * Unread message count, set by initLocalUnReadMsgNum and setNewMsgNum and read back by
     * getNewMsgNum.
     */
    private int mMsgNum;

    /**
     * When false, showFloatingButton and hideFloatingButton return at once, and resume and pause
     * skip their button step; set through showDorrevikIconAfterLogined.
     */
    private boolean showDorrevikIcon = true;

    public static boolean isPaused = false;
    /**
     * True between a call to pause and the next call to resume.
     */
    public static boolean isApkPaused = false;

    /**
     * These start as the literal string "null", so getAnaltics writes "null" for any part that is
     * not set yet.
     */
    private String mUserId = "null";
    private String mAppId = "null";
    private String mMerchantId = "null";
    private String mChannelId = "null";
    private String mDeviceId = "null";
    private String mTime = "null";
    /**
     * Set on a successful guest login. While the id is non-empty, openMemberCenterDialog and
     * openPaymentDialog open the guest account setup screen instead of their own screen.
     */
    String mGuestMermberId = null;
    String mGuestUserName = null;
    DatabaseUtil mDatabaseUtil;

    /**
     * 单例模式，全局只能使用一个Downjoy对象
     * 
     * @param context
     *            上下文
     * @param merchantId
     *            商家id
     * @param appId
     *            游戏id
     * @param channelId
     *            渠道分发号
     * @param serverNumber
     *            支付所用的服务器id
     * @return Downjoy对象
     */
    public static Dorrevik getInstance(Context context, String merchantId,
            String appId, String channelId, String serverNumber) {
        // Runs on every call, including calls made after the instance already exists.
        R.init(context);
        // Later calls with different ids still return the first instance unchanged, so the ids
        // from the first call stay in effect.
        if (mInstance == null) {
            mInstance = new Dorrevik(context, merchantId, appId, channelId,
                    serverNumber);
        }
        return mInstance;
    }

    /**
     * 获取全局Downjoy对象
     * 
     * @return 之前创建的Downjoy对象
     */
    public static Dorrevik getInstance() {
        // Returns null until the five-argument getInstance has run at least once.
        return mInstance;
    }

    /**
     * Set only by the constructor, so it stays null until the first getInstance(Context, ...).
     * getDorrevikData() returns null until then.
     */
    static Context mContext;
    /**
     * Single waiting dialog, created lazily by showProgress and reused for every later message.
     */
    private WaitingDialog mProgress;

    /**
     * 获取全局Context对象
     * 
     * @return Context对象
     */
    public static Context getContext() {
        // Set only in the constructor, so this returns null until the first getInstance with
        // arguments.
        return mContext;
    }

    /**
     * 设置SwitchAccount后是否重启游戏
     * 
     * @param enabled
     *            true表示重启，false表示不重启
     */
    public void setRestartOnSwitchAccount(boolean enabled) {
        // Stored as a static on SdkActivity, so it applies to every later SdkActivity launch.
        // openMemberCenterDialog overwrites it on each call.
        SdkActivity.enabled = enabled;
    }

    /**
     * Returns the LANDSCAPE or PORTRAIT constant, and 0 for any other configuration. The 0 matches
     * the default used when reading KEY_FLOATING_ORIENTATION, so 0 means the constructor skips the
     * rescale.
     */
    private int getScreenOrientation() {
        if (Dorrevik.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else if (Dorrevik.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return Configuration.ORIENTATION_PORTRAIT;
        } else {
            return 0;
        }
    }

    /**
     * 注销Downjoy SDK
     */
    public void destroy() {
        // Clears the stored user before the other teardown steps run.
        Util.cleanUserTO(mContext);
        // Saving the current orientation lets the next constructor rescale the saved button
        // position if the device is rotated before the game starts again.
        Util.sharedPreferencesSave(KEY_FLOATING_ORIENTATION,
                getScreenOrientation(), mContext);
        // Cancels the polling service registered under this action; logout cancels the same one.
        AlarmScheduler.cancelService(mContext, PollingService.class,
                "action.dorrevik.polling.service");
        NetManager.release();
        DatabaseUtil.release();
        // Drops the game's listener so SdkActivity has no callback to report to after teardown.
        SdkActivity.callbackListener = null;
        // Saves the button position and removes the view, but only if the icon is enabled and the
        // button is showing.
        hideFloatingButton();
    }

    /**
     * Stores the activity for showFloatingMenu and then restores the button. Call it from the host
     * activity's onResume, paired with pause.
     */
    public void resume(Activity a) {
        this.activity = a;
        // Registers the button's config listener only once per pause and resume cycle, using the
        // static isRegisterFV flag.
        if (myFV != null && !isRegisterFV) {
            myFV.registerConfig();
            isRegisterFV = true;
        }
        isApkPaused = false;
        // The listener registration above still happens when the icon is disabled; only showing
        // the button is skipped.
        if (!showDorrevikIcon) {
            return;
        }
        // The button is shown for a logged-in user or when a guest id is set. showDorrevikIcon ==
        // false suppresses it in both cases.
        if (Util.isLogined(mContext) || !TextUtils.isEmpty(mGuestMermberId)) {
            showFloatingButton();
        }
    }
    
    /**
     * Mirrors resume: it unregisters the config listener if registered, marks the app paused, and
     * hides the button.
     */
    public void pause() {
        if (myFV != null && isRegisterFV) {
            myFV.unregisterConfig();
            isRegisterFV = false;
        }
        isApkPaused = true;
        if (!showDorrevikIcon) {
            return;
        }
        // Hiding here also writes the button's current x and y, so the next resume shows it at the
        // same place.
        hideFloatingButton();
    }

    /**
     * Refreshes mUserId from preferences and mTime from the clock, then joins six fields, each led
     * by "|". For example, user 7, app 10, merchant 3, channel c, device d and time 1234 give
     * "|7|10|3|c|d|1234". With no current user saved, the first field is "null".
     */
    public String getAnaltics() {
        mUserId = Util.getFromSharedPreferences("key_sp_current_user_id",
                mContext, "null");
        mTime = String.valueOf(System.currentTimeMillis());
        return new StringBuilder().append("|").append(mUserId).append("|")
                .append(mAppId).append("|").append(mMerchantId).append("|")
                .append(mChannelId).append("|").append(mDeviceId).append("|")
                .append(mTime).toString();
    }

    /**
     * Order matters: Util and the context are set up first, then URLs and networking, then the
     * button position, and the database migration runs last.
     */
    private Dorrevik(Context context, String merchantId, String appId,
            String channelId, String serverNumber) {
        // Must run before the Util preference and device calls below.
        Util.init(context);
        mMerchantId = merchantId;
        mAppId = appId;
        // The channel id comes from the package channel. The channelId argument is passed only to
        // ConnectUrls.init.
        mChannelId = Util.getPackageChannel(context);
        mDeviceId = DeviceInfo.getDeviceId(context);
        // Assigned before ConnectUrls.init and NetManager.getInstance, which both receive
        // mContext.
        mContext = context;
        ConnectUrls.init(mContext, merchantId, appId, channelId, serverNumber);
        // Creates the NetManager before any request in this constructor is submitted.
        NetManager.getInstance(mContext);
        // Reports the stored user's mid to the in-game URL with no callback, so the response is
        // ignored.
        UriRequest req = new UriRequest(ConnectUrls.inGameUrl(Util
                .getUserTO(context).mid), null);
        req.submit();
        wm = (WindowManager) mContext.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        mDatabaseUtil = DatabaseUtil.getInstance(mContext);
        wmParams = MyApplication.getLayoutParams();
        // Uses the saved pair only when both values exist; otherwise it places the button at the
        // display's width and height, the bottom-right corner.
        int x = Util.getFromSharedPreferences(KEY_FLOATING_BUTTON_X, mContext,
                -1);
        int y = Util.getFromSharedPreferences(KEY_FLOATING_BUTTON_Y, mContext,
                -1);
        if (x != -1 && y != -1) {
            wmParams.x = x;
            wmParams.y = y;
        } else {
            wmParams.x = wm.getDefaultDisplay().getWidth();
            wmParams.y = wm.getDefaultDisplay().getHeight();
        }
        // Rescales only when an orientation was saved (non-zero) and it differs from the current
        // one.
        int orientation = Util.getFromSharedPreferences(
                KEY_FLOATING_ORIENTATION, mContext, 0);
        if (orientation != 0 && orientation != getScreenOrientation()) {
            int realwidth = wm.getDefaultDisplay().getWidth();
            int realheight = wm.getDefaultDisplay().getHeight();
            // Both temps are computed from the unmodified x and y before either is written back.
            // Example: a saved (540, 1500) on a 1920 by 1080 landscape display becomes x =
            // 540*1920/1080 = 960 and y = 1500*1080/1920 = 843 by integer division.
            int tempx = wmParams.x * realwidth / realheight;
            int tempy = wmParams.y * realheight / realwidth;
            wmParams.x = tempx;
            wmParams.y = tempy;
        }
        // Runs after mDatabaseUtil has been obtained above, at the end of setup.
        mDatabaseUtil.migrateOldUsers();
    }

    /**
     * 获取Downjoy数据管理对象
     * 
     * @return 数据管理对象，未初始化时为null
     */
    public static NetManager getDorrevikData() {
        // Returns null until the constructor has set mContext.
        if (null != mContext) {
            NetManager dao = NetManager.getInstance(mContext);
            return dao;
        }
        return null;
    }

    /**
     * 获取Downjoy SDK版本号
     */
    public static String getDjSdkVersion() {
        // DJ_SDK_VERSION is a non-empty constant, so this always returns "V3.0".
        if (!TextUtils.isEmpty(DJ_SDK_VERSION)) {
            return DJ_SDK_VERSION;
        }
        return "";
    }

    /**
     * 打开登录界面
     * 
     * @param callbackListener
     *            登录结果侦听器
     */
    public void openLoginDialog(Context context, CallbackListener callbackListener) {
        // While a login request is running, a second call returns without storing the new listener
        // or starting another screen.
        if (LoginView.requesting) {
            return;
        }
        // Both statics get the game's listener. secondaryListener survives when
        // openMemberCenterDialog swaps callbackListener for its internal guest listener, which
        // forwards onLogoutError to it.
        SdkActivity.callbackListener = callbackListener;
        SdkActivity.secondaryListener = callbackListener;
        Intent intent = new Intent();
        // Within this class, position 0 starts the login screen, 1 the member center, 2 payment
        // and 6 the guest account setup, all in SdkActivity.
        intent.putExtra("KEY_POSITION", 0);
        intent.setClass(context, SdkActivity.class);
        context.startActivity(intent);
        // The button is hidden, and its position saved, whenever an SDK screen is launched.
        hideFloatingButton();
    }

    /**
     * 打开游客设置帐号密码界面
     * 
     * @param namestr
     *            游客的id
     * @param usernameStr
     *            游客的用户名
     */

    final void openGuestSetAccountAndPassowordDialog(Context context,
            CallbackListener callbackListener, boolean isregester,
            String namestr, String usernameStr) {
        // Only callbackListener is replaced here; secondaryListener keeps whatever openLoginDialog
        // last stored.
        SdkActivity.callbackListener = callbackListener;
        Intent intent = new Intent();
        intent.putExtra("KEY_POSITION", 6);
        // The intent always marks a guest as logged in and carries the guest's id and user name to
        // the setup screen.
        intent.putExtra("KEY_IS_GUEST_LOGINED", true);
        intent.putExtra("KEY_GUEST_MID", namestr);
        intent.putExtra("KEY_GUEST_USERNAME", usernameStr);
        intent.setClass(context, SdkActivity.class);
        context.startActivity(intent);
        hideFloatingButton();
    }

    /**
     * 打开用户中心
     * 
     * @param callbackListener
     *            用户中心关闭时侦听的回调
     */
    public void openMemberCenterDialog(Context context, CallbackListener callbackListener) {
                // Defaults to restarting the game after an account switch.
                openMemberCenterDialog(context, callbackListener, true);
    }

    /**
     * 打开用户中心，并设置SwitchAccount后是否重启游戏
     * 
     * @param restart
     *            true表示重启，false表示不重启
     */
    public void openMemberCenterDialog(final Context context,
            CallbackListener callbackListener, boolean restart) {
        // Applied before any branch below, including the early returns, so the setting persists
        // even if no screen opens.
        setRestartOnSwitchAccount(restart);
        // The guest check comes before the login check, so a guest id wins over a normal login.
        // The internal listener drops every callback except onLogoutError, and the game's
        // callbackListener is not stored on this path.
        if (!TextUtils.isEmpty(mGuestMermberId)) {
            openGuestSetAccountAndPassowordDialog(context,
                    new CallbackListener() {

                        @Override
                        public void onLoginSuccess(Bundle data) {

                        }

                        @Override
                        public void onLoginError(DorrevikError err) {

                        }

                        public void onLoginCanceled() {

                        }

                        @Override
                        public void onInfoSuccess(Bundle data) {

                        }

                        @Override
                        public void onInfoError(DorrevikError err) {

                        }

                        @Override
                        public void onError(Error error) {

                        }

                        @Override
                        public void onLogoutSuccess() {
                        }

                        @Override
                        public void onLogoutError(DorrevikError error) {
                            // Forwards to the listener saved by openLoginDialog, if any.
                            if (SdkActivity.secondaryListener != null) {
                                SdkActivity.secondaryListener.onLogoutError(error);
                            }
                        }

                        public void onLogoutCanceled() {

                        }

                        public void onPaymentSuccess(Bundle data) {

                        }

                        public void onPaymentError(DorrevikError err) {

                        }

                        public void onPaymentCanceled() {

                        }

                        public void onPaymentProgress(Bundle data) {

                        }

                        @Override
                        public void onGuestLoginSuccess(Bundle info) {

                        }

                        @Override
                        public void onGuestLoginError(DorrevikError error) {

                        }

                    }, true, mGuestMermberId,mGuestUserName);
            return;
        }
        // When no user is logged in, only a toast is shown; the callback is not called.
        if (!Util.isLogined(context)) {
            Util.showToast(context, "您还没有登录...");
            return;
        }
        UserTO to = Util.getUserTO(mContext);
        if (to.bindMobile) {
            SdkActivity.callbackListener = callbackListener;
            Intent intent = new Intent();
            intent.putExtra("KEY_POSITION", 1);
            intent.setClass(context, SdkActivity.class);
            context.startActivity(intent);
            hideFloatingButton();
        } else {
            SdkActivity.callbackListener = callbackListener;
            Intent intent = new Intent();
            intent.putExtra("KEY_POSITION", 1);
            intent.setClass(context, SdkActivity.class);
            context.startActivity(intent);
            hideFloatingButton();
        }
    }

    /**
     * 退出登录
     * 
     * @param callbackListener
     *            用户登出侦听的回调
     */
    public void logout(final Context context,
            final CallbackListener callbackListener) {
        // Checks run in order: network, then a stored user. Both failures go to the listener, and
        // nothing is submitted.
        if (!Util.hasConnectedNetwork(context)) {
            if (callbackListener != null) {
                callbackListener.onError(new Error("网络不可用"));
            }
            return;
        }

        UserTO to = Util.getUserTO(context);
        // A missing user, meaning mid 0 or less, is reported through onInfoError with code 220.
        if (to.mid <= 0) {
            if (callbackListener != null) {
                callbackListener.onInfoError(new DorrevikError(220, "token为空"));
            }
            return;
        }
        Uri uri = ConnectUrls.logoutUrl(to.mid, to.token);
        UriRequest req = new UriRequest(uri, new DataCallback<ResTO>() {
            @Override
            public void onSuccess(ResTO data) {
                // Success means no error message and a code of 0 or less. For example, code 0 logs
                // out, while code 5 with a message reaches onLogoutError.
                if (data.errorMessage == null && data.code <= 0) {
                    if (callbackListener != null) {
                        callbackListener.onLogoutSuccess();
                    }
                    // Runs after the game's onLogoutSuccess callback. It clears the user, hides
                    // the button, stops polling and resets the current user id to "null", which
                    // getAnaltics then reports.
                    Util.cleanUserTO(context);
                    hideFloatingButton();
                    AlarmScheduler.cancelService(context,
                            PollingService.class, "action.dorrevik.polling.service");
                    Util.sharedPreferencesSave(
                            "key_sp_current_user_id", "null",
                            context);
                } else {
                    if (callbackListener != null) {
                        callbackListener.onLogoutError(new DorrevikError(
                                data.code, data.errorMessage));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callbackListener != null) {
                    // A null throwable becomes an Error with an empty message.
                    callbackListener.onError(new Error(t == null ? ""
                            : t.getMessage()));
                }
            }
        });
        req.submit();
    }

    /**
     * 打开支付界面
     * 
     * @param context
     * @param amount
     *            支付金额，单位为元
     * @param name
     *            商品名称，会显示到支付界面中
     * @param callbackListener
     *            支付结果侦听器
     * @param cpInfo
     *            CP透传参数
     * @return 订单号
     */
    public String openPaymentDialog(Context context, float amount, String name,
            String cpInfo, CallbackListener callbackListener) {
        // Returns an order number only when a screen opens. It returns null for no network, for a
        // guest (which opens the account setup screen instead) and for no login.
        if (!Util.hasConnectedNetwork(context)) {
            if (callbackListener != null) {
                callbackListener.onError(new Error("网络不可用"));
            }
            return null;
        }
        if (!TextUtils.isEmpty(mGuestMermberId)) {
            // The internal listener ignores every callback, so the game's listener hears nothing
            // on the guest path.
            openGuestSetAccountAndPassowordDialog(context,
                    new CallbackListener() {

                        @Override
                        public void onLoginSuccess(Bundle data) {

                        }

                        @Override
                        public void onLoginError(DorrevikError err) {

                        }

                        public void onLoginCanceled() {

                        }

                        @Override
                        public void onInfoSuccess(Bundle data) {

                        }

                        @Override
                        public void onInfoError(DorrevikError err) {

                        }

                        @Override
                        public void onError(Error error) {

                        }

                        @Override
                        public void onLogoutSuccess() {

                        }

                        @Override
                        public void onLogoutError(DorrevikError error) {

                        }

                        public void onLogoutCanceled() {

                        }

                        public void onPaymentSuccess(Bundle data) {

                        }

                        public void onPaymentError(DorrevikError err) {

                        }

                        public void onPaymentCanceled() {

                        }

                        public void onPaymentProgress(Bundle data) {

                        }

                        @Override
                        public void onGuestLoginSuccess(Bundle info) {

                        }

                        @Override
                        public void onGuestLoginError(DorrevikError error) {

                        }

                    }, true, mGuestMermberId,mGuestUserName);
            return null;
        }
        if (!Util.isLogined(context)) {
            Util.showToast(context, "您还没有登录...");
            return null;
        }
        UserTO userTO = Util.getUserTO(context);
        // amount is in yuan and is multiplied by 100 before the compare. Example: amount=5.0f
        // gives 500, so quick pay is chosen when RechargeView.userBalance < 500. Amounts below 0.01 never
        // take this branch.
        if (RechargeView.accountExists && RechargeView.userBalance < amount * 100
                && amount >= 0.01f) {
            // Each branch builds the order number from the user's mid before launching, and that
            // number is both sent in the intent and returned.
            String orderNo = ConnectUrls.buildOrderNo(userTO.mid);
            SdkActivity.callbackListener = callbackListener;
            Intent intent = new Intent();
            intent.putExtra("KEY_POSITION", 2);
            intent.putExtra("KEY_MONEY", amount);
            intent.putExtra("KEY_PRDUCTNAME", name);
            intent.putExtra("KEY_EXTINFO", cpInfo);
            intent.putExtra("KEY_OEDER_NO", orderNo);
            // Only this branch adds the quick-pay flag to the payment screen's extras.
            intent.putExtra("KEY_ALI_QUCIK_PAY", true);
            intent.setClass(context, SdkActivity.class);
            context.startActivity(intent);
            hideFloatingButton();
            return orderNo;
        } else if(userTO.bindMobile) {
            String orderNo = ConnectUrls.buildOrderNo(userTO.mid);
            SdkActivity.callbackListener = callbackListener;
            Intent intent = new Intent();
            intent.putExtra("KEY_POSITION", 2);
            intent.putExtra("KEY_MONEY", amount);
            intent.putExtra("KEY_PRDUCTNAME", name);
            intent.putExtra("KEY_EXTINFO", cpInfo);
            intent.putExtra("KEY_OEDER_NO", orderNo);
            intent.setClass(context, SdkActivity.class);
            context.startActivity(intent);
            hideFloatingButton();
            return orderNo;
        } else {
            String orderNo = ConnectUrls.buildOrderNo(userTO.mid);
            SdkActivity.callbackListener = callbackListener;
            Intent intent = new Intent();
            intent.putExtra("KEY_POSITION", 2);
            intent.putExtra("KEY_MONEY", amount);
            intent.putExtra("KEY_PRDUCTNAME", name);
            intent.putExtra("KEY_EXTINFO", cpInfo);
            intent.putExtra("KEY_OEDER_NO", orderNo);
            intent.setClass(context, SdkActivity.class);
            context.startActivity(intent);
            hideFloatingButton();
            return orderNo;
        }
    }

    /**
     * 主动获取用户信息，Bundle包含如下的{key-value}，value均为String <br>
     * {@link #DJ_PREFIX_STR}mid<br>
     * {@link #DJ_PREFIX_STR}username<br>
     * {@link #DJ_PREFIX_STR}nickname<br>
     * {@link #DJ_PREFIX_STR}gender<br>
     * {@link #DJ_PREFIX_STR}level<br>
     * {@link #DJ_PREFIX_STR}avatarUrl<br>
     * {@link #DJ_PREFIX_STR}createdDate<br>
     * 
     * @param callbackListener
     *            用户信息侦听器
     */
    public void getInfo(final Context context,
            final CallbackListener callbackListener) {
        // Uses the same guard order and error shapes as logout: no network goes to onError, and no
        // user goes to onInfoError with code 220.
        if (!Util.hasConnectedNetwork(context)) {
            if (callbackListener != null) {
                callbackListener.onError(new Error("网络不可用"));
            }
            return;
        }

        UserTO to = Util.getUserTO(context);
        if (to.mid <= 0) {
            if (callbackListener != null) {
                callbackListener.onInfoError(new DorrevikError(220, "token为空"));
            }
            return;
        }
        Uri uri = ConnectUrls.infoUrl(to.mid, to.token);
        UriRequest req = new UriRequest(uri, new DataCallback<ResTO>() {
            @Override
            public void onSuccess(ResTO data) {
                // On success the response is cast to UserTO, so the info URL is expected to yield
                // that type.
                if (data.errorMessage == null && data.code <= 0) {
                    if (callbackListener != null) {
                        UserTO userTO = (UserTO) data;
                        Bundle bundle = new Bundle();
                        // Numeric fields become strings through concatenation; for example, mid 42
                        // is stored as "42". Every value in the Bundle is a String.
                        bundle.putString(DJ_PREFIX_STR + "mid", userTO.mid + "");
                        bundle.putString(DJ_PREFIX_STR + "username",
                                userTO.userName);
                        bundle.putString(DJ_PREFIX_STR + "nickname",
                                userTO.nickName);
                        bundle.putString(DJ_PREFIX_STR + "gender",
                                userTO.gender);
                        bundle.putString(DJ_PREFIX_STR + "level",
                                userTO.level + "");
                        bundle.putString(DJ_PREFIX_STR + "avatarUrl",
                                userTO.icon);
                        bundle.putString(DJ_PREFIX_STR + "createdDate",
                                userTO.createdDate + "");
                        callbackListener.onInfoSuccess(bundle);
                    }
                } else {
                    if (callbackListener != null) {
                        callbackListener.onInfoError(new DorrevikError(data.code,
                                data.errorMessage));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callbackListener != null) {
                    callbackListener.onError(new Error(t == null ? "" : t
                            .getMessage()));
                }
            }
        });
        req.submit();
    }

    /**
     * Updates the text of the single waiting dialog, and shows it only if it is not already
     * visible.
     */
    private void showProgress(String text) {
        if (null == mProgress) {
            mProgress = new WaitingDialog(mContext);
        }
        mProgress.setMessage(text);

        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created or when it is already hidden.
     */
    public void dissmissProgress() {
        if (null != mProgress && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * Despite the parameter name, this turns all the button handling on or off: with false, show,
     * hide, resume and pause leave the button alone.
     */
    public void showDorrevikIconAfterLogined(boolean logined) {
        this.showDorrevikIcon = logined;
    }

    /**
     * Prevents a second guest request while one is running. It is set before submit and cleared on
     * failure and on a successful response.
     */
    boolean isGuestLoginning = false;

    /**
     * Requests a guest account, records its login count in the database, and either reports
     * success or opens the account setup screen. It also shows the button and a welcome toast.
     */
    private void guestLogin(final Context context,
            final CallbackListener callbackListener) {
        if (!Util.hasConnectedNetwork(context)) {
            if (callbackListener != null) {
                callbackListener.onError(new Error("网络不可用"));
            }
            return;
        }
        if (isGuestLoginning) {
            return;
        }
        isGuestLoginning = true;
        Uri uri = ConnectUrls.getGuestUrl();
        UriRequest req = new UriRequest(uri, new DataCallback<ResTO>() {
            @Override
            public void onSuccess(ResTO data) {
                dissmissProgress();
                if (data.errorMessage == null && data.code <= 0) {
                    if (callbackListener != null) {
                        UserTO userTO = (UserTO) data;
                        Bundle bundle = new Bundle();
                        bundle.putString(DJ_PREFIX_STR + "mid", userTO.mid + "");
                        bundle.putString(DJ_PREFIX_STR + "username",
                                userTO.userName);
                        // From here on, openMemberCenterDialog and openPaymentDialog take the
                        // guest path until clearGuestMemberId is called.
                        mGuestMermberId = String.valueOf(userTO.mid);
                        mGuestUserName = userTO.userName;
                        // An empty stored count is treated as "-1", a first visit, and the guest
                        // is saved only if not already present. Otherwise the stored count plus
                        // one is saved; a count that is not numeric makes Integer.valueOf throw.
                        String logtimes = mDatabaseUtil.getGuestLoginTimes(userTO.mid+"");
                        if (TextUtils.isEmpty(logtimes)) {
                            logtimes = "-1";
                        }
                        if (logtimes.equals("-1")) {
                            if (userTO != null && !mDatabaseUtil.containsGuest(userTO)) {
                                mDatabaseUtil.saveGuest(userTO);
                            }
                        } else {
                            userTO.loginTimes = Integer.valueOf(logtimes) + 1 +"";
                            mDatabaseUtil.saveGuest(userTO);
                        }
                        // 游客登录次数达到4次后提示设置帐号密码
                        if (Integer.valueOf(logtimes) >= 4) {
                            openGuestSetAccountAndPassowordDialog(mContext, callbackListener, true, userTO.mid+"",userTO.userName);
                        }else {
                            callbackListener.onGuestLoginSuccess(bundle);
                        }
                        // The button and toast are shown on both paths above.
                        showFloatingButton();
                        Toast toast=new Toast(mContext);
                        LabelView view = new LabelView(mContext, userTO.userName+"，欢迎回来。");
                        int top = Util.getInt(mContext, 24);
                        toast.setView(view);  
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, top);  
                        toast.show();
                    }
                    isGuestLoginning = false;
                } else {
                    if (callbackListener != null) {
                        callbackListener.onGuestLoginError(new DorrevikError(
                                data.code, data.errorMessage));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dissmissProgress();
                if (callbackListener != null) {
                    callbackListener.onError(new Error(t == null ? "" : t
                            .getMessage()));
                }
                isGuestLoginning = false;
            }
        });
        req.submit();
    }

    /**
     * 显示悬浮球
     */
    public void showFloatingButton() {
        // Returns early when the icon is disabled or the button is already shown, so it is never
        // added twice.
        if (!showDorrevikIcon) {
            return;
        }
        if (isShowingFloatingButton) {
            return;
        }
        try {
            // Blocks the calling thread for 500 ms before the view is created and added.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (myFV == null)
            myFV = new FloatButton(mContext, this);

        // This local shadows the wmParams field; hideFloatingButton saves the field's x and y, not
        // this local's.
        WindowManager.LayoutParams wmParams = MyApplication.getLayoutParams();
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The button is a 40 dp square, converted to pixels.
        int width = Util.dip2px(40);
        int height = Util.dip2px(40);
        wmParams.width = width;
        wmParams.height = height;
        wmParams.format = 1;
        int x = Util.getFromSharedPreferences(KEY_FLOATING_BUTTON_X, mContext,
                -1);
        int y = Util.getFromSharedPreferences(KEY_FLOATING_BUTTON_Y, mContext,
                -1);
        // When both saved coordinates exist, the x and y already in these params are kept.
        // Otherwise mInitLocation picks a position; for example, LEFT_CENTER_VERTICAL on a 1920 px
        // tall display with a 120 px button gives y = (1920 - 120) / 2 = 900.
        if (x != -1 && y != -1) {
        } else {
            switch (mInitLocation) {
            case LOCATION_LEFT_TOP:
                wmParams.x = 0;
                wmParams.y = 0;
                break;
            case LOCATION_LEFT_CENTER_VERTICAL:
                wmParams.x = 0;
                wmParams.y = (wm.getDefaultDisplay().getHeight() - width) / 2;
                break;
            case LOCATION_LEFT_BOTTOM:
                wmParams.x = 0;
                wmParams.y = wm.getDefaultDisplay().getHeight();
                break;
            case LOCATION_RIGHT_TOP:
                wmParams.x = wm.getDefaultDisplay().getWidth();
                wmParams.y = 0;
                break;
            case LOCATION_RIGHT_CENTER_VERTICAL:
                wmParams.x = wm.getDefaultDisplay().getWidth();
                wmParams.y = (wm.getDefaultDisplay().getHeight() - width) / 2;
                break;
            case LOCATION_RIGHT_BOTTOM:
                wmParams.x = wm.getDefaultDisplay().getWidth();
                wmParams.y = wm.getDefaultDisplay().getHeight();
                break;
            case LOCATION_CENTER_HORIZONTAL_TOP:
                wmParams.x = (wm.getDefaultDisplay().getWidth() - width) / 2;
                wmParams.y = 0;
                break;
            case LOCATION_CENTER_HORIZONTAL_BOTTOM:
                wmParams.x = (wm.getDefaultDisplay().getWidth() - width) / 2;
                wmParams.y = wm.getDefaultDisplay().getHeight();
                break;
            default:
                wmParams.x = wm.getDefaultDisplay().getWidth();
                wmParams.y = wm.getDefaultDisplay().getHeight();
                break;
            }
        }
        // The showing flag is set only after addView returns, so if addView throws, the button
        // still counts as hidden.
        wm.addView(myFV, wmParams);
        wm.updateViewLayout(myFV, wmParams);
        isShowingFloatingButton = true;
    }

    /**
     * 隐藏悬浮球
     */
    public void hideFloatingButton() {
        if (!showDorrevikIcon) {
            return;
        }
        if (!isShowingFloatingButton) {
            return;
        }
        // The position is saved before removal. An exception from removeView is printed and the
        // flag is still cleared, so a later show adds the view again.
        Util.sharedPreferencesSave(KEY_FLOATING_BUTTON_X, wmParams.x, mContext);
        Util.sharedPreferencesSave(KEY_FLOATING_BUTTON_Y, wmParams.y, mContext);
        if (isShowingFloatingButton && myFV != null) {
            try {
                wm.removeView(myFV);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isShowingFloatingButton = false;
    }

    /**
     * 查询悬浮球是否正在显示
     * 
     * @return true表示正显示，反之false
     */
    public boolean isShowingFloatingButton() {

        // Reflects only this class's own add and remove calls.
        return isShowingFloatingButton ? true : false;
    }

    /**
     * 初始化消息总个数
     */
    public void initLocalUnReadMsgNum(int height) {
        // Stores the value as the unread count without persisting it or animating, unlike
        // setNewMsgNum.
        mMsgNum = height;
    }

    /**
     * 在收到实时推送的消息总个数后设置
     * 
     * @param msgNum
     */
    public void setNewMsgNum(int msgNum) {
        // Zero resets the count silently; any other value, negative values included, makes a
        // visible button blink. The count is written to the database in both cases.
        if (msgNum == 0) {
            mMsgNum = 0;
        } else {
            mMsgNum = msgNum;
            if (myFV != null && isShowingFloatingButton) {
                myFV.playBlinkAnimation();
            }
        }
        DatabaseUtil.getInstance(mContext).setUnreadCount(mMsgNum);
    }

    /**
     * 获取未读消息总个数
     * 
     * @return 未读消息总个数
     */
    public int getNewMsgNum() {
        return mMsgNum;
    }

    /**
     * 显示Downjoy悬浮菜单
     */
    public void showFloatingMenu() {
        // Keeps at most one menu on screen and builds a new FloatMenu on the activity from resume
        // each time, refreshing the message count before showing it.
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            return;
        }
        if (activity == null) {
            return;
        }
        mMenuDialog = new FloatMenu(activity, R.style.dcn_dialog_floating);
        mMenuDialog.updateMessageCount();
        mMenuDialog.setCanceledOnTouchOutside(true);
        mMenuDialog.show();
    }

    /**
     * 隐藏悬浮菜单
     */
    public void hideFloatingMenu() {
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
        }
    }

    /**
     * 当前悬浮菜单是否正在显示
     * 
     * @return true为正在显示，否则返回false
     */
    public boolean isFloatMenuShowing() {
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Takes effect only on later shows when no saved x and y exist.
     */
    public void setInitLocation(int location) {
        this.mInitLocation = location;
    }

    /**
     * 获取游客id
     * 
     * @return 游客id
     */
    public String getGuestMemberId() {
        return mGuestMermberId;
    }

    /**
     * 置空游客id
     */
    public void clearGuestMemberId() {
        // Afterwards, member center and payment follow the normal logged-in checks again.
        mGuestMermberId = null;
    }
    
    public void setReqNetworkMothd(boolean mothd) {
        // Stores the flag on ConnectUrls.useHttps.
        ConnectUrls.useHttps = mothd;
    }
    
    public void setServerSeqNumAndOtherInfo(String strServername,String strServerId, String strGameId,String... infos) {
        // Only the server name and the extra info strings are passed on to
        // ConnectUrls.setServerId.
        ConnectUrls.setServerId(strServername,infos);
    }

    /**
     * 渠道收银台（PaySdkActivity）的参数：so是否已加载、用户唯一标识、渠道号、应用id和应用密钥
     */
    public static boolean isLoadSo = false;
    /**
     * These three are filled from the instance's device, channel and app ids each time
     * openChannelPayDialog runs.
     */
    public static String uniqueId;
    public static String cid;
    public static String dcnAppId;
    public static String dcnAppKey;

    /**
     * 打开渠道收银台：按计费点从服务器取商品名、价格和支付方式，由用户选择一种支付
     * 
     * @param context
     *            上下文
     * @param dcnAppKey
     *            收银台的应用密钥
     * @param payTo
     *            订单，需含计费点（dcnPayCode）和订单号（transNo）
     * @param resultListener
     *            支付结果侦听器
     */
    public void openChannelPayDialog(Context context, String dcnAppKey, PayTo payTo,
            ConstantsListener.PayResultListener resultListener) {
        // The listener is held statically on ConstantsListener, so each call replaces the previous
        // one.
        ConstantsListener.resultListener = resultListener;
        uniqueId = mDeviceId;
        cid = mChannelId;
        dcnAppId = mAppId;
        // The parameter shadows the static field of the same name, so the class name is needed
        // here.
        Dorrevik.dcnAppKey = dcnAppKey;
        startPaySdkActivity(context, PaySdkActivity.POSITION_USER, payTo);
    }

    /**
     * 是否提供短信支付：需要一张可识别运营商的SIM卡
     */
    public boolean isSupportSmsPay() {
        // SMS pay counts as supported whenever CarrierOperatorUtils reports any operator other
        // than unknown.
        return CarrierOperatorUtils.getOperatorCode(mContext) != CarrierOperatorUtils.CARRIER_OPERATOR_UNKNOWN;
    }

    /**
     * 支付成功：记下所用渠道（下次快速支付用），打开成功页
     */
    public static void paySuccess(Activity activity, PayTo payTo, int type) {
        // Remembers the channel type under "pre_pay_channel" before opening the success page.
        PreferenceHelper.putInt(activity, "pre_pay_channel", type);
        startPaySdkActivity(activity, PaySdkActivity.POSITION_PAY_SUCCESS, payTo);
    }

    /**
     * 支付失败：打开失败页
     */
    public static void payFail(Activity activity, PayTo payTo) {
        startPaySdkActivity(activity, PaySdkActivity.POSITION_PAY_FAILED, payTo);
    }

    /**
     * 支付结果未知：打开处理中页
     */
    public static void payUnkown(Activity activity, PayTo payTo) {
        startPaySdkActivity(activity, PaySdkActivity.POSITION_PAY_UNKNOWN, payTo);
    }

    /**
     * Every payment page opened through here gets the PayTo and a cancelable flag of true; only
     * the position differs between callers.
     */
    private static void startPaySdkActivity(Context context, int position, PayTo payTo) {
        Intent intent = new Intent(context, PaySdkActivity.class);
        intent.putExtra(PaySdkActivity.EXTRA_POSITION, position);
        intent.putExtra(PaySdkActivity.EXTRA_PAY_TO, payTo);
        intent.putExtra(PaySdkActivity.EXTRA_CANCELABLE, true);
        context.startActivity(intent);
    }
}
