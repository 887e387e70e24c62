/*
 * Binds the textrow layout, a RelativeLayout root with one text view, to typed fields. Callers get
 * the root, which is also exposed as lyMain, and the text view. inflate builds the layout and
 * hands its root to bind, which throws if the text view is missing.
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

public final class TextrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lyMain;

  @NonNull
  public final TextView textdata;

  private TextrowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lyMain,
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
  public static TextrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row's own root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.textrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextrowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lyMain is the root itself, so it needs no lookup and no id; findChildViewById searches
      // only below rootView.
      RelativeLayout lyMain = (RelativeLayout) rootView;

      id = R.id.textdata;
      TextView textdata = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textdata == null) {
        break missingId;
      }

      return new TextrowBinding((RelativeLayout) rootView, lyMain, textdata);
    }
    // Only textdata is looked up, so a thrown message always names the R.id.textdata resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
