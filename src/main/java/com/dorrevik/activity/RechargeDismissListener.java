/*
 * Lets the SdkActivity live only as long as its dialog, because onDismiss ends the activity
 * however the dialog closes.
 */
package com.dorrevik.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

/** 窗口消失的监听器，窗口消失后finish {@link SdkActivity} */
final class RechargeDismissListener implements OnDismissListener {
	final SdkActivity activity;

	RechargeDismissListener(SdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.activity.finish();
	}
}
