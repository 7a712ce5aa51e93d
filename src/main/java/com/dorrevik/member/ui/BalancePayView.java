/*
 * Builds and runs a payment screen shown inside a dialog. It shows the trade name, the price and
 * the current account, and loads the account balance over the network. It then either spends the
 * balance directly or opens a separate full-screen pay page when the balance falls short or is
 * switched off. Prices are floats scaled by 100 before they are compared with the balance status.
 * The dialog, listener, order id and extra data are static, so the static closeWithSuccess and
 * cancelPayment act on the most recently built screen. The pay button does nothing until a balance
 * has been loaded.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.to.EntryTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.ClearButtonWatcher;
import com.dorrevik.widget.SlipSwitch;
import com.dorrevik.widget.SlipSwitchListener;
import com.dorrevik.widget.footer.BaseDialog;
import com.dorrevik.widget.footer.FullScreenDialog;
import com.dorrevik.widget.dialog.WaitingDialog;

public final class BalancePayView implements OnClickListener, SlipSwitchListener {

    // ////////////////////////////////////////////
    // instance variables
    // ////////////////////////////////////////////
    Activity activity;
    /**
     * Static so that closeWithSuccess and cancelPayment can reach it without an instance; each new
     * screen replaces the previous one's dialog.
     */
    static BaseDialog dialog = null;
    private FullScreenDialog passwordDialog;
    RechargeView payPage;

    private float price;
    private String tradeName;

    private RelativeLayout rootView;
    private LinearLayout useBalanceLayout;
    private ImageView balanceCheckBox;
    private LinearLayout needToPayLayout;
    private TextView needToPayView;
    private Button payButton;
    private Button cancelButton;
    View errorLayer;
    private View errorExit;
    private TextView errorMessage;
    private SlipSwitch passwordSwitch;
    private LinearLayout payPasswordGroup;
    private EditText passwordInput;
    private TextView forgetPasswordView;

    private TextView tradeNameView;
    private TextView tradePriceView;
    private TextView currentAccountView;
    private TextView balanceView;

    private ForegroundColorSpan redSpan;
    private WaitingDialog loadingDialog;
    /**
     * Cached balance response; updateBalance(null) recomputes the screen from it when the balance
     * checkbox is turned back on.
     */
    private EntryTO balanceInfo;
    /**
     * Amount still owed after the balance, in units of price, truncated to whole hundredths.
     */
    private float needPayAmount;
    boolean payable = true;
    /**
     * Guards against a second balance payment while one request is in flight; the startWait
     * methods reset it.
     */
    boolean submitting = false;
    /**
     * Static but reset to true by every constructor, so each new screen starts with the balance
     * selected.
     */
    private static boolean useBalance = true;
    public static boolean pageVisible = false;
    UserTO userTO;
    static String orderId;
    private static String extraData = "";
    static CallbackListener listener = null;
    private Handler handler;

    // ////////////////////////////////////////////
    // constants
    // ////////////////////////////////////////////
    private final static long ERROR_HIDE_DELAY_MS = 3000L;

    /**
     * 构造函数，初始化信息
     */
    public BalancePayView(Activity activity, BaseDialog dialog, CallbackListener listener, float price,
            String tradeName, String orderId, String extraData) {
        this.activity = activity;
        BalancePayView.dialog = dialog;
        BalancePayView.listener = listener;
        this.price = price;
        this.tradeName = tradeName;
        BalancePayView.orderId = orderId;
        BalancePayView.extraData = extraData;
        userTO = Util.getUserTO(activity);
        // The flag is shared across instances, so it is reset here; otherwise a choice made on an
        // earlier screen would carry over.
        useBalance = true;
        redSpan = new ForegroundColorSpan(Color.RED);
        initViews();
        initHandler();
        // Installed after initViews so the interceptor sees a fully built view.
        dialog.setKeyInterceptor(new PaymentBackPressListener(this));
    }

    // ///////////////////////////////////////////////
    // Methods for business logic
    // ///////////////////////////////////////////////
    public final void reloadPayInfo() {
        // Reloading clears a previous cancellation, so checkNotCancelled passes again.
        payable = true;
        loadPayInfo();
    }

    public final RelativeLayout getRootView() {
        return this.rootView;
    }

    public final FullScreenDialog getPasswordDialog() {
        return this.passwordDialog;
    }

    public final RechargeView getPayPage() {
        return this.payPage;
    }

    /** Back on the pay screen cancels like the cancel button: the game gets error 103. */
    final boolean onBackPressed() {
        cancelPayment(activity);
        return true;
    }

    /** Shows the reloaded account and loads its balance, which arms the pay button. */
    final void updateUserInfo() {
        currentAccountView.setText(userTO.userName);
        loadBalance();
    }

    /** A balance request has ended. */
    final void startWaitForError() {
        submitting = false;
    }

    /** A balance payment has ended: the pay button may send again. */
    final void startWaitForResult() {
        submitting = false;
    }

    public static void closeWithSuccess() {
        // The check on isShowing makes a second call a no-op, and nulling the dialog keeps a later
        // call from reporting success twice.
        if (dialog != null && dialog.isShowing()) {
            if (listener != null) {
                listener.onPaymentSuccess(orderId);
            }
            dialog.dismiss();
            dialog = null;
        }
    }

    private void initViews() {
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dcn_pay_main, null);
        useBalanceLayout = (LinearLayout) rootView.findViewById(R.id.dcn_is_use_balance_pay);
        useBalanceLayout.setOnClickListener(this);
        balanceCheckBox = (ImageView) rootView.findViewById(R.id.dcn_balance_check_box);
        payButton = (Button) rootView.findViewById(R.id.dcn_recharge_and_pay);
        payButton.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(R.id.dcn_cancel_button);
        cancelButton.setOnClickListener(this);
        errorLayer = rootView.findViewById(R.id.dcn_error_layer);
        errorMessage = (TextView) rootView.findViewById(R.id.dcn_error_message);
        errorExit = rootView.findViewById(R.id.dcn_error_exit);
        errorExit.setOnClickListener(this);
        passwordInput = (EditText) rootView.findViewById(R.id.dcn_pay_password);
        passwordInput.addTextChangedListener(new ClearButtonWatcher(passwordInput, rootView
                .findViewById(R.id.dcn_delete_pay_password)));
        passwordInput.setOnEditorActionListener(new PaymentEditorActionListener(this));
        passwordSwitch = (SlipSwitch) rootView.findViewById(R.id.dcn_password_switch);
        passwordSwitch.setSwitchListener(this);
        needToPayLayout = (LinearLayout) rootView.findViewById(R.id.dcn_need_to_pay);
        payPasswordGroup = (LinearLayout) rootView.findViewById(R.id.dcn_pay_pw_group);
        forgetPasswordView = (TextView) rootView.findViewById(R.id.dcn_forget_password);
        forgetPasswordView.setOnClickListener(this);
        tradeNameView = (TextView) rootView.findViewById(R.id.dcn_pay_trade_name_value);
        tradePriceView = (TextView) rootView.findViewById(R.id.dcn_pay_trade_price_value);
        currentAccountView = (TextView) rootView.findViewById(R.id.dcn_pay_current_account_value);
        balanceView = (TextView) rootView.findViewById(R.id.dcn_pay_account_balance_value);
        needToPayView = (TextView) rootView.findViewById(R.id.dcn_need_to_pay_value);
        tradeNameView.setText(tradeName);
        // Price is shown scaled by 100 and truncated: a price of 6.5 gives the string "650".
        String priceValue = String.valueOf((int) (price * 100));
        String priceString = String.format(activity.getString(R.string.dcn_product_price), priceValue);
        // The red span covers the first place the number appears in the formatted text.
        int priceStart = priceString.indexOf(priceValue);
        int priceEnd = priceStart + priceValue.length();
        SpannableStringBuilder style = new SpannableStringBuilder(priceString);
        // EXCLUSIVE_INCLUSIVE lets text inserted at the end of the number take the red colour as
        // well.
        style.setSpan(redSpan, priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tradePriceView.setText(style);
        currentAccountView.setText(userTO.userName);
        balanceView.setText("");
        needToPayView.setText("");
    }

    /**
     * Reports a cancellation to the listener as error 103 once payable has been cleared, and tells
     * the caller to stop; it returns true while payable is still set.
     */
    private boolean checkNotCancelled() {
        if (payable) {
            return true;
        }
        if (listener != null) {
            listener.onPaymentError(new DorrevikError(103, activity.getString(R.string.dcn_cancel_pay)),
                    orderId);
        }
        return false;
    }

    private void initHandler() {
        handler = new Handler(new PaymentMessageHandler(this));
    }

    void updateBalance(ResTO result) {
        if (result != null) {
            balanceInfo = (EntryTO) result;
        }
        // Passing null reuses the cached balance; if no balance has loaded yet there is nothing to
        // draw.
        if (balanceInfo == null) {
            return;
        }
        String value = String.valueOf(balanceInfo.status);
        String amount = String.format(activity.getString(R.string.dcn_user_balance), value);
        int amountStart = amount.indexOf(value);
        int amountEnd = amountStart + value.length();
        SpannableStringBuilder style = new SpannableStringBuilder(amount);
        style.setSpan(redSpan, amountStart, amountEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        balanceView.setText(style);
        // Balance status is compared with the price scaled by 100; a price of 10 and a status of
        // 300 give needPay 700, which is shown as "700" and as needPayAmount 7.0.
        float needPay = price * 100 - balanceInfo.status;
        if (needPay > 0) {
            needPayAmount = (int) needPay;
            needPayAmount /= 100;
            String needPayValue = String.valueOf((int) needPay);
            String needPayYuanValue = String.valueOf(needPayAmount);
            amount = String.format(activity.getString(R.string.dcn_need_pay_money), needPayValue,
                    needPayYuanValue);
            int needPayStart = amount.indexOf(needPayValue);
            int needPayYuanStart = amount.indexOf(needPayYuanValue);
            style = new SpannableStringBuilder(amount);
            style.setSpan(redSpan, needPayStart, needPayStart + needPayValue.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // A fresh span is needed here because setting redSpan a second time on the same
            // builder would move it rather than add a second red range.
            style.setSpan(new ForegroundColorSpan(Color.RED), needPayYuanStart,
                    needPayYuanStart + needPayYuanValue.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            needToPayView.setText(style);
            needToPayLayout.setVisibility(View.VISIBLE);
        } else {
            // The balance covers the price, so no remainder is shown.
            needToPayLayout.setVisibility(View.GONE);
        }
        // This only ever shows the password group; it never hides it, and the checkbox branch in
        // onClick does the hiding.
        if (useBalance && balanceInfo.pinned) {
            payPasswordGroup.setVisibility(View.VISIBLE);
            forgetPasswordView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dcn_is_use_balance_pay) {
            // Toggles paying with the balance; turning it off hides the remainder and the password
            // input.
            if (useBalance) {
                balanceCheckBox.setImageResource(R.drawable.dcn_check_box_normal);
                needToPayLayout.setVisibility(View.GONE);
                payPasswordGroup.setVisibility(View.GONE);
                forgetPasswordView.setVisibility(View.GONE);
                useBalance = false;
            } else {
                balanceCheckBox.setImageResource(R.drawable.dcn_check_box);
                needToPayLayout.setVisibility(View.VISIBLE);
                if (balanceInfo != null && balanceInfo.pinned) {
                    payPasswordGroup.setVisibility(View.VISIBLE);
                    forgetPasswordView.setVisibility(View.VISIBLE);
                }
                useBalance = true;
                // Recomputes the remainder from the cached balance, which hides needToPayLayout
                // again when the balance already covers the price.
                updateBalance(null);
            }
        } else if (id == R.id.dcn_recharge_and_pay) {
            startPayment();
        } else if (id == R.id.dcn_forget_password) {
            // The set-password dialog opens when the user has a security question, has a member
            // number, or is not required to bind a phone; otherwise an error is shown.
            if (!TextUtils.isEmpty(userTO.question) || (!TextUtils.isEmpty(userTO.memberNum)) || !userTO.phoneBindRequired) {
                new SetPasswordDialog(activity, R.style.dcn_full_screen_dialog, listener, userTO, null)
                        .show();
            } else {
                showError(activity.getString(R.string.dcn_need_set_question_or_bind_pnone));
            }
        } else if (id == R.id.dcn_cancel_button) {
            cancelPayment(activity);
        } else if (v == errorExit) {
            hideError();
        }
    }

    public static void cancelPayment(Context context) {
        // Dismisses first and then reports error 103, so the listener runs after the screen has
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            if (listener != null) {
                listener.onPaymentError(
                        new DorrevikError(103, context.getString(R.string.dcn_cancel_pay)), orderId);
            }
        }
    }

    private void showLoading(String text) {
        // One waiting dialog is created lazily and reused, and later loads only change its
        // message.
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialog(activity);
        }
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void loadPayInfo() {
        // Requests account info; the token check stops an unlogged user before any request is
        // sent.
        if (!Util.checkNet(activity)) {
            return;
        }
        if (TextUtils.isEmpty(userTO.token)) {
            Util.showToast(activity, activity.getString(R.string.dcn_no_login));
            return;
        }
        showLoading(activity.getString(R.string.dcn_loading));
        Uri url = ConnectUrls.accountInfoUrl(userTO.mid, userTO.token);
        new UriRequest(url, new MemberInfoCallback(this)).submit();
    }

    private void loadBalance() {
        if (!Util.checkNet(activity)) {
            return;
        }
        // Uses the same loading dialog, so any message already shown is replaced by the
        // balance-loading text.
        showLoading(activity.getString(R.string.dcn_loading_balance));
        Uri url = ConnectUrls.payAccountInfoUrl(userTO.mid, userTO.token);
        new UriRequest(url, new LoadBalanceCallback(this)).submit();
    }

    private void openPayPage() {
        if (!Util.checkNet(activity)) {
            return;
        }
        String password = null;
        // A password is required only when the balance is being spent and the account has a pay
        // password; it must be non-empty and at least 6 characters long.
        if (useBalance && balanceInfo.pinned) {
            password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showError(activity.getString(R.string.dcn_enter_pay_ps_content));
                return;
            }
            if (password.length() < 6) {
                showError(activity.getString(R.string.dcn_wrong_pay_password));
                return;
            }
        }
        try {
            // The useBalance flag goes into the URL, so the pay page knows whether to draw on the
            // balance as well.
            Uri url = ConnectUrls.payUrl(userTO.mid, userTO.token, price, extraData, tradeName,
                    password, orderId, useBalance);
            passwordDialog = new FullScreenDialog(activity);
            // The page gets this view's handler, so its messages come back to
            // PaymentMessageHandler for this screen.
            payPage = new RechargeView(activity, this.passwordDialog, listener,
                    userTO, handler, url.toString(), tradeName, orderId, price, extraData);
            passwordDialog.setContentView(payPage.getView());
            passwordDialog.show();
            // The interceptor is installed after show, on the new dialog only.
            passwordDialog.setKeyInterceptor(new PayPageDismissCallback(this));
        } catch (Exception e) {
            // Any failure while building the URL or the page goes to the listener wrapped as an
            // Error holding the message, and the user also sees a failure message.
            if (listener != null) {
                Error error = new Error(e.getMessage());
                listener.onError(error);
            }
            showError(activity.getString(R.string.dcn_pay_failed));
        }
    }

    private void submitPayment() {
        // Same path as the direct-balance branch of startPayment, but it checks the password
        // whenever the account has one and does not look at useBalance; balanceInfo must already
        // be loaded.
        if (submitting) {
            return;
        }
        if (!Util.checkNet(activity)) {
            return;
        }
        String password = null;
        if (balanceInfo.pinned) {
            password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showError(activity.getString(R.string.dcn_enter_pay_ps_content));
                return;
            }
            if (password.length() < 6) {
                showError(activity.getString(R.string.dcn_wrong_pay_password));
                return;
            }
        }
        submitting = true;
        showLoading(activity.getString(R.string.dcn_pay_progress));
        Uri url = ConnectUrls.consumeUrl(userTO.mid, userTO.token, price, extraData, tradeName, password, orderId);
        new UriRequest(url, new PayResultCallback(this)).submit();
    }

    final void startPayment() {
        // No balance yet means the pay button stays inert.
        if (balanceInfo == null) {
            return;
        }
        // Goes to the pay page when the scaled price exceeds the balance or the balance is off: a
        // price of 10 against a status of 999 compares 1000 > 999 and opens the page, while a
        // status of 1000 pays from the balance.
        if (((price * 100) > balanceInfo.status) || !useBalance) {
            openPayPage();
            submitting = false;
            return;
        }
        // The submitting flag blocks double taps; it is set just before the request goes out.
        if (!submitting && Util.checkNet(activity)) {
            String password = null;
            if (balanceInfo.pinned) {
                password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showError(activity.getString(R.string.dcn_enter_pay_ps_content));
                    submitting = false;
                    return;
                }
                if (password.length() < 6) {
                    showError(activity.getString(R.string.dcn_wrong_pay_password));
                    submitting = false;
                    return;
                }
            }
            submitting = true;
            showLoading(activity.getString(R.string.dcn_pay_progress));
            Uri url = ConnectUrls.consumeUrl(userTO.mid, userTO.token, price, extraData, tradeName, password, orderId);
            new UriRequest(url, new PayResultCallback(this)).submit();
        }
    }

    
    // **********************************************
    // SlipSwitchListener
    // **********************************************
    @Override
    public final void onSwitchChanged(final SlipSwitch switchView, final boolean isChecked) {
        if (switchView == passwordSwitch) {
            if (isChecked) {
                // When checked the password shows as plain text, and when unchecked it is masked.
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            CharSequence text = passwordInput.getText();
            // Puts the cursor back at the end of the typed password after the change of display
            // mode.
            if (text instanceof Spannable) {
                Selection.setSelection((Spannable) text, text.length());
            }
        }
    }

    // ////////////////////////////////////////////
    // Error/warning message showing logic
    // ////////////////////////////////////////////
    long errorShowTime;
    PaymentWaitThread errorHideTimer;

    final void showError(String errorText) {
        // Errors that Util.showTokenError handles itself never reach the error layer.
        if (Util.showTokenError(activity, errorText)) {
            return;
        }
        // The layer is shown before the timer starts, so the timer always has something visible to
        // hide.
        errorLayer.setVisibility(View.VISIBLE);
        errorMessage.setText(errorText);
        // Only one hide timer runs at a time. Later errors just refresh the shown time.
        errorShowTime = System.currentTimeMillis();
        if (errorHideTimer == null) {
            errorHideTimer = new PaymentWaitThread(this);
            errorHideTimer.start();
        }
    }

    private void hideError() {
        // Hiding is immediate, whether or not a timer is running.
        errorLayer.setVisibility(View.GONE);
        // Cancelling the timer clears its reference, so a later showError starts a new one.
        if (errorHideTimer != null) {
            errorHideTimer.cancel();
        }
    }

}
