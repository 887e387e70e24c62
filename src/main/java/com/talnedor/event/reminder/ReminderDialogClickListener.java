package com.talnedor.event.reminder;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.talnedor.event.reminder.detailview.ViewPendingTask;

/**
 * Kind 2 casts activity to ViewPendingTask. A mismatched activity fails only when the button is
 * clicked, not at construction.
 */
public final class ReminderDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;

    public ReminderDialogClickListener(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                dialogInterface.cancel();
                break;
            case 1:
                dialogInterface.cancel();
                break;
            case 2:
                ViewPendingTask.confirmDelete((ViewPendingTask) this.activity, dialogInterface, which);
                break;
            // No screen passes a kind other than 2; the others only cancel the dialog.
            default:
                dialogInterface.cancel();
                break;
        }
    }
}
