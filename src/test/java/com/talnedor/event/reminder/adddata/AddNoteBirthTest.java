/*
 * Exercises the birthday notes screen under Robolectric. A birthday row goes into the app's
 * DatabaseHelper, and the detail screen's notes button yields the intent that opens AddNoteBirth.
 * Notes are then added, edited, deleted and shared through its dialogs. Each change is checked
 * against the row's note column, which holds the notes as a JSON string array. The dialog helpers
 * read the latest dialog from ShadowDialog, so each one must run right after the click that opened
 * that dialog.
 */
package com.talnedor.event.reminder.adddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.PublicMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddNoteBirthTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Opens the app database in the Robolectric application context; close releases it after each
     * test.
     */
    private final DatabaseHelper db = new DatabaseHelper(app);

    @After
    public void close() {
        db.close();
    }

    private String birthday(String note) {
        // Only the note varies between tests, so a test can start with no note (null) or a stored
        // array. The id from insertBirth becomes a string because the detail screen's "id" extra
        // is passed as a string.
        BirthdayData d = new BirthdayData("Ann", "", "05-11-1990", "", null, "", null, "manual", PublicMethod.BIRTH, "false", "false");
        d.setNote(note);
        return "" + db.insertBirth(d);
    }

    /** The detail screen's notes button: the intent it starts. */
    private Intent notesOf(String id) {
        // Builds a full detail activity for the row and clicks its note view. The notes screen is
        // then built from the intent this starts, so it gets whatever extras the detail screen
        // attached, such as the stored array under "data".
        Robolectric.buildActivity(ViewBirthday.class, new Intent(app, ViewBirthday.class).putExtra("id", id)).setup().get()
                .findViewById(R.id.txt_note).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static AlertDialog dialog() {
        // The cast to the appcompat AlertDialog is what makes getButton and the appcompat title
        // and custom ids usable on it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click may post work to the main looper; idling runs it before the test reads the
        // database or the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field() {
        // The note's EditText is the first child of the dialog's custom view container.
        return (EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    /** Types text into the open note dialog and saves it. */
    private static void write(String text) {
        field().setText(text);
        press(dialog(), Dialog.BUTTON_POSITIVE);
    }

    private static TextView chip(AddNoteBirth notes, int i) {
        // Chips are children of ly_flow in note order, each with its own txt_note view, so index 0
        // is the first note.
        return ((ViewGroup) notes.findViewById(R.id.ly_flow)).getChildAt(i).findViewById(R.id.txt_note);
    }

    @Test
    public void notesOpenedFromTheDetailAreAddedEditedDeletedAndShared() {
        String id = birthday(null);
        AddNoteBirth notes = Robolectric.buildActivity(AddNoteBirth.class, notesOf(id)).setup().get();
        assertNotNull(notes.getSupportActionBar());
        // Each add click opens a fresh dialog and write saves it, so the notes are appended in the
        // order typed.
        for (String note : new String[]{"gift", "cake"}) {
            notes.findViewById(R.id.fab_add).performClick();
            write(note);
        }
        assertEquals("[\"gift\",\"cake\"]", db.getBirthSingle(id).getNote());

        chip(notes, 0).performClick();
        // In the dialog opened by tapping a chip, the positive button leads to the edit dialog
        // with the note prefilled; further down, the negative button deletes the note.
        press(dialog(), Dialog.BUTTON_POSITIVE);
        assertEquals("Edit Note gift", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText() + " " + field().getText());
        write("flowers");
        assertEquals("[\"flowers\",\"cake\"]", db.getBirthSingle(id).getNote());

        notes.findViewById(R.id.txt_share).performClick();
        // The shared text puts a comma after each note and a newline between notes.
        assertEquals("flowers,\ncake,", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        chip(notes, 1).performClick();
        press(dialog(), Dialog.BUTTON_NEGATIVE);
        assertEquals("[\"flowers\"]", db.getBirthSingle(id).getNote());
        // A deleted note leaves both the stored array and the flow layout.
        assertEquals(1, ((ViewGroup) notes.findViewById(R.id.ly_flow)).getChildCount());
        // The detail screen passes the stored array on.
        assertEquals("[\"flowers\"]", notesOf(id).getStringExtra("data"));
    }

    @Test
    public void storedNotesShowAsChipsAndABlankNoteIsNotAdded() {
        String id = birthday("[\"gift\",\"cake\"]");
        AddNoteBirth notes = Robolectric.buildActivity(AddNoteBirth.class, notesOf(id)).setup().get();
        assertEquals("gift cake", chip(notes, 0).getText() + " " + chip(notes, 1).getText());
        notes.findViewById(R.id.fab_add).performClick();
        // Whitespace-only text is dropped: neither the column nor the chip count changes.
        write("  ");
        assertEquals("[\"gift\",\"cake\"]", db.getBirthSingle(id).getNote());
        assertEquals(2, ((ViewGroup) notes.findViewById(R.id.ly_flow)).getChildCount());
    }
}
