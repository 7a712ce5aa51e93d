/*
 * Shows a non-cancellable dialog while a login runs, with the account name and a switch-account
 * control that calls reset on the owning login view.
 */
package com.dorrevik.login;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.util.R;

public final class LoginProgressDialog extends Dialog implements
		android.view.View.OnClickListener {
	private LayoutInflater inflater;
	private View contentView;
	private LoginView owner;

	public LoginProgressDialog(Context context, int theme, LoginView owner,
			String name) {
		super(context, theme);

		this.inflater = LayoutInflater.from(context);
		this.owner = owner;

		contentView = inflater.inflate(R.layout.dcn_login_progress, null);

		((TextView) contentView
				.findViewById(R.id.dcn_name)).setText(name);
		setContentView(contentView);

		contentView.findViewById(
				R.id.dcn_switch_account).setOnClickListener(
				this);
		// Back presses and outside touches do not close the dialog, so the user leaves it through
		// the switch-account click.
		setCancelable(false);
	}

	public void onClick(View v) {
		owner.reset();
	}
}
