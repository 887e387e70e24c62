/*
 * Drives the pending-task list through the shared Lists steps: rows go straight into the database,
 * the list is opened from its home tile, and each bound row is read back as one text line of its
 * visible fields and marks. The tests check the split between the Pending and Completed tabs and
 * the row order, that a row with an unreadable date sorts last, that search matches by name or by
 * status, and the boom menu with its storage permission and backup. Rows are stored before open is
 * called in the tests that use them.
 */
package com.talnedor.event.reminder.event;

import static com.talnedor.event.reminder.event.Lists.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.adddata.AddNewEventPhoto;
import com.talnedor.event.reminder.detailview.ViewPendingTask;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PendingTaskListTest {

    /**
     * Reads a TextView of the list screen by id as a plain string, so titles and tab labels can be
     * compared with assertEquals.
     */
    private static String text(PendingTaskList list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTileListsPendingTasksComingFirstThenPassedAndSwitchesToCompleted() {
        // Three tasks stored with isPending "false" and one with "true"; the Party row has another
        // type and must not be counted by the task list.
        store("Tax form", day(-400, 0), PublicMethod.PENDINGTASK, "false");
        store("Pay bills", day(3, 0), PublicMethod.PENDINGTASK, "false");
        String call = store("Call Ann", day(0, 0), PublicMethod.PENDINGTASK, "false");
        store("Gift", day(1, 0), PublicMethod.PENDINGTASK, "true");
        store("Party", day(2, 0), PublicMethod.OTHEREVENT, "false");

        PendingTaskList list = open(R.id.ly_tasklist);
        assertEquals("Pending Tasks", text(list, R.id.txt_title));
        // The tab labels carry the counts: the three "false" rows are pending and the one "true"
        // row is completed, while the OTHEREVENT row is in neither.
        assertEquals("Pending (3)", text(list, R.id.btn_pending));
        assertEquals("Completed (1)", text(list, R.id.btn_complete));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ly_pending).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ly_complete).getVisibility());
        RecyclerView pending = list.findViewById(R.id.rv_pending);
        // Coming tasks come first in ascending order: Call Ann today shows "Today", and Pay bills
        // shows 3 days left; the passed Tax form follows with no day count.
        assertEquals(Arrays.asList("Call Ann | " + shown(0) + " | pending | Today", "Pay bills | " + shown(3) + " | pending | 3 | Days Left",
                "Tax form | " + shown(-400) + " | pending"), rows(pending));

        // Switching tabs swaps which layout is visible; the completed list holds only Gift, one
        // day ahead.
        list.findViewById(R.id.btn_complete).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.ly_pending).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ly_complete).getVisibility());
        assertEquals(Arrays.asList("Gift | " + shown(1) + " | completed | 1 | Days Left"), rows(list.findViewById(R.id.rv_completed)));

        list.findViewById(R.id.btn_pending).performClick();
        // Back on the pending tab, position 0 is Call Ann; the started intent carries its stored
        // id under "id", and the detail screen built from that intent shows its name.
        tap(pending, 0);
        Intent detail = started();
        assertEquals(call, detail.getStringExtra("id"));
        TextView name = Robolectric.buildActivity(ViewPendingTask.class, detail).setup().get().findViewById(R.id.txt_name);
        assertEquals("Call Ann", name.getText().toString());
    }

    @Test
    public void aTaskWhoseDateCannotBeReadIsListedLast() {
        // There is no 31st of February, so this date cannot be read; the row is still listed, but
        // after Pay bills.
        store("Xray", "31-02-2020", PublicMethod.PENDINGTASK, "false");
        store("Pay bills", day(3, 0), PublicMethod.PENDINGTASK, "false");
        assertEquals(Arrays.asList("Pay bills", "Xray"), names(open(R.id.ly_tasklist).findViewById(R.id.rv_pending)));
    }

    @Test
    public void searchFindsTasksByNameAndByPendingOrCompleted() throws Exception {
        store("Tax form", day(-400, 0), PublicMethod.PENDINGTASK, "false");
        store("Pay bills", day(3, 0), PublicMethod.PENDINGTASK, "false");
        String gift = store("Gift", day(1, 0), PublicMethod.PENDINGTASK, "true");
        PendingTaskList list = open(R.id.ly_tasklist);

        // Matching ignores case, so "TAX" finds Tax form; the words "pending" and "completed"
        // match by status, and the two pending tasks come back in the order they were stored.
        assertEquals(Arrays.asList("Tax form"), search(list, "TAX"));
        assertEquals(Arrays.asList("Tax form", "Pay bills"), search(list, "pending"));
        assertEquals(Arrays.asList("Gift"), search(list, "completed"));
        // After the "completed" search, suggestion 0 is Gift, so its detail intent carries Gift's
        // id.
        Intent detail = suggestion(list, 0);
        assertEquals(ViewPendingTask.class.getName(), detail.getComponent().getClassName());
        assertEquals(gift, detail.getStringExtra("id"));
    }

    @Test
    public void boomMenuAddsAndAfterTheStoragePermissionImportsAndBacksUp() {
        PendingTaskList list = open(R.id.ly_tasklist);
        // With nothing stored, the empty-state text shows. Index 0 of the three-item boom menu
        // opens the photo add screen, and the shared step then uses indexes 1 and 2.
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals(Arrays.asList("Add", "Import/Export", list.getString(R.string.backup_task)), boomItems(list));
        boom(list, 0);
        assertEquals(AddNewEventPhoto.class.getName(), started().getComponent().getClassName());

        importExportAfterTheStoragePermissionThenBackup(list);
    }
}
