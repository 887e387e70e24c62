/*
 * Routes a dialog button press back to static handlers on AddNewBirthday. Action 0 calls
 * onSaveConfirmClick, and the dialog and button index are passed on unchanged.
 */
package com.talnedor.event.reminder.adddata;

import android.content.DialogInterface;

public final class AddNewBirthdayClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AddNewBirthday activity;

    public AddNewBirthdayClickListener(AddNewBirthday activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                AddNewBirthday.onSaveConfirmClick(this.activity, dialog, which);
                return;
            // Any action other than 0 ends here, negative or large values included, so the
            // listener has only two outcomes.
            default:
                AddNewBirthday.onCancelAndFinishClick(this.activity, dialog, which);
                return;
        }
    }
}
