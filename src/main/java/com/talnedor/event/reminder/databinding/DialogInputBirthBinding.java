/*
 * Binds the dialog_input_birth layout: four EditText fields (edtAge, edtDd, edtMm, edtYyyy), two
 * TextView fields (txtCancel, txtSave), and the LinearLayout root returned by getRoot. inflate
 * creates the tree and passes its root to bind. bind resolves all six ids in order and constructs
 * the instance only if every one is present; otherwise it throws, naming the first missing id.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class DialogInputBirthBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtAge;

  @NonNull
  public final EditText edtDd;

  @NonNull
  public final EditText edtMm;

  @NonNull
  public final EditText edtYyyy;

  /**
   * Declared as TextView, so bind's cast accepts any TextView subclass placed in the layout under
   * this id.
   */
  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtSave;

  /**
   * Called only from bind after all six lookups succeed.
   */
  private DialogInputBirthBinding(@NonNull LinearLayout rootView, @NonNull EditText edtAge,
      @NonNull EditText edtDd, @NonNull EditText edtMm, @NonNull EditText edtYyyy,
      @NonNull TextView txtCancel, @NonNull TextView txtSave) {
    this.rootView = rootView;
    this.edtAge = edtAge;
    this.edtDd = edtDd;
    this.edtMm = edtMm;
    this.edtYyyy = edtYyyy;
    this.txtCancel = txtCancel;
    this.txtSave = txtSave;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true the root is added by addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_input_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBirthBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before every lookup. For example, if edtMm and txtSave are both missing,
    // the break at edtMm leaves id on edtMm and the message names it.
    missingId: {
      id = R.id.edtAge;
      EditText edtAge = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtAge == null) {
        break missingId;
      }

      id = R.id.edtDd;
      EditText edtDd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtDd == null) {
        break missingId;
      }

      id = R.id.edtMm;
      EditText edtMm = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtMm == null) {
        break missingId;
      }

      id = R.id.edtYyyy;
      EditText edtYyyy = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtYyyy == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TextView txtSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      return new DialogInputBirthBinding((LinearLayout) rootView, edtAge, edtDd, edtMm, edtYyyy,
          txtCancel, txtSave);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
