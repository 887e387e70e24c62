/*
 * Binds the rewarded_dialog layout to typed fields; its RelativeLayout root holds two buttons and
 * a message text. Either inflate overload inflates the layout and passes its root to bind. bind
 * looks up the three children in order and throws if any is absent.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class RewardedDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final Button rewardButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private RewardedDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button close,
      @NonNull TextView dialogMessage, @NonNull Button rewardButton) {
    this.rootView = rootView;
    this.close = close;
    this.dialogMessage = dialogMessage;
    this.rewardButton = rewardButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the dialog's own root, not parent. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rewarded_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardedDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      Button close = (Button) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.reward_button;
      Button rewardButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rewardButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's root must stay that type for bind to
      // succeed.
      return new RewardedDialogBinding((RelativeLayout) rootView, close, dialogMessage,
          rewardButton);
    }
    // id is whichever of close, dialog_message or reward_button was tried last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
