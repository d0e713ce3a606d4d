package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.valrivio.watch.videostatus.DownloadActivity;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkimAcTest {

    @Test
    public void eachTileStartsItsScreen() {
        SkimAc menu = Robolectric.buildActivity(SkimAc.class).setup().get();
        Object[][] tiles = {
                {R.id.NewVideo, NewVideoStatus.class},
                {R.id.WatchVideo, VideoWatchActivity.class},
                {R.id.downloadVideo, DownloadActivity.class},
        };
        for (Object[] tile : tiles) {
            menu.findViewById((Integer) tile[0]).performClick();
            TestUsers.idle();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
