/*
 * Tests MainActivity's home tiles, drawer entries, back handling and notification-permission
 * prompt with Robolectric. Each test gets a home screen built during field setup with
 * POST_NOTIFICATIONS granted. click taps a view and pops the next started intent, so each check
 * must follow its tap in order. The drawer is a CardDrawerLayout whose slide is stepped by slide,
 * because Robolectric draws no frames. Each tile is checked for the screen it starts and for the
 * static CURNT_EVENT and CURNT_EVENT_NAME it sets.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.test.core.app.ApplicationProvider;

import com.rupins.drawercardbehaviour.CardDrawerLayout;
import com.talnedor.event.reminder.event.BirthdayList;
import com.talnedor.event.reminder.event.GetToGather;
import com.talnedor.event.reminder.event.PendingTaskList;
import com.talnedor.event.reminder.event.WeddingAnivarsaryList;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Built during field initialisation, so the screen exists, with the permission granted, before
     * any test body runs.
     */
    private final MainActivity home = open(true);

    /** Opens the home screen with the notification permission granted or not. */
    private MainActivity open(boolean notificationsAllowed) {
        if (notificationsAllowed) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        else shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view and returns the intent of the screen it starts. */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        // Null when the click started nothing, as with the help entry, which shows a layout in
        // place.
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertOpens(int tile, Class<?> screen, String event, int title) {
        // A tile's click must set the static event type and title as well as start its screen.
        assertEquals(screen.getName(), click(tile).getComponent().getClassName());
        assertEquals(event, PublicMethod.CURNT_EVENT);
        assertEquals(home.getString(title), PublicMethod.CURNT_EVENT_NAME);
    }

    /** Robolectric draws no frames: runs the drawer's slide to its end. */
    private static void slide(CardDrawerLayout drawer) {
        // Thirty steps of 16 ms advance about 480 ms, and computeScroll after each step lets the
        // drawer's scroller move on.
        for (int frame = 0; frame < 30; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void tilesOpenTheirListWithTheirEventTypeAndTitle() {
        assertOpens(R.id.ly_birthday, BirthdayList.class, PublicMethod.BIRTH, R.string.bday);
        assertOpens(R.id.ly_wed_aniv, WeddingAnivarsaryList.class, PublicMethod.ANIVARSRY, R.string.wedding_anniversery);
        // The other-event and work-anniversary tiles share GetToGather and differ only in event
        // type and title.
        assertOpens(R.id.ly_wed, GetToGather.class, PublicMethod.OTHEREVENT, R.string.other);
        assertOpens(R.id.ly_work, GetToGather.class, PublicMethod.WRKANIVRSRY, R.string.work);
        assertOpens(R.id.ly_tasklist, PendingTaskList.class, PublicMethod.PENDINGTASK, R.string.pending);
    }

    @Test
    public void drawerItemsDoWhatTheyName() {
        CardDrawerLayout drawer = home.findViewById(R.id.drawer);
        // The toolbar's home item opens the drawer.
        shadowOf(home).clickMenuItem(android.R.id.home);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        click(R.id.btn_help);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_help).getVisibility());
        assertEquals(Intro.class.getName(), click(R.id.btn_intro).getComponent().getClassName());
        assertEquals(Settings.class.getName(), click(R.id.btn_setting).getComponent().getClassName());
        assertEquals(HelpMissingReminder.class.getName(), click(R.id.btn_missreminder).getComponent().getClassName());

        // The test entry asks first; confirming posts a notification titled Test Reminder once the
        // looper runs.
        click(R.id.btn_test);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Notification shown = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Test Reminder", shown.extras.getString(Notification.EXTRA_TITLE));

        Intent mail = click(R.id.btn_contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + home.getString(R.string.sub_email), mail.getDataString());
        Intent share = click(R.id.btn_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with this package's id, so the link points at this app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));
        assertEquals("market://details?id=" + home.getPackageName(), click(R.id.btn_rate).getDataString());

        // The first back press closes the open drawer. The second, with the drawer closed, shows
        // the exit dialog, whose positive button finishes the screen.
        home.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    /** J22: on SDK 33 and later the home screen asks for the notification permission until it is granted. */
    @Test
    public void homeScreenAsksForTheNotificationPermissionUntilGranted() {
        // Contacts and storage are granted first, so the denied notification permission is the one
        // under test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starts queued by earlier screens are cleared, so the intent read next comes from the new
        // home screen.
        shadowOf(app).clearNextStartedActivities();
        Intent asked = shadowOf(open(false)).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), asked.getComponent().getClassName());
        // Once the permission is granted, a fresh home screen starts nothing.
        assertNull(shadowOf(open(true)).getNextStartedActivity());
    }

    /** J21: the drawer's privacy entry shows the policy page in the WebView. */
    @Test
    public void privacyShowsItsPageInTheWebView() {
        Intent open = click(R.id.btn_privacy);
        Privacy privacy = Robolectric.buildActivity(Privacy.class, open).setup().get();
        ShadowWebView web = shadowOf((WebView) privacy.findViewById(R.id.webview));
        assertEquals("https://policy.example/projects/bday/privacy_policy.html", web.getLastLoadedUrl());
        // The back text closes Privacy.
        privacy.findViewById(R.id.txt_back).performClick();
        assertTrue(privacy.isFinishing());
    }
}
