package com.talnedor.event.reminder;

import jobdriver.GooglePlayDriver;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.util.Log;

import base.MultiDexApplication;

import com.talnedor.event.reminder.cards.CardTemplateNew;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.receiver.MyJobService;
import com.talnedor.event.reminder.receiver.MyService;
import com.talnedor.event.reminder.timechange.Utils;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.widget.HomeWidget;
import com.firebase.jobdispatcher.A_2;
import com.firebase.jobdispatcher.E_2;
import com.firebase.jobdispatcher.F_2;
import com.firebase.jobdispatcher.GooglePlayReceiver;
import com.firebase.jobdispatcher.e_2;
import com.firebase.jobdispatcher.o_2;
import com.firebase.jobdispatcher.p_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyApp extends MultiDexApplication {
    /**
     * Set in onCreate. The static helpers below need it, so they only work after the application
     * has been created.
     */
    public static Context applicationContext;
    List<BirthdayData> mBirthList = new ArrayList<>();
    List<CardTemplateNew.AvailableCard> mCardList = new ArrayList<>();
    List<CardTemplateNew.AvailableCard> mGreetingList = new ArrayList<>();
    public static String maintenseCode = "0";
    AppPref appPref;
    e_2 dispatcher;
    static Bitmap mBitmap;
    static FirebaseAnalytics analytics;

    /**
     * Creates an object with new only when none is stored. Later calls return that same object.
     */
    public static MyApp getInstance() {
        if (instance == null)
            instance = new MyApp();

        return instance;
    }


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

        // Defaults are written only when the stored value is empty, so user choices survive
        // restarts.
        if (appPref.getData(appPref.NOTIFY_TIME).length() == 0){
            appPref.saveData(appPref.NOTIFY_TIME,"08:00 AM");
        }
        // These three are turned on while FIRST_TIME reads false.
        if (!appPref.getDataBoolean(appPref.FIRST_TIME)) {
            appPref.saveDataBoolean(appPref.AUTO_TYPE, true);
            appPref.saveDataBoolean(appPref.PLAY_SOUND, true);
            appPref.saveDataBoolean(appPref.REMIND_ME, true);
        }

        if (appPref.getData(appPref.ID_FOREWARN_NOTIFY).length() == 0) {
            // Defaults to an empty JSON object rather than an empty string.
            appPref.saveData(appPref.ID_FOREWARN_NOTIFY, "{}");
        }

        if (appPref.getData(appPref.WIDGET_DAYS_COUNT).length() == 0)
            appPref.saveData(appPref.WIDGET_DAYS_COUNT, "30");

        if (appPref.getData(appPref.WIDGET_DAYS).length() == 0)
            appPref.saveData(appPref.WIDGET_DAYS, getString(R.string.txt_birth_10));

        if (appPref.getData(appPref.WIDGET_TEXT_SIZE).length() == 0)
            appPref.saveData(appPref.WIDGET_TEXT_SIZE, getString(R.string.txt_birth_18));


        // Starts the reminder service only when reminders are enabled.
        if (appPref.getDataBoolean(appPref.REMIND_ME))
            MyService.Companion.enqueueWork(MyApp.this, new Intent().putExtra("type", "start"));

        // returnUpMyService runs on a separate thread, not on the main thread that runs onCreate.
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
        // Needed when this object did not go through onCreate, such as one made by getInstance.
        // applicationContext must already be set.
        if(appPref == null)
            appPref = new AppPref(applicationContext);
        if (appPref.getDataBoolean(appPref.REMIND_ME))
            MyService.Companion.enqueueWork(applicationContext, new Intent().putExtra("type", "start"));

        if (appPref.getDataBoolean(appPref.AUTO_IMPORT))
            setAutoImport();

        updateWidget();
    }

    public void setOffRemind() {
        MyService.Companion.enqueueWork(applicationContext, new Intent().putExtra("type", "cancel"));
    }

    public void setAutoImport() {
        if (dispatcher == null) {
            // Created once and reused by later schedule and cancel calls.
            dispatcher = new e_2(new GooglePlayDriver(applicationContext));
        }

        Calendar mcurrentTime = Calendar.getInstance();
        mcurrentTime.set(Calendar.HOUR_OF_DAY, 10);
        mcurrentTime.set(Calendar.MINUTE, 22);

        List<E_2> uris = new ArrayList<>();
        uris.add(new E_2(ContactsContract.Contacts.CONTENT_URI, 1));
        // Recurring job that re-imports contacts when the contacts provider changes.
        o_2 builder = new o_2(this.dispatcher.b);
        builder.j = true;
        builder.b = MyJobService.class.getName();
        // stopAutoImport cancels by this tag, so the two must stay equal.
        builder.d = "my-contact-import";
        builder.f = 2;
        builder.i = true;
        builder.h = F_2.d;
        // The list always holds the contacts URI added above, so this never throws here.
        if (uris.isEmpty()) {
            throw new IllegalArgumentException("Uris must not be null or empty.");
        }
        builder.e = new A_2(uris);
        builder.g = new int[]{4, 8, 2, 1};
        p_2 job = builder.j();

        GooglePlayDriver googlePlayDriver = this.dispatcher.a;
        googlePlayDriver.schedule(job);

    }

    public void stopAutoImport() {
        if (dispatcher == null)
            dispatcher = new e_2(new GooglePlayDriver(applicationContext));

        GooglePlayDriver driver = this.dispatcher.a;
        Context ctx = (Context) driver.context;
        // Cancelling is a broadcast carrying the job tag and the receiver component. No job object
        // is needed.
        Intent intent = driver.createIntent("CANCEL_TASK");
        intent.putExtra("tag", "my-contact-import");
        intent.putExtra("component", new ComponentName((Context) driver.context, GooglePlayReceiver.class));
        ctx.sendBroadcast(intent);
    }

    public void setmDataList(List<BirthdayData> data) {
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
        // Updates every placed HomeWidget. With none placed, the id array is empty.
        widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(widget), R.id.widget_listing);
    }


}
