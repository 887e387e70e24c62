/*
 * Binds the activity_splash layout. Its only named view, cordinator, is the root itself, so no
 * child lookup is made and both fields refer to the same object.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talnedor.event.reminder.R;

public final class ActivitySplashBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout cordinator;

    private ActivitySplashBinding(RelativeLayout rootView, RelativeLayout cordinator) {
        this.rootView = rootView;
        this.cordinator = cordinator;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // Checked explicitly because no child lookup runs here that would otherwise fail on a null
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast rather than searched for, so a root that is not a RelativeLayout throws
        // ClassCastException.
        RelativeLayout cordinator = (RelativeLayout) rootView;

        return new ActivitySplashBinding((RelativeLayout) rootView, cordinator);
    }
}
