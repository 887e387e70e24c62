package com.talnedor.event.reminder;

import android.content.DialogInterface;

import com.talnedor.event.reminder.adddata.AddNewBirthday;
import com.talnedor.event.reminder.adddata.AddNewEventPhoto;
import com.talnedor.event.reminder.adddata.AddNoteBirth;
import com.talnedor.event.reminder.adddata.AddNoteBirth$addView$1;
import com.talnedor.event.reminder.detailview.ViewBirthday;
import com.talnedor.event.reminder.detailview.ViewPendingTask;
import com.talnedor.event.reminder.event.BirthdayList;
import com.talnedor.event.reminder.event.BirthdayList$initData$1;
import com.talnedor.event.reminder.event.GetToGather;
import com.talnedor.event.reminder.event.GetToGather$initData$1;
import com.talnedor.event.reminder.event.PendingTaskList$initData$1;
import com.talnedor.event.reminder.event.WeddingAnivarsaryList;
import com.talnedor.event.reminder.event.WeddingAnivarsaryList$initData$1;
import com.talnedor.event.reminder.greeting.EditGreetingActivityDemo;

/**
 * Every handler here is static, so only kind is stored and no target is needed. Kinds 0 to 19 each
 * pick one screen's cancel or dismiss handler.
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
                MainActivity.cancelExitDialog(dialogInterface, which);
                break;
            case 1:
                MainActivity$setNavClick$5.dismissTestDialog(dialogInterface, which);
                break;
            case 2:
                Settings.onCancelDialog(dialogInterface, which);
                break;
            case 3:
                Settings.onResetDialogCancel(dialogInterface, which);
                break;
            case 4:
                AddNewBirthday.onDismissCancelClick(dialogInterface, which);
                break;
            case 5:
                AddNewEventPhoto.dismissDialog(dialogInterface, which);
                break;
            case 6:
                AddNoteBirth.dismissDialog(dialogInterface, which);
                break;
            case 7:
                AddNoteBirth$addView$1.dismissDialog(dialogInterface, which);
                break;
            case 8:
                ViewBirthday.dismissDialog(dialogInterface, which);
                break;
            case 9:
                ViewPendingTask.dismissDialog(dialogInterface, which);
                break;
            case 10:
                BirthdayList.cancelSync(dialogInterface, which);
                break;
            case 11:
                BirthdayList.cancelDelete(dialogInterface, which);
                break;
            case 12:
                BirthdayList.cancelDialog(dialogInterface, which);
                break;
            case 13:
                BirthdayList$initData$1.cancelDialog(dialogInterface, which);
                break;
            case 14:
                GetToGather.dismissDialog(dialogInterface, which);
                break;
            case 15:
                GetToGather$initData$1.dismissDialog(dialogInterface, which);
                break;
            case 16:
                PendingTaskList$initData$1.onDialogCancelled(dialogInterface, which);
                break;
            case 17:
                WeddingAnivarsaryList.dismissSyncDialog(dialogInterface, which);
                break;
            case 18:
                WeddingAnivarsaryList.dismissDeleteDialog(dialogInterface, which);
                break;
            case 19:
                WeddingAnivarsaryList$initData$1.dismissBackupDialog(dialogInterface, which);
                break;
            // Any kind above 19, or a negative one, lands here and runs the greeting editor's
            // cancel handler instead of failing.
            default:
                EditGreetingActivityDemo.onOpenDialogCancel(dialogInterface, which);
                break;
        }
    }
}
