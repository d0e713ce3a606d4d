package com.valrivio.watch.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.valrivio.watch.videostatus.CommonPlace.AppConfig;

import feedserver.FeedServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the catalogues: serves stubs/server/feeds, points both feed base URLs at it,
 * and runs the main looper while an HTTP call or an image load is under way.
 */
public final class TestFeeds {

    static {
        // Retrofit picks its platform from java.vm.name when it first loads: on Android
        // ("Dalvik") it hands its callbacks to the main looper, on a desktop JVM it calls them on
        // OkHttp's thread. Let it take Android's, as on a device; nothing else reads the name here.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class<?> platform = Class.forName("retrofit2.Platform");
            Field current = platform.getDeclaredField("PLATFORM");
            current.setAccessible(true);
            if (!current.get(null).getClass().getName().endsWith("$Android")) {
                throw new AssertionError("Retrofit was loaded before TestFeeds: its callbacks would not reach the main looper");
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private TestFeeds() {
    }

    /** Starts the feed server and points AppConfig's feed URLs at it; stop it after the test. */
    public static FeedServer start() throws IOException {
        FeedServer server = new FeedServer(new File("stubs/server/feeds"));
        AppConfig.newVideoBaseUrl = server.baseUrl();
        AppConfig.videoBaseUrl = server.baseUrl() + "Video%20Category/";
        return server;
    }

    /** Runs the main looper, with short real waits, until done holds (at most 5 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the grid has items, then lets it lay out its tiles. */
    public static void awaitItems(final RecyclerView grid) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
