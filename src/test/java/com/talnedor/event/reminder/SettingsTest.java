package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.receiver.ServiceWork;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceWork.class)
public class SettingsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppPref pref = new AppPref(app);

    @Before
    public void appStarted() {
        // The host has no sound files: any sound opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ServiceWork.skipAppStart();
    }

    @Test
    public void drawerSettingsTurnRemindersOffAndOnMoveTheirTimeAndSetForewarns() {
        DatabaseHelper db = new DatabaseHelper(app);
        BirthdayData ann = new BirthdayData("Ann", "", day(10), "", "1", "", null, "manual", PublicMethod.BIRTH, "false", "false");
        String id = "" + db.insertBirth(ann);
        Settings settings = openSettings();

        click(settings, R.id.ly_remind);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_block).getVisibility());
        ServiceWork.run();
        assertEquals(Map.of(), alarms());

        click(settings, R.id.ly_remind);
        ServiceWork.run();
        assertEquals(Map.of(id, at(10, 8, 0)), alarms());

        click(settings, R.id.ly_notify_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("09:30 PM", pref.getData(pref.NOTIFY_TIME));
        ServiceWork.run();
        assertEquals(Map.of(id, at(10, 21, 30)), alarms());

        click(settings, R.id.ly_forwarn);
        AlertDialog forewarn = (AlertDialog) ShadowDialog.getLatestDialog();
        forewarn.findViewById(R.id.chk_week).performClick();
        forewarn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 Week, ", pref.getData(pref.BEFORE_WARN));
        ServiceWork.run();
        assertEquals(Map.of(id, at(10, 21, 30), "-20" + id, at(3, 21, 30)), alarms());

        click(settings, R.id.ly_vip_forewarn);
        ServiceWork.run();
        assertEquals(Map.of(id, at(10, 21, 30)), alarms());
    }

    private Settings openSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_setting).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Settings.class, next).setup().get();
    }

    private static void click(Settings settings, int id) {
        settings.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Request code -> trigger time of each alarm set. */
    private Map<String, Long> alarms() {
        Map<String, Long> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            alarms.put("" + shadowOf(alarm.operation).getRequestCode(), alarm.triggerAtTime);
        return alarms;
    }

    private static String day(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("dd-MM-", Locale.US).format(cal.getTime()) + "1990";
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
