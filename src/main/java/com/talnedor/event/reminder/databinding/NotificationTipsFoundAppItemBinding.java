/*
 * Binds the notification_tips_found_app_item layout to typed fields; its LinearLayout root holds
 * two buttons, an image and a name text. inflate creates the layout and passes its root to bind.
 * bind looks up each child by id and throws if one is absent, so a returned binding always has
 * every field set.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class NotificationTipsFoundAppItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final ImageView imgApp;

  @NonNull
  public final LinearLayout lyAppItem;

  @NonNull
  public final TextView txtName;

  /**
   * lyAppItem and rootView end up as the same view, because bind passes the root for both.
   */
  private NotificationTipsFoundAppItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnInfo, @NonNull Button btnOpen, @NonNull ImageView imgApp,
      @NonNull LinearLayout lyAppItem, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.btnOpen = btnOpen;
    this.imgApp = imgApp;
    this.lyAppItem = lyAppItem;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTipsFoundAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTipsFoundAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item's own root instead of parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.notification_tips_found_app_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTipsFoundAppItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_info;
      Button btnInfo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_open;
      Button btnOpen = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.img_app;
      ImageView imgApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgApp == null) {
        break missingId;
      }

      // lyAppItem is the root itself, so no id is stored and no lookup is made, since
      // findChildViewById searches only below rootView. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout lyAppItem = (LinearLayout) rootView;

      id = R.id.txt_name;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new NotificationTipsFoundAppItemBinding((LinearLayout) rootView, btnInfo, btnOpen,
          imgApp, lyAppItem, txtName);
    }
    // id still holds the lookup that failed. For example, if only the name text is absent it is
    // R.id.txt_name, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
