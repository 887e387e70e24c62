/*
 * Binds the activity_backup_device layout to four typed child views plus its LinearLayout root.
 * Inflation goes through bind, which checks each view in turn and throws NullPointerException
 * naming the first missing id, so a constructed binding always holds non-null views.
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

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityBackupDeviceBinding {
    @NonNull
    public final Button btnExport;
    @NonNull
    public final Button btnImport;
    @NonNull
    public final AppBarLayout lyTool;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView txtBack;

    private ActivityBackupDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnExport, @NonNull Button btnImport, @NonNull AppBarLayout lyTool, @NonNull TextView txtBack) {
        this.rootView = rootView;
        this.btnExport = btnExport;
        this.btnImport = btnImport;
        this.lyTool = lyTool;
        this.txtBack = txtBack;
    }

    @NonNull
    public static ActivityBackupDeviceBinding bind(@NonNull View view) {
        // id is advanced before each lookup so the failure message names the view that was
        // actually absent; with btnExport present but btnImport missing, the message reports
        // btnImport.
        int id = R.id.btnExport;
        Button btnExport = (Button) ViewBindings.findChildViewById(view, R.id.btnExport);
        if (btnExport != null) {
            id = R.id.btnImport;
            Button btnImport = (Button) ViewBindings.findChildViewById(view, R.id.btnImport);
            if (btnImport != null) {
                id = R.id.lyTool;
                AppBarLayout lyTool = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.lyTool);
                if (lyTool != null) {
                    id = R.id.txtBack;
                    TextView txtBack = (TextView) ViewBindings.findChildViewById(view, R.id.txtBack);
                    if (txtBack != null) {
                        // The root itself is cast to LinearLayout, so a different root type fails
                        // here after all four lookups succeeded.
                        return new ActivityBackupDeviceBinding((LinearLayout) view, btnExport, btnImport, lyTool, txtBack);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityBackupDeviceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent, so the root carries no container layout parameters.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBackupDeviceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attachment stays off because inflating with attachToRoot true would return the parent
        // instead of the layout root, which bind could not use; the root is added by hand below.
        View root = layoutInflater.inflate(R.layout.activity_backup_device, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
