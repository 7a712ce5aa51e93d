/*
 * A dialog that collects either a phone number and SMS code, or the answer to a security question,
 * for the user in checkInfo and submits them to the server. The constructor wires the views and
 * opens the question page when isCheckQuestion is set, or the phone page otherwise. Requests go
 * out through UriRequest with callbacks such as AnswerCheckCallback. These callbacks call back
 * into the package-level members: they dismiss loading, show errors, clear the busy flags and call
 * sendResultAndDismiss, which posts 100011 or 100012 to the caller's handler before closing.
 * Errors appear in an overlay, and showError starts at most one CountdownThread per timer cycle.
 */
package com.dorrevik.member.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.dorrevik.widget.CharFilterWatcher;
import com.dorrevik.widget.ClearButtonWatcher;
import com.dorrevik.widget.dialog.WaitingDialog;

public final class PhoneCheckDialog extends Dialog implements View.OnClickListener {
    /**
     * This field is package-private so the callbacks can read strings and show toasts through it.
     */
    Activity activity;
    private View root;
    /**
     * checkInfo supplies the mid for every request and the question text shown. It must be
     * non-null when the dialog is constructed.
     */
    private UserTO checkInfo;
    private CharFilterWatcher passwordWatcher;

    /**
     * The step ids passed to sendResultAndDismiss: phoneStep 0 maps to message 100011 and
     * questionStep 1 maps to 100012.
     */
    int phoneStep = 0;
    int questionStep = 1;

    /**
     * The caller's handler, which receives the step result message when verification succeeds.
     */
    Handler handler;
    /**
     * Holds the default question text. When questionEdit shows exactly this text, the answer must
     * be six digits.
     */
    private String question;
    private static final long ERROR_HIDE_DELAY_MS = 3000l;
    /**
     * These busy flags are set before a request is submitted. While a flag is set, the matching
     * action returns without sending again. resetSendState clears phoneSending, and
     * AnswerCheckCallback clears answerChecking.
     */
    boolean phoneSending = false;
    boolean answerChecking = false;
    boolean codeChecking = false;

    /**
     * The page currently visible; showPage hides it before showing another.
     */
    private View currentPage;
    private View phonePage;
    private View questionPage;
    private LinearLayout backLayout;

    private EditText phoneEdit;
    private EditText questionEdit;
    private EditText answerEdit;
    private EditText codeEdit;

    private Button phoneNextButton;
    private Button questionNextButton;

    private LayoutInflater inflater;

    private WaitingDialog loadingDialog;
    View errorLayer;
    private TextView errorMessage;
    private View errorExit;
    /**
     * Holds at most one timer thread: showError starts one only while this is null, and
     * enableResend resets it.
     */
    CountdownThread errorTimer;
    /**
     * Records the time of the latest showError. It is refreshed even when a timer is already
     * running.
     */
    long errorShownAt;

    /**
     * The listener may be null, so callbacks check it before reporting errors.
     */
    CallbackListener listener;
    TextView codeText;

    public PhoneCheckDialog(Activity activity, int theme,
            CallbackListener listener,
            UserTO checkInfo,
            Handler handler,
            boolean isCheckQuestion) {

        super(activity, theme);
        this.activity = activity;
        this.handler = handler;
        this.checkInfo = checkInfo;
        this.listener = listener;

        inflater  = LayoutInflater.from(activity);
        // The layout is inflated without a parent and then set as the whole content view.
        root = inflater.inflate(R.layout.dcn_set_payment_check_main, null);
        setContentView(root);
        backLayout = (LinearLayout)root.findViewById(R.id.dcn_set_payment_check_back);
        backLayout.setOnClickListener(this);

        codeText = (TextView)root.findViewById(R.id.dcn_get_code);
        codeText.setOnClickListener(this);

        phonePage = root.findViewById(R.id.dcn_payment_check_phone);
        questionPage = root.findViewById(R.id.dcn_payment_check_question);

        phoneNextButton = (Button)(root.findViewById(R.id.dcn_phone_next_step));
        phoneNextButton.setOnClickListener(this);

        questionNextButton = (Button)(root.findViewById(R.id.dcn_question_next_step));
        questionNextButton.setOnClickListener(this);

        question = activity.getString(R.string.dcn_question_1);
        questionEdit = (EditText)root.findViewById(R.id.dcn_question);
        // The question field displays the question stored in checkInfo.
        questionEdit.setText(this.checkInfo.question);

        answerEdit = (EditText)root.findViewById(R.id.dcn_answer);

        SpannableString hint = new SpannableString(activity.getString(R.string.dcn_enter_answer));
        // The span starts at index 7, so the first seven characters keep full size and the rest
        // render at 80%. The hint must be at least 7 characters long, or setSpan throws.
        hint.setSpan(new RelativeSizeSpan(0.8f), 7, hint.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        answerEdit.setHint(hint);
        // Dialog.findViewById searches the content view set above, so it finds the same views as
        // root.findViewById.
        answerEdit.addTextChangedListener(new ClearButtonWatcher(answerEdit, findViewById(R.id.dcn_delete_answer)));
        passwordWatcher = new CharFilterWatcher(answerEdit,
                activity.getString(R.string.dcn_register_password_digits));
        answerEdit.setOnEditorActionListener(new PhoneCheckAnswerListener(this));

        phoneEdit = (EditText)root.findViewById(R.id.dcn_phone_number);
        phoneEdit.addTextChangedListener(new ClearButtonWatcher(phoneEdit, findViewById(R.id.dcn_delete_phone_number)));
        codeEdit = (EditText)root.findViewById(R.id.dcn_code);
        codeEdit.addTextChangedListener(new ClearButtonWatcher(codeEdit, findViewById(R.id.dcn_delete_code)));
        codeEdit.setOnEditorActionListener(new PhoneCheckCodeListener(this));

        errorLayer = root.findViewById(R.id.dcn_error_layer);
        errorMessage = (TextView)root.findViewById(R.id.dcn_error_message);
        errorExit = root.findViewById(R.id.dcn_error_exit);
        errorExit.setOnClickListener(this);

        // currentPage must be set before showPage, which hides it. showPage(phonePage) then
        // returns early, so the phone page keeps its layout visibility.
        currentPage = phonePage;

        if (isCheckQuestion)
        {
            showPage(questionPage);
            // The question field is made non-focusable so it reads as fixed text, and the answer
            // rules are then chosen from that text.
            questionEdit.setFocusable(false);
            answerEdit.setFocusable(true);
            resetAnswerInput();
        }
        else{
            showPage(phonePage);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are dispatched by id, except the error exit button, which is compared by
        // reference.
        int viewId = v.getId();
        if (viewId == R.id.dcn_set_payment_check_back)
        {
            dismiss();
        }
        else if (viewId == R.id.dcn_get_code)
        {
            // Checks run in a fixed order: an empty number gets the no-phone warning and an
            // invalid one gets the wrong-number warning. Only a valid number sets phoneSending and
            // requests an SMS for checkInfo.mid.
            if (!phoneSending) {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showError(activity.getString(R.string.dcn_no_phone_num_warning));
                } else if (!Util.isPhone(phone)) {
                    showError(activity.getString(R.string.dcn_wrong_phone_num_warning));
                } else {
                    // The flag is set before submitting, so a second tap while the request is in
                    // flight is ignored.
                    phoneSending = true;
                    showLoading(activity.getString(R.string.dcn_sending_code_progress));
                    Uri uri = ConnectUrls.sendFindPwdSmsUrl(checkInfo.mid, phone);
                    new UriRequest(uri, new SendCodeCallback(this)).submit();
                }
            }
        }
        else if (viewId == R.id.dcn_phone_next_step)
        {
            checkCode();
        }
        else if (viewId == R.id.dcn_question_next_step)
        {
            checkAnswer();
        }
        else if (v == errorExit) {
            hideError();
        }
    }

    /** The default question expects a six-digit numeric answer; other questions take up to 16 characters. */
    private void resetAnswerInput()
    {
        String question = questionEdit.getText().toString();
        // The watcher is removed first so it does not act on the answer in either mode.
        answerEdit.removeTextChangedListener(passwordWatcher);
        if (this.question.equals(question)){
            answerEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // setFilters replaces every existing input filter, so exactly one length limit
            // applies.
            answerEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(6) });
        } else {
            answerEdit.removeTextChangedListener(passwordWatcher);
            answerEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            answerEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(16) });
        }
    }

    void showError(String msg) {
        // When Util.showTokenError returns true, it has dealt with the message itself, and the
        // overlay, timestamp and timer are left untouched.
        if (Util.showTokenError(activity, msg)) {
            return;
        }
        errorLayer.setVisibility(View.VISIBLE);
        errorMessage.setText(msg);
        errorShownAt = System.currentTimeMillis();
        // Only one timer runs at a time. Later errors just refresh errorShownAt.
        if (errorTimer == null) {
            errorTimer = new CountdownThread(this);
            errorTimer.start();
        }
    }

    private void hideError() {
        errorLayer.setVisibility(View.GONE);
        // Cancels the running timer, if there is one, once the overlay is hidden by hand.
        if (errorTimer != null) {
            errorTimer.cancel();
        }
    }

    /** The error timer has ended; the next showError starts a new one. */
    void enableResend() {
        errorTimer = null;
    }

    /** The send-code request has ended; the get-code button sends again. */
    void resetSendState() {
        phoneSending = false;
    }

    void sendResultAndDismiss(int step) {
        Message msg = null;
        // Step 0 posts 100011 and step 1 posts 100012, each with the step as obj. Any other value
        // sends nothing, but the dialog still closes.
        if (phoneStep == step) {
            msg = handler.obtainMessage(100011, step);
        } else if (questionStep == step) {
            msg = handler.obtainMessage(100012, step);
        }
        if (msg != null) {
            msg.sendToTarget();
        }
        dismiss();
    }

    private void showPage(View page)
    {
        // Showing the page that is already current does nothing, so it is never hidden by mistake.
        if (currentPage == page) return;
        currentPage.setVisibility(View.GONE);
        page.setVisibility(View.VISIBLE);
        currentPage = page;
    }

    /**
     * Records the current page without changing any visibility.
     */
    private void setCurrentPage(View page) {
        currentPage = page;
    }

    private void showLoading(String tips){
        // The waiting dialog is created lazily and reused, and its message is updated even while
        // it is showing.
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialog(activity);
        }
        loadingDialog.setMessage(tips);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing when the loading dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    final void checkAnswer() {
        // Returns at once while an answer check is in flight.
        if (answerChecking) return;

        String answer = answerEdit.getText().toString();

        if (TextUtils.isEmpty(answer)) {
            showError(activity.getString(R.string.dcn_no_answer_warning));
            return;
        }

        String question = questionEdit.getText().toString();
        // Only the default question enforces a length of exactly 6. For example, "12345" gets the
        // too-short warning and "1234567" gets the too-long one. Other questions accept any
        // non-empty answer.
        if (this.question.equals(question) && answer.length() != 6) {
            if (answer.length() > 6) {
                showError(activity.getString(R.string.dcn_answer_length_exceed));
            } else {
                showError(activity.getString(R.string.dcn_answer_length_short));
            }
            return;
        }

        answerChecking = true;
        showLoading(activity.getString(R.string.dcn_checking_answer_progress));
        {
            // The same step-two endpoint serves both modes: here the answer is sent and the code
            // is null.
            Uri uri = ConnectUrls.quesFindPswStep2Url(checkInfo.mid, answer, null);
            new UriRequest(uri, new AnswerCheckCallback(this)).submit();
        }
    }

    private void sendPhoneCode() {
        // Uses the same guard and the same validation order as the get-code click in onClick.
        if (phoneSending) return;

        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showError(activity.getString(R.string.dcn_no_phone_num_warning));
            return;
        }

        if (!Util.isPhone(phone)) {
            showError(activity.getString(R.string.dcn_wrong_phone_num_warning));
            return;
        }

        phoneSending = true;
        showLoading(activity.getString(R.string.dcn_sending_code_progress));
        Uri uri = ConnectUrls.sendFindPwdSmsUrl(checkInfo.mid, phone);
        new UriRequest(uri, new SendCodeCallback(this)).submit();
    }

    final void checkCode() {
        if (codeChecking) return;

        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showError(activity.getString(R.string.dcn_no_code_warning));
            return;
        }

        // Only the length is checked, so any six characters pass and "12345" is rejected.
        if (code.length() != 6) {
            showError(activity.getString(R.string.dcn_wrong_code_warning));
            return;
        }

        codeChecking = true;
        // The code check shows the same progress text as the answer check.
        showLoading(activity.getString(R.string.dcn_checking_answer_progress));
        {
            // The same step-two endpoint as checkAnswer, here with the answer null and the SMS
            // code set.
            Uri uri = ConnectUrls.quesFindPswStep2Url(checkInfo.mid, null, code);
            new UriRequest(uri, new CheckCodeCallback(this)).submit();
        }
    }
}
