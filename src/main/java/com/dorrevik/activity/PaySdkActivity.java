/*
 * Payment screen that reads a position from its launch intent and shows the matching fragment in
 * the dcn_content container: the channel list, the account or detail pages, or the result page
 * with a success, failed or handling flag. When it is launched through a URI scheme, it rebuilds
 * its arguments as a non-cancelable result page. It then checks the returning URI against the
 * PayTo cached in preferences and reports the outcome to ConstantsListener.resultListener.
 * replaceFragment keeps currentFragment pointing at the last added fragment, which receives back
 * presses and activity results.
 */
package com.dorrevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;

import com.dorrevik.ConstantsListener;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.pay.BasePayFragment;
import com.dorrevik.pay.ChannelFragment;
import com.dorrevik.pay.PayResultFragment;
import com.dorrevik.pay.PaymentFragment;
import com.dorrevik.pay.QuickPayFragment;
import com.dorrevik.util.PreferenceHelper;
import com.dorrevik.util.R;

public class PaySdkActivity extends FragmentActivity {

    /**
     * 充值渠道分页
     */
    public static final int POSITION_CHANNEL = 1;
    /**
     * 充值结果页（结果标记 0）
     */
    public static final int POSITION_PAY_SUCCESS = 2;
    /**
     * 快速充值详细分页
     */
    public static final int POSITION_DETAIL = 3;
    /**
     * 帐号充值分页
     */
    public static final int POSITION_USER = 4;
    /**
     * 支付宝回调的充值结果页
     */
    public static final int POSITION_PAY_RESULT = 5;
    /**
     * 充值结果页（结果标记 1）
     */
    public static final int POSITION_PAY_FAILED = 6;

    /**
     * Extra keys read from the launch intent; EXTRA_POSITION and EXTRA_CANCELABLE are also written
     * into the rebuilt bundle on a scheme launch.
     */
    public static final String EXTRA_PAY_CHANNEL = "PAY_CHANNEL";
    public static final String EXTRA_PAY_TO = "PAY_TO";
    public static final String EXTRA_POSITION = "KEY_POSITION";
    public static final String EXTRA_CANCELABLE = "KEY_CANCELABLE";
    /**
     * Comes from the intent extras and is replaced in handlePayCallback by the copy cached under
     * KEY_PAY_PAYTO_QUICK_CACHE.
     */
    private PayTo payTo;
    /**
     * Null until a switch case in onCreate shows a page, so an unknown position leaves it null and
     * back presses fall through to the default handling.
     */
    private BasePayFragment currentFragment;
    /**
     * 位置标记
     */
    private int position;
    /**
     * When false, onBackPressed does nothing at all, so the back key cannot leave the screen.
     */
    private boolean cancelable = true;
    /**
     * 充值结果页（结果标记 2）
     */
    public static final int POSITION_PAY_UNKNOWN = 7;
    

    public final int getPosition() {
        return position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dcn_sdk_main);
        // A touch outside a dialog-styled window does not finish the activity.
        setFinishOnTouchOutside(false);

        Bundle args = getIntent().getExtras();
        // 通过 scheme 跳转回来时重新构造参数
        if (getIntent().getScheme() != null) {
            args = new Bundle();
            args.putInt(EXTRA_POSITION, POSITION_PAY_RESULT);// 支付宝充值结果页
            args.putBoolean(EXTRA_CANCELABLE, false);
        }

        // getInt gives 0 for a missing key, and 0 matches no case, so no fragment is shown.
        position = args.getInt(EXTRA_POSITION);
        payTo = (PayTo) args.getSerializable(EXTRA_PAY_TO);
        // Defaults to true when the extra is absent, leaving the back key working.
        cancelable = args.getBoolean(EXTRA_CANCELABLE, true);
        switch (position) {
            case POSITION_CHANNEL:
                showChannelFragment(args);
                break;
            case POSITION_PAY_SUCCESS:
                showPayResultFragment(args, PayResultFragment.RESULT_SUCCESS);
                break;
            case POSITION_PAY_RESULT:
                handlePayCallback(args);
                break;
            case POSITION_PAY_FAILED:
                showPayResultFragment(args, PayResultFragment.RESULT_FAILED);
                break;
            case POSITION_USER:
                showPaymentFragment(args);
                break;
            case POSITION_DETAIL:
                showDetailFragment(args);
                break;
            case POSITION_PAY_UNKNOWN:
                showPayResultFragment(args, PayResultFragment.RESULT_HANDLING);
                break;
            default:
                break;
        }
    }

    /**
     * 充值渠道分页
     */
    private void showChannelFragment(Bundle args) {
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        replaceFragment(fragment, ChannelFragment.class.getName());
    }

    /**
     * 充值结果分页
     */
    private void showPayResultFragment(Bundle args, int resultFlag) {
        PayResultFragment fragment = new PayResultFragment();
        // The flag goes into the same args bundle before setArguments, so the fragment reads it
        // together with the position and the PayTo.
        args.putInt(PayResultFragment.PAY_RESULT_FLAG_KEY, resultFlag);
        fragment.setArguments(args);
        replaceFragment(fragment, PayResultFragment.class.getName());
    }

    /**
     * 帐号充值分页
     */
    private void showPaymentFragment(Bundle args) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        replaceFragment(fragment, PaymentFragment.class.getName());
    }

    /**
     * 快速充值详细分页
     */
    private void showDetailFragment(Bundle args) {
        QuickPayFragment fragment = new QuickPayFragment();
        fragment.setArguments(args);
        replaceFragment(fragment, QuickPayFragment.class.getName());
    }

    /**
     * Accepts the return only when the host is alipay, the path is /sign and the seqId parameter
     * equals the cached order's seqId; only then is trade_status read. For example, with a cached
     * seqId of S1, a URI of the form <scheme>://alipay/sign?seqId=S1&trade_status=TRADE_SUCCESS
     * reports success. The same URI with seqId=S2, or with any other trade_status, goes through
     * notifyPayFailed. The result page is shown on every path.
     */
    private void handlePayCallback(Bundle args) {
        // The cached order is put into args so the result page gets it; if nothing was cached it
        // is null and the check below fails.
        payTo = (PayTo) PreferenceHelper.getObject(this, "KEY_PAY_PAYTO_QUICK_CACHE");
        args.putSerializable(EXTRA_PAY_TO, payTo);
        Uri uri = getIntent().getData();
        boolean result = false;
        if (uri != null) {
            String authority = uri.getHost();
            String path = uri.getPath();
            String seqId = uri.getQueryParameter("seqId");
            boolean isAlipay = false, isSignPath = false, isSeqId = false;
            if (authority != null && authority.equals("alipay")) {
                isAlipay = true;
            }
            if (path != null && path.equals("/sign")) {
                isSignPath = true;
            }
            // A null payTo leaves isSeqId false before getSeqId could be called on it.
            if (seqId != null && payTo != null && seqId.equals(payTo.getSeqId())) {
                isSeqId = true;
            }
            result = isAlipay && isSignPath && payTo != null && isSeqId;
            if (result) {
                String tradeStatus = uri.getQueryParameter("trade_status");
                if (tradeStatus != null && tradeStatus.equals("TRADE_SUCCESS")) {
                    // The listener is a static field that may be null; the result page is shown
                    // either way.
                    if (ConstantsListener.resultListener != null) {
                        ConstantsListener.resultListener.paySuccess(payTo);
                    }
                    Log.i("alipay------->", tradeStatus);
                    // These two preferences are written only on success; failure leaves them
                    // unchanged.
                    PreferenceHelper.putBoolean(this, "KEY_PAY_IS_ALIPAY_SIGN", true);
                    PreferenceHelper.putInt(this, "pre_pay_channel", 6);
                    args.putInt(PayResultFragment.PAY_RESULT_FLAG_KEY, PayResultFragment.RESULT_SUCCESS);
                } else {
                    notifyPayFailed(payTo, args);
                }
            } else {
                notifyPayFailed(payTo, args);
            }
        } else {
            notifyPayFailed(payTo, args);
        }
        PayResultFragment fragment = new PayResultFragment();
        fragment.setArguments(args);
        replaceFragment(fragment, PayResultFragment.class.getName());
    }

    /**
     * Reports the failure with no hint when a listener is set, and marks args with RESULT_FAILED
     * for the result page.
     */
    private static void notifyPayFailed(PayTo payTo, Bundle args) {
        if (ConstantsListener.resultListener != null) {
            ConstantsListener.resultListener.payFailed(payTo, null);
        }
        args.putInt(PayResultFragment.PAY_RESULT_FLAG_KEY, PayResultFragment.RESULT_FAILED);
    }

    /**
     * Removes any fragment already held under the same tag before adding the new one, so showing a
     * page again never stacks two copies. Fragments under other tags are left in place because add
     * is used rather than replace.
     */
    private void replaceFragment(BasePayFragment fragment, String tag) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            ft.remove(f);
        }
        ft.add(R.id.dcn_content, fragment, tag);
        // The transaction is applied later on the main thread, but currentFragment changes at
        // once, so a back press right after this call already reaches the new fragment.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // Otherwise the current fragment gets the first chance, and the default finish happens
        // only when it returns false or no fragment is shown.
        if (cancelable) {
            if (currentFragment == null) {
                super.onBackPressed();
            } else if (!currentFragment.handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Only the current fragment hears the result, not an earlier one still in the
            // container.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
