/*
 * Posts a high-priority reminder notification that opens SplashActivity when tapped, and removes
 * it again. On Android 13+ showNotification returns without posting when POST_NOTIFICATIONS is not
 * granted. It creates the channel on Android 8+, then builds the notification and posts it under
 * NOTIFICATION_ID_MAIN, the same id that cancelNotification clears.
 */
package com.dallavan.videorecorder.utils.alarm;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dallavan.core.PermissionUtils;
import com.dallavan.videorecorder.activity.SplashActivity;
import com.camera.recorder.hdvideorecord.R;

public class NotificationHelper {
    private static final int NOTIFICATION_ID_MAIN = 12654;
    /**
     * Non-final, so the channel id is read at each call; the channel is created and notifications
     * are built with whatever value it holds at that moment.
     */
    public static String CHANNEL_ID = "BVREC_PRO_CHANNEL";
    public static final int NOTIFICATION_ID_RECORDING = 112;
    /**
     * Equals 113, one above the recording id.
     */
    public static final int NOTIFICATION_ID_ALARM = NOTIFICATION_ID_RECORDING + 1;

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID_MAIN);
    }

    public static void showNotification(Context context, String title,
                                        String message, int notficationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)) {
                return;
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, SplashActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous tap intent each time, so
        // only the newest notification's tap action stays valid.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset the user's importance
            // setting, so repeating this on every post does not override user changes.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Notification Channel 111",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher);
        Bitmap largeIcon =
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Notification notification = builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent).setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setLargeIcon(largeIcon)
                .build();
        // A fixed id means each new notification replaces the one before rather than stacking.
        notificationManager.notify(NOTIFICATION_ID_MAIN,
                notification);
    }
}
