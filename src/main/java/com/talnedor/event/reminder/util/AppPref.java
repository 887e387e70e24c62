/*
 * Wraps the app's default SharedPreferences with typed get and save calls, using the public String
 * fields as key names. Each call looks up the default preferences again from the stored Context,
 * so every AppPref instance in the app reads and writes the same values. Saves go through apply,
 * which updates the in-memory values at once and writes to disk in the background, so a read right
 * after a save already sees the new value.
 */
package com.talnedor.event.reminder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPref {
    /**
     * Used only to reach the default preferences, so any Context of the same app gives the same
     * store.
     */
    Context context;
    public String FIRST_TIME = "firsttime";
    public String LAST_SYNC_BIRTH = "SyncBirth";
    public String LAST_SYNC_ANIVRSRY = "SyncAnivrsry";
    public String LAST_SYNC_FB_BIRTH = "SyncFbBirthday";

    //Notification Section
    public String NOTIFY_TIME = "notify_time";
    public String BEFORE_WARN = "before_worn";
    public String NOTIFICATION_SOUND = "notification_sound";
    public String NOTIFICATION_SOUND_NAME = "notification_sound_name";
    public String DIRECT_OPEN = "direct_open";
    public String NOTIFY_REAL = "notify_realable";
    public String PLAY_SOUND = "play_sound";

    public String VIP_FOREWARN = "vip_forewarn";
    public String ID_FOREWARN_NOTIFY = "id_forewarn_notify";

    //Contacts Section
    public String AUTO_TYPE = "auto_type";
    public String AUTO_IMPORT = "auto_import";
    public String REMIND_ME = "remind_me";

    //Widget Section
    public String WIDGET_DAYS = "widget_nextdays";
    public String WIDGET_DAYS_COUNT = "widget_nextdays_count";
    public String WIDGET_SHOW_IMG = "widget_showimg";
    public String WIDGET_TEXT_SIZE = "widget_text_size";
    public String WIDGET_VIP_ONLY = "widget_vip_only";
    public String WIDGET_DIVIDER = "widget_divider";
    public String WIDGET_AGES = "widget_ages";


    public String WISH_BIRTH = "WISH_BIRTH";
    public String WISH_WED = "WISH_WED";
    public String WISH_WRK = "WISH_WRK";
    public String WISH_EVENT = "WISH_EVENT";


    public String CARD_STORE_TIME = "CARD_STORE_TIME";
    public String CARD_STORE_DATA = "CARD_STORE_DATA";

    public String SERVICE_COUNT = "SERVICE_COUNT";

    public AppPref(Context ctx) {
        this.context = ctx;
    }

    /**
     * Overwrites the key with an empty string rather than removing it, so getData afterwards
     * returns the same "" as for a key never set, but the key stays present and now holds a String
     * value.
     */
    public void clearPrefrences(String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, "");
        editor.apply();
    }

    /**
     * A missing key yields "" rather than null, so callers can test with isEmpty without a null
     * check.
     */
    public String getData(String key) {
        SharedPreferences app_prefs_track = PreferenceManager.getDefaultSharedPreferences(context);
        return app_prefs_track.getString(key, "");
    }

    /**
     * A missing key yields false; a key stored with a non-boolean type makes getBoolean throw
     * ClassCastException.
     */
    public Boolean getDataBoolean(String key) {
        SharedPreferences app_prefs_track = PreferenceManager.getDefaultSharedPreferences(context);
        return app_prefs_track.getBoolean(key, false);
    }
    /**
     * A missing key yields 0.0f, which cannot be told apart from a stored zero.
     */
    public Float getFloatPrefernce(String key) {
        SharedPreferences app_prefs_track = PreferenceManager.getDefaultSharedPreferences(context);
        return  app_prefs_track.getFloat(key,0);
    }
    public void SharePrefrenceFloat(String key,Float value){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putFloat(key,value);
        editor.apply();
    }
    public void saveDataBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }



    public void saveData(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Removes every key in the default preferences file, not only the ones named in this class.
     */
    public void clearPrefrences() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
    }
}
