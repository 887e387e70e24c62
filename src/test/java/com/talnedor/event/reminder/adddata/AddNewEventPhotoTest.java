/*
 * Exercises the pending-task add and edit screen, which stores tasks as rows of the same model
 * through DatabaseHelper under the PENDINGTASK event. One test adds a task from the task list's
 * menu through the date and time pickers, then checks the description rule, the stored fields and
 * the scheduled alarm. The other edits a stored task from its detail screen, then checks the
 * update, the detail's reload and the result the detail returns. setUp must run before any screen
 * is built.
 */
package com.talnedor.event.reminder.adddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.detailview.ViewPendingTask;
import com.talnedor.event.reminder.event.PendingTaskList;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddNewEventPhotoTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so a click's background work is done when
        // performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As the home screen's task tile sets them.
        PublicMethod.CURNT_EVENT = PublicMethod.PENDINGTASK;
        // The titles asserted below are built from this name: "Add New Pending Tasks" and "Edit
        // Pending Tasks Detail".
        PublicMethod.CURNT_EVENT_NAME = "Pending Tasks";
    }

    @After
    public void close() {
        db.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addFromTheTaskListBoomNeedsADescriptionThenStoresTheTaskAndSetsItsAlarm() {
        PendingTaskList list = Robolectric.buildActivity(PendingTaskList.class).setup().get();
        idle();
        list.findViewById(R.id.bmb_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddNewEventPhoto a = Robolectric.buildActivity(AddNewEventPhoto.class, add.intent).setup().get();
        assertTrue(a.getSupportActionBar().isShowing());
        assertEquals("Add New Pending Tasks", text(a, R.id.txt_title));

        ((TextView) a.findViewById(R.id.edt_name)).setText("Call Bob");
        Calendar day = Calendar.getInstance();
        // Five days ahead keeps the task's date in the future whenever the test runs.
        day.add(Calendar.DAY_OF_MONTH, 5);
        a.findViewById(R.id.txt_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, the same as Calendar.MONTH, so no adjustment is
        // needed.
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.txt_time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:05 on the 24-hour picker is expected to be stored as "02:05 PM".
        timePicker.updateTime(14, 5);
        timePicker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // The task has a name, date and time but no description, so the save must be refused and
        // the screen stay open.
        a.findViewById(R.id.txt_save).performClick();
        assertEquals("Required", ((TextView) a.findViewById(R.id.edt_description)).getError().toString());
        assertFalse(a.isFinishing());

        ((TextView) a.findViewById(R.id.edt_description)).setText("about the trip");
        // After this checkbox tap, the stored task is expected to be pending, "true".
        a.findViewById(R.id.chk_task).performClick();
        a.findViewById(R.id.txt_save).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        BirthdayData task = db.getBirthList(PublicMethod.PENDINGTASK).get(0);
        // The date is stored as dd-MM-yyyy, so the zero-based month gets 1 added.
        String date = String.format(Locale.US, "%02d-%02d-%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
        assertEquals("Call Bob|about the trip|" + date + "|02:05 PM|true|manual",
                String.join("|", task.getName(), task.getDescription(), task.getDate(), task.getTime(), task.getIsPending(), task.getType()));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next alarm's PendingIntent must carry the new task's id as its "id" extra.
        assertEquals(task.getId(), shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("id"));
    }

    @Test
    public void editFromTheTaskDetailUpdatesTheStoredTaskAndTheDetailReloadsIt() {
        // Stored straight into the database as a manual, non-pending task with a set date and
        // time.
        String id = "" + db.insertBirth(new BirthdayData("Call Bob", "about the trip", "05-11-2030", "09:30 AM", null, "", null, "manual", PublicMethod.PENDINGTASK, "false", "false"));
        ViewPendingTask detail = Robolectric.buildActivity(ViewPendingTask.class, new Intent(app, ViewPendingTask.class).putExtra("id", id)).setup().get();
        idle();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.edit, 0);
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        AddNewEventPhoto a = Robolectric.buildActivity(AddNewEventPhoto.class, edit.intent).setup().get();
        // The edit screen must open with every stored field filled in and the edit title.
        assertEquals("Edit Pending Tasks Detail|Call Bob|about the trip|05-11-2030|09:30 AM",
                String.join("|", text(a, R.id.txt_title), text(a, R.id.edt_name), text(a, R.id.edt_description), text(a, R.id.txt_date), text(a, R.id.txt_time)));

        ((TextView) a.findViewById(R.id.edt_description)).setText("and the tickets");
        a.findViewById(R.id.txt_save).performClick();
        // A count of 1 shows the save updated the row in place; the fields that were not touched
        // stay as stored.
        assertEquals("Call Bob|and the tickets|05-11-2030|09:30 AM|1",
                String.join("|", db.getBirthSingle(id).getName(), db.getBirthSingle(id).getDescription(), db.getBirthSingle(id).getDate(),
                        db.getBirthSingle(id).getTime(), "" + db.getCountBirth(PublicMethod.PENDINGTASK)));
        // Passes the edit screen's result back with no data; the detail screen must reload and
        // show the new description.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(a).getResultCode(), null);
        assertEquals("Description: and the tickets", text(detail, R.id.txt_desc));
        detail.onBackPressed();
        // After an edit, going back from the detail screen must return "Edit" in the "is" extra.
        assertEquals("Edit", shadowOf(detail).getResultIntent().getStringExtra("is"));
    }
}
