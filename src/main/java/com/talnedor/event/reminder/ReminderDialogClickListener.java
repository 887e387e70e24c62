package com.talnedor.event.reminder;

import android.content.DialogInterface;

import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.detailview.ViewPendingTask;
import com.talnedor.event.reminder.event.PendingTaskList;
import com.talnedor.event.reminder.event.PendingTaskList$initData$1;

import app.core.AppCompatActivity;

/**
 * Each kind casts activity to a specific subclass. A mismatched activity fails only when the
 * button is clicked, not at construction.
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
        int kind = this.kind;
        AppCompatActivity appCompatActivity = this.activity;
        switch (kind) {
            case 0:
                MissingReminder$initData$6.onAutoStartDialogClick((MissingReminder) appCompatActivity, dialogInterface, which);
                break;
            case 1:
                ViewBirthday.onDialogConfirm((ViewBirthday) appCompatActivity, dialogInterface, which);
                break;
            case 2:
                ViewPendingTask.onDialogConfirm((ViewPendingTask) appCompatActivity, dialogInterface, which);
                break;
            // Every kind above 2, and any negative kind, needs a PendingTaskList here.
            default:
                PendingTaskList$initData$1.onBackupConfirmed((PendingTaskList) appCompatActivity, dialogInterface, which);
                break;
        }
    }
}
