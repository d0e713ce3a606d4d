/*
 * Tests the daily offer screen, opened through EarnScreens for a user with 100 coins, whose five
 * buttons pay 5, 10, 15, 20 and 25 coins. Each reward starts a two-hour wait, timed from a value
 * under "watch_ad_all" in the default shared preferences. endTwoHourWait rewrites that value so
 * the next tap is not blocked. tap clicks a button and advances the looper one second before a
 * test reads the record back. The tests cover the credit and pressed image of every button, the
 * once-a-day limit per button, and the countdown dialog during the wait.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DailyOfferActivityTest {
    private String uid;
    private DailyOfferActivity screen;

    @Before
    public void setUp() {
        uid = TestUsers.signIn("100");
        screen = EarnScreens.open(R.id.tile_daily_offer, DailyOfferActivity.class);
    }

    private void tap(int button) {
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // as if the two-hour wait after the last reward were over
    private void endTwoHourWait() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("watch_ad_all", System.currentTimeMillis() - 3 * 60 * 60 * 1000L).apply();
    }

    private int image(int button) {
        // getCreatedFromResId gives the drawable resource the image was loaded from.
        return shadowOf(((ImageView) screen.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachButtonCreditsItsAmountAndShowsItsPressedImage() {
        // Each row holds a button id, its coins and its pressed image.
        int[][] buttons = {{R.id.five_coin, 5, R.drawable.ic_button_five_press},
                {R.id.ten_coin, 10, R.drawable.ic_button_ten_press},
                {R.id.fifteen_coin, 15, R.drawable.ic_button_fifteen_press},
                {R.id.twenty_coin, 20, R.drawable.ic_button_twenty_press},
                {R.id.twenty_five_coin, 25, R.drawable.ic_button_twentyfive_press}};
        int balance = 100;
        for (int[] button : buttons) {
            endTwoHourWait();
            tap(button[0]);
            // The running balance goes 105, 115, 130, 150 and then 175.
            balance += button[1];
            assertEquals(String.valueOf(balance), TestUsers.read(uid).getDescription());
            assertEquals(button[2], image(button[0]));
        }
    }

    @Test
    public void aButtonTappedAgainTheSameDayAsksToTryTomorrow() {
        // The first tap pays 10 coins, bringing the balance to 110. The second tap comes after the
        // wait but on the same day, so it only shows a toast and the balance stays at 110.
        tap(R.id.ten_coin);
        endTwoHourWait();
        tap(R.id.ten_coin);

        assertEquals("Please Try Tomorrow", ShadowToast.getTextOfLatestToast());
        assertEquals("110", TestUsers.read(uid).getDescription());
    }

    @Test
    public void afterARewardTheScreenWaitsTwoHoursWithACountdown() {
        tap(R.id.five_coin);
        // This tap falls inside the two-hour wait, so it opens the Sorry dialog and pays nothing.
        // Only the first tap's 5 coins are credited.
        tap(R.id.twenty_coin);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // the countdown runs from just under two hours
        assertTrue(((TextView) dialog.findViewById(R.id.reward_text)).getText().toString().startsWith("1:5"));
        assertEquals("105", TestUsers.read(uid).getDescription());
    }
}
