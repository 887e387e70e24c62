/*
 * Binds the views of the navigation_drawer layout to typed fields, so callers can reach each
 * drawer entry without looking it up themselves. Either inflate overload creates the layout and
 * hands its root to bind. bind finds each required child in a fixed order and builds the instance
 * through the private constructor. bind can also be called directly on a view that was inflated
 * elsewhere. A binding holds only final references that are set once. If a required child is
 * absent, bind throws instead of returning a partial binding.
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

/**
 * Holds nine TextView entries and one LinearLayout, all found under a LinearLayout root; every
 * field is non-null once an instance exists.
 */
public final class NavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContact;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final TextView btnIntro;

  @NonNull
  public final TextView btnMissreminder;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRate;

  @NonNull
  public final TextView btnSetting;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnTest;

  @NonNull
  public final LinearLayout lyHelp;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private NavigationDrawerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContact,
      @NonNull TextView btnHelp, @NonNull TextView btnIntro, @NonNull TextView btnMissreminder,
      @NonNull TextView btnPrivacy, @NonNull TextView btnRate, @NonNull TextView btnSetting,
      @NonNull TextView btnShare, @NonNull TextView btnTest, @NonNull LinearLayout lyHelp) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.btnHelp = btnHelp;
    this.btnIntro = btnIntro;
    this.btnMissreminder = btnMissreminder;
    this.btnPrivacy = btnPrivacy;
    this.btnRate = btnRate;
    this.btnSetting = btnSetting;
    this.btnShare = btnShare;
    this.btnTest = btnTest;
    this.lyHelp = lyHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and bind needs that root. parent only supplies layout params, and attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.navigation_drawer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id naming
    // the first view that was not found. Views are checked in this order, and the ones after a
    // failure are not searched.
    missingId: {
      id = R.id.btn_contact;
      TextView btnContact = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btn_help;
      TextView btnHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      TextView btnIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_missreminder;
      TextView btnMissreminder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMissreminder == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      TextView btnRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      TextView btnSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_test;
      TextView btnTest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.ly_help;
      LinearLayout lyHelp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyHelp == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-view error.
      return new NavigationDrawerBinding((LinearLayout) rootView, btnContact, btnHelp, btnIntro,
          btnMissreminder, btnPrivacy, btnRate, btnSetting, btnShare, btnTest, lyHelp);
    }
    // The message carries the full resource name, e.g. "com.talnedor.event.reminder:id/btn_help",
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
