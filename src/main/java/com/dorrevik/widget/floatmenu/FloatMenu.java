package com.dorrevik.widget.floatmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dorrevik.activity.SdkActivity;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.footer.BaseDialog;

/**
 * 悬浮窗管理对话框
 */
public final class FloatMenu extends BaseDialog implements OnClickListener{

	private ViewGroup messageLayout;
	private TextView messageCount;
	private TextView chargeView;
	private TextView ucenterView;
	private TextView forumView;
	private TextView prefectureView;
	
	private int unreadCount = 0;
	protected Context context;
	
	public FloatMenu(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dcn_float_menu);
		initViews();
	}

	private void initViews() {
		messageLayout = (ViewGroup) findViewById(R.id.dcn_message_layout);
		messageLayout.setOnClickListener(this);
		messageCount = (TextView) findViewById(R.id.dcn_message_count);
		LayoutParams layoutParams = (LayoutParams) messageCount.getLayoutParams();
		// Shifts the badge left by half its background's intrinsic width so it overlaps the
		// message icon; a 40px background gives a margin of -20.
		layoutParams.leftMargin = -(getContext().getResources().getDrawable(R.drawable.dcn_badge_number_bg).getIntrinsicWidth() / 2);
		messageCount.setLayoutParams(layoutParams);
		// Runs only after messageCount is bound; when called before that, updateMessageCount skips
		// the view.
		updateMessageCount();
		chargeView = (TextView) findViewById(R.id.dcn_charge);
		chargeView.setOnClickListener(this);
		ucenterView = (TextView) findViewById(R.id.dcn_ucenter);
		ucenterView.setOnClickListener(this);
		forumView = (TextView) findViewById(R.id.dcn_forum);
		forumView.setOnClickListener(this);
		prefectureView = (TextView) findViewById(R.id.dcn_prefeture);
		prefectureView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every entry needs a logged-in user; user is read only after this check.
		if(!Util.isLogined(context)) {
			Util.showToast(context, "您还没有登录...");
			return;
		}
		UserTO user = Util.getUserTO(context);
		int viewId = v.getId();
		if (viewId == R.id.dcn_message_layout){
			//消息功能
			Intent intent = new Intent();
			intent.putExtra("KEY_POSITION", 8);
			intent.putExtra("KEY_IS_GO_TO_MSG_LIST", true);
			intent.setClass(context, SdkActivity.class);
			context.startActivity(intent);
			dismiss();
		}else if (viewId == R.id.dcn_charge){
			//支付功能
			Intent intent = new Intent();
			intent.putExtra("KEY_POSITION", 3);
			intent.setClass(context, SdkActivity.class);
			context.startActivity(intent);
			dismiss();
		}else if (viewId == R.id.dcn_ucenter){
			//个人中心
			SdkActivity.callbackListener = SdkActivity.secondaryListener;
			Intent intent = new Intent();
			intent.putExtra("KEY_POSITION", 1);
			intent.setClass(context, SdkActivity.class);
			context.startActivity(intent);
			dismiss();
		}else if (viewId == R.id.dcn_forum){
			String url = user.forumUrl;
			// A null or empty link shows the coming-soon toast and leaves the menu open.
			if(!TextUtils.isEmpty(url)){
				Intent intent = new Intent();
				intent.putExtra("KEY_POSITION", 4);
				intent.putExtra("KEY_LINK", url);
				intent.putExtra("IS_FORUM", true);
				intent.setClass(context, SdkActivity.class);
				context.startActivity(intent);
				dismiss();
			}else{
				Util.showToast(context, context.getString(R.string.dcn_tip_coming_soon));
			}
		}else if (viewId == R.id.dcn_prefeture){
			String url = user.channelUrl;
			if(!TextUtils.isEmpty(url)){
				Intent intent = new Intent();
				// Forum and prefecture share position 4; IS_FORUM tells them apart.
				intent.putExtra("KEY_POSITION", 4);
				intent.putExtra("KEY_LINK", url);
				intent.putExtra("IS_FORUM", false);
				intent.setClass(context, SdkActivity.class);
				context.startActivity(intent);
				dismiss();
			}else{
				Util.showToast(context, context.getString(R.string.dcn_tip_coming_soon));
			}
		}
	}
	
	public void updateMessageCount(){
		// The count is read from the database on every call, even before the views exist.
		unreadCount = DatabaseUtil.getInstance(context).getUnreadMessages().size();
		if(messageCount != null){
		if(unreadCount > 0){
			// Counts over 99 show the dcn_max_msg_num text instead, so 100 does not print as "100"
			// but 99 prints as "99".
			if(unreadCount > 99){
				messageCount.setText(context.getString(R.string.dcn_max_msg_num));
			}else 
				messageCount.setText(String.valueOf(unreadCount));
			messageCount.setVisibility(View.VISIBLE);
		}else{
			// Zero unread hides the badge entirely.
			messageCount.setVisibility(View.GONE);
		}
		}
	}
}
