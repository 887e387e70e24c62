/*
 * Runs one of four deferred callbacks, chosen by the action code given at construction. The
 * context and argument are stored untyped and cast only inside run, so each code must be paired
 * with a context and an argument of the types its branch expects, or run throws
 * ClassCastException. Codes 0, 1 and 2 hand off to a card editor, demoservice and a job scheduler
 * service; any other value drives a FilePickerActivity.
 */
package com.talnedor.event.reminder.cards;

import android.app.Notification;
import android.app.job.JobParameters;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.talnedor.event.reminder.timechange.demoservice;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import java.io.File;

public final class ActionRunnable implements Runnable {

    // Selects which of the shared callbacks this runnable performs
    public final int action;

    /**
     * Cast per action to CardEditorActivity, demoservice, JobInfoSchedulerService or
     * FilePickerActivity.
     */
    public final ContextWrapper context;

    /**
     * Cast per action to a Bitmap, Notification, JobParameters or File.
     */
    public final Object argument;

    public ActionRunnable(ContextWrapper context, Object argument, int action) {
        this.action = action;
        this.context = context;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CardEditorActivity.applyCardBitmap((CardEditorActivity) this.context, (Bitmap) this.argument);
                return;
            case 1:
                demoservice.notifyForeground((demoservice) this.context, (Notification) this.argument);
                return;
            case 2:
                int ignoredSchedulerValue = JobInfoSchedulerService.r;
                ((JobInfoSchedulerService) this.context).jobFinished((JobParameters) this.argument, false);
                return;
            default:
                FilePickerActivity filePickerActivity = (FilePickerActivity) this.context;
                File file = (File) this.argument;
                int ignoredPickerValue = FilePickerActivity.x;
                // Skips all work if the activity is already finishing, since the runnable can run
                // after closing began.
                if (!filePickerActivity.isFinishing()) {
                    if (file.isDirectory()) {
                        filePickerActivity.t = file;
                        // The bare /storage/emulated path is replaced by the external storage
                        // directory before it is handed on.
                        if (file.getAbsolutePath().equals("/storage/emulated")) {
                            filePickerActivity.t = Environment.getExternalStorageDirectory();
                        }
                        filePickerActivity.c(filePickerActivity.t);
                        filePickerActivity.f();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result_file_path", file.getPath());
                    // -1 is RESULT_OK; the file path travels back in the result_file_path extra.
                    filePickerActivity.setResult(-1, intent);
                    filePickerActivity.finish();
                    return;
                }
                return;
        }
    }
}
