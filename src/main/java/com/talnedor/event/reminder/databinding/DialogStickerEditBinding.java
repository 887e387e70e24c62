/*
 * Inflates or wraps the dialog_sticker_edit layout and exposes its single EditText under a
 * LinearLayout root. Both inflate overloads pass the new view to bind, which either returns the
 * holder or throws a NullPointerException naming the missing edtGreet resource.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class DialogStickerEditBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtGreet;

  private DialogStickerEditBinding(@NonNull LinearLayout rootView, @NonNull EditText edtGreet) {
    this.rootView = rootView;
    this.edtGreet = edtGreet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStickerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStickerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false and added by hand only when asked, so a null
    // parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sticker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStickerEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Only one child is required here, so the block either returns a holder or falls through with
    // id still equal to R.id.edtGreet.
    missingId: {
      id = R.id.edtGreet;
      EditText edtGreet = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtGreet == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, matching getRoot's declared
      // type.
      return new DialogStickerEditBinding((LinearLayout) rootView, edtGreet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
