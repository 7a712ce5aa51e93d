/*
 * Holds one row's views, plus the account and position bound by the latest getView; listeners get
 * it back from view tags.
 */
package com.dorrevik.account;

import android.view.View;
import android.widget.TextView;

import com.dorrevik.to.UserTO;

final class AccountViewHolder {
	UserTO account;
	TextView nameView;
	View deleteButton;
	int position;
	View itemView;
	final AccountListAdapter adapter;
	
	AccountViewHolder(AccountListAdapter adapter) {
		this.adapter = adapter;
	}
	
};
