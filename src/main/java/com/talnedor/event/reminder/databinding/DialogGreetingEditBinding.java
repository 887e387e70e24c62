/*
 * Binds the dialog_greeting_edit layout to a single EditText field, edtGreet, with getRoot
 * returning its LinearLayout root. inflate builds the tree, and bind looks edtGreet up, throwing
 * with its resource name if it is absent.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class DialogGreetingEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtGreet;

  /**
   * Reached only through bind once edtGreet has been found.
   */
  private DialogGreetingEditBinding(@NonNull LinearLayout rootView, @NonNull EditText edtGreet) {
    this.rootView = rootView;
    this.edtGreet = edtGreet;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGreetingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGreetingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching. addView below attaches only when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_greeting_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGreetingEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.edtGreet;
      EditText edtGreet = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtGreet == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogGreetingEditBinding((LinearLayout) rootView, edtGreet);
    }
    // id still holds edtGreet's id here, the only lookup made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
