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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceWork.class)
public class MyServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppPref pref = new AppPref(app);
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void appStarted() {
        ServiceWork.skipAppStart();
    }

    @Test
    public void startSetsTheAlarmsOfEventsWithRemindersOnWithinThirtyDaysAndCancelCancelsThem() {
        String soon = add(5, "", PublicMethod.BIRTH, 1990);
        String off = add(5, "", PublicMethod.BIRTH, 1990);
        db.updateNotifyOn("false", off);
        add(40, "", PublicMethod.ANIVARSRY, 1990);
        add(-1, "", PublicMethod.PENDINGTASK, 0);

        work("start");
        assertEquals(Map.of(soon, at(5, 8, 0)), alarms());
        // MyService cancels with FLAG_MUTABLE: the host matches alarms without their flags, a device with them.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms())
            assertEquals(PendingIntent.FLAG_MUTABLE, shadowOf(alarm.operation).getFlags() & (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_IMMUTABLE));

        work("cancel");
        assertEquals(Map.of(), alarms());
    }

    @Test
    public void anEventRingsAtItsOwnTimeElseAtTheReminderTime() {
        pref.saveData(pref.NOTIFY_TIME, "07:45 PM");
        String timed = add(2, "06:15 AM", PublicMethod.PENDINGTASK, 0);
        String untimed = add(3, "", PublicMethod.OTHEREVENT, 0);
        String noYear = add(4, "", PublicMethod.BIRTH, 9999);
        work("start");
        assertEquals(Map.of(timed, at(2, 6, 15), untimed, at(3, 19, 45), noYear, at(4, 19, 45)), alarms());
    }

    @Test
    public void eachForewarnRingsItsDaysBeforeUnderItsOwnRequestCode() {
        pref.saveData(pref.BEFORE_WARN, "1 Day, 1 Week, 2 Weeks, 1 Month, 3 Months, 6 Months, 1 Year, ");
        BirthdayData task = new BirthdayData("Move", "", day(400, 0), "", "", "", null, "manual", PublicMethod.PENDINGTASK, "false", "false");
        String id = "" + db.insertBirth(task);
        PublicMethod.setAlarm(db.getBirthSingle(id), app, pref);
        assertEquals(Map.of(id, at(400, 8, 0), "-10" + id, at(399, 8, 0), "-20" + id, at(393, 8, 0),
                "-30" + id, at(386, 8, 0), "-40" + id, at(370, 8, 0), "-110" + id, at(310, 8, 0),
                "-120" + id, at(220, 8, 0), "-140" + id, at(35, 8, 0)), alarms());
    }

    private void work(String type) {
        MyService.Companion.enqueueWork(app, new Intent().putExtra("type", type));
        ServiceWork.run();
    }

    private String add(int days, String time, String type, int year) {
        BirthdayData data = new BirthdayData("Ann", "", day(days, year), time, "", "", null, "manual", type, "false", "false");
        return "" + db.insertBirth(data);
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Request code -> trigger time of each alarm set. */
    private Map<String, Long> alarms() {
        Map<String, Long> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms())
            alarms.put("" + shadowOf(alarm.operation).getRequestCode(), alarm.triggerAtTime);
        return alarms;
    }

    /** dd-MM-yyyy days from today, in the given year (0 = its own). */
    private static String day(int days, int year) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(cal.getTime());
        return year == 0 ? date : date.substring(0, 6) + year;
    }

    private static long at(int days, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
