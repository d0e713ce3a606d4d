/*
 * Tests the spin wheel for a user with 100 coins. The balance is stored in the record's
 * description and the spins left in its category. A spin must credit one of the listed prizes and
 * use up one spin. An extra spin claimed through its dialog adds two spins and no coins. With no
 * spins left, Play shows a "Sorry" dialog and changes nothing.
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
import com.valrivio.watch.videostatus.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpinAndWinActivityTest {
    /**
     * The only prizes a spin may credit; a balance gain outside this list fails the test.
     */
    private static final List<Integer> PRIZES = Arrays.asList(5, 10, 15, 20, 25, 30, 50, 75, 100, 150);

    private String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    // taps Play and lets the wheel turn to its end (at most ten rounds of half a second)
    private void play(SpinAndWinActivity screen) {
        screen.findViewById(R.id.play).performClick();
        // Six seconds is a little more than the longest possible spin, so the wheel has stopped
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void aSpinCreditsItsSliceAndTakesOneSpin() {
        String uid = TestUsers.signIn("100");
        SpinAndWinActivity screen = EarnScreens.open(R.id.tile_spin, SpinAndWinActivity.class);

        play(screen);

        VideoItem user = TestUsers.read(uid);
        // The prize is the gain over the starting 100; for example a balance of "125" means a
        // prize of 25.
        int prize = Integer.parseInt(user.getDescription()) - 100;
        assertTrue(PRIZES.contains(prize));
        assertEquals(user.getDescription(), text(screen.findViewById(R.id.coin_txt)));
        // A signed-in user starts with 10 spins here, so one play leaves "9".
        assertEquals("9", user.getCategory());
        assertEquals("9", text(screen.findViewById(R.id.spin_quota)));
    }

    @Test
    public void anExtraSpinAfterASpinGrantsTwoSpins() {
        String uid = TestUsers.signIn("100");
        SpinAndWinActivity screen = EarnScreens.open(R.id.tile_spin, SpinAndWinActivity.class);
        play(screen);
        String balance = TestUsers.read(uid).getDescription();

        screen.findViewById(R.id.get_extra_spin).performClick();
        // Claiming goes through a dialog, and its button grants the spins.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        TestUsers.idle();

        // Going from 9 spins to 11 shows that two spins were added.
        assertEquals("11", TestUsers.read(uid).getCategory());
        assertEquals("11", text(screen.findViewById(R.id.spin_quota)));
        // An extra spin adds spins only, never coins.
        assertEquals(balance, TestUsers.read(uid).getDescription());
    }

    @Test
    public void withNoSpinLeftPlayShowsTheSorryDialog() {
        // a first visit today restores the ten daily spins
        TestUsers.signIn("100");
        // The first visit uses up today's restore, so the next sign-in's spin count stays as
        // given.
        EarnScreens.open(R.id.tile_spin, SpinAndWinActivity.class);
        // A second sign-in with "0" as the spin count; the balance stays "100".
        String uid = TestUsers.signIn("100", "0", "25");
        SpinAndWinActivity screen = EarnScreens.open(R.id.tile_spin, SpinAndWinActivity.class);

        // With zero spins left, Play must refuse instead of turning the wheel.
        play(screen);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(dialog.findViewById(R.id.dialog_title)));
        assertEquals("100", TestUsers.read(uid).getDescription());
        // The refusal leaves both the balance and the spin count unchanged.
        assertEquals("0", TestUsers.read(uid).getCategory());
    }
}
