/*
 * Starting the app must write the default preferences on a first start and ask the reminder
 * service to start, which the ServiceWork shadow records as "start" entries; a second onCreate
 * with FIRST_TIME saved as true must keep the user's values and, with reminders off, request
 * nothing.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.receiver.ServiceWork;
import com.talnedor.event.reminder.util.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceWork.class)
public class MyAppTest {

    @Test
    public void appStartWritesTheDefaultsOnceAndStartsTheReminderService() {
        // Robolectric has already run MyApp.onCreate for this context, so the defaults are in the
        // preferences before any assert runs.
        MyApp app = ApplicationProvider.getApplicationContext();
        AppPref pref = new AppPref(app);
        assertEquals("08:00 AM", pref.getData(pref.NOTIFY_TIME));
        assertEquals("{}", pref.getData(pref.ID_FOREWARN_NOTIFY));
        assertEquals("30", pref.getData(pref.WIDGET_DAYS_COUNT));
        assertEquals(app.getString(R.string.txt_birth_10), pref.getData(pref.WIDGET_DAYS));
        assertEquals(app.getString(R.string.txt_birth_18), pref.getData(pref.WIDGET_TEXT_SIZE));
        assertTrue(pref.getDataBoolean(pref.REMIND_ME) && pref.getDataBoolean(pref.AUTO_TYPE) && pref.getDataBoolean(pref.PLAY_SOUND));
        // onCreate asks MyService to start; so does its start-up thread (timechange.Utils).
        long end = System.nanoTime() + 5_000_000_000L;
        while (ServiceWork.types().size() < 2 && System.nanoTime() < end) Thread.yield();
        // The loop polls for up to five seconds because one request arrives from another thread;
        // the assert then wants exactly two entries, so a third request fails it too.
        assertEquals(List.of("start", "start"), ServiceWork.types());

        // A later start keeps what the user chose; with reminders off the service is not started.
        ServiceWork.reset();
        pref.saveData(pref.NOTIFY_TIME, "09:30 PM");
        pref.saveDataBoolean(pref.FIRST_TIME, true);
        pref.saveDataBoolean(pref.REMIND_ME, false);
        app.onCreate();
        assertEquals("09:30 PM", pref.getData(pref.NOTIFY_TIME));
        assertEquals(false, pref.getDataBoolean(pref.REMIND_ME));
        // An empty record means no start request was seen after the reset.
        assertEquals(List.of(), ServiceWork.types());
    }
}
