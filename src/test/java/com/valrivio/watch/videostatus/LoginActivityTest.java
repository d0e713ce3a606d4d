/*
 * Robolectric tests of LoginActivity against a user made through TestUsers.signIn. Each test
 * starts from a cleared UserSession and a null AppConfig.currentUser. logIn types the record's
 * getThumbnail value as the e-mail plus a password, taps the login card and waits on
 * TestUsers.idle, then the checks look at the next activity, the session and toasts. resetPassword
 * opens the forgot-password panel and submits an e-mail the same way.
 */
package com.valrivio.watch.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.MainActivityDubl;
import com.valrivio.watch.videostatus.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;
    private String uid;
    private VideoItem user;
    private UserSession session;

    @Before
    public void openWithASignedOutUser() {
        // The record is read before any login, so getDuration still holds the password that logIn
        // types.
        uid = TestUsers.signIn("300");
        user = TestUsers.read(uid);
        session = new UserSession(RuntimeEnvironment.getApplication());
        // Cleared before the activity is built, so it starts without a saved sign-in.
        session.setEmail("");
        session.setPassword("");
        session.setUserId("");
        AppConfig.currentUser = null;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void logIn(String password) {
        type(R.id.txtEmail, user.getThumbnail());
        type(R.id.txtPassword, password);
        login.findViewById(R.id.cardView).performClick();
        // Lets the work started by the click finish, so the assertions see its outcome.
        TestUsers.idle();
    }

    private void resetPassword(String email) {
        login.findViewById(R.id.imgForgotPass).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.LL_ForgotPass).getVisibility());
        // The forgot button toggles: once the panel is open, the same button reads Login.
        assertEquals("Login", ((Button) login.findViewById(R.id.imgForgotPass)).getText().toString());
        type(R.id.txtEmail1, email);
        login.findViewById(R.id.cardViewForgot).performClick();
        TestUsers.idle();
    }

    @Test
    public void loginLandsOnHomeAndSavesTheSession() {
        logIn(user.getDuration());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivityDubl.class.getName(), next.getComponent().getClassName());
        assertEquals(user.getTitle(), AppConfig.currentUser.getTitle());
        assertEquals(uid, session.getUserId());
        assertEquals(user.getThumbnail(), session.getEmail());
        // Compared with the record read again after login, not with the typed value.
        assertEquals(TestUsers.read(uid).getDuration(), session.getPassword());
    }

    @Test
    public void loginKeepsNoPlainPassword() {
        logIn(user.getDuration());

        // After login, neither the stored record nor the session may equal the password read
        // before login.
        assertNotEquals(user.getDuration(), TestUsers.read(uid).getDuration());
        assertNotEquals(user.getDuration(), session.getPassword());
    }

    @Test
    public void wrongPasswordToastsTheFailure() {
        logIn("wrong-password");

        assertEquals("Fail to Login. Invalid User Name Or Password!", ShadowToast.getTextOfLatestToast());
        // A failed login starts no activity and leaves currentUser at the null set in setup.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppConfig.currentUser);
    }

    @Test
    public void resetForAKnownEmail() {
        resetPassword(user.getThumbnail());

        assertEquals("Check email to reset your password!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetForAnUnknownEmailToastsTheFailure() {
        resetPassword("nobody@example.com");

        assertEquals("Fail to send reset password email!", ShadowToast.getTextOfLatestToast());
    }
}
