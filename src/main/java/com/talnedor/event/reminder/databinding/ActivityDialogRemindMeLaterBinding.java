/*
 * Binds the activity_dialog_remind_me_later layout, whose only typed child is the radio group
 * rd_group. Both inflate overloads inflate the layout and pass its root to bind. bind returns a
 * binding when rd_group is found and otherwise throws, naming that id. getRoot returns the
 * LinearLayout root.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.talnedor.event.reminder.R;

public final class ActivityDialogRemindMeLaterBinding {
    @NonNull
    public final RadioGroup rdGroup;
    @NonNull
    private final LinearLayout rootView;

    private ActivityDialogRemindMeLaterBinding(@NonNull LinearLayout linearLayout, @NonNull RadioGroup radioGroup) {
        this.rootView = linearLayout;
        this.rdGroup = radioGroup;
    }

    @NonNull
    public static ActivityDialogRemindMeLaterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDialogRemindMeLaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root comes back instead of the parent. A true
        // attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_dialog_remind_me_later, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDialogRemindMeLaterBinding bind(@NonNull View rootView2) {
        RadioGroup rdGroup2 = (RadioGroup) ViewBindings.findChildViewById(rootView2, R.id.rd_group);
        if (rdGroup2 != null) {
            // The root is cast to LinearLayout, so a layout with a different root type fails with
            // a ClassCastException.
            return new ActivityDialogRemindMeLaterBinding((LinearLayout) rootView2, rdGroup2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.rd_group)));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
