/*
 * Binds the task-view layout R.layout.activity_view_task: inflate builds the tree, and bind looks
 * up a FrameLayout named adViewContainer, the app bar, the toolbar and a run of text views, then
 * stores them in final fields. lyRoot is the root LinearLayout itself, so it and getRoot() return
 * the same object. A missing id makes bind throw a NullPointerException naming the first view it
 * failed to find, so a returned binding never holds a null field.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talnedor.event.reminder.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityViewTaskBinding {
  /**
   * bind assigns the same root view here as it does to lyRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout lyRoot;

  @NonNull
  public final AppBarLayout lyTool;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtCall;

  @NonNull
  public final TextView txtCard;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtSendSms;

  @NonNull
  public final TextView txtShare;

  @NonNull
  public final TextView txtTelegram;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTurn;

  @NonNull
  public final TextView txtViaFacebook;

  @NonNull
  public final TextView txtViaMessenger;

  /**
   * Private; bind supplies every argument after its null check, so these assignments never store
   * null.
   */
  private ActivityViewTaskBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout lyRoot,
      @NonNull AppBarLayout lyTool, @NonNull Toolbar toolbar, @NonNull TextView txtBack,
      @NonNull TextView txtCall, @NonNull TextView txtCard, @NonNull TextView txtDate,
      @NonNull TextView txtDesc, @NonNull TextView txtName, @NonNull TextView txtNote,
      @NonNull TextView txtSendSms, @NonNull TextView txtShare, @NonNull TextView txtTelegram,
      @NonNull TextView txtTitle, @NonNull TextView txtTurn, @NonNull TextView txtViaFacebook,
      @NonNull TextView txtViaMessenger) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.lyRoot = lyRoot;
    this.lyTool = lyTool;
    this.toolbar = toolbar;
    this.txtBack = txtBack;
    this.txtCall = txtCall;
    this.txtCard = txtCard;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
    this.txtName = txtName;
    this.txtNote = txtNote;
    this.txtSendSms = txtSendSms;
    this.txtShare = txtShare;
    this.txtTelegram = txtTelegram;
    this.txtTitle = txtTitle;
    this.txtTurn = txtTurn;
    this.txtViaFacebook = txtViaFacebook;
    this.txtViaMessenger = txtViaMessenger;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and no parent-based layout params are produced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag stays false so inflate returns the layout's root rather than the parent, which bind
    // then casts. The parent is still used for layout params, and attaching happens in the next
    // step when asked.
    View root = inflater.inflate(R.layout.activity_view_task, parent, false);
    // With true, the parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewTaskBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so that the throw below can name whichever lookup last set it.
    int id;
    missingId: {
      // adViewContainer is checked before the root cast, so a layout missing it reports that id
      // even if its root were also not a LinearLayout.
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      // No lookup here, so id still holds adViewContainer; a root of another type fails with
      // ClassCastException rather than the missing-view message.
      LinearLayout lyRoot = (LinearLayout) rootView;

      id = R.id.lyTool;
      AppBarLayout lyTool = rootView.findViewById(id);
      if (lyTool == null) {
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

      id = R.id.txtCall;
      TextView txtCall = rootView.findViewById(id);
      if (txtCall == null) {
        break missingId;
      }

      id = R.id.txtCard;
      TextView txtCard = rootView.findViewById(id);
      if (txtCard == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = rootView.findViewById(id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = rootView.findViewById(id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtSendSms;
      TextView txtSendSms = rootView.findViewById(id);
      if (txtSendSms == null) {
        break missingId;
      }

      // If txtShare and txtViaMessenger were both absent, the block exits here and only txtShare
      // is named, since later lookups never run.
      id = R.id.txtShare;
      TextView txtShare = rootView.findViewById(id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.txtTelegram;
      TextView txtTelegram = rootView.findViewById(id);
      if (txtTelegram == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTurn;
      TextView txtTurn = rootView.findViewById(id);
      if (txtTurn == null) {
        break missingId;
      }

      id = R.id.txtViaFacebook;
      TextView txtViaFacebook = rootView.findViewById(id);
      if (txtViaFacebook == null) {
        break missingId;
      }

      id = R.id.txtViaMessenger;
      TextView txtViaMessenger = rootView.findViewById(id);
      if (txtViaMessenger == null) {
        break missingId;
      }

      // Repeats the root cast; it cannot fail after the lyRoot cast succeeded, so the root and
      // lyRoot are one view.
      return new ActivityViewTaskBinding((LinearLayout) rootView, adViewContainer, lyRoot, lyTool,
          toolbar, txtBack, txtCall, txtCard, txtDate, txtDesc, txtName, txtNote, txtSendSms,
          txtShare, txtTelegram, txtTitle, txtTurn, txtViaFacebook, txtViaMessenger);
    }
    // A missing txtShare gives "Missing required view with ID:
    // com.talnedor.event.reminder:id/txtShare".
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this line, so the message always names a view whose lookup returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
