/*
 * Binds the activity_import_export layout, exposing its export and import buttons, app bar,
 * toolbar and back text view as typed fields. Both inflate overloads inflate the layout and hand
 * its root to bind. bind checks the five children in a nested chain and builds the binding only if
 * all exist; otherwise it throws, naming the first missing id. getRoot returns the LinearLayout
 * root.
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

public final class ActivityImportExportBinding {
    @NonNull
    public final Button btnExport;

    @NonNull
    public final Button btnImport;

    @NonNull
    public final AppBarLayout lyTool;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtBack;

    /**
     * The two Buttons are positional and share a type, so the order in bind's call decides which
     * one becomes btnExport and which btnImport.
     */
    private ActivityImportExportBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull Button button2, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar2, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.btnExport = button;
        this.btnImport = button2;
        this.lyTool = appBarLayout;
        this.toolbar = toolbar2;
        this.txtBack = textView;
    }

    @NonNull
    public static ActivityImportExportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root instead of the parent. When
        // attachToParent is true, a non-null parent is required for the manual addView.
        View root = inflater.inflate(R.layout.activity_import_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImportExportBinding bind(@NonNull View rootView2) {
        // Initialised to the first id checked, because the outer if has no else branch. A missing
        // btn_export is therefore reported under this value.
        int id=R.id.btn_export;
        Button btnExport2 = (Button) ViewBindings.findChildViewById(rootView2, R.id.btn_export);
        if (btnExport2 != null) {
            Button btnImport2 = (Button) ViewBindings.findChildViewById(rootView2, R.id.btn_import);
            if (btnImport2 != null) {
                AppBarLayout lyTool2 = (AppBarLayout) ViewBindings.findChildViewById(rootView2, R.id.ly_tool);
                if (lyTool2 != null) {
                    Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView2, R.id.toolbar);
                    if (toolbar2 != null) {
                        TextView txtBack2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.txt_back);
                        if (txtBack2 != null) {
                            // Reached only when all five were found. The root cast throws
                            // ClassCastException if the layout root is not a LinearLayout.
                            return new ActivityImportExportBinding((LinearLayout) rootView2, btnExport2, btnImport2, lyTool2, toolbar2, txtBack2);
                        }
                        id=R.id.txt_back;
                    } else {
                        id=R.id.toolbar;
                    }
                } else {
                    id=R.id.ly_tool;
                }
            } else {
                id=R.id.btn_import;
            }
        }
        // For example, with ly_tool absent the chain stops there, id is R.id.ly_tool, and toolbar
        // and txt_back are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
