/*
 * Binds the views of the activity_missing_remider layout to typed final fields. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * id, casts it to its widget type and hands all of them to the private constructor. An instance
 * exists only if every lookup succeeded, so no public field is ever null.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityMissingRemiderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAutoMode;

  @NonNull
  public final Button btnNonOptimize;

  @NonNull
  public final Button btnSavingMode;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final Button btnSupport;

  @NonNull
  public final LinearLayout lySavingApp;

  @NonNull
  public final AppBarLayout lyTool;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityMissingRemiderBinding(@NonNull LinearLayout rootView, @NonNull Button btnAutoMode,
      @NonNull Button btnNonOptimize, @NonNull Button btnSavingMode, @NonNull Button btnStatus,
      @NonNull Button btnSupport, @NonNull LinearLayout lySavingApp, @NonNull AppBarLayout lyTool,
      @NonNull Toolbar toolbar, @NonNull TextView txtBack, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAutoMode = btnAutoMode;
    this.btnNonOptimize = btnNonOptimize;
    this.btnSavingMode = btnSavingMode;
    this.btnStatus = btnStatus;
    this.btnSupport = btnSupport;
    this.lySavingApp = lySavingApp;
    this.lyTool = lyTool;
    this.toolbar = toolbar;
    this.txtBack = txtBack;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissingRemiderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissingRemiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the returned View is the layout's own root rather than parent. Here
    // parent only supplies LayoutParams, and any attaching happens below.
    View root = inflater.inflate(R.layout.activity_missing_remider, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissingRemiderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block past the return. id is left holding the
    // id that was not found, which the code after the block reports.
    missingId: {
      id = R.id.btnAutoMode;
      // The cast assumes the layout declares this id as a Button; any other widget type throws
      // ClassCastException.
      Button btnAutoMode = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAutoMode == null) {
        break missingId;
      }

      id = R.id.btnNonOptimize;
      Button btnNonOptimize = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNonOptimize == null) {
        break missingId;
      }

      id = R.id.btnSavingMode;
      Button btnSavingMode = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSavingMode == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      Button btnStatus = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      Button btnSupport = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.lySavingApp;
      LinearLayout lySavingApp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lySavingApp == null) {
        break missingId;
      }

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

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // lookup succeeded.
      return new ActivityMissingRemiderBinding((LinearLayout) rootView, btnAutoMode, btnNonOptimize,
          btnSavingMode, btnStatus, btnSupport, lySavingApp, lyTool, toolbar, txtBack, txtTitle);
    }
    // Checks run in field order. If both btnSupport and txtTitle are absent, id here is
    // btnSupport's id, because the block broke at that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
