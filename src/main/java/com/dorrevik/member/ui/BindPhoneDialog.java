/*
 * Dialog that takes an account through checking its password, verifying its bound phone by SMS
 * code and binding a phone number. The constructor picks the first step from the account's
 * bindMobile flag, its verifyKey and the security mode. onClick then routes taps to sendCode,
 * submitCode or submitPasswordChange. Each of these checks the input locally and submits a
 * UriRequest whose callback receives this dialog. The sending and verifying flags block repeat
 * requests until onSendCodeDone and onBindPhoneDone clear them. Errors appear in an inline layer
 * tied to a countdown thread.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.StatusListener;
import com.dorrevik.util.Util;
import com.dorrevik.widget.ClearButtonWatcher;
import com.dorrevik.widget.SlipSwitch;
import com.dorrevik.widget.SlipSwitchListener;
import com.dorrevik.widget.dialog.WaitingDialog;

import java.util.List;

public final class BindPhoneDialog extends Dialog
  implements View.OnClickListener, SlipSwitchListener
{
  private static final long ERROR_DELAY_MS = 3000L;
  String phoneNumber;
  UserTO accountInfo;
  private View contentView;
  TextView getCodeView;
  private TextView titleView;
  private TextView phoneLabelView;
  private TextView noticeView;
  EditText phoneInput;
  private EditText codeInput;
  private EditText passwordInput;
  View errorLayer;
  private TextView errorMessage;
  private View errorExit;
  private View deletePhoneButton;
  private View deleteCodeButton;
  private View deletePasswordButton;
  CallbackListener listener;
  Activity activity;
  Handler handler;
  private LayoutInflater inflater;
  private LinearLayout bindPhoneGroup;
  private LinearLayout passwordGroup;
  private String phoneTitle;
  private String phoneLabelText;
  private String phoneHint;
  private String codeHint;
  private String okText;
  StatusListener statusListener;
  private LinearLayout backLayout;
  private Button okButton;
  private List<UserTO> infoList;
  private WaitingDialog loadingDialog;
  private SlipSwitch passwordSwitch;
  private boolean passwordMode = false;
  /**
   * Set while a code request is in flight; sendCode ignores taps until onSendCodeDone clears it.
   */
  boolean sending = false;
  /**
   * Set while a code check is in flight; submitCode ignores taps until onBindPhoneDone clears it,
   * and no loading dialog is shown for this request.
   */
  boolean verifying = false;
  /**
   * True while the dialog shows the notice for checking the account's existing phone;
   * onPhoneVerified clears it.
   */
  boolean showNotice = false;
  /**
   * True when the dialog binds a new phone; with bindMobile set and this false, codes go to the
   * account-protect URLs instead.
   */
  boolean phoneMode = false;
  boolean securityQuestionMode = false;
  private Handler uiHandler;
  /**
   * Wall-clock time in milliseconds when the current error appeared, stamped again by every
   * showError call.
   */
  long errorShowTime;
  /**
   * The running error timer, or null; showError starts one only when this is null, so an error
   * shown while it runs only restamps errorShowTime.
   */
  BindPhoneCountdownThread countdown;

  /**
   * Views are inflated and looked up before the step is chosen, because every branch below changes
   * their visibility or text.
   */
  public BindPhoneDialog(Activity activity, int themeResID, CallbackListener callback, UserTO accountInfo, Handler tokenHandler, boolean securityMode)
  {
    super(activity, themeResID);
    this.activity = activity;
    this.listener = callback;
    this.handler = tokenHandler;
    this.accountInfo = accountInfo;
    this.securityQuestionMode = securityMode;
    this.inflater = LayoutInflater.from(this.activity);
    this.contentView = this.inflater.inflate(R.layout.dcn_binding_phone, null);
    setContentView(this.contentView);
    initViews();

    // No bound phone and no key: the password has to be checked first
    if ((!accountInfo.bindMobile) && (TextUtils.isEmpty(accountInfo.verifyKey))) {
      // Password step: the phone group is hidden and OK checks the password; returning here skips
      // the phone watcher and the security-mode texts.
      this.bindPhoneGroup.setVisibility(View.GONE);
      this.passwordGroup.setVisibility(View.VISIBLE);
      this.noticeView.setVisibility(View.GONE);
      this.okButton.setText(activity.getString(R.string.dcn_check_password));
      this.passwordMode = true;
      return;
    }
    // Example: bindMobile true with an empty verifyKey, or any account in security mode, gets the
    // notice to verify the existing phone first; every other account, that is one with a verifyKey
    // outside security mode, goes straight to binding a new phone.
    if (((accountInfo.bindMobile) && (TextUtils.isEmpty(accountInfo.verifyKey))) || (securityMode)) {
      this.noticeView.setVisibility(View.VISIBLE);
      this.showNotice = true;
    } else {
      this.phoneMode = true;
      showBindPhone();
    }
    // Both phone steps get the watcher; the password step never does.
    addPhoneWatcher();

    if (securityMode) {
      this.titleView.setText(activity.getString(R.string.dcn_set_security_question_title));
      this.noticeView.setText(activity.getString(R.string.dcn_check_phone_notice_label));
    }
  }

  /**
   * Looks up every view once and attaches the listeners; the clear buttons are found through the
   * dialog itself, which works because the content view is already set.
   */
  private void initViews() {
    this.backLayout = ((LinearLayout)this.contentView.findViewById(R.id.dcn_binding_phone_back));
    this.backLayout.setOnClickListener(this);

    this.getCodeView = ((TextView)this.contentView.findViewById(R.id.dcn_get_code));
    this.getCodeView.setOnClickListener(this);

    this.okButton = ((Button)this.contentView.findViewById(R.id.dcn_binding_ok));
    this.okButton.setOnClickListener(this);

    this.deletePhoneButton = findViewById(R.id.dcn_delete_phone_number);
    this.deleteCodeButton = findViewById(R.id.dcn_delete_code);
    this.deletePasswordButton = findViewById(R.id.dcn_delete_password);

    this.bindPhoneGroup = ((LinearLayout)this.contentView.findViewById(R.id.dcn_bind_phone_grop));
    this.passwordGroup = ((LinearLayout)this.contentView.findViewById(R.id.dcn_password_grop));

    this.passwordSwitch = ((SlipSwitch)this.contentView.findViewById(R.id.dcn_password_switch));
    this.passwordSwitch.setSwitchListener(this);

    this.titleView = ((TextView)this.contentView.findViewById(R.id.dcn_binding_phone_title));

    this.phoneLabelView = ((TextView)this.contentView.findViewById(R.id.dcn_phone_num_label));

    this.noticeView = ((TextView)this.contentView.findViewById(R.id.dcn_notice_text));

    this.phoneInput = ((EditText)this.contentView.findViewById(R.id.dcn_phone_number_et));
    this.phoneInput.addTextChangedListener(new ClearButtonWatcher(this.phoneInput, this.deletePhoneButton));

    this.codeInput = ((EditText)this.contentView.findViewById(R.id.dcn_code_et));
    this.codeInput.addTextChangedListener(new ClearButtonWatcher(this.codeInput, this.deleteCodeButton));
    this.codeInput.setOnEditorActionListener(new ImeDoneListener(this));

    this.passwordInput = ((EditText)this.contentView.findViewById(R.id.dcn_password_et));
    this.passwordInput.addTextChangedListener(new ClearButtonWatcher(this.passwordInput, this.deletePasswordButton));
    this.passwordInput.setOnEditorActionListener(new EditorActionListener(this));

    this.errorLayer = this.contentView.findViewById(R.id.dcn_error_layer);
    this.errorMessage = ((TextView)this.contentView.findViewById(R.id.dcn_error_message));
    this.errorExit = this.contentView.findViewById(R.id.dcn_error_exit);
    this.errorExit.setOnClickListener(this);
  }

  /**
   * Back and OK are matched by view ID, the error close button by reference; OK runs the password
   * check in password mode and the code check otherwise.
   */
  public final void onClick(View v)
  {
    int id = v.getId();
    if (id == R.id.dcn_binding_phone_back) {
      dismiss();
    } else if (id == R.id.dcn_get_code) {
      sendCode();
    } else if (id == R.id.dcn_binding_ok) {
      if (this.passwordMode)
        submitPasswordChange();
      else
        submitCode();
    }
    else if (v == this.errorExit)
      hideError();
  }

  /**
   * Validates the entered password before sending it with the account's mid and token to the
   * modify-password URL. An empty entry, a length outside 6 to 16, or any character outside A–Z,
   * a–z and 0–9 shows an error instead. Example: "abc12" has 5 characters and gets the length
   * warning; "abc 123" passes the length test but fails the character test.
   */
  final void submitPasswordChange()
  {
    String oldPass = this.passwordInput.getText().toString();
    String newPass = oldPass;
    // With no network the method returns without showing an error here.
    if (!Util.checkNet(this.activity))
    {
      return;
    }if (TextUtils.isEmpty(oldPass))
      showError(this.activity.getString(R.string.dcn_no_password_warning));
    else if ((oldPass.length() < 6) || (oldPass.length() > 16))
      showError(this.activity.getString(R.string.dcn_password_length_warning));
    else if (!oldPass.matches("[A-Za-z0-9]+"))
      showError(this.activity.getString(R.string.dcn_password_wrong_char_warning));
    else {
      // The loading dialog stays up until something calls dismissLoading; this method never hides
      // it.
      showLoading(this.activity.getString(R.string.dcn_check_oldpass_newpass_progress));
      Uri uri = ConnectUrls.modifyPasswordUrl(this.accountInfo.mid, this.accountInfo.token, oldPass, newPass);
      UriRequest request = new UriRequest(uri, new OldPasswordCallback(this));
      request.submit();
    }
  }

  private void showSecurityQuestion()
  {
    this.titleView.setText(this.activity.getString(R.string.dcn_set_security_question_title));
    this.noticeView.setText(this.activity.getString(R.string.dcn_check_phone_notice_label));
  }

  /**
   * Switches the layout to the bind-phone step. It clears both inputs, sets the titles, hints and
   * button text, and resets the status listener if one is set. It also leaves password mode, so OK
   * submits a code.
   */
  final void showBindPhone() {
    this.bindPhoneGroup.setVisibility(View.VISIBLE);
    this.passwordGroup.setVisibility(View.GONE);
    this.phoneTitle = this.activity.getString(R.string.dcn_binding_phone_num);
    this.titleView.setText(this.phoneTitle);
    this.phoneLabelText = this.activity.getString(R.string.dcn_binding_phone_num_label);
    this.phoneLabelView.setText(this.phoneLabelText);
    this.phoneHint = this.activity.getString(R.string.dcn_enter_binding_phone_num);
    this.codeHint = this.activity.getString(R.string.dcn_enter_sms_code);
    this.phoneInput.setText("");
    this.codeInput.setText("");
    this.phoneInput.setHint(this.phoneHint);
    this.codeInput.setHint(this.codeHint);
    this.okText = this.activity.getString(R.string.dcn_binding_ok);
    this.okButton.setText(this.okText);

    if (this.statusListener != null) {
      this.statusListener.reset();
    }
    this.noticeView.setVisibility(View.GONE);
    this.passwordMode = false;
  }

  private void addPhoneWatcher()
  {
    this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
  }

  private void closeDialog()
  {
    dismiss();
  }

  /**
   * Requests an SMS code for the entered number once it passes Util.isPhone; the sending flag is
   * set only after validation, so an empty or malformed number can be corrected and sent again at
   * once.
   */
  private void sendCode()
  {
    if (this.sending) {
      return;
    }if (!Util.checkNet(this.activity))
    {
      return;
    }this.phoneNumber = this.phoneInput.getText().toString();
    Uri uri;
    if (TextUtils.isEmpty(this.phoneNumber))
      showError(this.activity.getString(R.string.dcn_no_phone_num_warning));
    else if (!Util.isPhone(this.phoneNumber))
      showError(this.activity.getString(R.string.dcn_wrong_phone_num_warning));
    else {
      this.sending = true;
      showLoading(this.activity.getString(R.string.dcn_sending_code_progress));
      // An account with a bound phone outside phone mode asks for an account-protect code without
      // sending the token; otherwise the bind-phone code URL is used with the token.
      if ((this.accountInfo.bindMobile) && (!this.phoneMode))
        uri = ConnectUrls.getVerifyAccountProtectCodeUrl(this.accountInfo.mid, this.phoneNumber);
      else {
        uri = ConnectUrls.sendVerifyCodeUrl(this.accountInfo.mid, this.phoneNumber, this.accountInfo.token);
      }
      UriRequest request = new UriRequest(uri, new BindPhoneSendCodeCallback(this));
      request.submit();
    }
  }

  /**
   * Accepts only exactly six digits: "012345" passes, while "12345" and "12a456" show the
   * wrong-code warning. A valid code is passed to BindPhoneCallback together with this dialog.
   */
  final void submitCode()
  {
    Uri uri;
    if (this.verifying) {
      return;
    }if (!Util.checkNet(this.activity))
    {
      return;
    }String code = this.codeInput.getText().toString();

    if (TextUtils.isEmpty(code))
      showError(this.activity.getString(R.string.dcn_no_code_warning));
    else if (!code.matches("^[0-9]{6}$")) {
      showError(this.activity.getString(R.string.dcn_wrong_code_warning));
    } else {
      this.verifying = true;

      // Same choice as in sendCode: with a bound phone outside phone mode the code verifies
      // account protection, with null as the second argument; otherwise it binds the number using
      // the token.
      if ((this.accountInfo.bindMobile) && (!this.phoneMode))
        uri = ConnectUrls.verifyAccountProtectUrl(this.accountInfo.mid, null, code);
      else {
        uri = ConnectUrls.bindNumberUrl(this.accountInfo.mid, this.accountInfo.token, code);
      }
      UriRequest request = new UriRequest(uri, new BindPhoneCallback(this, code));
      request.submit();
    }
  }

  /**
   * Shows the message in the inline error layer unless Util.showTokenError returns true, in which
   * case nothing more happens here.
   */
  final void showError(String message) {
    if (Util.showTokenError(this.activity, message)) {
      return;
    }this.errorLayer.setVisibility(View.VISIBLE);
    this.errorMessage.setText(message);
    this.errorShowTime = System.currentTimeMillis();

    if (this.countdown == null) {
      this.countdown = new BindPhoneCountdownThread(this);
      this.countdown.start();
    }
  }

  /**
   * Hides the layer at once and cancels the timer; countdown is set back to null only in
   * onCountdownEnd.
   */
  private void hideError() {
    this.errorLayer.setVisibility(View.GONE);

    if (this.countdown != null)
      this.countdown.cancel();
  }

  /** The error timer has ended; the next showError starts a new one. */
  final void onCountdownEnd() {
    this.countdown = null;
  }

  /** The old phone is verified: the notice step is over and the next code binds the new phone. */
  final void onPhoneVerified() {
    this.showNotice = false;
  }

  final void onSendCodeDone() {
    this.sending = false;
  }

  final void onBindPhoneDone() {
    this.verifying = false;
  }

  /**
   * Creates the WaitingDialog on first use and reuses it afterwards; a new message replaces the
   * old one even while the dialog is showing.
   */
  private void showLoading(String message)
  {
    if (this.loadingDialog == null) {
      this.loadingDialog = new WaitingDialog(this.activity);
    }
    this.loadingDialog.setMessage(message);
    if (!this.loadingDialog.isShowing()) {
      this.loadingDialog.show();
    }
  }

  public final void dismissLoading() {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
      this.loadingDialog.dismiss();
  }

  /**
   * Checked shows the password as plain text, unchecked masks it again.
   */
  @Override
  public final void onSwitchChanged(SlipSwitch view, boolean isCheck)
  {
    if (isCheck)
    {
      this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
    else
    {
      this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // After the transformation changes, a focused field gets its cursor placed at the end of the
    // text so typing continues there.
    if (this.passwordInput.isFocused()) {
      CharSequence text = this.passwordInput.getText();
      if ((text instanceof Spannable)) {
        Selection.setSelection((Spannable)text, text.length());
      }
    }
  }
}
