/*
 * Tests exporting the current event list to an .xls sheet and importing it back, through the list
 * screen's boom menu, the ImportExport buttons and MainActivity's file-picker path. Each test
 * starts with two birthdays and one anniversary stored, and CURNT_EVENT set to birthdays, so
 * exports and counts cover only the two birthday rows. Async tasks run inline, and idle drains the
 * main looper after every click, so toasts and finishing state can be checked at once. tap builds
 * a fresh ImportExport for each button.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.event.BirthdayList;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J14: the lists' boom "import/export" opens ImportExport, whose buttons write and read CURNT_EVENT.xls. */
@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // CURNT_EVENT is static and shared with the screens; it picks the event type the export
        // file is named after and that imports and counts act on.
        PublicMethod.CURNT_EVENT = PublicMethod.BIRTH;
        // Ann and Bob are birthdays and Cid is an anniversary, so two rows fall under BIRTH.
        db.insertBirth(new BirthdayData("Ann", "", "05-11-1990", "", "11", "9876543210", null, "contact", PublicMethod.BIRTH, "true", "false"));
        db.insertBirth(new BirthdayData("Bob", "cake", "06-12-9999", "", null, "", null, "manual", PublicMethod.BIRTH, "false", "false"));
        db.insertBirth(new BirthdayData("Cid", "", "07-01-2000", "", null, "", null, "manual", PublicMethod.ANIVARSRY, "false", "false"));
    }

    @Test
    public void boomImportExportAsksForAFolderOnceThenExportsAndImportsTheListsRows() {
        BirthdayList list = Robolectric.buildActivity(BirthdayList.class).setup().get();
        // The first tap on item 3 only asks for an export folder through the document-tree picker.
        boom(list, 3);
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Returning a tree URI as the picker's result records the folder, so the second tap opens
        // ImportExport with request code 4.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/tree/primary%3AEvents")));

        boom(list, 3);
        IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ImportExport.class.getName() + " 4", opened.intent.getComponent().getClassName() + " " + opened.requestCode);
        ImportExport screen = tap(opened.intent, R.id.btn_export);
        // The sheet is named after the current event and written under PublicMethod.PATH.
        File file = new File(PublicMethod.PATH, "Birthday.xls");
        assertEquals("Exported successfully into\n" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        List<String> before = names();
        // Both birthday rows are deleted through one comma-joined id list, so the import has to
        // bring back both.
        db.deleteMultiRaw(db.getBirthList(PublicMethod.BIRTH).get(0).getId() + "," + db.getBirthList(PublicMethod.BIRTH).get(1).getId());
        tap(opened.intent, R.id.btn_import);
        assertEquals("2 events imported successfully", ShadowToast.getTextOfLatestToast());
        // Matching the list read before the delete shows that name, description, date and the VIP
        // value, and the row order, survive the export-import round trip.
        assertEquals(before, names());
    }

    @Test
    public void importWithoutTheFileOrFromABadFileEndsInTheMessage() throws Exception {
        File file = new File(PublicMethod.path(), "Birthday.xls");
        // Removing the sheet first sends the first import down the missing-file branch, which
        // still finishes the screen.
        file.delete();
        assertTrue(tap(new Intent(), R.id.btn_import).isFinishing());
        assertEquals("Birthday.xls file not exist", ShadowToast.getTextOfLatestToast());
        // Plain text saved under the .xls name is not a sheet the import can read.
        Files.write(file.toPath(), "name,date".getBytes());
        // An unreadable file ends in the error branch: the screen stays open, no row changes.
        assertFalse(tap(new Intent(), R.id.btn_import).isFinishing());
        assertEquals("Error in import.\n or Birthday.xls file not exist", ShadowToast.getTextOfLatestToast());
        // Both birthday rows survive the failed import.
        assertEquals(2, db.getCountBirth(PublicMethod.BIRTH));
    }

    /** MainActivity's importData (no view of the app calls it) opens the file picker; the picked sheet is imported. */
    @Test
    public void mainActivityImportsTheFilePickedInThePicker() throws Exception {
        // exportData returns the path of the sheet it writes. One birthday is then deleted so that
        // the import has a row to restore.
        String path = db.exportData("", "");
        db.deleteMultiRaw(db.getBirthList(PublicMethod.BIRTH).get(0).getId());
        // On a device the app's files lie under external storage, where the picker starts; so here too.
        File storage = app.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // importData is private, so it is reached through reflection.
        Method importData = MainActivity.class.getDeclaredMethod("importData");
        importData.setAccessible(true);
        importData.invoke(main);
        IntentForResult picking = shadowOf(main).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, picking.intent).setup().get();
        // Through each folder down to the sheet, as a user taps.
        ViewGroup page = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the picker's page is taken to be its file list.
        ListView files = (ListView) page.getChildAt(page.getChildCount() - 1);
        // Each path element between storage and the sheet is clicked in turn. Slashes are stripped
        // from the entries before comparing, so a folder's entry still matches its name.
        for (java.nio.file.Path name : storage.toPath().relativize(new File(path).toPath())) {
            int i = 0;
            while (!files.getAdapter().getItem(i).toString().replace("/", "").equals(name.toString())) i++;
            files.performItemClick(null, i, i);
        }
        // The picker's own result code and intent are passed back to MainActivity as the activity
        // result.
        shadowOf(main).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals("2 events imported successfully", ShadowToast.getTextOfLatestToast());
        // Two rows, not three: the birthday still stored before the import is not duplicated by
        // it.
        assertEquals(2, db.getCountBirth(PublicMethod.BIRTH));
    }

    private ImportExport tap(Intent intent, int button) {
        // The screen is built from the given intent; the button's work runs inline, and idle
        // drains the looper before the screen is returned.
        ImportExport screen = Robolectric.buildActivity(ImportExport.class, intent).setup().get();
        screen.findViewById(button).performClick();
        idle();
        return screen;
    }

    /** Taps the boom menu button and the item at index in the dialog it opens. */
    public static void boom(Activity list, int index) {
        list.findViewById(R.id.bmb_button).performClick();
        idle();
        // The dialog read is the latest one shown once the boom button's click has been processed.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, index, index);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (BirthdayData d : db.getBirthList(PublicMethod.BIRTH)) names.add(d.getName() + " " + d.getDescription() + " " + d.getDate() + " " + d.getIsVip());
        return names;
    }
}
