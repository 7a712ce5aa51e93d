/*
 * Row view for the message list. It inflates the item layout into itself and keeps the avatar,
 * title, content, time and left-flag views, so a row can be filled without repeated lookups.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.util.R;

public final class MessageItemView extends FrameLayout {
	private Context context;
	
	private ImageView userImage;
	private TextView titleView;
	private TextView contentView;
	private TextView timeView;
	private TextView leftFlagView;
	
	public MessageItemView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// With attachToRoot true, the layout's views become children of this FrameLayout and the
		// returned root is this view, so the lookups below search those children.
		View root = inflater.inflate(R.layout.dcn_message_center_item, this,
				true);
		userImage = (ImageView) root.findViewById(R.id.dcn_user_image);
		titleView = (TextView) root.findViewById(R.id.dcn_msg_title);
		contentView = (TextView) root.findViewById(R.id.dcn_msg_content);
		timeView = (TextView) root.findViewById(R.id.dcn_msg_time);
		leftFlagView = (TextView) root.findViewById(R.id.dcn_msg_left_flag);
	}
	
	/**
	 * Exposed so callers can load an avatar bitmap into it.
	 */
	public ImageView getUserImage() {
		return userImage;
	}
	
	public void setTime(String time) {
		timeView.setText(time);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setContent(String content) {
		contentView.setText(content);
	}

	/**
	 * Sets the flag view's background to a plain color, which replaces any drawable background it
	 * had.
	 */
	public void setLeftFlagColor(int color) {
		leftFlagView.setBackgroundColor(color);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getContentView() {
		return contentView;
	}

}
