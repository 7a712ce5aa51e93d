// Stand-in for the WePay NFC plugin's WepayPlugin (billing service, not rebuilt): it never pays and hands the fragment result=cancel.
package com.wepayplugin.nfcstd;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class WepayPlugin {
	/** The request code under which the payment result comes back to the fragment's onActivityResult. */
	private static final int REQUEST_CODE = 500;

	private static WepayPlugin instance;

	public static synchronized WepayPlugin getInstance() {
		if (instance == null) {
			instance = new WepayPlugin();
		}
		return instance;
	}

	public void genWepayPayRequestJarFrag(Fragment fragment, String payRequest, boolean flag) {
		// Calls onActivityResult directly, opening no activity and ignoring payRequest and flag.
		fragment.onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, new Intent().putExtra("result", "cancel"));
	}
}
