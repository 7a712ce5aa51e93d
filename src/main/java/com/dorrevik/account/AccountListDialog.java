/*
 * Shows stored accounts in a dialog for choosing or deleting one. The constructor loads users
 * through DatabaseUtil into accounts, inflates the layout and attaches an AccountListAdapter. That
 * adapter reads accounts, context, handler, inflater and adapter straight from this dialog and
 * removes entries from accounts. The exit view only dismisses the dialog.
 */
package com.dorrevik.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.util.R;

import java.util.List;

/**
 * 已登录账号列表的对话框，可选择或删除账号。
 */
public final class AccountListDialog extends Dialog implements OnClickListener {
	/**
	 * A raw List of UserTO; the adapter casts each item and removes from it on delete, so it has
	 * to be mutable.
	 */
	List accounts;
	AccountListAdapter adapter;
	Context context;
	Handler handler;
	LayoutInflater inflater;
	private ListView accountList;
	private View contentView;

	public AccountListDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.context = context;
		this.handler = handler;

		DatabaseUtil.getInstance(this.context);
		accounts = DatabaseUtil.loadUsers();
		inflater = LayoutInflater.from(this.context);
		contentView = inflater
				.inflate(R.layout.dcn_select_account, null);
		setContentView(contentView);

		accountList = (ListView) contentView
				.findViewById(R.id.dcn_accounts);
		// Created after accounts and inflater are set, because getView reads both.
		adapter = new AccountListAdapter(this);
		accountList.setAdapter(adapter);
		View exit = contentView.findViewById(R.id.dcn_exit);
		exit.setOnClickListener(this);
	}

	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dcn_exit) {
			dismiss();
		}
	}

}
