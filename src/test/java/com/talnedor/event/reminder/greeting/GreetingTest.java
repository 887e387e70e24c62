/*
 * Tests the greeting chooser and designer against a local CardServer, whose url goes into the
 * "card.api.url" system property, with images decoded through the FdImageDecoder shadow. One test
 * checks the chooser's action bar and reuses a CardsTest check on recycled holders. The other goes
 * from a card's detail screen to the chooser, picks the second card, adds and styles a text
 * sticker, adds and drags a photo, shares the card and deletes the sticker. stop clears the
 * property, stops the server and resets the designer's static state, so each test starts empty.
 */
package com.talnedor.event.reminder.greeting;

import static com.talnedor.event.reminder.cards.CardsTest.startNext;
import static com.talnedor.event.reminder.cards.CardsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.StartApp;
import com.talnedor.event.reminder.cards.CardsTest;
import com.talnedor.event.reminder.cards.FdImageDecoder;
import com.talnedor.event.reminder.cards.Share_Activity;
import com.talnedor.event.reminder.greeting.sticker.StickerTextView;
import com.talnedor.event.reminder.splash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cardserver.CardServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoder.class)
public class GreetingTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Started by each test and stopped in stop.
     */
    private CardServer server;

    @After
    public void stop() {
        // Cleared so that a later test does not reach a server that has stopped.
        System.clearProperty("card.api.url");
        server.stop();
        // The designer keeps its stickers and the last text in statics, for its next opening.
        splash.txt_edit = "";
        EditGreetingActivityDemo.Companion.getTextList().clear();
        EditGreetingActivityDemo.Companion.setMCurrentView(null);
    }

    /** The text dialog of the designer: types the text and presses Done. */
    private static void typeSticker(String text) {
        // The latest dialog is the sticker text dialog opened just before; idling afterwards lets
        // posted work run, so the sticker is in place when this returns.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_greet)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down, move and up use the same time for both fields; each event is recycled after
        // dispatch because obtain draws it from a shared pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void chooserInstallsItsToolbarAndARecycledCardShowsOnlyItsNewImage() throws Exception {
        // The server is started and its url published before any screen that fetches cards is
        // built.
        server = CardServer.start(0);
        System.setProperty("card.api.url", server.url());
        MyApp.getInstance().setmGreetingList(new ArrayList<>());
        GreetingChooserActivity chooser = Robolectric.buildActivity(GreetingChooserActivity.class).create().start().get();
        assertNotNull(chooser.getSupportActionBar());
        CardsTest.reboundHolderShowsItsNewCard(chooser.findViewById(R.id.rv_card));
    }

    @Test
    public void greetingIsDesignedWithTextAndAPhotoThenShared() throws Exception {
        server = CardServer.start(0);
        System.setProperty("card.api.url", server.url());
        MyApp.getInstance().setmGreetingList(new ArrayList<>());
        // FileProvider roots are set up for this test's files folder before the share step writes
        // the card image.
        StartApp.fileProviderForThisTest();
        CardsTest.detail(app).findViewById(R.id.txt_design).performClick();
        GreetingChooserActivity chooser = startNext(app);
        RecyclerView grid = chooser.findViewById(R.id.rv_card);
        // Waits until four cards are laid out and the second one has hidden its progress bar
        // before tapping it.
        waitFor(() -> grid.getChildCount() == 4 && grid.getChildAt(1).findViewById(R.id.progress).getVisibility() == View.GONE);
        grid.getChildAt(1).performClick();
        // Picking a card finishes the chooser; the editor is started with id 2 for the card at
        // index 1.
        assertTrue(chooser.isFinishing());
        EditGreetingActivityDemo editor = startNext(app);
        assertEquals(2, editor.getIntent().getIntExtra("id", 0));
        FrameLayout card = editor.findViewById(R.id.root_view);
        // Waits for the card frame to get a width before stickers and a photo are placed on it.
        waitFor(() -> card.getLayoutParams().width > 0);

        // A text sticker, then its font, colour, size and opacity from the style panel.
        editor.findViewById(R.id.ly_text).performClick();
        typeSticker("Happy birthday");
        // The new sticker is the last child added to the card.
        StickerTextView sticker = (StickerTextView) card.getChildAt(card.getChildCount() - 1);
        assertEquals("Happy birthday", sticker.getText());
        sticker.iv_style.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ly_style).getVisibility());
        Typeface font = sticker.getTypeface();
        ((RecyclerView) editor.findViewById(R.id.rv_style)).getChildAt(2).performClick();
        assertNotSame(font, sticker.getTypeface());
        ((RecyclerView) editor.findViewById(R.id.rv_color)).getChildAt(3).performClick();
        assertEquals(editor.getResources().getIntArray(R.array.color_list)[3], sticker.getColor());
        ((SeekBar) editor.findViewById(R.id.seek_size)).setProgress(40);
        ((SeekBar) editor.findViewById(R.id.seek_opacity)).setProgress(50);
        // A size progress of 40 reads back as 40.0, and an opacity progress of 50 reads back as an
        // alpha of 0.5.
        assertEquals("40.0 0.5", sticker.getSize() + " " + sticker.getAlpha());
        // The edit icon reopens the text dialog; the new text goes to the same sticker instead of
        // adding another.
        sticker.iv_edit.performClick();
        typeSticker("Happy birthday Ann");
        assertEquals("Happy birthday Ann", sticker.getText());

        // A photo from the picker, moved with a finger on the card.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 40 PNG is written to disk so that the picked file uri can be decoded.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.add_image).performClick();
        // The picker is a chooser wrapping ACTION_GET_CONTENT; its result hands back a file uri
        // for the photo.
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView added = editor.findViewById(R.id.image_add);
        assertNotNull(added.getDrawable());
        shadowOf(Looper.getMainLooper()).idle();
        // Down at (10,10), then a move to (40,30): the photo follows the finger by that delta, 30
        // across and 20 down.
        touch(card, MotionEvent.ACTION_DOWN, 10, 10);
        touch(card, MotionEvent.ACTION_MOVE, 40, 30);
        touch(card, MotionEvent.ACTION_UP, 40, 30);
        assertEquals("30.0 20.0", added.getTranslationX() + " " + added.getTranslationY());

        // Sending starts Share_Activity with "shareto" set to "all" and "name" set to "Ann", and
        // it leaves a non-empty card.png in the app's Pictures folder.
        CardsTest.send(editor, R.id.btn_who);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals("all Ann", share.getStringExtra("shareto") + " " + share.getStringExtra("name"));
        assertTrue(new File(app.getExternalFilesDir("Pictures"), "card.png").length() > 0);

        // Deleting the sticker removes it both from the designer's static text list and from the
        // card's children.
        sticker.iv_delete.performClick();
        assertFalse(EditGreetingActivityDemo.Companion.getTextList().contains(sticker));
        assertEquals(-1, card.indexOfChild(sticker));
    }
}
