/*
 * Binds the activity_help_missing_remider layout, giving typed access to four buttons, a
 * LinearLayout section, the app bar, the toolbar and three text views. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the ten children one by one, in the
 * alphabetical order of their ids. It constructs the binding only when all are present; otherwise
 * it throws with the resource name of the first missing id. getRoot returns the LinearLayout root,
 * which is not looked up by id.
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

import androidx.viewbinding.ViewBindings;

import com.talnedor.event.reminder.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityHelpMissingRemiderBinding {
    @NonNull
    public final Button btnAutoMode;

    @NonNull
    public final Button btnPermmission;

    @NonNull
    public final Button btnSavingMode;

    @NonNull
    public final Button btnSupport;

    @NonNull
    public final LinearLayout lySavingApp;

    @NonNull
    public final AppBarLayout lyTool;

    /**
     * The inflated root itself, kept private and exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtBack;

    @NonNull
    public final TextView txtPermission;

    @NonNull
    public final TextView txtTitle;

    /**
     * Arguments are positional, and four are Buttons and three are TextViews. Swapping two of the
     * same type in bind's call would compile but assign views to the wrong fields, so the order
     * must match this parameter list.
     */
    private ActivityHelpMissingRemiderBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull Button button2, @NonNull Button button3, @NonNull Button button4, @NonNull LinearLayout linearLayout2, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.btnAutoMode = button;
        this.btnPermmission = button2;
        this.btnSavingMode = button3;
        this.btnSupport = button4;
        this.lySavingApp = linearLayout2;
        this.lyTool = appBarLayout;
        this.toolbar = toolbar2;
        this.txtBack = textView;
        this.txtPermission = textView2;
        this.txtTitle = textView3;
    }

    @NonNull
    public static ActivityHelpMissingRemiderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned root has no parent-derived layout params until
        // it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpMissingRemiderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is returned, not the parent, and bind gets the
        // view it expects. Attaching happens below if requested.
        View root = inflater.inflate(R.layout.activity_help_missing_remider, parent, false);
        // Needs a non-null parent when true, because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpMissingRemiderBinding bind(@NonNull View rootView2) {
        // Starts at btn_auto_mode because that lookup runs first and the outer if has no else
        // branch to set it.
        int id=R.id.btn_auto_mode;
        // Each later lookup runs only if the previous one succeeded, so only the first missing
        // view is detected and reported.
        Button btnAutoMode2 = (Button) ViewBindings.findChildViewById(rootView2, R.id.btn_auto_mode);
        if (btnAutoMode2 != null) {
            Button btnPermmission2 = (Button) ViewBindings.findChildViewById(rootView2, R.id.btn_permmission);
            if (btnPermmission2 != null) {
                Button btnSavingMode2 = (Button) ViewBindings.findChildViewById(rootView2, R.id.btn_saving_mode);
                if (btnSavingMode2 != null) {
                    Button btnSupport2 = (Button) ViewBindings.findChildViewById(rootView2, R.id.btn_support);
                    if (btnSupport2 != null) {
                        LinearLayout lySavingApp2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ly_saving_app);
                        if (lySavingApp2 != null) {
                            AppBarLayout lyTool2 = (AppBarLayout) ViewBindings.findChildViewById(rootView2, R.id.ly_tool);
                            if (lyTool2 != null) {
                                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView2, R.id.toolbar);
                                if (toolbar2 != null) {
                                    TextView txtBack2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.txt_back);
                                    if (txtBack2 != null) {
                                        TextView txtPermission2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.txt_permission);
                                        if (txtPermission2 != null) {
                                            TextView txtTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.txt_title);
                                            if (txtTitle2 != null) {
                                                // All ten lookups succeeded. Casting the root to
                                                // LinearLayout throws ClassCastException if the
                                                // layout's top element is some other type.
                                                return new ActivityHelpMissingRemiderBinding((LinearLayout) rootView2, btnAutoMode2, btnPermmission2, btnSavingMode2, btnSupport2, lySavingApp2, lyTool2, toolbar2, txtBack2, txtPermission2, txtTitle2);
                                            }
                                            // Only txt_title was missing, since every earlier
                                            // check passed.
                                            id=R.id.txt_title;
                                        } else {
                                            id=R.id.txt_permission;
                                        }
                                    } else {
                                        id=R.id.txt_back;
                                    }
                                } else {
                                    id=R.id.toolbar;
                                }
                            } else {
                                id=R.id.ly_tool;
                            }
                        } else {
                            id=R.id.ly_saving_app;
                        }
                    } else {
                        id=R.id.btn_support;
                    }
                } else {
                    id=R.id.btn_saving_mode;
                }
            } else {
                id=R.id.btn_permmission;
            }
        }
        // For example, if btn_support is missing after the first three buttons were found, id is
        // R.id.btn_support and the message ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
