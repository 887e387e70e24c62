/*
 * Forwards a dialog button click to one of two static MainActivity handlers, passing the stored
 * activity, the dialog and the button index; kind 0 picks the exit confirmation and any other kind
 * the test-reminder confirmation.
 */
package com.talnedor.event.reminder;

import android.content.DialogInterface;

public final class MainActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainActivityDialogClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                MainActivity.confirmExitDialog(mainActivity, dialogInterface, which);
                break;
            default:
                MainActivity$setNavClick$5.confirmTestReminder(mainActivity, dialogInterface, which);
                break;
        }
    }
}
