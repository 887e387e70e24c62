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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.db.DatabaseHelper;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactAutoImportTest {

    /** The device's contacts: events (name, start date, contact id, event type); contact 11 has a phone number. */
    public static class Contacts extends ContentProvider {
        static final List<String[]> events = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(Phone.CONTENT_URI) && args[0].equals("11")) cursor.addRow(new Object[]{"+15550100"});
            for (String[] e : events) {
                if (uri.equals(ContactsContract.Data.CONTENT_URI) && e[3].equals(args[1])) cursor.addRow(new Object[]{e[0], e[1], e[2], null});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Application app = ApplicationProvider.getApplicationContext();
    private final JobScheduler scheduler = app.getSystemService(JobScheduler.class);
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void contacts() {
        // A new process: no MyApp.getInstance() object yet (Robolectric keeps statics from the tests before).
        MyApp.instance = null;
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        Contacts.events.clear();
        Contacts.events.add(new String[]{"Ann Lee", "1990-05-12", "11", "" + Event.TYPE_BIRTHDAY});
        Contacts.events.add(new String[]{"Bob Ray", "--07-04", "12", "" + Event.TYPE_BIRTHDAY});
        Contacts.events.add(new String[]{"Ann Lee", "2015-09-20", "11", "" + Event.TYPE_ANNIVERSARY});
        Contacts.events.add(new String[]{"Cid", "someday", "13", "" + Event.TYPE_BIRTHDAY});
        // The job's work runs at once; its result comes back through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void close() {
        db.close();
    }

    /** The contacts changed: the system runs the job (a content-URI job runs once, then is no longer pending). */
    private boolean runJob() {
        scheduler.cancel(2);
        MyJobService job = Robolectric.buildService(MyJobService.class).create().get();
        boolean started = job.onStartJob(null);
        ShadowLooper.idleMainLooper();
        assertEquals(started, shadowOf(job).getIsJobFinished());
        return started;
    }

    private String rows() {
        StringBuilder rows = new StringBuilder();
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
        settings.findViewById(R.id.chk_auto_import).performClick();

        JobInfo job = scheduler.getPendingJob(2);
        assertEquals(MyJobService.class.getName(), job.getService().getClassName());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, job.getTriggerContentUris()[0].getUri());

        assertTrue(runJob());
        assertEquals("Ann Lee 12-05-1990 Birthday +15550100\nBob Ray 04-07-9999 Birthday \nAnn Lee 20-09-2015 Anniversary +15550100\n", rows());
        assertEquals(job.getId(), scheduler.getPendingJob(2).getId());

        settings.findViewById(R.id.chk_auto_import).performClick();
        assertNull(scheduler.getPendingJob(2));
    }

    @Test
    public void theJobNeedsTheContactsPermissionAndARunAgainUpdatesTheSameRows() {
        assertFalse(runJob());
        assertEquals("", rows());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        runJob();
        Contacts.events.set(1, new String[]{"Bob Ray", "1985-07-04", "12", "" + Event.TYPE_BIRTHDAY});
        runJob();
        assertEquals("Ann Lee 12-05-1990 Birthday +15550100\nBob Ray 04-07-1985 Birthday \nAnn Lee 20-09-2015 Anniversary +15550100\n", rows());
    }
}
