/*
 * Inflates or wraps the item_contact_detail layout and holds thirteen view references under a
 * LinearLayout root. These are one CircleImageView, four ImageViews, two LinearLayouts and six
 * TextViews. Both inflate overloads call bind, which looks up twelve children by id in a fixed
 * order. The thirteenth reference, lyItem, is the root itself. bind returns the holder only when
 * every lookup succeeds and otherwise throws a NullPointerException naming the first missing
 * child.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemContactDetailBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView img;

  @NonNull
  public final ImageView imgCake;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final LinearLayout lyDetail;

  /**
   * Refers to the very same object as rootView, so changes made through lyItem and through getRoot
   * act on one view.
   */
  @NonNull
  public final LinearLayout lyItem;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtDayLeft;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final ImageView viewGo;

  @NonNull
  public final ImageView viewSelect;

  /**
   * All thirteen references arrive already resolved; the constructor is private so instances come
   * only from bind, which guarantees none is null.
   */
  private ItemContactDetailBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView img,
      @NonNull ImageView imgCake, @NonNull ImageView imgVip, @NonNull LinearLayout lyDetail,
      @NonNull LinearLayout lyItem, @NonNull TextView txtAge, @NonNull TextView txtDate,
      @NonNull TextView txtDay, @NonNull TextView txtDayLeft, @NonNull TextView txtHeader,
      @NonNull TextView txtName, @NonNull ImageView viewGo, @NonNull ImageView viewSelect) {
    this.rootView = rootView;
    this.img = img;
    this.imgCake = imgCake;
    this.imgVip = imgVip;
    this.lyDetail = lyDetail;
    this.lyItem = lyItem;
    this.txtAge = txtAge;
    this.txtDate = txtDate;
    this.txtDay = txtDay;
    this.txtDayLeft = txtDayLeft;
    this.txtHeader = txtHeader;
    this.txtName = txtName;
    this.viewGo = viewGo;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and attached manually only when attachToParent is true, so a null
    // parent is accepted only when no attaching is requested.
    View root = inflater.inflate(R.layout.item_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Order is img, imgCake, imgVip, lyDetail, txtAge, txtDate, txtDay, txtDayLeft, txtHeader,
    // txtName, viewGo, viewSelect; if only txtDayLeft is absent, seven lookups succeed, the
    // remaining four are skipped and the error names txtDayLeft.
    missingId: {
      id = R.id.img;
      CircleImageView img = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgCake;
      ImageView imgCake = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCake == null) {
        break missingId;
      }

      id = R.id.imgVip;
      ImageView imgVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.lyDetail;
      LinearLayout lyDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyDetail == null) {
        break missingId;
      }

      // lyItem is the root and not a child, so no lookup is made and id is left unchanged; this
      // cast throws ClassCastException at once if the root is not a LinearLayout.
      LinearLayout lyItem = (LinearLayout) rootView;

      id = R.id.txtAge;
      TextView txtAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDay;
      TextView txtDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtDayLeft;
      TextView txtDayLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDayLeft == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.viewGo;
      ImageView viewGo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewGo == null) {
        break missingId;
      }

      id = R.id.viewSelect;
      ImageView viewSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as lyItem, which keeps both
      // fields pointing at one view.
      return new ItemContactDetailBinding((LinearLayout) rootView, img, imgCake, imgVip, lyDetail,
          lyItem, txtAge, txtDate, txtDay, txtDayLeft, txtHeader, txtName, viewGo, viewSelect);
    }
    // id holds whichever lookup failed last before the break, and getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
