/*
 * Subclasses override onBackPressed, while the host calls handleBackPressed, which is final. The
 * waiting dialog is created lazily, once per fragment. All dialog and finish calls are posted to
 * the UI thread through the host activity, so the fragment must be attached when they are called.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorrevik.dialog.LoadingProgressDialog;

/**
 * Base of the cashier's screens (hosted by PaySdkActivity): back key, the waiting dialog and
 * closing the screen.
 */
public class BasePayFragment extends Fragment {

	/** The host activity, set when the fragment is attached. */
	protected Context context;

	private LoadingProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the Activity itself, so getAppContext reaches the application context through
		// it; it is null before attach.
		context = activity;
	}

	public Context getAppContext() {
		return context.getApplicationContext();
	}

	/**
	 * The back key, as the host activity hands it on.
	 * 
	 * @return true when the fragment handled it
	 */
	public boolean onBackPressed() {
		return false;
	}

	public final boolean handleBackPressed() {
		return onBackPressed();
	}

	/**
	 * Shows the waiting dialog with a text (an empty text keeps the last one). It may be called
	 * from any thread (the native library is loaded on a worker thread); the dialog is shown on
	 * the UI thread.
	 */
	public void showProgress(final String text, final boolean cancelable) {
		// getActivity is read on the calling thread; when the fragment is detached it returns null
		// and the next line throws.
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Created once and reused, so later calls only change the text and cancelability.
				if (progressDialog == null) {
					progressDialog = new LoadingProgressDialog(activity);
				}
				progressDialog.setText(text);
				progressDialog.setCancelable(cancelable);
				progressDialog.show();
			}
		});
	}

	/**
	 * Posted in the same way as showProgress, so it runs after any show already queued; a dialog
	 * that was never created is left alone.
	 */
	public void hideProgress() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	public void showLoading(String text) {
		showProgress(text, true);
	}

	/** Hides the waiting dialog and closes the screen. */
	public void dismissLoading() {
		hideProgress();
		close();
	}

	/** Closes the screen. */
	public void close() {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}

	public void finishPayment() {
		close();
	}

	public void showDialog(Dialog dialog, String tag) {
		dialog.show();
	}

	public void showDialogFragment(Dialog dialog, String tag) {
		showDialog(dialog, tag);
	}
}
