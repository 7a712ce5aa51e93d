/*
 * Backs the dialog's list of stored accounts and reads the dialog's shared fields (accounts,
 * inflater, context, handler, adapter) directly. Each row view carries an AccountViewHolder as its
 * tag, and so does its delete button, so every listener can reach the row's account from whichever
 * view fired. A long press marks one row as selected, which turns it red and shows its delete
 * button. Tapping delete removes that account from the list and the database. Tapping any other
 * row sends message 100007 with the account and closes the dialog.
 */
package com.dorrevik.account;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;

/**
 * 显示已登录账号列表
 */
final class AccountListAdapter extends BaseAdapter implements OnClickListener,
		OnLongClickListener, OnTouchListener {
	/**
	 * -1 means no row is selected; any other value is the index styled red with its delete button
	 * shown, and every click resets it to -1.
	 */
	private int selectedPosition = -1;
	final AccountListDialog dialog;

	AccountListAdapter(AccountListDialog dialog) {
		this.dialog = dialog;
	}

	public final int getCount() {
		return dialog.accounts.size();
	}

	public final Object getItem(int position) {
		return dialog.accounts.get(position);
	}

	public final long getItemId(int position) {
		// The row index doubles as the id, so ids shift after an account is removed.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		UserTO account = (UserTO) dialog.accounts.get(position);
		AccountViewHolder holder;
		View view = null;
		// Only a fresh row is inflated and wired with listeners; a recycled row keeps its
		// listeners and gets its holder back from the tag.
		if (convertView == null) {
			holder = new AccountViewHolder(this);
			view = dialog.inflater.inflate(
					R.layout.dcn_select_account_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.dcn_name);
			holder.deleteButton = view.findViewById(R.id.dcn_delete);
			holder.deleteButton.setOnClickListener(this);
			// The button shares the row's holder, so onClick gets the account the same way whether
			// the row or the button was tapped.
			holder.deleteButton.setTag(holder);
			view.setTag(holder);
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
			view.setOnTouchListener(this);
		} else {
			view = convertView;
			holder = (AccountViewHolder) view.getTag();
		}
		// Holder fields are rebound on every call because a recycled view may last have shown
		// another position.
		holder.account = account;
		holder.nameView.setText(account.userName);
		holder.position = position;
		holder.itemView = view;
		// Both branches set background, button visibility and colour, so a recycled row that was
		// red doesn't keep that look at another position.
		if (position == selectedPosition) {
			view.setBackgroundResource(R.drawable.dcn_select_account_item_bg_red);
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(dialog.context.getResources().getColor(
					R.color.dcn_select_account_red));
		} else {
			view.setBackgroundResource(R.drawable.dcn_select_account_item_selector);
			holder.deleteButton.setVisibility(View.GONE);
			holder.nameView.setTextColor(dialog.context.getResources().getColor(
					R.color.dcn_light_black));
		}
		return view;
	}

	@Override
	public final void onClick(View view) {
		AccountViewHolder holder = (AccountViewHolder) view.getTag();
		int id = view.getId();
		if (id == R.id.dcn_delete) {
			// getView shows the delete button only on the row at selectedPosition, so this index
			// is the same row as the holder's account.
			dialog.accounts.remove(selectedPosition);// 从列表里删除选中的用户
			DatabaseUtil.getInstance(dialog.context).deleteUser(holder.account.mid);// 从数据库里删除该id的用户
		} else {
			dialog.handler.obtainMessage(100007, holder.account)
					.sendToTarget();
			dialog.dismiss();
		}
		// Clearing the selection before notifying redraws every row in its normal style without a
		// delete button.
		selectedPosition = -1;
		dialog.adapter.notifyDataSetChanged();
	}

	@Override
	public final boolean onLongClick(View view) {
		AccountViewHolder holder = (AccountViewHolder) view.getTag();
		selectedPosition = holder.position;

		dialog.adapter.notifyDataSetChanged();
		// Consumed, so lifting the finger doesn't also pick the account and close the list.
		return true;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		AccountViewHolder holder = (AccountViewHolder) v.getTag();
		// Pressing turns the row blue at once, before any click or long click fires.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.dcn_select_account_item_bg_blue);
			holder.nameView.setTextColor(dialog.context.getResources().getColor(
					R.color.dcn_select_account_blue));
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				&& holder.position != selectedPosition) {
			// When the gesture is cancelled, only an unselected row goes back to grey; a selected
			// row stays red.
			holder.nameView.setTextColor(dialog.context.getResources().getColor(
					R.color.dcn_light_black));
			v.setBackgroundResource(R.drawable.dcn_select_account_item_bg_grey);

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// On lift the row is drawn red; a tap then calls notifyDataSetChanged, which restyles
			// it through getView.
			holder.nameView.setTextColor(dialog.context.getResources().getColor(
					R.color.dcn_select_account_red));
			v.setBackgroundResource(R.drawable.dcn_select_account_item_bg_red);
		}
		// Returning false leaves the gesture to the click and long-click listeners.
		return false;
	}

}
