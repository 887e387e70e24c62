/*
 * Binds the birth-data view layout: it inflates R.layout.activity_view_birthdata, then makes a
 * single bind pass that finds a CircleImageView, an ImageView, the app bar, the toolbar and a set
 * of text views by id, storing each in a final field. The root LinearLayout is stored twice, as
 * the private root and as the public lyRoot, because that entry is taken from the root itself
 * rather than looked up. bind either returns a fully populated binding or throws. It throws a
 * NullPointerException naming the first id it cannot find, or a ClassCastException if the root or
 * a view has an unexpected class.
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
import androidx.appcompat.widget.Toolbar;

import com.talnedor.event.reminder.R;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityViewBirthdataBinding {
  /**
   * Same object as lyRoot; bind hands the root view to both constructor slots.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final ImageView imgVip;

  /**
   * Not found by id: it is the root itself, so changing its layout params or children affects
   * getRoot() as well.
   */
  @NonNull
  public final LinearLayout lyRoot;

  @NonNull
  public final AppBarLayout lyTool;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtCall;

  @NonNull
  public final TextView txtCard;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDesign;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtSendSms;

  @NonNull
  public final TextView txtSendWish;

  @NonNull
  public final TextView txtTelegram;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTurn;

  @NonNull
  public final TextView txtViaFacebook;

  @NonNull
  public final TextView txtViaMessenger;

  @NonNull
  public final TextView txtWhatsapp;

  @NonNull
  public final TextView txtZodiac;

  /**
   * Only reachable from bind, which has null-checked every view it passes here.
   */
  private ActivityViewBirthdataBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgProfile, @NonNull ImageView imgVip, @NonNull LinearLayout lyRoot,
      @NonNull AppBarLayout lyTool, @NonNull Toolbar toolbar, @NonNull TextView txtBack,
      @NonNull TextView txtCall, @NonNull TextView txtCard, @NonNull TextView txtDate,
      @NonNull TextView txtDesign, @NonNull TextView txtName, @NonNull TextView txtNote,
      @NonNull TextView txtSendSms, @NonNull TextView txtSendWish, @NonNull TextView txtTelegram,
      @NonNull TextView txtTitle, @NonNull TextView txtTurn, @NonNull TextView txtViaFacebook,
      @NonNull TextView txtViaMessenger, @NonNull TextView txtWhatsapp,
      @NonNull TextView txtZodiac) {
    this.rootView = rootView;
    this.imgProfile = imgProfile;
    this.imgVip = imgVip;
    this.lyRoot = lyRoot;
    this.lyTool = lyTool;
    this.toolbar = toolbar;
    this.txtBack = txtBack;
    this.txtCall = txtCall;
    this.txtCard = txtCard;
    this.txtDate = txtDate;
    this.txtDesign = txtDesign;
    this.txtName = txtName;
    this.txtNote = txtNote;
    this.txtSendSms = txtSendSms;
    this.txtSendWish = txtSendWish;
    this.txtTelegram = txtTelegram;
    this.txtTitle = txtTitle;
    this.txtTurn = txtTurn;
    this.txtViaFacebook = txtViaFacebook;
    this.txtViaMessenger = txtViaMessenger;
    this.txtWhatsapp = txtWhatsapp;
    this.txtZodiac = txtZodiac;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewBirthdataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no parent-based layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewBirthdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the layout root, not the parent, so bind gets the
    // view it expects. The parent still lends its layout params, and any attach is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_view_birthdata, parent, false);
    // A true flag needs a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewBirthdataBinding bind(@NonNull View rootView) {
    // Kept outside the block so that its last assigned value identifies the failed lookup once
    // control leaves by break.
    int id;
    missingId: {
      // Lookups happen top to bottom and the first null ends the block, so if imgProfile and
      // txtZodiac were both absent, only imgProfile would be reported.
      id = R.id.imgProfile;
      CircleImageView imgProfile = rootView.findViewById(id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.imgVip;
      ImageView imgVip = rootView.findViewById(id);
      if (imgVip == null) {
        break missingId;
      }

      // No id is assigned before this step, so it can never lead to the missing-view branch. A
      // root that is not a LinearLayout throws ClassCastException here, before lyTool or any text
      // view is checked.
      LinearLayout lyRoot = (LinearLayout) rootView;

      id = R.id.lyTool;
      AppBarLayout lyTool = rootView.findViewById(id);
      if (lyTool == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = rootView.findViewById(id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txtCall;
      TextView txtCall = rootView.findViewById(id);
      if (txtCall == null) {
        break missingId;
      }

      id = R.id.txtCard;
      TextView txtCard = rootView.findViewById(id);
      if (txtCard == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDesign;
      TextView txtDesign = rootView.findViewById(id);
      if (txtDesign == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = rootView.findViewById(id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtSendSms;
      TextView txtSendSms = rootView.findViewById(id);
      if (txtSendSms == null) {
        break missingId;
      }

      id = R.id.txtSendWish;
      TextView txtSendWish = rootView.findViewById(id);
      if (txtSendWish == null) {
        break missingId;
      }

      id = R.id.txtTelegram;
      TextView txtTelegram = rootView.findViewById(id);
      if (txtTelegram == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTurn;
      TextView txtTurn = rootView.findViewById(id);
      if (txtTurn == null) {
        break missingId;
      }

      id = R.id.txtViaFacebook;
      TextView txtViaFacebook = rootView.findViewById(id);
      if (txtViaFacebook == null) {
        break missingId;
      }

      id = R.id.txtViaMessenger;
      TextView txtViaMessenger = rootView.findViewById(id);
      if (txtViaMessenger == null) {
        break missingId;
      }

      id = R.id.txtWhatsapp;
      TextView txtWhatsapp = rootView.findViewById(id);
      if (txtWhatsapp == null) {
        break missingId;
      }

      id = R.id.txtZodiac;
      TextView txtZodiac = rootView.findViewById(id);
      if (txtZodiac == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail once the lyRoot cast above succeeded, so both
      // arguments name one view.
      return new ActivityViewBirthdataBinding((LinearLayout) rootView, imgProfile, imgVip, lyRoot,
          lyTool, toolbar, txtBack, txtCall, txtCard, txtDate, txtDesign, txtName, txtNote,
          txtSendSms, txtSendWish, txtTelegram, txtTitle, txtTurn, txtViaFacebook, txtViaMessenger,
          txtWhatsapp, txtZodiac);
    }
    // For a missing imgVip the message reads "Missing required view with ID:
    // com.talnedor.event.reminder:id/imgVip".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still set to the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
