/*
 * Binds the widget_list_item layout to typed fields for its image, container, text and spacer
 * views. Several fields come in name pairs, such as img and imgd or txtName and txtNamed, and bind
 * requires both members of each pair. inflate builds the layout and passes its root to bind. bind
 * checks seventeen ids in a fixed order and either returns a binding with all eighteen public
 * fields set or throws, naming the first id it could not find. The binding holds only final
 * references and no other state.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class WidgetListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgd;

  @NonNull
  public final FrameLayout lyDivider;

  @NonNull
  public final FrameLayout lyImg;

  @NonNull
  public final FrameLayout lyImgd;

  /**
   * Refers to the same view as rootView, not to a separate child; bind fills both from the root.
   */
  @NonNull
  public final LinearLayout lyMain;

  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final LinearLayout lyTitleDark;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtAged;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDated;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNamed;

  @NonNull
  public final TextView txtRemains;

  @NonNull
  public final TextView txtRemainsd;

  @NonNull
  public final FrameLayout viewMargin;

  @NonNull
  public final FrameLayout viewMarginTop;

  /**
   * Private and reached only from bind after all seventeen lookups succeeded, so no argument is
   * null.
   */
  private WidgetListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull ImageView imgd, @NonNull FrameLayout lyDivider, @NonNull FrameLayout lyImg,
      @NonNull FrameLayout lyImgd, @NonNull LinearLayout lyMain, @NonNull LinearLayout lyTitle,
      @NonNull LinearLayout lyTitleDark, @NonNull TextView txtAge, @NonNull TextView txtAged,
      @NonNull TextView txtDate, @NonNull TextView txtDated, @NonNull TextView txtName,
      @NonNull TextView txtNamed, @NonNull TextView txtRemains, @NonNull TextView txtRemainsd,
      @NonNull FrameLayout viewMargin, @NonNull FrameLayout viewMarginTop) {
    this.rootView = rootView;
    this.img = img;
    this.imgd = imgd;
    this.lyDivider = lyDivider;
    this.lyImg = lyImg;
    this.lyImgd = lyImgd;
    this.lyMain = lyMain;
    this.lyTitle = lyTitle;
    this.lyTitleDark = lyTitleDark;
    this.txtAge = txtAge;
    this.txtAged = txtAged;
    this.txtDate = txtDate;
    this.txtDated = txtDated;
    this.txtName = txtName;
    this.txtNamed = txtNamed;
    this.txtRemains = txtRemains;
    this.txtRemainsd = txtRemainsd;
    this.viewMargin = viewMargin;
    this.viewMarginTop = viewMarginTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this item's root rather than parent,
    // which bind needs. parent only supplies layout params here.
    View root = inflater.inflate(R.layout.widget_list_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call, so callers that attach must
      // pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the failing view. Order decides
    // which id is reported when several are missing. For example, if both txt_age and view_margin
    // are absent, txt_age is reported because it is checked first, and the later lookups never
    // run.
    missingId: {
      id = R.id.img;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgd;
      ImageView imgd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgd == null) {
        break missingId;
      }

      id = R.id.ly_divider;
      FrameLayout lyDivider = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyDivider == null) {
        break missingId;
      }

      id = R.id.ly_img;
      FrameLayout lyImg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyImg == null) {
        break missingId;
      }

      id = R.id.ly_imgd;
      FrameLayout lyImgd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyImgd == null) {
        break missingId;
      }

      // lyMain is the root itself, so it is cast rather than searched for, since findChildViewById
      // looks only below rootView. A root that is not a LinearLayout throws ClassCastException
      // here, not the missing-view error, and no id is set for it.
      LinearLayout lyMain = (LinearLayout) rootView;

      id = R.id.ly_title;
      LinearLayout lyTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.ly_title_dark;
      LinearLayout lyTitleDark = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyTitleDark == null) {
        break missingId;
      }

      id = R.id.txt_age;
      TextView txtAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txt_aged;
      TextView txtAged = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAged == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_dated;
      TextView txtDated = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDated == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_named;
      TextView txtNamed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNamed == null) {
        break missingId;
      }

      id = R.id.txt_remains;
      TextView txtRemains = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRemains == null) {
        break missingId;
      }

      id = R.id.txt_remainsd;
      TextView txtRemainsd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRemainsd == null) {
        break missingId;
      }

      id = R.id.view_margin;
      FrameLayout viewMargin = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      // Last lookup; passing it means every required child exists and construction cannot fail on
      // a null.
      id = R.id.view_margin_top;
      FrameLayout viewMarginTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMarginTop == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as lyMain, so both fields
      // refer to one view.
      return new WidgetListItemBinding((LinearLayout) rootView, img, imgd, lyDivider, lyImg, lyImgd,
          lyMain, lyTitle, lyTitleDark, txtAge, txtAged, txtDate, txtDated, txtName, txtNamed,
          txtRemains, txtRemainsd, viewMargin, viewMarginTop);
    }
    // Turns the numeric id left by the failed step into its package-qualified resource name, so
    // the message shows a readable id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
