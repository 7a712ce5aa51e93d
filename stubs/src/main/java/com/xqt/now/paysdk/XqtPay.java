// Stand-in for the XqtPay SDK (billing service, not rebuilt): Transit never yields a payment string; it always calls error.
package com.xqt.now.paysdk;

import android.app.Activity;

public class XqtPay {
	public interface XqtPayListener {
		void success(String payString);

		void error(String message);
	}

	public static String consumerId;
	public static String mhtOrderName;
	public static String mhtOrderAmt;
	public static String mhtOrderDetail;
	public static String notifyUrl;
	public static String superid;
	public static String mhtOrderNo;
	public static String payChannelType;
	public static String sign;

	public static void Transit(Activity activity, XqtPayListener listener) {
		// Ignores the static order fields set above and always fails.
		listener.error("cancel");
	}
}
