/*
 * Drives the greeting-card flow under Robolectric against a local CardServer started for each
 * test, whose URL reaches the app through the "card.api.url" system property. The tests go from
 * the birthday detail screen to the card chooser grid and into the card editor, where typed text
 * is rendered onto the card. They then follow the send path through the folder picker and dialog
 * to the share screen, whose buttons hand the image to apps by package. Glide, Retrofit and the
 * editor's watcher work off the main thread, so waitFor polls the condition while idling the main
 * looper. FdImageDecoder is installed as a shadow for every test here.
 */
package com.talnedor.event.reminder.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.StartApp;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.rest.ApiClient;
import com.talnedor.event.reminder.util.PublicMethod;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cardserver.CardServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoder.class)
public class CardsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * A fresh server per test; start creates it and stop shuts it down.
     */
    private CardServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take a free port; its url() is set as the property before any
        // screen in the test is built.
        server = CardServer.start(0);
        System.setProperty("card.api.url", server.url());
        // The app-wide card list is emptied so no cards from an earlier test remain.
        MyApp.getInstance().setmCardList(new ArrayList<>());
        StartApp.fileProviderForThisTest();
    }

    @After
    public void stop() {
        // The property is cleared along with stopping the server, so no URL to a stopped server
        // stays set.
        System.clearProperty("card.api.url");
        server.stop();
    }

    /** Runs the main looper until the condition holds: Glide, Retrofit and the card watcher work on other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of idle plus a 50 ms sleep, about 20 seconds, before giving up.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A condition that never held fails here as an assertion rather than as a timeout.
        assertTrue(done.getAsBoolean());
    }

    /** Sets up the activity that the app started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Application app) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        // The class named in the started intent is loaded by reflection and built with that same
        // intent, so the new activity sees the extras the app attached.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** The detail screen of a birthday with a phone number. */
    public static ViewBirthday detail(Application app) {
        DatabaseHelper db = new DatabaseHelper(app);
        // Phone id "11" and a phone number give the card and chat actions a phone to pass on.
        int id = db.insertBirth(new BirthdayData("Ann", "", "05-11-1990", "", "11", "9876543210", null, "manual", PublicMethod.BIRTH, "false", "false"));
        db.close();
        // The row id goes in as a string extra, the form the detail screen is given throughout
        // these tests.
        return Robolectric.buildActivity(ViewBirthday.class, new Intent(app, ViewBirthday.class).putExtra("id", "" + id)).setup().get();
    }

    /** Send goes to the folder picker first (Android Q and later), then, with contacts allowed, to the ad dialog. */
    public static void send(Activity editor, int okButton) {
        editor.findViewById(R.id.txt_send).performClick();
        // The first send click must start the document-tree picker.
        Intent tree = shadowOf(editor.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, tree.getAction());
        // The picker is answered with a tree uri under the primary Pictures folder.
        shadowOf(editor).receiveResult(tree, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APictures")));
        // The access to the folder is kept for later runs.
        assertEquals(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APictures"), editor.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // READ_CONTACTS is granted only now, so the second send click reaches the dialog whose
        // okButton is then clicked.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        editor.findViewById(R.id.txt_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(okButton).performClick();
        // Runs the work posted by the ok click before the caller checks the started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(RecyclerView.ViewHolder holder) {
        // The cast assumes the holder's img_card shows a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) holder.itemView.findViewById(R.id.img_card)).getDrawable()).getBitmap();
    }

    /** A holder bound to card 0, then rebound to the loaded card 1 before card 0 arrives, keeps showing card 1. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void reboundHolderShowsItsNewCard(RecyclerView grid) throws Exception {
        // Resetting Glide means no bitmap cached by an earlier test is served.
        Glide.tearDown();
        RecyclerView.Adapter cards = grid.getAdapter();
        // Waits until the four cards from the server reach the adapter.
        waitFor(() -> cards.getItemCount() == 4);
        // Holders are created and bound by hand, outside the grid's layout, so the test fixes the
        // order of binds.
        RecyclerView.ViewHolder loaded = cards.onCreateViewHolder(grid, 0), first = cards.onCreateViewHolder(grid, 0), moved = cards.onCreateViewHolder(grid, 0);
        cards.onBindViewHolder(loaded, 1);
        // Card 1 is fully loaded into loaded first, so its image is already at hand when moved is
        // rebound to card 1.
        waitFor(() -> loaded.itemView.findViewById(R.id.progress).getVisibility() == View.GONE);
        cards.onBindViewHolder(first, 0);
        cards.onBindViewHolder(moved, 0);
        // Moved is bound to card 0 and at once rebound to card 1, so its card 0 request is still
        // pending.
        cards.onBindViewHolder(moved, 1);
        // First is bound only to card 0, so waiting on it gives card 0's image time to arrive.
        waitFor(() -> first.itemView.findViewById(R.id.progress).getVisibility() == View.GONE);
        // assertSame asks for the very same Bitmap object in both holders, not just an equal one.
        assertSame(shown(loaded), shown(moved));
    }

    @Test
    public void aRecycledCardShowsOnlyItsNewImage() throws Exception {
        // The chooser is only created and started, which is enough for its grid to get its
        // adapter.
        reboundHolderShowsItsNewCard(Robolectric.buildActivity(CardChooserActivity.class).create().start().get().findViewById(R.id.rv_card));
    }

    @Test
    public void cardButtonShowsTheServerCardsAndATapOpensTheEditor() throws Exception {
        detail(app).findViewById(R.id.txt_card).performClick();
        CardChooserActivity chooser = startNext(app);
        assertNotNull(chooser.getSupportActionBar());
        RecyclerView grid = chooser.findViewById(R.id.rv_card);
        // Waits for four tiles with the last one's progress view gone, i.e. its image shown.
        waitFor(() -> grid.getChildCount() == 4 && grid.getChildAt(3).findViewById(R.id.progress).getVisibility() == View.GONE);
        for (int i = 0; i < 4; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.img_card)).getDrawable());
        }

        grid.getChildAt(1).performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(CardEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The tile at position 1 passes shareto "all", the detail row's name and phone, and card
        // id 2.
        assertEquals("all Ann 9876543210 2", editor.getStringExtra("shareto") + " " + editor.getStringExtra("name") + " "
                + editor.getStringExtra("phone") + " " + editor.getIntExtra("id", 0));
    }

    @Test
    public void typedTextIsDrawnOnTheCardThenSharedWithoutAnAd() throws Exception {
        ViewBirthday detail = detail(app);
        // Fetches the card list synchronously through Retrofit's execute and stores it app-wide,
        // because the editor is built directly here with card id 1 instead of through the chooser.
        MyApp.getInstance().setmCardList(ApiClient.getSbAppInterface().cardList().execute().body().availableCards);
        CardEditorActivity editor = Robolectric.buildActivity(CardEditorActivity.class, new Intent(app, CardEditorActivity.class)
                .putExtra("shareto", "all").putExtra("phone", "9876543210").putExtra("name", "Ann").putExtra("id", 1)).setup().get();
        assertNotNull(editor.getSupportActionBar());
        ImageView card = editor.findViewById(R.id.img_card);
        // The blank card image loads asynchronously.
        waitFor(() -> card.getDrawable() != null);
        // Kept to tell the blank image apart from the rendered one below.
        Bitmap blank = ((BitmapDrawable) card.getDrawable()).getBitmap();
        ((TextView) editor.findViewById(R.id.edt_data)).setText("Happy birthday Ann");
        // "Happy birthday Ann" has 18 characters; 120 is the count shown after the slash.
        assertEquals("18/120", ((TextView) editor.findViewById(R.id.txt_char)).getText().toString());
        // The watcher thread renders the card at the generator's width and hands it back.
        waitFor(() -> ((BitmapDrawable) card.getDrawable()).getBitmap() != blank);
        assertEquals(CardGenerator.instance.width, ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth());

        // okBtn is the id of the dialog's button that send clicks.
        send(editor, R.id.okBtn);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        // The rendered card is written as card.png in the app's external Pictures folder.
        assertTrue(new File(app.getExternalFilesDir("Pictures"), "card.png").length() > 0);

        // Back on the detail screen, the wish is still a birthday wish.
        detail.findViewById(R.id.txt_whatsapp).performClick();
        // Item 1 of the list the chat action opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Uri chat = shadowOf(app).getNextStartedActivity().getData();
        assertTrue(chat.getQueryParameter("text").startsWith("Happy Birthday Ann"));
    }

    @Test
    public void shareButtonsSendTheImageToTheirApps() throws Exception {
        for (String pkg : new String[]{"com.whatsapp", "com.whatsapp.w4b"}) {
            ComponentName chat = new ComponentName(pkg, pkg + ".Send");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
            IntentFilter images = new IntentFilter(Intent.ACTION_SEND, "image/*");
            images.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, images);
        }
        // A bare Activity carrying shareto "all" stands as the caller.
        Activity from = Robolectric.buildActivity(Activity.class, new Intent().putExtra("shareto", "all")).setup().get();
        PublicMethod.shareToAll(from, "9876543210", true, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), "Ann");
        // shareToAll starts Share_Activity with the phone, the name and the image uri under
        // "imageUriArray", all checked below.
        Share_Activity share = startNext(app);
        String uri = share.getIntent().getStringExtra("imageUriArray");
        assertEquals("all 9876543210 Ann", share.getIntent().getStringExtra("shareto") + " " + share.getIntent().getStringExtra("phone")
                + " " + share.getIntent().getStringExtra("name"));
        assertNotNull(((ImageView) share.findViewById(R.id.img_card)).getDrawable());

        String[] apps = {"com.whatsapp", "com.whatsapp.w4b", "com.instagram.android", "com.facebook.katana"};
        // The two arrays pair by index: buttons[i] must send to apps[i].
        int[] buttons = {R.id.img_whatsapp, R.id.img_bwhatsapp, R.id.img_insta, R.id.img_facebook};
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, share.findViewById(buttons[i]).getVisibility());
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(app).getNextStartedActivity();
            // Each button starts ACTION_SEND aimed at its package, with the saved image's uri as
            // the stream extra.
            assertEquals(Intent.ACTION_SEND + " " + apps[i] + " " + uri, sent.getAction() + " " + sent.getPackage() + " " + sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }
}
