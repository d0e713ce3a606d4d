/*
 * Exercises the video display screen that a signed-in user with 100 coins reaches by tapping a
 * tile in Watch Video, with the feeds served locally through TestFeeds. The tests check that the
 * tapped clip plays with its title and shows its image as a frame until the player is prepared,
 * that a countdown credits 20 coins exactly once even across pause and resume, and that Save
 * queues one download into the Fullscreen Video folder. The controller is kept so tests can drive
 * the activity's lifecycle. The LegacyStorageRequest shadow, registered through @Config, changes
 * where download requests resolve their folder.
 */
package com.valrivio.watch.videostatus.Video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestFeeds;
import com.valrivio.watch.videostatus.TestUsers;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.SkimAc;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.VideoWatchActivity;

import feedserver.FeedServer;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DisplayActivityTest.LegacyStorageRequest.class)
public class DisplayActivityTest {

    /**
     * The framework's path for an app with legacy external storage, as this one (target SDK 28)
     * has: the folder, whatever its name, is made under external storage. Robolectric's own
     * shadow applies the rule for apps that target SDK 29 and above (standard folders only) and
     * resolves "/Fullscreen Video" from the file system's root.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The request this shadow stands for. setDestinationInExternalPublicDir returns it so that
         * calls can still be chained.
         */
        @RealObject
        DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // dirType is whatever folder name the app passes, for example "Fullscreen Video" in
            // the save test, and it is placed under external storage.
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            // Sets the destination to subPath inside that folder. The save test reads it back
            // through getDestination.
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    private FeedServer server;
    private String uid;
    private ActivityController<DisplayActivity> controller;
    private DisplayActivity screen;

    /** A signed-in user taps the second tile of the first category in Watch Video. */
    @Before
    public void openFromATile() throws Exception {
        // Stopped again in stopFeeds after each test.
        server = TestFeeds.start();
        uid = TestUsers.signIn("100");
        SkimAc menu = Robolectric.buildActivity(SkimAc.class).setup().get();
        menu.findViewById(R.id.WatchVideo).performClick();
        VideoWatchActivity watch = Robolectric.buildActivity(VideoWatchActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // awaitItems waits until the adapter has items and the tiles are laid out, because
        // getChildAt below needs a laid-out child.
        RecyclerView grid = watch.findViewById(R.id.KannadR);
        TestFeeds.awaitItems(grid);
        // The child at index 1 is the second tile on screen.
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(watch).getNextStartedActivity();
        controller = Robolectric.buildActivity(DisplayActivity.class, next).setup();
        screen = controller.get();
    }

    @After
    public void stopFeeds() {
        server.stop();
    }

    @Test
    public void playsTheTappedVideoWithItsTitleAndItsImageAsTheFrame() throws Exception {
        // The save test expects the same URL as the download source.
        String video = server.baseUrl() + "media/clip.mp4?Hindi_FullScreen_Video_2";
        // The UniversalVideoView's first child is the VideoView whose shadow records the path and
        // the playback state.
        VideoView player = (VideoView) ((UniversalVideoView) screen.findViewById(R.id.Display)).getChildAt(0);
        assertEquals(video, shadowOf(player).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        TextView title = (TextView) ((UniversalMediaController) screen.findViewById(R.id.media_controller)).getChildAt(0);
        assertEquals("Hindi Full Screen 2", title.getText().toString());

        // thumb.png is 32 x 18; the placeholder (the launcher icon) is square.
        final ImageView frame = screen.findViewById(R.id.Frame);
        // await gives up after about 5 s, so the check is asserted again afterwards.
        TestFeeds.await(() -> isWide(frame));
        assertTrue(isWide(frame));
        assertEquals(View.VISIBLE, frame.getVisibility());

        // Registers a 30,000 ms clip with no preparation delay, so prepare() returns at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(video);
        media.prepare();
        // The screen's own prepared listener is called by hand. After it runs, playback must have
        // started and the frame must be hidden.
        shadowOf(player).getOnPreparedListener().onPrepared(media);

        assertTrue(media.isPlaying());
        assertEquals(View.GONE, frame.getVisibility());
    }

    private static boolean isWide(ImageView frame) {
        if (!(frame.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        // Cross-multiplies to compare with 32:18. A 32 x 18 or 64 x 36 bitmap passes, while a
        // square one of side s gives 18s against 32s and fails.
        return shown.getWidth() * 18 == shown.getHeight() * 32;
    }

    @Test
    public void theCountdownCreditsTheCoins() {
        // Nothing is credited up to 14 s. The next second pays 20 coins, so 100 becomes 120 both
        // in the database and in AppConfig.currentUser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("100", TestUsers.read(uid).getDescription());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("You get 20 coins.", ShadowToast.getTextOfLatestToast());
        assertEquals("120", TestUsers.read(uid).getDescription());
        assertEquals("120", AppConfig.currentUser.getDescription());
    }

    @Test
    public void leavingAndComingBackDuringTheCountdownPaysOnce() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Leaves at 5 s and returns 3 s later. After 30 more seconds the balance is 120, not 140,
        // so the reward was paid only once.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.restart().start().resume();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals("120", TestUsers.read(uid).getDescription());
    }

    @Test
    public void saveEnqueuesTheVideoIntoFullscreenVideo() {
        // Without this permission the click would not reach the download request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        screen.findViewById(R.id.Save).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(server.baseUrl() + "media/clip.mp4?Hindi_FullScreen_Video_2", request.getUri().toString());
        File saved = new File(request.getDestination().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Fullscreen Video"), saved.getParentFile());
        // Only the start and end of the file name are fixed. Whatever the screen puts between them
        // is not checked.
        assertTrue(saved.getName().startsWith("Hindi Full Screen 2") && saved.getName().endsWith(".mp4"));
    }
}
