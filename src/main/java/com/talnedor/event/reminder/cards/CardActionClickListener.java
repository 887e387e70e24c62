/*
 * Routes a view click to one of three static handlers by action code: 0 and 1 pass the stored
 * target as an AlertDialog to a card editor or greeting editor handler, and any other value passes
 * it as a ViewBirthday. The target's real type must match the action, or onClick throws
 * ClassCastException.
 */
package com.talnedor.event.reminder.cards;

import android.app.AlertDialog;
import android.view.View;

import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.greeting.EditGreetingActivityDemo;

public final class CardActionClickListener implements View.OnClickListener {

    // Selects which callback handles the click
    public final int action;

    public final Object target;

    public CardActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CardEditorActivity.dismissDialog((AlertDialog) this.target, view);
                return;
            case 1:
                EditGreetingActivityDemo.onRewardDialogDismiss((AlertDialog) this.target, view);
                return;
            default:
                ViewBirthday.onViewClick((ViewBirthday) this.target, view);
                return;
        }
    }
}
