/*
 * Carries an activity, an index and a dialog into a click callback and picks the static handler by
 * action code: 0 goes to CardEditorActivity, any other value to EditGreetingActivityDemo. Each
 * handler also receives the clicked view. The activity field must be an instance of the class the
 * action selects, otherwise onClick throws ClassCastException.
 */
package com.talnedor.event.reminder.cards;

import android.app.AlertDialog;
import android.view.View;

import com.talnedor.event.reminder.greeting.EditGreetingActivityDemo;

import app.core.n_2;

public final class CardDialogClickListener implements View.OnClickListener {

    // Selects which activity handles the click
    public final int action;

    public final n_2 activity;

    public final int index;

    public final AlertDialog dialog;

    public CardDialogClickListener(n_2 activity, int index, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CardEditorActivity.onRewardDialogConfirmed((CardEditorActivity) this.activity, this.index, this.dialog, view);
                return;
            default:
                EditGreetingActivityDemo.onRewardDialogClick((EditGreetingActivityDemo) this.activity, this.index, this.dialog, view);
                return;
        }
    }
}
