package com.talnedor.event.reminder.receiver;

import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's job scheduler drops the work items it is given: this shadow keeps the intent of each one made
 * (MyService is the app's only JobIntentService) and runs them through the service, as the system does.
 */
@Implements(JobWorkItem.class)
public class ServiceWork {
    private static final List<Intent> work = new ArrayList<>();

    @RealObject
    private JobWorkItem item;

    @Implementation
    protected void __constructor__(Intent intent) {
        synchronized (work) {
            work.add(intent);
        }
        Shadow.invokeConstructor(JobWorkItem.class, item, ClassParameter.from(Intent.class, intent));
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
