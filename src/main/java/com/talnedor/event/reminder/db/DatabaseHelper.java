package com.talnedor.event.reminder.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.model.NotifyHelper;
import com.talnedor.event.reminder.util.PublicMethod;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Events (rows of BirthdayData, every field stored as text) and the forewarn rows of NotifyHelper.
 * Dates are dd-MM-yyyy (year 9999 = no year), time hh:mm a, flags "true"/"false", the note a JSON
 * array. The row id is also the notification and alarm request id, so ids are never reused.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "event_reminder.db";
    private static final String TABLE = "birthday";
    private static final String TABLE_WARN = "warn";
    /** The stored fields after id; also the .xls header row, in this order. */
    private static final String[] FIELDS = {"name", "description", "date", "time", "phoneId", "phoneNo", "note",
            "fbid", "image", "type", "isNotify", "typeEvent", "isVip", "isNotifyOn", "isPending"};

    // Only keeps the context: list screens create this helper while they are constructed.
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + TextUtils.join(" TEXT, ", FIELDS) + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_WARN + " (warnId INTEGER PRIMARY KEY AUTOINCREMENT, warnTime TEXT, warnUserId TEXT, warnType TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Rows saved before event types and the flags existed are birthdays, VIP off, reminder on. */
    public void updateOld() {
        SQLiteDatabase db = getWritableDatabase();
        update(db, "typeEvent", PublicMethod.BIRTH);
        update(db, "isVip", "false");
        update(db, "isNotifyOn", "true");
        update(db, "isPending", "false");
    }

    private void update(SQLiteDatabase db, String field, String value) {
        ContentValues cv = new ContentValues();
        cv.put(field, value);
        db.update(TABLE, cv, field + " IS NULL OR " + field + " = ''", null);
    }

    public int getCountBirth(String type) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "typeEvent = ?", new String[]{type});
    }

    /** The rows of one event type, or of every type for PublicMethod.ALL. */
    public ArrayList<BirthdayData> getBirthList(String type) {
        return type.equals(PublicMethod.ALL) ? query(null, null) : query("typeEvent = ?", new String[]{type});
    }

    public ArrayList<BirthdayData> getBirthListDate() {
        return query(null, null);
    }

    /** An empty BirthdayData (every field null) when there is no such row. */
    public BirthdayData getBirthSingle(String id) {
        ArrayList<BirthdayData> list = query("id = ?", new String[]{id});
        return list.isEmpty() ? new BirthdayData() : list.get(0);
    }

    private ArrayList<BirthdayData> query(String selection, String[] args) {
        ArrayList<BirthdayData> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                String[] v = new String[FIELDS.length];
                for (int i = 0; i < v.length; i++) {
                    v[i] = c.getString(c.getColumnIndexOrThrow(FIELDS[i]));
                }
                list.add(new BirthdayData(v[0], v[1], v[2], v[3], c.getString(c.getColumnIndexOrThrow("id")), v[7], v[4], v[5],
                        v[6], v[8], v[9], v[10], v[11], v[12], v[13], v[14]));
            }
        }
        return list;
    }

    private static String[] values(BirthdayData d) {
        return new String[]{d.getName(), d.getDescription(), d.getDate(), d.getTime(), d.getPhoneId(), d.getPhoneNo(),
                d.getNote(), d.getFbid(), d.getImage(), d.getType(), d.getIsNotify(), d.getTypeEvent(), d.getIsVip(),
                d.getIsNotifyOn(), d.getIsPending()};
    }

    /** The non-null fields of d, less the ones named in skip. */
    private static ContentValues contentValues(BirthdayData d, String... skip) {
        ContentValues cv = new ContentValues();
        String[] v = values(d);
        for (int i = 0; i < FIELDS.length; i++) {
            if (v[i] != null && !Arrays.asList(skip).contains(FIELDS[i])) {
                cv.put(FIELDS[i], v[i]);
            }
        }
        return cv;
    }

    /** A new row gets its reminder on, VIP off and not pending unless d says otherwise. */
    public int insertBirth(BirthdayData d) {
        return insertRow(contentValues(d));
    }

    private int insertRow(ContentValues cv) {
        if (!cv.containsKey("isNotifyOn")) cv.put("isNotifyOn", "true");
        if (!cv.containsKey("isVip")) cv.put("isVip", "false");
        if (!cv.containsKey("isPending")) cv.put("isPending", "false");
        return (int) getWritableDatabase().insert(TABLE, null, cv);
    }

    /**
     * Updates the row of the same contact (fbid for Facebook entries, else phoneId) and event type
     * with d's contact data, keeping its VIP, reminder and note; inserts d when there is none.
     */
    public int updateBirthWithSync(BirthdayData d) {
        String id = findContact(d);
        if (id == null) {
            return insertBirth(d);
        }
        updateRow(contentValues(d, "isVip", "isNotifyOn", "note", "isNotify"), id);
        return Integer.parseInt(id);
    }

    private String findContact(BirthdayData d) {
        String field = isBlank(d.getFbid()) ? "phoneId" : "fbid";
        String value = isBlank(d.getFbid()) ? d.getPhoneId() : d.getFbid();
        if (isBlank(value) || d.getTypeEvent() == null) {
            return null;
        }
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"id"}, field + " = ? AND typeEvent = ?",
                new String[]{value, d.getTypeEvent()}, null, null, "id")) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** d (an edited row, d.id set) takes the place of the other rows of its contact and event type. */
    public int updateBirthWithReplace(BirthdayData d) {
        getWritableDatabase().delete(TABLE, "phoneId = ? AND typeEvent = ? AND id != ?",
                new String[]{d.getPhoneId(), d.getTypeEvent(), d.getId()});
        return updateBirthManual(d, d.getId());
    }

    /** Writes the non-null fields of d into row id. */
    public int updateBirthManual(BirthdayData d, String id) {
        updateRow(contentValues(d), id);
        return Integer.parseInt(id);
    }

    public boolean isContactExists(String phoneId, String type) {
        return !isBlank(phoneId) && DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE,
                "phoneId = ? AND typeEvent = ?", new String[]{phoneId, type}) > 0;
    }

    /** Both "" unlinks the row from its contact. */
    public void linkToContact(String phoneId, String phoneNo, String id) {
        ContentValues cv = new ContentValues();
        cv.put("phoneId", phoneId);
        cv.put("phoneNo", phoneNo);
        updateRow(cv, id);
    }

    public void updateBirthNote(String json, String id) {
        updateField("note", json, id);
    }

    /** ids: one id or a comma list of ids. */
    public void updateBirthVip(String value, String ids) {
        updateField("isVip", value, ids);
    }

    /** ids: one id or a comma list of ids. */
    public void updateNotifyOn(String value, String ids) {
        updateField("isNotifyOn", value, ids);
    }

    /** Stores the date last notified; id "" stands for every row. */
    public void updateBirthNotify(String date, String id) {
        if (id.isEmpty()) {
            ContentValues cv = new ContentValues();
            cv.put("isNotify", date);
            getWritableDatabase().update(TABLE, cv, null, null);
        } else {
            updateField("isNotify", date, id);
        }
    }

    private void updateField(String field, String value, String ids) {
        ContentValues cv = new ContentValues();
        cv.put(field, value);
        updateRow(cv, ids);
    }

    private int updateRow(ContentValues cv, String ids) {
        String[] args = idList(ids);
        return getWritableDatabase().update(TABLE, cv, "id IN (" + placeholders(args.length) + ")", args);
    }

    private static String[] idList(String ids) {
        ArrayList<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) list.add(id.trim());
        }
        return list.toArray(new String[0]);
    }

    private static String placeholders(int n) {
        return TextUtils.join(",", Collections.nCopies(n, "?"));
    }

    /** Deletes the rows (one id or a comma list) and their forewarn rows. */
    public int deleteMultiRaw(String ids) {
        String[] args = idList(ids);
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_WARN, "warnUserId IN (" + placeholders(args.length) + ")", args);
        return db.delete(TABLE, "id IN (" + placeholders(args.length) + ")", args);
    }

    /** 1 when the row was deleted. */
    public int deleteSingleRaw(String id) {
        return deleteMultiRaw(id);
    }

    /** The forewarn row of an event and forewarn label, or null. */
    public NotifyHelper getWarnByIdType(String eventId, String warnType) {
        try (Cursor c = getReadableDatabase().query(TABLE_WARN, new String[]{"warnId", "warnTime", "warnUserId", "warnType"},
                "warnUserId = ? AND warnType = ?", new String[]{eventId, warnType}, null, null, "warnId")) {
            return c.moveToFirst() ? new NotifyHelper(c.getString(0), c.getString(1), c.getString(2), c.getString(3)) : null;
        }
    }

    /** Adds a forewarn row (warnId is ignored) and returns its warnId. */
    public int insertWarn(NotifyHelper warn) {
        ContentValues cv = new ContentValues();
        cv.put("warnTime", warn.getWarnTime());
        cv.put("warnUserId", warn.getWarnUserId());
        cv.put("warnType", warn.getWarnType());
        return (int) getWritableDatabase().insert(TABLE_WARN, null, cv);
    }

    public void updateWarnTime(String time, String warnId) {
        ContentValues cv = new ContentValues();
        cv.put("warnTime", time);
        getWritableDatabase().update(TABLE_WARN, cv, "warnId = ?", new String[]{warnId});
    }

    /**
     * Writes the rows of ids (a comma list), or with ids "" every row of PublicMethod.CURNT_EVENT, to
     * PublicMethod.PATH/CURNT_EVENT.xls, or CURNT_EVENT_date.xls when date is given; returns the path.
     * Row 0 names the fields; a null field is a missing cell.
     */
    public String exportData(String ids, String date) throws IOException {
        String[] args = idList(ids);
        ArrayList<BirthdayData> list = args.length == 0 ? getBirthList(PublicMethod.CURNT_EVENT)
                : query("id IN (" + placeholders(args.length) + ")", args);
        File dir = new File(PublicMethod.path());
        dir.mkdirs();
        File file = new File(dir, PublicMethod.CURNT_EVENT + (date.isEmpty() ? "" : "_" + date) + ".xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = wb.createSheet();
            Row header = sheet.createRow(0);
            for (int i = 0; i < FIELDS.length; i++) {
                header.createCell(i).setCellValue(FIELDS[i]);
            }
            for (int r = 0; r < list.size(); r++) {
                Row row = sheet.createRow(r + 1);
                String[] v = values(list.get(r));
                for (int i = 0; i < v.length; i++) {
                    if (v[i] != null) row.createCell(i).setCellValue(v[i]);
                }
            }
            wb.write(out);
        }
        return file.getAbsolutePath();
    }

    /** Imports PublicMethod.PATH/CURNT_EVENT.xls. */
    public String importData() throws IOException {
        return importDataCustom(new File(PublicMethod.path(), PublicMethod.CURNT_EVENT + ".xls").getPath());
    }

    /**
     * Reads a file written by exportData. A row that matches a stored one by name, date and event type
     * updates it, so importing a file again adds nothing; a row with no event type takes CURNT_EVENT.
     * A file that cannot be read throws, for the callers' error branch.
     */
    public String importDataCustom(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return file.getName() + " file not exist";
        }
        int count = 0;
        try (InputStream in = new FileInputStream(file); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            Sheet sheet = wb.getSheetAt(0);
            Row header = sheet.getRow(0);
            DataFormatter formatter = new DataFormatter();
            for (int r = 1; header != null && r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) continue;
                ContentValues cv = new ContentValues();
                for (Cell cell : row) {
                    Cell name = header.getCell(cell.getColumnIndex());
                    if (name != null && Arrays.asList(FIELDS).contains(name.getStringCellValue()) && cell.getCellType() != CellType.BLANK) {
                        cv.put(name.getStringCellValue(), formatter.formatCellValue(cell));
                    }
                }
                if (isBlank(cv.getAsString("name")) || isBlank(cv.getAsString("date"))) continue;
                if (isBlank(cv.getAsString("typeEvent"))) cv.put("typeEvent", PublicMethod.CURNT_EVENT);
                try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"id"}, "name = ? AND date = ? AND typeEvent = ?",
                        new String[]{cv.getAsString("name"), cv.getAsString("date"), cv.getAsString("typeEvent")}, null, null, "id")) {
                    if (c.moveToFirst()) {
                        updateRow(cv, c.getString(0));
                    } else {
                        insertRow(cv);
                    }
                }
                count++;
            }
        }
        return count + " events imported successfully";
    }
}
