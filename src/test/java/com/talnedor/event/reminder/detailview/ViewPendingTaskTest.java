/*
 * Drives a pending task from the task list to its detail screen and through every action there,
 * against the real database. The test stores two tasks and a forewarn row for each. It opens
 * PendingTaskList, clicks the row named "Call Bob" and builds ViewPendingTask from the intent that
 * click started. It then checks the shown text, the notes and share intents, the reminder toggle
 * and the delete confirmation. One DatabaseHelper serves the whole test and is closed afterwards,
 * and idle() runs work posted to the paused main looper before each check.
 */
package com.talnedor.event.reminder.detailview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.event.PendingTaskList;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.model.NotifyHelper;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ViewPendingTaskTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Used both to seed rows through task() and to read them back after each screen action;
     * close() releases it after the test.
     */
    private final DatabaseHelper db = new DatabaseHelper(app);

    @After
    public void close() {
        db.close();
    }

    /**
     * Runs every task queued on the main looper, so list loading and dialog dismissal posted there
     * are done before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the view found by id to TextView, so the id must name a TextView in the activity's
     * layout.
     */
    private static String text(ViewPendingTask v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Every task shares the same description, date and time, so only the name tells them apart;
     * the returned database id is turned into a String so it compares directly with intent extras.
     */
    private String task(String name) {
        return "" + db.insertBirth(new BirthdayData(name, "about the trip", "05-11-2030", "09:30 AM", null, "", null, "manual", PublicMethod.PENDINGTASK, "false", "false"));
    }

    /** Opens the delete dialog from the menu and answers it. */
    private static void delete(ViewPendingTask v, int button) {
        ((Toolbar) v.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.delete, 0);
        // The latest dialog is the confirmation the delete menu item just opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(button).performClick();
        idle();
        // Either button must close the dialog, whatever it then does to the row.
        assertFalse(confirm.isShowing());
    }

    @Test
    public void aTaskListRowOpensTheTaskWithNotesShareReminderToggleAndConfirmedDelete() {
        // AsyncTask work now runs inline on the calling thread, so database loads finish before
        // the activities are inspected.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A static setting read across screens, set to pending tasks before the list is built.
        PublicMethod.CURNT_EVENT = PublicMethod.PENDINGTASK;
        AppPref pref = new AppPref(app);
        // The forewarn preference is saved as one day before the forewarn rows are written.
        pref.saveData(pref.BEFORE_WARN, "1 Day");
        // Order matters: "Pay rent" is stored first, so its id comes before "Call Bob"'s.
        String other = task("Pay rent");
        String id = task("Call Bob");
        // This task's forewarn row comes first, so the other task's row has this task's id as its warnId.
        String today = PublicMethod.getReadDate(System.currentTimeMillis());
        db.insertWarn(new NotifyHelper(null, today, id, "1Day"));
        db.insertWarn(new NotifyHelper(null, today, other, "1Day"));
        PendingTaskList list = Robolectric.buildActivity(PendingTaskList.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.rv_pending);
        // Header rows carry no txt_name, so the null check skips them and only the matching task
        // row is clicked.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.txt_name);
            if (name != null && name.getText().toString().equals("Call Bob")) row.performClick();
        }
        // The list starts the detail for a result, so the intent is taken from the
        // started-for-result queue.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(id, opened.getStringExtra("id"));
        ViewPendingTask v = Robolectric.buildActivity(ViewPendingTask.class, opened).setup().get();
        idle();
        // The date line joins the stored date and time with " at ", and the description gets a
        // "Description: " prefix.
        assertEquals("Call Bob|05-11-2030 at 09:30 AM|Description: about the trip",
                String.join("|", text(v, R.id.txt_name), text(v, R.id.txt_date), text(v, R.id.txt_desc)));

        v.findViewById(R.id.txt_note).performClick();
        Intent notes = shadowOf(app).getNextStartedActivity();
        // The regex strips everything up to the last dot of the short class name, leaving the
        // simple class name, e.g. ".detailview.AddNoteBirth" becomes "AddNoteBirth".
        assertEquals("AddNoteBirth " + id, notes.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + notes.getStringExtra("id"));
        v.findViewById(R.id.txt_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        // The shared text is the name, a blank line, then "Details: " and the description.
        assertEquals(Intent.ACTION_SEND + " Call Bob\n\nDetails: about the trip", share.getAction() + " " + share.getStringExtra(Intent.EXTRA_TEXT));

        Toolbar toolbar = v.findViewById(R.id.toolbar);
        // The same menu item toggles: the first press turns this task's reminders off and the
        // second turns them back on.
        toolbar.getMenu().performIdentifierAction(R.id.disable_noti, 0);
        assertEquals("false", db.getBirthSingle(id).getIsNotifyOn());
        toolbar.getMenu().performIdentifierAction(R.id.disable_noti, 0);
        assertEquals("true", db.getBirthSingle(id).getIsNotifyOn());
        // Turning reminders back on clears this task's one-day forewarn time and leaves the other
        // task's row at today.
        assertEquals("", db.getWarnByIdType(id, "1Day").getWarnTime());
        assertEquals(today, db.getWarnByIdType(other, "1Day").getWarnTime());

        // Declining keeps the stored row, so its id is still found.
        delete(v, Dialog.BUTTON_NEGATIVE);
        assertEquals(id, db.getBirthSingle(id).getId());
        delete(v, Dialog.BUTTON_POSITIVE);
        // After the delete, the lookup gives back an object whose id is null rather than null
        // itself.
        assertNull(db.getBirthSingle(id).getId());
        // The result extra "is" = "delete" tells the list that started this screen that the task
        // is gone.
        assertEquals("delete", shadowOf(v).getResultIntent().getStringExtra("is"));
        assertTrue(v.isFinishing());
    }
}
