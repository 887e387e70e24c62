/*
 * Tests the birthday-fetch screen FetchFbFriends, using a shadowed WebView in which saving any
 * page as a web archive copies the bundled fb_birthday_calendar.mht to the requested path and
 * reports that path back. signIn opens the screen, completes the page load, feeds in a resource
 * request carrying a session token, and idles the main looper, so the month pages are requested,
 * saved and parsed in turn. One test follows all twelve months through to stored rows and the
 * last-sync preference. The other blocks the save folder so that the first page cannot be saved.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FetchFbFriendsTest.ShadowSiteWebView.class)
public class FetchFbFriendsTest {

    /** The signed-in site: every calendar page it shows saves as the page made for this test. */
    @Implements(WebView.class)
    public static class ShadowSiteWebView extends ShadowWebView {
        @Implementation
        protected void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
            // Every month gets the same page, yet the stored rows hold one entry per person, so
            // repeats from later months do not add rows.
            try (InputStream page = FetchFbFriendsTest.class.getResourceAsStream("fb_birthday_calendar.mht")) {
                Files.copy(page, Paths.get(basename), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                // The overridden method declares no checked exception, so a failed copy is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
            // Reporting the path completes the save, as the WebView does once the archive is
            // written.
            callback.onReceiveValue(basename);
        }
    }

    private static FetchFbFriends signIn() {
        // Background tasks run inline, so parsing finishes within the looper idles below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FetchFbFriends fetch = Robolectric.buildActivity(FetchFbFriends.class).setup().get();
        ShadowWebView signIn = shadowOf(fetch.webview);
        assertEquals("https://m.facebook.com/", signIn.getLastLoadedUrl());
        // Fires the page-load callbacks on mWebView so the screen moves past its loading step.
        shadowOf(fetch.mWebView).performSuccessfulPageLoadClientCallbacks();

        // The site, once signed in, asks for a resource carrying the session token.
        signIn.getWebViewClient().onLoadResource(fetch.webview, "https://m.facebook.com/ajax/bz?__user=100&__a=1&fb_dtsg_ag=AQx&__dyn=7x&__ajax__=AYk");
        // Advances the clock by 100 ms for delayed work, then runs whatever that work queued on
        // the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowLooper.idleMainLooper();
        return fetch;
    }

    @Test
    public void aPageThatCannotBeSavedShowsTheErrorInsteadOfWaiting() throws Exception {
        // PATH is the app folder the pages are saved to. Clearing it lets a plain file take its
        // place, so saving the first month cannot succeed.
        File folder = new File(PublicMethod.PATH);
        deleteTree(folder);
        assertTrue(folder.createNewFile()); // the app folder's place is taken by a file

        FetchFbFriends fetch = signIn();
        // month stays at 1 because the failure on the first page stops the walk, and an alert is
        // shown in place of waiting for a save.
        assertEquals(1, fetch.month);
        assertEquals("Failed to Load", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private static void deleteTree(File file) {
        // listFiles gives null for a plain file or a missing path, so the recursion stops there
        // and only the file itself is deleted.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    @Test
    public void signedInTheTwelveMonthPagesAreReadAndTheirBirthdaysStored() {
        FetchFbFriends fetch = signIn();

        // month reaches 12 once every page is read, and the screen then closes with RESULT_OK.
        assertEquals(12, fetch.month);
        assertTrue(fetch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fetch).getResultCode());
        StringBuilder rows = new StringBuilder();
        DatabaseHelper db = new DatabaseHelper(fetch);
        for (BirthdayData d : db.getBirthList(PublicMethod.BIRTH)) {
            rows.append(d.getName()).append(' ').append(d.getDate()).append(' ').append(d.getFbid()).append(' ').append(d.getType()).append(' ').append(d.getImage()).append('\n');
        }
        db.close();
        // A date with only its day takes the month of its page: the last is the month a year on.
        String month = String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
        // An escaped letter is decoded, the rest of the name kept as it stands; the picture keeps its slashes.
        assertEquals("Zo\u00eb Abbe Dumas  12-05-9999 zoe.dumas facebook https://img.example/zoe.jpg\n"
                + "Bo Chen 05-" + month + "-9999 profile.php?id=1002 facebook https://img.example/bo.jpg\n", rows.toString());
        AppPref pref = new AppPref(fetch);
        // Only the first ten characters of the stored last-sync stamp and of one built from the
        // current time are compared, so the rest of the stamp may differ.
        assertEquals(PublicMethod.getReadDT(System.currentTimeMillis()).substring(0, 10), pref.getData(pref.LAST_SYNC_FB_BIRTH).substring(0, 10));
    }
}
