package com.talnedor.event.reminder.timechange;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.talnedor.event.reminder.receiver.MyService;
import com.talnedor.event.reminder.util.AppPref;

/**
 * Keeps the reminder service going after the app starts, a broadcast (boot, time change) or the
 * widget's midnight update.
 */
public class Utils {

    /** Asks MyService to set the alarms again, when reminders are on (REMIND_ME). */
    public static void returnUpMyService(Context context) {
        AppPref appPref = new AppPref(context);
        if (appPref.getDataBoolean(appPref.REMIND_ME))
            MyService.Companion.enqueueWork(context, new Intent().putExtra("type", "start"));
    }

    public static boolean isMyServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyService.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
