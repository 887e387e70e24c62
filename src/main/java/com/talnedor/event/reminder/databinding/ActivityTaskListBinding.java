/*
 * Wraps one inflated task-list layout, keeping its root RelativeLayout plus direct references to
 * the views inside it, so callers use final fields instead of repeated lookups. Both inflate
 * overloads build the tree from R.layout.activity_task_list and hand its root to bind. bind
 * resolves every view by id in a fixed order and passes them all to the private constructor. If
 * any id is absent, bind stops at that id and throws a NullPointerException naming it, so a
 * binding instance exists only when every field is non-null.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talnedor.event.reminder.R;
import com.google.android.material.appbar.AppBarLayout;
import com.nightonke.boommenu.BoomMenuButton;

public final class ActivityTaskListBinding {
  /**
   * The exact view handed to bind, stored as a RelativeLayout after bind's cast; only getRoot
   * exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BoomMenuButton bmbButton;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnPending;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final AppCompatAutoCompleteTextView edtSearch;

  @NonNull
  public final LinearLayout lyButton;

  @NonNull
  public final RelativeLayout lyComplete;

  @NonNull
  public final RelativeLayout lyPending;

  @NonNull
  public final FrameLayout lySearch;

  @NonNull
  public final View lyTemp;

  @NonNull
  public final AppBarLayout lyTool;

  @NonNull
  public final RecyclerView rvCompleted;

  @NonNull
  public final RecyclerView rvPending;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtNoDataCom;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the sole path to an instance and every argument has already passed its
   * null check.
   */
  private ActivityTaskListBinding(@NonNull RelativeLayout rootView, @NonNull BoomMenuButton bmbButton,
      @NonNull ImageView btnBack, @NonNull ImageView btnClose, @NonNull Button btnComplete,
      @NonNull Button btnPending, @NonNull ImageButton btnSearch,
      @NonNull AppCompatAutoCompleteTextView edtSearch, @NonNull LinearLayout lyButton,
      @NonNull RelativeLayout lyComplete, @NonNull RelativeLayout lyPending,
      @NonNull FrameLayout lySearch, @NonNull View lyTemp, @NonNull AppBarLayout lyTool,
      @NonNull RecyclerView rvCompleted, @NonNull RecyclerView rvPending, @NonNull Toolbar toolbar,
      @NonNull TextView txtBack, @NonNull TextView txtNoData, @NonNull TextView txtNoDataCom,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bmbButton = bmbButton;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.btnPending = btnPending;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.lyButton = lyButton;
    this.lyComplete = lyComplete;
    this.lyPending = lyPending;
    this.lySearch = lySearch;
    this.lyTemp = lyTemp;
    this.lyTool = lyTool;
    this.rvCompleted = rvCompleted;
    this.rvPending = rvPending;
    this.toolbar = toolbar;
    this.txtBack = txtBack;
    this.txtNoData = txtNoData;
    this.txtNoDataCom = txtNoDataCom;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached; placing
    // getRoot() somewhere is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, even when the caller asked to attach. The parent only
    // supplies layout params, and attaching separately below keeps the returned view equal to the
    // layout's own root, which is what bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_task_list, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed; each step assigns it before searching.
    int id;
    // A break jumps past the return to the throw below; the label and the later String local can
    // share a name because Java keeps labels in a separate namespace.
    missingId: {
      // Order matters for error reporting: if bmbButton and txtTitle were both absent, only
      // bmbButton would be named, since the block exits at the first null.
      id = R.id.bmbButton;
      // findViewById checks rootView itself and its descendants; a view with this id but of
      // another class would fail with ClassCastException at this assignment, not with the
      // missing-view error.
      BoomMenuButton bmbButton = rootView.findViewById(id);
      if (bmbButton == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnPending;
      Button btnPending = rootView.findViewById(id);
      if (btnPending == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatAutoCompleteTextView edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.lyButton;
      LinearLayout lyButton = rootView.findViewById(id);
      if (lyButton == null) {
        break missingId;
      }

      id = R.id.lyComplete;
      RelativeLayout lyComplete = rootView.findViewById(id);
      if (lyComplete == null) {
        break missingId;
      }

      id = R.id.lyPending;
      RelativeLayout lyPending = rootView.findViewById(id);
      if (lyPending == null) {
        break missingId;
      }

      id = R.id.lySearch;
      FrameLayout lySearch = rootView.findViewById(id);
      if (lySearch == null) {
        break missingId;
      }

      id = R.id.lyTemp;
      View lyTemp = rootView.findViewById(id);
      if (lyTemp == null) {
        break missingId;
      }

      id = R.id.lyTool;
      AppBarLayout lyTool = rootView.findViewById(id);
      if (lyTool == null) {
        break missingId;
      }

      id = R.id.rvCompleted;
      RecyclerView rvCompleted = rootView.findViewById(id);
      if (rvCompleted == null) {
        break missingId;
      }

      id = R.id.rvPending;
      RecyclerView rvPending = rootView.findViewById(id);
      if (rvPending == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = rootView.findViewById(id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtNoDataCom;
      TextView txtNoDataCom = rootView.findViewById(id);
      if (txtNoDataCom == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, and only after all lookups have succeeded.
      return new ActivityTaskListBinding((RelativeLayout) rootView, bmbButton, btnBack, btnClose,
          btnComplete, btnPending, btnSearch, edtSearch, lyButton, lyComplete, lyPending, lySearch,
          lyTemp, lyTool, rvCompleted, rvPending, toolbar, txtBack, txtNoData, txtNoDataCom,
          txtTitle);
    }
    // getResourceName gives the full name, so a missing btnSearch reads "Missing required view
    // with ID: com.talnedor.event.reminder:id/btnSearch".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries no separate id field, so the message built from the resource name is
    // the only record of which view failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
