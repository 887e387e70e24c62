/*
 * Forwards a dialog button click to one of three static handlers for the stored
 * WeddingAnivarsaryList, picked by the option set in the constructor; the dialog and button index
 * pass through unchanged.
 */
package com.talnedor.event.reminder.event;

import android.content.DialogInterface;

public final class WeddingAnniversaryClickListener implements DialogInterface.OnClickListener {
    public final int option;
    public final WeddingAnivarsaryList target;

    public WeddingAnniversaryClickListener(WeddingAnivarsaryList target, int option) {
        this.option = option;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.option) {
            case 0:
                WeddingAnivarsaryList.confirmSyncContacts(this.target, dialogInterface, i);
                return;
            case 1:
                WeddingAnivarsaryList.confirmDeleteSelected(this.target, dialogInterface, i);
                return;
            // Any option other than 0 or 1 falls back to confirmBackup, so an unknown option still
            // runs the backup handler.
            default:
                WeddingAnivarsaryList$initData$1.confirmBackup(this.target, dialogInterface, i);
                return;
        }
    }
}
