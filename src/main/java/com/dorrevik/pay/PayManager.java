/*
 * Drives each payment channel for one PayTo shown on a BasePayFragment host. Each request method
 * shows progress, builds a URL from the channel id, pay code and transaction number, and queues a
 * Volley StringRequest. The request's listener parses the reply and calls back into this object
 * (startUnionPay, payWepay, payXqt, showInfoFailToast). Listeners read activity, payTo and payHost
 * directly through package access. onPayResult turns an Intent returned from a payment activity
 * into success reporting.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorrevik.data.SdkUrls;
import com.dorrevik.data.request.RequestManager;
import com.dorrevik.data.to.PayChannelTo;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.R;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.unionpay.UPPayAssistEx;
import com.wepayplugin.nfcstd.WepayPlugin;
import com.xqt.now.paysdk.XqtPay;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PayManager {

	/**
	 * Channel type numbers passed to Dorrevik.paySuccess. TYPE_ALIPAY_RESULT is also compared
	 * against the request code in onPayResult.
	 */
	public final static int TYPE_ALIPAY = 6;

	public final static int TYPE_NFC = 5;

	public final static int TYPE_WEPAY = 8;
	
	public final static int TYPE_XQT = 13;

	public final static int TYPE_ALIPAY_RESULT = 10;

	public final static int TYPE_UNIONPAY_RESP_CODE = 12;

	public final static String APP_NAME_KEY = "KEY_PAY_APP_NAME";

	public final static String ALIPAY_QUICK_KEY = "KEY_PAY_SUPPORT_ALIPAY_QUICK";

	/**
	 * AlipayAgreementResponseListener writes false under this preference key on code 4112.
	 */
	public final static String ALIPAY_SIGN_KEY = "KEY_PAY_IS_ALIPAY_SIGN";

	/**
	 * AlipaySignResponseListener stores the PayTo, with its seqId, under this preference key.
	 */
	public final static String PAYTO_QUICK_CACHE_KEY = "KEY_PAY_PAYTO_QUICK_CACHE";

	 /**
	  * Copied once from payHost.getActivity() at construction and never refreshed; toasts,
	  * requests and SDK launches all use it.
	  */
	 Activity activity;

	 PayTo payTo;

	 BasePayFragment payHost;

	/**
	 * Set only by payUnionPay from the channel id, and reported for the TYPE_ALIPAY_RESULT request
	 * code. It stays 0 if payUnionPay was never called.
	 */
	private int payType = 0;

	public PayManager(BasePayFragment payHost, PayTo payTo) {
		this.payHost = payHost;
		this.activity = payHost.getActivity();
		this.payTo = payTo;
	}

	public final void paySms(PayChannelTo payChannel) {
		showLoading();
		String url = SdkUrls.buildRequestUrl("pay/smsclient.do", payChannel.getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		// Every error listener here follows the same steps: SdkUrls.onSafeConnectFailed, hide
		// progress, info-failure toast. No result listener is told of the failure.
		StringRequest req = new StringRequest(url, new SmsResponseListener(this),
		      new Response.ErrorListener() {
			      final public void onErrorResponse(VolleyError error) {
				      SdkUrls.onSafeConnectFailed();
				      dismissLoading();
				      showInfoFailToast();
			      }
		      });
		RequestManager.addRequest(activity, req);
	}

	public final void payAlipay(PayChannelTo payChannel) {
		showLoading();
		String url = SdkUrls.buildRequestUrl("pay/alipayclient.do", payChannel.getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest req = new StringRequest(url, new AlipayResponseListener(
		      this), new Response.ErrorListener() {
			final public void onErrorResponse(VolleyError error) {
				SdkUrls.onSafeConnectFailed();
				dismissLoading();
				showInfoFailToast();
			}
		});
		RequestManager.addRequest(activity, req);
	}

	private void startAlipayPayment(String param) {
		Runnable alipayRunnable = new AlipayRunnable(this, param);
		Thread alipayThread = new Thread(alipayRunnable);
		alipayThread.start();
	}

	public final void payAlipaySign(PayChannelTo payChannel) {
		showLoading();
		String url = SdkUrls.buildRequestUrl("pay/alipayagreementsign.do", payChannel.getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest req = new StringRequest(url, new AlipaySignResponseListener(this),
		      new Response.ErrorListener() {
			      final public void onErrorResponse(VolleyError error) {
				      SdkUrls.onSafeConnectFailed();
				      dismissLoading();
				      showInfoFailToast();
			      }
		      });
		RequestManager.addRequest(activity, req);
	}

	public final void payAlipayAgreement(PayChannelTo payChannel) {
		showLoading();
		String url = SdkUrls.buildRequestUrl("pay/alipayagreement.do", payChannel.getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest req = new StringRequest(url, new AlipayAgreementResponseListener(
		      this), new Response.ErrorListener() {
			final public void onErrorResponse(VolleyError error) {
				SdkUrls.onSafeConnectFailed();
				dismissLoading();
				showInfoFailToast();
			}
		});
		RequestManager.addRequest(activity, req);
	}

	public final void payUnionPay(PayChannelTo payChannel) {
		showLoading();
		// A non-numeric channel id makes parseInt throw NumberFormatException before any request
		// is queued.
		payType = Integer.parseInt(payChannel.getId());
		String url = SdkUrls.buildRequestUrl("pay/upmpclient.do", payChannel.getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest req = new StringRequest(url, new UnionPayResponseListener(
		      this), new Response.ErrorListener() {
			final public void onErrorResponse(VolleyError error) {
				SdkUrls.onSafeConnectFailed();
				dismissLoading();
				showInfoFailToast();
			}
		});
		RequestManager.addRequest(activity, req);
	}

	public final void startUnionPay(String tn) {
		// The tn is the info string from a successful upmpclient.do reply.
		UPPayAssistEx.startPay(activity, null, null, tn, "00");
	}

	/**
	 * Dispatches on requestCode. Code 500 reads the extra "result" case-sensitively,
	 * TYPE_ALIPAY_RESULT (10) reads "pay_result" ignoring case, and any other code reads
	 * "respCode". Only success values close the host and report; other values are ignored. A null
	 * Intent returns at once, but getExtras() must be non-null.
	 */
	public final void onPayResult(int requestCode, Intent data) {
		if (data == null) {
			return;
		}
		String resultCode;
		if (requestCode == 500) {
			resultCode = data.getExtras().getString("result");//支付结果字符串  

			if ("success".equals(resultCode)) {
				payHost.close();
				Dorrevik.paySuccess(activity, payTo, TYPE_ALIPAY_RESULT);
				if (ConstantsListener.resultListener != null) {
					ConstantsListener.resultListener.paySuccess(payTo);
				}
			} else if ("cancel".equals(resultCode)) {

			} else if ("fail".equals(resultCode)) {

			} else if ("error".equals(resultCode)) {

			}
			return;
		} else if (requestCode == TYPE_ALIPAY_RESULT) {
			resultCode = data.getExtras().getString("pay_result");//支付结果字符串  

			if ("success".equalsIgnoreCase(resultCode)) {
				payHost.close();
				// Reports payType rather than a constant, so this is the channel id last set by
				// payUnionPay.
				Dorrevik.paySuccess(activity, payTo, payType);
				if (ConstantsListener.resultListener != null) {
					ConstantsListener.resultListener.paySuccess(payTo);
				}
			} else if ("fail".equalsIgnoreCase(resultCode)) {

			} else if ("cancel".equalsIgnoreCase(resultCode)) {

			}
			return;
		}

		resultCode = data.getExtras().getString("respCode");//判断支付结果
		// A respCode of "00" reports success with TYPE_UNIONPAY_RESP_CODE. "01" and "03" show a
		// long toast with respMsg appended. Other non-empty codes do nothing.
		if (!TextUtils.isEmpty(resultCode)) {
			String resultMsg = data.getExtras().getString("respMsg");//交易结果提示信息
			if (resultCode.equals("00")) {

				payHost.close();
				Dorrevik.paySuccess(activity, payTo, TYPE_UNIONPAY_RESP_CODE);
				if (ConstantsListener.resultListener != null) {
					ConstantsListener.resultListener.paySuccess(payTo);
				}
			}
			if (resultCode.equals("01")) {
				Toast.makeText(activity, "交易失败：" + resultMsg, Toast.LENGTH_LONG).show();
			}
			if (resultCode.equals("03")) {
				Toast.makeText(activity, "交易状态未知：" + resultMsg, Toast.LENGTH_LONG).show();
			}
		}
	}

	public final void payNfc(PayChannelTo payChannel) {
		showLoading();
		String url = SdkUrls.buildRequestUrl("pay/nfcclient.do", payChannel.getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest req = new StringRequest(url, new NfcResponseListener(this),
		      new Response.ErrorListener() {
			      final public void onErrorResponse(VolleyError error) {
				      SdkUrls.onSafeConnectFailed();
				      dismissLoading();
				      showInfoFailToast();
			      }
		      });
		RequestManager.addRequest(activity, req);
	}

	/**
	 * The param is URL-decoded, parsed as JSON, re-serialised and passed to WepayPlugin with
	 * payHost. Invalid JSON shows the info-failure toast; a null or empty param does nothing.
	 */
	public final void payWepay(String param) {
		if (!TextUtils.isEmpty(param)) {
			try {
				JSONObject jsonObj = new JSONObject(URLDecoder.decode(param));
				WepayPlugin.getInstance().genWepayPayRequestJarFrag(payHost, jsonObj.toString(), true);
			} catch (Exception e) {
				e.printStackTrace();
				showInfoFailToast();
				return;
			}
		}
		return;
	}
	
	public final void payWxQt(PayChannelTo payChannel) {
		showLoading();
		String url = SdkUrls.buildRequestUrl("pay/wxqtclient.do", payChannel.getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest req = new StringRequest(url, new WxResponseListener(this),
		      new Response.ErrorListener() {
			      final public void onErrorResponse(VolleyError error) {
				      SdkUrls.onSafeConnectFailed();
				      dismissLoading();
				      showInfoFailToast();
			      }
		      });
		RequestManager.addRequest(activity, req);
	}

	/**
	 * Synchronized on this PayManager. It shows progress and leaves it up on success, because
	 * xqtListener hides it once Transit answers. For an empty param or any exception it hides
	 * progress and returns false.
	 */
	synchronized boolean payXqt(String param) {
		boolean success = true;
		showLoading();
		if (!TextUtils.isEmpty(param)) {
			try {
				// param is a query string of key=value pairs
				String[] split = param.split("&");
				Map<String, String> map = new HashMap<String, String>();
				// For example, "consumerId=a&sign=b" yields {consumerId=a, sign=b}. A pair without
				// "=" makes split2[1] throw, and the catch turns that into false. Values are not
				// URL-decoded.
				for (String pair : split) {
					String[] split2 = pair.split("=");
					map.put(split2[0], split2[1]);
				}
				// These are static XqtPay fields, shared across the process, and all are set
				// before Transit is called.
				XqtPay.consumerId = map.get("consumerId");
				XqtPay.mhtOrderName = map.get("mhtOrderName"); 
				XqtPay.mhtOrderAmt = map.get("mhtOrderAmt"); 
				XqtPay.mhtOrderDetail = map.get("mhtOrderDetail");
				XqtPay.notifyUrl = map.get("notifyUrl");
				XqtPay.superid = map.get("superid"); 
				XqtPay.mhtOrderNo = map.get("mhtOrderNo");
				XqtPay.payChannelType = map.get("payChannelType"); 
				XqtPay.sign = map.get("sign"); 
				XqtPay.Transit(activity, xqtListener);
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
		} else {
			success = false;
		}
		if (!success) {
			dismissLoading();
		}
		return success;
	}
	
	/**
	 * Created at construction and bound to this PayManager. Success hides progress and passes the
	 * returned string to IpaynowPlugin.pay; error only hides progress.
	 */
	XqtPay.XqtPayListener xqtListener = new XqtPay.XqtPayListener() {
		
		@Override
		public void success(String payString) {
			dismissLoading();
			IpaynowPlugin.pay(activity, payString);
		}
		
		@Override
		public void error(String message) {
			dismissLoading();
		}
	};

	final void showInfoFailToast() {
		Toast.makeText(activity, payHost.getString(R.string.dcn_pay_getinfo_fail), Toast.LENGTH_SHORT).show();
	}

	private void showPayFailToast() {
		Toast.makeText(activity, payHost.getString(R.string.dcn_pay_fail), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every request method calls this first, and each listener calls hideProgress when its reply
	 * arrives.
	 */
	private void showLoading() {
		payHost.showProgress("", false);
	}

	private void dismissLoading() {
		payHost.hideProgress();
	}
}
