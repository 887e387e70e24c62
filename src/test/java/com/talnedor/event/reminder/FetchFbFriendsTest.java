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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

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
            try (InputStream page = FetchFbFriendsTest.class.getResourceAsStream("fb_birthday_calendar.mht")) {
                Files.copy(page, Paths.get(basename), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            callback.onReceiveValue(basename);
        }
    }

    @Test
    public void signedInTheTwelveMonthPagesAreReadAndTheirBirthdaysStored() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FetchFbFriends fetch = Robolectric.buildActivity(FetchFbFriends.class).setup().get();
        ShadowWebView signIn = shadowOf(fetch.webview);
        assertEquals("https://m.facebook.com/", signIn.getLastLoadedUrl());
        shadowOf(fetch.mWebView).performSuccessfulPageLoadClientCallbacks();

        // The site, once signed in, asks for a resource carrying the session token.
        signIn.getWebViewClient().onLoadResource(fetch.webview, "https://m.facebook.com/ajax/bz?__user=100&__a=1&fb_dtsg_ag=AQx&__dyn=7x&__ajax__=AYk");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowLooper.idleMainLooper();

        assertEquals(12, fetch.month);
        assertTrue(fetch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fetch).getResultCode());
        StringBuilder rows = new StringBuilder();
        DatabaseHelper db = new DatabaseHelper(fetch);
        for (BirthdayData d : db.getBirthList(PublicMethod.BIRTH)) {
            rows.append(d.getName()).append(' ').append(d.getDate()).append(' ').append(d.getFbid()).append(' ').append(d.getType()).append('\n');
        }
        db.close();
        // A date with only its day takes the month of its page: the last is the month a year on.
        String month = String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
        assertEquals("Alice Moss 12-05-9999 alice.moss facebook\nBo Chen 05-" + month + "-9999 profile.php?id=1002 facebook\n", rows.toString());
        AppPref pref = new AppPref(fetch);
        assertEquals(PublicMethod.getReadDT(System.currentTimeMillis()).substring(0, 10), pref.getData(pref.LAST_SYNC_FB_BIRTH).substring(0, 10));
    }
}
