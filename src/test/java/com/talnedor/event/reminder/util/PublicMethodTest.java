/*
 * Robolectric tests of PublicMethod's date helpers and of setAlarm. They cover header labels and
 * relative day counts for yearly and one-time events, age and birth-year conversions, and parsing
 * of contact date strings. They also cover which request codes setAlarm uses for a reminder and
 * its forewarns. Expected values come from Calendar at run time, so the tests hold on any day.
 */
package com.talnedor.event.reminder.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.event.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PublicMethodTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Test
    public void headersAndDaysLeftOfYearlyAndOneTimeDates() {
        // A date that falls today gets the Today label whatever its year, whether 1990 or the 9999
        // of a date without a year.
        assertEquals(ctx.getString(R.string.today), PublicMethod.convertDateOfHeader(ctx, Lists.day(0, 1990)));
        assertEquals(ctx.getString(R.string.today), PublicMethod.convertDateOfHeader(ctx, Lists.day(0, 9999)));
        assertEquals(ctx.getString(R.string.tomorrow), PublicMethod.convertDateOfHeader(ctx, Lists.day(1, 1985)));
        // Tomorrow gets its own label, while five days ahead counts as upcoming.
        assertEquals(ctx.getString(R.string.upcoming), PublicMethod.convertDateOfHeader(ctx, Lists.day(5, 1985)));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 60);
        // Further out the header is the month number as text. Calendar.MONTH counts from 0, so a
        // March date gives "2".
        assertEquals("" + later.get(Calendar.MONTH), PublicMethod.convertDateOfHeader(ctx, Lists.day(60, 2001)));

        // A yearly date counts to its next day; an event on its own date can be passed.
        assertEquals(ctx.getString(R.string.today), PublicMethod.convertDateOfRelative(ctx, Lists.day(0, 2000), PublicMethod.BIRTH));
        assertEquals("3", PublicMethod.convertDateOfRelative(ctx, Lists.day(3, 9999), PublicMethod.ANIVARSRY));
        // A one-time event two days past counts as "-2", while a yearly date counts forward to its
        // next day.
        assertEquals("-2", PublicMethod.convertDateOfRelative(ctx, Lists.day(-2, 0), PublicMethod.OTHEREVENT));
        // The same passed date as a pending task, asked for by "service", gives Integer.MAX_VALUE.
        // Asked for by "widget" with a task due today, it gives "0".
        assertEquals("" + Integer.MAX_VALUE, PublicMethod.convertDateOfRelativeDays(Lists.day(-2, 0), PublicMethod.PENDINGTASK, "service"));
        assertEquals("0", PublicMethod.convertDateOfRelativeDays(Lists.day(0, 0), PublicMethod.PENDINGTASK, "widget"));
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -400);
        // A one-time date 400 days ago gets its month number as a header, while 400 days ahead
        // gets the "later" label.
        assertEquals("" + earlier.get(Calendar.MONTH), PublicMethod.convertDateOfHeaderEvent(ctx, Lists.day(-400, 0)));
        assertEquals(ctx.getString(R.string.later), PublicMethod.convertDateOfHeaderEvent(ctx, Lists.day(400, 0)));
    }

    @Test
    public void ageYearFromAgeAndContactDates() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Age is the current year minus the year of birth. A 9999 year gives an empty age, and
        // getYear reads the year from a dd-MM-yyyy text.
        assertEquals("" + (year - 1990), PublicMethod.getAge(Lists.day(0, 1990)));
        assertEquals("", PublicMethod.getAge(Lists.day(0, 9999)));
        assertEquals(9999, PublicMethod.getYear("05-03-9999"));
        // Someone aged 30 whose birthday is still to come this year was born a year earlier.
        String ahead = Lists.day(1, 0), behind = Lists.day(-1, 0);
        // substring(0, 6) keeps "dd-MM-" and substring(6) is the current year. For an age of 30
        // with tomorrow's day and month, the expected year is the current year minus 31. For
        // yesterday it is minus 30.
        assertEquals(ahead.substring(0, 6) + (Integer.parseInt(ahead.substring(6)) - 31),
                PublicMethod.getYearFromAge(ahead.substring(0, 2), ahead.substring(3, 5), null, "30"));
        assertEquals(behind.substring(0, 6) + (Integer.parseInt(behind.substring(6)) - 30),
                PublicMethod.getYearFromAge(behind.substring(0, 2), behind.substring(3, 5), null, "30"));
        // A day "7" and month "8" with a year and no age come back padded as "07-08-1995".
        assertEquals("07-08-1995", PublicMethod.getYearFromAge("7", "8", "1995", null));

        // An ISO "yyyy-MM-dd" text is turned around to dd-MM-yyyy, and "--05-12" gets year 9999. A
        // 29 February is accepted with that year, while an impossible 31 February gives "". Text
        // that is not a date at all gives null.
        assertEquals("12-05-1990", PublicMethod.convertNormal("1990-05-12", null, null));
        assertEquals("12-05-9999", PublicMethod.convertNormal("--05-12", null, null));
        assertEquals("29-02-9999", PublicMethod.convertNormal("29-02-9999", null, null));
        assertEquals("", PublicMethod.convertNormal("31-02-1990", null, null));
        assertNull(PublicMethod.convertNormal("someday", "en", "US"));
    }

    @Test
    public void setAlarmSetsTheReminderAndEachForewarnUnderTheCodesMyServiceCancels() {
        AppPref pref = new AppPref(ctx);
        // With REMIND_ME on and forewarns of 1 Day, 1 Week and 1 Year, an event 40 days out should
        // get codes "-10" and "-20" beside its own id.
        pref.saveDataBoolean(pref.REMIND_ME, true);
        pref.saveData(pref.BEFORE_WARN, "1 Day, 1 Week, 1 Year, ");
        DatabaseHelper db = new DatabaseHelper(ctx);
        // The tenth constructor argument is the VIP flag as text: Ann is VIP, Bob is not.
        BirthdayData vip = new BirthdayData("Ann", "", Lists.day(40, 1990), "", "1", "", null, "manual", PublicMethod.BIRTH, "true", "false");
        vip.setId("" + db.insertBirth(vip));
        BirthdayData other = new BirthdayData("Bob", "", Lists.day(40, 1990), "", "2", "", null, "manual", PublicMethod.BIRTH, "false", "false");
        other.setId("" + db.insertBirth(other));

        PublicMethod.setAlarm(db.getBirthSingle(vip.getId()), ctx, pref);
        // The year's forewarn would fall before today: it is not set.
        assertEquals(Set.of(vip.getId(), "-10" + vip.getId(), "-20" + vip.getId()), requestCodes());
        // Setting the week's forewarn also stores a warn row under the event id and type "1Week".
        assertNotNull(db.getWarnByIdType(vip.getId(), "1Week"));

        // With VIP forewarn on, an event that is not VIP gets its reminder alone.
        pref.saveDataBoolean(pref.VIP_FOREWARN, true);
        PublicMethod.setAlarm(db.getBirthSingle(other.getId()), ctx, pref);
        // Only Bob's own id is added, and Ann's three codes from the first call remain.
        assertEquals(Set.of(vip.getId(), "-10" + vip.getId(), "-20" + vip.getId(), other.getId()), requestCodes());
    }

    private Set<String> requestCodes() {
        Set<String> codes = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            codes.add("" + shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }
}
