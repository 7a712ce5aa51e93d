/*
 * Shows a floating menu of five entries (messages, charge, user centre, forum and a channel page).
 * Each entry opens SdkActivity with a different KEY_POSITION extra and then dismisses the menu.
 * Every click first checks Util.isLogined and, when the user is not logged in, only shows a toast.
 * The unread badge is filled from DatabaseUtil's unread messages in refreshMessageCount, which
 * onCreate calls once the views exist and which callers may call again.
 */
package com.dorrevik.widget.footer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class FloatMenuDialog extends BaseDialog implements View.OnClickListener {
    private TextView ucenterView;
    private TextView forumView;
    private TextView prefectureView;
    private TextView messageCount;
    private ViewGroup messageLayout;
    private TextView chargeView;
    private int unreadCount = 0;
    /**
     * This field is static, so all instances share it; it is handed to
     * SdkActivity.callbackListener only when the user-centre entry is clicked.
     */
    public static CallbackListener callback;
    protected Context context;

    public FloatMenuDialog(Context context,int themeResId) {
        super(context,themeResId);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dcn_float_menu);

        messageLayout = (ViewGroup)findViewById(R.id.dcn_message_layout);
        messageLayout.setOnClickListener(this);

        // 修补层叠效果
        messageCount = (TextView)findViewById(R.id.dcn_message_count);
        // The badge is pulled left by half the badge drawable's intrinsic width so it overlaps the
        // view before it; for example, a width of 40 gives a left margin of -20.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)messageCount.getLayoutParams();
        int bwidth = getContext().getResources().getDrawable(R.drawable.dcn_badge_number_bg)
                .getIntrinsicWidth();
        params.leftMargin = -(bwidth / 2);
        messageCount.setLayoutParams(params);
        // Runs only after messageCount has been found, so the badge shows the count as soon as the
        // menu is built.
        refreshMessageCount();

        chargeView = (TextView) findViewById(R.id.dcn_charge);
        chargeView.setOnClickListener(this);

        ucenterView = (TextView) findViewById(R.id.dcn_ucenter);
        ucenterView.setOnClickListener(this);

        forumView = (TextView) findViewById(R.id.dcn_forum);
        forumView.setOnClickListener(this);

        prefectureView = (TextView) findViewById(R.id.dcn_prefeture);
        prefectureView.setOnClickListener(this);
    }

    public void onClick(View v) {
        if(!Util.isLogined(context)){//直接返回。
            Util.showToast(context, "您还没有登录...");
            return;
        }
        // Read only after the login check; only the forum and channel entries use its URLs.
        UserTO userTO = Util.getUserTO(context);
        int id = v.getId();
        if (id == R.id.dcn_message_layout) {
            Intent intent = new Intent();
            // Only the message entry also sets KEY_IS_GO_TO_MSG_LIST.
            intent.putExtra("KEY_POSITION", 8);
            intent.putExtra("KEY_IS_GO_TO_MSG_LIST", true);
            intent.setClass(context, SdkActivity.class);
            context.startActivity(intent);
            dismiss();
        }
        else if (id == R.id.dcn_charge) {
            Intent intent = new Intent();
            intent.putExtra("KEY_POSITION", 3);
            intent.setClass(context, SdkActivity.class);
            context.startActivity(intent);
            dismiss();
        }
        else if (id == R.id.dcn_ucenter) {
            SdkActivity.callbackListener = callback;
            Intent intent = new Intent();
            intent.putExtra("KEY_POSITION", 1);
            intent.setClass(context, SdkActivity.class);
            context.startActivity(intent);
            dismiss();
        }
        else if (id == R.id.dcn_forum) {
            // A null or empty forum URL shows the coming-soon toast and keeps the menu open; only
            // a non-empty URL starts the activity and dismisses the menu.
            if(TextUtils.isEmpty(userTO.forumUrl)){
                Util.showToast(context, context.getString(R.string.dcn_tip_coming_soon));
            }else{
                Intent intent = new Intent();
                intent.putExtra("KEY_POSITION", 4);
                intent.putExtra("KEY_LINK", userTO.forumUrl);
                intent.putExtra("IS_FORUM", true);
                intent.setClass(context, SdkActivity.class);
                context.startActivity(intent);
                dismiss();

            }
        }
        else if (id == R.id.dcn_prefeture) {
            // Same as the forum case, but with the channel URL and IS_FORUM set to false.
            if(TextUtils.isEmpty(userTO.channelUrl)){
                Util.showToast(context, context.getString(R.string.dcn_tip_coming_soon));
            }else{
                Intent intent = new Intent();
                intent.putExtra("KEY_POSITION", 4);
                intent.putExtra("KEY_LINK", userTO.channelUrl);
                intent.putExtra("IS_FORUM", false);
                intent.setClass(context, SdkActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        }
    }

    public void refreshMessageCount() {
        // unreadCount is refreshed even when called before onCreate; the badge is updated only
        // once messageCount has been looked up.
        unreadCount = DatabaseUtil.getInstance(context).getUnreadMessages().size();
        if (messageCount != null) {
            if (unreadCount > 0) {
                // Counts above 99 show the dcn_max_msg_num string instead of the number. For
                // example, 150 shows that string, 42 shows "42", and 0 hides the badge with GONE.
                if (unreadCount > 99) {
                    messageCount.setText(context.getString(R.string.dcn_max_msg_num));
                } else {
                    messageCount.setText(String.valueOf(unreadCount));
                }
                messageCount.setVisibility(View.VISIBLE);
            } else {
                messageCount.setVisibility(View.GONE);
            }
        }
    }

}
