/*
 * Turns each incoming Firebase message into a high-priority notification that opens the splash
 * screen when tapped. onMessageReceived first builds the tap intent in callSplash, which leaves it
 * in pIntent. It then passes that intent, with the payload's title and body, to showNotification.
 * On Android O and later that method registers the channel before each post.
 */
package com.talnedor.event.reminder.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.splash;
import com.talnedor.event.reminder.util.AppPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    AppPref appPref;
    String type = "default";
    PendingIntent pIntent = null;

    private void callSplash() {
        Intent notificationIntent = new Intent(this, splash.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every call wraps an equal intent with request code 0, so all notifications share one
        // PendingIntent; FLAG_IMMUTABLE stops the receiving side from changing it.
        pIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    private void showNotification(String title, String description, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this again for an existing id can update the name and description, but
            // sound, lights, vibration and importance keep their first values.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", title, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.parseColor("#000463"));
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title);
        builder.setContentText(description);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setVibrate(new long[]{1000, 1000});
        builder.setLights(Color.parseColor("#000463"), 500, 500);
        // The id is the current time truncated to int, so posts made in different milliseconds get
        // separate ids and stack instead of replacing one another.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        appPref = new AppPref(this);
        callSplash();
        // A missing title or body key gives null from the data map, and that null is passed on as
        // is.
        showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), pIntent);
    }
}
