/*
 * Follows a reminder through "Later": an alarm broadcast to OnAlarmReceiver posts the
 * notification, its second action opens RemindLater, picking the fifth hour button closes the
 * screen, clears the notification and leaves one alarm for 21:00 today, and firing that alarm
 * posts the notification again. The event's database row id, as a string, is the alarm's "id"
 * extra, the notification id and the alarm's request code. One case is a birthday whose day and
 * month are today, the other a pending task dated today.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.receiver.OnAlarmReceiver;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RemindLaterTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void laterSetsTheChosenHourTodayAndTheReminderComesAgain() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app);
        // Today's day and month with the year 1990, so the birthday falls today and the first
        // alarm shows it.
        String today = new SimpleDateFormat("dd-MM-", Locale.US).format(new Date()) + "1990";
        String id = "" + db.insertBirth(new BirthdayData("Ann", "", today, "", "", "", null, "manual", PublicMethod.BIRTH, "false", "false"));
        RemindLater screen = laterAtNine(id);
        assertEquals("Ann", screen.getTitle().toString());
        assertTrue(screen.isFinishing());
        // No notification is left: choosing an hour removed the one shown under the row id.
        assertEquals(0, shadowOf(notifications).size());

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        Calendar nine = Calendar.getInstance();
        nine.set(Calendar.HOUR_OF_DAY, 21);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        nine.set(Calendar.MILLISECOND, 0);
        // The expected trigger is built from the current Calendar, so it is 21:00:00.000 on the
        // test's own day in the default time zone.
        assertEquals(nine.getTimeInMillis(), alarms.get(0).triggerAtTime);
        PendingIntent operation = alarms.get(0).operation;
        // The request code is the row id, for example row 1 gives request code 1, so each event's
        // PendingIntent is told apart and can be cancelled by its id.
        assertEquals(Integer.parseInt(id), shadowOf(operation).getRequestCode());
        // A device refuses a PendingIntent without a mutability flag; MyService cancels with FLAG_MUTABLE.
        assertEquals(PendingIntent.FLAG_MUTABLE, shadowOf(operation).getFlags() & (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_IMMUTABLE));

        // At nine the alarm comes: notified today already, the reminder still shows again.
        operation.send();
        // Delivers the broadcast the alarm's PendingIntent sent and runs the receiver's queued
        // work.
        idle();
        assertEquals("Ann", shadowOf(shadowOf(notifications).getNotification(Integer.parseInt(id))).getContentTitle());
    }

    /** A task dated today is marked with today's date too: "Later" clears the mark, so the later alarm shows it. */
    @Test
    public void laterOnATaskDatedTodayShowsItAgain() throws Exception {
        // A full date with this year, unlike the birthday case.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        String id = "" + new DatabaseHelper(app).insertBirth(new BirthdayData("Pay rent", "", today, "", "", "", null, "manual", PublicMethod.PENDINGTASK, "false", "false"));
        laterAtNine(id);
        // One alarm is expected, so the first one is the later alarm.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().get(0).operation.send();
        idle();
        assertEquals("Pay rent", shadowOf(shadowOf(notifications).getNotification(Integer.parseInt(id))).getContentTitle());
    }

    /** The event's alarm shows the reminder; its "Later" action opens RemindLater, where 09 PM is picked. */
    private RemindLater laterAtNine(String id) {
        Intent alarm = new Intent("android.media.action.DISPLAY_NOTIFICATION").addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(app, OnAlarmReceiver.class).putExtra("id", id);
        app.sendBroadcast(alarm);
        idle();
        Notification shown = shadowOf(notifications).getNotification(Integer.parseInt(id));
        // actions[1] is the second action, "Later"; getSavedIntent reads the Intent packed inside
        // its PendingIntent.
        Intent later = shadowOf(shown.actions[1].actionIntent).getSavedIntent();
        assertEquals(RemindLater.class.getName(), later.getComponent().getClassName());

        RemindLater screen = Robolectric.buildActivity(RemindLater.class, later).setup().get();
        // Child 4 is the fifth button; the 21:00 trigger asserted in the first test shows it
        // stands for 9 PM.
        RadioGroup hours = screen.findViewById(R.id.rd_group);
        ((RadioButton) hours.getChildAt(4)).performClick();
        return screen;
    }

    /**
     * Runs every task queued on the main looper now, so broadcasts and posted work finish before
     * the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
