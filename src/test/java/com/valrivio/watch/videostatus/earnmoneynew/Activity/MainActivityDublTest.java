/*
 * Tests the home screen for a user signed in with 1234 coins. It checks the name and balance
 * shown, and that each tile starts the screen it belongs to. It also checks that a reward earned
 * elsewhere appears on the home screen once it comes back to the front. The open helper taps a
 * tile, checks the class of the intent that was started, then builds that screen from the intent,
 * so each screen runs with the extras it would really get.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDublTest {
    private String uid;
    private ActivityController<MainActivityDubl> controller;
    private MainActivityDubl home;

    @Before
    public void openForASignedInUser() {
        // The balance given here, "1234", is what the coin counter must show and the base for the
        // reward arithmetic.
        uid = TestUsers.signIn("1234");
        controller = Robolectric.buildActivity(MainActivityDubl.class).setup();
        home = controller.get();
    }

    private String shown(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    // Taps the tile, checks the screen it starts and builds that screen from the started intent.
    private <T extends Activity> ActivityController<T> open(int tile, Class<T> screen) {
        home.findViewById(tile).performClick();
        TestUsers.idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The failure message is the tile's resource entry name, so a wrong mapping reports which
        // tile opened the wrong screen.
        assertEquals(home.getResources().getResourceEntryName(tile), screen.getName(), next.getComponent().getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(screen, next).setup();
        TestUsers.idle();
        return opened;
    }

    @Test
    public void showsTheUserAndEachTileOpensItsScreen() {
        assertEquals(TestUsers.read(uid).getTitle(), shown(R.id.txt_name));
        // The coin counter shows the stored balance string unchanged.
        assertEquals("1234", shown(R.id.txt_coins));

        // Each row pairs a tile id with the activity class its tap must start; adding a tile means
        // adding a row here.
        Object[][] tiles = {
                {R.id.tile_video, SkimAc.class},
                {R.id.tile_profile, ProfileActivity.class},
                {R.id.tile_refer, Refer_friend.class},
                {R.id.tile_daily_offer, DailyOfferActivity.class},
                {R.id.tile_extra_coins, Get_Extra_Coins.class},
                {R.id.tile_verify_earn, VerifyAndEarnActivity.class},
                {R.id.tile_scratch, Scratch_Card.class},
                {R.id.tile_spin, SpinAndWinActivity.class},
                {R.id.tile_recent_payment, RecentlyGetPaymentActivity.class},
                {R.id.tile_redeem, Redeem_Activity.class},
                {R.id.tile_help, HelpAndSupportActivity.class},
                {R.id.tile_survey, Survey.class},
        };
        // The cast is unchecked, but every row holds an Integer id and an Activity subclass.
        for (Object[] tile : tiles) {
            open((Integer) tile[0], (Class<? extends Activity>) tile[1]);
        }
    }

    @Test
    public void balanceChangesAfterARewardWhenTheUserComesBack() {
        ActivityController<DailyOfferActivity> offer = open(R.id.tile_daily_offer, DailyOfferActivity.class);
        // Home is paused and stopped while the offer screen is in front, as on a device, so its
        // restart later can refresh the balance.
        controller.pause().stop();

        // The five-coin offer adds 5, so 1234 becomes 1239.
        offer.get().findViewById(R.id.five_coin).performClick();
        TestUsers.idle();
        offer.pause().stop().destroy();
        // Home only shows the new balance after restart and resume, so it must re-read the balance
        // on its way back to the front.
        controller.restart().resume();

        assertEquals("1239", TestUsers.read(uid).getDescription());
        assertEquals("1239", shown(R.id.txt_coins));
    }
}
