/*
 * Binds the custom_layout_before_widget layout, exposing its eight RadioButton children and the
 * RadioGroup rdoGrp as non-null fields, next to a LinearLayout root reached through getRoot.
 * inflate builds the view tree and passes its root to bind; bind may also be given a root inflated
 * elsewhere. bind checks all nine ids in turn and builds the instance only when every one
 * resolves. Otherwise it throws with the name of the first missing id.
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

public final class CustomLayoutBeforeWidgetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rdFourday;

  @NonNull
  public final RadioButton rdMonth;

  @NonNull
  public final RadioButton rdOneday;

  @NonNull
  public final RadioButton rdOneweek;

  @NonNull
  public final RadioButton rdThreeday;

  @NonNull
  public final RadioButton rdTwoday;

  @NonNull
  public final RadioButton rdTwoweek;

  @NonNull
  public final RadioButton rdZeroday;

  /**
   * Held beside the buttons. Each button is found by its own id through a lookup under the root,
   * so a button's place in the hierarchy, inside or outside this group, does not change how it is
   * bound.
   */
  @NonNull
  public final RadioGroup rdoGrp;

  /**
   * Reached only from bind once every lookup has returned a view.
   */
  private CustomLayoutBeforeWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rdFourday, @NonNull RadioButton rdMonth, @NonNull RadioButton rdOneday,
      @NonNull RadioButton rdOneweek, @NonNull RadioButton rdThreeday,
      @NonNull RadioButton rdTwoday, @NonNull RadioButton rdTwoweek,
      @NonNull RadioButton rdZeroday, @NonNull RadioGroup rdoGrp) {
    this.rootView = rootView;
    this.rdFourday = rdFourday;
    this.rdMonth = rdMonth;
    this.rdOneday = rdOneday;
    this.rdOneweek = rdOneweek;
    this.rdThreeday = rdThreeday;
    this.rdTwoday = rdTwoday;
    this.rdTwoweek = rdTwoweek;
    this.rdZeroday = rdZeroday;
    this.rdoGrp = rdoGrp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutBeforeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutBeforeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater. When attachToParent is true the root is added
    // with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_layout_before_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutBeforeWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves id set to the lookup that failed. rdFourday is tried first and rdoGrp last,
    // so the group's absence is reported only if all eight buttons were found.
    missingId: {
      id = R.id.rdFourday;
      RadioButton rdFourday = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdFourday == null) {
        break missingId;
      }

      id = R.id.rdMonth;
      RadioButton rdMonth = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdMonth == null) {
        break missingId;
      }

      id = R.id.rdOneday;
      RadioButton rdOneday = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdOneday == null) {
        break missingId;
      }

      id = R.id.rdOneweek;
      RadioButton rdOneweek = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdOneweek == null) {
        break missingId;
      }

      id = R.id.rdThreeday;
      RadioButton rdThreeday = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdThreeday == null) {
        break missingId;
      }

      id = R.id.rdTwoday;
      RadioButton rdTwoday = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdTwoday == null) {
        break missingId;
      }

      id = R.id.rdTwoweek;
      RadioButton rdTwoweek = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdTwoweek == null) {
        break missingId;
      }

      id = R.id.rdZeroday;
      RadioButton rdZeroday = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdZeroday == null) {
        break missingId;
      }

      id = R.id.rdoGrp;
      RadioGroup rdoGrp = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rdoGrp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other class throws
      // ClassCastException instead of the missing-view error.
      return new CustomLayoutBeforeWidgetBinding((LinearLayout) rootView, rdFourday, rdMonth,
          rdOneday, rdOneweek, rdThreeday, rdTwoday, rdTwoweek, rdZeroday, rdoGrp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
