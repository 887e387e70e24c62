/*
 * Robolectric tests that run MyService work items through the ServiceWork shadow, then read back
 * the alarms left on the shadow AlarmManager. Each test stores events with DatabaseHelper and
 * enqueues a "start" or "cancel" item. It then compares a map from PendingIntent request code to
 * trigger time with the times Lists.at builds. The @Before step drops the work queued at app
 * start, so a run handles only the test's own items.
 */
package com.talnedor.event.reminder.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;
import com.talnedor.event.reminder.event.Lists;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceWork.class)
public class MyServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppPref pref = new AppPref(app);
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void appStarted() {
        // skipAppStart waits up to five seconds for the two start-up items to be queued, then
        // clears the queue. Without it, run() would also replay the app's own start work.
        ServiceWork.skipAppStart();
    }

    @Test
    public void startSetsTheAlarmsOfEventsWithRemindersOnWithinThirtyDaysAndCancelCancelsThem() {
        // Of the four events only this first one should get an alarm. The second has notify turned
        // off, the anniversary is 40 days away and the pending task passed a day ago.
        String soon = add(5, "", PublicMethod.BIRTH, 1990);
        String off = add(5, "", PublicMethod.BIRTH, 1990);
        db.updateNotifyOn("false", off);
        add(40, "", PublicMethod.ANIVARSRY, 1990);
        add(-1, "", PublicMethod.PENDINGTASK, 0);

        // The "type" extra of the intent picks what the service does. "start" sets alarms.
        work("start");
        // No reminder time is saved, so the one alarm is expected five days on at 08:00.
        assertEquals(Map.of(soon, Lists.at(5, 8, 0)), alarms());
        // MyService cancels with FLAG_MUTABLE: the host matches alarms without their flags, a device with them.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms())
            assertEquals(PendingIntent.FLAG_MUTABLE, shadowOf(alarm.operation).getFlags() & (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_IMMUTABLE));

        // A later "cancel" run must remove every alarm the "start" run set.
        work("cancel");
        assertEquals(Map.of(), alarms());
    }

    @Test
    public void anEventRingsAtItsOwnTimeElseAtTheReminderTime() {
        // A saved NOTIFY_TIME of "07:45 PM" shows up below as hour 19, minute 45 for the events
        // that have no time of their own.
        pref.saveData(pref.NOTIFY_TIME, "07:45 PM");
        String timed = add(2, "06:15 AM", PublicMethod.PENDINGTASK, 0);
        String untimed = add(3, "", PublicMethod.OTHEREVENT, 0);
        // Year 9999 is the form convertNormal gives a date without a year, as PublicMethodTest
        // shows. Its alarm still falls on the day and uses the reminder time.
        String noYear = add(4, "", PublicMethod.BIRTH, 9999);
        work("start");
        assertEquals(Map.of(timed, Lists.at(2, 6, 15), untimed, Lists.at(3, 19, 45), noYear, Lists.at(4, 19, 45)), alarms());
    }

    @Test
    public void eachForewarnRingsItsDaysBeforeUnderItsOwnRequestCode() {
        // Each forewarn gets its own code, the event id with a prefix. For example, 1 Month from
        // 400 days gives day 370 under "-40", so a month counts as 30 days here. 1 Year gives day
        // 35 under "-140", 365 days before.
        pref.saveData(pref.BEFORE_WARN, "1 Day, 1 Week, 2 Weeks, 1 Month, 3 Months, 6 Months, 1 Year, ");
        // At 400 days away even the one-year forewarn, 35 days from now, still lies ahead, so all
        // seven are expected.
        BirthdayData task = new BirthdayData("Move", "", Lists.day(400, 0), "", "", "", null, "manual", PublicMethod.PENDINGTASK, "false", "false");
        String id = "" + db.insertBirth(task);
        // setAlarm is called directly on the stored row, without going through the service.
        PublicMethod.setAlarm(db.getBirthSingle(id), app, pref);
        assertEquals(Map.of(id, Lists.at(400, 8, 0), "-10" + id, Lists.at(399, 8, 0), "-20" + id, Lists.at(393, 8, 0),
                "-30" + id, Lists.at(386, 8, 0), "-40" + id, Lists.at(370, 8, 0), "-110" + id, Lists.at(310, 8, 0),
                "-120" + id, Lists.at(220, 8, 0), "-140" + id, Lists.at(35, 8, 0)), alarms());
    }

    private void work(String type) {
        // enqueueWork builds a JobWorkItem, whose shadowed constructor records the intent. run()
        // then hands each recorded intent to onHandleWork of a newly created MyService.
        MyService.Companion.enqueueWork(app, new Intent().putExtra("type", type));
        ServiceWork.run();
    }

    private String add(int days, String time, String type, int year) {
        BirthdayData data = new BirthdayData("Ann", "", Lists.day(days, year), time, "", "", null, "manual", type, "false", "false");
        return "" + db.insertBirth(data);
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Request code -> trigger time of each alarm set. */
    private Map<String, Long> alarms() {
        Map<String, Long> alarms = new HashMap<>();
        // Keys are strings, so they compare with the ids add returns and with prefixed forewarn
        // codes such as "-20" + id.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms())
            alarms.put("" + shadowOf(alarm.operation).getRequestCode(), alarm.triggerAtTime);
        return alarms;
    }
}
