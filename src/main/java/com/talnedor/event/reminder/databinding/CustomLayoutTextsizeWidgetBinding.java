/*
 * Binds the custom_layout_textsize_widget layout: three RadioButton fields, the RadioGroup rdoGrp,
 * and a LinearLayout root returned by getRoot. inflate creates the tree and forwards its root to
 * bind. bind resolves the four ids in order and throws, naming the first missing one, before any
 * instance exists.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class CustomLayoutTextsizeWidgetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rdLarge;

  @NonNull
  public final RadioButton rdMedium;

  @NonNull
  public final RadioButton rdSmall;

  @NonNull
  public final RadioGroup rdoGrp;

  /**
   * Called only by bind, so all four fields are non-null in every instance.
   */
  private CustomLayoutTextsizeWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rdLarge, @NonNull RadioButton rdMedium, @NonNull RadioButton rdSmall,
      @NonNull RadioGroup rdoGrp) {
    this.rootView = rootView;
    this.rdLarge = rdLarge;
    this.rdMedium = rdMedium;
    this.rdSmall = rdSmall;
    this.rdoGrp = rdoGrp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutTextsizeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutTextsizeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false at the inflater. Attaching is done by addView below only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.custom_layout_textsize_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutTextsizeWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookup order is rdLarge, rdMedium, rdSmall, rdoGrp, and id is updated before each one. So if
    // rdMedium and rdoGrp were both missing, the exception would name rdMedium.
    missingId: {
      id = R.id.rdLarge;
      RadioButton rdLarge = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdLarge == null) {
        break missingId;
      }

      id = R.id.rdMedium;
      RadioButton rdMedium = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdMedium == null) {
        break missingId;
      }

      id = R.id.rdSmall;
      RadioButton rdSmall = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdSmall == null) {
        break missingId;
      }

      id = R.id.rdoGrp;
      RadioGroup rdoGrp = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rdoGrp == null) {
        break missingId;
      }

      return new CustomLayoutTextsizeWidgetBinding((LinearLayout) rootView, rdLarge, rdMedium,
          rdSmall, rdoGrp);
    }
    // getResourceName maps the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
