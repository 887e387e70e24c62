/*
 * Binds the textrow_color layout, a RelativeLayout root with one text view, to typed fields. The
 * root is kept both as rootView and as lyMain. inflate creates the layout and passes its root to
 * bind, which throws if textdata cannot be found beneath it.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class TextrowColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lyMain;

  @NonNull
  public final TextView textdata;

  private TextrowColorBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lyMain,
      @NonNull TextView textdata) {
    this.rootView = rootView;
    this.lyMain = lyMain;
    this.textdata = textdata;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextrowColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextrowColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this row's root even when a parent is given. The
    // explicit addView below then attaches it, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.textrow_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextrowColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast instead of lookup because lyMain is the root. A root that is not a RelativeLayout
      // throws ClassCastException before any id is set.
      RelativeLayout lyMain = (RelativeLayout) rootView;

      id = R.id.textdata;
      TextView textdata = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textdata == null) {
        break missingId;
      }

      return new TextrowColorBinding((RelativeLayout) rootView, lyMain, textdata);
    }
    // With a single lookup, id here is always R.id.textdata, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
