/*
 * Binds the views of the activity_note_birth layout, whose root is a RelativeLayout, to typed
 * final fields. inflate builds the tree, and bind checks each of the seven required children in
 * turn before constructing the object. The first missing id ends the lookup with a
 * NullPointerException naming that resource.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nex3z.flowlayout.FlowLayout;

public final class ActivityNoteBirthBinding {
  /**
   * Returned by getRoot. bind casts it to RelativeLayout, so a layout with another root type fails
   * there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FlowLayout lyFlow;

  @NonNull
  public final TextView lyHint;

  @NonNull
  public final AppBarLayout lyTool;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtShare;

  private ActivityNoteBirthBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull FlowLayout lyFlow, @NonNull TextView lyHint,
      @NonNull AppBarLayout lyTool, @NonNull Toolbar toolbar, @NonNull TextView txtBack,
      @NonNull TextView txtShare) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.lyFlow = lyFlow;
    this.lyHint = lyHint;
    this.lyTool = lyTool;
    this.toolbar = toolbar;
    this.txtBack = txtBack;
    this.txtShare = txtShare;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. parent, when
    // given, only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_note_birth, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBirthBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // On any break, control skips the constructor call and falls to the error path with id set to
    // the failed lookup.
    missingId: {
      id = R.id.fabAdd;
      // FlowLayout and FloatingActionButton come from libraries, so the declared layout types must
      // match these casts or ClassCastException follows.
      FloatingActionButton fabAdd = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.lyFlow;
      FlowLayout lyFlow = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyFlow == null) {
        break missingId;
      }

      id = R.id.lyHint;
      TextView lyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lyHint == null) {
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

      id = R.id.txtShare;
      TextView txtShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ActivityNoteBirthBinding((RelativeLayout) rootView, fabAdd, lyFlow, lyHint, lyTool,
          toolbar, txtBack, txtShare);
    }
    // Example: if lyHint is missing, fabAdd and lyFlow were found first and id holds lyHint's id,
    // so the message names lyHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
