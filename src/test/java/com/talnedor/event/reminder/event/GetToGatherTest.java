/*
 * Tests GetToGather, the list behind two home tiles: ly_wed shows other events under the title
 * "Events" and ly_work shows work anniversaries. Rows are grouped as Today, Tomorrow, Later (over
 * a year ahead), then past dates under their month. The tests also cover search, the long-press
 * action mode, deleting from the detail screen, unreadable dates and the boom menu. They reuse the
 * Lists helpers, and each test seeds the database before opening the screen.
 */
package com.talnedor.event.reminder.event;

import static com.talnedor.event.reminder.event.Lists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.adddata.AddNewBirthday;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GetToGatherTest {

    private static String title(GetToGather list) {
        return ((TextView) list.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void homeTilesListOtherEventsAndWorkAnniversariesComingFirstThenPassed() {
        // Expo is 400 days in the past and Fair 400 days ahead, which puts them in the passed and
        // "Later" groups.
        store("Expo", day(-400, 0), PublicMethod.OTHEREVENT, "false");
        store("Fair", day(400, 0), PublicMethod.OTHEREVENT, "false");
        String party = store("Party", day(0, 0), PublicMethod.OTHEREVENT, "false");
        store("Trip", day(1, 9999), PublicMethod.OTHEREVENT, "false");

        GetToGather events = open(R.id.ly_wed);
        assertEquals("Events", title(events));
        RecyclerView rv = events.findViewById(R.id.rv_birthday);
        // 400 days ahead is one year plus 35 days, shown as "1 year, | 35 Days Left"; the passed
        // Expo has no countdown.
        assertEquals(Arrays.asList("[Today]", "Party | " + shown(0) + " | cake",
                "[Tomorrow]", "Trip | " + shown(1, 9999) + " | 1 | Days Left",
                "[Later]", "Fair | " + shown(400) + " | 1 year, | 35 Days Left",
                "[" + month(-400) + "]", "Expo | " + shown(-400)), rows(rv));
        tap(rv, 1);
        Intent detail = started();
        assertEquals(ViewBirthday.class.getName(), detail.getComponent().getClassName());
        assertEquals(party, detail.getStringExtra("id"));

        GetToGather work = open(R.id.ly_work);
        assertEquals("Work Anniversary", title(work));
        // The work list's empty message names its own event kind.
        assertEquals("No Work Anniversary available", ((TextView) work.findViewById(R.id.txt_no_data)).getText().toString());
        assertEquals(View.VISIBLE, work.findViewById(R.id.txt_no_data).getVisibility());
        // Stored after the screen opened, so the work list is opened again to show it.
        store("Joined", day(5, 2015), PublicMethod.WRKANIVRSRY, "false");
        assertEquals(Arrays.asList("[" + month(5) + "]", "Joined | " + shown(5, 2015) + " | 5 | Days Left"),
                rows(open(R.id.ly_work).findViewById(R.id.rv_birthday)));
    }

    @Test
    public void searchAndLongPressMenuChangeTheStoredEvents() throws Exception {
        String expo = store("Expo", day(-400, 0), PublicMethod.OTHEREVENT, "false");
        String party = store("Party", day(0, 0), PublicMethod.OTHEREVENT, "false");
        GetToGather list = open(R.id.ly_wed);
        RecyclerView rv = list.findViewById(R.id.rv_birthday);
        // Only "Expo" holds "xp"; "Party" is not suggested.
        assertEquals(Arrays.asList("Expo"), search(list, "xp"));
        assertEquals(expo, suggestion(list, 0).getStringExtra("id"));
        // Closes the search before the long-press actions.
        list.findViewById(R.id.btn_close).performClick();

        longPress(rv, 1);
        action(list.getActionMode(), R.id.action_share);
        assertEquals("2", list.getActionMode().getTitle().toString());
        // Both selected rows become VIP; Expo (row 3) then has its notifications turned off alone.
        action(list.getActionMode(), R.id.action_vip);
        longPress(rv, 3);
        action(list.getActionMode(), R.id.action_notoffy);
        assertEquals("true true", row(party).getIsVip() + " " + row(expo).getIsVip());
        assertEquals("true false", row(party).getIsNotifyOn() + " " + row(expo).getIsNotifyOn());
        // Party (row 1) loses VIP and Expo gets notifications back, giving the states checked
        // below.
        longPress(rv, 1);
        action(list.getActionMode(), R.id.action_unvip);
        longPress(rv, 3);
        action(list.getActionMode(), R.id.action_notify);
        assertEquals("false true", row(party).getIsVip() + " " + row(expo).getIsVip());
        assertEquals("true true", row(party).getIsNotifyOn() + " " + row(expo).getIsNotifyOn());

        longPress(rv, 3);
        action(list.getActionMode(), R.id.action_export);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // The exported file name begins with the other-event kind and "_".
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment().startsWith(PublicMethod.OTHEREVENT + "_"));
        longPress(rv, 1);
        action(list.getActionMode(), R.id.action_delete);
        yes("Are you sure you want to delete?");
        assertEquals(null, row(party).getId());
        // Deleting Party also removes its "Today" header, leaving Expo under its month with its
        // VIP mark.
        assertEquals(Arrays.asList("[" + month(-400) + "]", "Expo | " + shown(-400) + " | VIP"), rows(rv));
    }

    @Test
    public void anEventDeletedOnItsDetailScreenLeavesTheListWithItsHeader() throws Exception {
        store("Expo", day(-400, 0), PublicMethod.OTHEREVENT, "false");
        store("Party", day(0, 0), PublicMethod.OTHEREVENT, "false");
        store("Trip", day(1, 9999), PublicMethod.OTHEREVENT, "false");
        GetToGather list = open(R.id.ly_wed);
        RecyclerView rv = list.findViewById(R.id.rv_birthday);
        // Opened from a search suggestion, not from its row.
        search(list, "xp");
        // Expo's month header goes along with it, though the row was not opened from the list.
        deleteOnTheDetail(list, suggestion(list, 0));
        assertEquals(Arrays.asList("[Today]", "Party | " + shown(0) + " | cake", "[Tomorrow]", "Trip | " + shown(1, 9999) + " | 1 | Days Left"), rows(rv));
        tap(rv, 1);
        // The intent started by tapping Party at row 1 is used to open and delete it on the detail
        // screen.
        deleteOnTheDetail(list, started());
        assertEquals(Arrays.asList("[Tomorrow]", "Trip | " + shown(1, 9999) + " | 1 | Days Left"), rows(rv));
    }

    @Test
    public void anEventWhoseDateCannotBeReadIsListedLast() {
        // 31 February 2020 cannot be read, so Xpo comes last under an empty header.
        store("Xpo", "31-02-2020", PublicMethod.OTHEREVENT, "false");
        store("Trip", day(1, 9999), PublicMethod.OTHEREVENT, "false");
        assertEquals(Arrays.asList("[Tomorrow]", "Trip", "[]", "Xpo"), names(open(R.id.ly_wed).findViewById(R.id.rv_birthday)));
    }

    @Test
    public void boomMenuAddsAndAfterTheStoragePermissionImportsAndBacksUp() {
        GetToGather list = open(R.id.ly_work);
        // The work list's boom menu has only three items, with no contact sync or Facebook import.
        assertEquals(Arrays.asList("Add", "Import/Export", "Backup"), boomItems(list));
        boom(list, 0);
        assertEquals(AddNewBirthday.class.getName(), started().getComponent().getClassName());

        importExportAfterTheStoragePermissionThenBackup(list);
    }
}
