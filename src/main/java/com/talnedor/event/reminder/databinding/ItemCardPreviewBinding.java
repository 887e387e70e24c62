/*
 * Inflates or wraps the item_card_preview layout and exposes a CardView, two ImageViews, a generic
 * lock view and a ProgressBar under a RelativeLayout root. Both inflate overloads inflate without
 * attaching, optionally add the root to the parent, then call bind. bind resolves the five
 * children in field order and builds the holder only if each is present. The first absent child is
 * reported by resource name through a NullPointerException.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

public final class ItemCardPreviewBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ImageView imgLock;

  /**
   * Typed only as View, so any widget type carrying the lyLock id in the layout is accepted.
   */
  @NonNull
  public final View lyLock;

  @NonNull
  public final ProgressBar progress;

  private ItemCardPreviewBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgCard, @NonNull ImageView imgLock, @NonNull View lyLock,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgCard = imgCard;
    this.imgLock = imgLock;
    this.lyLock = lyLock;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, so the RelativeLayout itself is returned; it is added
    // to the parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardPreviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Lookups run cardView, imgCard, imgLock, lyLock, progress; if imgLock is missing, the first
    // two succeed, the last two are skipped, and id is R.id.imgLock when the block is left.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgCard;
      ImageView imgCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgLock;
      ImageView imgLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.lyLock;
      // No cast is applied, so this lookup can only fail when the id is absent, never on a type
      // mismatch.
      View lyLock = ViewBindings.findChildViewById(rootView, id);
      if (lyLock == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type gives a ClassCastException here
      // instead of the missing-view message.
      return new ItemCardPreviewBinding((RelativeLayout) rootView, cardView, imgCard, imgLock,
          lyLock, progress);
    }
    // getResourceName resolves the id captured at the failed step into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
