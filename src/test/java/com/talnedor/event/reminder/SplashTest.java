/*
 * Tests the app start: a first launch goes to Intro and a later one to MainActivity, while the
 * card list is fetched from the base URL in the "card.api.url" system property and cached in
 * AppPref with today's date. Offline or on a server error, a cache is used only if it is dated
 * today. A server answer with maintenanceMode "1" makes the splash show the maintenance dialog
 * with no next activity started, and its positive button finishes the splash. Answers come from
 * CardServer or from a JDK HttpServer on loopback.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import cardserver.CardServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppPref pref = new AppPref(app);
    private HttpServer server;

    @Before
    public void empty() {
        // The card list lives on the shared MyApp object, so each test starts with it empty.
        MyApp.getInstance().setmCardList(new ArrayList<>());
    }

    @After
    public void stop() {
        // Teardown clears the URL, stops the server and resets the static maintenance code, so
        // nothing leaks into the next test in the process.
        System.clearProperty("card.api.url");
        if (server != null) server.stop(0);
        MyApp.maintenseCode = "0";
        MyApp.getInstance().setmCardList(new ArrayList<>());
    }

    /** A card server on a free loopback port that answers GET /cards.json with this status and body. */
    private void serve(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cards.json", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For the empty body of the error case the length is 0, which this server sends as a
            // chunked response with no data.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The base ends in "/", the same form as CardServer's url(), which the first test joins
        // directly with "images/card4.png".
        System.setProperty("card.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static String cardList() throws Exception {
        return new String(Files.readAllBytes(new File("stubs/cardserver/cards.json").toPath()), StandardCharsets.UTF_8);
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network is made the active one, so the device looks offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    private String today() {
        // The same readable date form as the stored cache stamp.
        return PublicMethod.getReadDate(System.currentTimeMillis());
    }

    /** The start: the first opens Intro, the next the home screen; online, the card list is cached with today's date. */
    @Test
    public void onlineTheCardListIsFetchedAndCachedWithTodaysDate() throws Exception {
        CardServer cards = CardServer.start(0);
        System.setProperty("card.api.url", cards.url());
        try {
            // Nothing has set FIRST_TIME in this test, so the first launch opens Intro and the
            // second the home screen.
            assertTrue(StartApp.launch() instanceof Intro);
            assertTrue(StartApp.launch() instanceof MainActivity);
        } finally {
            cards.stop();
        }
        assertEquals(today(), pref.getData(pref.CARD_STORE_TIME));
        assertTrue(pref.getData(pref.CARD_STORE_DATA).contains(cards.url() + "images/card4.png"));
        assertEquals(4, MyApp.getInstance().getmCardList().size());
    }

    @Test
    public void offlineOrOnAServerErrorOnlyTodaysCacheIsUsed() throws Exception {
        // Marks the app as started before, so launches go to the home screen.
        pref.saveDataBoolean(pref.FIRST_TIME, true);
        pref.saveData(pref.CARD_STORE_DATA, "{\"availableCards\":[{\"id\":7,\"cardRes\":\"x.png\"}]}");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The cache is stamped yesterday, so offline it is stale and left unused.
        pref.saveData(pref.CARD_STORE_TIME, PublicMethod.getReadDate(yesterday.getTimeInMillis()));
        offline();
        assertTrue(StartApp.launch() instanceof MainActivity);
        assertTrue(MyApp.getInstance().getmCardList().isEmpty());

        pref.saveData(pref.CARD_STORE_TIME, today());
        assertTrue(StartApp.launch() instanceof MainActivity);
        // Restamped with today, the same cache is loaded: its one card has id 7.
        assertEquals(7, (int) MyApp.getInstance().getmCardList().get(0).id);

        // Emptied again so the next check shows the cache reloaded, not left over from the last
        // launch.
        MyApp.getInstance().setmCardList(new ArrayList<>());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Online but answered with 500 and no body; today's cache still supplies card 7.
        serve(500, "");
        assertTrue(StartApp.launch() instanceof MainActivity);
        assertEquals(7, (int) MyApp.getInstance().getmCardList().get(0).id);
    }

    @Test
    public void maintenanceModeFromTheServerShowsTheMaintenanceDialog() throws Exception {
        // Flips the maintenance flag in cards.json; the replace relies on that exact spacing in
        // the file.
        serve(200, cardList().replace("\"maintenanceMode\": \"0\"", "\"maintenanceMode\": \"1\""));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("00")};
        splash splash = Robolectric.buildActivity(splash.class).setup().get();
        // Polls up to 200 times 50 ms, about ten seconds, idling the main looper each time so the
        // fetch's result is handled.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup shown = (ViewGroup) shadowOf(dialog).getView();
        ViewGroup layout = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.dialog_maintenceupdate, null);
        // The shown dialog's first text matches a freshly inflated maintenance layout, showing
        // that layout is the one displayed.
        assertEquals(((TextView) layout.getChildAt(0)).getText(), ((TextView) shown.getChildAt(0)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later still no activity has started while the dialog is up.
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
