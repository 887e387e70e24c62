/*
 * Binds the app_bar_main layout to typed, non-null fields so callers can reach its thirteen child
 * views without doing their own lookups. Either inflate overload builds the view tree and hands
 * its root to bind, or a caller can pass an already inflated root to bind directly. bind resolves
 * every id and only then calls the private constructor. The resulting object never changes, and
 * getRoot returns the LinearLayout at the top of the layout.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class AppBarMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFacebook;

  @NonNull
  public final FloatingActionButton fltAddEvent;

  @NonNull
  public final LinearLayout lyBirthday;

  @NonNull
  public final LinearLayout lyGettogather;

  @NonNull
  public final LinearLayout lyTasklist;

  @NonNull
  public final AppBarLayout lyTool;

  @NonNull
  public final LinearLayout lyWed;

  @NonNull
  public final LinearLayout lyWedAniv;

  @NonNull
  public final LinearLayout lyWork;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBirthday;

  @NonNull
  public final TextView txtGetT;

  @NonNull
  public final TextView txtgood;

  private AppBarMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnFacebook,
      @NonNull FloatingActionButton fltAddEvent, @NonNull LinearLayout lyBirthday,
      @NonNull LinearLayout lyGettogather, @NonNull LinearLayout lyTasklist,
      @NonNull AppBarLayout lyTool, @NonNull LinearLayout lyWed, @NonNull LinearLayout lyWedAniv,
      @NonNull LinearLayout lyWork, @NonNull Toolbar toolbar, @NonNull TextView txtBirthday,
      @NonNull TextView txtGetT, @NonNull TextView txtgood) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.fltAddEvent = fltAddEvent;
    this.lyBirthday = lyBirthday;
    this.lyGettogather = lyGettogather;
    this.lyTasklist = lyTasklist;
    this.lyTool = lyTool;
    this.lyWed = lyWed;
    this.lyWedAniv = lyWedAniv;
    this.lyWork = lyWork;
    this.toolbar = toolbar;
    this.txtBirthday = txtBirthday;
    this.txtGetT = txtGetT;
    this.txtgood = txtgood;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. The parent is still passed
    // so the root's layout parameters are generated for that container. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing id throws after the view is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores the id before its lookup, so on a break id holds exactly the view that was
    // not found. A view that exists with the wrong class instead fails its cast with
    // ClassCastException. Lookups run in this fixed order, so if both txtBirthday and txtgood were
    // missing, the message would name txtBirthday.
    missingId: {
      id = R.id.btnFacebook;
      Button btnFacebook = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.fltAddEvent;
      FloatingActionButton fltAddEvent = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fltAddEvent == null) {
        break missingId;
      }

      id = R.id.lyBirthday;
      LinearLayout lyBirthday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyBirthday == null) {
        break missingId;
      }

      id = R.id.lyGettogather;
      LinearLayout lyGettogather = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyGettogather == null) {
        break missingId;
      }

      id = R.id.lyTasklist;
      LinearLayout lyTasklist = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyTasklist == null) {
        break missingId;
      }

      id = R.id.lyTool;
      AppBarLayout lyTool = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyTool == null) {
        break missingId;
      }

      id = R.id.lyWed;
      LinearLayout lyWed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyWed == null) {
        break missingId;
      }

      id = R.id.lyWedAniv;
      LinearLayout lyWedAniv = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyWedAniv == null) {
        break missingId;
      }

      id = R.id.lyWork;
      LinearLayout lyWork = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyWork == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      TextView txtBirthday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtGetT;
      TextView txtGetT = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtGetT == null) {
        break missingId;
      }

      id = R.id.txtgood;
      TextView txtgood = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtgood == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new AppBarMainBinding((LinearLayout) rootView, btnFacebook, fltAddEvent, lyBirthday,
          lyGettogather, lyTasklist, lyTool, lyWed, lyWedAniv, lyWork, toolbar, txtBirthday,
          txtGetT, txtgood);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
