/*
 * Tests the contact auto-import job with Robolectric. Each test installs a fake contacts store
 * holding four event rows, drives MyJobService directly and reads the app's rows back through
 * DatabaseHelper. In Settings, checking the auto-import box schedules job 2, a content-URI job on
 * the contacts URI, and unchecking it cancels the job. runJob removes the pending job before it
 * runs, so a pending job 2 afterwards shows that the service scheduled itself again. Async work
 * runs inline through the overridden executor, and results arrive through the main looper, so
 * runJob idles that looper before it checks whether the job finished.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.media.RingtoneManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.event.Lists;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.receiver.MyJobService;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowPausedAsyncTask;


@RunWith(RobolectricTestRunner.class)
public class ContactAutoImportTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Lists.Contacts contacts;
    private final JobScheduler scheduler = app.getSystemService(JobScheduler.class);
    /**
     * JUnit builds a new test instance for each test, so each test gets its own helper, which
     * close releases afterwards.
     */
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void contacts() {
        // A new process: no MyApp.getInstance() object yet (Robolectric keeps statics from the tests before).
        MyApp.instance = null;
        // install returns the fake store; its db field is edited directly later to stand for a
        // contact changed on the device.
        contacts = Lists.Contacts.install();
        // Ann has a birthday and an anniversary under the same contact id 11. Bob's birthday has
        // no year ("--07-04"). Cid's date "someday" is not a date, and the expected rows show that
        // it is never stored.
        contacts.add("11", "Ann Lee", "+15550100", Event.TYPE_BIRTHDAY, "1990-05-12");
        contacts.add("12", "Bob Ray", "", Event.TYPE_BIRTHDAY, "--07-04");
        contacts.add("11", "Ann Lee", "+15550100", Event.TYPE_ANNIVERSARY, "2015-09-20");
        contacts.add("13", "Cid", "", Event.TYPE_BIRTHDAY, "someday");
        // The job's work runs at once; its result comes back through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void close() {
        db.close();
    }

    /** The contacts changed: the system runs the job (a content-URI job runs once, then is no longer pending). */
    private boolean runJob() {
        // Cancelling id 2 first lets the first test see whether the run scheduled job 2 again.
        scheduler.cancel(2);
        MyJobService job = Robolectric.buildService(MyJobService.class).create().get();
        // A null JobParameters is passed. The return value must match the finished flag once the
        // main looper idles: true means work started and reported itself finished, and false means
        // no work started and jobFinished was never reported.
        boolean started = job.onStartJob(null);
        ShadowLooper.idleMainLooper();
        assertEquals(started, shadowOf(job).getIsJobFinished());
        return started;
    }

    private String rows() {
        StringBuilder rows = new StringBuilder();
        // Rows of every event type, in the order getBirthList gives them, one per line as name,
        // date, event type and phone; an empty phone leaves a trailing space.
        for (BirthdayData d : db.getBirthList(PublicMethod.ALL)) {
            rows.append(d.getName()).append(' ').append(d.getDate()).append(' ').append(d.getTypeEvent()).append(' ').append(d.getPhoneNo()).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void autoImportWatchesTheContactsImportsTheirEventsAndStopsWhenTurnedOff() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder for exports was chosen before (Android 10 and later ask for it first).
        app.getSharedPreferences("MyPrefs", 0).edit().putBoolean("chackpermission", true).commit();
        // The device's default notification sound, which Settings names.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The click turns auto-import on, which must leave job 2 pending for the service on the
        // contacts URI.
        settings.findViewById(R.id.chk_auto_import).performClick();

        JobInfo job = scheduler.getPendingJob(2);
        assertEquals(MyJobService.class.getName(), job.getService().getClassName());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, job.getTriggerContentUris()[0].getUri());

        assertTrue(runJob());
        // Dates come back as day-month-year: "1990-05-12" becomes 12-05-1990, the yearless
        // "--07-04" becomes 04-07-9999, and Cid's row is absent.
        assertEquals("Ann Lee 12-05-1990 Birthday +15550100\nBob Ray 04-07-9999 Birthday \nAnn Lee 20-09-2015 Anniversary +15550100\n", rows());
        // After the run, the same id is pending again, so the job keeps watching for the next
        // contacts change.
        assertEquals(job.getId(), scheduler.getPendingJob(2).getId());

        settings.findViewById(R.id.chk_auto_import).performClick();
        // Unchecking the box cancels job 2 outright.
        assertNull(scheduler.getPendingJob(2));
    }

    @Test
    public void theJobNeedsTheContactsPermissionAndARunAgainUpdatesTheSameRows() {
        // Without READ_CONTACTS the job does not start and stores nothing.
        assertFalse(runJob());
        assertEquals("", rows());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The first run with the permission stores the three rows. Bob's contact date then gains a
        // year, and the second run replaces his 9999 date with 1985 instead of adding a fourth
        // row.
        runJob();
        contacts.db.execSQL("UPDATE data SET data1 = '1985-07-04' WHERE data1 = '--07-04'");
        runJob();
        assertEquals("Ann Lee 12-05-1990 Birthday +15550100\nBob Ray 04-07-1985 Birthday \nAnn Lee 20-09-2015 Anniversary +15550100\n", rows());
    }
}
