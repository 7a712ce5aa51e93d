/*
 * Hosts the SDK's screens as dialogs over an otherwise bare activity. onCreate reads the mode
 * stored under POSITION_KEY and builds the login, member center, recharge, order list or message
 * center dialog, keeping most of them in the dialog field next to their view object. Later
 * lifecycle calls work on that shared state. onConfigurationChanged forwards rotation to the
 * current mode's view, and onResume reshows the dialog and registers a restart receiver tracked by
 * a static flag. onPause unregisters that receiver, onStop and onStart or onRestart toggle
 * Dorrevik.isPaused, and onDestroy dismisses the dialog without running its mode-specific dismiss
 * listener.
 */
package com.dorrevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.login.LoginView;
import com.dorrevik.member.ui.BalancePayView;
import com.dorrevik.member.ui.MemberCenterView;
import com.dorrevik.member.ui.MessageCenterDialog;
import com.dorrevik.member.ui.RechargeEntryView;
import com.dorrevik.member.ui.RechargeView;
import com.dorrevik.to.UserTO;
import com.dorrevik.receiver.RestartBroadcastReceiver;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.footer.BaseDialog;
import com.dorrevik.widget.footer.FullScreenDialog;

/**
 * 用来做SDK功能的承载体
 */
public class SdkActivity extends Activity {
    /**
     * Intent extra keys that callers put in the launching intent; their string values are part of
     * that contract, so renaming a value breaks existing callers.
     */
    public static final String POSITION_KEY = "KEY_POSITION";
    public static final String MONEY_KEY = "KEY_MONEY";
    public static final String PRODUCT_NAME_KEY = "KEY_PRDUCTNAME";
    public static final String EXT_INFO_KEY = "KEY_EXTINFO";
    public static final String ORDER_NO_KEY = "KEY_OEDER_NO";
    public static final String ALI_QUICK_PAY_KEY = "KEY_ALI_QUCIK_PAY";
    public static final String CAN_CANCEL_KEY = "KEY_CAN_CANCEL";
    public static final String LINK_KEY = "KEY_LINK";
    public static final String FORUM_KEY = "IS_FORUM";
    public static final String GO_TO_MSG_LIST_KEY = "KEY_IS_GO_TO_MSG_LIST";
    public static final String GUEST_LOGINED_KEY = "KEY_IS_GUEST_LOGINED";
    /** 游客登录时的id */
    public static final String GUEST_MID_KEY = "KEY_GUEST_MID";
    /** 游客登录时的用户名 */
    public static final String GUEST_USERNAME_KEY = "KEY_GUEST_USERNAME";

    public static boolean enabled = true;

    /**
     * 登陆
     */
    public static final int MODE_LOGIN = 0;

    /**
     * 会员中心
     */
    public static final int MODE_MEMBER_CENTER = 1;

    /**
     * 充值界面
     */
    public static final int MODE_PAY = 2;

    /**
     * 订单管理
     */
    public static final int MODE_ORDER = 3;

    /**
     * 论坛
     */
    public static final int MODE_FORUM = 4;

    /**
     * onCreate has no case for 5, 6 or 7, so these reach default and no dialog is shown.
     */
    public static final int MODE_5 = 5;

    public static final int MODE_6 = 6;

    public static final int MODE_7 = 7;
    /**
     * 消息中心
     */
    public static final int MODE_8 = 8;
    /**
     * 用户结果回调
     */
    public static CallbackListener callbackListener;

    public static CallbackListener secondaryListener;

    /**
     * Mode read once in onCreate; onConfigurationChanged and onDestroy branch on it again later.
     */
    private int position;
    private LoginView loginView;
    private MemberCenterView resultView;
    /**
     * Set only in order-list mode; ActivityCallback sends the back key here and rotation reloads
     * it.
     */
    public RechargeView payView;
    /**
     * Package-visible so ActivityTaskRunner can reach it; set only when showPayDialog gets a
     * positive amount without Alipay.
     */
    BalancePayView paymentView;

    /**
     * The single dialog that onResume reshows and onDestroy dismisses; it stays null in the Alipay
     * pay path and in message center mode.
     */
    private BaseDialog dialog;

    private boolean resumed = false;
    /**
     * Static, so it is shared by every instance, while receiver belongs to one instance;
     * registration needs both the flag false and receiver null.
     */
    private static boolean receiverRegistered = false;

    private RestartBroadcastReceiver receiver;
    private IntentFilter filter = new IntentFilter(
            RestartBroadcastReceiver.ACTION_RESTART);

    /**
     * Loaded lazily through Util.getUserTO, only in order-list and forum modes.
     */
    private UserTO user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any R.style lookup made by the show methods below.
        R.init(this);
        Bundle bundle = getIntent().getExtras();

        // getInt returns 0 when the key is absent, and 0 is MODE_LOGIN, so an intent without a
        // mode opens the login dialog.
        position = bundle.getInt(POSITION_KEY);
        switch (position) {
        case MODE_MEMBER_CENTER:
            // Member center passes 0 to MemberCenterView, while forum mode passes 1 or 2; the
            // meaning of each value lies inside MemberCenterView.
            showModeDialog(0);
            break;
        case MODE_PAY:
            showPayDialog(bundle);
            break;

        case MODE_FORUM:
            showForumOrMessage();
            break;
        case MODE_LOGIN:
            showLoginDialog();
            break;
        case MODE_8:
            showNoticeDialog();
            break;
        case MODE_ORDER:
            showOrderDialog();
            break;
        default:
            break;
        }

        new IntentFilter("com.dorrevik.recharge.finished");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dorrevik.isPaused is true only between onStop and the next onStart or onRestart.
        Dorrevik.isPaused = false;
    }

    /**
     * 消息列表
     */
    private void showNoticeDialog() {
        // Kept only in a local variable, so the dialog field stays null in this mode, and onResume
        // and onDestroy do not touch this dialog.
        MessageCenterDialog dialog = new MessageCenterDialog(SdkActivity.this,
                R.style.dcn_full_screen_dialog, null);
        dialog.setOnDismissListener(new NoticeDismissListener(SdkActivity.this));
        dialog.show();
    }

    /**
     * 充值订单列表
     */
    private void showOrderDialog() {
        if (user == null) {
            user = Util.getUserTO(SdkActivity.this);
        }
        boolean canCancel = getIntent().getExtras().getBoolean(CAN_CANCEL_KEY,
                true);

        dialog = new FullScreenDialog(SdkActivity.this);
        // Order-list mode reuses RechargeView with empty strings and a 0 amount, since there is no
        // product or order here.
        payView = new RechargeView(SdkActivity.this, dialog, callbackListener,
                user, null, "", "", "", 0f, "");
        dialog.setContentView(payView.getView());
        dialog.show();

        // Installed after show; from then on the back key goes through ActivityCallback to
        // payView.handleBackPress.
        dialog.setKeyInterceptor(new ActivityCallback(SdkActivity.this));
        dialog.setOnDismissListener(new RechargeDismissListener(SdkActivity.this));
    }

    /**
     * 显示登陆界面，布局由LoginView管理
     */
    private void showLoginDialog() {

        boolean canCancel = getIntent().getExtras().getBoolean(CAN_CANCEL_KEY,
                true);

        dialog = new BaseDialog(SdkActivity.this, R.style.dcn_dialog_login);
        loginView = new LoginView(SdkActivity.this, dialog, callbackListener);
        dialog.setContentView(loginView.getView());
        // Touching outside never closes the login dialog; the back key closes it only when
        // CAN_CANCEL_KEY is true, which is the default when it is absent.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(canCancel);
        dialog.show();
        
        // One-shot flag: when set, it is cleared and automatic token login is skipped this time,
        // so later login dialogs try the token again.
        boolean restartToSwitchAccount = Util.getFromSharedPreferences(this, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", false);
        
        if(restartToSwitchAccount) {
            Util.sharedPreferencesSave(this, "KEY_SP_RESTART_APP_TO_SWITCH_ACCOUNT", false);
        }else{
            loginView.tryTokenLogin();
        }

        // The width is changed after show, replaced by the value Util.getInt derives from 460; the
        // height keeps the style's value.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = Util.getInt(SdkActivity.this, 460);
        dialog.getWindow().setAttributes(lp);
        dialog.setOnDismissListener(new LoginDismissListener(SdkActivity.this));
        applyFullscreenFlags();
    }

    /**
     * Changes the activity's own window, not the dialog's: it ORs in a bit named FLAG_FULLSCREEN
     * and adds FLAG_LAYOUT_NO_LIMITS.
     */
    private void applyFullscreenFlags() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        final int FLAG_FULLSCREEN = 0x00000400;
        lp.flags |= FLAG_FULLSCREEN;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 根据IS_FORUM选择要显示的功能模块
     */
    private void showForumOrMessage() {
        // Missing extra reads as false, which selects the pay module.
        boolean isForum = getIntent().getExtras().getBoolean(FORUM_KEY);
        if (user == null) {
            user = Util.getUserTO(SdkActivity.this);
        }

        // true passes MODE_MEMBER_CENTER (1) and false passes MODE_PAY (2) as changeView; position
        // itself stays MODE_FORUM.
        if (isForum) {
            showModeDialog(MODE_MEMBER_CENTER);
        } else {
            showModeDialog(MODE_PAY);
        }
    }

    /** 显示功能模块，通过changeView 改变显示的功能 */
    private void showModeDialog(int changeView) {
        boolean canCancel = getIntent().getExtras().getBoolean(CAN_CANCEL_KEY,
                true);
       
        dialog = new BaseDialog(SdkActivity.this,
                R.style.dcn_full_screen_dialog);
        resultView = new MemberCenterView (SdkActivity.this, dialog, callbackListener, changeView);
        dialog.setContentView(resultView.getRootView());
        dialog.setCancelable(canCancel);
        dialog.show();

        dialog.setOnDismissListener(new MemberCenterDismissListener(SdkActivity.this));
    }

    /**
     * 显示充值页面
     */
    private void showPayDialog(Bundle bundle) {
        // A missing MONEY_KEY reads as 0f, which takes the entry-view branch below.
        float act_money = bundle.getFloat(MONEY_KEY);
        String product_name = bundle.getString(PRODUCT_NAME_KEY);
        String ext_info = bundle.getString(EXT_INFO_KEY);
        String order_id = bundle.getString(ORDER_NO_KEY);
        boolean isAlipay = bundle.getBoolean(ALI_QUICK_PAY_KEY, false);

        // 是否可以点击退出
        boolean canCancel = getIntent().getExtras().getBoolean(CAN_CANCEL_KEY,
                true);

        // 支付宝快捷支付
        if (isAlipay) {
            // Alipay quick pay starts directly without building a dialog, so the dialog field
            // stays null on this path.
            RechargeView.startPay(SdkActivity.this, callbackListener,
                    product_name, ext_info, act_money, order_id, true);
        } else if (act_money <= 0) {
            // Reached for amounts such as 0 or -5; RechargeEntryView receives the whole bundle
            // rather than the parsed values.
            dialog = new BaseDialog(SdkActivity.this, R.style.dcn_dialog_login);
            RechargeEntryView view = new RechargeEntryView(SdkActivity.this,
                    dialog, callbackListener, bundle);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            dialog.setContentView(view.getRootView());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(canCancel);
            dialog.show();
            // lp was fetched before show; the new width reaches the window only through the
            // setAttributes call on the next line.
            lp.width = Util.getInt(SdkActivity.this, 460);
            dialog.getWindow().setAttributes(lp);
        } else {
            // A positive amount, such as 6.0, opens the full-screen BalancePayView.
            dialog = new BaseDialog(SdkActivity.this,
                    R.style.dcn_full_screen_dialog);
            paymentView = new BalancePayView(SdkActivity.this, dialog,
                    callbackListener, act_money, product_name, ext_info,
                    order_id);
            dialog.setContentView(paymentView.getRootView());
            dialog.setCancelable(canCancel);
            dialog.show();
            // Runs DelayedShowRunnable on a new thread; ActivityTaskRunner, which takes one as
            // host, reloads this paymentView's pay info.
            new Thread(new DelayedShowRunnable(SdkActivity.this)).start();
        }

        // Skips the Alipay path, where no dialog was built; fullscreen flags below still apply on
        // every branch.
        if (dialog != null) {
            dialog.setOnDismissListener(new PaymentDismissListener(
                    SdkActivity.this));
        }
        applyFullscreenFlags();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 旋屏时由当前界面自行调整布局
        super.onConfigurationChanged(newConfig);
        // Only position decides: forum mode also builds a MemberCenterView, but its position is 4,
        // which no branch matches, and MODE_LOGIN does nothing.
        if (position == MODE_MEMBER_CENTER) {
            resultView.updateLayoutForOrientation(newConfig);
        } else if (position == MODE_PAY) {
            // paymentView is null in the Alipay and entry-view branches of showPayDialog.
            if (paymentView != null) {
                FullScreenDialog dialog = paymentView.getPasswordDialog();
                RechargeView mPayPage = paymentView.getPayPage();
                // instanceof is false for null, so this check also skips a password dialog that
                // was never created.
                if (dialog instanceof FullScreenDialog) {
                    dialog.resize();
                }
                if (mPayPage != null) {
                    mPayPage.reloadOnRotate(newConfig);
                }
            }
        } else if (position == MODE_LOGIN) {
        } else if (position == MODE_ORDER) {
            // In order-list mode the field holds the FullScreenDialog built in showOrderDialog, so
            // the cast succeeds.
            if (dialog instanceof FullScreenDialog) {
                ((FullScreenDialog) dialog).resize();
            }
            payView.reloadOnRotate(newConfig);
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

        if (!receiverRegistered && null == receiver) {
            receiver = new RestartBroadcastReceiver();
            // From TIRAMISU on, the export flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts
            // from other apps out.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
            receiverRegistered = true;
        }

        // 第一次onResume只做标记，之后再次onResume时重新显示dialog
        if (!resumed) {
            // The first resume follows onCreate, which has already shown the dialog; later
            // resumes, such as returning from another activity, show it again.
            resumed = true;
        } else {
            if (null != dialog) dialog.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stays true until onStart or onRestart clears it.
        Dorrevik.isPaused = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 注销重启广播接收器
        if (receiverRegistered && null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
            receiverRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Fires only for MODE_MEMBER_CENTER; forum mode shows a MemberCenterView too but does not
        // send this callback.
        if (position == SdkActivity.MODE_MEMBER_CENTER
                && callbackListener != null) {
            callbackListener.onMemberCenterBack();
        }
        
        if (null != loginView) {
            loginView.dismissProgress();
        }
        // The mode-specific dismiss listener is swapped for NoopDismissListener before
        // dismissing, so it does not run during destroy.
        if (null != dialog && dialog.isShowing()) {
            dialog.setOnDismissListener(new NoopDismissListener(SdkActivity.this));
            dialog.dismiss();
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 处理支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, and one without pay_result does nothing. Results compare
        // case-insensitively, and only "success" triggers any action.
        if (null == data) return;
        String payResult = data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(payResult)) { // 支付成功
            // Success closes through static methods on RechargeView and BalancePayView, not
            // through this activity's view fields.
            RechargeView.dismissDialogs();
            BalancePayView.closeWithSuccess();
        } else if ("fail".equalsIgnoreCase(payResult)) { // 支付失败
        } else if ("cancel".equalsIgnoreCase(payResult)) { // 支付取消
        }
    }
}
