/*
 * Holds typed references to the views of the activity_add_birthday layout, whose root is a
 * LinearLayout. Both inflate overloads build the layout and pass its root to bind, which looks up
 * each of the nineteen child views by id in a fixed order and only then calls the private
 * constructor, so a binding object exists only when every field is non-null. The first missing
 * view stops binding with a NullPointerException naming its resource, and a view of the wrong type
 * fails its cast instead.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAddBirthdayBinding {
    @NonNull
    public final ImageView btnImage;
    @NonNull
    public final CheckBox chkTask;
    @NonNull
    public final EditText edtDescription;
    @NonNull
    public final AutoCompleteTextView edtName;
    @NonNull
    public final EditText edtNumber;
    @NonNull
    public final CircleImageView imgProfile;
    @NonNull
    public final LinearLayout lyDesc;
    @NonNull
    public final LinearLayout lyOr;
    @NonNull
    public final FrameLayout lyProfile;
    @NonNull
    public final AppBarLayout lyTool;
    /**
     * Kept private and exposed through getRoot; this is the view that was passed to bind, not one
     * of the looked-up children.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtBack;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtLink;
    @NonNull
    public final TextView txtPick;
    @NonNull
    public final TextView txtSave;
    @NonNull
    public final TextView txtSaveFb;
    @NonNull
    public final TextView txtTime;
    @NonNull
    public final TextView txtTitle;

    /**
     * Private so that bind is the only way to build a binding; it just stores the references it is
     * given and checks none of them.
     */
    private ActivityAddBirthdayBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnImage, @NonNull CheckBox chkTask, @NonNull EditText edtDescription, @NonNull AutoCompleteTextView edtName, @NonNull EditText edtNumber, @NonNull CircleImageView imgProfile, @NonNull LinearLayout lyDesc, @NonNull LinearLayout lyOr, @NonNull FrameLayout lyProfile, @NonNull AppBarLayout lyTool, @NonNull Toolbar toolbar, @NonNull TextView txtBack, @NonNull TextView txtDate, @NonNull TextView txtLink, @NonNull TextView txtPick, @NonNull TextView txtSave, @NonNull TextView txtSaveFb, @NonNull TextView txtTime, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnImage = btnImage;
        this.chkTask = chkTask;
        this.edtDescription = edtDescription;
        this.edtName = edtName;
        this.edtNumber = edtNumber;
        this.imgProfile = imgProfile;
        this.lyDesc = lyDesc;
        this.lyOr = lyOr;
        this.lyProfile = lyProfile;
        this.lyTool = lyTool;
        this.toolbar = toolbar;
        this.txtBack = txtBack;
        this.txtDate = txtDate;
        this.txtLink = txtLink;
        this.txtPick = txtPick;
        this.txtSave = txtSave;
        this.txtSaveFb = txtSaveFb;
        this.txtTime = txtTime;
        this.txtTitle = txtTitle;
    }

    @NonNull
    public static ActivityAddBirthdayBinding bind(@NonNull View view) {
        // id always names the view about to be looked up, so when a lookup returns null control
        // falls through the nested checks to the throw with the right id; for example, if btnImage
        // and chkTask are found but edtDescription is not, the message names edtDescription.
        int id = R.id.btnImage;
        // ViewBindings.findChildViewById searches the children of the given view rather than
        // matching the view itself, and returns null when the view is not a ViewGroup, in which
        // case binding fails on btnImage.
        ImageView btnImage = (ImageView) ViewBindings.findChildViewById(view, R.id.btnImage);
        if (btnImage != null) {
            id = R.id.chkTask;
            CheckBox chkTask = (CheckBox) ViewBindings.findChildViewById(view, R.id.chkTask);
            if (chkTask != null) {
                id = R.id.edtDescription;
                EditText edtDescription = (EditText) ViewBindings.findChildViewById(view, R.id.edtDescription);
                if (edtDescription != null) {
                    id = R.id.edtName;
                    AutoCompleteTextView edtName = (AutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.edtName);
                    if (edtName != null) {
                        id = R.id.edtNumber;
                        EditText edtNumber = (EditText) ViewBindings.findChildViewById(view, R.id.edtNumber);
                        if (edtNumber != null) {
                            id = R.id.imgProfile;
                            // CircleImageView comes from an external library; the cast throws
                            // ClassCastException if the layout declares a different view type
                            // under imgProfile.
                            CircleImageView imgProfile = (CircleImageView) ViewBindings.findChildViewById(view, R.id.imgProfile);
                            if (imgProfile != null) {
                                id = R.id.lyDesc;
                                LinearLayout lyDesc = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lyDesc);
                                if (lyDesc != null) {
                                    id = R.id.lyOr;
                                    LinearLayout lyOr = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lyOr);
                                    if (lyOr != null) {
                                        id = R.id.lyProfile;
                                        FrameLayout lyProfile = (FrameLayout) ViewBindings.findChildViewById(view, R.id.lyProfile);
                                        if (lyProfile != null) {
                                            id = R.id.lyTool;
                                            AppBarLayout lyTool = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.lyTool);
                                            if (lyTool != null) {
                                                id = R.id.toolbar;
                                                // The search covers the whole tree below the root,
                                                // so this lookup succeeds whether or not toolbar is
                                                // nested inside lyTool.
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    id = R.id.txtBack;
                                                    TextView txtBack = (TextView) ViewBindings.findChildViewById(view, R.id.txtBack);
                                                    if (txtBack != null) {
                                                        id = R.id.txtDate;
                                                        TextView txtDate = (TextView) ViewBindings.findChildViewById(view, R.id.txtDate);
                                                        if (txtDate != null) {
                                                            id = R.id.txtLink;
                                                            TextView txtLink = (TextView) ViewBindings.findChildViewById(view, R.id.txtLink);
                                                            if (txtLink != null) {
                                                                id = R.id.txtPick;
                                                                TextView txtPick = (TextView) ViewBindings.findChildViewById(view, R.id.txtPick);
                                                                if (txtPick != null) {
                                                                    id = R.id.txtSave;
                                                                    TextView txtSave = (TextView) ViewBindings.findChildViewById(view, R.id.txtSave);
                                                                    if (txtSave != null) {
                                                                        id = R.id.txtSaveFb;
                                                                        TextView txtSaveFb = (TextView) ViewBindings.findChildViewById(view, R.id.txtSaveFb);
                                                                        if (txtSaveFb != null) {
                                                                            id = R.id.txtTime;
                                                                            TextView txtTime = (TextView) ViewBindings.findChildViewById(view, R.id.txtTime);
                                                                            if (txtTime != null) {
                                                                                id = R.id.txtTitle;
                                                                                TextView txtTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txtTitle);
                                                                                if (txtTitle != null) {
                                                                                    // Reached only when all nineteen lookups succeeded;
                                                                                    // the root is cast to LinearLayout, so a layout
                                                                                    // whose top view is another type fails here with
                                                                                    // ClassCastException even though every child was
                                                                                    // found.
                                                                                    return new ActivityAddBirthdayBinding((LinearLayout) view, btnImage, chkTask, edtDescription, edtName, edtNumber, imgProfile, lyDesc, lyOr, lyProfile, lyTool, toolbar, txtBack, txtDate, txtLink, txtPick, txtSave, txtSaveFb, txtTime, txtTitle);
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
                        }
                    }
                }
            }
        }
        // Reached from whichever lookup failed first; getResourceName turns the stored id into a
        // qualified name of the form package:id/entry, so a missing txtSave is reported by its
        // entry name txtSave.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityAddBirthdayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // attached nowhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the root view stored by bind, the same object on every call.
        return this.rootView;
    }

    @NonNull
    public static ActivityAddBirthdayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attachment stays off here because inflating with attachToRoot true returns the parent
        // instead of the layout root, which bind could not use; the parent is still passed so the
        // inflater can build layout parameters for the root.
        View root = layoutInflater.inflate(R.layout.activity_add_birthday, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, a null viewGroup throws NullPointerException here, before
            // any binding happens.
            viewGroup.addView(root);
        }
        // bind runs after attaching, so a missing view still leaves the root added to the parent
        // when the exception is thrown.
        return bind(root);
    }
}
