/*
 * Robolectric tests of the home screen widget. HomeWidget is placed through
 * ShadowAppWidgetManager, and its rows come from the RemoteViewsFactory of MyRemoteWidgetList.
 * Rows are applied into a real ListView and tapped to see which activity starts. Two shadows make
 * the host act like a device: one records the list view named by each
 * notifyAppWidgetViewDataChanged call, the other makes getBroadcast copy its intent. The tests
 * also follow the midnight update alarm, and check the AppPref day window and VIP-only filter and
 * that passed tasks stay hidden.
 */
package com.talnedor.event.reminder.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.MainActivity;
import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.detailview.ViewPendingTask;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HomeWidgetTest.ShadowHomeScreen.class, HomeWidgetTest.ShadowSystemPendingIntent.class})
public class HomeWidgetTest {

    /** The home screen reloads the widget view named in notifyAppWidgetViewDataChanged; it is recorded here. */
    @Implements(AppWidgetManager.class)
    public static class ShadowHomeScreen extends ShadowAppWidgetManager {
        static final List<View> reloaded = new ArrayList<>();

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
            // getViewFor gives the widget's inflated view. findViewById(viewId) then picks the
            // list view that would reload.
            for (int id : appWidgetIds) reloaded.add(getViewFor(id).findViewById(viewId));
        }
    }

    /** As the system does, a PendingIntent keeps a copy of its intent (Robolectric keeps the caller's object). */
    @Implements(PendingIntent.class)
    public static class ShadowSystemPendingIntent extends ShadowPendingIntent {
        @Implementation
        protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
            // With the copy, getSavedIntent returns the intent as it was when getBroadcast was
            // called, unchanged by later edits to the caller's object.
            return ShadowPendingIntent.getBroadcast(context, requestCode, new Intent(intent), flags);
        }
    }

    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppPref pref = new AppPref(app);
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void clear() {
        ShadowHomeScreen.reloaded.clear();
    }

    @After
    public void close() {
        // Closes the helper after each test.
        db.close();
    }

    /** An event `days` from today; yearly events get a year of birth (2000 has every day). */
    private String add(String name, int days, String type, boolean vip) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Only pending tasks keep the current year, so their date lies exactly `days` away and can
        // already be past.
        if (!type.equals(PublicMethod.PENDINGTASK)) day.set(Calendar.YEAR, 2000);
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime());
        return "" + db.insertBirth(new BirthdayData(name, "", date, "", "", "", null, "manual", type, "" + vip, "true"));
    }

    private RemoteViewsFactory list(int widget) {
        Intent intent = new Intent(app, MyRemoteWidgetList.class).putExtra("w_id", widget);
        // The service gets the widget id as "w_id". onCreate and then onDataSetChanged run before
        // any row is asked for, in the order a widget host uses.
        RemoteViewsFactory factory = Robolectric.buildService(MyRemoteWidgetList.class, intent).create().get().onGetViewFactory(intent);
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    private List<String> titles(RemoteViewsFactory list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // apply inflates each row's RemoteViews into a real view, so its title and logo can be
            // read.
            View row = list.getViewAt(i).apply(app, new FrameLayout(app));
            // Each row's logo must be visible exactly when WIDGET_SHOW_IMG is on.
            assertEquals(pref.getDataBoolean(pref.WIDGET_SHOW_IMG) ? View.VISIBLE : View.GONE, row.findViewById(R.id.cv_logo_image).getVisibility());
            titles.add(((TextView) row.findViewById(R.id.tv_title2)).getText().toString());
        }
        return titles;
    }

    /** A tap on row i of the widget's list, shown as the home screen shows the factory's rows. */
    private Intent tapRow(ListView stack, RemoteViewsFactory list, int i) {
        // The adapter holds one empty slot per factory row. getView applies row `position` as a
        // collection child, as a home screen applies list rows.
        stack.setAdapter(new ArrayAdapter<Object>(app, 0, new Object[list.getCount()]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = list.getViewAt(position);
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(app, parent);
            }
        });
        // Measuring and laying out the ListView makes it create its child views. Without this,
        // getChildAt(i) would return null.
        stack.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        stack.layout(0, 0, 600, 800);
        // The item click goes through the row's click setup to start an activity, and idling the
        // looper lets it run before it is read back.
        stack.performItemClick(stack.getChildAt(i), i, i);
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void widgetListsComingEventsItsRowsOpenTheirDetailAndItRefreshesAtMidnight() throws Exception {
        // Ann is 3 days away, Rent 10 and Bob 45. With the default settings the list shows Ann and
        // Rent only, with the task's type added to its title.
        String ann = add("Ann", 3, PublicMethod.BIRTH, false);
        add("Bob", 45, PublicMethod.BIRTH, false);
        String rent = add("Rent", 10, PublicMethod.PENDINGTASK, false);
        // createWidget places HomeWidget with widget_layout. The ListView inside its view is the
        // one the taps and reloads below use.
        int widget = shadowOf(manager).createWidget(HomeWidget.class, R.layout.widget_layout);
        View shown = shadowOf(manager).getViewFor(widget);
        ListView stack = shown.findViewById(R.id.stack_view);

        RemoteViewsFactory list = list(widget);
        assertEquals(Arrays.asList("Ann", "Rent(pending task)"), titles(list));
        Intent detail = tapRow(stack, list, 0);
        assertEquals(ViewBirthday.class.getName() + " " + ann, detail.getComponent().getClassName() + " " + detail.getStringExtra("id"));
        detail = tapRow(stack, list, 1);
        assertEquals(ViewPendingTask.class.getName() + " " + rent, detail.getComponent().getClassName() + " " + detail.getStringExtra("id"));

        // The widget's add button must open MainActivity.
        shown.findViewById(R.id.addTask).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The update alarm fires at the coming midnight and reloads the list.
        ScheduledAlarm midnight = null;
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // The midnight alarm is found by its action. If several match, the last one is kept.
            if ("com.talnedor.event.reminder.SCHEDULED_UPDATE".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) midnight = alarm;
        }
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        // substring(0, 11) keeps tomorrow's "dd-MM-yyyy " and appends "00:00". The trigger must be
        // the very start of the next day.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(next.getTime()).substring(0, 11) + "00:00",
                new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(midnight.triggerAtTime));
        midnight.operation.send();
        ShadowLooper.idleMainLooper();
        // Sending the alarm must reload exactly one list, the widget's ListView.
        assertEquals(Arrays.asList(stack), ShadowHomeScreen.reloaded);

        // So does the app after a change of its events.
        ((MyApp) app).updateWidget();
        // The second recorded reload, from updateWidget, names the same ListView.
        assertSame(stack, ShadowHomeScreen.reloaded.get(1));
    }

    @Test
    public void daysWindowAndVipOnlyChooseTheRowsAndPassedTasksNeverShow() {
        add("Ann", 3, PublicMethod.BIRTH, false);
        add("Cy", 5, PublicMethod.ANIVARSRY, true);
        add("Rent", 10, PublicMethod.PENDINGTASK, true);
        add("Gone", -2, PublicMethod.PENDINGTASK, true);
        add("Bob", 45, PublicMethod.BIRTH, false);
        // Rows without a picture show the placeholder: no image load.
        pref.saveDataBoolean(pref.WIDGET_SHOW_IMG, true);

        // A 7-day window keeps Ann at 3 days and Cy at 5. Rent at 10 and Bob at 45 fall outside,
        // and Gone, two days past, never shows.
        pref.saveData(pref.WIDGET_DAYS_COUNT, "7");
        assertEquals(Arrays.asList("Ann", "Cy(wedding anni.)"), titles(list(0)));
        // VIP only drops Ann, who is not VIP.
        pref.saveDataBoolean(pref.WIDGET_VIP_ONLY, true);
        assertEquals(Arrays.asList("Cy(wedding anni.)"), titles(list(0)));
        // At 30 days with VIP only, Rent joins Cy. Gone is VIP but passed, and Bob is neither VIP
        // nor within the window.
        pref.saveData(pref.WIDGET_DAYS_COUNT, "30");
        assertEquals(Arrays.asList("Cy(wedding anni.)", "Rent(pending task)"), titles(list(0)));
    }
}
