/*
 * Inflates or wraps the item_intro layout and exposes its title and description TextViews under a
 * LinearLayout root. Both inflate overloads inflate detached, optionally attach, then call bind.
 * bind checks txtDescIntro first and txtTitleIntro second, and returns the holder only when both
 * are found. Otherwise it throws a NullPointerException naming the first missing one.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class ItemIntroBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDescIntro;

  @NonNull
  public final TextView txtTitleIntro;

  private ItemIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDescIntro,
      @NonNull TextView txtTitleIntro) {
    this.rootView = rootView;
    this.txtDescIntro = txtDescIntro;
    this.txtTitleIntro = txtTitleIntro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // If txtDescIntro is missing, txtTitleIntro is never looked up and the message names
    // txtDescIntro; if only txtTitleIntro is missing, id is R.id.txtTitleIntro when the block is
    // left.
    missingId: {
      id = R.id.txtDescIntro;
      TextView txtDescIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescIntro == null) {
        break missingId;
      }

      id = R.id.txtTitleIntro;
      TextView txtTitleIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleIntro == null) {
        break missingId;
      }

      // Reached only with both children non-null; the cast requires a LinearLayout root.
      return new ItemIntroBinding((LinearLayout) rootView, txtDescIntro, txtTitleIntro);
    }
    // The numeric id captured at the failed step is resolved to its full resource name so the
    // exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
