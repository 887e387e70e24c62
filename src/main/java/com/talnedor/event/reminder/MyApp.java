/*
 * Sets up the application at startup: it writes default preferences where none are stored, queues
 * "start" work to MyService when reminders are on, and runs Utils.returnUpMyService on a
 * background thread. It also holds shared state that screens read and replace through getters and
 * setters: the birthday and card lists and a static bitmap. setOnRemind and setOffRemind queue
 * "start" and "cancel" work. setAutoImport and stopAutoImport schedule and cancel a
 * contacts-change job under one id. updateWidget refreshes the home widget. applicationContext is
 * set in onCreate, and the static helpers need it.
 */
package com.talnedor.event.reminder;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.talnedor.event.reminder.cards.CardTemplateNew;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.receiver.MyJobService;
import com.talnedor.event.reminder.receiver.MyService;
import com.talnedor.event.reminder.timechange.Utils;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.widget.HomeWidget;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends MultiDexApplication {
    /**
     * Assigned in onCreate; getInstanceAnalytics, setOnRemind, the auto-import methods and
     * updateWidget use it, so before that it is null.
     */
    public static Context applicationContext;
    List<BirthdayData> mBirthList = new ArrayList<>();
    List<CardTemplateNew.AvailableCard> mCardList = new ArrayList<>();
    List<CardTemplateNew.AvailableCard> mGreetingList = new ArrayList<>();
    public static String maintenseCode = "0";
    AppPref appPref;
    /**
     * Filled lazily by setAutoImport or stopAutoImport, whichever runs first.
     */
    JobScheduler dispatcher;
    /** The job "my-contact-import" (MyService's work uses job id 1). */
    static final int CONTACT_IMPORT_JOB_ID = 2;
    /**
     * Static, so setBitmap and getBitmap share one bitmap across all MyApp objects.
     */
    static Bitmap mBitmap;
    static FirebaseAnalytics analytics;

    /**
     * Returns the instance field and creates it with new MyApp() when null. An object made this
     * way never runs onCreate, which is why setOnRemind creates appPref when it is missing.
     */
    public static MyApp getInstance() {
        if (instance == null)
            instance = new MyApp();

        return instance;
    }


    /**
     * Created on first use from applicationContext and reused after that.
     */
    public static FirebaseAnalytics getInstanceAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(applicationContext);
        }
        return analytics;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public List<CardTemplateNew.AvailableCard> getmCardList() {
        return mCardList;
    }

    public List<BirthdayData> getmDataList() {
        return mBirthList;
    }

    public List<CardTemplateNew.AvailableCard> getmGreetingList() {
        return mGreetingList;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();

        appPref = new AppPref(this);

        // Each default is written only while the stored string is empty, so a value the user saved
        // survives later launches. For example, NOTIFY_TIME becomes "08:00 AM" only the first
        // time.
        if (appPref.getData(appPref.NOTIFY_TIME).length() == 0){
            appPref.saveData(appPref.NOTIFY_TIME,"08:00 AM");
        }
        // The three switches are turned on on every launch where FIRST_TIME reads false. This
        // class never sets FIRST_TIME itself.
        if (!appPref.getDataBoolean(appPref.FIRST_TIME)) {
            appPref.saveDataBoolean(appPref.AUTO_TYPE, true);
            appPref.saveDataBoolean(appPref.PLAY_SOUND, true);
            appPref.saveDataBoolean(appPref.REMIND_ME, true);
        }

        if (appPref.getData(appPref.ID_FOREWARN_NOTIFY).length() == 0) {
            // Starts the forewarn store as an empty-object string, so later reads get that string
            // instead of an empty value.
            appPref.saveData(appPref.ID_FOREWARN_NOTIFY, "{}");
        }

        if (appPref.getData(appPref.WIDGET_DAYS_COUNT).length() == 0)
            appPref.saveData(appPref.WIDGET_DAYS_COUNT, "30");

        if (appPref.getData(appPref.WIDGET_DAYS).length() == 0)
            appPref.saveData(appPref.WIDGET_DAYS, getString(R.string.txt_birth_10));

        if (appPref.getData(appPref.WIDGET_TEXT_SIZE).length() == 0)
            appPref.saveData(appPref.WIDGET_TEXT_SIZE, getString(R.string.txt_birth_18));


        if (appPref.getDataBoolean(appPref.REMIND_ME))
            MyService.Companion.enqueueWork(MyApp.this, new Intent().putExtra("type", "start"));

        // Runs the service check off the main thread so it does not delay startup.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Utils.returnUpMyService(applicationContext);
            }

        };

        thread.start();
    }

    static MyApp instance;  // singleton pattern

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e(">>>", "trim memory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e(">>>", "terminate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e(">>>", "low memory");
    }

    public void setOnRemind() {
        // appPref is null when this object came from getInstance rather than from the system.
        if(appPref == null)
            appPref = new AppPref(applicationContext);
        if (appPref.getDataBoolean(appPref.REMIND_ME))
            MyService.Companion.enqueueWork(applicationContext, new Intent().putExtra("type", "start"));

        // Reschedules the contacts job when auto-import is on, then refreshes the widget.
        if (appPref.getDataBoolean(appPref.AUTO_IMPORT))
            setAutoImport();

        updateWidget();
    }

    public void setOffRemind() {
        // The "cancel" type asks MyService to stop reminders; it is the counterpart of "start" in
        // setOnRemind.
        MyService.Companion.enqueueWork(applicationContext, new Intent().putExtra("type", "cancel"));
    }

    public void setAutoImport() {
        // Content-URI triggers came with Android 7.0 (N); before it there is no auto-import.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        if (dispatcher == null) {
            dispatcher = (JobScheduler) applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }

        List<JobInfo.TriggerContentUri> uris = new ArrayList<>();
        // FLAG_NOTIFY_FOR_DESCENDANTS makes changes under child URIs of the contacts URI fire the
        // job too.
        uris.add(new JobInfo.TriggerContentUri(ContactsContract.Contacts.CONTENT_URI, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS));
        // Job that re-imports contacts when the contacts provider changes. It fires once, so
        // MyJobService schedules it again after each run; scheduling replaces the job of that id.
        // stopAutoImport cancels by this id, so both use CONTACT_IMPORT_JOB_ID.
        JobInfo.Builder builder = new JobInfo.Builder(CONTACT_IMPORT_JOB_ID, new ComponentName(applicationContext, MyJobService.class));
        if (uris.isEmpty()) {
            throw new IllegalArgumentException("Uris must not be null or empty.");
        }
        for (JobInfo.TriggerContentUri uri : uris) builder.addTriggerContentUri(uri);
        // The job's constraints: charging, idle and a network (unmetered, the stricter of the two it named).
        builder.setRequiresCharging(true).setRequiresDeviceIdle(true).setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        JobInfo job = builder.build();

        dispatcher.schedule(job);

    }

    public void stopAutoImport() {
        if (dispatcher == null)
            dispatcher = (JobScheduler) applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Cancels by the same id that setAutoImport schedules under; it does nothing when no such
        // job is pending.
        dispatcher.cancel(CONTACT_IMPORT_JOB_ID);
    }

    public void setmDataList(List<BirthdayData> data) {
        // Stores the caller's list reference, so later changes to that list show through
        // getmDataList.
        this.mBirthList = data;
    }

    public void setmCardList(List<CardTemplateNew.AvailableCard> data) {
        this.mCardList = data;
    }

    public void setmGreetingList(List<CardTemplateNew.AvailableCard> data) {
        this.mGreetingList = data;
    }

    public void setBitmap(Bitmap mbit) {
        MyApp.mBitmap = mbit;
    }


    public void updateWidget() {
        ComponentName widget = new ComponentName(applicationContext, HomeWidget.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(applicationContext);
        // Tells every placed HomeWidget to reload the stack_view collection; when no widget is
        // placed, the id array is empty.
        widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(widget), R.id.stack_view);
    }


}
