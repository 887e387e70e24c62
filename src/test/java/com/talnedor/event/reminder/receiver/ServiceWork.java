package com.talnedor.event.reminder.receiver;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's job scheduler keeps no work items: this shadow keeps the intents enqueued for MyService and
 * runs them through the service, as the system does with a JobIntentService's work.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ServiceWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Intent> work = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        if (job.getService().getClassName().equals(MyService.class.getName())) {
            synchronized (work) {
                work.add(item.getIntent());
            }
        }
        return super.enqueue(job, item);
    }

    /** The "type" of each work item enqueued and not run yet. */
    public static List<String> types() {
        List<String> types = new ArrayList<>();
        synchronized (work) {
            for (Intent intent : work) types.add(intent.getStringExtra("type"));
        }
        return types;
    }

    /** Runs the work enqueued so far, in order. */
    public static void run() {
        List<Intent> items;
        synchronized (work) {
            items = new ArrayList<>(work);
            work.clear();
        }
        MyService service = Robolectric.buildService(MyService.class).create().get();
        for (Intent intent : items) service.onHandleWork(intent);
    }

    /** Forgets the work MyApp.onCreate and its start-up thread enqueue (reminders are on at first start). */
    public static void skipAppStart() {
        long end = System.nanoTime() + 5_000_000_000L;
        while (types().size() < 2 && System.nanoTime() < end) Thread.yield();
        reset();
    }

    @Resetter
    public static void reset() {
        synchronized (work) {
            work.clear();
        }
    }
}
