/*
 * Checks that the home screen's test button, once its confirmation dialog is accepted, posts a
 * notification titled "Test Reminder" whose tap opens MainActivity. The test clicks, confirms,
 * drains the main looper, then reads the result back through the shadow NotificationManager.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TestReminderTest {

    @Test
    public void drawerTestReminderShowsANotificationThatOpensTheApp() {
        Application app = ApplicationProvider.getApplicationContext();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_test).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming is what sends the notification; the idle that follows runs anything the click
        // posted to the looper before the manager is read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if nothing was posted, which fails the test before the title is checked.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Test Reminder", shadowOf(shown).getContentTitle());
        // The PendingIntent's saved intent names the component a tap on the notification would
        // start.
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
