/*
 * Shows one message full screen and lets the user step to the previous or next message in the
 * adapter's current list. The position index is shared state: onClick moves it by one, fetches
 * that message from the adapter and rebinds. bindMessage then uses it to hide prev on the first
 * item and next on the last. Binding an unread message marks it read in the database, sends code
 * 100002 to the optional handler and refreshes the list.
 */
package com.dorrevik.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.MsgTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class MessageDetailDialog extends Dialog implements OnClickListener {

	private Context context;

	private MessageListAdapter adapter;

	/**
	 * Index into the adapter's list. Prev and next are hidden at the two ends, which keeps onClick
	 * from stepping past either one.
	 */
	private int position;

	private MsgTO message;

	private LayoutInflater inflater;

	private Handler handler;

	private View contentView;

	private LinearLayout backLayout;

	private TextView prevButton;
	private TextView nextButton;

	private TextView titleView;
	private TextView fromView;
	private TextView timeView;
	private TextView bodyView;
	private ImageView userIcon;
	
	public MessageDetailDialog(Context context, int theme, MessageListAdapter adapter, MsgTO message,
			int position, Handler handler) {
		super(context, theme);
		this.context = context;
		this.message = message;
		this.adapter = adapter;
		this.position = position;
		this.handler = handler;
		inflater = LayoutInflater.from(this.context);
		contentView = (View) inflater.inflate(R.layout.dcn_message_detail, null);
		setContentView(contentView);
		initViews();
		bindMessage(this.message);
	}

	private void initViews() {
		backLayout = (LinearLayout) contentView.findViewById(R.id.dcn_msg_detail_back);
		backLayout.setOnClickListener(this);
		userIcon = (ImageView) contentView.findViewById(R.id.dcn_msg_user_icon);
		titleView = (TextView) contentView.findViewById(R.id.dcn_msg_detail_title);
		fromView = (TextView) contentView.findViewById(R.id.dcn_msg_detail_from);
		timeView = (TextView) contentView.findViewById(R.id.dcn_msg_detail_time);
		bodyView = (TextView) contentView.findViewById(R.id.dcn_msg_detail_text);
		prevButton = (TextView) contentView.findViewById(R.id.dcn_msg_prev);
		prevButton.setOnClickListener(this);
		nextButton = (TextView) contentView.findViewById(R.id.dcn_msg_next);
		nextButton.setOnClickListener(this);
	}

	private void bindMessage(MsgTO message) {
		if (position <= 0) {
			prevButton.setVisibility(View.INVISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
		}

		// Example: with 5 items, position 4 hides next and position 3 shows it. A single-item list
		// never shows next.
		if (adapter.getCount() <= 1 || position >= adapter.getCount() - 1) {
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}

		// The default icon is set first. loadBitmap is then asked for createdAvatar, with the same
		// default as its fallback.
		userIcon.setImageBitmap(Util.getUserDefaultIcon(context));
		Util.loadBitmap(context, userIcon, message.createdAvatar, Util
				.getUserDefaultIcon(context));
		titleView.setText(message.createdByInfo);
		fromView.setText(message.createdByInfo);
		timeView.setText(message.createdDate);
		bodyView.setText(message.content);

		// MessageItemClickListener has already marked a message read before it opens this dialog,
		// so this branch mainly runs for messages reached with prev or next.
		if (!message.isRead) {
			message.isRead = true;
			DatabaseUtil.getInstance(context).setMessageRead(message);
			if (handler != null) {
				Message msg = handler.obtainMessage(100002, message);
				msg.sendToTarget();
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (viewID == R.id.dcn_msg_detail_back) {
			this.dismiss();
			return;
		} else if (viewID == R.id.dcn_msg_prev) {
			// The index changes before the lookup, so bindMessage sees the new position when it
			// sets the button visibility.
			position--;
			MsgTO prevMessage = adapter.getMessageAt(position);
			bindMessage(prevMessage);
			return;
		} else if (viewID == R.id.dcn_msg_next) {
			position++;
			MsgTO nextMessage = adapter.getMessageAt(position);
			bindMessage(nextMessage);
			return;
		}
	}

}
