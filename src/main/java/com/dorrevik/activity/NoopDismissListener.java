/*
 * Dismiss listener with an empty callback, so closing its dialog leaves the SdkActivity open,
 * unlike the other dismiss listeners here.
 */
package com.dorrevik.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class NoopDismissListener implements OnDismissListener {
	final SdkActivity activity;

	NoopDismissListener(SdkActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
	}
}
