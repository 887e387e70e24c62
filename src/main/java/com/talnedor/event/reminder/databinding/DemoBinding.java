/*
 * Binds the demo layout, exposing a ProgressBar named load and a WebView named webview alongside
 * the LinearLayout root returned by getRoot. inflate builds the tree and passes its root to bind,
 * which finds both views by id and throws, naming the first one that is absent.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class DemoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar load;

  @NonNull
  public final WebView webview;

  /**
   * Private; bind calls it only when both views were found.
   */
  private DemoBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar load,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.load = load;
    this.webview = webview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached and adds the root to parent only on request; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // load is looked up before webview, so if both are missing the message names load.
    missingId: {
      id = R.id.load;
      ProgressBar load = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new DemoBinding((LinearLayout) rootView, load, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
