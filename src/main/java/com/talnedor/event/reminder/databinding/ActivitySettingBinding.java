/*
 * Gives typed references to the views of the activity_setting layout. Control enters through one
 * of the two inflate methods or straight through bind. Inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and hands the root to bind. Bind looks up each
 * of the 50 child ids under that root and casts each view to its declared type. Only when every
 * lookup succeeds does bind call the private constructor, which stores the views in public final
 * fields. A missing id stops the lookups at that point and raises an exception that names the id.
 */
package com.talnedor.event.reminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talnedor.event.reminder.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Instances exist only as results of bind, because the constructor is private. A caller holding a
 * binding can therefore rely on every public field pointing at a view that was found in the tree.
 */
public final class ActivitySettingBinding {
    /**
     * The layout's top-level view, kept private and exposed through getRoot. It is typed as
     * LinearLayout because bind casts the root to that class. A layout whose root is another class
     * fails at that cast.
     */
    private final LinearLayout rootView;

    /**
     * Like every public field, these are assigned once in the constructor from views that bind has
     * already checked for null. Callers can use them without null checks for as long as they hold
     * the binding.
     */
    public final ImageView btnEdtbirth;

    public final ImageView btnEdtevnt;

    public final ImageView btnEdtwed;

    public final ImageView btnEdtwrk;

    /**
     * Each CheckBox field relies on the matching view in the layout being a CheckBox or a subclass
     * of it. If the layout changes the widget class, bind fails with a ClassCastException rather
     * than the missing-view exception.
     */
    public final CheckBox chkAutoImport;

    public final CheckBox chkAutotype;

    public final CheckBox chkOneTap;

    public final CheckBox chkPlaySound;

    public final CheckBox chkRealable;

    public final CheckBox chkRemind;

    public final CheckBox chkVipForewarn;

    public final CheckBox chkVipWidget;

    public final CheckBox chkWidgetAge;

    public final CheckBox chkWidgetDivider;

    public final CheckBox chkWidgetProfile;

    /**
     * The ly fields are LinearLayout except lyBlock and lyTool. Fields are declared in
     * alphabetical order, the same order bind uses for its lookups and the constructor uses for
     * its arguments.
     */
    public final LinearLayout lyAutoImport;

    public final LinearLayout lyAutoname;

    /**
     * The only FrameLayout among the ly fields. Changing its class in the layout requires changing
     * this type and the cast in bind together.
     */
    public final FrameLayout lyBlock;

    public final LinearLayout lyDayWidget;

    public final LinearLayout lyForwarn;

    public final LinearLayout lyGrtbirth;

    public final LinearLayout lyGrtevnt;

    public final LinearLayout lyGrtwed;

    public final LinearLayout lyGrtwrk;

    public final LinearLayout lyNotifySound;

    public final LinearLayout lyNotifyTime;

    public final LinearLayout lyOneTap;

    public final LinearLayout lyPlaySound;

    public final LinearLayout lyRealable;

    public final LinearLayout lyRemind;

    public final LinearLayout lyResetWidget;

    public final LinearLayout lyTextWidget;

    /**
     * A Material components AppBarLayout, so the layout must use that class or a subclass of it
     * for this id.
     */
    public final AppBarLayout lyTool;

    public final LinearLayout lyVipForewarn;

    public final LinearLayout lyVipWidget;

    public final LinearLayout lyWidgetAge;

    public final LinearLayout lyWidgetDivider;

    public final LinearLayout lyWidgetProfile;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A layout that declares
     * the platform Toolbar would fail the cast in bind.
     */
    public final Toolbar toolbar;

    public final TextView txtBack;

    public final TextView txtBirthdayGrt;

    public final TextView txtDayWidget;

    public final TextView txtEvntGrt;

    public final TextView txtForwarn;

    public final TextView txtNotifySound;

    public final TextView txtNotifyTime;

    public final TextView txtTextSize;

    public final TextView txtWedGrt;

    public final TextView txtWrkGrt;

    /**
     * Kept as a plain View, and bind applies no cast to it, so any widget class with this id is
     * accepted.
     */
    public final View viewBlock;

    /**
     * The parameters are positional and many share a type. Swapping two LinearLayout or CheckBox
     * arguments would still compile but wire a field to the wrong view, so the call in bind must
     * keep exactly this order.
     */
    private ActivitySettingBinding(LinearLayout rootView, ImageView btnEdtbirth,
            ImageView btnEdtevnt, ImageView btnEdtwed, ImageView btnEdtwrk,
            CheckBox chkAutoImport, CheckBox chkAutotype, CheckBox chkOneTap,
            CheckBox chkPlaySound, CheckBox chkRealable, CheckBox chkRemind, CheckBox chkVipForewarn,
            CheckBox chkVipWidget, CheckBox chkWidgetAge, CheckBox chkWidgetDivider,
            CheckBox chkWidgetProfile, LinearLayout lyAutoImport, LinearLayout lyAutoname,
            FrameLayout lyBlock, LinearLayout lyDayWidget, LinearLayout lyForwarn,
            LinearLayout lyGrtbirth, LinearLayout lyGrtevnt, LinearLayout lyGrtwed,
            LinearLayout lyGrtwrk, LinearLayout lyNotifySound, LinearLayout lyNotifyTime,
            LinearLayout lyOneTap, LinearLayout lyPlaySound, LinearLayout lyRealable,
            LinearLayout lyRemind, LinearLayout lyResetWidget, LinearLayout lyTextWidget,
            AppBarLayout lyTool, LinearLayout lyVipForewarn, LinearLayout lyVipWidget,
            LinearLayout lyWidgetAge, LinearLayout lyWidgetDivider, LinearLayout lyWidgetProfile,
            Toolbar toolbar, TextView txtBack, TextView txtBirthdayGrt, TextView txtDayWidget,
            TextView txtEvntGrt, TextView txtForwarn, TextView txtNotifySound,
            TextView txtNotifyTime, TextView txtTextSize, TextView txtWedGrt, TextView txtWrkGrt,
            View viewBlock) {
        this.rootView = rootView;
        this.btnEdtbirth = btnEdtbirth;
        this.btnEdtevnt = btnEdtevnt;
        this.btnEdtwed = btnEdtwed;
        this.btnEdtwrk = btnEdtwrk;
        this.chkAutoImport = chkAutoImport;
        this.chkAutotype = chkAutotype;
        this.chkOneTap = chkOneTap;
        this.chkPlaySound = chkPlaySound;
        this.chkRealable = chkRealable;
        this.chkRemind = chkRemind;
        this.chkVipForewarn = chkVipForewarn;
        this.chkVipWidget = chkVipWidget;
        this.chkWidgetAge = chkWidgetAge;
        this.chkWidgetDivider = chkWidgetDivider;
        this.chkWidgetProfile = chkWidgetProfile;
        this.lyAutoImport = lyAutoImport;
        this.lyAutoname = lyAutoname;
        this.lyBlock = lyBlock;
        this.lyDayWidget = lyDayWidget;
        this.lyForwarn = lyForwarn;
        this.lyGrtbirth = lyGrtbirth;
        this.lyGrtevnt = lyGrtevnt;
        this.lyGrtwed = lyGrtwed;
        this.lyGrtwrk = lyGrtwrk;
        this.lyNotifySound = lyNotifySound;
        this.lyNotifyTime = lyNotifyTime;
        this.lyOneTap = lyOneTap;
        this.lyPlaySound = lyPlaySound;
        this.lyRealable = lyRealable;
        this.lyRemind = lyRemind;
        this.lyResetWidget = lyResetWidget;
        this.lyTextWidget = lyTextWidget;
        this.lyTool = lyTool;
        this.lyVipForewarn = lyVipForewarn;
        this.lyVipWidget = lyVipWidget;
        this.lyWidgetAge = lyWidgetAge;
        this.lyWidgetDivider = lyWidgetDivider;
        this.lyWidgetProfile = lyWidgetProfile;
        this.toolbar = toolbar;
        this.txtBack = txtBack;
        this.txtBirthdayGrt = txtBirthdayGrt;
        this.txtDayWidget = txtDayWidget;
        this.txtEvntGrt = txtEvntGrt;
        this.txtForwarn = txtForwarn;
        this.txtNotifySound = txtNotifySound;
        this.txtNotifyTime = txtNotifyTime;
        this.txtTextSize = txtTextSize;
        this.txtWedGrt = txtWedGrt;
        this.txtWrkGrt = txtWrkGrt;
        this.viewBlock = viewBlock;
    }

    /**
     * Returns the same view object that was passed to bind, already cast to LinearLayout. It is
     * not a copy.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. With a null parent, LayoutInflater does not turn the
     * root's layout_ attributes into layout params, so the returned root has none until it is
     * added somewhere.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot set to false even when attaching is requested. The parent is
        // still passed so it can build the root's layout params. The view is then added by hand,
        // which keeps the return value the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must not be null, since
            // addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from activity_setting, not only those built by inflate.
     * The root's class is checked only at the final cast, after all child lookups have passed.
     */
    public static ActivitySettingBinding bind(View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup jump past the constructor call. Because id is
        // assigned just before each lookup, it still holds the failing id after the break. For
        // example, if btnEdtbirth and btnEdtevnt are found but btnEdtwed is not, the break leaves
        // id equal to R.id.btnEdtwed, and only that name is reported.
        missingId: {
            id = R.id.btnEdtbirth;
            // ViewBindings.findChildViewById searches the views below rootView and returns null
            // when none has the id. A view with the id but a different class throws
            // ClassCastException here instead of breaking out.
            ImageView btnEdtbirth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnEdtbirth == null) {
                break missingId;
            }

            id = R.id.btnEdtevnt;
            ImageView btnEdtevnt = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnEdtevnt == null) {
                break missingId;
            }

            id = R.id.btnEdtwed;
            ImageView btnEdtwed = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnEdtwed == null) {
                break missingId;
            }

            id = R.id.btnEdtwrk;
            ImageView btnEdtwrk = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnEdtwrk == null) {
                break missingId;
            }

            id = R.id.chkAutoImport;
            CheckBox chkAutoImport = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkAutoImport == null) {
                break missingId;
            }

            id = R.id.chkAutotype;
            CheckBox chkAutotype = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkAutotype == null) {
                break missingId;
            }

            id = R.id.chkOneTap;
            CheckBox chkOneTap = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkOneTap == null) {
                break missingId;
            }

            id = R.id.chkPlaySound;
            CheckBox chkPlaySound = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkPlaySound == null) {
                break missingId;
            }

            id = R.id.chkRealable;
            CheckBox chkRealable = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkRealable == null) {
                break missingId;
            }

            id = R.id.chkRemind;
            CheckBox chkRemind = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkRemind == null) {
                break missingId;
            }

            id = R.id.chkVipForewarn;
            CheckBox chkVipForewarn = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkVipForewarn == null) {
                break missingId;
            }

            id = R.id.chkVipWidget;
            CheckBox chkVipWidget = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkVipWidget == null) {
                break missingId;
            }

            id = R.id.chkWidgetAge;
            CheckBox chkWidgetAge = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkWidgetAge == null) {
                break missingId;
            }

            id = R.id.chkWidgetDivider;
            CheckBox chkWidgetDivider = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkWidgetDivider == null) {
                break missingId;
            }

            id = R.id.chkWidgetProfile;
            CheckBox chkWidgetProfile = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (chkWidgetProfile == null) {
                break missingId;
            }

            // From here the lookups cover the ly views. The earlier ImageView and CheckBox lookups
            // must all have succeeded to get this far.
            id = R.id.lyAutoImport;
            LinearLayout lyAutoImport = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyAutoImport == null) {
                break missingId;
            }

            id = R.id.lyAutoname;
            LinearLayout lyAutoname = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyAutoname == null) {
                break missingId;
            }

            id = R.id.lyBlock;
            // The cast must match the FrameLayout field type. A LinearLayout placed at this id
            // would fail here.
            FrameLayout lyBlock = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyBlock == null) {
                break missingId;
            }

            id = R.id.lyDayWidget;
            LinearLayout lyDayWidget = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyDayWidget == null) {
                break missingId;
            }

            id = R.id.lyForwarn;
            LinearLayout lyForwarn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyForwarn == null) {
                break missingId;
            }

            id = R.id.lyGrtbirth;
            LinearLayout lyGrtbirth = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyGrtbirth == null) {
                break missingId;
            }

            id = R.id.lyGrtevnt;
            LinearLayout lyGrtevnt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyGrtevnt == null) {
                break missingId;
            }

            id = R.id.lyGrtwed;
            LinearLayout lyGrtwed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyGrtwed == null) {
                break missingId;
            }

            id = R.id.lyGrtwrk;
            LinearLayout lyGrtwrk = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyGrtwrk == null) {
                break missingId;
            }

            id = R.id.lyNotifySound;
            LinearLayout lyNotifySound = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyNotifySound == null) {
                break missingId;
            }

            id = R.id.lyNotifyTime;
            LinearLayout lyNotifyTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyNotifyTime == null) {
                break missingId;
            }

            id = R.id.lyOneTap;
            LinearLayout lyOneTap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyOneTap == null) {
                break missingId;
            }

            id = R.id.lyPlaySound;
            LinearLayout lyPlaySound = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyPlaySound == null) {
                break missingId;
            }

            id = R.id.lyRealable;
            LinearLayout lyRealable = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyRealable == null) {
                break missingId;
            }

            id = R.id.lyRemind;
            LinearLayout lyRemind = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyRemind == null) {
                break missingId;
            }

            id = R.id.lyResetWidget;
            LinearLayout lyResetWidget = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyResetWidget == null) {
                break missingId;
            }

            id = R.id.lyTextWidget;
            LinearLayout lyTextWidget = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyTextWidget == null) {
                break missingId;
            }

            id = R.id.lyTool;
            // Needs the Material AppBarLayout class at this id. Any other view class throws
            // ClassCastException rather than breaking out.
            AppBarLayout lyTool = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyTool == null) {
                break missingId;
            }

            id = R.id.lyVipForewarn;
            LinearLayout lyVipForewarn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyVipForewarn == null) {
                break missingId;
            }

            id = R.id.lyVipWidget;
            LinearLayout lyVipWidget = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyVipWidget == null) {
                break missingId;
            }

            id = R.id.lyWidgetAge;
            LinearLayout lyWidgetAge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyWidgetAge == null) {
                break missingId;
            }

            id = R.id.lyWidgetDivider;
            LinearLayout lyWidgetDivider = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyWidgetDivider == null) {
                break missingId;
            }

            id = R.id.lyWidgetProfile;
            LinearLayout lyWidgetProfile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyWidgetProfile == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The cast is to the appcompat Toolbar imported at the top of the file, so the layout
            // must declare that class.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtBack;
            TextView txtBack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtBack == null) {
                break missingId;
            }

            id = R.id.txtBirthdayGrt;
            TextView txtBirthdayGrt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtBirthdayGrt == null) {
                break missingId;
            }

            id = R.id.txtDayWidget;
            TextView txtDayWidget = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDayWidget == null) {
                break missingId;
            }

            id = R.id.txtEvntGrt;
            TextView txtEvntGrt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtEvntGrt == null) {
                break missingId;
            }

            id = R.id.txtForwarn;
            TextView txtForwarn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtForwarn == null) {
                break missingId;
            }

            id = R.id.txtNotifySound;
            TextView txtNotifySound = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtNotifySound == null) {
                break missingId;
            }

            id = R.id.txtNotifyTime;
            TextView txtNotifyTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtNotifyTime == null) {
                break missingId;
            }

            id = R.id.txtTextSize;
            TextView txtTextSize = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTextSize == null) {
                break missingId;
            }

            id = R.id.txtWedGrt;
            TextView txtWedGrt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtWedGrt == null) {
                break missingId;
            }

            id = R.id.txtWrkGrt;
            TextView txtWrkGrt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtWrkGrt == null) {
                break missingId;
            }

            id = R.id.viewBlock;
            // The only lookup without a cast, so the null check is the sole requirement for this
            // id.
            View viewBlock = ViewBindings.findChildViewById(rootView, id);
            if (viewBlock == null) {
                break missingId;
            }

            // Reached only after all 50 lookups returned non-null views. The root cast happens
            // here, so a root that is not a LinearLayout throws ClassCastException even when every
            // child is present.
            return new ActivitySettingBinding((LinearLayout) rootView, btnEdtbirth, btnEdtevnt,
                    btnEdtwed, btnEdtwrk, chkAutoImport, chkAutotype, chkOneTap, chkPlaySound,
                    chkRealable, chkRemind, chkVipForewarn, chkVipWidget, chkWidgetAge,
                    chkWidgetDivider, chkWidgetProfile, lyAutoImport, lyAutoname, lyBlock,
                    lyDayWidget, lyForwarn, lyGrtbirth, lyGrtevnt, lyGrtwed, lyGrtwrk, lyNotifySound,
                    lyNotifyTime, lyOneTap, lyPlaySound, lyRealable, lyRemind, lyResetWidget,
                    lyTextWidget, lyTool, lyVipForewarn, lyVipWidget, lyWidgetAge, lyWidgetDivider,
                    lyWidgetProfile, toolbar, txtBack, txtBirthdayGrt, txtDayWidget, txtEvntGrt,
                    txtForwarn, txtNotifySound, txtNotifyTime, txtTextSize, txtWedGrt, txtWrkGrt,
                    viewBlock);
        }
        // getResourceName returns the full package:type/entry form, so the message reads like
        // "…:id/btnEdtwed" rather than a bare integer. This makes a mismatch between layout and
        // binding easy to spot.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers that want to recover from a layout without
        // these views must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
