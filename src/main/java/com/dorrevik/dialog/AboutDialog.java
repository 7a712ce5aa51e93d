/*
 * Dialog that shows the about layout from resources. Its back control is the only view given a
 * click listener, and clicking it dismisses the dialog.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorrevik.util.R;

public final class AboutDialog extends Dialog implements android.view.View.OnClickListener {

	public AboutDialog(final Context context, final int theme) {
		super(context, theme);
		final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dcn_more_about, null);
		setContentView(contentView);
		contentView.findViewById(R.id.dcn_back).setOnClickListener(this);
	}

	public final void onClick(final View v) {
		if (v.getId() == R.id.dcn_back) {
			dismiss();
			return;
		}
	}

}
