package com.dorrevik.member.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;

final class MessageHandler implements Handler.Callback {
  final MemberCenterView page;

  MessageHandler(MemberCenterView page) {
    this.page = page;
  }

  /**
   * Each message copies only its own fields into the page's current user info before redrawing, so
   * the other fields keep their values. Only this first type returns true.
   */
  public final boolean handleMessage(Message msg) {
    if (msg.what == 100003) {
      UserTO user = (UserTO) msg.obj;
      this.page.userInfo.nickName = user.nickName;
      this.page.fillUserInfo(user);
      return true;
    }
    if (msg.what == 100006) {
      UserTO user = (UserTO) msg.obj;
      this.page.userInfo.question = user.question;
      this.page.fillUserInfo(user);
    } else if (msg.what == 100001) {
      UserTO user = (UserTO) msg.obj;
      this.page.userInfo.bindMobile = user.bindMobile;
      this.page.userInfo.memberNum = user.memberNum;
      this.page.fillUserInfo(user);
    } else if (msg.what == 100002) {
      // The count is read from the local database, not from the message object.
      int unreadCount = DatabaseUtil.getInstance(this.page.activity)
          .getUnreadMessages().size();
      if (unreadCount > 0) {
        this.page.unreadMsgCount.setVisibility(View.VISIBLE);
        // Counts above 99 show a fixed string instead of the number; for example, 150 shows the
        // max-count text.
        if (unreadCount > 99) {
          this.page.unreadMsgCount.setText(this.page.activity
              .getString(R.string.dcn_max_msg_num));
        } else {
          this.page.unreadMsgCount.setText(String.valueOf(unreadCount));
        }
      } else {
        this.page.unreadMsgCount.setVisibility(View.GONE);
      }
    } else if (msg.what == 100004) {
      String result = (String) msg.obj;
      this.page.refreshAccountBalance();
      // The balance is refreshed for every message of this type. obj must be a non-null String,
      // and the dialog is closed only when that string contains "cancel".
      if (result.contains("cancel") && (this.page.dialog != null)
          && this.page.dialog.isShowing()) {
        this.page.dialog.dismiss();
      }
    } else if (msg.what == 100008) {
      new BindPhoneDialog(this.page.activity, R.style.dcn_full_screen_dialog,
          this.page.callback, this.page.userInfo, this.page.handler, false)
          .show();
    } else if (msg.what == 100009) {
      new SecurityQuestionDialog(this.page.activity,
          R.style.dcn_full_screen_dialog, this.page.callback,
          this.page.userInfo, this.page.handler, false).show();
    }
    return false;
  }
}
