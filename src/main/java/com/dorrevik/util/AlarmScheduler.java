/*
 * Schedules a given service to be started with a given action every 30 minutes through the alarm
 * service, and cancels that schedule. Both methods build the same intent (target class, action,
 * request code 0), so a cancel matches only an alarm set with the same class and action.
 */
package com.dorrevik.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

//定时任务的启动类
public final class AlarmScheduler
{
    
    private static void startRepeatingService(Context context, Class<?> service, String action)
    {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentToFire = new Intent(context, service);
        intentToFire.setAction(action);
        // An equal pending intent replaces any alarm already set for it, so repeated calls keep
        // one schedule; the first run fires at once, since the start time is the current elapsed
        // time.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 每30分钟重复一次
        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                1800000L, pendingIntent);
    }
    

    public static void cancelService(Context context, Class<?> service, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, service);
        intent.setAction(action);
        // Must equal the intent built when scheduling; another class or action gives a pending
        // intent that matches no alarm.
        PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pi);
    }
}
