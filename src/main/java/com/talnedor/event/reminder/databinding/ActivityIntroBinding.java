/*
 * Binds the activity_intro layout, exposing a circle page indicator, next and skip text views and
 * a ViewPager. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * the four children in a nested chain, builds the binding when all exist and otherwise throws,
 * naming the first missing id. getRoot returns the RelativeLayout root.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

import com.talnedor.event.reminder.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityIntroBinding {
    /**
     * Typed with the circleindicator library's view. The cast in bind fails with
     * ClassCastException if the view with this id is a different class.
     */
    @NonNull
    public final CircleIndicator indicator;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView txtNext;

    @NonNull
    public final TextView txtSkip;

    @NonNull
    public final ViewPager viewPager;

    private ActivityIntroBinding(@NonNull RelativeLayout relativeLayout, @NonNull CircleIndicator circleIndicator, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ViewPager viewPager2) {
        this.rootView = relativeLayout;
        this.indicator = circleIndicator;
        this.txtNext = textView;
        this.txtSkip = textView2;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, is returned for bind. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntroBinding bind(@NonNull View rootView2) {
        // Starts at indicator because that lookup runs first and the outer if has no else branch.
        int id=R.id.indicator;
        CircleIndicator indicator2 = (CircleIndicator) ViewBindings.findChildViewById(rootView2, R.id.indicator);
        if (indicator2 != null) {
            TextView txtNext = (TextView) ViewBindings.findChildViewById(rootView2, R.id.txt_next);
            if (txtNext != null) {
                TextView txtSkip = (TextView) ViewBindings.findChildViewById(rootView2, R.id.txt_skip);
                if (txtSkip != null) {
                    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView2, R.id.view_pager);
                    if (viewPager != null) {
                        // All four views were found. The root must be a RelativeLayout or this
                        // cast throws ClassCastException.
                        return new ActivityIntroBinding((RelativeLayout) rootView2, indicator2, txtNext, txtSkip, viewPager);
                    }
                    id=R.id.view_pager;
                } else {
                    id=R.id.txt_skip;
                }
            } else {
                id=R.id.txt_next;
            }
        }
        // For example, if indicator, txt_next and txt_skip exist but view_pager does not, the
        // message ends with the full resource name of R.id.view_pager.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
