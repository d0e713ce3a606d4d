/*
 * Tests the tabbed video screen against a local feed server that each test starts and stops. Each
 * tab's page is a grid filled from its feed. Tapping a tile writes its video and thumbnail URLs
 * into static fields of AppConfig and starts the display screen. Pages and their loading dialogs
 * are found through the view pager's fragment tags and through Robolectric's record of the dialogs
 * shown. Failure cases check that loading dialogs close when a feed can't be reached, and when the
 * screen is destroyed while a request still hangs.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestFeeds;
import com.valrivio.watch.videostatus.Video.DisplayActivity;

import feedserver.FeedServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewVideoStatusTest {
    /**
     * Local feed server; a fresh one serves each test.
     */
    private FeedServer server;

    @Before
    public void startFeeds() throws Exception {
        server = TestFeeds.start();
    }

    @After
    public void stopFeeds() {
        // Stopping it after each test frees its port; a test may already have stopped it.
        server.stop();
    }

    /** From the video menu, as a person opens it. */
    private NewVideoStatus open() {
        // Goes through the video menu so the screen gets the same intent it gets in the app.
        SkimAc menu = Robolectric.buildActivity(SkimAc.class).setup().get();
        menu.findViewById(R.id.NewVideo).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(NewVideoStatus.class, next).setup().get();
    }

    /** The grid of the pager's page at position. */
    private static RecyclerView page(NewVideoStatus screen, int position) {
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:<pager
        // id>:<position>", so a page is only found once the pager has created it.
        return screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position)
                .getView().findViewById(R.id.loveR);
    }

    /**
     * Taps the child view at the given index and returns the class name of the activity started;
     * it fails if no activity was started.
     */
    private static String tap(Activity screen, RecyclerView grid, int tile) {
        grid.getChildAt(tile).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void aTabShowsItsFeedAsAGridAndATapHandsTheTileToDisplay() throws Exception {
        NewVideoStatus screen = open();
        RecyclerView first = page(screen, 0);
        // The grid fills asynchronously, so the test waits for its items before counting them.
        TestFeeds.awaitItems(first);

        assertEquals(2, first.getAdapter().getItemCount());
        assertEquals(2, first.getChildCount());
        // Tile 1 is the second item, so its URLs carry that entry's name.
        assertEquals(DisplayActivity.class.getName(), tap(screen, first, 1));
        // The tap writes the full media URLs into static fields that the display screen reads,
        // rather than into the intent.
        assertEquals(server.baseUrl() + "media/clip.mp4?Ankita_dave_2", AppConfig.videoUrl);
        assertEquals(server.baseUrl() + "media/thumb.png?Ankita_dave_2", AppConfig.imageUrl);

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(9).select();
        RecyclerView monika = page(screen, 9);
        TestFeeds.awaitItems(monika);

        assertEquals(DisplayActivity.class.getName(), tap(screen, monika, 0));
        assertEquals(server.baseUrl() + "media/clip.mp4?Monika_sweet_1", AppConfig.videoUrl);
        assertEquals(server.baseUrl() + "media/thumb.png?Monika_sweet_1", AppConfig.imageUrl);
    }

    @Test
    public void aFeedThatFailsClosesTheLoadingDialog() throws Exception {
        server.stop();  // nothing answers at the feed URL any more
        open();
        // Each page loads its feed, so each page created shows its own dialog.
        List<Dialog> loading = ShadowDialog.getShownDialogs();  // one per page made: 0 and 1
        assertEquals(2, loading.size());

        // The failure is reported asynchronously, so the test waits until every loading dialog has
        // closed.
        TestFeeds.await(() -> loading.stream().noneMatch(Dialog::isShowing));

        for (Dialog dialog : loading) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aTileTappedOrLaidOutAgainAfterItsListChangesKeepsTheScreenUp() throws Exception {
        NewVideoStatus screen = open();
        // Walks all twelve tabs; getTabAt would return null past the last one.
        for (int position = 0; position < 12; position++) {
            ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(position).select();
            RecyclerView grid = page(screen, position);
            TestFeeds.awaitItems(grid);

            // Marks the grid's data as changed, so its child views are stale until the next layout
            // pass.
            grid.getAdapter().notifyDataSetChanged();
            grid.getChildAt(0).performClick();  // before the next layout pass
            // A tap on a stale child must start nothing and must not crash the screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
            TestFeeds.awaitItems(grid);

            // After layout the grid holds two children again, and a tap starts the display screen
            // as usual.
            assertEquals(2, grid.getChildCount());
            assertEquals(DisplayActivity.class.getName(), tap(screen, grid, 0));
        }
    }

    @Test
    public void closingTheScreenWhileItsFeedsLoadClosesTheLoadingDialogs() throws Exception {
        // Port 0 binds a free loopback port; nothing ever accepts on this socket, so a request to
        // it gets no reply, and try-with-resources closes it at the end.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            AppConfig.newVideoBaseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";  // never answers
            // Built without an intent, so it loads from the base URL set above.
            ActivityController<NewVideoStatus> screen = Robolectric.buildActivity(NewVideoStatus.class).setup();
            List<Dialog> loading = ShadowDialog.getShownDialogs();
            assertEquals(2, loading.size());

            // Destroying the screen while both requests still wait must close both loading
            // dialogs.
            screen.pause().stop().destroy();

            for (Dialog dialog : loading) {
                assertFalse(dialog.isShowing());
            }
        }
    }
}
