/*
 * Robolectric tests of the captcha earning screen, opened from its tile through EarnScreens.open.
 * The assertions show what the stored record holds after sign-in. getChannel holds the captchas
 * left for the day, starting at 25. getDescription holds the balance, starting at the value given
 * to signIn.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyAndEarnActivityTest {

    private String text(VerifyAndEarnActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Types the answer, submits it and idles, so its effects land before the test asserts.
     */
    private void submit(VerifyAndEarnActivity screen, String captcha) {
        ((EditText) screen.findViewById(R.id.captcha_edit_text)).setText(captcha);
        screen.findViewById(R.id.bt_submit).performClick();
        TestUsers.idle();
    }

    @Test
    public void fiveCaptchasEarnTwentyFivePointsThatTransferToTheBalance() {
        String uid = TestUsers.signIn("100");
        VerifyAndEarnActivity screen = EarnScreens.open(R.id.tile_verify_earn, VerifyAndEarnActivity.class);

        for (int i = 1; i <= 5; i++) {
            // Typing back the shown captcha makes every answer correct. Each one earns 5 points,
            // so after i answers the total is 5*i, reaching 25 after five.
            submit(screen, text(screen, R.id.captcha_text));
            assertEquals(String.valueOf(5 * i), text(screen, R.id.total_points));
        }
        // Five answers use five captchas: 25 drops to 20.
        assertEquals("20", TestUsers.read(uid).getChannel());
        assertEquals("25", text(screen, R.id.total_point_transfer_txt));

        screen.findViewById(R.id.transfer_points).performClick();
        TestUsers.idle();

        // The transfer adds the 25 points to the sign-in balance: 100 + 25 = 125.
        assertEquals("125", TestUsers.read(uid).getDescription());
    }

    @Test
    public void aWrongCaptchaAsksToTryAgainAndEarnsNothing() {
        String uid = TestUsers.signIn("100");
        VerifyAndEarnActivity screen = EarnScreens.open(R.id.tile_verify_earn, VerifyAndEarnActivity.class);

        // The "x" prefix makes the answer differ from the shown captcha, whatever it is.
        submit(screen, "x" + text(screen, R.id.captcha_text));

        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(screen, R.id.total_points));
        // A wrong answer uses no captcha, so the count stays at 25.
        assertEquals("25", TestUsers.read(uid).getChannel());
    }

    @Test
    public void aNewDayRestoresTheTwentyFiveCaptchas() {
        String uid = TestUsers.signIn("100", "10", "0");
        VerifyAndEarnActivity screen = EarnScreens.open(R.id.tile_verify_earn, VerifyAndEarnActivity.class);

        // No shown dialog carries a dialog_title view, so nothing blocks the screen on opening.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.dialog_title));
        }
        // Opening the screen must put the day's count back to 25 for the state these signIn values
        // set up.
        assertEquals("25", text(screen, R.id.total_captcha_left));
        submit(screen, text(screen, R.id.captcha_text));
        // One correct answer leaves 24.
        assertEquals("24", TestUsers.read(uid).getChannel());
    }
}
