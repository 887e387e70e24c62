/*
 * Drives the Settings screen the way a user does, opened from MainActivity's settings button, and
 * checks what each row stores in AppPref and what follows from it: reminder alarms, a
 * contact-import job, the chosen notification sound, widget options and greeting texts. Alarm work
 * goes through the ServiceWork shadow; after each change the test calls ServiceWork.run and reads
 * back every scheduled alarm as a map from request code to trigger time. The helpers click a view
 * and then idle the main looper, so dialogs are open and their buttons' work is done before the
 * next assert. Setup and teardown reset shared static state between tests.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.receiver.MyJobService;
import com.talnedor.event.reminder.receiver.ServiceWork;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;
import com.talnedor.event.reminder.event.Lists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceWork.class)
public class SettingsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppPref pref = new AppPref(app);

    /**
     * Copies the static wish texts when the test instance is built; JUnit builds one instance per
     * test, so the copy is taken before that test edits them.
     */
    private final String[] wishes = {PublicMethod.wishtext, PublicMethod.wishtextAnni, PublicMethod.wishtextWkAnni, PublicMethod.wishtextEvent};

    @Before
    public void appStarted() {
        // One app per test here, not per process: forget the app object the last test made.
        MyApp.instance = null;
        // Contacts were allowed when the app asked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The host has no sound files: any sound opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ServiceWork.skipAppStart();
    }

    @After
    public void restoreWishTexts() {
        // These fields are static and live for the whole test process, so an edited text would
        // leak into later tests without this restore.
        PublicMethod.wishtext = wishes[0];
        PublicMethod.wishtextAnni = wishes[1];
        PublicMethod.wishtextWkAnni = wishes[2];
        PublicMethod.wishtextEvent = wishes[3];
    }

    @Test
    public void drawerSettingsTurnRemindersOffAndOnMoveTheirTimeAndSetForewarns() {
        DatabaseHelper db = new DatabaseHelper(app);
        // Alarm times below use the same day 10 through Lists.at, and the one-week forewarn is
        // expected on day 3, seven days earlier.
        BirthdayData ann = new BirthdayData("Ann", "", Lists.day(10, 1990), "", "1", "", null, "manual", PublicMethod.BIRTH, "false", "false");
        String id = "" + db.insertBirth(ann);
        Settings settings = openSettings();

        // The first click turns reminders off: a blocking view covers the rows, and after the
        // service runs no alarm is left.
        click(settings, R.id.ly_remind);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_block).getVisibility());
        // The service work is run before alarms() is read, as after each change below.
        ServiceWork.run();
        assertEquals(Map.of(), alarms());

        click(settings, R.id.ly_remind);
        ServiceWork.run();
        // Back on, Ann gets one alarm at the default 08:00 on day 10, keyed by her row id.
        assertEquals(Map.of(id, Lists.at(10, 8, 0)), alarms());

        click(settings, R.id.ly_notify_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:30 picked in the dialog is saved as the 12-hour text "09:30 PM", the same form as the
        // "08:00 AM" default.
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("09:30 PM", pref.getData(pref.NOTIFY_TIME));
        ServiceWork.run();
        // The event alarm keeps its day and moves to 21:30.
        assertEquals(Map.of(id, Lists.at(10, 21, 30)), alarms());

        click(settings, R.id.ly_forwarn);
        AlertDialog forewarn = (AlertDialog) ShadowDialog.getLatestDialog();
        forewarn.findViewById(R.id.chk_week).performClick();
        forewarn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With only the week box checked the saved label is "1 Week, " with its trailing comma and
        // space.
        assertEquals("1 Week, ", pref.getData(pref.BEFORE_WARN));
        ServiceWork.run();
        // The forewarn alarm's request code is "-20" followed by the row id, for row 1 that is
        // -201; it fires at the same 21:30 on day 3, a week before day 10.
        assertEquals(Map.of(id, Lists.at(10, 21, 30), "-20" + id, Lists.at(3, 21, 30)), alarms());
        // The forewarn is also stored as a row of type "1Week" for the event.
        assertNotNull(db.getWarnByIdType(id, "1Week"));
        assertEquals("01-01-1111", db.getBirthSingle(id).getIsNotify());

        click(settings, R.id.ly_vip_forewarn);
        ServiceWork.run();
        // After the VIP forewarn row is clicked the forewarn alarm is gone and only Ann's event
        // alarm remains.
        assertEquals(Map.of(id, Lists.at(10, 21, 30)), alarms());
    }

    @Test
    public void flagsAndWidgetOptionsAreSavedForTheirReaders() {
        Settings settings = openSettings();
        // Rows and keys are parallel arrays: clicking rows[i] must flip keys[i].
        int[] rows = {R.id.ly_play_sound, R.id.ly_one_tap, R.id.ly_realable, R.id.ly_autoname,
                R.id.ly_widget_profile, R.id.ly_widget_divider, R.id.ly_widget_age, R.id.ly_vip_widget};
        String[] keys = {pref.PLAY_SOUND, pref.DIRECT_OPEN, pref.NOTIFY_REAL, pref.AUTO_TYPE,
                pref.WIDGET_SHOW_IMG, pref.WIDGET_DIVIDER, pref.WIDGET_AGES, pref.WIDGET_VIP_ONLY};
        for (int i = 0; i < rows.length; i++) {
            // Comparing with the value before the click keeps the loop right whatever each default
            // is.
            boolean before = pref.getDataBoolean(keys[i]);
            click(settings, rows[i]);
            assertEquals(keys[i], !before, pref.getDataBoolean(keys[i]));
        }

        choose(settings, R.id.ly_day_widget, R.id.rd_fortnight);
        assertEquals("14", pref.getData(pref.WIDGET_DAYS_COUNT));
        assertEquals("14 Days", ((TextView) settings.findViewById(R.id.txt_day_widget)).getText().toString());
        choose(settings, R.id.ly_text_widget, R.id.rd_Large);
        assertEquals(app.getString(R.string.large), pref.getData(pref.WIDGET_TEXT_SIZE));

        // The reset confirmation is an AppCompat AlertDialog, unlike the framework dialogs the
        // choose helper casts to.
        click(settings, R.id.ly_reset_widget);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("30", pref.getData(pref.WIDGET_DAYS_COUNT));
        assertEquals(app.getString(R.string.medium), pref.getData(pref.WIDGET_TEXT_SIZE));
        // Keys from index 4 on are the widget flags, which the reset turns off; the first four,
        // sound, direct open, notify and auto type, are not checked here.
        for (int i = 4; i < keys.length; i++) assertFalse(keys[i], pref.getDataBoolean(keys[i]));
    }

    @Test
    public void aSoundIsChosenAmongTheDeviceSoundsOnceAFolderIsGranted() {
        Robolectric.setupContentProvider(Sounds.class, "media");
        // AsyncTask work runs inline on the calling thread, so the sound list is loaded by the
        // time the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Settings settings = openSettings();
        // A folder is granted first through the picker the row opens.
        grantFolder(settings, R.id.ly_notify_sound);
        click(settings, R.id.ly_notify_sound);
        AlertDialog sounds = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = sounds.findViewById(R.id.rdgrp_sound);
        // Two buttons, one for each row Sounds returns for the internal path: Bell and Chime.
        assertEquals(2, group.getChildCount());
        group.getChildAt(1).performClick();
        sounds.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Chime", pref.getData(pref.NOTIFICATION_SOUND_NAME));
        // Chime is row 2 in Sounds, so its saved URI ends in its _id 2.
        assertEquals("content://media/internal/audio/media/2", pref.getData(pref.NOTIFICATION_SOUND));
        assertEquals("Chime", ((TextView) settings.findViewById(R.id.txt_notify_sound)).getText().toString());
    }

    @Test
    public void autoImportSchedulesTheContactJobOnceAFolderIsGrantedAndStopsIt() {
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Settings settings = openSettings();
        grantFolder(settings, R.id.ly_auto_import);
        // The grant alone leaves auto import off.
        assertFalse(pref.getDataBoolean(pref.AUTO_IMPORT));
        click(settings, R.id.ly_auto_import);
        click(settings, R.id.ly_auto_import);
        assertTrue(pref.getDataBoolean(pref.AUTO_IMPORT));
        // The job is looked up by its id 2; it runs MyJobService when the contacts content URI
        // changes.
        JobInfo job = jobs.getPendingJob(2);
        assertEquals(MyJobService.class.getName(), job.getService().getClassName());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, job.getTriggerContentUris()[0].getUri());

        click(settings, R.id.ly_auto_import);
        assertFalse(pref.getDataBoolean(pref.AUTO_IMPORT));
        // Turning the option off cancels the job, so none is pending under that id.
        assertNull(jobs.getPendingJob(2));
    }

    @Test
    public void eachWishTextIsSavedAndAnEmptyOneIsRefused() {
        Settings settings = openSettings();
        int[] buttons = {R.id.btn_edtbirth, R.id.btn_edtwed, R.id.btn_edtwrk, R.id.btn_edtevnt};
        int[] labels = {R.id.txt_birthday_grt, R.id.txt_wed_grt, R.id.txt_wrk_grt, R.id.txt_evnt_grt};
        String[] keys = {pref.WISH_BIRTH, pref.WISH_WED, pref.WISH_WRK, pref.WISH_EVENT};
        for (int i = 0; i < buttons.length; i++) {
            // The %N% placeholder is stored exactly as typed.
            editWish(settings, buttons[i], "Wish " + i + " %N%");
            assertEquals("Wish " + i + " %N%", pref.getData(keys[i]));
            assertEquals("Wish " + i + " %N%", ((TextView) settings.findViewById(labels[i])).getText().toString());
        }
        // Saving also updates PublicMethod's static texts, which restoreWishTexts puts back after
        // the test.
        assertEquals(List.of("Wish 0 %N%", "Wish 1 %N%", "Wish 2 %N%", "Wish 3 %N%"),
                List.of(PublicMethod.wishtext, PublicMethod.wishtextAnni, PublicMethod.wishtextWkAnni, PublicMethod.wishtextEvent));

        // Blank text is refused with the field error "Required", and the text saved earlier stays.
        assertEquals("Required", editWish(settings, R.id.btn_edtbirth, "  ").getError().toString());
        assertEquals("Wish 0 %N%", pref.getData(pref.WISH_BIRTH));
    }

    private Settings openSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_setting).performClick();
        // Robolectric does not launch a started activity; the intent is taken and Settings is
        // built from it, so it gets what MainActivity sent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Settings.class, next).setup().get();
    }

    /** Picks a folder in the system picker that the row opens (Android 10 and later). */
    private static void grantFolder(Settings settings, int row) {
        click(settings, row);
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Answers the picker with RESULT_OK and a tree URI, as the system picker would.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AReminders")));
        // The row must persist its permission for that tree, so it is the first persisted grant.
        assertEquals(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AReminders"), settings.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    private static void choose(Settings settings, int row, int choice) {
        click(settings, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText editWish(Settings settings, int button, String text) {
        click(settings, button);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The wish dialog's input field has the id edt_name.
        EditText field = dialog.findViewById(R.id.edt_name);
        field.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return field;
    }

    private static void click(Settings settings, int id) {
        settings.findViewById(id).performClick();
        // Idles so the click's posted work and any opened dialog are done before the caller looks.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Request code -> trigger time of each alarm set. */
    private Map<String, Long> alarms() {
        // Keys are request codes as strings so the "-20" forewarn codes compare as text; two
        // alarms with one request code would end up in one entry.
        Map<String, Long> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            alarms.put("" + shadowOf(alarm.operation).getRequestCode(), alarm.triggerAtTime);
        return alarms;
    }

    /** The device's notification sounds, as the media provider lists them. */
    public static class Sounds extends Lists.QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection the cursor has the _id and title columns.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_id", "title"});
            String[] titles = {"Bell", "Chime"};
            // Rows are given only for paths under /internal/, so an external-storage query gets an
            // empty cursor.
            for (int row = 0; row < titles.length && uri.getPath().startsWith("/internal/"); row++) {
                Object[] values = new Object[cursor.getColumnCount()];
                // The _id column gets row + 1, Bell 1 and Chime 2, and any other column gets the
                // title.
                for (int c = 0; c < values.length; c++) values[c] = cursor.getColumnName(c).equals("_id") ? row + 1 : titles[row];
                cursor.addRow(values);
            }
            return cursor;
        }
    }
}
