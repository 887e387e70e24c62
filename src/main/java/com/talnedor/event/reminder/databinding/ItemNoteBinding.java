/*
 * Inflates or wraps the item_note layout, whose top view is itself a single TextView. Both inflate
 * overloads call bind, which does no child lookups and hands the same object back as both the root
 * and txtNote.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;

public final class ItemNoteBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtNote;

  private ItemNoteBinding(@NonNull TextView rootView, @NonNull TextView txtNote) {
    this.rootView = rootView;
    this.txtNote = txtNote;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to the parent only when attachToParent is true, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // No id lookup happens here, so a null root is reported with the plain message "rootView"
    // rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The note text view is the root itself; if the layout's top view were not a TextView, this
    // cast would throw ClassCastException.
    TextView txtNote = (TextView) rootView;

    return new ItemNoteBinding((TextView) rootView, txtNote);
  }
}
