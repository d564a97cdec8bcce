/*
 * Receives the alarm broadcast that NotificationHelper arms and posts the notification carried in
 * its extras, unless the game is running.
 */
package com.solvero.mystickfigure;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra keys that NotificationHelper writes and onReceive reads, so both sides must use the
     * same strings.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    /**
     * Set by ScreenMain while the game is on screen; while true, arriving notifications are
     * dropped, not delayed.
     */
    public static boolean isGameRunning;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // Falls back to id 0 if the extra is missing.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);

        if (!isGameRunning)
           notificationManager.notify(id, notification);
    }

}
