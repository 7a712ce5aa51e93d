/*
 * Ends the SdkActivity once the dialog it listens to is dismissed; a dismissal that follows a
 * cancel also reaches this callback.
 */
package com.dorrevik.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class MemberCenterDismissListener implements OnDismissListener {
	final SdkActivity activity;

	MemberCenterDismissListener(SdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.activity.finish();
	}
}
