/*
 * Wraps the activity_card_select layout so callers get its app bar, toolbar, card list and two
 * text views as typed fields instead of repeated id lookups. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required child by id in a fixed, nested
 * order and builds the binding only when all five are found; otherwise it throws, naming the first
 * id that was missing. getRoot returns the inflated RelativeLayout root.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.talnedor.event.reminder.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCardSelectBinding {
    /**
     * Kept private and reached through getRoot; it is the inflated root itself, not a child found
     * by id.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout lyTool;

    @NonNull
    public final RecyclerView rvCard;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtBack;

    @NonNull
    public final TextView txtNoData;

    private ActivityCardSelectBinding(@NonNull RelativeLayout relativeLayout, @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar3, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.lyTool = appBarLayout;
        this.rvCard = recyclerView;
        this.toolbar = toolbar3;
        this.txtBack = textView;
        this.txtNoData = textView2;
    }

    @NonNull
    public static ActivityCardSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCardSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the layout root rather than the
        // parent, which is what bind must receive. Passing the parent still lets the inflater
        // build layout params for it. Attaching is done by hand below, and when attachToParent is
        // true the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_card_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCardSelectBinding bind(@NonNull View rootView2) {
        // Starts at ly_tool because that lookup runs first and the outer if has no else, so a
        // missing ly_tool is reported under this initial value.
        int id=R.id.ly_tool;
        AppBarLayout lyTool2 = (AppBarLayout) ViewBindings.findChildViewById(rootView2, R.id.ly_tool);
        if (lyTool2 != null) {
            RecyclerView rvCard2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, R.id.rv_card);
            if (rvCard2 != null) {
                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView2, R.id.toolbar);
                if (toolbar2 != null) {
                    TextView txtBack2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.txt_back);
                    if (txtBack2 != null) {
                        TextView txtNoData2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.txt_no_data);
                        if (txtNoData2 != null) {
                            return new ActivityCardSelectBinding((RelativeLayout) rootView2, lyTool2, rvCard2, toolbar2, txtBack2, txtNoData2);
                        }
                        id=R.id.txt_no_data;
                    } else {
                        id=R.id.txt_back;
                    }
                } else {
                    id=R.id.toolbar;
                }
            } else {
                id=R.id.rv_card;
            }
        }
        // Reached only after a lookup returned null. For example, if ly_tool and rv_card exist but
        // toolbar does not, id was set to R.id.toolbar and the message ends with that id's full
        // resource name. Views after the failing one are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
