/*
 * Binds the custom_select_notification_sound layout to one RadioGroup field, rdoSoundGroup, plus
 * the LinearLayout root returned by getRoot. inflate builds the tree, and bind either finds the
 * group or throws naming its id.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class CustomSelectNotificationSoundBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rdoSoundGroup;

  /**
   * Only bind constructs this, after the group lookup has succeeded.
   */
  private CustomSelectNotificationSoundBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup rdoSoundGroup) {
    this.rootView = rootView;
    this.rdoSoundGroup = rdoSoundGroup;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSelectNotificationSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSelectNotificationSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is added to it by addView only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_select_notification_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSelectNotificationSoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With a single lookup, a break always reports rdoSoundGroup.
    missingId: {
      id = R.id.rdoSoundGroup;
      RadioGroup rdoSoundGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rdoSoundGroup == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new CustomSelectNotificationSoundBinding((LinearLayout) rootView, rdoSoundGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
