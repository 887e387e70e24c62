package com.talnedor.event.reminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import cardserver.CardServer;

/**
 * Starts the app as a device would, under Robolectric: the Application class, then the launcher activity of the
 * manifest, then whatever it opens after its delay. Two starts: the first opens Intro, the next the home screen.
 * Prints what each screen shows. Run by the README's start command; surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        CardServer server = CardServer.start(CardServer.DEFAULT_PORT);
        Result result = JUnitCore.runClasses(StartApp.class);
        server.stop();
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Application app = ApplicationProvider.getApplicationContext();
        for (String start : new String[]{"First start", "Next start"}) {
            Activity next = launch();
            System.out.println("== " + start + ": " + next.getClass().getSimpleName());
            print(next.getWindow().getDecorView(), "");
            for (Intent asked; (asked = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("== " + next.getClass().getSimpleName() + " opens " + (asked.getComponent() != null ? asked.getComponent().getShortClassName() : asked.getAction()));
            }
        }
    }

    /** Starts the launcher activity and returns the activity it opens once its delay has passed. */
    static Activity launch() {
        Application app = ApplicationProvider.getApplicationContext();
        // An installed app is signed; splash logs the signature's hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("00")};
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(Duration.ofMillis(50).toNanos()); // the card server answers in real time
            opened = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(activityClass(opened), opened).setup().get();
    }

    /** Host set-up: FileProvider keeps the folders it resolved in a static map, which would hold an earlier test's. */
    public static void fileProviderForThisTest() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() > 0) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText().toString().replace('\n', ' ') + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
