/*
 * Gives typed access to the fourteen child views of the activity_birthday_list layout and to its
 * LinearLayout root. Both inflate overloads end in bind, which resolves the children one by one in
 * a fixed order and builds the binding only when all are present; otherwise it throws
 * NullPointerException naming the first absent id. The fields are final and set once, so a binding
 * keeps pointing at the views of the tree it was bound to.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.nightonke.boommenu.BoomMenuButton;

public final class ActivityBirthdayListBinding {
    @NonNull
    public final ImageButton bmbBut;
    /**
     * BoomMenuButton is a third-party view; a view of another class under bmbButton makes the cast
     * in bind throw ClassCastException.
     */
    @NonNull
    public final BoomMenuButton bmbButton;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ImageButton btnSearch;
    @NonNull
    public final AppCompatAutoCompleteTextView edtSearch;
    @NonNull
    public final CardView lyMenu;
    @NonNull
    public final FrameLayout lySearch;
    @NonNull
    public final AppBarLayout lyTool;
    /**
     * bind only stores the RecyclerView; it sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rvBirthday;
    /**
     * Private; reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtBack;
    @NonNull
    public final TextView txtNoData;
    @NonNull
    public final TextView txtTitle;

    /**
     * Private constructor that only copies fifteen references, one root and fourteen children; all
     * checks happen in bind before it is called.
     */
    private ActivityBirthdayListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton bmbBut, @NonNull BoomMenuButton bmbButton, @NonNull ImageView btnBack, @NonNull ImageView btnClose, @NonNull ImageButton btnSearch, @NonNull AppCompatAutoCompleteTextView edtSearch, @NonNull CardView lyMenu, @NonNull FrameLayout lySearch, @NonNull AppBarLayout lyTool, @NonNull RecyclerView rvBirthday, @NonNull Toolbar toolbar, @NonNull TextView txtBack, @NonNull TextView txtNoData, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.bmbBut = bmbBut;
        this.bmbButton = bmbButton;
        this.btnBack = btnBack;
        this.btnClose = btnClose;
        this.btnSearch = btnSearch;
        this.edtSearch = edtSearch;
        this.lyMenu = lyMenu;
        this.lySearch = lySearch;
        this.lyTool = lyTool;
        this.rvBirthday = rvBirthday;
        this.toolbar = toolbar;
        this.txtBack = txtBack;
        this.txtNoData = txtNoData;
        this.txtTitle = txtTitle;
    }

    @NonNull
    public static ActivityBirthdayListBinding bind(@NonNull View view) {
        // Before each lookup id is set to the view being sought, so the throw at the end always
        // reports the lookup that failed; for instance, with the first six views found and lyMenu
        // missing, id holds R.id.lyMenu.
        int id = R.id.bmbBut;
        // findChildViewById returns null when no child view carries the id, which is what the
        // chain of checks tests.
        ImageButton bmbBut = (ImageButton) ViewBindings.findChildViewById(view, R.id.bmbBut);
        if (bmbBut != null) {
            id = R.id.bmbButton;
            BoomMenuButton bmbButton = (BoomMenuButton) ViewBindings.findChildViewById(view, R.id.bmbButton);
            if (bmbButton != null) {
                id = R.id.btnBack;
                ImageView btnBack = (ImageView) ViewBindings.findChildViewById(view, R.id.btnBack);
                if (btnBack != null) {
                    id = R.id.btnClose;
                    ImageView btnClose = (ImageView) ViewBindings.findChildViewById(view, R.id.btnClose);
                    if (btnClose != null) {
                        id = R.id.btnSearch;
                        ImageButton btnSearch = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnSearch);
                        if (btnSearch != null) {
                            id = R.id.edtSearch;
                            AppCompatAutoCompleteTextView edtSearch = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.edtSearch);
                            if (edtSearch != null) {
                                id = R.id.lyMenu;
                                CardView lyMenu = (CardView) ViewBindings.findChildViewById(view, R.id.lyMenu);
                                if (lyMenu != null) {
                                    id = R.id.lySearch;
                                    FrameLayout lySearch = (FrameLayout) ViewBindings.findChildViewById(view, R.id.lySearch);
                                    if (lySearch != null) {
                                        id = R.id.lyTool;
                                        AppBarLayout lyTool = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.lyTool);
                                        if (lyTool != null) {
                                            id = R.id.rvBirthday;
                                            // A missing view and a view of the wrong type fail
                                            // differently: the first falls through to the
                                            // NullPointerException, the second throws
                                            // ClassCastException at the cast.
                                            RecyclerView rvBirthday = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvBirthday);
                                            if (rvBirthday != null) {
                                                id = R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    id = R.id.txtBack;
                                                    TextView txtBack = (TextView) ViewBindings.findChildViewById(view, R.id.txtBack);
                                                    if (txtBack != null) {
                                                        id = R.id.txtNoData;
                                                        TextView txtNoData = (TextView) ViewBindings.findChildViewById(view, R.id.txtNoData);
                                                        if (txtNoData != null) {
                                                            id = R.id.txtTitle;
                                                            TextView txtTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txtTitle);
                                                            if (txtTitle != null) {
                                                                // Only reached after all fourteen children resolved;
                                                                // the root cast also requires the layout's top view
                                                                // to be a LinearLayout.
                                                                return new ActivityBirthdayListBinding((LinearLayout) view, bmbBut, bmbButton, btnBack, btnClose, btnSearch, edtSearch, lyMenu, lySearch, lyTool, rvBirthday, toolbar, txtBack, txtNoData, txtTitle);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown by any failed lookup; the resource name of the stored id is appended to the
        // message, for example a name ending in id/txtNoData when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityBirthdayListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so no layout parameters from a container are generated for the
        // root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        // Same instance on each call: the root view that bind received.
        return this.rootView;
    }

    @NonNull
    public static ActivityBirthdayListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attachment is never requested from the inflater, because with it on the call would
        // return the parent rather than the layout root, and bind needs the root.
        View root = layoutInflater.inflate(R.layout.activity_birthday_list, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and viewGroup is null.
            viewGroup.addView(root);
        }
        // Binding after attaching means a failed bind leaves the inflated root already added to
        // viewGroup.
        return bind(root);
    }
}
