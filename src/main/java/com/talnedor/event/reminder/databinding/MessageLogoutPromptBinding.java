/*
 * Inflates or wraps the message_logout_prompt layout and exposes its prompt TextView under a
 * RelativeLayout root. Both inflate overloads call bind. bind returns the holder when
 * tvPromptMessage is found and otherwise throws a NullPointerException naming that resource.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class MessageLogoutPromptBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPromptMessage;

  private MessageLogoutPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPromptMessage) {
    this.rootView = rootView;
    this.tvPromptMessage = tvPromptMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLogoutPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLogoutPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the RelativeLayout itself is returned; it is added to the
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.message_logout_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLogoutPromptBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Only one child is required, so leaving the block always means tvPromptMessage was not found
    // and id still holds its resource id.
    missingId: {
      id = R.id.tvPromptMessage;
      TextView tvPromptMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromptMessage == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout at the top of the layout, matching getRoot's declared
      // type.
      return new MessageLogoutPromptBinding((RelativeLayout) rootView, tvPromptMessage);
    }
    // getResourceName turns the numeric id into its full resource name so the exception names
    // tvPromptMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
