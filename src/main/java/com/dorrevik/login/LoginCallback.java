/*
 * Receives the result of a login request. A response goes to a background LoginSuccessTask. A
 * failure either schedules a retry through the view's handler or, once the shared attempt counter
 * reaches maxAttempts, hands off to LoginFailureTask.
 */
package com.dorrevik.login;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.to.ResTO;

final class LoginCallback implements DataCallback {
	final LoginView owner;
	private final String userName;
	private final String errorMessage;
	private final boolean showProgress;
	private final boolean flag;

	LoginCallback(LoginView loginView, boolean showProgress, String username,
			String passwd) {
		this.owner = loginView;
		this.showProgress = showProgress;
		this.userName = username;
		// flag is always false here and reaches LoginSuccessTask unchanged.
		this.flag = false;
		this.errorMessage = passwd;
	}

	public final void onSuccess(Object data) {
		ResTO res = (ResTO) data;
		dispatchResponse(res);
	}

	public final void onFailure(Throwable error) {
		// retry after 3 seconds until the attempt limit is reached
		if (LoginView.remainingAttempts >= LoginView.maxAttempts) {
			// The counter is reset before reporting, so the next login starts counting from zero.
			LoginView.remainingAttempts = 0;
			new Thread(new LoginFailureTask(this, showProgress, error,
					this.errorMessage)).start();
			return;
		}
		// Clearing inProgress and requesting lets the retry sent as message 100015 after 3000 ms
		// start a new request. For example, with maxAttempts 3 and a counter starting at 0,
		// failures one to three retry and the fourth is reported.
		ConnectUrls.inProgress = false;
		LoginView.requesting = false;
		LoginView.remainingAttempts++;
		owner.handler.sendEmptyMessageDelayed(100015, 3000L);
	}

	private void dispatchResponse(ResTO response) {
		new Thread(new LoginSuccessTask(this, showProgress, response,
				userName, flag)).start();
	}
}
