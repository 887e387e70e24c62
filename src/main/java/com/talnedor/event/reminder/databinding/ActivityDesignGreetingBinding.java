/*
 * Wraps the activity_design_greeting layout, exposing twenty-one named child views plus the root
 * as typed fields. Both inflate overloads inflate the layout and hand its root to bind. bind looks
 * up every child by id, nested in the alphabetical order of the ids, and only constructs the
 * binding when all are present. If one is missing, the id of the first absent view is turned into
 * a resource name for the exception. A public field called rootView holds a child FrameLayout,
 * while getRoot returns the separate private LinearLayout root, so the two must not be confused.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.talnedor.event.reminder.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityDesignGreetingBinding {
    @NonNull
    public final RelativeLayout addImage;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final ImageView imageAdd;

    @NonNull
    public final ImageView imgGreeting;

    @NonNull
    public final FrameLayout lyOutside;

    @NonNull
    public final LinearLayout lyStyle;

    @NonNull
    public final RelativeLayout lyText;

    @NonNull
    public final AppBarLayout lyTool;

    /**
     * The real root of the inflated layout, a LinearLayout, and the value getRoot returns. The
     * trailing underscore keeps it apart from the public rootView field below.
     */
    @NonNull
    private final LinearLayout rootView_;

    /**
     * A child FrameLayout found by the id root_view, not the layout root. Code that needs the
     * whole inflated view should call getRoot instead.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvColor;

    @NonNull
    public final RecyclerView rvStyle;

    @NonNull
    public final SeekBar seekOpacity;

    @NonNull
    public final SeekBar seekSize;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtBack;

    @NonNull
    public final TextView txtColor;

    @NonNull
    public final TextView txtSend;

    @NonNull
    public final TextView txtSize;

    @NonNull
    public final TextView txtStyle;

    @NonNull
    public final TextView txtTitle;

    /**
     * Every argument is positional, and several share a type, such as two ImageViews, two SeekBars
     * and six TextViews. Swapping two of them in the call from bind would still compile but wire
     * the wrong views into the fields, so the argument order there must match this parameter list
     * exactly.
     */
    private ActivityDesignGreetingBinding(@NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout3, @NonNull RelativeLayout relativeLayout2, @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout frameLayout2, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull SeekBar seekBar, @NonNull SeekBar seekBar2, @NonNull LinearLayout linearLayout4, @NonNull Toolbar toolbar2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView_ = linearLayout;
        this.addImage = relativeLayout;
        this.buttonLayout = linearLayout2;
        this.imageAdd = imageView;
        this.imgGreeting = imageView2;
        this.lyOutside = frameLayout;
        this.lyStyle = linearLayout3;
        this.lyText = relativeLayout2;
        this.lyTool = appBarLayout;
        this.rootView = frameLayout2;
        this.rvColor = recyclerView;
        this.rvStyle = recyclerView2;
        this.seekOpacity = seekBar;
        this.seekSize = seekBar2;
        this.textLayout = linearLayout4;
        this.toolbar = toolbar2;
        this.txtBack = textView;
        this.txtColor = textView2;
        this.txtSend = textView3;
        this.txtSize = textView4;
        this.txtStyle = textView5;
        this.txtTitle = textView6;
    }

    @NonNull
    public static ActivityDesignGreetingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach. Because no parent is given, the root's own layout
        // attributes are not turned into layout params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDesignGreetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root rather than the parent; bind
        // relies on getting that root. Attaching is done manually afterwards.
        View root = inflater.inflate(R.layout.activity_design_greeting, parent, false);
        // When this is true the parent must be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDesignGreetingBinding bind(@NonNull View rootView3) {
        // Holds the id to report on failure. It starts at add_image because that lookup runs first
        // and the outermost if has no else branch.
        int id=R.id.add_image;
        // Each lookup runs only if the one before it succeeded, so the first missing id in this
        // chain is the one reported. For example, if seek_size is absent, text_layout and the
        // later views are never searched for, even if they are also missing.
        RelativeLayout addImage2 = (RelativeLayout) ViewBindings.findChildViewById(rootView3, R.id.add_image);
        if (addImage2 != null) {
            LinearLayout buttonLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView3, R.id.button_layout);
            if (buttonLayout2 != null) {
                ImageView imageAdd2 = (ImageView) ViewBindings.findChildViewById(rootView3, R.id.image_add);
                if (imageAdd2 != null) {
                    ImageView imgGreeting2 = (ImageView) ViewBindings.findChildViewById(rootView3, R.id.img_greeting);
                    if (imgGreeting2 != null) {
                        FrameLayout lyOutside2 = (FrameLayout) ViewBindings.findChildViewById(rootView3, R.id.ly_outside);
                        if (lyOutside2 != null) {
                            LinearLayout lyStyle2 = (LinearLayout) ViewBindings.findChildViewById(rootView3, R.id.ly_style);
                            if (lyStyle2 != null) {
                                RelativeLayout lyText2 = (RelativeLayout) ViewBindings.findChildViewById(rootView3, R.id.ly_text);
                                if (lyText2 != null) {
                                    AppBarLayout lyTool2 = (AppBarLayout) ViewBindings.findChildViewById(rootView3, R.id.ly_tool);
                                    if (lyTool2 != null) {
                                        // This is the child with id root_view, stored in the
                                        // public rootView field; the local name only avoids
                                        // clashing with the method parameter.
                                        FrameLayout rootView22 = (FrameLayout) ViewBindings.findChildViewById(rootView3, R.id.root_view);
                                        if (rootView22 != null) {
                                            RecyclerView rvColor2 = (RecyclerView) ViewBindings.findChildViewById(rootView3, R.id.rv_color);
                                            if (rvColor2 != null) {
                                                RecyclerView rvStyle2 = (RecyclerView) ViewBindings.findChildViewById(rootView3, R.id.rv_style);
                                                if (rvStyle2 != null) {
                                                    SeekBar seekOpacity2 = (SeekBar) ViewBindings.findChildViewById(rootView3, R.id.seek_opacity);
                                                    if (seekOpacity2 != null) {
                                                        SeekBar seekSize2 = (SeekBar) ViewBindings.findChildViewById(rootView3, R.id.seek_size);
                                                        if (seekSize2 != null) {
                                                            LinearLayout textLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView3, R.id.text_layout);
                                                            if (textLayout2 != null) {
                                                                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView3, R.id.toolbar);
                                                                if (toolbar2 != null) {
                                                                    TextView txtBack2 = (TextView) ViewBindings.findChildViewById(rootView3, R.id.txt_back);
                                                                    if (txtBack2 != null) {
                                                                        TextView txtColor2 = (TextView) ViewBindings.findChildViewById(rootView3, R.id.txt_color);
                                                                        if (txtColor2 != null) {
                                                                            TextView txtSend2 = (TextView) ViewBindings.findChildViewById(rootView3, R.id.txt_send);
                                                                            if (txtSend2 != null) {
                                                                                TextView txtSize2 = (TextView) ViewBindings.findChildViewById(rootView3, R.id.txt_size);
                                                                                if (txtSize2 != null) {
                                                                                    TextView txtStyle2 = (TextView) ViewBindings.findChildViewById(rootView3, R.id.txt_style);
                                                                                    if (txtStyle2 != null) {
                                                                                        TextView txtTitle2 = (TextView) ViewBindings.findChildViewById(rootView3, R.id.txt_title);
                                                                                        if (txtTitle2 != null) {
                                                                                            // Reached only when all twenty-one lookups
                                                                                            // succeeded. The root is cast to LinearLayout, so a
                                                                                            // layout whose top element is another type fails
                                                                                            // here with a ClassCastException instead of the
                                                                                            // missing-view exception.
                                                                                            return new ActivityDesignGreetingBinding((LinearLayout) rootView3, addImage2, buttonLayout2, imageAdd2, imgGreeting2, lyOutside2, lyStyle2, lyText2, lyTool2, rootView22, rvColor2, rvStyle2, seekOpacity2, seekSize2, textLayout2, toolbar2, txtBack2, txtColor2, txtSend2, txtSize2, txtStyle2, txtTitle2);
                                                                                        }
                                                                                        // Every other view was found, and only txt_title was
                                                                                        // absent.
                                                                                        id=R.id.txt_title;
                                                                                    } else {
                                                                                        id=R.id.txt_style;
                                                                                    }
                                                                                } else {
                                                                                    id=R.id.txt_size;
                                                                                }
                                                                            } else {
                                                                                id=R.id.txt_send;
                                                                            }
                                                                        } else {
                                                                            id=R.id.txt_color;
                                                                        }
                                                                    } else {
                                                                        id=R.id.txt_back;
                                                                    }
                                                                } else {
                                                                    id=R.id.toolbar;
                                                                }
                                                            } else {
                                                                id=R.id.text_layout;
                                                            }
                                                        } else {
                                                            id=R.id.seek_size;
                                                        }
                                                    } else {
                                                        id=R.id.seek_opacity;
                                                    }
                                                } else {
                                                    id=R.id.rv_style;
                                                }
                                            } else {
                                                id=R.id.rv_color;
                                            }
                                        } else {
                                            id=R.id.root_view;
                                        }
                                    } else {
                                        id=R.id.ly_tool;
                                    }
                                } else {
                                    id=R.id.ly_text;
                                }
                            } else {
                                id=R.id.ly_style;
                            }
                        } else {
                            id=R.id.ly_outside;
                        }
                    } else {
                        id=R.id.img_greeting;
                    }
                } else {
                    id=R.id.image_add;
                }
            } else {
                id=R.id.button_layout;
            }
        }
        // Builds the message from the recorded id's full resource name. For instance, a missing
        // rv_color ends the message with the resource name of R.id.rv_color.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView3.getResources().getResourceName(id)));
    }

    /**
     * Returns the private LinearLayout root, not the public rootView FrameLayout field.
     */
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView_;
    }
}
