/*
 * Static date utilities over Calendar and SimpleDateFormat: formatting with a pattern and locale,
 * parsing back into a Calendar, clearing the time of day, copying a date and comparing two
 * instants. Every format and parse call builds a new SimpleDateFormat and assigns it to one shared
 * static field before using it. The locale-free overloads fall back to Locale.getDefault().
 */
package com.talnedor.event.reminder.cards;

import android.content.Context;

import com.talnedor.event.reminder.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class DateFormatHelper {
    /**
     * Pattern used by formatDateDefault and getDateFromDefaultDateString: two-digit day and month,
     * then a four-digit year, joined by hyphens.
     */
    public static final String defaultDateFormat = "dd-MM-yyyy";
    public static final int leapYearCreateEvent = 2016;
    public static final int leapYearDatabase = 2012;
    /**
     * The initial pattern is never used by these methods, because each format or parse call
     * replaces the field first.
     */
    private static SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
    public static final int yearWhenNoYearIsSet = 9999;

    /**
     * Clears HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; mutates and returns the same
     * instance.
     */
    public static Calendar clearAccuracy(Calendar advanceDate) {
        advanceDate.set(Calendar.HOUR_OF_DAY, 0);
        advanceDate.set(Calendar.MINUTE, 0);
        advanceDate.set(Calendar.SECOND, 0);
        advanceDate.set(Calendar.MILLISECOND, 0);
        return advanceDate;
    }

    /**
     * Copies only YEAR, MONTH and DAY_OF_MONTH; the time of day stays that of the moment of the
     * call.
     */
    public static GregorianCalendar copyDate(GregorianCalendar dateToCopy) {
        GregorianCalendar newDate = (GregorianCalendar) Calendar.getInstance();
        newDate.set(Calendar.YEAR, dateToCopy.get(Calendar.YEAR));
        newDate.set(Calendar.MONTH, dateToCopy.get(Calendar.MONTH));
        newDate.set(Calendar.DAY_OF_MONTH, dateToCopy.get(Calendar.DAY_OF_MONTH));
        return newDate;
    }

    public static String formatDate(Calendar calendar, String format) {
        return formatDate(calendar, format, Locale.getDefault());
    }

    public static String formatDateDefault(Calendar calendar) {
        return formatDate(calendar, defaultDateFormat);
    }

    /**
     * Formats the calendar's instant in the default time zone, so a calendar set to another zone
     * can print a different day.
     */
    public static String formatDate(Calendar calendar, String format, Locale locale) {
        simpleDateformat = new SimpleDateFormat(format, locale);
        return simpleDateformat.format(calendar.getTime());
    }

    public static Calendar getDateFromDefaultDateString(String dateString) throws ParseException {
        return getDateFromString(dateString, defaultDateFormat, Locale.getDefault());
    }

    public static Calendar getDateFromString(String dateString, String format) throws ParseException {
        return getDateFromString(dateString, format, Locale.getDefault());
    }

    /**
     * parse throws ParseException when the start of the text doesn't match, and it may ignore
     * trailing text. The formatter is lenient by default, so an overflowing day such as 31 in a
     * 30-day month rolls into the next month.
     */
    public static Calendar getDateFromString(String dateString, String format, Locale locale) throws ParseException {
        simpleDateformat = new SimpleDateFormat(format, locale);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(simpleDateformat.parse(dateString).getTime());
        return calendar;
    }

    public static String getReadableDate(Context context, GregorianCalendar gc, boolean includeYear) {
        return getReadableDate(context, gc, includeYear, false);
    }

    /**
     * useLongFormat chooses the long or short pattern resource, and includeYear chooses the year
     * variant of that pattern; the local named month holds the variant without a year.
     */
    public static String getReadableDate(Context ctx, GregorianCalendar gc, boolean includeYear, boolean useLongFormat) {
        String month = ctx.getString(useLongFormat ? R.string.date_format_long : R.string.date_format_short);
        return formatDate(gc,
                includeYear ? ctx.getString(useLongFormat ? R.string.date_format_long_year : R.string.date_format_short_year) : month);
    }

    /**
     * Compares epoch milliseconds, so time zones don't matter but time of day does; equal instants
     * give false.
     */
    public static boolean isC1AfterC2(Calendar c1, Calendar c2) {
        if (c1.getTime().getTime() > c2.getTime().getTime()) {
            return true;
        }
        return false;
    }

    /**
     * Same millisecond comparison, but equal instants give true.
     */
    public static boolean isC1AfterOrEqualToC2(Calendar c1, Calendar c2) {
        if (c1.getTime().getTime() >= c2.getTime().getTime()) {
            return true;
        } else {
            return false;
        }
    }
}
