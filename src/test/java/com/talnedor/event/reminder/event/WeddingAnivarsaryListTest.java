/*
 * Covers the wedding anniversary list: rows grouped under Today, Tomorrow or month headers, the
 * detail screen's count of years, search, and the long-press menu for VIP, notifications, export
 * and delete. It also covers deletion from the detail screen and the boom menu's contact sync,
 * folder pick, import/export and backup. Rows are stored through Lists.store and read back through
 * Lists.row or stored, so assertions check what reached the database as well as what the list
 * shows. The contacts test installs Lists.Contacts as the contacts provider before the list is
 * opened.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnedor.event.reminder.ImportExport;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.adddata.AddNewBirthday;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeddingAnivarsaryListTest {

    @Test
    public void homeTileListsAnniversariesUnderDateHeadersAndATapOpensTheDetail() {
        // Given years of 1990 and 1985, those rows get an age. 9999 means no year, so Bo & Bea's
        // date shows without one. Dan is a birthday and must not appear here.
        store("Ann & Al", day(0, 1990), PublicMethod.ANIVARSRY, "false");
        store("Bo & Bea", day(1, 9999), PublicMethod.ANIVARSRY, "false");
        String cid = store("Cy & Cat", day(60, 1985), PublicMethod.ANIVARSRY, "false");
        store("Dan", day(3, 1980), PublicMethod.BIRTH, "false");

        WeddingAnivarsaryList list = open(R.id.ly_wed_aniv);
        assertEquals("Wedding Anniversary", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.rv_birthday);
        // Each group is a header row followed by its event. Today's row shows the cake mark and no
        // day count, the others show days left, and the 60-day group's header is the month name of
        // that date.
        assertEquals(Arrays.asList("[Today]", "Ann & Al | " + shown(0, 1990) + " | cake",
                "[Tomorrow]", "Bo & Bea | " + shown(1, 9999) + " | 1 | Days Left",
                "[" + month(60) + "]", "Cy & Cat | " + shown(60, 1985) + " | 60 | Days Left"), rows(rv));

        // Position 5 is Cy & Cat, because the headers sit at 0, 2 and 4.
        tap(rv, 5);
        Intent detail = started();
        assertEquals(cid, detail.getStringExtra("id"));
        Activity view = Robolectric.buildActivity(ViewBirthday.class, detail).setup().get();
        // The years are counted in the year the date falls: if the day 60 days ahead lies in year
        // Y, the text reads Y minus 1985.
        assertEquals((cal(60).get(Calendar.YEAR) - 1985) + " years will be completed after 60 days",
                ((TextView) view.findViewById(R.id.txt_turn)).getText().toString());
    }

    @Test
    public void searchAndLongPressMenuChangeTheStoredAnniversaries() throws Exception {
        String ann = store("Ann & Al", day(0, 1990), PublicMethod.ANIVARSRY, "false");
        String cid = store("Cy & Cat", day(60, 1985), PublicMethod.ANIVARSRY, "false");
        WeddingAnivarsaryList list = open(R.id.ly_wed_aniv);
        RecyclerView rv = list.findViewById(R.id.rv_birthday);
        // "cy" finds Cy & Cat regardless of case, and suggestion 0 carries its id; the close
        // button shuts the search box before the long presses.
        assertEquals(Arrays.asList("Cy & Cat"), search(list, "cy"));
        assertEquals(cid, suggestion(list, 0).getStringExtra("id"));
        list.findViewById(R.id.btn_close).performClick();

        // Positions 1 and 3 are the two event rows, with headers at 0 and 2. Select all makes the
        // action mode's title "2", so set VIP marks both rows.
        longPress(rv, 1);
        action(list.getActionMode(), R.id.action_select_all);
        assertEquals("2", list.getActionMode().getTitle().toString());
        action(list.getActionMode(), R.id.action_set_vip);
        // A fresh long press on position 3 selects only Cy & Cat, so turning notifications off
        // changes that row alone, as the stored flags show.
        longPress(rv, 3);
        action(list.getActionMode(), R.id.action_off_notification);
        assertEquals("true true", row(ann).getIsVip() + " " + row(cid).getIsVip());
        assertEquals("true false", row(ann).getIsNotifyOn() + " " + row(cid).getIsNotifyOn());
        // Next, VIP is removed from Ann & Al only and notifications come back on for Cy & Cat; the
        // rebound Cy & Cat row still shows its VIP mark.
        longPress(rv, 1);
        action(list.getActionMode(), R.id.action_remove_vip);
        longPress(rv, 3);
        action(list.getActionMode(), R.id.action_on_notification);
        assertEquals("false true", row(ann).getIsVip() + " " + row(cid).getIsVip());
        assertEquals("true true", row(ann).getIsNotifyOn() + " " + row(cid).getIsNotifyOn());
        assertEquals("Cy & Cat | " + shown(60, 1985) + " | 60 | Days Left | VIP", rows(rv).get(3));

        // Exporting the selection starts a chooser whose wrapped intent streams a file whose name
        // starts with the anniversary type and an underscore.
        longPress(rv, 1);
        action(list.getActionMode(), R.id.action_export);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment().startsWith(PublicMethod.ANIVARSRY + "_"));
        // Delete needs confirmation; after yes, row(cid) returns data with a null id, and the list
        // loses Cy & Cat together with its month header.
        longPress(rv, 3);
        action(list.getActionMode(), R.id.action_delete);
        yes("Are you sure you want to delete?");
        assertEquals(null, row(cid).getId());
        assertEquals(Arrays.asList("[Today]", "Ann & Al | " + shown(0, 1990) + " | cake"), rows(rv));
    }

    @Test
    public void anAnniversaryDeletedOnItsDetailScreenLeavesTheListWithItsHeader() throws Exception {
        store("Xan & Xu", "31-02-1990", PublicMethod.ANIVARSRY, "false");
        store("Ann & Al", day(0, 1990), PublicMethod.ANIVARSRY, "false");
        store("Bo & Bea", day(1, 9999), PublicMethod.ANIVARSRY, "false");
        store("Cy & Cat", day(60, 1985), PublicMethod.ANIVARSRY, "false");
        WeddingAnivarsaryList list = open(R.id.ly_wed_aniv);
        RecyclerView rv = list.findViewById(R.id.rv_birthday);
        // A date that cannot be read comes last.
        assertEquals("Xan & Xu", names(rv).get(7));
        // Opened from a search suggestion, not from its row.
        search(list, "cy");
        // Cy & Cat is deleted through a detail screen opened from its suggestion, then Ann & Al
        // through the one its row opens; each time deleteOnTheDetail passes the detail's result
        // back to the list. What remains starts at the Tomorrow header, so the Today header went
        // with its only row.
        deleteOnTheDetail(list, suggestion(list, 0));
        tap(rv, 1);
        deleteOnTheDetail(list, started());
        assertEquals(Arrays.asList("[Tomorrow]", "Bo & Bea | " + shown(1, 9999) + " | 1 | Days Left"), rows(rv).subList(0, 2));
    }

    @Test
    public void boomMenuAddsSyncsAnniversariesFromContactsImportsAndBacksUp() {
        // READ_CONTACTS is granted beforehand. The fake provider holds one contact with a birthday
        // and one with an anniversary, each with a phone row.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Contacts contacts = Contacts.install();
        contacts.add("7", "Eve", "555-0107", Event.TYPE_BIRTHDAY, "1990-05-12");
        contacts.add("9", "Hal", "555-0109", Event.TYPE_ANNIVERSARY, "2001-06-30");
        WeddingAnivarsaryList list = open(R.id.ly_wed_aniv);
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals("No Wedding Anniversary available", ((TextView) list.findViewById(R.id.txt_no_data)).getText().toString());
        // This menu has four items, with sync at index 1, so import/export and backup sit at 2 and
        // 3 rather than the 1 and 2 that the shared Lists step uses.
        assertEquals(Arrays.asList("Add", "Sync contacts", "Import/Export", "Backup"), boomItems(list));

        boom(list, 0);
        assertEquals(AddNewBirthday.class.getName(), started().getComponent().getClassName());
        boom(list, 1);
        yes("Are you sure you want to do Sync?");
        assertEquals("Sync Done", ShadowToast.getTextOfLatestToast());
        List<String> rows = new ArrayList<>();
        // Sync stores only the anniversary contact: Hal's "2001-06-30" becomes "30-06-2001", with
        // contact id 9 and his phone number, while Eve's birthday is not added to this list.
        for (BirthdayData d : stored(PublicMethod.ANIVARSRY)) rows.add(d.getName() + " " + d.getDate() + " " + d.getPhoneId() + " " + d.getPhoneNo());
        assertEquals(Arrays.asList("Hal 30-06-2001 9 555-0109"), rows);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rv_birthday).getVisibility());

        // The first import/export tap starts a folder picker and gets back a tree uri as its
        // result; only the second tap opens ImportExport.
        boom(list, 2);
        Intent picker = started();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://tree/backups")));
        // The access to the folder is kept for later runs.
        assertEquals(Uri.parse("content://tree/backups"), app().getContentResolver().getPersistedUriPermissions().get(0).getUri());
        boom(list, 2);
        assertEquals(ImportExport.class.getName(), started().getComponent().getClassName());
        // Backup at index 3, once confirmed, ends on a dialog titled "Backup created".
        boom(list, 3);
        yes("Are you sure you want to take backup?");
        assertEquals("Backup created", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
