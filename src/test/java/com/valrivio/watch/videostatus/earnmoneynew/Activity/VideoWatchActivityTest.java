/*
 * Robolectric tests of the category video grid, reached from SkimAc's WatchVideo button. A local
 * FeedServer is started before each test and stopped after it. Picking a bottom-navigation item
 * loads that category's feed into a fragment whose RecyclerView, KannadR, the tests wait on
 * through TestFeeds. A tapped tile hands its video URL, thumbnail URL and name to DisplayActivity
 * through static AppConfig fields.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestFeeds;
import com.valrivio.watch.videostatus.Video.DisplayActivity;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoWatchActivityTest {
    private FeedServer server;
    private VideoWatchActivity screen;

    @Before
    public void openFromTheVideoMenu() throws Exception {
        server = TestFeeds.start();
        SkimAc menu = Robolectric.buildActivity(SkimAc.class).setup().get();
        menu.findViewById(R.id.WatchVideo).performClick();
        // Robolectric only records the started intent; it is replayed into VideoWatchActivity.
        Intent next = shadowOf(menu).getNextStartedActivity();
        screen = Robolectric.buildActivity(VideoWatchActivity.class, next).setup().get();
    }

    @After
    public void stopFeeds() {
        server.stop();
    }

    @Test
    public void aCategoryShowsItsFeedAsAGridAndATapHandsTheTileToDisplay() throws Exception {
        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_gifts);
        // Fragment transactions run on the main looper, so idling it lets the fragment and its
        // view exist before findFragmentById.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                .getView().findViewById(R.id.KannadR);
        // The feed arrives over HTTP, so the grid is awaited rather than read right away.
        TestFeeds.awaitItems(grid);

        assertEquals("Engilsh Video", ((TextView) screen.findViewById(R.id.catName)).getText().toString());
        // The served feed for this category gives two tiles.
        assertEquals(2, grid.getChildCount());
        // Taps the second tile, whose values all carry the server's base URL and the tile's own
        // query.
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "media/clip.mp4?English_FullScreen_Video_2", AppConfig.videoUrl);
        assertEquals(server.baseUrl() + "media/thumb.png?English_FullScreen_Video_2", AppConfig.imageUrl);
        assertEquals("English Full Screen 2", AppConfig.videoName);
    }

    @Test
    public void backGoesToTheHomeScreen() {
        screen.findViewById(R.id.back).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivityDubl.class.getName(), next.getComponent().getClassName());
        // Back both starts MainActivityDubl and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCategoryWhoseFeedFailsClosesTheLoadingDialogAndSaysSo() throws Exception {
        // Every category is tried under two failures, an HTTP error status and then no server at
        // all, and both must end the same way.
        int[] categories = {R.id.navigation_gifts, R.id.navigation_cart, R.id.navigation_profile, R.id.navigation_shop};
        AppConfig.videoBaseUrl = server.baseUrl() + "missing/";  // each feed answers 404
        for (int category : categories) {
            assertLoadingFails(category);
        }
        server.stop();  // nothing answers any more
        for (int category : categories) {
            assertLoadingFails(category);
        }
    }

    @Test
    public void aTileTappedOrLaidOutAgainAfterItsListChangesKeepsTheScreenUp() throws Exception {
        for (int category : new int[] {R.id.navigation_gifts, R.id.navigation_cart, R.id.navigation_profile, R.id.navigation_shop}) {
            ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(category);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                    .getView().findViewById(R.id.KannadR);
            TestFeeds.awaitItems(grid);

            // Until the next layout, the children have no adapter position, so the tap below must
            // be ignored: nothing starts and the screen stays up.
            grid.getAdapter().notifyDataSetChanged();
            grid.getChildAt(0).performClick();  // before the next layout pass
            assertNull(shadowOf(screen).getNextStartedActivity());
            // After layout, the grid shows both tiles again.
            TestFeeds.awaitItems(grid);
            assertEquals(2, grid.getChildCount());
        }
    }

    private void assertLoadingFails(int category) throws Exception {
        // Cleared so that the toast checked comes from this selection only.
        ShadowToast.reset();
        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(category);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog after the selection is taken to be the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The failure path must dismiss it; the loop waits until it does.
        TestFeeds.await(() -> !loading.isShowing());

        assertFalse(loading.isShowing());
        // The same failure also shows the "NETWORK FAIL" toast.
        assertEquals("NETWORK FAIL", ShadowToast.getTextOfLatestToast());
    }
}
