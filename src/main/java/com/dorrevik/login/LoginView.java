/*
 * Builds and runs the login dialog's content. It inflates one layout holding four panels: login,
 * choose a registration method, register by name, and register by phone with an SMS code. All
 * button clicks go through onClick, and panel changes slide in and out while the back button, exit
 * button and title image are kept in step. Login and registration check the input, show a progress
 * or waiting dialog, then submit a UriRequest whose callback object is handed this view. On
 * success, handleLoginSuccess stores the user, notifies the CallbackListener and schedules a
 * polling service. The static flags loggedIn, requesting and dialogsDisabled are shared by every
 * instance and stop repeat requests, and reset restores them after a failed attempt.
 */
package com.dorrevik.login;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.account.AccountListDialog;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.service.PollingService;
import com.dorrevik.to.UserTO;
import com.dorrevik.member.ui.RechargeView;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.ClearButtonWatcher;
import com.dorrevik.widget.SlipSwitch;
import com.dorrevik.widget.SlipSwitchListener;
import com.dorrevik.widget.footer.BaseDialog;
import com.dorrevik.widget.dialog.WaitingDialog;
import com.dorrevik.widget.dialog.LabelView;

import java.util.List;

/**
 * Implements both listener interfaces so that one instance handles every button click and both
 * password-visibility switches; the views only exist after initViews has run.
 */
public final class LoginView implements OnClickListener, SlipSwitchListener {
    
    private static final String PACKAGE_PREFIX = "com.dorrevik";
    /**
     * Inflated once in initViews. It is hidden during a token auto-login and shown again by reset
     * or when login finds no network.
     */
    View rootView;
    private WaitingDialog progressDialog;
    public Activity activity;
    public CallbackListener callback;
    BaseDialog dialog;
    /**
     * Static, so every instance shares it. The constructor clears it, handleLoginSuccess sets it,
     * reset clears it, and tryTokenLogin does nothing while it is true.
     */
    public static boolean loggedIn = false;
    
    private ImageView titleImage;
    /**
     * 关闭按钮。
     */
    private View exitButton;
    private View backButton;
    
    /**
     * Overlay made visible by showError and hidden again by the error exit button.
     */
    View errorLayer;
    private TextView errorMessage;
    private View errorExitButton;    
    
    public EditText nameInput;
    public EditText passwordInput;
    private View loginButton;
    
    private SlipSwitch passwordSwitch;
    private View selectNameButton;
    private View forgetPasswordButton;
    
    /**
     * Static switch. When true, showProgress, showWaitingDialog and registerByName return at once,
     * and login(true) submits without showing the waiting dialog.
     */
    public static boolean dialogsDisabled = false;
    
    
    /** 已保存免密登录字符串时，密码框中显示的占位密码。*/
    String placeholderPassword = "fakepassword";
    /**
     * Holds the flag passed to the most recent login call.
     */
    boolean autoLogin = false;
    
    private View nameRegisterButton;
    private View phoneRegisterButton;
    private EditText registerNameInput;
    EditText registerPasswordInput;
    private SlipSwitch registerPasswordSwitch;

    /**
     * Static re-entry guard for login. It is set before the request is submitted and cleared only
     * in handleLoginSuccess and reset, so if a login fails without a reset, later logins stay
     * blocked.
     */
    public static boolean requesting = false;
    
    private Dialog waitingDialog;
    /**
     * Loaded once in initViews. Entry 0 fills in the login fields, and whether the list is empty
     * decides if the select-name button is shown.
     */
    List<UserTO> savedUsers;
    /**
     * Both handleLoginSuccess and finishRegistration dereference this, so it must be non-null
     * before either runs.
     */
    public UserTO currentUser;
    
    /**
     * Starts as loginPanel and changes only through setCurrentPanel; switchPanel and goBack both
     * compare against it.
     */
    private View currentPanel;
    private View loginPanel;
    private View phoneRegisterPanel;
    private RetrievePasswordDialog forgetPasswordDialog;
    
    private static long lastEventTime;
    /**
     * Set true by reset and false by the constructor and resetAccount.
     */
    boolean accountReset; 
    
    /**
     * Static attempt counter shared by all instances. reset fills it to maxAttempts and
     * resetAccount sets it to zero.
     */
    public static int remainingAttempts = 0;
    public static int maxAttempts = 3;
    
    /**
     * 最近一次发出的请求。
     */
    private UriRequest pendingRequest;
    
    /**
     * Created in the constructor around a LoginMessageHandler. It is passed to AccountListDialog
     * and RetrievePasswordDialog so they can post messages back to this view.
     */
    public Handler handler;
    
    /**
     * Guard for registerByName and registerByPhoneCode. It is set when a registration request is
     * submitted and cleared by onRegisterFinished.
     */
    boolean registering = false;
    TextView getCodeButton;
    
    private View passwordToCodePanel;
    private EditText phoneNumberInput;
    private EditText codeInput;
    private View phoneCompleteButton;
    private View registerByNamePanel;
    private View registerByNameButton;
    private View registerCompleteButton;

    /**
     * Filled from DatabaseUtil right before each phone-registration request and sent with it.
     */
    private String deviceId = null;
    public String username = "";
    /**
     * Saved credential string of the first stored user. When it is non-empty, login can go ahead
     * with an empty password box.
     */
    String encryptedPassword = null;
	/**
	 * Built by DatabaseUtil.getLoginParams before each request. login(true) does not rebuild it,
	 * so it uses whatever tryTokenLogin prepared.
	 */
	private String loginParams = null;
    
    public LoginView(Activity activity, BaseDialog dialog, CallbackListener callback) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
        
           accountReset = false;
           
           // Must run before the lines below, because passwordInput, phoneNumberInput, loginPanel
           // and the dialog-facing views are null until the layout is inflated.
           initViews();
                      
           // The handler is created before anything can open AccountListDialog or
           // RetrievePasswordDialog, since both receive it.
           handler = new Handler(new LoginMessageHandler(LoginView.this));
           
           // The show, cancel and dismiss callbacks of the hosting dialog all get this view, so
           // they can act on its state.
           dialog.setOnShowListener(new DialogShowCallback(LoginView.this));
           dialog.setOnCancelListener(new CancelLoginListener(LoginView.this, activity));
           dialog.setOnDismissListener(new DismissListener(LoginView.this));
           
           passwordInput.setOnEditorActionListener(new HideKeyboardEditorListener(LoginView.this));
           phoneNumberInput.setOnEditorActionListener(new SubmitEditorListener(LoginView.this));
           // setCurrentPanel is not called here, so the back/exit visibility and the title image
           // are left as the layout defines them until the first panel switch.
           currentPanel = loginPanel;
           
           //重置登录标记
           loggedIn = false;
           
    }
    
    /**
     * 获取视图。
     * @return 视图。
     */
    public final View getView() {
        return this.rootView;
    }
    
    private void createHandler()
    {
        handler = new Handler(new LoginMessageHandler(LoginView.this));
    }
    
    private void initViews()
    {
    	  // Inflated with no parent; getView hands this root to whoever attaches it.
    	  rootView = LayoutInflater.from(this.activity).inflate(R.layout.dcn_login_main, null);
          
          this.titleImage = (ImageView) rootView.findViewById(R.id.dcn_title);
          
          this.exitButton = rootView.findViewById(R.id.dcn_exit);
          this.exitButton.setOnClickListener(this);
          
          this.errorLayer = rootView.findViewById(R.id.dcn_error_layer);
          this.errorMessage = (TextView) rootView.findViewById(R.id.dcn_error_message);
          this.errorExitButton = rootView.findViewById(R.id.dcn_error_exit);
          this.errorExitButton.setOnClickListener(this);
          
          this.backButton = rootView.findViewById(R.id.dcn_back);
          this.backButton.setOnClickListener(this);
          
          this.loginPanel = rootView.findViewById(R.id.dcn_content_login);
          this.loginPanel.findViewById(R.id.dcn_register).setOnClickListener(this);
          this.loginPanel.findViewById(R.id.dcn_register).setOnClickListener(this);
          
          this.nameInput = (EditText) loginPanel.findViewById(R.id.dcn_name);
          this.nameInput.addTextChangedListener(new ClearButtonWatcher(nameInput, loginPanel.findViewById(R.id.dcn_delete_name)));
          this.passwordInput = (EditText) loginPanel.findViewById(R.id.dcn_password);
          this.passwordInput.addTextChangedListener(new ClearButtonWatcher(passwordInput, loginPanel.findViewById(R.id.dcn_delete_password))); 
          this.passwordSwitch = (SlipSwitch) loginPanel.findViewById(R.id.dcn_password_switch);
          this.passwordSwitch.setSwitchListener(this);

          this.loginButton = loginPanel.findViewById(R.id.dcn_login);
          this.loginButton.setOnClickListener(this);
          this.selectNameButton = loginPanel.findViewById(R.id.dcn_select_name);
          this.selectNameButton.setOnClickListener(this);
          this.forgetPasswordButton = loginPanel.findViewById(R.id.dcn_forget_password);
          this.forgetPasswordButton.setOnClickListener(this);
          
          // The returned instance is not used; the call comes before the static loadUsers call and
          // should stay before it.
          DatabaseUtil.getInstance(activity);
          savedUsers = DatabaseUtil.loadUsers();

          // Only the first saved user is used to fill in the form. If that user has an encrypted
          // string, the box shows the placeholder instead of the stored password.
          if (savedUsers.size() > 0) {
              nameInput.setText(savedUsers.get(0).userName);
              nameInput.setSelection(savedUsers.get(0).userName.length());
              passwordInput.setText(savedUsers.get(0).password);
              encryptedPassword = savedUsers.get(0).encryptedStr;
              //如果cache保存的有 免密登录字符串  将输入框密码修改为 虚拟密码
              if(!TextUtils.isEmpty(encryptedPassword))
              {
              	passwordInput.setText(placeholderPassword);
              }
              selectNameButton.setVisibility(View.VISIBLE);
          } else {
              selectNameButton.setVisibility(View.GONE);
          }
          
          this.phoneRegisterPanel = rootView.findViewById(R.id.dcn_content_select_register_method);
          this.nameRegisterButton = phoneRegisterPanel.findViewById(R.id.dcn_name_register);
          this.nameRegisterButton.setOnClickListener(this);
          this.phoneRegisterButton = phoneRegisterPanel.findViewById(R.id.dcn_phone_register);
          this.phoneRegisterButton.setOnClickListener(this);
          
          this.registerByNamePanel = rootView.findViewById(R.id.dcn_content_register_by_name);
          // Lookups are scoped to each panel, which is why the same ids (dcn_name, dcn_password,
          // dcn_complete) can appear in several panels without clashing.
          this.registerNameInput = (EditText) registerByNamePanel.findViewById(R.id.dcn_name);
          this.registerNameInput.addTextChangedListener(new ClearButtonWatcher(registerNameInput, registerByNamePanel.findViewById(R.id.dcn_delete_name)));
          SpannableString nameHint = new SpannableString(activity.getString(R.string.dcn_register_input_name_hint));
          // Characters from index 3 to the end are drawn at 80% size, so the first three keep full
          // size; for a 12-character hint, indices 3 to 11 shrink. setSpan throws if the hint
          // string is shorter than 3 characters.
          nameHint.setSpan(new RelativeSizeSpan(0.8f), 3, nameHint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          this.registerNameInput.setHint(nameHint);
          this.registerPasswordInput = (EditText) registerByNamePanel.findViewById(R.id.dcn_password);
          SpannableString passwordHint = new SpannableString(activity.getString(R.string.dcn_register_input_password_hint));
          // Same scaling as the name hint, but from index 2, so only the first two characters stay
          // at full size.
          passwordHint.setSpan(new RelativeSizeSpan(0.8f), 2, passwordHint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          this.registerPasswordInput.setHint(passwordHint);
          
          this.registerPasswordInput.addTextChangedListener(new ClearButtonWatcher(registerPasswordInput, registerByNamePanel.findViewById(R.id.dcn_delete_password)));
          this.registerPasswordSwitch = (SlipSwitch) registerByNamePanel.findViewById(R.id.dcn_password_switch);
          this.registerPasswordSwitch.setSwitchListener(this);
          this.registerCompleteButton = registerByNamePanel.findViewById(R.id.dcn_complete);
          this.registerCompleteButton.setOnClickListener(this);
          
          this.passwordToCodePanel = rootView.findViewById(R.id.dcn_content_register_by_phone);
          this.phoneNumberInput = (EditText) passwordToCodePanel.findViewById(R.id.dcn_phone_number);
          this.phoneNumberInput.addTextChangedListener(new ClearButtonWatcher(phoneNumberInput, passwordToCodePanel.findViewById(R.id.dcn_delete_phone_number)));
          // In the phone panel, the SMS-code box reuses the dcn_password id.
          this.codeInput = (EditText) passwordToCodePanel.findViewById(R.id.dcn_password);
          this.codeInput.addTextChangedListener(new ClearButtonWatcher(codeInput, passwordToCodePanel.findViewById(R.id.dcn_delete_code)));
          this.getCodeButton = (TextView) passwordToCodePanel.findViewById(R.id.dcn_get_password);
          this.getCodeButton.setOnClickListener(this);
          this.phoneCompleteButton = passwordToCodePanel.findViewById(R.id.dcn_complete);
          this.phoneCompleteButton.setOnClickListener(this);
          this.registerByNameButton = passwordToCodePanel.findViewById(R.id.dcn_register_by_name);
          this.registerByNameButton.setOnClickListener(this);
    }
    
    /**
     *  尝试用token来登录
     */
    public final void tryTokenLogin()
    {
        // 未填写用户名，不启用自动登录
        if (!TextUtils.isEmpty(nameInput.getText().toString())
        		&& !TextUtils.isEmpty(encryptedPassword))
        {
        	// Builds parameters with an empty password and the saved encrypted string. login(true)
        	// later sends them unchanged.
        	loginParams = DatabaseUtil.getLoginParams(activity, nameInput.getText().toString(), "", encryptedPassword);
            // Auto-login needs a saved user and no login already completed in this process.
            if (savedUsers.size() > 0 && !loggedIn && !TextUtils.isEmpty(encryptedPassword)) {
                // Hides the form so that only the waiting dialog is visible. login brings it back
                // if there is no network, and reset brings it back after a failure.
                this.rootView.setVisibility(View.GONE);
                
                // Passing true skips the password checks in login and shows the waiting dialog
                // instead of the progress dialog.
                this.login(true);
            }
        	
        }
     }    
    
    /**
     * Switching to the panel already shown does nothing. Otherwise it hides the keyboard and
     * slides the old panel out to the left and the new one in from the right.
     */
    private void switchPanel(View panel) {
        if (currentPanel == panel) {
            return;
        }
        
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view has focus, and getWindowToken would then throw,
        // so the keyboard is hidden only when both checks hold.
        if (inputMethodManager.isActive() && dialog.getWindow().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(dialog.getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
        currentPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dcn_to_left));
        currentPanel.setVisibility(View.GONE);
        panel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dcn_from_right));
        panel.setVisibility(View.VISIBLE);
        
        // Updates the header buttons and the logo to match the new panel.
        setCurrentPanel(panel);
    }
    
    /**
     * Goes back one step: the method chooser returns to login, and both registration panels return
     * to the chooser. It returns false on the login panel so that onClick cancels the dialog
     * instead.
     */
    final boolean goBack() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && dialog.getWindow().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(dialog.getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
        View newPanel = null;
        if (currentPanel == phoneRegisterPanel) {
            newPanel = loginPanel;
        } else if (currentPanel == registerByNamePanel) {
            newPanel = phoneRegisterPanel;
        } else if (currentPanel == passwordToCodePanel) {
            newPanel = phoneRegisterPanel;
        }
        
        if (newPanel == null) {
            return false;
        }
        
        // The animations run opposite to switchPanel, out to the right and in from the left, so
        // backward moves look reversed.
        currentPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dcn_to_right));
        currentPanel.setVisibility(View.GONE);
        newPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dcn_from_left));
        newPanel.setVisibility(View.VISIBLE);
        
        setCurrentPanel(newPanel);
        
        return true;
    }
    
    /**
     * On the login panel, only the exit button and the first logo show, and the select-name button
     * depends on savedUsers. Every other panel shows the back button and the second logo.
     */
    private void setCurrentPanel(View panel)
    {
        currentPanel = panel;
        if (currentPanel == loginPanel) {
            backButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.VISIBLE);
            titleImage.setImageResource(R.drawable.dcn_login_box_logo);
            if (savedUsers.size() > 0) {
                selectNameButton.setVisibility(View.VISIBLE);
            } else {
                selectNameButton.setVisibility(View.GONE);
            }
        } else {
            backButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.GONE);
            titleImage.setImageResource(R.drawable.dcn_login_box_logo_02);
        }
    }
    
    /**
     * Clicks are first ignored while Util.isFastDoubleClick reports a quick repeat. The register,
     * back and exit buttons are matched by id, then the other buttons by view identity in a second
     * chain.
     */
    public final void onClick(final View view) {
        
        if(Util.isFastDoubleClick())
        return;
        
        int id = view.getId();
        if (id == R.id.dcn_register) {
            switchPanel(phoneRegisterPanel);
        } else if (id == R.id.dcn_back || id == R.id.dcn_exit) {
            // Both back and exit go through goBack; the dialog is cancelled only when there is no
            // earlier panel.
            if (!goBack()) {
                dialog.cancel();
            }
        }
        
        if (view == loginButton) {
            this.login(false);
        } else if (view == selectNameButton) {
            // The account picker gets the shared handler so that the account the user picks can be
            // delivered back here; its width is set after show, when the window exists.
            AccountListDialog accountPickerDialog = new AccountListDialog(activity, R.style.dcn_dialog_login, handler);
            accountPickerDialog.show();
            android.view.WindowManager.LayoutParams lp =accountPickerDialog.getWindow().getAttributes();
            lp.width = Util.getInt(activity,460);
            accountPickerDialog.getWindow().setAttributes(lp);
        } else if (view == registerCompleteButton) {
            this.registerByName();
        } else if (view == nameRegisterButton || view == registerByNameButton) {
            switchPanel(registerByNamePanel);
        } else if (view == phoneRegisterButton) {
        	TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        	String phoneNumber = telephonyManager.getLine1Number();
        	
	        // Removes a leading "+86" by cutting the first three characters, so "+861234" becomes
	        // "1234". A number without that prefix is kept as it is.
	        if (phoneNumber != null && phoneNumber.startsWith("+86")) {
	            phoneNumber = phoneNumber.substring(3, phoneNumber.length());
	        }
	        
	        deviceId = DatabaseUtil.Z2V0RGV2aWNlSW5mbw(activity);
        	// With no readable number, the view moves to the SMS-code panel and shows the warning
        	// there instead of registering.
        	if (phoneNumber == null || phoneNumber.equals("")) {
	            this.showPhoneError(this.activity.getString(R.string.dcn_quick_register_no_sim_warning));
        	} else {
	            this.registering = true;
	            this.showProgress(this.activity.getString(R.string.dcn_registering_progress));
	            Uri uri = ConnectUrls.registerByAutoUrl(phoneNumber, deviceId);
	            // The callback receives the stripped number as well as this view.
	            this.pendingRequest = new UriRequest(uri, new PhoneRegisterCallback(LoginView.this, phoneNumber));
	            this.pendingRequest.submit();
        	}
        	
            
        } else if (view == getCodeButton) {
            sendSmsCode();
        } else if (view == phoneCompleteButton) {
            this.registerByPhoneCode();
        } else if (view == forgetPasswordButton) {
        	// The recovery dialog starts with whatever name is currently in the login box.
        	this.forgetPasswordDialog = new RetrievePasswordDialog(activity, R.style.dcn_full_screen_dialog, this.callback, handler, nameInput.getText().toString());
        	this.forgetPasswordDialog.show();
        } else if (view == errorExitButton) {
            errorLayer.setVisibility(View.GONE);
            // Stops the running error hider so it does not act on an overlay the user has already
            // closed.
            if (errorHider != null) {
                errorHider.cancel();
            }
        }
    }
    
    /**
     * Reuses a single WaitingDialog and only changes its message when it is already showing. A new
     * dismiss listener bound to this view is attached on every call.
     */
    private void showProgress(String text) {
    	if(dialogsDisabled)
    	{
    		return;
    	}
    	
        if (this.progressDialog == null) {
            this.progressDialog = new WaitingDialog(activity);
        }
        this.progressDialog.setMessage(text);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        
        this.progressDialog.setOnDismissListener(new ResetLoginFlagListener(LoginView.this));
    }
    
	/**
	 * 返回等待进度UI的起始时间
	 */
	private long waitStartTime;
	/**
	 * 等待进度UI至少显示的时间（ms）
	 */
	private static final long MIN_WAIT_MS = 3000;
	private static final long ERROR_HIDE_DELAY_MS = 3000;
	
    /**
     * 显示等待对话框。
     */
    private void showWaitingDialog() {
    	if(dialogsDisabled)
    	{
    		return;
    	}
    	
    	
        // Created only once, so the name passed in is the one typed at the first call; reset sets
        // it to null so the next creation uses the current name.
        if (this.waitingDialog == null) {
            this.waitingDialog = new LoginProgressDialog(activity, R.style.dcn_dialog_waiting, this, nameInput.getText().toString());
        }
        
        // Recorded on every call, so dismissWaitingDialog measures from the most recent showing.
        waitStartTime = System.currentTimeMillis();
        if (!this.waitingDialog.isShowing()) {
            this.waitingDialog.show();
        }
        
        
        // Size is applied after show, once the dialog window exists: the width comes from
        // Util.getInt and the height from Util.SCREEN_HEIGHT.
        android.view.WindowManager.LayoutParams lp =this.waitingDialog.getWindow().getAttributes();
        lp.width = Util.getInt(activity,460);
        lp.height = Util.SCREEN_HEIGHT;        
        this.waitingDialog.getWindow().setAttributes(lp);
    }
    
    public final void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
    
    /**
     * Keeps the waiting UI up for at least MIN_WAIT_MS. For example, if it was shown 1200 ms ago,
     * Thread.sleep blocks the calling thread for 1800 ms before dismissing. After reset,
     * waitStartTime is 0, so there is no wait. Returns true only if a showing dialog was actually
     * dismissed.
     */
    public final boolean dismissWaitingDialog() {
    	try {
			long now = System.currentTimeMillis();
			long diff = now - waitStartTime;
			if (diff < MIN_WAIT_MS) {
				Thread.sleep(MIN_WAIT_MS - diff);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        if (this.waitingDialog != null && this.waitingDialog.isShowing()) {
            this.waitingDialog.dismiss();
            return true;
        }
        
        return false;
    }
    
    /**
     * Drops a login retry that was queued before the account was reset.
     */
    final void resetAccount() {
        // Clears the flag that reset sets and zeroes the static attempt counter.
        accountReset = false;
        remainingAttempts = 0;
    }
    
    /**
     * Returns the view to a state ready for another attempt. The dialog is dismissed and set to
     * null, the placeholder is put back, the attempt counter is refilled, the static flags are
     * cleared, the stored user is removed through Util.cleanUserTO, and the form is shown again.
     */
    public final void reset() {
    	waitStartTime = 0;
        if (this.waitingDialog != null && this.waitingDialog.isShowing()) {
            this.waitingDialog.dismiss();
            this.waitingDialog = null;
        }
        // On the next login, the placeholder is cleared. If encryptedPassword is set, the empty
        // box then sends the saved credential; if not, the empty box triggers the missing-password
        // warning.
        this.passwordInput.setText(this.placeholderPassword);
        
        remainingAttempts = maxAttempts;
        accountReset = true;
        requesting = false;
        loggedIn = false;
        Util.cleanUserTO(activity);
        this.rootView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Updated on every showError call, even while an existing errorHider keeps running.
     */
    long errorShownTime;
    /**
     * Only one hider runs at a time; stopTimeoutCheck clears this so that the next showError
     * starts a new one.
     */
    LoginTimeoutThread errorHider;
    boolean sendingCode;

    public void showError(String msg) {
        // When Util.showTokenError handles the message, the overlay is not shown at all.
        if (Util.showTokenError(activity, msg)) {
            return;
        }
        
        errorLayer.setVisibility(View.VISIBLE);
        this.errorMessage.setText(msg);
        this.errorShownTime = System.currentTimeMillis();
        if (this.errorHider == null) {
            this.errorHider = new LoginTimeoutThread(this, (byte) 0);
            this.errorHider.start();
        }
    }
    
    /**
     * Sets the reference to null without cancelling anything.
     */
    final void stopTimeoutCheck() {
        this.errorHider = null;
    }
    
    private void hideError() {
        this.errorLayer.setVisibility(View.GONE);
        if (this.errorHider != null) {
            this.errorHider.cancel();
        }
    }
    
    @Override
    public final void onSwitchChanged(SlipSwitch slipSwitch, boolean isChecked) {
        if (slipSwitch == this.passwordSwitch) {
            if (isChecked) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            if (passwordInput.isFocused()) {
                CharSequence text = passwordInput.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        } else if (slipSwitch == this.registerPasswordSwitch) {
            if (isChecked) {
                this.registerPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                this.registerPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            if (this.registerPasswordInput.isFocused()) {
                CharSequence text = this.registerPasswordInput.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        }
    }
    
    private void logSignatureHash() {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];
            new StringBuilder().append("sign.toCharsString() = ").append(Util.md5(sign.toCharsString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Checks the input, chooses between the typed password and the saved encrypted string, shows
     * the right progress UI and submits the login request. It returns early while another request
     * is in flight.
     */
    public void login(boolean autoLogin) {
    	// 上一次登录请求未结束时不再发起新的请求
    	if (requesting) {
    		return;
    	}
    	
    	// When there is no network, the form is shown again so that a hidden token login leaves
    	// the user with something to type into.
    	if (!Util.checkNet(activity)) {
        	this.rootView.setVisibility(View.VISIBLE);
            return;
        }
        
        // Must come before the password is read, so that the placeholder counts as an empty
        // password below.
        if (placeholderPassword.equals(passwordInput.getText().toString())) {
            passwordInput.setText("");
        }
        
        String name = nameInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            this.showError(activity.getString(R.string.dcn_no_name_warning));
            return;
        }
        
        // The warning appears only for a manual login where both the box and the saved string are
        // empty; an auto-login never gets it.
        if ((!autoLogin && TextUtils.isEmpty(password)) && TextUtils.isEmpty(encryptedPassword)/*如果不存在免密登录也被置空，需要密码的提示*/) {
            this.showError(activity.getString(R.string.dcn_no_password_warning));
            return;
        }

        // The 6–16 length rule applies only to a manual login with no saved string. For example, a
        // 5-character password is rejected then, but is accepted if a saved string exists.
        if ((!autoLogin && (password.length() < 6 || password.length() > 16)) && TextUtils.isEmpty(encryptedPassword)) {
            this.showError(activity.getString(R.string.dcn_password_length_warning));
            return;
        }

        // Set before any UI work so that a second tap during dialog setup is rejected by the guard
        // above.
        requesting = true;
        this.autoLogin = autoLogin;
        // The auto-login branch does not build loginParams and relies on tryTokenLogin having done
        // so; the size is applied after show, as in showWaitingDialog.
        if (autoLogin) {
            if (!dialogsDisabled) {
                if (this.waitingDialog == null) {
                    this.waitingDialog = new LoginProgressDialog(activity, R.style.dcn_dialog_waiting, this, nameInput.getText().toString());
                }
                
                waitStartTime = System.currentTimeMillis();
                if (!this.waitingDialog.isShowing()) {
                    this.waitingDialog.show();
                }
                
                
                android.view.WindowManager.LayoutParams lp =this.waitingDialog.getWindow().getAttributes();
                lp.width = Util.getInt(activity,460);
                lp.height = Util.SCREEN_HEIGHT;        
                this.waitingDialog.getWindow().setAttributes(lp);
            }
        } else {
	        // The saved string is used only when the box is empty, so any typed password takes
	        // priority over it.
	        if (!TextUtils.isEmpty(encryptedPassword)
	        		&& TextUtils.isEmpty(password)) {
	        	loginParams = DatabaseUtil.getLoginParams(activity, name, "", encryptedPassword);
	        }
	        else
	        {
	        	loginParams = DatabaseUtil.getLoginParams(activity, name, password, null) ; 
	        }

	        this.showProgress(activity.getString(R.string.dcn_loading_progress));
        }
        
        // This local variable hides the deviceId field, and an empty string is what gets sent.
        String deviceId = "";
  
        Uri uri = ConnectUrls.loginUrl(name, deviceId, 
        		loginParams);

        
        // The callback receives the auto flag, the name and the password as read after the
        // placeholder was cleared.
        UriRequest request = new UriRequest(uri, new LoginCallback(LoginView.this, autoLogin, name, password));
        request.submit();
    }
    
	/**
	 * Runs once a login has succeeded. It marks the session as logged in, saves the user to
	 * preferences and to the database, broadcasts the login, dismisses the dialog, notifies the
	 * host, sets the unread count, schedules polling and, last of all, releases the requesting
	 * guard.
	 */
	public void handleLoginSuccess(UserTO user) {
		/*
		 * 设置登录标记为true
		 */
		loggedIn = true;
		// Copies the current box text into the user. After a saved-string login this is empty,
		// because login cleared the placeholder.
		user.password = passwordInput.getText().toString();
		user.lastLoginTime = System.currentTimeMillis();
		Util.saveUser(activity, user);
		this.broadcastLoginSuccess(user);
		DatabaseUtil databaseUtil = DatabaseUtil.getInstance(activity);
		// When addUser reports failure, the stored row with the same MID is updated instead.
		// TOKEN, USERNAME, NICKNAME and ENCRYPTED_STR are written only when encryptedStr is
		// non-empty, LAST_LOGIN_TIME only when it is above zero, and LOGIN_STR only when it is
		// non-null.
		if (user != null && !databaseUtil.addUser(user)) {
			// 插入未成功时按 MID 更新已保存的记录
			String where = "MID=?";
			String[] whereArgs = {Long.toString(user.mid)};
			ContentValues values = new ContentValues();
			if (!TextUtils.isEmpty(user.encryptedStr)) {
				values.put("TOKEN", user.token);
			}
			if (!TextUtils.isEmpty(user.encryptedStr)) {
				values.put("USERNAME", user.userName);
			}
			if (!TextUtils.isEmpty(user.encryptedStr)) {
				values.put("NICKNAME", user.nickName);
			}
			if (user.lastLoginTime > 0L) {
				values.put("LAST_LOGIN_TIME", Long.valueOf(user.lastLoginTime));
			}
			if (user.loginStr != null) {
				values.put("LOGIN_STR", user.loginStr);
			}
			if (!TextUtils.isEmpty(user.encryptedStr)) {
				values.put("ENCRYPTED_STR", user.encryptedStr);
			}
			databaseUtil.updateUserRows(values, where, whereArgs);
		}
		// The rest of the method reads currentUser rather than the user parameter; the greeting
		// uses its nickname and falls back to loginStr when the nickname is empty.
		String username = currentUser.nickName;
		
		if (TextUtils.isEmpty(username)) {
			username = currentUser.loginStr;
		}
		Util.saveUser(activity, currentUser);
		Util.sharedPreferencesSave("key_sp_current_user_id", Long.toString(currentUser.mid), activity);

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		// The welcome toast and the floating button are shown only when Dorrevik.isPaused is
		// false; the toast sits at the top, offset by Util.getInt(activity, 24).
		if (!Dorrevik.isPaused) {
			Toast toast = new Toast(activity);
			LabelView toastView = new LabelView(activity,
					activity.getString(R.string.dcn_login_welcom, username));
			int height = Util.getInt(activity, 24);
			toast.setView(toastView);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, height);
			toast.show();
			Dorrevik.getInstance().showFloatingButton();
		}

		// The host receives the mid as a string together with the username, nickname and token,
		// under the dj_ keys.
		if (callback != null) {
			Bundle bundle = new Bundle();
			bundle.putString("dj_mid", Long.toString(currentUser.mid));
			bundle.putString("dj_username", currentUser.userName);
			bundle.putString("dj_nickname", currentUser.nickName);
			bundle.putString("dj_token", currentUser.token);
			callback.onLoginSuccess(bundle);
		}
		
		 String unReadCount;
         if (!TextUtils.isEmpty(unReadCount = 
                 DatabaseUtil.getInstance(activity).getUnreadCount())) {
             // "-1" is treated as zero unread messages. Any other non-empty value goes through
             // Integer.valueOf, which throws NumberFormatException on text that is not a number.
             if (unReadCount.equals("-1")) {
                 Dorrevik.getInstance().initLocalUnReadMsgNum(0);
             } else {
                 Dorrevik.getInstance().initLocalUnReadMsgNum(
                         Integer.valueOf(unReadCount));
             }
         }
         
        Activity context = (Activity) activity;
        String action = "action.dorrevik.polling.service";
        Class<?> clazz = PollingService.class;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, clazz);
        intent.setAction(action);
        int id = 0;
        // Using request code 0, the same action and FLAG_UPDATE_CURRENT gives an equal
        // PendingIntent each time, so a repeat login replaces the earlier alarm instead of adding
        // another.
        PendingIntent pi = PendingIntent.getService(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

         // The first run is immediate, then it repeats every 30 * 60 * 1000 = 1,800,000 ms.
         // ELAPSED_REALTIME does not wake a sleeping device.
         alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                 SystemClock.elapsedRealtime(), 30 * 60 * 1000, pi);
         
         // Cleared only here at the end, so an exception in any earlier step leaves login blocked
         // until reset.
         requesting = false;
         
         RechargeView.checkRecharge(activity);
         Dorrevik.getInstance().clearGuestMemberId();
	}

	/**
	 * Sends a broadcast with the ACTION_LOGIN_SUCCESS action, the username and this app's package
	 * name.
	 */
	private void broadcastLoginSuccess(UserTO user) {
		
        String username = user.userName;
        String packageName = activity.getPackageName();
        Intent intent = new Intent();
        intent.setAction("ACTION_LOGIN_SUCCESS");
        intent.putExtra("USERNAME", username);
        intent.putExtra("PACKAGE_NAME", packageName);
        activity.sendBroadcast(intent);
    }
    
    public void onRegisterFinished() {
        // Releases the guard that registerByName and registerByPhoneCode set before submitting.
        registering = false;
    }
    
    private void finishRegistration() {
        String username = currentUser.nickName;
        if (TextUtils.isEmpty(username)) {
            username = currentUser.loginStr;
        }
        Util.saveUser(activity, currentUser);
        
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        if (!Dorrevik.isPaused) {
            Toast toast = new Toast(activity);
            LabelView toastView = new LabelView(activity, activity.getString(R.string.dcn_login_welcom, username));
            int height = Util.getInt(activity, 24);
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, height);
            toast.show();
            Dorrevik.getInstance().showFloatingButton();
        }
        
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("dj_mid", Long.toString(currentUser.mid));
            bundle.putString("dj_username", currentUser.userName);
            bundle.putString("dj_nickname", currentUser.nickName);
            bundle.putString("dj_token", currentUser.token);
            callback.onLoginSuccess(bundle);
        }
        
        String unReadCount;
        if (!TextUtils.isEmpty(unReadCount = 
                DatabaseUtil.getInstance(activity).getUnreadCount())) {
            if (unReadCount.equals("-1")) {
                Dorrevik.getInstance().initLocalUnReadMsgNum(0);
            } else {
                Dorrevik.getInstance().initLocalUnReadMsgNum(
                        Integer.valueOf(unReadCount));
            }
        }
        
        Activity context = (Activity) activity;
        String action = "action.dorrevik.polling.service";
        Class<?> clazz = PollingService.class;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, clazz);
        intent.setAction(action);
        int id = 0;
        PendingIntent pi = PendingIntent.getService(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

         alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                  SystemClock.elapsedRealtime(), 30 * 60 * 1000, pi);
    }
    
    /**
     * 用户名注册方式。
     */
    final void registerByName() {
        // When dialogs are disabled, registration by name does nothing at all.
        if(dialogsDisabled)
            return;
        
        if (registering) {
            return;
        }
        
        if (!Util.checkNet(activity)) {
            return; 
        }
        
        // Name rules are checked in order: not empty, at least 2 characters, starts with a letter,
        // then 2–10 letters, digits or underscores. For example, "1ab" fails the first-letter
        // check, "ab-c" fails the character check, and an 11-character name fails the length part
        // of the pattern.
        String name = registerNameInput.getText().toString();
        String password = registerPasswordInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            this.showError(activity.getString(R.string.dcn_no_name_warning));
            return;
        }
        
        if (name.length() < 2) {
            this.showError(activity.getString(R.string.dcn_name_too_short_warning));
            return;
        }
        
        if (!name.substring(0, 1).matches("[a-zA-Z]")) {
            this.showError(activity.getString(R.string.dcn_name_start_with_char_warning));
            return;
        }
        
        if ( !name.matches("^[A-Za-z0-9_]{2,10}$")) {
            this.showError(activity.getString(R.string.dcn_name_char_num_warning));
            return;
        }
        
        if (TextUtils.isEmpty(password)) {
            this.showError(activity.getString(R.string.dcn_no_password_warning));
            return;
        }
        
        // The password must be 6–16 characters and contain only letters and digits, so "abc12_" is
        // rejected by the second check.
        if (password.length() < 6 || password.length() > 16) {
            this.showError(activity.getString(R.string.dcn_password_length_warning));
            return;
        }
        
        if (!password.matches("[A-Za-z0-9]+")) {
            this.showError(activity.getString(R.string.dcn_password_wrong_char_warning));
            return;
        }
        
        String  phone_num = null;
        if (!TextUtils.isEmpty(phone_num) && !Util.isPhone(phone_num)) {
            this.showError(activity.getString(R.string.dcn_wrong_phone_num_warning));
            return;
        }
        // Login parameters are built from the new name and password with no encrypted string, then
        // sent with two empty strings to the registration URL.
        loginParams = DatabaseUtil.getLoginParams(activity, name, password, null);
        
        this.registering = true;
        this.showProgress(activity.getString(R.string.dcn_registering_progress));

        Uri uri = ConnectUrls.registerNeedUrl("", "", loginParams );
        this.pendingRequest = new UriRequest(uri, new RegisterCallback(LoginView.this));
        this.pendingRequest.submit();
    }
    
    /**
     * 手机号快速注册方式。
     */
    private void registerByPhone() {
    	TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
    	String phoneNumber = telephonyManager.getLine1Number();
    
        if (phoneNumber != null && phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3, phoneNumber.length());
        }
        
        deviceId = DatabaseUtil.Z2V0RGV2aWNlSW5mbw(activity);
    	
    	if (phoneNumber == null || phoneNumber.equals("")) {
            this.showPhoneError(this.activity.getString(R.string.dcn_quick_register_no_sim_warning));
    	} else {
            this.registering = true;
            this.showProgress(this.activity.getString(R.string.dcn_registering_progress));
            Uri uri = ConnectUrls.registerByAutoUrl(phoneNumber, deviceId);
            this.pendingRequest = new UriRequest(uri, new PhoneRegisterCallback(LoginView.this, phoneNumber));
            this.pendingRequest.submit();
    	}
    }
    
	/**
     * 显示手机快速注册错误。
     */
    final void showPhoneError(String message) {
        // The view switches panels first so that the error appears over the phone panel and not
        // the one being left.
        this.switchPanel(this.passwordToCodePanel);
        this.showError(message);
    }
    
    /**
     *  获取手机号
     */
    private String getPhoneNumber() {
    	TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        String phoneNumber = telephonyManager.getLine1Number();
        
        if (phoneNumber != null && phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3, phoneNumber.length());
        }
        
        return phoneNumber;
    }
    
    /**
     *  获取唯一标识
     */
    private String getSubscriberId() {
    	TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
    	return telephonyManager.getSubscriberId();
    }
    
    public final void sendSmsCode() {
        // sendingCode is set before the request and blocks further sends while it is true.
        if (this.sendingCode) {
            return;
        }
        
        if (!Util.checkNet(activity)) {
            return; 
        }
        
        String phoneNumber = phoneNumberInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            this.showError(activity.getString(R.string.dcn_no_phone_num_warning));
            return;
        }
        
        // The number is checked with Util.isPhone before the code request is sent.
        if (!Util.isPhone(phoneNumber)) {
            this.showError(activity.getString(R.string.dcn_wrong_phone_num_warning));
            return;
        }
        
        this.sendingCode = true;
        this.showProgress(activity.getString(R.string.dcn_sending_code_progress));
        Uri uri = ConnectUrls.sendRegisterCodeUrl(phoneNumber);
        new UriRequest(uri, new SmsCodeResponseListener(LoginView.this)).submit();
    }
    
	/**
	 * 手机号注册方式。
	 */
	final void registerByPhoneCode() {

		if (registering) {
			return;
		}

		if (!Util.checkNet(activity)) {
			return;
		}
        // The device info is read again on every attempt, not reused from an earlier one.
        deviceId = DatabaseUtil.Z2V0RGV2aWNlSW5mbw(activity);
		String phoneNumber = phoneNumberInput.getText().toString();
		String smsCode = codeInput.getText().toString();
		if (TextUtils.isEmpty(smsCode)) {
			this.showError(activity.getString(R.string.dcn_no_code_warning));
			return;
		}

		// The code must be exactly six digits, so "12345" and "12a456" are both rejected. Only the
		// code is checked here; the phone number is sent as typed.
		if (!smsCode.matches("^[0-9]{6}$")) {
			this.showError(activity.getString(R.string.dcn_wrong_code_warning));
			return;
		}

		this.registering = true;
		this.showProgress(activity.getString(R.string.dcn_registering_progress));

		Uri uri = ConnectUrls.registerByNumUrl(phoneNumber, smsCode, deviceId);

		// Uses the same callback type as automatic phone registration, with the typed number.
		this.pendingRequest = new UriRequest(uri,
				new PhoneRegisterCallback(LoginView.this, phoneNumber));
		this.pendingRequest.submit();
	}

}
