/*
 * Routes a dialog button press back to static handlers on AddNewEventPhoto. Action 0 calls
 * saveChanges, and the dialog and button index are passed on unchanged.
 */
package com.talnedor.event.reminder.adddata;

import android.content.DialogInterface;

public final class AddNewEventPhotoClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AddNewEventPhoto activity;

    public AddNewEventPhotoClickListener(AddNewEventPhoto activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                AddNewEventPhoto.saveChanges(this.activity, dialog, which);
                return;
            // Any action other than 0 ends here, negative or large values included, so the
            // listener has only two outcomes.
            default:
                AddNewEventPhoto.cancelAndFinish(this.activity, dialog, which);
                return;
        }
    }
}
