/*
 * Dispatches a dialog button click to one of four static handlers, chosen by the option number
 * fixed at construction. The handler receives the stored BirthdayList along with the clicked
 * dialog and button index, unchanged.
 */
package com.talnedor.event.reminder.event;

import android.content.DialogInterface;

public final class BirthdayListClickListener implements DialogInterface.OnClickListener {
    public final int option;
    public final BirthdayList target;

    public BirthdayListClickListener(BirthdayList target, int option) {
        this.option = option;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.option) {
            case 0:
                BirthdayList.confirmSync(this.target, dialogInterface, i);
                return;
            case 1:
                BirthdayList.confirmDelete(this.target, dialogInterface, i);
                return;
            case 2:
                BirthdayList.startFacebookImport(this.target, dialogInterface, i);
                return;
            // Every option other than 0, 1 and 2, negative values included, reaches the backup
            // handler.
            default:
                BirthdayList$initData$1.confirmBackupAndCancel(this.target, dialogInterface, i);
                return;
        }
    }
}
