/*
 * Builds a WebView screen for recharge or payment. The constructor stores the order data and picks
 * the page, the recharge page or the given pay url. setupWebView then wires PayResultHandler,
 * RechargeChromeClient and, from API 17, RechargeJsBridge before loading the page. Intercepted
 * quickpay links go to handleQuickPayAlipay or handleQuickPayUdpay, which request parameters from
 * the pay-async server. Static state (dialogs, WebViewClient, pay flags, aliPayParameters) is
 * shared with the helper classes and overwritten by each new instance.
 */
package com.dorrevik.paymentcheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.app.pay.CheckAccountTask;
import com.alipay.android.app.pay.PayTask;
import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.member.ui.BalancePayView;
import com.dorrevik.member.ui.CookieCleaner;
import com.dorrevik.member.ui.RechargeHelpDialog;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.HttpRequest;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.footer.BaseDialog;
import com.dorrevik.widget.dialog.WaitingDialog;
import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class RechargeView implements View.OnClickListener {
    private static final String packageName = "com.dorrevik";
    private static final String unionPayMode = "00";
    private static final String httpPayUrl = "http://connect.paygate.example/open/pay-async/";
    private static final String httpsPayUrl = "https://connect.paygate.example/open/pay-async/";
    private static final String httpPayUrlAlt = "http://connect.paygate.example/open/pay-async/";
    private static final String httpsPayUrlAlt = "https://connect.paygate.example/open/pay-async/";
    private static final String quickPayAlipayPrefix = "http://quickpay_alipay:";
    private static final String quickPayUdpayPrefix = "http://quickpay_udpay:";
    /**
     * Created lazily by showMessageDialog with that instance's context and set to null on dismiss,
     * so the next show builds a fresh one.
     */
    static WaitingDialog messageDialog;
    /**
     * Holds the BaseDialog passed to the constructor; dismissLoadingDialog closes it and sets it
     * to null.
     */
    static BaseDialog loadingDialog = null;
    public static int rechargeRate = 0;
    public static boolean accountExists = false;
    /**
     * Each constructor sets it to false; only requestPayUrl sets it from its argument.
     */
    static boolean isAliQuickPayFirst = false;
    static String aliPayParameters;
    static boolean isPayment;
    /**
     * Blocks a repeat requestPayUrl; nothing in this class clears it.
     */
    static boolean isPayRequesting = false;
    static WebViewClient webViewClient;
    private static String pendingData;
    String extInfo;
    Handler handler;
    boolean isPayFinished = false;
    /**
     * Per-instance busy flags of the two quickpay handlers, set when a request starts and not
     * cleared in this class.
     */
    boolean isQuickPayAlipayBusy = false;
    boolean isQuickPayUdpayBusy = false;
    WebView webView;
    private Button backButton;
    CallbackListener callbackListener;
    Context context = null;
    private LayoutInflater inflater;
    private LinearLayout helpLayout;
    private ProgressDialog progressDialog = null;
    private View rootView;
    private String payUrl;
    private TextView titleView;
    private UserTO userTO;
    float amount;
    String orderNo;
    String productName;
    String udpayTn;

    private static String getPayAsyncBaseUrl() {
        return ConnectUrls.serverUrl(ConnectUrls.useHttps?httpsPayUrl:httpPayUrl);
    }

    private static String getPayAsyncBaseUrlAlt() {
        return ConnectUrls.serverUrl(ConnectUrls.useHttps?httpsPayUrlAlt:httpPayUrlAlt);
    }

    /**
     * payUrl chooses between recharge and payment. setupWebView runs last, so every field and the
     * static WebViewClient are set before the page loads.
     */
    public RechargeView(Context context, BaseDialog baseDialog, CallbackListener callbackListener, UserTO userTO, Handler handler, String payUrl, String orderNo, String productName, float amount, String extInfo) {
        this.context = context;
        this.callbackListener = callbackListener;
        this.userTO = userTO;
        this.handler = handler;
        // A static assignment, so the newest instance's dialog is the one every static helper
        // closes.
        loadingDialog = baseDialog;
        this.extInfo = extInfo;
        this.amount = amount;
        this.productName = productName;
        this.orderNo = orderNo;
        this.inflater = LayoutInflater.from(this.context);
        this.rootView = this.inflater.inflate(R.layout.dcn_recharge_main, null);
        initViews();
        webViewClient = new PayResultHandler(this);
        // A null or empty payUrl selects the recharge page built from the user's mid and token,
        // and keeps the layout's title.
        if (payUrl == null || payUrl.length() == 0) {
            isPayment = false;
            this.payUrl = ConnectUrls.rechargeUrl(this.userTO.mid, this.userTO.token);
        } else {
            isPayment = true;
            this.payUrl = payUrl;
            this.titleView.setText(this.context.getString(R.string.dcn_pay_title));
        }
        isAliQuickPayFirst = false;
        this.isPayFinished = false;
        setupWebView();
    }

    /**
     * True means consumed: after a finished flow the back is swallowed, otherwise the page steps
     * back if it can. False comes only on the first page, leaving the key to the caller.
     */
    public final boolean handleBack() {
        if (this.isPayFinished) {
            return true;
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    public final View getView() {
        return this.rootView;
    }

    /**
     * The field is set to null only after a dismiss; a dialog that isn't showing is left as it is.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void initViews() {
        this.backButton = (Button) this.rootView.findViewById(R.id.dcn_recharge_back);
        this.backButton.setOnClickListener(this);
        this.helpLayout = (LinearLayout) this.rootView.findViewById(R.id.dcn_recharge_help);
        this.helpLayout.setOnClickListener(this);
        this.webView = (WebView) this.rootView.findViewById(R.id.dcn_webview);
        this.titleView = (TextView) this.rootView.findViewById(R.id.dcn_recharge_title);
    }

    /**
     * Back reports success after a finished payment. Otherwise it acts only while loadingDialog
     * shows: a payment calls BalancePayView.cancelPayment and closes, and a recharge reports
     * cancel. That text lacks the success marker, so the listener gets no success call.
     */
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dcn_recharge_back) {
            if (this.isPayFinished && isPayment) {
                ((PayResultHandler) webViewClient).notifyPaymentResult("success");
                return;
            } else if (loadingDialog != null && loadingDialog.isShowing()) {
                if (isPayment) {
                    BalancePayView.cancelPayment(this.context);
                    loadingDialog.dismiss();
                    return;
                } else {
                    ((PayResultHandler) webViewClient).notifyRechargeResult("cancel");
                    return;
                }
            }
        } else if (id == R.id.dcn_recharge_help) {
            new RechargeHelpDialog(this.context, R.style.dcn_full_screen_dialog).show();
        }
    }

    private void applyWebConfig() {
        new CookieCleaner(this.context).clean();
    }

    private void setupWebView() {
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.getSettings().setSavePassword(false);
        this.webView.getSettings().setSaveFormData(false);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        // From API 7, the cookie store is prepared before the page loads, dropping session cookies
        // left by an earlier page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            new CookieCleaner(this.context).clean();
        }
        this.webView.setWebChromeClient(new RechargeChromeClient(this));
        this.webView.setWebViewClient(webViewClient);
        this.webView.requestFocus();
        // The android bridge is added only from API 17; on older versions the page runs without
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webView.addJavascriptInterface(new RechargeJsBridge(this), "android");
        }
        this.webView.loadUrl(this.payUrl);
        // The network check comes after loadUrl, so the page load starts even when offline.
        Util.checkNet(this.context);
    }

    private void dismissProgressDialog() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private boolean isAlipayInstalled() {
        List installedPackages = this.context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            if (((PackageInfo) installedPackages.get(i)).packageName.equalsIgnoreCase("com.alipay.android.app")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Strips the prefix and sends one request with act=getquickpay_alipay, the link's parameters
     * and the common ones, answered by QuickPayAlipayHandler. It always returns true so the
     * WebView does not load the link; when busy or offline it only closes the message dialog.
     */
    final boolean handleQuickPayAlipay(Context context, String url) {
        url = url.replace(quickPayAlipayPrefix, "");
        // The intercepted URL carries its query as Latin-1 bytes; decode them as UTF-8
        try {
            url = new String(url.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Both charsets must be present on every Java platform, so this branch is not reached
            // in practice.
            e.printStackTrace();
        }
        if (this.isQuickPayAlipayBusy) {
            dismissMessageDialog();
            return true;
        } else if (!Util.checkNet(context)) {
            dismissMessageDialog();
            return true;
        } else {
            // Set before the request, so links that arrive while it runs are dropped.
            this.isQuickPayAlipayBusy = true;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getPayAsyncBaseUrl()).append("?act=getquickpay_alipay&");
            stringBuilder.append(url).append(ConnectUrls.getCommonParams());
            new AsyncHttpClient().get(stringBuilder.toString(), new QuickPayAlipayHandler(this));
            return true;
        }
    }

    /**
     * The same flow for quickpay_udpay links, through the alternate base url and answered by
     * QuickPayUdpayHandler. When busy or offline it returns true without touching the message
     * dialog.
     */
    final boolean handleQuickPayUdpay(Context context, String url) {
        url = url.replace(quickPayUdpayPrefix, "");
        try {
            url = new String(url.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (this.isQuickPayUdpayBusy) {
            return true;
        }
        if (!Util.checkNet(context)) {
            return true;
        }
        this.isQuickPayUdpayBusy = true;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getPayAsyncBaseUrlAlt()).append("?act=getquickpay_udpay&");
        stringBuilder.append(url).append(ConnectUrls.getCommonParams());
        new AsyncHttpClient().get(stringBuilder.toString(), new QuickPayUdpayHandler(this));
        return true;
    }

    /**
     * A dialog that is already on screen just gets the new message and is not shown again.
     */
    void showMessageDialog(String message) {
        if (messageDialog == null) {
            messageDialog = new WaitingDialog(this.context);
        }
        try {
            messageDialog.setMessage(message);
            if (messageDialog.isShowing()) {
                return;
            }
            messageDialog.show();
        } catch (Exception e) {
        }
    }

    public static void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

    /**
     * Reloads only on a change to portrait; landscape keeps the current page.
     */
    public final void onConfigurationChanged(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.webView.reload();
        }
    }

    /**
     * Opens SdkActivity at position 2 with the amount, product, extra info and an order number
     * built from mid. The listener goes through SdkActivity's static field rather than the intent,
     * and the floating button is hidden.
     */
    static void startSdkPayActivity(Context context, CallbackListener callbackListener, String productName, String extInfo, float amount) {
        UserTO userTO = Util.getUserTO(context);
        int position = 2;
        if (userTO.bindMobile) {
            position = 2;
        }
        String orderNo = ConnectUrls.buildOrderNo(userTO.mid);
        SdkActivity.callbackListener = callbackListener;
        Intent intent = new Intent();
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("KEY_MONEY", amount);
        intent.putExtra("KEY_PRDUCTNAME", productName);
        intent.putExtra("KEY_EXTINFO", extInfo);
        intent.putExtra("KEY_OEDER_NO", orderNo);
        intent.setClass(context, SdkActivity.class);
        context.startActivity(intent);
        Dorrevik.getInstance().hideFloatingButton();
    }

    /**
     * The context is cast to Activity, so callers must pass one. PayTask pays with the stored
     * aliPayParameters and AliPayListener receives the result; the message dialog is closed right
     * after pay is called.
     */
    public static void payWithAliPay(Context context, CallbackListener callbackListener, String productName, String extInfo, float amount) {
        new PayTask((Activity) context,new AliPayListener(callbackListener,extInfo, context, productName, amount)).pay(aliPayParameters);
        dismissMessageDialog();
    }

    private static String generateOrderNo() {
        String format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
        return new StringBuilder(String.valueOf(format)).append(new Random().nextInt()).toString().substring(0, 15);
    }

    private static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * The context must be an Activity. The account check reports to AccountCheckListener, and the
     * rate request, sent only when online, reports to RechargeRateCallback.
     */
    public static void checkAccountAndRate(Context context) {
        new CheckAccountTask((Activity) context,new AccountCheckListener()).checkAccountIfExist();
        fetchRechargeRate(context);
    }

    private static void fetchRechargeRate(Context context) {
        if (Util.checkNet(context)) {
            UserTO userTO = Util.getUserTO(context);
            Uri uri = ConnectUrls.payAccountInfoUrl(userTO.mid, userTO.token);
            new HttpRequest(uri,new RechargeRateCallback()).execute();
        }
    }

    /**
     * Returns silently while a request is pending or when offline. Otherwise it marks the flow as
     * a payment, stores isAliQuickPayFirst and requests the quick pay url with extraParam,
     * answered by PayUrlResponseHandler.
     */
    public static void requestPayUrl(Context context, CallbackListener callbackListener, String productName, String extInfo, float amount, String extraParam, boolean isAliQuickPayFirst) {
        if (!isPayRequesting) {
            if (Util.checkNet(context)) {
                isPayment = true;
                RechargeView.isAliQuickPayFirst = isAliQuickPayFirst;
                UserTO userTO = Util.getUserTO(context);
                // Set before sending, so a repeat call during the request is ignored.
                isPayRequesting = true;
                new AsyncHttpClient().get(ConnectUrls.quickPayAlipayUrl(userTO.mid, userTO.token, amount, extInfo, productName, extraParam).toString(), new PayUrlResponseHandler(context, callbackListener, productName, extInfo, amount));
            }
        }
    }
}
