/*
 * Schedules a one-shot local notification to appear after a delay. initHelper must run first: it
 * registers the channel on API 26+ and sets init. The title-and-text overload builds a
 * notification whose tap reopens Driver, then hands it to the other overload. That overload
 * rereads the allowNotifications setting from SavedData and arms an AlarmManager alarm. When the
 * alarm fires, it broadcasts the notification to NotificationPublisher.
 */
package com.solvero.mystickfigure;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.solvero.framework.AndroidGame;
import com.solvero.framework.SavedData;

class NotificationHelper {
    private static final String CHANNEL_ID = "mystickfigureChannelID";
    private static final String CHANNEL_NAME = "mystickfigure";
    private static final String CHANNEL_DESCRIPTION = "Notification channel for My Stick Figure";

    static boolean allowNotifications;
    /**
     * Set by initHelper; the title-and-text overload refuses to schedule until it is true, but the
     * overload taking a Notification does not check it.
     */
    private static boolean init;

    static void initHelper(AndroidGame game) {
        createNotificationChannel(game);
        init = true;
    }

    static void scheduleNotification(String notificationTitle, String notificationText, int delay, AndroidGame game) {
        if(!init) {
            System.err.println("Cannot schedule notification because notification helper was not initialized.");
            return;
        }

        scheduleNotification(getNotification(notificationTitle, notificationText, game), delay, game);
    }

    static void scheduleNotification(Notification notification, int delay, AndroidGame game) {
        try {
            // A missing key leaves notifications on, as the Extras toggle shows them by default.
            allowNotifications = !SavedData.data.containsKey("allowNotifications") || Boolean.valueOf(SavedData.data.get("allowNotifications"));
        }
        catch(Exception e) {
            // Any exception while reading SavedData also leaves notifications enabled.
            allowNotifications = true;
        }

        if(!allowNotifications)
            return;

        Intent notificationIntent = new Intent(game, NotificationPublisher.class);
        // Every notification is posted with id 1, so a new one replaces any earlier one still
        // showing.
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);

        // The same request code and intent are used on every call, so FLAG_UPDATE_CURRENT reuses
        // one PendingIntent with the new extras. AlarmManager.set then replaces any alarm already
        // armed with it, leaving only the latest notification pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(game, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The delay is in milliseconds on the elapsedRealtime clock, which keeps counting through
        // sleep; a delay of 3600000 fires one hour from now.
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager)game.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The WAKEUP variant wakes the device to deliver the broadcast; if no AlarmManager is
            // returned, nothing is scheduled.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        }
    }

    private static void createNotificationChannel(AndroidGame game) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            channel.setDescription(CHANNEL_DESCRIPTION);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = game.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private static Notification getNotification(String notificationTitle, String notificationText, AndroidGame game) {
        Intent notificationIntent = new Intent(game, Driver.class);
        // Tapping the notification starts Driver in a fresh task, clearing any activities already
        // in that task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(game, 0, notificationIntent, 0);
        Notification.Builder builder = new Notification.Builder(game)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(intent)
                .setAutoCancel(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id registered by initHelper, or the notification has no
            // channel to post on.
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }
}
