/*
 * Inflates or wraps the item_search_view layout and exposes a CircleImageView, a detail
 * LinearLayout and a name TextView under a LinearLayout root. The root is also exposed as lyItem.
 * Both inflate overloads call bind, which looks up img, lyDetail and txtName by id and takes
 * lyItem from the root without a lookup. bind builds the holder only when all lookups succeed and
 * otherwise throws a NullPointerException naming the first missing child.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSearchViewBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView img;

  @NonNull
  public final LinearLayout lyDetail;

  /**
   * Points to the same object as rootView, because bind fills it from the root itself rather than
   * by id.
   */
  @NonNull
  public final LinearLayout lyItem;

  @NonNull
  public final TextView txtName;

  private ItemSearchViewBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView img,
      @NonNull LinearLayout lyDetail, @NonNull LinearLayout lyItem, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.img = img;
    this.lyDetail = lyDetail;
    this.lyItem = lyItem;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout's LinearLayout; attaching happens by
    // hand only when attachToParent is true, requiring a non-null parent.
    View root = inflater.inflate(R.layout.item_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // If img and lyDetail resolve but txtName does not, id is R.id.txtName when the block is left
    // and the error names txtName.
    missingId: {
      id = R.id.img;
      CircleImageView img = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lyDetail;
      LinearLayout lyDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyDetail == null) {
        break missingId;
      }

      // No lookup is done for the root, so id is not updated; a root that is not a LinearLayout
      // throws ClassCastException here, before txtName is checked.
      LinearLayout lyItem = (LinearLayout) rootView;

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView and lyItem are the same view passed twice, keeping getRoot and lyItem in step.
      return new ItemSearchViewBinding((LinearLayout) rootView, img, lyDetail, lyItem, txtName);
    }
    // getResourceName converts the id captured at the failing lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
