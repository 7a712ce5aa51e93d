/*
 * On the restart action, schedules the app's own launch intent to fire 100 ms later through
 * AlarmManager and then ends the process, so the app comes back as a new process. Any exception is
 * printed, and the process keeps running.
 */
package com.dorrevik.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public class RestartBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_RESTART = "com.dorrevik.ACTION_RESTART_GAME";

	@Override
	public void onReceive(Context context, Intent inIntent) {
		Intent intent;
		String action = inIntent.getAction();
		if (ACTION_RESTART.equals(action)) {
			try {
				Context appContext = context.getApplicationContext();
				PackageManager pm = appContext.getPackageManager();
				intent = pm.getLaunchIntentForPackage(context.getPackageName());

				// On API 11 and up, clearing the task starts the launch activity in an empty task.
				// Older versions only get FLAG_ACTIVITY_CLEAR_TOP.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				} else {
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}

				PendingIntent restartIntent = PendingIntent.getActivity(
						context, 223344, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
				System.exit(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
