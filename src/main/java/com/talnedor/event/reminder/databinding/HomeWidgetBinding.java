/*
 * Inflates or wraps the home_widget layout and exposes its ListView and two TextViews under a
 * LinearLayout root. Both inflate overloads inflate without attaching, optionally add the root to
 * the parent, then call bind. bind checks lyList, then txtNoData, then txtTitle, and returns the
 * holder only when all three exist. Otherwise it throws a NullPointerException naming the first
 * one it did not find.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class HomeWidgetBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lyList;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtTitle;

  private HomeWidgetBinding(@NonNull LinearLayout rootView, @NonNull ListView lyList,
      @NonNull TextView txtNoData, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.lyList = lyList;
    this.txtNoData = txtNoData;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own view, which bind needs;
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.home_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWidgetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // For example, if lyList and txtNoData resolve but txtTitle does not, id ends as R.id.txtTitle
    // and that name goes into the exception message.
    missingId: {
      id = R.id.lyList;
      ListView lyList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lyList == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded, so every @NonNull field is really
      // non-null; a root that is not a LinearLayout fails the cast instead.
      return new HomeWidgetBinding((LinearLayout) rootView, lyList, txtNoData, txtTitle);
    }
    // The int id is turned into its resource name so the failure names the view instead of showing
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
