package com.talnedor.event.reminder.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.ImportExport;
import com.talnedor.event.reminder.MainActivity;
import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.StartApp;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.PublicMethod;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** Shared steps of the list tests: rows stored, a list opened from its home tile, its rows read, taps. */
public final class Lists {
    private Lists() {
    }

    static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** dd-MM-yyyy of today plus days, in the given year (9999 = no year) or in its own (0). */
    public static String day(int days, int year) {
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(cal(days).getTime());
        return year == 0 ? date : date.substring(0, 6) + year;
    }

    public static Calendar cal(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal;
    }

    /** Millis of today plus days, at hour:minute. */
    public static long at(int days, int hour, int minute) {
        Calendar cal = cal(days);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** A host provider that only answers queries. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** How the lists show a date: "May 05" and the year, if any. */
    static String shown(int days, int year) {
        return new SimpleDateFormat("MMM dd", Locale.getDefault()).format(cal(days).getTime()) + (year == 9999 ? "" : ", " + year);
    }

    static String shown(int days) {
        return shown(days, cal(days).get(Calendar.YEAR));
    }

    static String month(int days) {
        return app().getResources().getStringArray(R.array.months)[cal(days).get(Calendar.MONTH)];
    }

    static String store(String name, String date, String type, String isPending) {
        try (DatabaseHelper db = new DatabaseHelper(app())) {
            return "" + db.insertBirth(new BirthdayData(name, "note of " + name, date, "", null, "", null, "manual", type, "false", isPending));
        }
    }

    static BirthdayData row(String id) {
        try (DatabaseHelper db = new DatabaseHelper(app())) {
            return db.getBirthSingle(id);
        }
    }

    static List<BirthdayData> stored(String type) {
        try (DatabaseHelper db = new DatabaseHelper(app())) {
            return db.getBirthList(type);
        }
    }

    /** The home screen, a tap on the tile, then the list screen that it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(int tile) {
        // Background tasks run at once; the main looper runs what they post.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // BirthdayList keeps its rows on the app object; the app's folder and FileProvider's roots are
        // set once a process. All outlive a test, whose files folder is its own.
        MyApp.getInstance().getmDataList().clear();
        PublicMethod.path();
        StartApp.fileProviderForThisTest();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        Intent next = started();
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            T list = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return list;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The screen started last, if any; the ones before it are dropped. */
    static Intent started() {
        Intent last = shadowOf(app()).getNextStartedActivity();
        shadowOf(app()).clearNextStartedActivities();
        return last;
    }

    /** Each row as the adapter binds it: "[header]" or the shown texts and marks of an event. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rows(RecyclerView rv) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView));
        }
        return rows;
    }

    /** The rows' first fields: header labels in brackets, and names. */
    static List<String> names(RecyclerView rv) {
        return rows(rv).stream().map(r -> r.split(" \\| ")[0]).collect(Collectors.toList());
    }

    private static String text(View row) {
        if (row.findViewById(R.id.txt_header).getVisibility() == View.VISIBLE)
            return "[" + ((TextView) row.findViewById(R.id.txt_header)).getText() + "]";
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.txt_name, R.id.txt_date, R.id.txt_age, R.id.txt_day_left, R.id.txt_day}) {
            TextView t = row.findViewById(id);
            if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0) s.append(s.length() > 0 ? " | " : "").append(t.getText());
        }
        if (row.findViewById(R.id.img_cake).getVisibility() == View.VISIBLE) s.append(" | cake");
        if (row.findViewById(R.id.img_vip).getVisibility() == View.VISIBLE) s.append(" | VIP");
        if (row.findViewById(R.id.view_select).getVisibility() == View.VISIBLE) s.append(" | selected");
        return s.toString();
    }

    /** The row at the adapter position, scrolled into sight. */
    static View shownRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on the row at the adapter position. */
    static void tap(RecyclerView rv, int position) {
        shownRow(rv, position).performClick();
        idle();
    }

    /** Holds a finger on the row at the adapter position until the long press fires. */
    static void longPress(RecyclerView rv, int position) {
        View row = shownRow(rv, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
        idle();
    }

    /** An item of the long-press menu tapped. */
    static void action(ActionMode mode, int id) {
        mode.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** The boom menu opened and its item at index tapped. */
    static void boom(Activity list, int index) {
        list.findViewById(R.id.bmb_button).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, index, index);
        idle();
    }

    /** The labels of the boom menu's items, in order. */
    static List<String> boomItems(Activity list) {
        list.findViewById(R.id.bmb_button).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter adapter = menu.getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ViewGroup item = (ViewGroup) adapter.getView(i, null, menu.getListView());
            items.add(((TextView) item.getChildAt(1)).getText().toString());
        }
        menu.dismiss();
        return items;
    }

    /**
     * Boom import/export without the storage permission asks for it; once granted, the import/export screen opens.
     * Then boom backup, confirmed, writes the backup.
     */
    static void importExportAfterTheStoragePermissionThenBackup(Activity list) {
        boom(list, 1);
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ImportExport.class.getName(), started().getComponent().getClassName());

        boom(list, 2);
        yes("Are you sure you want to take backup?");
        assertEquals("Backup created", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** "Yes" on the dialog shown last, after checking its message starts as expected. */
    static void yes(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.startsWith(message));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Typed into the list's search box; returns the names it suggests. */
    static List<String> search(Activity list, String text) throws InterruptedException {
        list.findViewById(R.id.btn_search).performClick();
        AutoCompleteTextView edit = list.findViewById(R.id.edt_search);
        ListAdapter adapter = edit.getAdapter();
        boolean[] published = {false};
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                published[0] = true;
            }

            @Override
            public void onInvalidated() {
                published[0] = true;
            }
        };
        adapter.registerDataSetObserver(observer);
        edit.setText(text);
        // The filter runs on its own thread and publishes on the main one.
        for (int i = 0; i < 500 && !published[0]; i++) {
            Thread.sleep(10);
            idle();
        }
        adapter.unregisterDataSetObserver(observer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((BirthdayData) adapter.getItem(i)).getName());
        return names;
    }

    /** A tap on the search suggestion at index i; returns the screen it starts. */
    static Intent suggestion(Activity list, int i) {
        AutoCompleteTextView edit = list.findViewById(R.id.edt_search);
        edit.getAdapter().getView(i, null, list.findViewById(R.id.ly_search)).performClick();
        return started();
    }

    /** The detail screen that the list opened deletes its event, confirmed; the list gets its result. */
    static void deleteOnTheDetail(Activity list, Intent detail) {
        Activity view = Robolectric.buildActivity(ViewBirthday.class, detail).setup().get();
        ((Toolbar) view.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        yes("Are you sure you want to delete?");
        shadowOf(list).receiveResult(detail, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        idle();
    }

    /**
     * Robolectric has no contacts provider: this one keeps contact data rows (ContactsContract.Data
     * columns) in SQLite and answers the lists' queries with the selection they give.
     */
    public static class Contacts extends QueryProvider {
        public final SQLiteDatabase db = SQLiteDatabase.create(null);

        public static Contacts install() {
            return Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE data (contact_id TEXT, display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER, data14 TEXT, data15 BLOB, photo_uri TEXT)");
            return true;
        }

        /** A contact with a phone number and an event (Event.TYPE_BIRTHDAY or TYPE_ANNIVERSARY) on date. */
        public void add(String id, String name, String phone, int eventType, String date) {
            ContentValues cv = new ContentValues();
            cv.put("contact_id", id);
            cv.put("display_name", name);
            cv.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            cv.put("data1", phone);
            db.insert("data", null, cv);
            cv.put("mimetype", ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
            cv.put("data1", date);
            cv.put("data2", eventType);
            db.insert("data", null, cv);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
                selection = "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND (" + selection + ")";
            return db.query("data", projection, selection, args, null, null, sortOrder);
        }
    }
}
