/*
 * Tests the card-flip bonus screen, opened from its home tile for a user signed in with a balance
 * of 100. Each flip reads the amount printed on the card and checks that it lies between 10 and
 * 100. Once three different cards are flipped, a reward dialog must show their sum and the stored
 * balance must grow by it. Later tests check that a second visit shows a locked "Sorry" dialog
 * with a countdown, and that the countdown stops ticking once its screen is destroyed.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Get_Extra_CoinsTest {
    /**
     * Id of the signed-in test user, used to read back the stored balance.
     */
    private String uid;
    private Get_Extra_Coins screen;

    @Before
    public void setUp() {
        uid = TestUsers.signIn("100");
        // Opening through the home tile builds the screen from the intent the home screen starts,
        // as a real tap would.
        screen = EarnScreens.open(R.id.tile_extra_coins, Get_Extra_Coins.class);
    }

    private String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    // flips the card and returns the amount shown on it
    private int flip(int card, int amount) {
        screen.findViewById(card).performClick();
        // Moves the main looper clock on by one second, so the delayed work the tap schedules runs
        // before the card's text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = text(screen.findViewById(amount));
        assertTrue(shown.endsWith(" coins"));
        int coins = Integer.parseInt(shown.replace(" coins", ""));
        // The allowed range, for example "35 coins" parses to 35, which passes; a value outside 10
        // to 100 fails here.
        assertTrue(coins >= 10 && coins <= 100);
        return coins;
    }

    @Test
    public void threeFlippedCardsCreditTheAmountsTheyShow() {
        // Each flip returns its card's amount, so the expected reward is the plain sum of the
        // three.
        int sum = flip(R.id.img_rotate, R.id.txt_rotate) + flip(R.id.img_rotate4, R.id.txt_rotate4)
                + flip(R.id.img_rotate8, R.id.txt_rotate8);

        // The third distinct flip must have raised the reward dialog, so the latest dialog is the
        // one checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You have earned " + sum + " Coins", text(dialog.findViewById(R.id.reward_text)));
        // The balance is stored as a decimal string in the description field; with amounts 20, 50
        // and 30 it goes from "100" to "200".
        assertEquals(String.valueOf(100 + sum), TestUsers.read(uid).getDescription());
    }

    @Test
    public void theScreenStaysLockedForTwoHoursAfterwards() {
        flip(R.id.img_rotate1, R.id.txt_rotate1);
        flip(R.id.img_rotate2, R.id.txt_rotate2);
        flip(R.id.img_rotate3, R.id.txt_rotate3);
        String balance = TestUsers.read(uid).getDescription();

        // A second visit after the reward must not show the cards again; the screen opens on a
        // refusal instead.
        EarnScreens.open(R.id.tile_extra_coins, Get_Extra_Coins.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(dialog.findViewById(R.id.dialog_title)));
        // Only the first characters of the countdown text are compared, so the seconds that pass
        // during the test don't break it.
        assertTrue(text(dialog.findViewById(R.id.reward_text)).startsWith("1:5"));
        assertEquals(balance, TestUsers.read(uid).getDescription());
    }

    @Test
    public void aCardTappedAgainCountsOnce() {
        flip(R.id.img_rotate, R.id.txt_rotate);
        // The first card is flipped twice, so its amount enters the sum once; the dialog still
        // needs two more different cards.
        int sum = flip(R.id.img_rotate, R.id.txt_rotate) + flip(R.id.img_rotate1, R.id.txt_rotate1)
                + flip(R.id.img_rotate2, R.id.txt_rotate2);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You have earned " + sum + " Coins", text(dialog.findViewById(R.id.reward_text)));
        assertEquals(String.valueOf(100 + sum), TestUsers.read(uid).getDescription());
    }

    @Test
    public void theLockCountdownStopsWhenTheScreenCloses() {
        flip(R.id.img_rotate1, R.id.txt_rotate1);
        flip(R.id.img_rotate2, R.id.txt_rotate2);
        flip(R.id.img_rotate3, R.id.txt_rotate3);
        // Built straight from its class, with no intent, to reach the locked state and capture the
        // countdown view.
        ActivityController<Get_Extra_Coins> locked = Robolectric.buildActivity(Get_Extra_Coins.class).setup();
        TestUsers.idle();
        TextView countdown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reward_text);

        // Destroying the screen must end the countdown, so the text read next is the last value it
        // showed.
        locked.destroy();
        String shown = text(countdown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Five seconds of looper time pass, yet the text must not change, which shows that no tick
        // ran after the destroy.
        assertEquals(shown, text(countdown));
    }
}
