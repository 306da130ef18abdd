/*
 * Registers a repeating wakeup alarm on the elapsed-realtime clock that starts the given service
 * with the given action, first 30 seconds from now and then every intervalInSec seconds.
 */
package com.meldavel.yunyishengclinic.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {

    public static void scheduleRepeating(Context context, int intervalInSec, Class serviceClass, String actionName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, serviceClass);
        i.setAction(actionName);
        // Request code 0 with FLAG_UPDATE_CURRENT makes the same service and action resolve to one
        // PendingIntent, so the cancel below replaces any earlier schedule instead of adding a
        // second alarm.
        PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        long now = SystemClock.elapsedRealtime();
        alarmManager.cancel(pi);
        // The interval is converted to milliseconds in int arithmetic; for example, 60 seconds
        // gives 60000.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now + 30 * 1000,
                intervalInSec * 1000, pi);
    }

}
