/*
 * Gives typed references to the eleven child views of the activity_share layout, whose root is a
 * RelativeLayout. Inflate builds the tree and passes its root to bind, which finds and casts each
 * child in a fixed order and stops at the first missing one. Only a complete set of views reaches
 * the private constructor.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;

/**
 * Obtained only through bind, directly or via inflate. Every public field therefore refers to a
 * view that was present when the binding was made.
 */
public final class ActivityShareBinding {
    /**
     * Typed RelativeLayout because bind casts the root to that class after all child lookups pass.
     */
    private final RelativeLayout rootView;

    public final LinearLayout btnEdit;

    public final LinearLayout btnHome;

    /**
     * Uses the androidx CardView class, so the layout must declare that class or a subclass at
     * this id.
     */
    public final CardView cardView;

    public final ImageView imgBwhatsapp;

    public final ImageView imgCard;

    public final ImageView imgFacebook;

    public final ImageView imgInsta;

    public final ImageView imgWhatsapp;

    public final RelativeLayout rel;

    public final RelativeLayout relTxt;

    public final TextView txt;

    /**
     * Arguments are positional and several share a type, such as the five ImageViews. Their order
     * must match the call in bind, or fields would point at the wrong views without any compile
     * error.
     */
    private ActivityShareBinding(RelativeLayout rootView, LinearLayout btnEdit, LinearLayout btnHome,
            CardView cardView, ImageView imgBwhatsapp, ImageView imgCard, ImageView imgFacebook,
            ImageView imgInsta, ImageView imgWhatsapp, RelativeLayout rel, RelativeLayout relTxt,
            TextView txt) {
        this.rootView = rootView;
        this.btnEdit = btnEdit;
        this.btnHome = btnHome;
        this.cardView = cardView;
        this.imgBwhatsapp = imgBwhatsapp;
        this.imgCard = imgCard;
        this.imgFacebook = imgFacebook;
        this.imgInsta = imgInsta;
        this.imgWhatsapp = imgWhatsapp;
        this.rel = rel;
        this.relTxt = relTxt;
        this.txt = txt;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityShareBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and then adds the root manually when asked. This way bind
        // always receives the layout root, and parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShareBinding bind(View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of the block with id still set to the failing resource. For
        // example, a missing imgCard leaves id equal to R.id.imgCard, so the error message names
        // that view.
        missingId: {
            // Layout ids written with underscores, such as btn_edit and rel_txt, are held in
            // camelCase fields such as btnEdit and relTxt.
            id = R.id.btn_edit;
            LinearLayout btnEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btn_home;
            LinearLayout btnHome = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnHome == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.imgBwhatsapp;
            ImageView imgBwhatsapp = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgBwhatsapp == null) {
                break missingId;
            }

            id = R.id.imgCard;
            ImageView imgCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgCard == null) {
                break missingId;
            }

            id = R.id.imgFacebook;
            ImageView imgFacebook = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgFacebook == null) {
                break missingId;
            }

            id = R.id.imgInsta;
            ImageView imgInsta = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgInsta == null) {
                break missingId;
            }

            id = R.id.imgWhatsapp;
            ImageView imgWhatsapp = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgWhatsapp == null) {
                break missingId;
            }

            id = R.id.rel;
            RelativeLayout rel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rel == null) {
                break missingId;
            }

            id = R.id.rel_txt;
            RelativeLayout relTxt = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relTxt == null) {
                break missingId;
            }

            id = R.id.txt;
            TextView txt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txt == null) {
                break missingId;
            }

            // Runs only when all eleven lookups succeeded. The root is cast here, so a root that
            // is not a RelativeLayout fails at this point.
            return new ActivityShareBinding((RelativeLayout) rootView, btnEdit, btnHome, cardView,
                    imgBwhatsapp, imgCard, imgFacebook, imgInsta, imgWhatsapp, rel, relTxt, txt);
        }
        // Converts the failing integer id to its package:id/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
