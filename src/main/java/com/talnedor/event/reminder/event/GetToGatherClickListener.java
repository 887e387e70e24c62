/*
 * Forwards a dialog button click to a static GetToGather handler, passing the stored target, the
 * dialog and the button index through unchanged.
 */
package com.talnedor.event.reminder.event;

import android.content.DialogInterface;

public final class GetToGatherClickListener implements DialogInterface.OnClickListener {
    public final int option;
    public final GetToGather target;

    public GetToGatherClickListener(GetToGather target, int option) {
        this.option = option;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.option) {
            case 0:
                GetToGather.onDialogConfirm(this.target, dialogInterface, i);
                return;
            // Only option 0 selects onDialogConfirm; every other value, including negatives, goes
            // to onDialogClick.
            default:
                GetToGather$initData$1.onDialogClick(this.target, dialogInterface, i);
                return;
        }
    }
}
