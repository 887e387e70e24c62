/*
 * Binds the custom_layout_before_warn layout: its seven CheckBox children become public final
 * fields, and its LinearLayout root is returned by getRoot. The inflate overloads build the tree
 * and pass its root to bind. bind looks each box up by id and either returns a fully populated
 * instance or throws, naming the first id it could not find. No state is shared between instances;
 * each call to bind creates a new object around the views it is given.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class CustomLayoutBeforeWarnBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkFourday;

  @NonNull
  public final CheckBox chkOneday;

  @NonNull
  public final CheckBox chkOneweek;

  @NonNull
  public final CheckBox chkThreeday;

  @NonNull
  public final CheckBox chkThreeweek;

  @NonNull
  public final CheckBox chkTwoday;

  @NonNull
  public final CheckBox chkTwoweek;

  /**
   * Private, so every instance comes through bind with all seven boxes found.
   */
  private CustomLayoutBeforeWarnBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkFourday, @NonNull CheckBox chkOneday, @NonNull CheckBox chkOneweek,
      @NonNull CheckBox chkThreeday, @NonNull CheckBox chkThreeweek, @NonNull CheckBox chkTwoday,
      @NonNull CheckBox chkTwoweek) {
    this.rootView = rootView;
    this.chkFourday = chkFourday;
    this.chkOneday = chkOneday;
    this.chkOneweek = chkOneweek;
    this.chkThreeday = chkThreeday;
    this.chkThreeweek = chkThreeweek;
    this.chkTwoday = chkTwoday;
    this.chkTwoweek = chkTwoweek;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutBeforeWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutBeforeWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters. attachToParent,
    // which needs a non-null parent, decides whether the root is added.
    View root = inflater.inflate(R.layout.custom_layout_before_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutBeforeWarnBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The id variable is set before each lookup so that, after a break, it names the checkbox that
    // came back null. Since chkFourday is looked up first, it is the one reported when several are
    // missing.
    missingId: {
      id = R.id.chkFourday;
      CheckBox chkFourday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkFourday == null) {
        break missingId;
      }

      id = R.id.chkOneday;
      CheckBox chkOneday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkOneday == null) {
        break missingId;
      }

      id = R.id.chkOneweek;
      CheckBox chkOneweek = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkOneweek == null) {
        break missingId;
      }

      id = R.id.chkThreeday;
      CheckBox chkThreeday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkThreeday == null) {
        break missingId;
      }

      id = R.id.chkThreeweek;
      CheckBox chkThreeweek = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkThreeweek == null) {
        break missingId;
      }

      id = R.id.chkTwoday;
      CheckBox chkTwoday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkTwoday == null) {
        break missingId;
      }

      id = R.id.chkTwoweek;
      CheckBox chkTwoweek = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkTwoweek == null) {
        break missingId;
      }

      return new CustomLayoutBeforeWarnBinding((LinearLayout) rootView, chkFourday, chkOneday,
          chkOneweek, chkThreeday, chkThreeweek, chkTwoday, chkTwoweek);
    }
    // Resolves the id to its resource name so the exception text shows a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
