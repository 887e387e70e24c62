/*
 * Builds the Firebase messaging service under Robolectric, gives it a data message with a title
 * and a body, and reads back the notification it posts through the shadow NotificationManager. It
 * checks the title, the text, and that tapping the notification starts the splash screen.
 */
package com.talnedor.event.reminder.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.talnedor.event.reminder.splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aMessageWithTitleAndBodyShowsANotificationThatOpensTheApp() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "New cards");
        data.put("body", "Fresh birthday cards are in.");
        // Title and body travel only as data fields, so the notification's title and text must
        // come from them.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(data).build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New cards", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh birthday cards are in.", shown.extras.getString(Notification.EXTRA_TEXT));
        // The content PendingIntent is read through its shadow to get the Intent it was made from.
        ShadowPendingIntent open = shadowOf(shown.contentIntent);
        assertTrue(open.isActivityIntent());
        Intent opened = open.getSavedIntent();
        assertEquals(splash.class.getName(), opened.getComponent().getClassName());
    }
}
