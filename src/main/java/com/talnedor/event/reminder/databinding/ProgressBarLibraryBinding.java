/*
 * Binds the progress_bar_library layout to typed fields: a LinearLayout root holding a platform
 * ProgressBar, a SpinKitView from the SpinKit library and two text views. inflate builds the
 * layout and hands the root to bind. bind finds each child in order and either returns a complete
 * binding or throws, naming the first missing id.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ProgressBarLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtProgrees;

  private ProgressBarLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull SpinKitView spinKit, @NonNull TextView txtData,
      @NonNull TextView txtProgrees) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.spinKit = spinKit;
    this.txtData = txtData;
    this.txtProgrees = txtProgrees;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the return value is the layout's own root. Attaching, if requested,
    // happens explicitly next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.progress_bar_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarLibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      // The cast expects the view under spin_kit to be a SpinKitView; a view of another type fails
      // with ClassCastException rather than the missing-view error.
      SpinKitView spinKit = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txt_data;
      TextView txtData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_progrees;
      TextView txtProgrees = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtProgrees == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views; a root that is not a
      // LinearLayout still fails at this cast.
      return new ProgressBarLibraryBinding((LinearLayout) rootView, progressBar, spinKit, txtData,
          txtProgrees);
    }
    // id holds the last id tried, which is the one that failed. For example, it is R.id.txt_data
    // when progressBar and spinKit were found but txtData was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
