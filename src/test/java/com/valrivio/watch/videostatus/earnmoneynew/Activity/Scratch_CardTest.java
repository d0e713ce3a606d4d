/*
 * Tests the scratch card screen, opened from its home tile for a user with 100 coins. A helper
 * sends raw touch events that wipe the card in horizontal passes. That reveals the amount and the
 * transfer button, and the balance only changes when transfer is tapped. After a transfer, a
 * second visit shows a "Sorry" dialog with a countdown and leaves the balance alone.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Scratch_CardTest {
    private String uid;
    private Scratch_Card screen;

    @Before
    public void setUp() {
        uid = TestUsers.signIn("100");
        // Opens through the home tile so the screen gets the real intent from home.
        screen = EarnScreens.open(R.id.tile_scratch, Scratch_Card.class);
    }

    private String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private void touch(View view, int action, float x, float y) {
        // The same uptime is used for down time and event time, since each event is sent at once.
        long now = SystemClock.uptimeMillis();
        // Sent through dispatchTouchEvent so the card's own touch handling runs, with no modifier
        // keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // wipes the card row by row
    private void scratch() {
        View card = screen.findViewById(R.id.scratch_card);
        touch(card, MotionEvent.ACTION_DOWN, 0, 0);
        // Steps down in eighths of the card's height, sweeping across the full width at each step,
        // so the wipe covers the whole face.
        for (float y = 0; y <= card.getHeight(); y += card.getHeight() / 8f) {
            touch(card, MotionEvent.ACTION_MOVE, 0, y);
            touch(card, MotionEvent.ACTION_MOVE, card.getWidth(), y);
        }
        // The lift at the bottom-right corner ends the gesture, which is when the card can judge
        // how much was scratched.
        touch(card, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight());
    }

    @Test
    public void transferCreditsTheScratchedAmount() {
        scratch();
        // Scratching alone shows the transfer button but doesn't credit anything yet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.trasfer_coins).getVisibility());
        assertEquals("100", TestUsers.read(uid).getDescription());
        // The card's text reads like "40 Coins", which parses to 40.
        int amount = Integer.parseInt(text(screen.findViewById(R.id.scratch_card)).replace(" Coins", ""));

        screen.findViewById(R.id.trasfer_coins).performClick();
        TestUsers.idle();

        // The transfer adds the revealed amount to the starting 100.
        assertEquals(String.valueOf(100 + amount), TestUsers.read(uid).getDescription());
    }

    @Test
    public void theCardWaitsTwoHoursAfterATransfer() {
        scratch();
        screen.findViewById(R.id.trasfer_coins).performClick();
        TestUsers.idle();
        String balance = TestUsers.read(uid).getDescription();

        // A second visit after a transfer must open locked.
        EarnScreens.open(R.id.tile_scratch, Scratch_Card.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(dialog.findViewById(R.id.dialog_title)));
        // Only the first characters of the countdown text are compared, so the seconds that pass
        // during the test don't break it.
        assertTrue(text(dialog.findViewById(R.id.reward_text)).startsWith("1:5"));
        // The refused visit must not credit anything.
        assertEquals(balance, TestUsers.read(uid).getDescription());
    }
}
