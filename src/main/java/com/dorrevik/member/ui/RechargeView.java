/*
 * Builds the pay and recharge screen around a WebView. The constructor inflates the layout and
 * picks the page: the recharge page from the user's mid and token, or the given pay url. It then
 * sets up the WebView with PayWebViewClient, RechargeChromeClient and a PayWebController bridge
 * named android, and loads the page. Intercepted quickpay links come back through handleAlipayUrl
 * and handleUnionPayUrl, which request parameters from the pay-async server. Much of the state is
 * static and shared with the helper classes, so each new instance overwrites it for all others.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.to.UserTO;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.dialog.WaitingDialog;
import com.dorrevik.widget.footer.BaseDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;

/**
 *<p>充值界面模块</p>
 */
public final class RechargeView implements android.view.View.OnClickListener {
	/**名称*/
	private TextView titleView;
	/**返回按钮*/
	private Button backButton;
	/**帮助按钮*/
	private LinearLayout helpLayout;
	private View rootView;
	Context context = null;
	private LayoutInflater inflater;
	private UserTO userTO;
	WebView webView;
	private String payUrl;
	/**是否充值页面是否用于支付*/
	static boolean isPayment = false;
	/**是否完成 **/
	boolean isPayFinished = false;
	float money;
	String productName;
	String extInfo;
	String tn;
	private static final String basePackage = "com.dorrevik";
	private static final String UNION_PAY_MODE = "00";
	
	/**
	 * Prefix of the links that handleAlipayUrl receives; stripping it leaves the parameters that
	 * get appended to the pay-async request.
	 */
	private static final String ALIPAY_PREFIX = "http://quickpay_alipay:";

	private static final String HOST = "connect.example";
	private static final String HTTP_ASYNC_URL = "http://" + HOST +  "/open/pay-async/";
	private static final String HTTPS_ASYNC_URL = "https://" + HOST +  "/open/pay-async/";
	String orderNo;
	
	private static final String UDPAY_PREFIX = "http://quickpay_udpay:";
	private static final String HTTP_ASYNC_URL_ALT = "http://" + HOST +  "/open/pay-async/";
	private static final String HTTPS_ASYNC_URL_ALT = "https://" + HOST +  "/open/pay-async/";
	
	private static String getPayAsyncBaseUrl() {
		return ConnectUrls.serverUrl(ConnectUrls.useHttps ? HTTPS_ASYNC_URL : HTTP_ASYNC_URL);
	};

	private static String getPayAsyncUrl() {
		return ConnectUrls.serverUrl(ConnectUrls.useHttps ? HTTPS_ASYNC_URL : HTTP_ASYNC_URL);
	};
	
	public static int userBalance = 0;
	/**
	 * Guard for handleAlipayUrl: set before a request goes out and not cleared anywhere in this
	 * class. While it is true, further links only close the loading dialog.
	 */
	boolean isRequesting = false;
	/**
	 * The same guard for handleUnionPayUrl; repeated links are dropped without touching the
	 * loading dialog.
	 */
	boolean isUnionPayRequesting = false;
	CallbackListener listener;
	Handler handler;
	/**
	 * Static: holds the newest constructor's dialog, which dismissDialogs, showLoading,
	 * dismissLoading and onClick all read. dismissDialogs sets it back to null.
	 */
	static BaseDialog dialog = null;
	static WebViewClient webViewClient;
	private static WaitingDialog loadingDialog;
	/** 支付宝支付参数 */
	static String aliPayParameters;
	
	public static boolean accountExists = false;
	/**
	 * Every constructor and resetPayState set it to false; only startPay sets it from its
	 * argument.
	 */
	static boolean autoPay = false;
	static boolean isPayStarted = false;

	public RechargeView(Context context, BaseDialog dialog,
			CallbackListener listener, UserTO userTO, Handler handler,
			String url, String productName, String extInfo, float money,
			String orderNo) {
		this.context = context;
		this.listener = listener;
		this.userTO = userTO;
		this.handler = handler;
		this.dialog = dialog;
		this.orderNo = orderNo;
		this.money = money;
		this.extInfo = extInfo;
		this.productName = productName;

		// 解析布局模板
		inflater = LayoutInflater.from(this.context);
		rootView = inflater.inflate(R.layout.dcn_recharge_main, null);
		// 初始化界面
		initViews();


		// Created after initViews and before setWebViewClient below, which needs it in place.
		webViewClient = new PayWebViewClient(this);
		// 加载充值网页

		if (url == null || url.length() == 0) {
			isPayment = false;
			// A null or empty url means a plain recharge: the address is built from the user's mid
			// and token, and the title stays as in the layout.
			payUrl = ConnectUrls.rechargeUrl(userTO.mid, userTO.token);
		} else {// 支付
			isPayment = true;
			payUrl = url;
			titleView.setText(context.getString(R.string.dcn_pay_title));
		}
		// Each new screen starts with no auto pay and unfinished, whatever an earlier screen left
		// behind.
		autoPay = false;
		isPayFinished = false;
		
		// 设置页面属性,
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowFileAccess(true);
		// 打开JS支持
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);

		// The cookie store is prepared only from API level 5 up; below that, earlier session
		// cookies stay.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			startCookieCleaner();
		}
		// 设置弹出窗口支持
		webView.setWebChromeClient(new RechargeChromeClient(this));
		// 设置自己处理网页事件
		webView.setWebViewClient(webViewClient);
		// 设置焦点
		webView.requestFocus();
		// 给网页添加控件
		webView.addJavascriptInterface(new PayWebController(this), "android");
		// 加载网页
		webView.loadUrl(payUrl);
		
		// 检查网络
		Util.checkNet(this.context);
	}
	/**
	 * True means the key is consumed: after finish the back is swallowed, otherwise the page steps
	 * back in its history. False comes only on the first page, so the caller's default back
	 * handling runs.
	 */
	public boolean handleBackPress() {
		 if (isPayFinished) {// 充值或支付成功之后的页面直接退出,
		 return true;
		 } else {
		 if (webView.canGoBack()) {// 不能退出就看有没有上一个页面有的话就返回去
		 webView.goBack();
		 } else {// 上一个页面都没有了直接退出
			 return false;
		 }
		 }
		return true;
	}

	/** A link on the page has reported the payment's end. */
	final void markPayFinished() {
		isPayFinished = true;
	}

	/** An Alipay payment has ended: the next one is not Alipay-first unless asked. */
	static void resetPayState() {
		autoPay = false;
	}

	/** The pay-token request has ended: startPay may send again. */
	static void resetPayStarted() {
		isPayStarted = false;
	}

	/**
	 * After login: whether the user has an Alipay account, and the wallet balance in fen
	 * ({@link #accountExists}, {@link #userBalance}), which decide an Alipay-first payment.
	 */
	public static void checkRecharge(Context context) {
		// Delegates to the paymentcheck RechargeView, which starts both the account check and the
		// rate request. Both answer asynchronously, so the static fields are not filled when this
		// returns.
		com.dorrevik.paymentcheck.RechargeView.checkAccountAndRate(context);
	}

	/**
	 * 获取渲染之后的布局
	 * @return
	 */
	public View getView() {
		return rootView;
	}

	/**
	 * 关闭对话框
	 * 
	 * */
	public static void dismissDialogs() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog=null;
		}
	}

	
	/**
	 * Both the back button and the help area route to this class's onClick. The ids must exist in
	 * dcn_recharge_main, or a null view throws here.
	 */
	private void initViews() {
		backButton = (Button) rootView.findViewById(R.id.dcn_recharge_back);
		backButton.setOnClickListener(this);
		helpLayout = (LinearLayout) rootView
				.findViewById(R.id.dcn_recharge_help);
		helpLayout.setOnClickListener(this);
		webView = (WebView) rootView.findViewById(R.id.dcn_webview);
		titleView = (TextView) rootView.findViewById(R.id.dcn_recharge_title);
	}

	@Override
	public void onClick(View view) {
		// Back reports success after a finished payment. Otherwise it acts only while the dialog
		// is showing: a recharge reports cancel, and a payment calls BalancePayView.cancelPayment
		// and then closes. With the dialog gone or null, back does nothing.
		int i = view.getId();
		if (i == R.id.dcn_recharge_back) {
			// 返回键功能
			if (isPayFinished && isPayment) {
				((PayWebViewClient) webViewClient).finishPayment("success");
			} else {
				if (dialog != null && dialog.isShowing()) {
					if (!isPayment) {
						((PayWebViewClient) webViewClient).finishRecharge("cancel");
					} else {
						//取消支付订单
						BalancePayView.cancelPayment(context);
						this.dialog.dismiss();
					}
				}
			}
		} else if (i == R.id.dcn_recharge_help) { // 跳转到充值帮助
			new RechargeHelpDialog(context, R.style.dcn_full_screen_dialog)
					.show();
		}
	}

	private void startCookieCleaner() {
		new CookieCleaner(this).clean();
	}
	
	private void initWebView(){
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			new CookieCleaner(this).clean();
		}
		webView.setWebChromeClient(new RechargeChromeClient(this));
		webView.setWebViewClient(webViewClient);
		webView.requestFocus();
		webView.addJavascriptInterface(new PayWebController(this), "android");
		webView.loadUrl(payUrl);
		Util.checkNet(context);
	}


	/**
	 * Turns an intercepted quickpay link into a pay-async request. After the prefix is stripped,
	 * the rest is turned into ISO-8859-1 bytes and decoded as UTF-8, so text that arrived as one
	 * char per UTF-8 byte becomes proper characters again. It always returns true, so the WebView
	 * never loads the link itself.
	 */
	final boolean handleAlipayUrl(Context context, String url) {
		String orderidAndUid = url.replace(ALIPAY_PREFIX, "");
		try {
			orderidAndUid = new String(orderidAndUid.getBytes("ISO-8859-1"),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Only one request at a time: a link that arrives while one is pending is dropped.
		if (isRequesting) {
			dismissLoading();
			return true;
		}

		if (!Util.checkNet(context)) {
			dismissLoading();
			return true;
		}

		isRequesting = true;
		StringBuilder builder = new StringBuilder();
		// Query order is act first, then the link's parameters as they came, then
		// ConnectUrls.getCommonParams appended with no separator of its own.
		builder.append(getPayAsyncBaseUrl()).append("?act=getquickpay_alipay&")
				.append(orderidAndUid)
				.append(ConnectUrls.getCommonParams());
		AsyncHttpClient manager = new AsyncHttpClient();
		manager.get(builder.toString(),new AlipayCallback(this));
		return true;
	}

	/**
	 * The same steps as handleAlipayUrl for quickpay_udpay links, answered by UnionPayCallback.
	 * When busy or offline it returns true without closing the loading dialog.
	 */
	final boolean handleUnionPayUrl(Context context, String url) {
		String orderidAndUid = url.replace(UDPAY_PREFIX, "");
		try {
			orderidAndUid = new String(orderidAndUid.getBytes("ISO-8859-1"),
					"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isUnionPayRequesting) {
			return true;
		}

		if (!Util.checkNet(context)) {
			return true;
		}

		isUnionPayRequesting = true;
		StringBuilder builder = new StringBuilder();
		builder.append(getPayAsyncUrl()).append("?act=getquickpay_udpay&")
				.append(orderidAndUid)
				.append(ConnectUrls.getCommonParams());

		AsyncHttpClient manager = new AsyncHttpClient();
		manager.get(builder.toString(),new UnionPayCallback(this));

		return true;
	}

	/**
	 * The message is updated even while the dialog stays hidden. The dialog is shown only while
	 * the main dialog is on screen, so a closed screen never gets a loading dialog over it.
	 */
	void showLoading(String message) {
		if (loadingDialog == null) {
			loadingDialog = new WaitingDialog(context);
		}

		try {
			loadingDialog.setMessage(message);
			if (dialog != null && dialog.isShowing()) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		} catch (Exception e) {
			// 显示失败时忽略
		}
	}

	/**
	 * Static so the helper classes can call it without an instance. It acts only while both
	 * dialogs are showing and keeps loadingDialog for reuse.
	 */
	public static void dismissLoading() {
		if (dialog != null && dialog.isShowing() && loadingDialog != null
				&& loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public  final void reloadOnRotate(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			webView.reload();
	}

	/**
	 * Opens SdkActivity at position 2 with the amount, product, extra info and an order number
	 * built from mid. The listener goes through SdkActivity's static field rather than the intent,
	 * and the floating button is hidden.
	 */
	static void startSdkRecharge(Context context,
			CallbackListener listener, String productName, String extInfo,
			float money) {
		UserTO userTO = Util.getUserTO(context);
		if (userTO.bindMobile) {
			String orderid = ConnectUrls.buildOrderNo(userTO.mid);
			SdkActivity.callbackListener=listener;
			Intent intent = new Intent();
			intent.putExtra("KEY_POSITION", 2);
			intent.putExtra("KEY_MONEY", money);
			intent.putExtra("KEY_PRDUCTNAME", productName);
			intent.putExtra("KEY_EXTINFO", extInfo);
			intent.putExtra("KEY_OEDER_NO", orderid);
			intent.setClass(context, SdkActivity.class);
			context.startActivity(intent);
			Dorrevik.getInstance().hideFloatingButton();
		} else {
			String orderid = ConnectUrls.buildOrderNo(userTO.mid);
			SdkActivity.callbackListener=listener;
			Intent intent = new Intent();
			intent.putExtra("KEY_POSITION", 2);
			intent.putExtra("KEY_MONEY", money);
			intent.putExtra("KEY_PRDUCTNAME", productName);
			intent.putExtra("KEY_EXTINFO", extInfo);
			intent.putExtra("KEY_OEDER_NO", orderid);
			intent.setClass(context, SdkActivity.class);
			context.startActivity(intent);
			Dorrevik.getInstance().hideFloatingButton();
		}
	}

	/**
	 * 跳转支付宝 支付
	 * @param context
	 * @param listener
	 * @param productName
	 * @param orderId
	 * @param money
	 */
	public static void startAlipayPay(Context context,
			CallbackListener listener, String productName, String orderId,
			float money) {
		try {
			// The JSON is parsed only to show the server's msg when a code is present; the payment
			// thread starts whatever it holds, and a parse error is only logged.
			JSONObject json = new JSONObject(aliPayParameters);
			if (json.has("code")) {
				json.getString("code");
				String msg = json.getString("msg");
				Util.showToast(context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AlipayPayTask task = new AlipayPayTask(context, listener, orderId,
				productName, money);
		// AlipayPayTask runs on its own thread, off the caller's thread, and the loading dialog
		// closes right after it starts, not when it ends.
		Thread thread = new Thread(task);
		thread.start();
		dismissLoading();// 关闭加载框
	}
	/**
	 * 生成订单号
	 * @return
	 */
	private static String generateOrderNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String orderNo = format.format(date);
		Random random = new Random();
		orderNo = orderNo + random.nextInt();
		orderNo = orderNo.substring(0, 15);
		return orderNo;
	}
	
	private static String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * Returns quietly when offline; otherwise it requests the stored user's pay account info, and
	 * BalanceCallback handles the answer.
	 */
	public static void fetchPayConfig(Context context) {
		if (!Util.checkNet(context)) {
			return;
		}

		UserTO userTO = Util.getUserTO(context);
		Uri url = ConnectUrls.payAccountInfoUrl(userTO.mid,userTO.token);
		new UriRequest(url, new BalanceCallback()).submit();
	}
	
	/**
	 * 打开支付页面
	 * @param context
	 * @param listener callbackListener
	 * @param productName 商品名称
	 * @param extInfo 额外的交易信息
	 * @param money
	 * @param autoPay 是否自动跳转到支付页面
	 */
	public static void startPay(Context context,
			CallbackListener listener, String productName, String extInfo,
			float money, String orderNo, boolean autoPay) {
		// Returns quietly while a request is pending or when offline. Otherwise it marks the flow
		// as a payment, stores autoPay for later steps and asks for the quick pay token, which
		// PayTokenCallback handles.
		if (isPayStarted) {
			return;
		}

		if (!Util.checkNet(context)) {
			return;
		}

		isPayment = true;
		RechargeView.autoPay = autoPay;
		UserTO userTO = Util.getUserTO(context);
		isPayStarted = true;
		Uri url = ConnectUrls.quickPayAlipayUrl(userTO.mid, userTO.token,
				money, extInfo, productName, orderNo);
		AsyncHttpClient manager = new AsyncHttpClient();
		manager.get(url.toString(),new PayTokenCallback(context, listener,
				productName, extInfo, money));
	}
}
