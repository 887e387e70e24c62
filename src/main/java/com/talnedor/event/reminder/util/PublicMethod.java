package com.talnedor.event.reminder.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.talnedor.event.reminder.MainActivity;
import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.cards.CardChooserActivity;
import com.talnedor.event.reminder.cards.DateFormatHelper;
import com.talnedor.event.reminder.cards.Share_Activity;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.model.NotifyHelper;
import com.talnedor.event.reminder.receiver.OnAlarmReceiver;
import com.talnedor.event.reminder.splash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens, the receivers and the widget. Dates are stored as dd-MM-yyyy
 * (DateFormatHelper.defaultDateFormat); year 9999 means a date without a year. Birthdays and
 * anniversaries come back every year; other events and pending tasks fall on their own date.
 */
public class PublicMethod {
    // Event types, stored in each row's typeEvent and used as the .xls file name of the type.
    public static final String BIRTH = "Birthday";
    public static final String ANIVARSRY = "Anniversary";
    public static final String OTHEREVENT = "OtherEvent";
    public static final String WRKANIVRSRY = "WorkAnniversary";
    public static final String PENDINGTASK = "PendingTask";
    public static final String ALL = "All";

    /** The type and title of the list opened last; exports and the add screens read them. */
    public static String CURNT_EVENT = BIRTH;
    public static String CURNT_EVENT_NAME = "Birthday";

    /** Wish texts; %N% stands for the name. splash and Settings replace them with the saved ones. */
    public static String wishtext = "Happy Birthday %N%! Wishing you a wonderful year ahead.";
    public static String wishtextAnni = "Happy Wedding Anniversary %N%! Wishing you many more years together.";
    public static String wishtextWkAnni = "Happy Work Anniversary %N%! Congratulations on another great year.";
    public static String wishtextEvent = "Hi %N%, looking forward to our event!";

    public static int NotificationIcon = R.drawable.ic_logo_trans;

    /** Folder of the .xls exports, imports and scratch files, ending in a separator; path() finds it again. */
    public static String PATH = makePath();

    /**
     * Forewarn choices of the Settings dialog as saved without spaces (BEFORE_WARN "1 Week, "
     * gives "1Week"): days before the event, and the prefix of the alarm's request code, one of
     * those MyService.cancelAlarm cancels.
     */
    static final String[] WARN_TYPES = {"1Day", "1Week", "2Weeks", "1Month", "3Months", "6Months", "1Year"};
    static final int[] WARN_DAYS = {1, 7, 14, 30, 90, 180, 365};
    static final String[] WARN_CODES = {"-10", "-20", "-30", "-40", "-110", "-120", "-140"};

    private static Dialog progressDialog;

    /**
     * PATH found again from the running app, and stored: a test runner starts a new app, with new folders, for
     * each test while this class stays loaded.
     */
    public static String path() {
        return PATH = makePath();
    }

    private static String makePath() {
        Context ctx = MyApp.applicationContext;
        File base = ctx == null ? null : ctx.getExternalFilesDir(null);
        if (base == null) base = Environment.getExternalStorageDirectory();
        File folder = new File(base, "EventReminder");
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    // ---- Dates ----

    private static Calendar today() {
        return DateFormatHelper.clearAccuracy(Calendar.getInstance());
    }

    private static String format(Calendar cal, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(cal.getTime());
    }

    /** Parses the whole text strictly, or returns null. */
    private static Date parse(String text, String pattern, Locale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = sdf.parse(text, pos);
        return pos.getIndex() == text.length() ? date : null;
    }

    /** Day and month of a dd-MM-yyyy date, put in a leap year so that 29-02 stays itself. */
    private static Calendar dayMonth(String date) {
        if (date == null || date.length() < 6) return null;
        Date d = parse(date.substring(0, 6) + DateFormatHelper.leapYearDatabase, DateFormatHelper.defaultDateFormat, Locale.US);
        if (d == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    /** The coming day (today included) on which the date's day and month fall. */
    private static Calendar nextOccurrence(String date) {
        Calendar dm = dayMonth(date);
        if (dm == null) return null;
        Calendar today = today();
        Calendar cal = today();
        cal.set(today.get(Calendar.YEAR), dm.get(Calendar.MONTH), dm.get(Calendar.DAY_OF_MONTH));
        if (cal.before(today))
            cal.set(today.get(Calendar.YEAR) + 1, dm.get(Calendar.MONTH), dm.get(Calendar.DAY_OF_MONTH));
        return cal;
    }

    /** The date itself; a date without a year falls on its next occurrence. */
    private static Calendar exactDate(String date) {
        if (getYear(date) == DateFormatHelper.yearWhenNoYearIsSet) return nextOccurrence(date);
        Date d = date == null ? null : parse(date, DateFormatHelper.defaultDateFormat, Locale.US);
        if (d == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    private static boolean isOneTime(String type) {
        return OTHEREVENT.equals(type) || PENDINGTASK.equals(type);
    }

    private static int daysFromToday(Calendar cal) {
        return (int) Math.round((cal.getTimeInMillis() - today().getTimeInMillis()) / 86400000.0);
    }

    /** Days from today to the event's day of this type, or null when the date is unreadable. */
    private static Integer daysLeft(String date, String type) {
        Calendar cal = isOneTime(type) ? exactDate(date) : nextOccurrence(date);
        return cal == null ? null : daysFromToday(cal);
    }

    /** Year of a dd-MM-yyyy date, 9999 when it has none, 0 when unreadable. */
    public static int getYear(String date) {
        try {
            return Integer.parseInt(date.substring(6, 10));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The age reached on the coming (or today's) birthday or anniversary; "" without a year. */
    public static String getAge(String date) {
        int year = getYear(date);
        Calendar next = nextOccurrence(date);
        if (year == 0 || year == DateFormatHelper.yearWhenNoYearIsSet || next == null) return "";
        return String.valueOf(next.get(Calendar.YEAR) - year);
    }

    /**
     * dd-MM-yyyy from the day and month typed, with the year typed (yyyy) or the year of birth
     * of someone aged age today.
     */
    public static String getYearFromAge(String dd, String mm, String yyyy, String age) {
        int day = Integer.parseInt(dd.trim());
        int month = Integer.parseInt(mm.trim());
        int year;
        if (yyyy != null) {
            year = Integer.parseInt(yyyy.trim());
        } else {
            Calendar today = today();
            year = today.get(Calendar.YEAR) - Integer.parseInt(age.trim());
            int thisMonth = today.get(Calendar.MONTH) + 1;
            // The birthday has not come yet this year.
            if (month > thisMonth || (month == thisMonth && day > today.get(Calendar.DAY_OF_MONTH)))
                year--;
        }
        return String.format(Locale.US, "%02d-%02d-%04d", day, month, year);
    }

    /** True when the dd-MM-yyyy date is today or before; false when later or unreadable. */
    public static boolean getTimeFromDate(String date) {
        Date d = date == null ? null : parse(date, DateFormatHelper.defaultDateFormat, Locale.US);
        return d != null && !d.after(today().getTime());
    }

    /** Millis of the event's day as zero-padded text (so the texts sort as numbers), or null. */
    public static String getTimeFromDateEvent(String date) {
        Calendar cal = exactDate(date);
        return cal == null ? null : String.format(Locale.US, "%015d", cal.getTimeInMillis());
    }

    /** Millis of the start of today, to compare with getTimeFromDateEvent. */
    public static long getReadDateEvent() {
        return today().getTimeInMillis();
    }

    /** dd-MM-yyyy, as isNotify, warnTime and the card cache date are stored. */
    public static String getReadDate(long millis) {
        return new SimpleDateFormat(DateFormatHelper.defaultDateFormat, Locale.US).format(new Date(millis));
    }

    /** Date and time shown as "Last synced at ...". */
    public static String getReadDT(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(new Date(millis));
    }

    /** Date and time for export file names. */
    public static String getReadDateSave(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.US).format(new Date(millis));
    }

    /** The reminder time as saved in NOTIFY_TIME, e.g. "08:00 AM". */
    public static String convertTimetoHours(long millis) {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(millis));
    }

    /** A NOTIFY_TIME text back as a Date (only its hours and minutes count). */
    public static Date convertTimetoCalender(String time) {
        Date date = time == null ? null : parse(time.trim(), "hh:mm a", Locale.ENGLISH);
        return date != null ? date : parse("08:00 AM", "hh:mm a", Locale.ENGLISH);
    }

    /**
     * Group label of a yearly date in the birthday and anniversary lists, in the order of
     * convertDateOfSort: today, tomorrow, upcoming (within a week), then the month index (0-11)
     * of the coming day, and over for days of this month already past (their next day is a year
     * away, at the end of the list).
     */
    public static String convertDateOfHeader(Context ctx, String date) {
        Calendar next = nextOccurrence(date);
        if (next == null) return "";
        int days = daysFromToday(next);
        if (days == 0) return ctx.getString(R.string.today);
        if (days == 1) return ctx.getString(R.string.tomorrow);
        if (days <= 7) return ctx.getString(R.string.upcoming);
        Calendar today = today();
        if (next.get(Calendar.YEAR) > today.get(Calendar.YEAR) && next.get(Calendar.MONTH) == today.get(Calendar.MONTH))
            return ctx.getString(R.string.over);
        return String.valueOf(next.get(Calendar.MONTH));
    }

    /**
     * Group label of an event on its own date: today, tomorrow, later (a later year), else the
     * month index (0-11). The lists put a passed event in their past part by its month index
     * (their fixed labels stay with the coming events), so an earlier year gets one too.
     */
    public static String convertDateOfHeaderEvent(Context ctx, String date) {
        Calendar cal = exactDate(date);
        if (cal == null) return "";
        int days = daysFromToday(cal);
        if (days == 0) return ctx.getString(R.string.today);
        if (days == 1) return ctx.getString(R.string.tomorrow);
        if (cal.get(Calendar.YEAR) > today().get(Calendar.YEAR)) return ctx.getString(R.string.later);
        return String.valueOf(cal.get(Calendar.MONTH));
    }

    /** The today label, or the days left as a number (negative for a passed event or task). */
    public static String convertDateOfRelative(Context ctx, String date, String type) {
        Integer days = daysLeft(date, type);
        if (days == null) return "0";
        return days == 0 ? ctx.getString(R.string.today) : String.valueOf(days);
    }

    /**
     * Days left as a number, for MyService ("service") and the widget ("widget"), which keep
     * the events under their limit: a passed event or task, or an unreadable date, gives a
     * count above any limit.
     */
    public static String convertDateOfRelativeDays(String date, String type, String from) {
        Integer days = daysLeft(date, type);
        return String.valueOf(days == null || days < 0 ? Integer.MAX_VALUE : days);
    }

    /** yyyyMMdd of the coming day, so that the texts sort soonest first; null when unreadable. */
    public static String convertDateOfSort(String date) {
        Calendar next = nextOccurrence(date);
        return next == null ? null : format(next, "yyyyMMdd", Locale.US);
    }

    /** e.g. "May 05, 1990"; it always ends in ", " and the year, 9999 included. */
    public static String convertDateOfDate(String date) {
        Calendar dm = dayMonth(date);
        return dm == null ? date : format(dm, "MMM dd", Locale.getDefault()) + ", " + date.substring(6);
    }

    /** The date without its year, "dd-MM", shown for dates saved without a year. */
    public static String convertDateOfNew(String date) {
        return date != null && date.length() > 5 ? date.substring(0, 5) : date;
    }

    /** Day and short month for the widget, e.g. "05 May". */
    public static String convertDateOfddMM(String date) {
        Calendar dm = dayMonth(date);
        return dm == null ? date : format(dm, "dd MMM", Locale.getDefault());
    }

    /**
     * A date of a Facebook page or calendar in dd-MM-yyyy. Facebook shows the year of the coming
     * birthday, not of birth, so a year not before this one becomes 9999.
     */
    public static String convertDateOfFacebook(String date) {
        if (date == null || getYear(date) < today().get(Calendar.YEAR)) return date;
        return date.substring(0, 6) + DateFormatHelper.yearWhenNoYearIsSet;
    }

    /** yyyyMMdd of a Facebook calendar (DTSTART) as a birthday date. */
    public static String convertDateOfOld(String date) throws ParseException {
        Date d = parse(date, "yyyyMMdd", Locale.US);
        if (d == null) throw new ParseException(date, 0);
        return convertDateOfFacebook(new SimpleDateFormat(DateFormatHelper.defaultDateFormat, Locale.US).format(d));
    }

    private static final String[] NUMBER_PATTERNS = {"dd-MM-yyyy", "yyyy-MM-dd", "yyyyMMdd", "yyyy.MM.dd", "dd.MM.yyyy", "dd/MM/yyyy", "yyyy/MM/dd"};
    private static final String[] TEXT_PATTERNS = {"MMMM d, yyyy", "MMM d, yyyy", "d MMMM yyyy", "d MMM yyyy", "d. MMMM yyyy"};
    private static final String[] NO_YEAR_PATTERNS = {"--MM-dd", "MMMM d", "MMM d", "d MMMM", "d MMM", "d. MMMM"};

    /**
     * A date as contacts (yyyy-MM-dd, --MM-dd...), this app (dd-MM-yyyy) or a Facebook page
     * ("12 May", "May 12, 1990" in the page's language and country) write it, in dd-MM-yyyy;
     * year 9999 when it has none. When unreadable: null for a text date or when a language is
     * given (Facebook), else "" (contacts).
     */
    public static String convertNormal(String raw, String lang, String country) {
        if (raw == null) return "";
        String text = raw.trim().replaceAll("\\s+", " ");
        boolean noYear = text.endsWith("-" + DateFormatHelper.yearWhenNoYearIsSet);
        // Day and month without a year are checked in a leap year.
        String probe = noYear ? text.substring(0, text.length() - 4) + DateFormatHelper.leapYearDatabase : text;
        Locale[] locales = lang == null ? new Locale[]{Locale.getDefault(), Locale.ENGLISH}
                : new Locale[]{new Locale(lang, country == null ? "" : country), Locale.ENGLISH};
        Date date = null;
        for (int i = 0; date == null && i < NUMBER_PATTERNS.length; i++)
            date = parse(probe, NUMBER_PATTERNS[i], Locale.US);
        for (int i = 0; date == null && i < locales.length * TEXT_PATTERNS.length; i++)
            date = parse(probe, TEXT_PATTERNS[i % TEXT_PATTERNS.length], locales[i / TEXT_PATTERNS.length]);
        for (int i = 0; date == null && i < locales.length * NO_YEAR_PATTERNS.length; i++) {
            date = parse(text + " " + DateFormatHelper.leapYearDatabase, NO_YEAR_PATTERNS[i % NO_YEAR_PATTERNS.length] + " yyyy", locales[i / NO_YEAR_PATTERNS.length]);
            noYear = date != null;
        }
        if (date == null) {
            boolean isText = false;
            for (char c : text.toCharArray()) isText |= Character.isLetter(c);
            return lang != null || isText ? null : "";
        }
        String out = new SimpleDateFormat(DateFormatHelper.defaultDateFormat, Locale.US).format(date);
        return noYear ? out.substring(0, 6) + DateFormatHelper.yearWhenNoYearIsSet : out;
    }

    // ---- Reminders ----

    /**
     * Sets the event's reminder alarm (request code = id) for its coming day at its own time or
     * NOTIFY_TIME, and one alarm per forewarn chosen in Settings (request code = the choice's
     * prefix + id, extras by / warnId / iswarn), each with its warn row. Nothing when reminders
     * or the event's reminder are off; forewarns only for VIP events when VIP_FOREWARN is on.
     */
    public static void setAlarm(BirthdayData data, Context ctx, AppPref appPref) {
        if (!appPref.getDataBoolean(appPref.REMIND_ME) || !Boolean.parseBoolean(data.getIsNotifyOn())) return;
        Calendar day = isOneTime(data.getTypeEvent()) ? exactDate(data.getDate()) : nextOccurrence(data.getDate());
        if (day == null) return;
        Date time = data.getTime() == null ? null : parse(data.getTime().trim(), "hh:mm a", Locale.getDefault());
        if (time == null && data.getTime() != null) time = parse(data.getTime().trim(), "hh:mm a", Locale.ENGLISH);
        if (time == null) time = convertTimetoCalender(appPref.getData(appPref.NOTIFY_TIME));
        Calendar at = Calendar.getInstance();
        at.setTime(time);
        day.set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, at.get(Calendar.MINUTE));
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        setAlarmAt(ctx, alarmManager, data.getId(), day, Integer.parseInt(data.getId()), null, 0);
        if (appPref.getDataBoolean(appPref.VIP_FOREWARN) && !Boolean.parseBoolean(data.getIsVip())) return;
        DatabaseHelper db = new DatabaseHelper(ctx);
        for (String label : appPref.getData(appPref.BEFORE_WARN).split(",")) {
            String type = label.replace(" ", "");
            for (int i = 0; i < WARN_TYPES.length; i++) {
                if (!WARN_TYPES[i].equalsIgnoreCase(type)) continue;
                Calendar warnAt = (Calendar) day.clone();
                warnAt.add(Calendar.DAY_OF_MONTH, -WARN_DAYS[i]);
                if (warnAt.before(today())) continue;
                NotifyHelper warn = db.getWarnByIdType(data.getId(), type);
                int warnId = warn != null ? Integer.parseInt(warn.getWarnId())
                        : db.insertWarn(new NotifyHelper(null, "", data.getId(), type));
                setAlarmAt(ctx, alarmManager, data.getId(), warnAt, Integer.parseInt(WARN_CODES[i] + data.getId()), type, warnId);
            }
        }
    }

    /** One alarm to OnAlarmReceiver; none when its day is already gone (a time passed today fires at once). */
    private static void setAlarmAt(Context ctx, AlarmManager alarmManager, String id, Calendar at, int requestCode, String warnType, int warnId) {
        if (at.before(today())) return;
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setClass(ctx, OnAlarmReceiver.class);
        intent.putExtra("id", id);
        if (warnType != null) {
            intent.putExtra("by", warnType);
            intent.putExtra("warnId", warnId);
            intent.putExtra("iswarn", true);
        }
        // Mutable, as MyService.cancelAlarm and RemindLater ask for it: the flags are part of what
        // makes two PendingIntents the same, so other flags would leave alarms they cannot cancel.
        PendingIntent pending = PendingIntent.getBroadcast(ctx, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), pending);
        else
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), pending);
    }

    /** The drawer's test reminder: a notification like the real ones, opening the app. */
    public static void showNotification(Context ctx) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("my_channel_01", "Reminders", NotificationManager.IMPORTANCE_HIGH));
        PendingIntent open = PendingIntent.getActivity(ctx, 0,
                new Intent(ctx, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "my_channel_01")
                .setSmallIcon(NotificationIcon)
                .setContentTitle("Test Reminder")
                .setContentText("Your reminders will look like this.")
                .setContentIntent(open)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        // Event ids start at 1, so id 0 replaces no reminder.
        manager.notify(0, builder.build());
    }

    // ---- Files and sharing ----

    /** Exports every event (type ALL) to a sheet under PATH and tells where. */
    public static void createBackup(Context ctx) {
        String current = CURNT_EVENT;
        CURNT_EVENT = ALL;
        try {
            String path = new DatabaseHelper(ctx).exportData("", getReadDateSave(System.currentTimeMillis()));
            showAlert(ctx, "Backup saved into\n" + path, "Backup created");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx, "Error in backup", Toast.LENGTH_LONG).show();
        } finally {
            CURNT_EVENT = current;
        }
    }

    /** Shares the sheet exported last (the newest .xls under PATH). */
    public static void shareToAllExcel(Context ctx) {
        File latest = null;
        File[] files = new File(PATH).listFiles();
        if (files != null)
            for (File f : files)
                if (f.getName().endsWith(".xls") && (latest == null || f.lastModified() > latest.lastModified()))
                    latest = f;
        if (latest == null) {
            Toast.makeText(ctx, "No exported file found", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.ms-excel");
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(ctx, latest));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startOrToast(ctx, Intent.createChooser(intent, "Share via"));
    }

    /** A content uri other apps may read, for a file under the app's external files dir. */
    private static Uri getShareUri(Context ctx, File file) {
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
    }

    /**
     * With an image: saves it and opens Share_Activity on it (extras imageUriArray, shareto of
     * the calling screen, phone, name). Without: shares the wish text with text as the name.
     */
    public static void shareToAll(Context ctx, String phone, boolean isImg, Bitmap bitmap, String text) {
        if (isImg && bitmap != null) {
            File file = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "card.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Toast.makeText(ctx, "Unable to save the image", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(ctx, Share_Activity.class);
            intent.putExtra("imageUriArray", getShareUri(ctx, file).toString());
            if (ctx instanceof Activity)
                intent.putExtra("shareto", ((Activity) ctx).getIntent().getStringExtra("shareto"));
            intent.putExtra("phone", phone);
            intent.putExtra("name", text);
            ctx.startActivity(intent);
        } else {
            shareToAllMsg(ctx, getWishtext().replace("%N%", text == null ? "" : text));
        }
    }

    /** Shares plain text. */
    public static void shareToAllMsg(Context ctx, String msg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        startOrToast(ctx, intent);
    }

    private static void startOrToast(Context ctx, Intent intent) {
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "No App found to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /** The wish text of the current event type. */
    public static String getWishtext() {
        if (BIRTH.equals(CURNT_EVENT)) return wishtext;
        if (ANIVARSRY.equals(CURNT_EVENT)) return wishtextAnni;
        if (WRKANIVRSRY.equals(CURNT_EVENT)) return wishtextWkAnni;
        return wishtextEvent;
    }

    /**
     * Send to the contact through WhatsApp ("whats", target = phone) or Messenger ("messenger",
     * target = Facebook id): a greeting card (CardChooserActivity) or the wish text.
     */
    public static void showCardDialog(Context ctx, String type, String target, String name) {
        new AlertDialog.Builder(ctx)
                .setTitle(name)
                .setItems(new String[]{"Send Greeting Card", "Send Wish Message"}, (dialog, which) -> {
                    if (which == 0) {
                        splash.check_screen = "card";
                        ctx.startActivity(new Intent(ctx, CardChooserActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("shareto", type).putExtra("phone", target).putExtra("name", name));
                        return;
                    }
                    String wish = getWishtext().replace("%N%", name == null ? "" : name);
                    Intent intent;
                    if ("whats".equals(type)) {
                        intent = getWhatsAppIntent(ctx, target);
                        intent.setData(intent.getData().buildUpon().appendQueryParameter("text", wish).build());
                    } else {
                        intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.facebook.orca")
                                .putExtra(Intent.EXTRA_TEXT, wish);
                    }
                    try {
                        ctx.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ctx, "app not found!!", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    /** Opens the Facebook page of fbid, or with an image shares it as shareToAll does. */
    public static void shareViaFacebookPage(Context ctx, String fbid, boolean isImg, Bitmap bitmap) {
        if (isImg && bitmap != null) {
            shareToAll(ctx, fbid, true, bitmap, null);
            return;
        }
        try {
            ctx.startActivity(getIntentViaFacebookPage(ctx, fbid));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "app not found!!", Toast.LENGTH_SHORT).show();
        }
    }

    public static Intent getIntentViaFacebookPage(Context ctx, String fbid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + fbid))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** A WhatsApp chat with the number (digits only). */
    public static Intent getWhatsAppIntent(Context ctx, String phone) {
        String number = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean isMessengerInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo("com.facebook.orca", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAvatarUrl(String fbid) {
        return "https://graph.facebook.com/" + fbid + "/picture?type=large";
    }

    // ---- Dialogs, keyboard, network ----

    public static void showAlert(Context ctx, String msg, String title) {
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setPositiveButton("OK", null).show();
    }

    /** A mail to support (R.string.sub_email). */
    public static void CallContactSupport(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ctx.getString(R.string.sub_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name) + " support");
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "No email app found", Toast.LENGTH_SHORT).show();
        }
    }

    /** One progress dialog at a time; DismissProgress closes it. */
    public static void ShowProgressDialog(Context ctx) {
        DismissProgress();
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) return;
        progressDialog = new Dialog(ctx);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.loader_progress_dialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void DismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // its activity is already gone
        }
        progressDialog = null;
    }

    public static void hideKeyboardFrom(Context ctx, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showeKeyboardFrom(Context ctx, View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
