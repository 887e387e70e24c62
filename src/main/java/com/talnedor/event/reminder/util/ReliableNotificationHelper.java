/*
 * Helps keep reminders firing by steering the user toward battery-optimization exemptions and by
 * scanning installed apps for any whose package name, label or process name matches cleaner,
 * security or battery-saver patterns. The scan result is cached in static fields and shared by
 * every caller until invalidate clears it. The dialog and toast methods use that list to decide
 * whether to send the user to the system settings. The battery-optimization calls use PowerManager
 * methods from API level 23, hence the TargetApi annotations.
 */
package com.talnedor.event.reminder.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ReliableNotificationHelper {
    public static ReliableNotificationHelper instance = new ReliableNotificationHelper();
    /**
     * Read by askedForIgnoringBatteryOptimization, so it has to be assigned before that method
     * runs.
     */
    static AppPref appPref;

    /**
     * Cache behind getPotentialBlockingApps; null means no scan has run since the last invalidate.
     */
    private static List<ApplicationInfo> blockingApps;
    private static boolean loaded = false;

    /**
     * Substrings that exempt a name even when it also matches a risk pattern.
     */
    public static final String[] whiteListPattern = new String[]{
            "com.samsung.android.securitylogagent",
            "com.sec.android"};

    /**
     * Matched as substrings against the lowercased name, so entries have to stay lowercase to
     * match at all.
     */
    public static final String[] riskPattern = new String[]{
            "cleaner",
            "security",
            "anti",
            "battery",
            "clean",
            "avira",
            "virus",
            "taskmanager",
            "com.powertools.privacy",
            "com.cmcm",
            "cooler",
            "at.topfen.ecas",
            "com.macropinch.pearl",
            "com.samsung.android.sm",
            "com.kms.free",
            "com.sophos.smsec",
            "com.netatmo.camera",
            "com.wsandroid.suite",
            "lookout",
            "com.eset.ems2.gp",
            "mobilecare",
            "malware",
            "viren",
            "speed booster",
            "boost"};

    public static void showTestNotification(final Activity activity) {
    }

    @TargetApi(android.os.Build.VERSION_CODES.M)
    public static void askForAddingToIgnoreBatteryOptimizationFromMarshmallow(final Activity activity){
        Intent intent = new Intent();

        if(!isIgnoringBatteryOptimization(activity)) {
            // app is still battery-optimized: ask the user to exempt it
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The request screen reads the app's own package from this package: URI to know which
            // app to exempt.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }

        // A device may have no activity for the intent, in which case startActivity throws
        // ActivityNotFoundException; it is logged instead of crashing.
        try {
            activity.startActivity(intent);

        } catch (Exception e) { //catch exception, if no activity handles the intent
            Log.e(">>>>", "could not find activity");
        }
    }
    @TargetApi(android.os.Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimization(Activity activity) {
            String pack = activity.getPackageName();
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            return pm.isIgnoringBatteryOptimizations(pack);
    }

    /**
     * Returns the stored flag before setting it to true, so the first call ever returns false and
     * every later call returns true, letting callers ask the user only once.
     */
    public static boolean askedForIgnoringBatteryOptimization(){
        boolean r = appPref.getDataBoolean( "askedForIgnoringBatteryOptimization");
        appPref.saveDataBoolean("askedForIgnoringBatteryOptimization", true);
        return r;
    }



    private static boolean containsRiskPattern(String packageName) {
        for (String searchPattern : riskPattern) {
            if (packageName.toLowerCase().contains(searchPattern)) {
                return true;
            }
        }

        return false;
    }

    private static boolean containsWhiteListPattern(String packageName) {
        for (String searchPattern : whiteListPattern) {
            if (packageName.toLowerCase().contains(searchPattern)) {
                return true;
            }
        }

        return false;
    }

    private static boolean checkForRiskPattern(String packageName, List<ApplicationInfo> list, ApplicationInfo app) {
        // A null name counts as no match; the whitelist check runs only after a risk match and
        // vetoes it.
        if (packageName != null && containsRiskPattern(packageName) && !containsWhiteListPattern(packageName)) {
            list.add(app);
            return true;
        }

        return false;
    }

    /**
     * The first call triggers the installed-apps scan; with no matches a toast is shown, otherwise
     * the guidance dialog.
     */
    public static void checkIfShowFoundBlockingAppsDialog(final Activity activity) {
        if (getPotentialBlockingApps(activity).size() == 0) {
            Toast.makeText(activity,"Not needed to add as an exception",Toast.LENGTH_SHORT).show();
        } else {
            showDialogFoundBlockingApps(activity);
        }
    }

    public static boolean foundBlockingApps(Context context) {
        return getPotentialBlockingApps(context).size() > 0;
    }

    public static List<ApplicationInfo> getPotentialBlockingApps(Context context) {
        // Only the first call scans; later calls return the same list even if apps are installed
        // or removed, until invalidate resets it.
        if (blockingApps == null) blockingApps = loadBlockingApps(context);
        return blockingApps;
    }


    public static boolean isLoaded() {
        return loaded;
    }

    private static List<ApplicationInfo> loadBlockingApps(Context context) {
        List<ApplicationInfo> blockingApps = new ArrayList<>();

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> appInfos = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        // The three checks are chained so each app is added at most once: the label is read only
        // when the package name missed, and the process name only when both missed. For example, a
        // package named "com.example.battery" is added on the first check and its label is never
        // read.
        for (ApplicationInfo applicationInfo : appInfos) {
            // Check package name
            if (!checkForRiskPattern(applicationInfo.packageName, blockingApps, applicationInfo)) {
                // Check app name
                if (!checkForRiskPattern(pm.getApplicationLabel(applicationInfo).toString(), blockingApps, applicationInfo)) {
                    checkForRiskPattern(applicationInfo.processName, blockingApps, applicationInfo);
                }
            }
        }

        // Marks the cache as filled for isLoaded, even when no app matched.
        loaded = true;

        // Log the apps found
        for(ApplicationInfo
                info : blockingApps){
            Log.e(">>>>", info.name+"./..");
        }

        return blockingApps;
    }
    public static void showDialogFoundBlockingApps(final Activity activity) {

        Dialog d = new AlertDialog.Builder(activity)
                .setMessage("In the next screen, tap on \'battery\' , \'power\' , \'energy saving\' , etc.\n\nAdd Birthday And Event Reminder as an exception / whitlist / non-optimizing / auto start")
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the top-level settings screen, from which the user follows the
                        // dialog text to the battery or power options.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        activity.startActivity(intent);
                    }
                })
                .create();
        // Showing the dialog can throw, for example when the activity is no longer running; the
        // exception is ignored so the caller carries on.
        try {
            d.show();
        } catch (Exception e) { }

    }

    /**
     * Clears the shared static cache, so the next getPotentialBlockingApps call scans the
     * installed apps again.
     */
    public void invalidate() {
        blockingApps = null;
        loaded = false;
    }

}
