/*
 * Sets a one-shot reminder. schedule sets an alarm that broadcasts back to this receiver and
 * carries the class name of the activity to open. onReceive then posts a notification whose tap
 * starts that activity. The class name travels only in the "target" extra, so onReceive relies on
 * intents built by schedule.
 */
package com.pqs.loader;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules a reminder; this receiver posts it when the alarm goes off.
 */
public class NotificationScheduler extends BroadcastReceiver {

    public static void schedule(Context context, long delayMs, Class target, boolean wakeUp) {

        Intent alarm = new Intent(context, NotificationScheduler.class)
                .putExtra("target", target.getName());

        // Request code 0 with an intent that differs only in extras yields the same PendingIntent,
        // so a second schedule replaces the earlier alarm instead of adding one.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, alarm,
                PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Both modes use wall-clock time, so the trigger is now plus delayMs; with delayMs 10000
        // the broadcast comes about ten seconds later. RTC_WAKEUP wakes the device, and RTC waits
        // until it is awake.
        alarmManager.set(wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC,
                System.currentTimeMillis() + delayMs, operation);

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // setClassName with a context resolves the class inside this app's package.
        Intent open = new Intent().setClassName(context, intent.getStringExtra("target"));

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists leaves it in place, so doing this on every
        // receive is harmless.
        manager.createNotificationChannel(new NotificationChannel("reminders", "Reminders",
                NotificationManager.IMPORTANCE_DEFAULT));

        // The fixed id 1 makes a later reminder replace the one shown.
        manager.notify(1, new Notification.Builder(context, "reminders")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getPackageManager().getApplicationLabel(
                        context.getApplicationInfo()))
                .setContentText("New wallpapers are waiting")
                .setContentIntent(PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_IMMUTABLE))
                .build());

    }

}
