package com.dorrevik.member.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;

final class MessageHandler implements Handler.Callback {
  final MemberCenterView page;

  MessageHandler(MemberCenterView paramView) {
    this.page = paramView;
  }

  /**
   * Each message copies only its own fields into the page's current user info before redrawing, so
   * the other fields keep their values. Only this first type returns true.
   */
  public final boolean handleMessage(Message paramMessage) {
    if (paramMessage.what == 100003) {
      UserTO localUserTO4 = (UserTO) paramMessage.obj;
      this.page.userInfo.nickName = localUserTO4.nickName;
      this.page.fillUserInfo(localUserTO4);
      return true;
    }
    if (paramMessage.what == 100006) {
      UserTO localUserTO3 = (UserTO) paramMessage.obj;
      this.page.userInfo.question = localUserTO3.question;
      this.page.fillUserInfo(localUserTO3);
    } else if (paramMessage.what == 100001) {
      UserTO localUserTO2 = (UserTO) paramMessage.obj;
      this.page.userInfo.bindMobile = localUserTO2.bindMobile;
      this.page.userInfo.memberNum = localUserTO2.memberNum;
      this.page.fillUserInfo(localUserTO2);
    } else if (paramMessage.what == 100002) {
      // The count is read from the local database, not from the message object.
      int i = DatabaseUtil.getInstance(this.page.activity)
          .getUnreadMessages().size();
      if (i > 0) {
        this.page.unreadMsgCount.setVisibility(View.VISIBLE);
        // Counts above 99 show a fixed string instead of the number; for example, 150 shows the
        // max-count text.
        if (i > 99) {
          this.page.unreadMsgCount.setText(this.page.activity
              .getString(R.string.dcn_max_msg_num));
        } else {
          this.page.unreadMsgCount.setText(String.valueOf(i));
        }
      } else {
        this.page.unreadMsgCount.setVisibility(View.GONE);
      }
    } else if (paramMessage.what == 100004) {
      String str = (String) paramMessage.obj;
      this.page.refreshAccountBalance();
      // The balance is refreshed for every message of this type. obj must be a non-null String,
      // and the dialog is closed only when that string contains "cancel".
      if (str.contains("cancel") && (this.page.dialog != null)
          && this.page.dialog.isShowing()) {
        this.page.dialog.dismiss();
      }
    } else if (paramMessage.what == 100008) {
      new BindPhoneDialog(this.page.activity, R.style.dcn_full_screen_dialog,
          this.page.callback, this.page.userInfo, this.page.handler, false)
          .show();
    } else if (paramMessage.what == 100009) {
      new SecurityQuestionDialog(this.page.activity,
          R.style.dcn_full_screen_dialog, this.page.callback,
          this.page.userInfo, this.page.handler, false).show();
    }
    return false;
  }
}
