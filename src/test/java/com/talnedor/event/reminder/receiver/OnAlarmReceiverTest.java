/*
 * Robolectric tests for what happens when a scheduled alarm comes due. add stores an event and
 * runs the service's "start" pass so that its alarms exist. fire finds the alarm with a given
 * request code, sends its PendingIntent and idles the main looper so the receiver runs. The
 * notification posted under the event id is then checked for title, text, large icon and actions.
 * A second fire on the same day must post nothing and play nothing. The last test checks that the
 * boot and time-change broadcasts each queue one "start" work item.
 */
package com.talnedor.event.reminder.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.detailview.ViewPendingTask;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceWork.class)
public class OnAlarmReceiverTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppPref pref = new AppPref(app);
    private final DatabaseHelper db = new DatabaseHelper(app);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void appStarted() {
        // The host has no sound files: any sound opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Drops the work the app queues at start, so ServiceWork.types() and run() see only what
        // the test causes.
        ServiceWork.skipAppStart();
    }

    @Test
    public void reminderAlarmShowsNameNoteAndActionsOncePerDay() throws Exception {
        // The note is stored as a JSON array text. Its items show after "Note:" in the expected
        // text.
        String id = add("Ann", 0, PublicMethod.BIRTH, "[\"cake\",\"call\"]");
        fire(id);
        // Notifications are posted under the event id parsed as an int, so the test looks one up
        // by that number.
        Notification shown = shadowOf(notifications).getNotification(Integer.parseInt(id));
        assertEquals("Ann", shadowOf(shown).getContentTitle());
        assertNotNull(shown.getLargeIcon());
        assertEquals("The Birthday is Today\n\nNote: , cake, call", shadowOf(shown).getContentText());
        assertEquals("Send Wishes", shown.actions[0].title);
        // savedIntent reads the Intent inside a PendingIntent. Here the "Send Wishes" action is
        // expected to open ViewBirthday.
        assertEquals(ViewBirthday.class.getName(), savedIntent(shown.actions[0].actionIntent).getComponent().getClassName());
        assertEquals("Later", shown.actions[1].title);
        // Tapping the notification body carries the event id as the string extra "id".
        assertEquals(id, savedIntent(shown.contentIntent).getStringExtra("id"));

        // The same day the alarm comes again: no second notification.
        notifications.cancelAll();
        // The alarm fires again after cancelAll, so any new post would show up in the count below.
        fire(id);
        assertEquals(0, shadowOf(notifications).size());
        // After a reminder shows, the event's isNotify field holds today's date in getReadDate
        // form. The second fire found that value and posted nothing.
        assertEquals(PublicMethod.getReadDate(System.currentTimeMillis()), db.getBirthSingle(id).getIsNotify());
    }

    @Test
    public void forewarnAlarmShowsTheDaysLeftOncePerDay() throws Exception {
        // The 1 Week forewarn goes under request code "-20" + id, the same prefix MyServiceTest
        // expects.
        pref.saveData(pref.BEFORE_WARN, "1 Week, ");
        pref.saveDataBoolean(pref.PLAY_SOUND, true);
        List<MediaPlayer> sounds = new ArrayList<>();
        // Every MediaPlayer created is collected, so the list size counts the sounds started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        // The event is 7 days away, so its 1 Week forewarn is due today and the add step sets it.
        String id = add("Bob", 7, PublicMethod.BIRTH, null);
        fire("-20" + id);
        assertEquals("The Birthday is  in 7 days", shadowOf(shadowOf(notifications).getNotification(Integer.parseInt(id))).getContentText());
        // The shown forewarn stores today's date on the warn row found by id and type "1Week".
        // This is the mark the repeat fire below is expected to honour.
        assertEquals(PublicMethod.getReadDate(System.currentTimeMillis()), db.getWarnByIdType(id, "1Week").getWarnTime());
        assertEquals(1, sounds.size());

        // Nor a second sound.
        notifications.cancelAll();
        fire("-20" + id);
        assertEquals(0, shadowOf(notifications).size());
        // The repeat fire must not create another MediaPlayer either.
        assertEquals(1, sounds.size());
    }

    @Test
    public void theEventsPictureIsTheLargeIcon() throws Exception {
        // A 40 by 20 PNG goes in the cache folder. The width check at the end proves this picture,
        // not a default icon, became the large icon.
        File png = new File(app.getCacheDir(), "ann.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String id = add("Ann", 0, PublicMethod.BIRTH, null);
        BirthdayData data = db.getBirthSingle(id);
        // The picture is attached as a file URI and saved with updateBirthManual before the alarm
        // fires.
        data.setImage(Uri.fromFile(png).toString());
        db.updateBirthManual(data, id);
        fire(id);
        Icon icon = shadowOf(notifications).getNotification(Integer.parseInt(id)).getLargeIcon();
        assertEquals(40, icon.loadDrawable(app).getIntrinsicWidth());
    }

    @Test
    public void theActionFollowsTheTypeAndOneTapOpensWhatsApp() throws Exception {
        // A pending task due today gets its own text and an "Open Detail" action to
        // ViewPendingTask.
        String task = add("File taxes", 0, PublicMethod.PENDINGTASK, null);
        fire(task);
        Notification shown = shadowOf(notifications).getNotification(Integer.parseInt(task));
        assertEquals("The pending work is Today", shadowOf(shown).getContentText());
        assertEquals("Open Detail", shown.actions[0].title);
        assertEquals(ViewPendingTask.class.getName(), savedIntent(shown.actions[0].actionIntent).getComponent().getClassName());

        // With DIRECT_OPEN on, the first action of an anniversary is a link. The number "+1
        // 555-0100" given in add appears in it as 15550100, with plus, space and hyphen dropped.
        pref.saveDataBoolean(pref.DIRECT_OPEN, true);
        String id = add("Ann", 0, PublicMethod.ANIVARSRY, null);
        fire(id);
        shown = shadowOf(notifications).getNotification(Integer.parseInt(id));
        assertEquals("The Anniversary is Today", shadowOf(shown).getContentText());
        assertEquals("https://api.whatsapp.com/send?phone=15550100", savedIntent(shown.actions[0].actionIntent).getDataString());
    }

    @Test
    public void bootAndTimeChangeRestartTheService() {
        // Each broadcast goes out and the looper is idled so the receiver runs. Exactly one
        // "start" item must be queued. reset() empties the queue so the next action is checked
        // alone.
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIME_CHANGED}) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("start"), ServiceWork.types());
            ServiceWork.reset();
        }
    }

    /** Adds an event days from today; its alarms are set as the service sets them. */
    private String add(String name, int days, String type, String note) {
        BirthdayData data = new BirthdayData(name, "", Lists.day(days, 0), "", "1", "+1 555-0100", null, "manual", type, "false", "false");
        data.setNote(note);
        String id = "" + db.insertBirth(data);
        // Running the "start" pass here sets the event's alarms the way the service does, so fire
        // can find them by request code.
        MyService.Companion.enqueueWork(app, new Intent().putExtra("type", "start"));
        ServiceWork.run();
        return id;
    }

    /** Sends the alarm of that request code, as the AlarmManager does when it is due. */
    private void fire(String requestCode) throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = null;
        // The loop keeps the last alarm whose request code matches. assertNotNull fails the test
        // if none was set.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            if (requestCode.equals("" + shadowOf(alarm.operation).getRequestCode())) operation = alarm.operation;
        assertNotNull(operation);
        // send() delivers the stored broadcast, and idling the main looper lets the receiver
        // handle it before the assertions.
        operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent savedIntent(PendingIntent pending) {
        return shadowOf(pending).getSavedIntent();
    }
}
