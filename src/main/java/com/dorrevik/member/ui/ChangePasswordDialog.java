/*
 * Collects the old password, a new password and its repeat, and checks them locally before sending
 * a modify-password request through UriRequest. The request's PasswordChangeCallback reports back
 * by reading and writing this dialog's package-visible fields. The submitting flag blocks a second
 * request until that callback clears it. An error layer is shown by showError and hidden by
 * tapping errorExit or, about three seconds later, by an ErrorHideThread that polls errorShownAt.
 * A slip switch shows or masks all three fields at once.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.RelativeSizeSpan;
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
import com.dorrevik.util.Util;
import com.dorrevik.widget.ClearButtonWatcher;
import com.dorrevik.widget.SlipSwitch;
import com.dorrevik.widget.SlipSwitchListener;
import com.dorrevik.widget.dialog.WaitingDialog;

public final class ChangePasswordDialog extends Dialog
        implements View.OnClickListener, SlipSwitchListener {
    /**
     * The fields without private are used by PasswordChangeCallback and ErrorHideThread; listener
     * may be null, and those callers check for it before use.
     */
    CallbackListener listener;
    UserTO user;
    /**
     * Set to true by PasswordChangeCallback on a successful change, just before it dismisses the
     * dialog.
     */
    boolean passwordChanged;
    Activity activity;
    private View contentView;
    private LayoutInflater inflater;
    private Button submitButton;
    private LinearLayout backLayout;
    private EditText oldPassword, newPassword, repeatPassword;
    private SlipSwitch passwordSwitch;

    /**
     * True from the moment a request is sent until PasswordChangeCallback's onFailure or onSuccess
     * clears it; submit returns at once while it is set.
     */
    boolean submitting = false;

    View errorLayer;
    private TextView errorMessage;
    private View errorExit;
    /**
     * Time of the latest showError; a newer error moves it forward, so the running ErrorHideThread
     * waits a full three seconds again instead of starting a second thread.
     */
    long errorShownAt;
    private WaitingDialog loadingDialog;
    /**
     * Null when no hide thread is pending; the thread clears it itself when it finishes or is
     * cancelled.
     */
    ErrorHideThread errorHideThread;
    private static final long ERROR_DISPLAY_MS = 3000;

    public ChangePasswordDialog(final Activity activity,
            final int theme, final CallbackListener listener, final UserTO user) {
        super(activity, theme);
        this.activity = activity;
        this.user = user;
        this.listener = listener;
        passwordChanged = false;
        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.dcn_change_password, null);
        setContentView(contentView);
        // initViews must run first because bindEditorAction uses repeatPassword, which initViews
        // assigns.
        initViews();
        bindEditorAction();
    }

    private void initViews() {
        backLayout = (LinearLayout) contentView
                .findViewById(R.id.dcn_change_ps_back);
        backLayout.setOnClickListener(this);
        submitButton = (Button) contentView.findViewById(R.id.dcn_real_change_bt);
        submitButton.setOnClickListener(this);
        oldPassword = (EditText) contentView.findViewById(R.id.dcn_old_password);
        oldPassword.addTextChangedListener(new ClearButtonWatcher(oldPassword,
                findViewById(R.id.dcn_delete_old_password)));
        oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Shrink the hint text after its first six characters
        SpannableString sp_oldPassword = new SpannableString(
                activity.getString(R.string.dcn_enter_old_password));
        // setSpan rejects a start past the end, so this hint string, and the new-password one
        // below, must have at least six characters.
        sp_oldPassword.setSpan(new RelativeSizeSpan(0.8f), 6,
                sp_oldPassword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        oldPassword.setHint(sp_oldPassword);
        newPassword = (EditText) contentView.findViewById(R.id.dcn_new_password);
        newPassword.addTextChangedListener(new ClearButtonWatcher(newPassword,
                findViewById(R.id.dcn_delete_new_password)));
        newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SpannableString sp_newPassword = new SpannableString(
                activity.getString(R.string.dcn_enter_new_password));
        sp_newPassword.setSpan(new RelativeSizeSpan(0.8f), 6,
                sp_newPassword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        newPassword.setHint(sp_newPassword);
        repeatPassword = (EditText) contentView.findViewById(R.id.dcn_enter_password_again);
        repeatPassword.addTextChangedListener(new ClearButtonWatcher(repeatPassword,
                findViewById(R.id.dcn_delete_password_again)));
        repeatPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordSwitch = (SlipSwitch) contentView.findViewById(R.id.dcn_password_switch);
        passwordSwitch.setSwitchListener(this);
        errorLayer = contentView.findViewById(R.id.dcn_error_layer);
        errorMessage = (TextView) contentView.findViewById(R.id.dcn_error_message);
        errorExit = contentView.findViewById(R.id.dcn_error_exit);
        // onClick matches this view by reference rather than by id.
        errorExit.setOnClickListener(this);
    }

    private void bindEditorAction() {
        repeatPassword.setOnEditorActionListener(new ChangePasswordDoneListener(this));
    }

    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.dcn_change_ps_back) {
            close();
        } else if (id == R.id.dcn_real_change_bt) {
            submit();
        } else if (view == errorExit) {
            hideError();
        }
    }

    /**
     * When Util.showTokenError returns true, the message is left to it and the error layer is not
     * touched.
     */
    final void showError(final String message) {
        if (Util.showTokenError(activity, message)) return;
        errorLayer.setVisibility(View.VISIBLE);
        errorMessage.setText(message);
        errorShownAt = System.currentTimeMillis();
        // Only the first error starts a thread; while one is pending it picks up the new
        // errorShownAt on its next poll.
        if (errorHideThread == null) {
            errorHideThread = new ErrorHideThread(this);
            errorHideThread.start();
        }
    }

    private void hideError() {
        errorLayer.setVisibility(View.GONE);
        if (errorHideThread != null) {
            // cancel also clears errorHideThread, so the next showError starts a fresh thread.
            errorHideThread.cancel();
        }
    }

    private void close() {
        dismiss();
    }

    /**
     * One WaitingDialog is created lazily and reused; its message is updated even if it is already
     * showing.
     */
    private void showLoading(final String message) {
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialog(activity);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reached from the submit button and from ChangePasswordDoneListener on the repeat field. The
     * checks run in order and only the first failure is shown; for example, old "abc12" (5
     * characters) reports the old-password warning before any new-password check runs.
     */
    public final void submit() {
        if (submitting) return;

        boolean networkAvailable = Util.checkNet(activity);
        // Without a network the method returns without showing the error layer.
        if (!networkAvailable) return;

        String m_oldPassword = oldPassword.getText().toString();
        String m_newPassword = newPassword.getText().toString();
        String m_confirmPassword = repeatPassword.getText().toString();
        if (TextUtils.isEmpty(m_oldPassword)) {
            showError(activity.getString(R.string.dcn_no_old_password_warning));
            return;
        } else if (m_oldPassword.length() < 6 || m_oldPassword.length() > 16) {
            showError(activity.getString(R.string.dcn_wrong_old_password_warning));
            return;
        } else if (TextUtils.isEmpty(m_newPassword)) {
            showError(activity.getString(R.string.dcn_no_new_password_warning));
            return;
        } else if (TextUtils.isEmpty(m_confirmPassword)) {
            showError(activity.getString(R.string.dcn_no_repeat_new_password_warning));
            return;
        } else if (!m_confirmPassword.equals(m_newPassword)) {
            showError(activity.getString(R.string.dcn_repeat_new_password_warning));
            return;
        } else if (m_newPassword.length() < 6 || m_newPassword.length() > 16) {
            showError(activity.getString(R.string.dcn_password_length_warning));
            return;
        } else if (!m_newPassword.matches("[A-Za-z0-9]+")) {
            showError(activity.getString(R.string.dcn_password_wrong_char_warning));
            return;
        }

        if (m_newPassword.equals(m_oldPassword)) {
            showError(activity.getString(R.string.dcn_old_new_same_password_warning));
            return;
        }

        // Set before the request goes out so repeated taps or done actions during the request are
        // ignored.
        submitting = true;
        String progessMessage = activity.getString(R.string.dcn_change_password_progress);
        showLoading(progessMessage);

        // The user's mid and token go into the URL with both passwords; the callback also receives
        // the new password.
        Uri uri = ConnectUrls.modifyPasswordUrl(user.mid, user.token, m_oldPassword, m_newPassword);
        new UriRequest(uri, new PasswordChangeCallback(this, m_newPassword)).submit();
    }

    @Override
    public void onSwitchChanged(final SlipSwitch view, final boolean state) {
        EditText[] pwds = new EditText[]{oldPassword, newPassword, repeatPassword};
        if (view == passwordSwitch) {
            for (int i = 0; i < 3; i++) {
                EditText pwd = pwds[i];
                TransformationMethod tm = state ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance();
                pwd.setTransformationMethod(tm);
                // After the transformation changes, the focused field's cursor is put back at the
                // end of its text so typing continues after the last character.
                if (pwd.isFocused()) {
                    Editable text = pwd.getText();
                    if (text instanceof Spannable) {
                        Selection.setSelection((Spannable) text, text.length());
                    }
                }
            }
        }
    }

}
