/*
 * Tests the birthday list opened from its home tile, through the shared Lists helpers that store
 * rows, open screens and render each list row as a string. They check how birthdays group under
 * date headers, the empty state, where unreadable dates go and search suggestions. They also cover
 * the multi-select action mode that changes stored rows, the boom menu that opens other screens
 * and makes a backup, and contact sync. Each test seeds its own rows before opening the screen,
 * because the list reads the database when it is built.
 */
package com.talnedor.event.reminder.event;

import static com.talnedor.event.reminder.event.Lists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.talnedor.event.reminder.FetchFbFriends;
import com.talnedor.event.reminder.ImportExport;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.adddata.AddNewBirthday;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.PublicMethod;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BirthdayListTest {

    @Test
    public void homeTileListsBirthdaysUnderDateHeadersAndATapOpensTheDetail() {
        // Only Ann's id is kept, because only her detail screen is opened later.
        String ann = store("Ann", day(0, 1990), PublicMethod.BIRTH, "false");
        store("Bob", day(3, 9999), PublicMethod.BIRTH, "false");
        store("Cid", day(60, 1985), PublicMethod.BIRTH, "false");
        // Dan is an anniversary, so he is stored but never appears on the birthday list.
        store("Dan", day(5, 1980), PublicMethod.ANIVARSRY, "false");

        BirthdayList list = open(R.id.ly_birthday);
        // The toolbar is the screen's action bar, without a title.
        assertEquals(0, list.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        RecyclerView rv = list.findViewById(R.id.rv_birthday);
        // A birthday today shows "cake" instead of a countdown, one within a few days goes under
        // "Upcoming", and one 60 days off goes under its month's name.
        assertEquals(Arrays.asList("[Today]", "Ann | " + shown(0, 1990) + " | cake",
                "[Upcoming]", "Bob | " + shown(3, 9999) + " | 3 | Days Left",
                "[" + month(60) + "]", "Cid | " + shown(60, 1985) + " | 60 | Days Left"), rows(rv));

        // Position 0 is the "Today" header, so position 1 is Ann.
        tap(rv, 1);
        Intent detail = started();
        assertEquals(ann, detail.getStringExtra("id"));
        Activity view = Robolectric.buildActivity(ViewBirthday.class, detail).setup().get();
        // The age is this year minus the birth year; for a 1990 birth seen in 2025, "Turns 35 from
        // Today".
        assertEquals("Turns " + (cal(0).get(Calendar.YEAR) - 1990) + " from Today",
                ((TextView) view.findViewById(R.id.txt_turn)).getText().toString());
    }

    @Test
    public void passedDaysOfThisMonthComeLastAndADayOfTwoYearsHasOneHeader() {
        store("Dan", day(5, 1980), PublicMethod.ANIVARSRY, "false");
        // Dan, an anniversary, is the only stored row, so the birthday list shows its empty
        // message and hides the RecyclerView.
        BirthdayList empty = open(R.id.ly_birthday);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rv_birthday).getVisibility());

        store("Eve", day(-1, 1970), PublicMethod.BIRTH, "false");
        store("Fay", day(40, 1999), PublicMethod.BIRTH, "false");
        store("Gus", day(40, 1985), PublicMethod.BIRTH, "false");
        // Yesterday comes again in a year: "Passed" while in this month, else under its month.
        String yesterday = cal(-1).get(Calendar.MONTH) == cal(0).get(Calendar.MONTH) ? "Passed" : month(-1);
        // Yesterday moved one year ahead is its next date; e.g. from 10 Mar 2025 that is 9 Mar
        // 2026, 364 days off.
        Calendar again = cal(-1);
        again.add(Calendar.YEAR, 1);
        // Rounding the millisecond difference over 86,400,000 absorbs a daylight-saving hour
        // between the two dates.
        long days = Math.round((again.getTimeInMillis() - cal(0).getTimeInMillis()) / 86400000.0);
        // Fay and Gus share a day and stay in stored order despite their birth years; Eve, whose
        // day just passed, comes last.
        assertEquals(Arrays.asList("[" + month(40) + "]", "Fay | " + shown(40, 1999) + " | 40 | Days Left",
                "Gus | " + shown(40, 1985) + " | 40 | Days Left", "[" + yesterday + "]", "Eve | " + shown(-1, 1970) + " | " + days + " | Days Left"),
                rows(open(R.id.ly_birthday).findViewById(R.id.rv_birthday)));
    }

    @Test
    public void aDateThatCannotBeReadComesLastAndTheOthersKeepTheirOrder() {
        store("Cid", day(60, 1985), PublicMethod.BIRTH, "false");
        // 31 February is not a real date, so Xan is put last under an empty "[]" header.
        store("Xan", "31-02-1990", PublicMethod.BIRTH, "false");
        store("Bob", day(3, 9999), PublicMethod.BIRTH, "false");
        assertEquals(Arrays.asList("[Upcoming]", "Bob", "[" + month(60) + "]", "Cid", "[]", "Xan"),
                names(open(R.id.ly_birthday).findViewById(R.id.rv_birthday)));
    }

    @Test
    public void searchSuggestsNamesHoldingTheTextAndOpensTheChosenOne() throws Exception {
        store("Ann", day(0, 1990), PublicMethod.BIRTH, "false");
        store("Bob", day(3, 9999), PublicMethod.BIRTH, "false");
        String dana = store("Dana", day(60, 1985), PublicMethod.BIRTH, "false");
        BirthdayList list = open(R.id.ly_birthday);

        // Matching ignores case: "AN" finds both "Ann" and "Dana", and not "Bob".
        assertEquals(Arrays.asList("Ann", "Dana"), search(list, "AN"));
        assertEquals(dana, suggestion(list, 1).getStringExtra("id"));

        // On a device performFiltering runs on the filter's thread (Robolectric runs it inline): it
        // leaves the suggestions shown alone, and only publishing the results changes them.
        ListAdapter shown = ((AutoCompleteTextView) list.findViewById(R.id.edt_search)).getAdapter();
        // performFiltering is protected, so reflection is used to call it alone, without the step
        // that publishes results.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        perform.setAccessible(true);
        perform.invoke(((Filterable) shown).getFilter(), "zz");
        assertEquals(2, shown.getCount());
    }

    @Test
    public void longPressSelectsRowsAndTheMenuChangesTheStoredRows() throws Exception {
        String ann = store("Ann", day(0, 1990), PublicMethod.BIRTH, "false");
        String bob = store("Bob", day(3, 9999), PublicMethod.BIRTH, "false");
        String cid = store("Cid", day(60, 1985), PublicMethod.BIRTH, "false");
        BirthdayList list = open(R.id.ly_birthday);
        RecyclerView rv = list.findViewById(R.id.rv_birthday);

        // Long press on Ann starts selection, the tap adds Bob, and the tap on his header at
        // position 2 is ignored, so the count is 2.
        longPress(rv, 1);
        tap(rv, 3);
        tap(rv, 2); // a header: not selected
        assertEquals("2", list.getActionMode().getTitle().toString());
        assertEquals("Bob | " + shown(3, 9999) + " | 3 | Days Left | selected", rows(rv).get(3));
        // Only the two selected rows become VIP; Cid keeps "false".
        action(list.getActionMode(), R.id.menu_vip);
        assertEquals("true true false", row(ann).getIsVip() + " " + row(bob).getIsVip() + " " + row(cid).getIsVip());
        // After the action the row shows "VIP" and no longer "selected", so the action ended the
        // selection.
        assertEquals("Bob | " + shown(3, 9999) + " | 3 | Days Left | VIP", rows(rv).get(3));

        longPress(rv, 1);
        // Select-all takes all three birthdays, and the no-reminder action then turns reminders
        // off on each.
        action(list.getActionMode(), R.id.menu_all);
        assertEquals("3", list.getActionMode().getTitle().toString());
        action(list.getActionMode(), R.id.menu_noremind);
        assertEquals("false false false", row(ann).getIsNotifyOn() + " " + row(bob).getIsNotifyOn() + " " + row(cid).getIsNotifyOn());
        // Bob (row 3) loses VIP and Cid (row 5) gets reminders back, leaving the combined states
        // checked below.
        longPress(rv, 3);
        action(list.getActionMode(), R.id.menu_novip);
        longPress(rv, 5);
        action(list.getActionMode(), R.id.menu_remind);
        assertEquals("true false false", row(ann).getIsVip() + " " + row(bob).getIsVip() + " " + row(cid).getIsVip());
        assertEquals("false false true", row(ann).getIsNotifyOn() + " " + row(bob).getIsNotifyOn() + " " + row(cid).getIsNotifyOn());

        // Export writes the selected rows to a sheet and shares it.
        longPress(rv, 5);
        action(list.getActionMode(), R.id.menu_export);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        String file = ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
        // The shared URI's last segment is the file name under PublicMethod.PATH.
        try (HSSFWorkbook sheet = new HSSFWorkbook(new FileInputStream(PublicMethod.PATH + file))) {
            assertEquals("Cid", sheet.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
            // A header row plus Cid alone: only the selected row is exported.
            assertEquals(1, sheet.getSheetAt(0).getLastRowNum());
        }
        // Exporting also closes the action mode.
        assertEquals(null, list.getActionMode());

        longPress(rv, 1);
        action(list.getActionMode(), R.id.menu_all);
        // Deleting every selected birthday empties the table and brings back the empty message.
        action(list.getActionMode(), R.id.menu_delete);
        yes("Are you sure you want to delete?");
        assertEquals(0, stored(PublicMethod.BIRTH).size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_no_data).getVisibility());
    }

    @Test
    public void boomMenuOpensAddFacebookImportAndImportExportAndMakesABackup() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        store("Ann", day(0, 1990), PublicMethod.BIRTH, "false");
        BirthdayList list = open(R.id.ly_birthday);
        // These five labels fix the indexes that boom() uses below: 0 Add, 1 Sync, 2 Facebook, 3
        // Import/Export, 4 Backup.
        assertEquals(Arrays.asList("Add", "Sync contacts", "Import from Facebook", "Import/Export", "Backup"), boomItems(list));

        boom(list, 0);
        assertEquals(AddNewBirthday.class.getName(), started().getComponent().getClassName());
        // Import, export and backup need a folder first: the picker opens once and its choice is kept.
        boom(list, 3);
        Intent picker = started();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://tree/backups")));
        // The access to the folder is kept for later runs.
        assertEquals(Uri.parse("content://tree/backups"), app().getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // Once the folder is kept, the same item opens ImportExport directly.
        boom(list, 3);
        assertEquals(ImportExport.class.getName(), started().getComponent().getClassName());
        boom(list, 2);
        yes(list.getString(R.string.facebook_import_message));
        assertEquals(FetchFbFriends.class.getName(), started().getComponent().getClassName());

        boom(list, 4);
        yes("Are you sure you want to take backup?");
        String saved = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(saved, saved.startsWith("Backup saved into\n" + PublicMethod.PATH + PublicMethod.ALL + "_"));
        assertTrue(new java.io.File(saved.substring(saved.indexOf('\n') + 1)).isFile());
    }

    @Test
    public void contactSyncStoresTheContactsBirthdaysThenUpdatesThemInPlace() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Installs a fake contacts provider that the sync reads through the content resolver.
        Contacts contacts = Contacts.install();
        contacts.add("7", "Eve", "555-0107", Event.TYPE_BIRTHDAY, "1990-05-12");
        // A birthday with no year ("--07-04") is stored with year 9999, and ISO dates are turned
        // into day-month-year.
        contacts.add("8", "Gus", "555-0108", Event.TYPE_BIRTHDAY, "--07-04");
        // Hal's anniversary does not show among the stored birthday rows.
        contacts.add("9", "Hal", "555-0109", Event.TYPE_ANNIVERSARY, "2001-06-30");
        BirthdayList list = open(R.id.ly_birthday);

        boom(list, 1);
        yes("Are you sure you want to do Sync?");
        assertEquals("Sync Done", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Eve 12-05-1990 7 555-0107 contact", "Gus 04-07-9999 8 555-0108 contact"), contactRows());
        List<String> shown = rows(list.findViewById(R.id.rv_birthday));
        // Gus's birthday without a year is shown as just "Jul 04".
        assertTrue(shown.toString(), shown.stream().anyMatch(r -> r.startsWith("Gus | Jul 04 | ")));

        // Renaming the contact in the provider and syncing again must update Eve's row in place:
        // still two rows, no duplicate.
        contacts.db.execSQL("UPDATE data SET display_name = 'Eve Ray' WHERE contact_id = '7'");
        boom(list, 1);
        yes("Last synced at ");
        assertEquals(Arrays.asList("Eve Ray 12-05-1990 7 555-0107 contact", "Gus 04-07-9999 8 555-0108 contact"), contactRows());
    }

    /**
     * One line per stored birthday with name, date, contact id, phone and type, in the order
     * stored() returns them.
     */
    private static List<String> contactRows() {
        List<String> rows = new ArrayList<>();
        for (BirthdayData d : stored(PublicMethod.BIRTH))
            rows.add(d.getName() + " " + d.getDate() + " " + d.getPhoneId() + " " + d.getPhoneNo() + " " + d.getType());
        return rows;
    }
}
