/*
 * Polls every 500 ms until three seconds have passed since the dialog's errorShownTime, then posts
 * ErrorHideRunnable to the UI thread unless cancel ran first. Because showError refreshes that
 * time, an error at 0 ms followed by another at 2000 ms keeps the thread alive until about 5000
 * ms.
 */
package com.dorrevik.paymentcheck;

/**
 * 自动消失错误框的线程
 */
final class ErrorHideThread extends Thread {
			final PaymentCheckDialog dialog;
			private boolean running = true;

			ErrorHideThread(PaymentCheckDialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void run() {
				while (running) {
					long duration = System.currentTimeMillis()
							- dialog.errorShownTime;
					// the error stays visible for 3 seconds
					if (duration >= 3000L) {
						break;
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (running) {
					dialog.activity.runOnUiThread(new ErrorHideRunnable(this));
					// Clearing errorTimer lets the next showError start a fresh thread.
					dialog.errorTimer = null;
				}
			}

			public void cancel() {
				dialog.errorTimer = null;
				running = false;
			}
		}
