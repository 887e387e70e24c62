/*
 * Inflates or wraps the dialog_purchase_confirm layout and holds typed references to its card
 * image and two unlock text views, all under a LinearLayout root. Both inflate overloads end in
 * bind, which looks up each child by id in a fixed order. It builds the holder only when all three
 * children are found. The first child that is missing stops the lookup, and a NullPointerException
 * names that child's resource.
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

public final class DialogPurchaseConfirmBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final TextView txtUnlock;

  @NonNull
  public final TextView txtUnlockAll;

  private DialogPurchaseConfirmBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCard,
      @NonNull TextView txtUnlock, @NonNull TextView txtUnlockAll) {
    this.rootView = rootView;
    this.imgCard = imgCard;
    this.txtUnlock = txtUnlock;
    this.txtUnlockAll = txtUnlockAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so layout
    // attributes set on the root in XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the returned root is the layout's own top view
    // and not the parent; attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_purchase_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseConfirmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Suppose imgCard is found but txtUnlock is not: the break leaves id equal to R.id.txtUnlock,
    // txtUnlockAll is never looked up, and the message names txtUnlock.
    missingId: {
      id = R.id.imgCard;
      ImageView imgCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.txtUnlock;
      TextView txtUnlock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtUnlock == null) {
        break missingId;
      }

      id = R.id.txtUnlockAll;
      TextView txtUnlockAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtUnlockAll == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other root type fails here with a
      // ClassCastException rather than the missing-view message.
      return new DialogPurchaseConfirmBinding((LinearLayout) rootView, imgCard, txtUnlock,
          txtUnlockAll);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // the exact view resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
