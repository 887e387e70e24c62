/*
 * Inflates or wraps the item_note_edit layout, whose top view is a single EditText. Both inflate
 * overloads call bind, which performs no child lookups and stores that one EditText as both the
 * root and edtNote.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;

public final class ItemNoteEditBinding implements ViewBinding {

  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText edtNote;

  private ItemNoteEditBinding(@NonNull EditText rootView, @NonNull EditText edtNote) {
    this.rootView = rootView;
    this.edtNote = edtNote;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, so root is the EditText itself; it is added to the
    // parent only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_note_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteEditBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, a null root is the only failure reported, under the plain
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The editable note is the root view itself, so getRoot and edtNote return the same object; a
    // non-EditText root fails this cast.
    EditText edtNote = (EditText) rootView;

    return new ItemNoteEditBinding((EditText) rootView, edtNote);
  }
}
