package com.valrivio.watch.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.valrivio.watch.videostatus.CommonPlace.AppConfig;

import feedserver.FeedServer;

import java.io.File;

import java.time.Duration;

/**
 * Starts the app's LAUNCHER activity (from AndroidManifest.xml) under Robolectric and prints
 * what its first screen shows, with the app's feeds served by the local feed server
 * (stubs/server). Not matched by Surefire's default includes, so plain
 * `mvn test` does not run it. Run: mvn -q test -Dtest=RunApp
 * or as a program: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        FeedServer server = new FeedServer(new File("stubs/server/feeds"));
        AppConfig.newVideoBaseUrl = server.baseUrl();
        AppConfig.videoBaseUrl = server.baseUrl() + "Video%20Category/";
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest of " + pkg);
        }
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + cls.getName() + " (title: " + activity.getTitle() + ")");
        dump(activity.getWindow().getDecorView(), activity.getResources(), "");
        // A splash screen usually moves on after a delay: report where it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("== next started activity: "
                + (next == null ? "none" : next.getComponent() != null ? next.getComponent().getClassName() : next));
    }

    private static void dump(View v, Resources res, String indent) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return; // hidden, or scrolled off screen (e.g. the ViewPager's next page)
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(res.getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), res, indent + "  ");
            }
        }
    }
}
