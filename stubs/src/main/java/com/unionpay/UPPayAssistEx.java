// Stand-in for the UnionPay SDK's UPPayAssistEx (billing service, not rebuilt): it opens the stand-in PayActivity, which answers pay_result=cancel.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
	/** The request code under which the payment result comes back to the caller's onActivityResult. */
	private static final int REQUEST_CODE = 10;

	public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		startPayByJAR(activity, PayActivity.class, spId, sysProvider, tn, mode);
	}

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		// spId, sysProvider, tn and mode are all ignored, so no order is paid.
		activity.startActivityForResult(new Intent(activity, payActivity), REQUEST_CODE);
	}
}
