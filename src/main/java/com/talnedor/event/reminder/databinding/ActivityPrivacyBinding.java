/*
 * Binds the views of the activity_privacy layout (an app bar, toolbar, back text and a WebView) to
 * typed final fields under a LinearLayout root. inflate produces the tree, and bind checks the
 * four children in order and throws on the first one absent.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityPrivacyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout lyTool;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final WebView webview;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout lyTool,
      @NonNull Toolbar toolbar, @NonNull TextView txtBack, @NonNull WebView webview) {
    this.rootView = rootView;
    this.lyTool = lyTool;
    this.toolbar = toolbar;
    this.txtBack = txtBack;
    this.webview = webview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the layout root; attaching, if asked for, is done by
    // the explicit addView.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.lyTool;
      AppBarLayout lyTool = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyTool == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is looked up like any other child; a view of another type with this id fails
      // the cast.
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new ActivityPrivacyBinding((LinearLayout) rootView, lyTool, toolbar, txtBack, webview);
    }
    // id is the last lookup tried. If txtBack is missing, webview is never looked up and the
    // message names txtBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
