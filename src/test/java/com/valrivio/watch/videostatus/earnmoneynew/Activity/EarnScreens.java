package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valrivio.watch.videostatus.TestUsers;

import org.robolectric.Robolectric;

/**
 * Test helper: opens an earning screen the way a person does, by its tile on the home screen.
 */
final class EarnScreens {
    private EarnScreens() {
    }

    static <T extends Activity> T open(int tile, Class<T> screen) {
        MainActivityDubl home = Robolectric.buildActivity(MainActivityDubl.class).setup().get();
        home.findViewById(tile).performClick();
        TestUsers.idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        TestUsers.idle();
        return activity;
    }
}
