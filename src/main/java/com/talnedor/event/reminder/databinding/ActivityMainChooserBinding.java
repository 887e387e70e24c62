/*
 * Binds the activity_main_chooser layout, whose root is a CardDrawerLayout holding a
 * NavigationView. Both inflate overloads inflate the layout and pass the root to bind. bind reuses
 * the root as the drawer, looks up only ly_nav, and throws naming that id if it is absent.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.talnedor.event.reminder.R;
import com.google.android.material.navigation.NavigationView;
import com.rupins.drawercardbehaviour.CardDrawerLayout;

public final class ActivityMainChooserBinding {
    @NonNull
    public final CardDrawerLayout drawer;

    @NonNull
    public final NavigationView lyNav;

    @NonNull
    private final CardDrawerLayout rootView;

    /**
     * Both drawer arguments receive the same object from bind, so drawer and getRoot refer to one
     * view.
     */
    private ActivityMainChooserBinding(@NonNull CardDrawerLayout cardDrawerLayout, @NonNull CardDrawerLayout cardDrawerLayout2, @NonNull NavigationView navigationView) {
        this.rootView = cardDrawerLayout;
        this.drawer = cardDrawerLayout2;
        this.lyNav = navigationView;
    }

    @NonNull
    public static ActivityMainChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the drawer root, not the parent, is returned and bound. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainChooserBinding bind(@NonNull View rootView2) {
        // The root view itself is the drawer
        CardDrawerLayout drawer2 = (CardDrawerLayout) rootView2;
        NavigationView lyNav2 = (NavigationView) ViewBindings.findChildViewById(rootView2, R.id.ly_nav);
        if (lyNav2 != null) {
            // The root cast throws ClassCastException if the layout's top element is not a
            // CardDrawerLayout. Here it would already have failed at the drawer cast above.
            return new ActivityMainChooserBinding((CardDrawerLayout) rootView2, drawer2, lyNav2);
        }
        // Only ly_nav can be missing here, so the message always ends with the full resource name
        // of R.id.ly_nav.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.ly_nav)));
    }

    @NonNull
    public CardDrawerLayout getRoot() {
        return this.rootView;
    }
}
