/*
 * Binds the activity_card_generate layout: a LinearLayout root and seven children, one of them the
 * custom KeyDetectingEditText from the cards package. bind resolves each child by id in
 * declaration order and constructs the binding only when every lookup succeeds, so callers of
 * inflate either get all fields non-null or a NullPointerException naming the first missing view.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.cards.KeyDetectingEditText;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCardGenerateBinding {
    /**
     * Declared as KeyDetectingEditText, so the layout must use that class under edtData or the
     * cast in bind fails with ClassCastException.
     */
    @NonNull
    public final KeyDetectingEditText edtData;
    @NonNull
    public final ImageView imgCard;
    @NonNull
    public final AppBarLayout lyTool;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtBack;
    @NonNull
    public final TextView txtChar;
    @NonNull
    public final TextView txtSend;

    /**
     * Private; bind is the only caller, and it has already checked every argument for null.
     */
    private ActivityCardGenerateBinding(@NonNull LinearLayout rootView, @NonNull KeyDetectingEditText edtData, @NonNull ImageView imgCard, @NonNull AppBarLayout lyTool, @NonNull Toolbar toolbar, @NonNull TextView txtBack, @NonNull TextView txtChar, @NonNull TextView txtSend) {
        this.rootView = rootView;
        this.edtData = edtData;
        this.imgCard = imgCard;
        this.lyTool = lyTool;
        this.toolbar = toolbar;
        this.txtBack = txtBack;
        this.txtChar = txtChar;
        this.txtSend = txtSend;
    }

    @NonNull
    public static ActivityCardGenerateBinding bind(@NonNull View view) {
        // id tracks the lookup in progress; if edtData and imgCard resolve but lyTool does not,
        // control falls out of the nested checks with id equal to R.id.lyTool and the message
        // names lyTool.
        int id = R.id.edtData;
        KeyDetectingEditText edtData = (KeyDetectingEditText) ViewBindings.findChildViewById(view, R.id.edtData);
        if (edtData != null) {
            id = R.id.imgCard;
            ImageView imgCard = (ImageView) ViewBindings.findChildViewById(view, R.id.imgCard);
            if (imgCard != null) {
                id = R.id.lyTool;
                AppBarLayout lyTool = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.lyTool);
                if (lyTool != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        id = R.id.txtBack;
                        TextView txtBack = (TextView) ViewBindings.findChildViewById(view, R.id.txtBack);
                        if (txtBack != null) {
                            id = R.id.txtChar;
                            TextView txtChar = (TextView) ViewBindings.findChildViewById(view, R.id.txtChar);
                            if (txtChar != null) {
                                id = R.id.txtSend;
                                TextView txtSend = (TextView) ViewBindings.findChildViewById(view, R.id.txtSend);
                                if (txtSend != null) {
                                    // Only reached when all seven lookups returned views; the root
                                    // cast demands a LinearLayout at the top of the layout.
                                    return new ActivityCardGenerateBinding((LinearLayout) view, edtData, imgCard, lyTool, toolbar, txtBack, txtChar, txtSend);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Single exit for every failed lookup, reporting the resource name for the id saved last.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityCardGenerateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as passing a null parent and no attachment, so the root has no parent-derived
        // layout parameters.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCardGenerateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attachment is left to the code below because inflating with it on would return viewGroup
        // instead of the layout root.
        View root = layoutInflater.inflate(R.layout.activity_card_generate, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
