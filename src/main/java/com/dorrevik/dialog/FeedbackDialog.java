/*
 * Dialog where a logged-in user types feedback and sends it. A send click checks the network, a
 * non-empty token and non-blank text. It then sets sending, shows a waiting dialog and runs an
 * HttpRequest whose FeedbackCallback closes the progress dialog and clears sending. Input errors
 * appear in an inline error layer, which an ErrorTimerThread hides after three seconds, or the
 * exit control hides at once. errorLayer, errorShownTime, errorTimer, listener and sending are
 * package-visible so these helpers can reach them.
 */
package com.dorrevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.HttpRequest;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.dialog.WaitingDialog;

public final class FeedbackDialog extends Dialog implements View.OnClickListener {
    
    private static final long ERROR_DURATION = 3000;

    Activity activity;

    View errorLayer;
    
    private WaitingDialog progressDialog;

    private EditText feedbackInput;

    private View sendButton;

    private View backButton;

    private TextView errorMessage;

    private View errorExit;

    long errorShownTime;

    ErrorTimerThread errorTimer;

    private UserTO user;
    
    CallbackListener listener;
    
	/**
	 * True from the start of a request until FeedbackCallback clears it, on success or failure.
	 */
	boolean sending;

    public FeedbackDialog(final Activity ctx, final int theme,
                          final CallbackListener aListener, final UserTO userTO) {
        super(ctx, theme);
        activity = ctx;
        listener = aListener;
        final View contentView = LayoutInflater.from(ctx).inflate(R.layout.dcn_more_feedback, null);
        setContentView(contentView);

        feedbackInput = (EditText) contentView.findViewById(R.id.dcn_feedback);

        sendButton = contentView.findViewById(R.id.dcn_send);
        sendButton.setOnClickListener(this);
        backButton = contentView.findViewById(R.id.dcn_back);
        backButton.setOnClickListener(this);

        errorLayer = contentView.findViewById(R.id.dcn_error_layer);
        errorMessage = (TextView) contentView.findViewById(R.id.dcn_error_message);
        errorExit = contentView.findViewById(R.id.dcn_error_exit);
        errorExit.setOnClickListener(this);

        user = userTO;
    }

    public final void onClick(final View v) {
    	// While sending is true, a send click falls through to the else-if branches, none of which
    	// match sendButton, so the click is ignored.
    	if (v == sendButton && !sending) {
            if (!Util.checkNet(activity)) {
                return;
            }
            // An empty token shows the not-logged-in error instead of sending.
            if (TextUtils.isEmpty(user.token)) {
                showError("还没有登录...");
                return;
            }
            String content = feedbackInput.getText().toString();
            // Text made only of whitespace counts as empty: "   " trims to length 0.
            if (TextUtils.isEmpty(content) || content.trim().length() <= 0) {
                showError("请输入反馈信息...");
                return;
            }
            sending = true;
            // The user's mid and token and the typed content all go into the request URI.
            Uri uri = ConnectUrls.addFeedbackUrl(
                    user.mid, user.token, content);
            showProgress("正在发送反馈信息...");
            new HttpRequest(uri, new FeedbackCallback(this)).execute();
        } else if (v == backButton) {
            dismiss();
        } else if (v == errorExit) {
            hideError();
        }
	}

    private void submitFeedback() {
        if (sending) {
            return;
        }
        if (!Util.checkNet(activity)) {
            return;
        }
        if (TextUtils.isEmpty(user.token)) {
            showError("还没有登录...");
            return;
        }
        String content = feedbackInput.getText().toString();
        if (TextUtils.isEmpty(content) || content.trim().length() <= 0) {
            showError("请输入反馈信息...");
            return;
        }
        sending = true;
        Uri uri = ConnectUrls.addFeedbackUrl(
                user.mid, user.token, content);
        showProgress("正在发送反馈信息...");
        new HttpRequest(uri, new FeedbackCallback(this)).execute();
    }

    private void showProgress(String message) {
        // The waiting dialog is created once and reused. Each call updates its message and shows
        // it only if it is not already showing.
        if (progressDialog == null) {
            progressDialog = new WaitingDialog(activity);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showError(String message) {
        // When Util.showTokenError returns true, the inline layer stays hidden and no timer
        // starts.
        if (Util.showTokenError(activity, message)) {
            return;
        }
        errorLayer.setVisibility(View.VISIBLE);
        errorMessage.setText(message);
        errorShownTime = System.currentTimeMillis();
        // A running timer re-reads errorShownTime, so a second error within three seconds extends
        // the wait instead of starting a second thread.
        if (errorTimer == null) {
            errorTimer = new ErrorTimerThread(this);
            errorTimer.start();
        }
    }

    private void hideError() {
        errorLayer.setVisibility(View.GONE);
        // cancel also clears errorTimer, so the next showError starts a fresh thread.
        if (errorTimer != null) {
            errorTimer.cancel();
        }
    }

}
