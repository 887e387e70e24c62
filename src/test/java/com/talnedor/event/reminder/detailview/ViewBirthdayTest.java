/*
 * Drives the birthday detail screen under Robolectric. Rows are stored with dates ten days ahead
 * so the age and countdown text can be predicted. The screen is opened from the list or directly
 * by id, and each action view is checked by the intent its click starts. setUp runs AsyncTask work
 * inline, empties the app-wide data list and fixes the event type and wish template. The menu test
 * also checks rows of the forewarn table.
 */
package com.talnedor.event.reminder.detailview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.event.BirthdayList;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.model.NotifyHelper;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ViewBirthdayTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void setUp() {
        // AsyncTask work runs inline on the calling thread, so results are ready once the looper
        // idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MyApp.getInstance().getmDataList().clear();
        PublicMethod.CURNT_EVENT = PublicMethod.BIRTH;
        // %N% is replaced by the name, giving "Happy Birthday Ann!" in the assertions.
        PublicMethod.wishtext = "Happy Birthday %N%!";
    }

    @After
    public void close() {
        db.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** dd-MM-yyyy of the day 10 days from now, in the year given as years before that day's year (-1: no year). */
    private static String inTenDays(int yearsAgo) {
        // Uses today in the default time zone, the same clock the screen reads, so expected text
        // matches at any run date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 10);
        // With yearsAgo 30, the year is 30 less than the target day's year, so the person turns 30
        // that day; with -1 the year field is 9999, which the screen shows as a date without a
        // year.
        return String.format(Locale.US, "%02d-%02d-%04d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1,
                yearsAgo < 0 ? 9999 : c.get(Calendar.YEAR) - yearsAgo);
    }

    private String add(String name, String date, String phone, String fbid, String typeEvent) {
        // Phone id "7" is set only when a phone is given, so a null phone leaves both fields null.
        BirthdayData d = new BirthdayData(name, "", date, "", phone == null ? null : "7", phone, null, "contact", typeEvent, "false", "false");
        d.setFbid(fbid);
        // The id is returned as a string to match the "id" extra.
        return "" + db.insertBirth(d);
    }

    private ViewBirthday open(String id) {
        ViewBirthday v = Robolectric.buildActivity(ViewBirthday.class, new Intent(app, ViewBirthday.class).putExtra("id", id)).setup().get();
        // Runs what setup posted to the main looper before the test reads the views.
        idle();
        return v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the intent it started; for WhatsApp and Messenger, after choosing "Send Wish Message". */
    private Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        if (id == R.id.txt_whatsapp || id == R.id.txt_via_messenger) {
            // Clicks position 1 of the list with id 1.
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        }
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void menu(Activity a, int item) {
        ((Toolbar) a.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void aBirthdayListRowOpensTheDetailWhoseActionsStartWhatTheyName() {
        String id = add("Ann", inTenDays(30), "9876543210", "ann.fb", PublicMethod.BIRTH);
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        // The package is installed so the package manager reports it present for the via_messenger
        // action.
        shadowOf(app.getPackageManager()).installPackage(messenger);
        BirthdayList list = Robolectric.buildActivity(BirthdayList.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.rv_birthday);
        // Ann's row, the only one stored, sits at adapter position 1.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(id, opened.getStringExtra("id"));
        ViewBirthday v = Robolectric.buildActivity(ViewBirthday.class, opened).setup().get();

        // Born 30 years before the day ten days ahead, so the line reads "Turns 30 in 10 days".
        assertEquals("Ann " + inTenDays(30) + " Turns 30 in 10 days", text(v, R.id.txt_name) + " " + text(v, R.id.txt_date) + " " + text(v, R.id.txt_turn));
        assertTrue(text(v, R.id.txt_zodiac).matches("Zodiac Sign : [A-Z]+"));

        assertEquals(id, tap(v, R.id.txt_note).getStringExtra("id"));
        Intent sms = tap(v, R.id.txt_send_sms);
        assertEquals("smsto:9876543210 Happy Birthday Ann!", sms.getDataString() + " " + sms.getStringExtra("sms_body"));
        assertEquals("tel:9876543210", tap(v, R.id.txt_call).getDataString());
        Intent card = tap(v, R.id.txt_card);
        // The regex strips the package part, leaving the simple class name.
        assertEquals("CardChooserActivity Ann 9876543210", card.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + card.getStringExtra("name") + " " + card.getStringExtra("phone"));
        assertEquals("GreetingChooserActivity", tap(v, R.id.txt_design).getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The wish is URL-encoded into the text query parameter, spaces as %20.
        assertEquals("https://api.whatsapp.com/send?phone=9876543210&text=Happy%20Birthday%20Ann!", tap(v, R.id.txt_whatsapp).getDataString());
        Intent viaMessenger = tap(v, R.id.txt_via_messenger);
        assertEquals("com.facebook.orca Happy Birthday Ann!", viaMessenger.getPackage() + " " + viaMessenger.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://www.facebook.com/ann.fb", tap(v, R.id.txt_via_facebook).getDataString());
    }

    @Test
    public void theMenuTogglesVipAndTheReminderOfTheStoredRowAndDeletesIt() {
        AppPref pref = new AppPref(app);
        // The preference is "1 Day", while the warn rows use type "1Day".
        pref.saveData(pref.BEFORE_WARN, "1 Day");
        String other = add("Bob", inTenDays(40), null, null, PublicMethod.BIRTH);
        String id = add("Ann", inTenDays(30), null, null, PublicMethod.BIRTH);
        // Ann's forewarn row comes first, so Bob's forewarn row has Ann's id as its warnId; both warned today.
        String today = PublicMethod.getReadDate(System.currentTimeMillis());
        db.insertWarn(new NotifyHelper(null, today, id, "1Day"));
        // The return value of insertWarn for Bob's row equals Ann's id, the case the last
        // assertions rely on to tell the two rows apart.
        assertEquals(id, "" + db.insertWarn(new NotifyHelper(null, today, other, "1Day")));
        ViewBirthday v = open(id);

        menu(v, R.id.add_vip);
        // A VIP row also shows img_vip on the screen.
        assertEquals("true " + View.VISIBLE, db.getBirthSingle(id).getIsVip() + " " + v.findViewById(R.id.img_vip).getVisibility());
        menu(v, R.id.add_vip);
        assertEquals("false", db.getBirthSingle(id).getIsVip());

        menu(v, R.id.disable_noti);
        assertEquals("false", db.getBirthSingle(id).getIsNotifyOn());
        // Turning the reminder on again clears the event's own forewarn mark only.
        menu(v, R.id.disable_noti);
        assertEquals("true", db.getBirthSingle(id).getIsNotifyOn());
        // Turning the reminder back on empties Ann's warn time.
        assertEquals("", db.getWarnByIdType(id, "1Day").getWarnTime());
        // Bob's row keeps today's mark.
        assertEquals(today, db.getWarnByIdType(other, "1Day").getWarnTime());

        menu(v, R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(db.getBirthSingle(id).getId());
        // The result extra "is" tells the caller the row was deleted.
        assertEquals("delete", shadowOf(v).getResultIntent().getStringExtra("is"));
        assertTrue(v.isFinishing());
    }

    @Test
    public void theTurnLineFollowsTheEventTypeAndAnEntryWithoutContactSharesTheWish() {
        ViewBirthday noYear = open(add("Ann", inTenDays(-1), null, null, PublicMethod.BIRTH));
        // With no year, the date shows only dd-MM and the turn line counts days to the birthday.
        assertEquals(inTenDays(-1).substring(0, 5) + " Birthday is in 10 days", text(noYear, R.id.txt_date) + " " + text(noYear, R.id.txt_turn));
        // Without a phone, the SMS action is hidden.
        assertEquals(View.GONE, noYear.findViewById(R.id.txt_send_sms).getVisibility());
        // The share-wish action still sends the filled-in wish text.
        assertEquals("Happy Birthday Ann!", tap(noYear, R.id.txt_send_wish).getStringExtra(Intent.EXTRA_TEXT));

        ViewBirthday wedding = open(add("Ann & Bob", inTenDays(5), "9876543210", null, PublicMethod.ANIVARSRY));
        // An anniversary counts completed years: 5 years after 10 days.
        assertEquals("5 years will be completed after 10 days", text(wedding, R.id.txt_turn));
        // The zodiac line is hidden for anniversaries.
        assertEquals(View.GONE, wedding.findViewById(R.id.txt_zodiac).getVisibility());
    }
}
