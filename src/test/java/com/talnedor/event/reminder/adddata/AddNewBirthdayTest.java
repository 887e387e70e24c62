/*
 * Exercises the birthday add and edit screen under Robolectric: entry from the list's menu, the
 * date dialog's rules, save validation, contact picking and Facebook linking, and editing from the
 * detail screen. Each test drives views, dialogs and started-for-result intents by hand, answering
 * each picker with receiveResult. It then reads rows back through DatabaseHelper and alarms
 * through the shadow AlarmManager. setUp must run before any screen is built: it grants the
 * contacts permission, makes AsyncTasks run inline, registers the fake contacts provider and
 * points the static current-event fields at birthdays.
 */
package com.talnedor.event.reminder.adddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.cards.FdImageDecoder;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.event.BirthdayList;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;
import com.talnedor.event.reminder.event.Lists;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adds FdImageDecoder as a shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoder.class)
public class AddNewBirthdayTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own helper on the test
     * application, closed again in close().
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private final DatabaseHelper db = new DatabaseHelper(app);

    /** The host's contacts: one contact, id 7, with a birthday and a number written with spaces. */
    public static class Contacts extends Lists.QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers by URI and selection, checked in order: a /contacts/ path gives contact 7
            // with no photo, /data/phones gives the spaced number, any other query with a
            // selection gives the birthday, and the rest give the name. The screen is expected to
            // reformat these, so "98765 43210" shows as "9876543210" and "1990-11-05" as
            // "05-11-1990".
            if (uri.getPath().startsWith("/contacts/")) return row(new String[]{"_id", "display_name", "photo_uri"}, "7", "Ann Lee", null);
            if (uri.getPath().equals("/data/phones")) return row(new String[]{"data1"}, "98765 43210");
            if (selection != null) return row(new String[]{"data1"}, "1990-11-05");
            return row(new String[]{"display_name"}, "Ann Lee");
        }

        /**
         * The values must match the columns one for one; MatrixCursor.addRow throws
         * IllegalArgumentException when the counts differ.
         */
        private static Cursor row(String[] columns, Object... values) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(values);
            return c;
        }

    }

    @Before
    public void setUp() {
        // Granted before any activity starts, so the contact reads run with the permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // AsyncTasks run on the calling thread, so their results are in place as soon as the click
        // that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // These fields are static and shared across tests; AddNewEventPhotoTest sets them to
        // pending tasks, so each test here sets them again.
        PublicMethod.CURNT_EVENT = PublicMethod.BIRTH;
        PublicMethod.CURNT_EVENT_NAME = "Birthday";
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Runs every task queued on the paused main looper, for work that screens post instead of
     * doing at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null id opens the screen in add mode; any other id goes in as the "id" extra and opens
     * that row for editing.
     */
    private AddNewBirthday open(String id) {
        Intent intent = new Intent(app, AddNewBirthday.class);
        if (id != null) intent.putExtra("id", id);
        return Robolectric.buildActivity(AddNewBirthday.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills the date dialog (null leaves a field empty) and saves it; the date shown, or the toast when refused. */
    private static String date(AddNewBirthday a, String dd, String mm, String yyyy, String age) {
        ShadowToast.reset();
        a.findViewById(R.id.txt_date).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_date)).setText(dd);
        ((EditText) d.findViewById(R.id.edt_month)).setText(mm);
        ((EditText) d.findViewById(R.id.edt_year)).setText(yyyy == null ? "" : yyyy);
        // Typing an age clears the year.
        if (age != null) ((EditText) d.findViewById(R.id.edt_age)).setText(age);
        // A refused date leaves the dialog open; an accepted one closes it and writes the date to
        // txt_date.
        d.findViewById(R.id.txt_save).performClick();
        // So the result is the refusal toast while the dialog is still showing, e.g. day "32"
        // gives "Enter Valid Date", and otherwise the date as shown on the screen.
        return d.isShowing() ? ShadowToast.getTextOfLatestToast() : text(a, R.id.txt_date);
    }

    /** Taps the view that opens the contact picker and answers it with contact 7. */
    private static void pickContact(AddNewBirthday a, int view) {
        a.findViewById(view).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Checks that the tap really asked for a contact before answering it.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The answer's path starts with /contacts/, so the screen's first query hits the first
        // branch of Contacts.query.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
    }

    private int row(String name, String phoneId, String isVip) {
        // Inserts straight into the database with a fixed date; a null phoneId makes a "manual"
        // row and any other a "contact" row. Returns the new row's id.
        return db.insertBirth(new BirthdayData(name, "", "01-02-1985", "", phoneId, "", null, phoneId == null ? "manual" : "contact", PublicMethod.BIRTH, isVip, "false"));
    }

    @Test
    public void addFromTheListBoomStoresTheBirthdayWithItsCroppedPhotoAndSetsItsAlarm() throws Exception {
        BirthdayList list = Robolectric.buildActivity(BirthdayList.class).setup().get();
        idle();
        // The menu button opens a list dialog, and item 0 is taken as the add entry.
        list.findViewById(R.id.bmb_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        // The screen is built from the very intent the list started, so whatever extras the list
        // put on it carry over.
        AddNewBirthday a = Robolectric.buildActivity(AddNewBirthday.class, add.intent).setup().get();

        type(a, R.id.edt_name, "Ann");
        // "05", "11", "1990" are saved and shown as "05-11-1990".
        assertEquals("05-11-1990", date(a, "05", "11", "1990", null));
        type(a, R.id.edt_number, "9876543210");
        // The photo: the image chooser, then the cropper on the picked file.
        a.findViewById(R.id.btn_image).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        // The image chooser wraps the ACTION_GET_CONTENT request in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A real 40x20 PNG is written to the cache folder so the cropper has a file it can decode.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The cropper runs from the intent the screen started, so it works on the picked file.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Walks the cropper's layout from the content view, child 0, then child 1 to its button
        // row; child 1 of that row is taken as the confirm button.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        buttons.getChildAt(1).performClick();
        // Hands the cropper's own result code and data back to the screen, as the framework would
        // on return.
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        a.findViewById(R.id.txt_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        BirthdayData saved = db.getBirthList(PublicMethod.BIRTH).get(0);
        // Five fields are compared in one string; "manual" because no contact was picked, and
        // notifications are expected on for a new row.
        assertEquals("Ann 05-11-1990 9876543210 manual true", saved.getName() + " " + saved.getDate() + " " + saved.getPhoneNo() + " " + saved.getType() + " " + saved.getIsNotifyOn());
        // The stored image is a URI whose path must point to a file that now exists.
        assertTrue(new File(Uri.parse(saved.getImage()).getPath()).isFile());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent must carry the saved row's id as its "id"
        // extra.
        assertEquals(saved.getId(), shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("id"));
    }

    @Test
    public void theDateDialogTakesAYearAnAgeOrNoYearAndRefusesWrongDates() {
        AddNewBirthday a = open(null);
        Calendar today = Calendar.getInstance();
        String dd = String.format(Locale.US, "%02d", today.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so 1 is added before padding to two digits.
        String mm = String.format(Locale.US, "%02d", today.get(Calendar.MONTH) + 1);
        // Single-digit input "7" and "3" comes back padded as "07-03-1990".
        assertEquals("07-03-1990", date(a, "7", "3", "1990", null));
        // With an age of 30 and no year, the year becomes this year minus 30, on today's day and
        // month.
        assertEquals(dd + "-" + mm + "-" + (today.get(Calendar.YEAR) - 30), date(a, dd, mm, null, "30"));
        // With neither year nor age, the year 9999 is stored.
        assertEquals("07-03-9999", date(a, "07", "03", null, null));

        // Day 32 and month 13 are both refused with "Enter Valid Date".
        assertEquals("Enter Valid Date", date(a, "32", "03", null, null));
        assertEquals("Enter Valid Date", date(a, "07", "13", null, null));
        // Any year after this one is refused before the date itself is checked.
        assertEquals("Enter Valid Year", date(a, "07", "03", "" + (today.get(Calendar.YEAR) + 1), null));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow is refused as a future date, except when tomorrow falls in the next year; then
        // the year rule fires first.
        assertEquals(tomorrow.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "Future date not acceptable" : "Enter Valid Year",
                date(a, String.format(Locale.US, "%02d", tomorrow.get(Calendar.DAY_OF_MONTH)),
                        String.format(Locale.US, "%02d", tomorrow.get(Calendar.MONTH) + 1), "" + tomorrow.get(Calendar.YEAR), null));
        // Refused attempts leave the screen showing the last date that was accepted.
        assertEquals("07-03-9999", text(a, R.id.txt_date));
    }

    @Test
    public void saveRefusesAnEmptyNameABadNumberAndNoDateEvenWithNameAutotypeOff() {
        AppPref pref = new AppPref(app);
        // With automatic name typing turned off, the name must still be filled in by hand.
        pref.saveDataBoolean(pref.AUTO_TYPE, false);
        AddNewBirthday a = open(null);
        a.findViewById(R.id.txt_save).performClick();
        // An empty name stops the save with a "Required" error on the field.
        assertEquals("Required", ((TextView) a.findViewById(R.id.edt_name)).getError().toString());

        type(a, R.id.edt_name, "Ann");
        // Too short, +91 with only 8 digits after it, and 11 digits with no prefix: each must be
        // refused. The first argument labels which one failed.
        for (String bad : new String[]{"98765", "+9198765432", "98765432101"}) {
            type(a, R.id.edt_number, bad);
            a.findViewById(R.id.txt_save).performClick();
            assertEquals(bad, "Phone not valid", ((TextView) a.findViewById(R.id.edt_number)).getError().toString());
        }
        // +91 followed by 10 digits is accepted.
        type(a, R.id.edt_number, "+919876543210");
        a.findViewById(R.id.txt_save).performClick();
        assertEquals("Add date", ShadowToast.getTextOfLatestToast());
        // A missing date stops the save with a toast, and nothing is written.
        assertEquals(0, db.getCountBirth(PublicMethod.BIRTH));

        date(a, "07", "03", null, null);
        a.findViewById(R.id.txt_save).performClick();
        // The number is stored as typed, plus sign included, and the yearless date as 07-03-9999.
        assertEquals("+919876543210 07-03-9999", db.getBirthList(PublicMethod.BIRTH).get(0).getPhoneNo() + " " + db.getBirthList(PublicMethod.BIRTH).get(0).getDate());
    }

    @Test
    public void aPickedContactSyncsOntoItsRowOrReplacesItAndAPlainEditUpdatesInPlace() {
        // A stored row already tied to contact 7 and marked VIP.
        int stored = row("Ann", "7", "true");
        AddNewBirthday a = open(null);
        pickContact(a, R.id.txt_pick);
        // Picking fills the name, the number without its space and the reformatted birthday from
        // the provider.
        assertEquals("Ann Lee 9876543210 05-11-1990", text(a, R.id.edt_name) + " " + text(a, R.id.edt_number) + " " + text(a, R.id.txt_date));
        a.findViewById(R.id.txt_save).performClick();
        // Sync: the contact's row takes the picked data and keeps its VIP flag.
        BirthdayData synced = db.getBirthSingle("" + stored);
        // A count of 1 shows the pick updated the existing row for contact 7 and did not insert a
        // second one.
        assertEquals("1 Ann Lee 05-11-1990 true", db.getCountBirth(PublicMethod.BIRTH) + " " + synced.getName() + " " + synced.getDate() + " " + synced.getIsVip());

        // Editing another row and picking the same contact replaces the contact's row.
        int other = row("Bob", null, "false");
        // Bob's row has no contact, so picking contact 7 while editing it clashes with Ann's row.
        AddNewBirthday edit = open("" + other);
        pickContact(edit, R.id.txt_pick);
        edit.findViewById(R.id.txt_save).performClick();
        // A null id means Ann's old row is gone; Bob's row now holds contact 7 and the count stays
        // at 1.
        assertNull(db.getBirthSingle("" + stored).getId());
        assertEquals("1 Ann Lee 7 contact", db.getCountBirth(PublicMethod.BIRTH) + " " + db.getBirthSingle("" + other).getName() + " " + db.getBirthSingle("" + other).getPhoneId() + " " + db.getBirthSingle("" + other).getType());

        // A plain edit keeps the contact, type and VIP flag of the row.
        db.updateBirthVip("true", "" + other);
        AddNewBirthday plain = open("" + other);
        type(plain, R.id.edt_name, "Ann L.");
        plain.findViewById(R.id.txt_save).performClick();
        BirthdayData edited = db.getBirthSingle("" + other);
        // Only the name changes; the contact id, type and VIP flag stay as stored.
        assertEquals("Ann L. 7 contact true", edited.getName() + " " + edited.getPhoneId() + " " + edited.getType() + " " + edited.getIsVip());
    }

    @Test
    public void aFacebookBirthdayLinksToAContactAndUnlinks() {
        // A "facebook" row with fbid "1234" and the yearless date that uses 9999.
        BirthdayData fb = new BirthdayData("Fb Friend", "05-11-9999", "1234", null, "facebook", PublicMethod.BIRTH, "false");
        String id = "" + db.insertBirth(fb);
        AddNewBirthday a = open(id);
        // The year 9999 is hidden, so the date shows as day and month only.
        assertEquals("Link to Contact 05-11", text(a, R.id.txt_link) + " " + text(a, R.id.txt_date));
        pickContact(a, R.id.txt_link);
        assertEquals("Linked with Ann Lee", text(a, R.id.txt_link));
        a.findViewById(R.id.txt_save_fb).performClick();
        assertTrue(a.isFinishing());
        BirthdayData linked = db.getBirthSingle(id);
        // The row takes the contact's name, id and number, keeps its fbid, and no new row is
        // added.
        assertEquals("1 Ann Lee 7 9876543210 1234", db.getCountBirth(PublicMethod.BIRTH) + " " + linked.getName() + " " + linked.getPhoneId() + " " + linked.getPhoneNo() + " " + linked.getFbid());

        AddNewBirthday again = open(id);
        assertEquals("Unlink from Contact", text(again, R.id.txt_link));
        // Unlinking writes at once, with no save tap.
        again.findViewById(R.id.txt_link).performClick();
        assertEquals("Link to Contact", text(again, R.id.txt_link));
        // "|" means both fields are empty strings; a null would have printed as "null".
        assertEquals("|", db.getBirthSingle(id).getPhoneId() + "|" + db.getBirthSingle(id).getPhoneNo());
    }

    @Test
    public void aFacebookBirthdayKeepsANewDateAndAsksBeforeTakingOverTheLinkedContactsEntry() {
        // Another row already holds contact 7, so linking the Facebook row to it clashes.
        int contact = row("Ann", "7", "false");
        String id = "" + db.insertBirth(new BirthdayData("Fb Friend", "05-11-9999", "1234", null, "facebook", PublicMethod.BIRTH, "false"));
        AddNewBirthday a = open(id);
        assertEquals("07-03-1990", date(a, "07", "03", "1990", null));
        pickContact(a, R.id.txt_link);
        // A Facebook save with that clash must ask first instead of saving.
        a.findViewById(R.id.txt_save_fb).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The confirmed save's work is posted, so the looper is drained before reading the rows.
        idle();
        assertNull(db.getBirthSingle("" + contact).getId());
        // The contact's old row is deleted, and the Facebook row keeps the date typed here, not
        // the contact's birthday.
        assertEquals("1 07-03-1990 7", db.getCountBirth(PublicMethod.BIRTH) + " " + db.getBirthSingle(id).getDate() + " " + db.getBirthSingle(id).getPhoneId());
    }

    @Test
    public void editFromTheDetailMenuAsksToSaveOnBackAndTheDetailShowsTheChange() {
        String id = "" + row("Ann", null, "false");
        // The detail screen loads its row by the "id" extra; the idle below lets that loading
        // finish.
        ViewBirthday detail = Robolectric.buildActivity(ViewBirthday.class, new Intent(app, ViewBirthday.class).putExtra("id", id)).setup().get();
        idle();
        ((Toolbar) detail.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        AddNewBirthday a = Robolectric.buildActivity(AddNewBirthday.class, edit.intent).setup().get();
        assertEquals("Edit Birthday Detail", text(a, R.id.txt_title));

        type(a, R.id.edt_name, "Anna");
        // Back with an unsaved change must ask before leaving; the positive button saves.
        a.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals("Anna", db.getBirthSingle(id).getName());
        // Passes the edit screen's result code back with no data; the detail screen must reload
        // the row and show the new name.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(a).getResultCode(), null);
        assertEquals("Anna", text(detail, R.id.txt_name));
    }
}
