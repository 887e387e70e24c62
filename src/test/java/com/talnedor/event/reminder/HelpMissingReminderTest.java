/*
 * Tests the HelpMissingReminder screen reached from MainActivity's drawer. open builds the home
 * screen, clicks the drawer entry, starts the help activity from the captured intent and idles the
 * main looper so its app list loads. install registers fake packages with the shadow package
 * manager. started pops the next intent the screen launched, so each assertion has to follow its
 * click in order. The first intent the help screen starts is the battery-optimisation exemption
 * request; after that, each button's intent is checked, including the auto-start button's fallback
 * and its maker-specific target.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.util.ReliableNotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HelpMissingReminderTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void drawerHelpAsksForTheBatteryExemptionOpensEachScreenAndListsAppsThatMayBlock() {
        install("com.example.phonecleaner", "Phone Cleaner");
        install("com.example.tools", "Speed Booster");
        install("com.sec.android.app.devicecare", "Device care");
        install("com.example.notes", "Notes");
        Activity help = open();
        // The exemption request is started as soon as the screen opens, before any button is
        // tapped.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started(help).getAction());

        ViewGroup rows = help.findViewById(R.id.ly_saving_app);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_app_name)).getText().toString());
        // Only these two labels are listed: the device-care package and Notes are installed too
        // but get no row.
        assertEquals(Set.of("Phone Cleaner", "Speed Booster"), names);

        help.findViewById(R.id.btn_permmission).performClick();
        Intent details = started(help);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // App details open for this app's own package URI.
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        help.findViewById(R.id.btn_saving_mode).performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, started(help).getAction());
        help.findViewById(R.id.btn_support).performClick();
        assertEquals("mailto:" + app.getString(R.string.sub_email), started(help).getDataString());
        // No auto-start screen on this device: the app's settings instead.
        help.findViewById(R.id.btn_auto_mode).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(help).getAction());
    }

    @Test
    public void autoStartOpensTheMakersScreenWhereTheDeviceHasIt() {
        // With this manufacturer set and the maker's auto-start activity present in the package
        // manager, the button launches that component in place of the app-details fallback.
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(autoStart);
        Activity help = open();
        help.findViewById(R.id.btn_auto_mode).performClick();
        assertEquals(autoStart, started(help).getComponent());
    }

    /** Opens the screen from the drawer, its list loaded. */
    private Activity open() {
        // The helper is reached through a static instance, which lasts across tests in one
        // process, so it is invalidated before each screen opens.
        ReliableNotificationHelper.instance.invalidate();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_missreminder).performClick();
        // The help screen is built from the intent that the drawer click started, as the system
        // would launch it.
        Activity help = Robolectric.buildActivity(HelpMissingReminder.class, started(home)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return help;
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next
        // launch, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void install(String packageName, String label) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pkg.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(pkg);
    }
}
