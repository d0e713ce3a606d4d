/*
 * Checks which screen the splash screen opens next, depending on the saved session and on whether
 * that user's record exists. Each test prepares its state with TestUsers, then calls
 * nextScreenOfSplash. That helper builds a fresh SplashActivity, runs the main looper and returns
 * the class name of the activity it started. It throws a NullPointerException if nothing was
 * started. A valid session leads home and reloads AppConfig.currentUser from the database. A
 * session that points at a missing record, or one cleared by signing out from the profile screen,
 * leads to login.
 */
package com.valrivio.watch.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.MainActivityDubl;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String nextScreenOfSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs only tasks that are already due. The looper's clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withNoSavedSessionGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), nextScreenOfSplash());
    }

    @Test
    public void withASavedSessionGoesHome() {
        String uid = TestUsers.signIn("250");
        // signIn sets currentUser, so clearing it here shows that the splash screen loads the user
        // again rather than reusing the helper's copy.
        AppConfig.currentUser = null;

        assertEquals(MainActivityDubl.class.getName(), nextScreenOfSplash());
        assertEquals(TestUsers.read(uid).getTitle(), AppConfig.currentUser.getTitle());
        // "250" is the coin balance that signIn stored.
        assertEquals("250", AppConfig.currentUser.getDescription());
    }

    @Test
    public void withASavedSessionOfAMissingUserGoesToLogin() {
        TestUsers.signIn("250");
        // The session now names a uid with no record under users, while the account itself stays
        // signed in.
        new UserSession(RuntimeEnvironment.getApplication()).setUserId("no-such-user");

        assertEquals(LoginActivity.class.getName(), nextScreenOfSplash());
        // The loading dialog must be closed on this path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void afterSigningOutFromProfileGoesToLogin() {
        TestUsers.signIn("250");
        Activity home = Robolectric.buildActivity(MainActivityDubl.class).setup().get();
        home.findViewById(R.id.tile_profile).performClick();
        // Runs the work the profile tile posted before its started intent is read.
        TestUsers.idle();
        Intent profileIntent = shadowOf(home).getNextStartedActivity();
        Activity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();

        profile.findViewById(R.id.img_logOut).performClick();
        TestUsers.idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A later launch finds no session and goes to login again.
        assertEquals(LoginActivity.class.getName(), nextScreenOfSplash());
    }
}
