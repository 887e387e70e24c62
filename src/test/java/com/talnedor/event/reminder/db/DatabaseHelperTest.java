/*
 * Checks DatabaseHelper against Robolectric's SQLite. It covers the updates that take a
 * comma-separated id list, the contact sync that updates or inserts a row, multi-row delete, and
 * the xls export and import round trip. Rows are read back field by field, so a test fails on any
 * column that changes.
 */
package com.talnedor.event.reminder.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    /**
     * A new helper per test instance, closed after each test.
     */
    private final DatabaseHelper db = new DatabaseHelper(ApplicationProvider.getApplicationContext());

    @After
    public void close() {
        db.close();
    }

    private int contact(String name, String phoneId, String type) {
        // Only the name, phone id and event type vary; the source is always "contact".
        return db.insertBirth(new BirthdayData(name, "", "05-11-1990", "", phoneId, "9876543210", null, "contact", type, "false", "false"));
    }

    @Test
    public void commaListUpdatesAndContactSyncMatchOnlyTheirRows() {
        String a = "" + contact("Ann", "11", PublicMethod.BIRTH);
        String b = "" + contact("Bob", "12", PublicMethod.BIRTH);
        String c = "" + contact("Cid", "13", PublicMethod.BIRTH);
        // A new row starts with its notify-on flag set to "true".
        assertEquals("true", db.getBirthSingle(a).getIsNotifyOn());

        // Only the ids in the list change; b keeps its VIP flag, as the next assertion shows.
        db.updateBirthVip("true", a + "," + c);
        // A single id without a comma is a valid list.
        db.updateNotifyOn("false", b);
        assertEquals("true,false,true", db.getBirthSingle(a).getIsVip() + "," + db.getBirthSingle(b).getIsVip() + "," + db.getBirthSingle(c).getIsVip());
        assertEquals("true,false,true", db.getBirthSingle(a).getIsNotifyOn() + "," + db.getBirthSingle(b).getIsNotifyOn() + "," + db.getBirthSingle(c).getIsNotifyOn());

        // The same contact and type is updated in place and keeps its VIP flag; another type is a new row.
        BirthdayData again = new BirthdayData("Ann B", "", "06-11-1990", "", "11", "", null, "contact", PublicMethod.BIRTH, "false", "false");
        // The sync returns the id of the row it updated, here Ann's row with phone id 11 and type
        // BIRTH.
        assertEquals(Integer.parseInt(a), db.updateBirthWithSync(again));
        assertEquals("Ann B 06-11-1990 true", db.getBirthSingle(a).getName() + " " + db.getBirthSingle(a).getDate() + " " + db.getBirthSingle(a).getIsVip());
        again.setTypeEvent(PublicMethod.ANIVARSRY);
        db.updateBirthWithSync(again);
        // Three birthday rows remain, because Ann's was updated in place; the anniversary sync
        // added a new row.
        assertEquals(3, db.getCountBirth(PublicMethod.BIRTH));
        assertEquals(1, db.getCountBirth(PublicMethod.ANIVARSRY));

        db.deleteMultiRaw(a + "," + b);
        assertEquals(1, db.getCountBirth(PublicMethod.BIRTH));
        // Reading a deleted id gives an object whose id is null, not a null result.
        assertNull(db.getBirthSingle(a).getId());
    }

    @Test
    public void xlsExportThenImportRestoresTheRowsOnce() throws Exception {
        // With CURNT_EVENT set to BIRTH, import looks for BIRTH.xls under path(), as its message
        // shows.
        PublicMethod.CURNT_EVENT = PublicMethod.BIRTH;
        File file = new File(PublicMethod.path(), PublicMethod.BIRTH + ".xls");
        file.delete();
        // The file is deleted first so this import reports it missing.
        assertEquals(file.getName() + " file not exist", db.importData());

        contact("Ann", "11", PublicMethod.BIRTH);
        // Bob gets a null phone id, a note array and a VIP flag so that those columns take part in
        // the round trip.
        String b = "" + contact("Bob", null, PublicMethod.BIRTH);
        db.updateBirthNote("[\"cake\",\"call\"]", b);
        db.updateBirthVip("true", b);
        contact("Cid", "13", PublicMethod.ANIVARSRY);
        List<String> before = rows(db.getBirthList(PublicMethod.BIRTH));

        // exportData returns the path of the file it wrote.
        assertEquals(file.getAbsolutePath(), db.exportData("", ""));
        // Deletes the first listed birthday row and Bob's before the import.
        db.deleteMultiRaw(db.getBirthList(PublicMethod.BIRTH).get(0).getId() + "," + b);
        assertEquals("2 events imported successfully", db.importData());
        // A second import reports the same count, yet the rows compared next are unchanged, so the
        // import adds no duplicates.
        assertEquals("2 events imported successfully", db.importData());
        assertEquals(before, rows(db.getBirthList(PublicMethod.BIRTH)));
        // The anniversary row is not touched by the birthday export and import.
        assertEquals(1, db.getCountBirth(PublicMethod.ANIVARSRY));
    }

    private static List<String> rows(List<BirthdayData> list) {
        List<String> rows = new ArrayList<>();
        for (BirthdayData d : list) {
            // Joining every column with "|" makes the list comparison cover order and all fields.
            rows.add(String.join("|", d.getName(), d.getDescription(), d.getDate(), d.getTime(), d.getPhoneId(), d.getPhoneNo(),
                    d.getNote(), d.getFbid(), d.getImage(), d.getType(), d.getIsNotify(), d.getTypeEvent(), d.getIsVip(),
                    d.getIsNotifyOn(), d.getIsPending()));
        }
        return rows;
    }
}
