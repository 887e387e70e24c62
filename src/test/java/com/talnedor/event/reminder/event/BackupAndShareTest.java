/*
 * Covers the two ways the birthday list writes spreadsheet files: the boom-menu backup and the
 * export from multi-select. setUp stores two birthdays and one anniversary, makes AsyncTask work
 * run inline and builds BirthdayList. The backup test shows that the first backup only asks for a
 * folder and the second writes a sheet holding every stored event. The export test starts
 * selection with a long press and reads back the shared sheet through its file-provider URI.
 */
package com.talnedor.event.reminder.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.ImportExportTest;
import com.talnedor.event.reminder.StartApp;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.PublicMethod;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

/** J15: backup from the list's boom menu, and the multi-select export that shares the sheet. */
@RunWith(RobolectricTestRunner.class)
public class BackupAndShareTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final DatabaseHelper db = new DatabaseHelper(app);
    /**
     * Built fresh in setUp for each test, after the three rows are stored, so its first load
     * already shows them.
     */
    private BirthdayList list;

    @Before
    public void setUp() throws Exception {
        StartApp.fileProviderForThisTest();
        // AsyncTask jobs run on the calling thread, so each file is written before the test reads
        // it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        db.insertBirth(new BirthdayData("Ann", "", "05-11-1990", "", "11", "9876543210", null, "contact", PublicMethod.BIRTH, "true", "false"));
        db.insertBirth(new BirthdayData("Bob", "", "06-12-9999", "", null, "", null, "manual", PublicMethod.BIRTH, "false", "false"));
        // Cid is an anniversary, not a birthday, so a sheet that holds him shows the backup is not
        // limited to the birthday list.
        db.insertBirth(new BirthdayData("Cid", "", "07-01-2000", "", null, "", null, "manual", PublicMethod.ANIVARSRY, "false", "false"));
        list = Robolectric.buildActivity(BirthdayList.class).setup().get();
    }

    @Test
    public void boomBackupAsksForAFolderOnceThenWritesEveryEvent() throws Exception {
        // With no folder chosen yet, this first backup only launches the folder picker.
        backup();
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Handing back a tree URI stores the chosen folder, so the next backup writes without
        // asking again.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/tree/primary%3AEvents")));

        backup();
        // The confirmation message has two lines: the fixed text, then the full path of the
        // written file.
        String[] message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().split("\n");
        assertEquals("Backup saved into", message[0]);
        File file = new File(message[1]);
        assertEquals(new File(PublicMethod.PATH, file.getName()), file);
        assertTrue(file.getName().startsWith(PublicMethod.ALL + "_"));
        // The backup must leave the shared current-event setting on birthdays, as the list had it.
        assertEquals(PublicMethod.BIRTH, PublicMethod.CURNT_EVENT);
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(file))) {
            // Four rows: a header row plus one for each of the three stored events.
            assertEquals(4, wb.getSheetAt(0).getPhysicalNumberOfRows());
        }
    }

    @Test
    public void multiSelectExportSharesTheSheetOfTheSelectedRows() throws Exception {
        RecyclerView rows = list.findViewById(R.id.rv_birthday);
        View ann = null;
        // Only laid-out children are searched; rows without txt_name, such as headers, are
        // skipped.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i).findViewById(R.id.txt_name) != null && "Ann".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.txt_name)).getText()))
                ann = rows.getChildAt(i);
        long now = SystemClock.uptimeMillis();
        // A DOWN at the row's centre with no UP, then one second of looper time, lets the
        // long-press timeout fire and start selection with Ann.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ann.getX() + ann.getWidth() / 2f, ann.getY() + ann.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns true only when the action mode handled the export item.
        assertTrue(list.getActionMode().getMenu().performIdentifierAction(R.id.menu_export, 0));
        ImportExportTest.idle();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The share goes through a chooser whose EXTRA_INTENT holds the actual ACTION_SEND.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talnedor.event.reminder.fileprovider", uri.getAuthority());
        // The URI path after "/files/" is resolved under the app's external files directory to
        // reach the written sheet.
        File file = new File(app.getExternalFilesDir(null), uri.getPath().substring("/files/".length()));
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = wb.getSheetAt(0);
            // Last row index 1 means a header at row 0 and only Ann at row 1.
            assertEquals(1, sheet.getLastRowNum());
            assertEquals("Ann", sheet.getRow(1).getCell(0).getStringCellValue());
        }
    }

    /** Taps the boom menu's "Backup" and confirms. */
    private void backup() {
        // Boom item 4 is "Backup"; the dialog it opens is then confirmed.
        ImportExportTest.boom(list, 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImportExportTest.idle();
    }
}
