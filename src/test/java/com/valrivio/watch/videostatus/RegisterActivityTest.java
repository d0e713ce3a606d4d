/*
 * Drives the registration screen under Robolectric, from the login screen's register button
 * through phone-code verification, and checks the saved user record, referral rewards, password
 * storage and the failure paths. Before each test, openFromLogin signs out, opens registration
 * with the intent the login screen started, and fills the form with valid values and an email and
 * phone number unique to that test. sendCode taps Register and advances the main looper two
 * seconds. verifyAndReadNewUser taps Verify, asserts that the home screen was started and reads
 * the new user's record back through TestUsers. The wrong-code tests type whichever of two
 * six-digit codes differs from the one already filled in.
 */
package com.valrivio.watch.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.MainActivityDubl;
import com.valrivio.watch.videostatus.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Static, so it keeps growing from test to test in the run and no two tests register the same
     * email or phone number.
     */
    private static int count;
    private RegisterActivity register;
    private String email;

    @Before
    public void openFromLogin() {
        // Signing out first means any current user seen after Verify can only come from this
        // registration.
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.imgRegister).performClick();
        // The intent the register button fired is reused, so RegisterActivity receives whatever
        // the login screen put into it.
        Intent next = shadowOf(login).getNextStartedActivity();
        register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        count++;
        email = "newcomer" + count + "@example.com";
        type(R.id.email, email);
        type(R.id.password, "secret1");
        // Matches the password. mismatchedConfirmationSendsNothing overwrites it with "secret2".
        type(R.id.Conf_password, "secret1");
        type(R.id.PhoneNo, "900000" + count);
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) register.findViewById(id)).getText().toString();
    }

    // Register sends the code; the verify panel shows after the 2 s delay.
    private void sendCode() {
        register.findViewById(R.id.btnRegister).performClick();
        // idleFor moves the looper's clock forward and runs posts that fall due, without a real
        // two-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private VideoItem verifyAndReadNewUser() {
        register.findViewById(R.id.btnVerify).performClick();
        // Runs the callbacks that sign-in and the database writes posted before the started
        // activity is checked.
        TestUsers.idle();
        Intent home = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivityDubl.class.getName(), home.getComponent().getClassName());
        // The record is looked up by the uid of the account that verification signed in. If no one
        // is signed in, getUid throws a NullPointerException here instead of the method returning
        // null.
        return TestUsers.read(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void registerWithPhoneCodeLandsOnHome() {
        sendCode();
        assertEquals(View.VISIBLE, register.findViewById(R.id.LL_Verify).getVisibility());
        // The code field is filled in automatically with six characters. The wrong-code tests rely
        // on this when they pick a different code.
        assertEquals(6, text(R.id.VerificationCode).length());

        VideoItem user = verifyAndReadNewUser();
        // The title is the email's local part and the thumbnail is the full email.
        assertEquals("newcomer" + count, user.getTitle());
        assertEquals(email, user.getThumbnail());
        // The balance starts at "0". The category and channel start at "10" and "25", the same
        // defaults that TestUsers.signIn(coins) uses for spins and captchas.
        assertEquals("0", user.getDescription());
        assertEquals("10", user.getCategory());
        assertEquals("25", user.getChannel());
        // The referral code is six capital letters or digits.
        assertTrue(user.getLikes().matches("[A-Z0-9]{6}"));
    }

    @Test
    public void referralCodeOfAUserRewardsBothUsers() {
        // The referrer starts with 0 coins. Its referral code is its likes field, which is typed
        // into the form below. Signing out afterwards lets the registration run with no current
        // user.
        String referrer = TestUsers.signIn("0");
        FirebaseAuth.getInstance().signOut();
        type(R.id.Reffer_Code, TestUsers.read(referrer).getLikes());
        sendCode();

        VideoItem user = verifyAndReadNewUser();
        // With a valid referral the new user starts at 100 instead of 0, and the referrer goes
        // from 0 to 500.
        assertEquals("100", user.getDescription());
        assertEquals("500", TestUsers.read(referrer).getDescription());
    }

    @Test
    public void registrationKeepsNoPlainPassword() {
        sendCode();

        VideoItem user = verifyAndReadNewUser();
        // The stored password must differ from what was typed, yet equal the password the session
        // saved, so both places hold the same derived value.
        assertNotEquals("secret1", user.getDuration());
        assertEquals(user.getDuration(), new UserSession(RuntimeEnvironment.getApplication()).getPassword());
    }

    @Test
    public void referrerIsNotRewardedWhenThePhoneCodeFails() {
        String referrer = TestUsers.signIn("0");
        FirebaseAuth.getInstance().signOut();
        type(R.id.Reffer_Code, TestUsers.read(referrer).getLikes());
        sendCode();
        // Types "111111" if the filled-in code is "000000", and "000000" otherwise, so the typed
        // code is always wrong.
        type(R.id.VerificationCode, text(R.id.VerificationCode).equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.btnVerify).performClick();
        TestUsers.idle();

        // The referrer stays at 0 because failed verification must not pay the referral.
        assertEquals("0", TestUsers.read(referrer).getDescription());
    }

    @Test
    public void unknownReferralCodeStops() {
        type(R.id.Reffer_Code, "ZZZZZZ");
        sendCode();

        // An unknown code stops before any code is sent. The panel stays GONE and the code field
        // stays empty.
        assertEquals("Invalid RefCode", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, register.findViewById(R.id.LL_Verify).getVisibility());
        assertEquals("", text(R.id.VerificationCode));
    }

    @Test
    public void wrongPhoneCodeDoesNotSignIn() {
        sendCode();
        type(R.id.VerificationCode, text(R.id.VerificationCode).equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.btnVerify).performClick();
        TestUsers.idle();

        // No account is signed in and no screen is started.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void wrongPhoneCodeToastsAndClosesTheProgress() {
        sendCode();
        type(R.id.VerificationCode, text(R.id.VerificationCode).equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.btnVerify).performClick();
        TestUsers.idle();

        assertEquals("Invalid Verification Code", ShadowToast.getTextOfLatestToast());
        // The progress dialog shown during verification must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mismatchedConfirmationSendsNothing() {
        type(R.id.Conf_password, "secret2");
        sendCode();

        // The exact error text that the screen sets on the confirmation field.
        assertEquals("Enter your Conform Password Not Match",
                ((EditText) register.findViewById(R.id.Conf_password)).getError().toString());
        assertEquals(View.GONE, register.findViewById(R.id.LL_Verify).getVisibility());
        assertEquals("", text(R.id.VerificationCode));
    }
}
