package com.talnedor.event.reminder;

import android.content.DialogInterface;

import com.talnedor.event.reminder.detailview.ViewPendingTask;

/**
 * Every handler here is static, so only kind is stored and no target is needed. Kind 9 runs
 * ViewPendingTask's dismiss handler; the other kinds cancel the dialog, as their screens' own
 * (private) cancel or dismiss handlers do.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Callers pass literal kinds, so renumbering a case silently reroutes every dialog that
        // used that number. New handlers need numbers not already taken.
        switch (this.kind) {
            case 0:
                dialogInterface.cancel();
                break;
            case 1:
                dialogInterface.cancel();
                break;
            case 2:
                dialogInterface.cancel();
                break;
            case 3:
                dialogInterface.cancel();
                break;
            case 4:
                dialogInterface.cancel();
                break;
            case 5:
                dialogInterface.cancel();
                break;
            case 6:
                dialogInterface.cancel();
                break;
            case 7:
                dialogInterface.cancel();
                break;
            case 8:
                dialogInterface.cancel();
                break;
            case 9:
                ViewPendingTask.dismissDialog(dialogInterface, which);
                break;
            case 10:
                dialogInterface.cancel();
                break;
            case 11:
                dialogInterface.cancel();
                break;
            case 12:
                dialogInterface.cancel();
                break;
            case 13:
                dialogInterface.cancel();
                break;
            case 14:
                dialogInterface.cancel();
                break;
            case 15:
                dialogInterface.cancel();
                break;
            case 16:
                dialogInterface.cancel();
                break;
            case 17:
                dialogInterface.cancel();
                break;
            case 18:
                dialogInterface.cancel();
                break;
            case 19:
                dialogInterface.cancel();
                break;
            // Any kind above 19, or a negative one, lands here and cancels the dialog instead of
            // failing.
            default:
                dialogInterface.cancel();
                break;
        }
    }
}
