/*
 * Builds the home screen. It loads an AdMob banner into the banner container, then wires each tile
 * so that a tap hands an intent for the tile's screen to AdIntentLauncher.showAdOrLaunch, bounces
 * the tile and sets the transition animation. TILES and SCREENS are parallel arrays matched by
 * index. onResume refreshes the name and coin labels from AppConfig.currentUser each time the
 * screen comes back to the front.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivio.watch.videostatus.CommonPlace.AdIntentLauncher;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.ButtonAnimator;

/**
 * The home screen: the signed-in user's name and coins, and a tile for every part of the app.
 */
public class MainActivityDubl extends AppCompatActivity {
    AdIntentLauncher navigator;

    // Each tile and the screen it opens, in the order the layout shows them.
    static final int[] TILES = {R.id.tile_video, R.id.tile_profile, R.id.tile_refer, R.id.tile_daily_offer,
            R.id.tile_extra_coins, R.id.tile_verify_earn, R.id.tile_scratch, R.id.tile_spin,
            R.id.tile_recent_payment, R.id.tile_redeem, R.id.tile_help, R.id.tile_survey};
    /**
     * Must match TILES in length and order, because the loop reads both with the same i. A shorter
     * array throws ArrayIndexOutOfBoundsException, and a shifted entry makes a tile open the wrong
     * screen.
     */
    static final Class<?>[] SCREENS = {SkimAc.class, ProfileActivity.class, Refer_friend.class, DailyOfferActivity.class,
            Get_Extra_Coins.class, VerifyAndEarnActivity.class, Scratch_Card.class, SpinAndWinActivity.class,
            RecentlyGetPaymentActivity.class, Redeem_Activity.class, HelpAndSupportActivity.class, Survey.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dubl);
        navigator = new AdIntentLauncher(this);

        RelativeLayout RelLay = (RelativeLayout) findViewById(R.id.BannerAdContainer);
        NativeAdLoader.loadAdMobBanner(this, RelLay);

        for (int i = 0; i < TILES.length; i++) {
            // Copied into a final local so each listener keeps its own screen; the anonymous class
            // cannot capture the changing loop index.
            final Class<?> screen = SCREENS[i];
            findViewById(TILES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigator.showAdOrLaunch(MainActivityDubl.this, new Intent(MainActivityDubl.this, screen), true, false);
                    ButtonAnimator.bounce(v);
                    // Applies to the activity start requested just above, replacing the default
                    // transition with these two animations.
                    overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The coin screens reload AppConfig.currentUser after each reward.
        if (AppConfig.currentUser != null) {
            ((TextView) findViewById(R.id.txt_name)).setText(AppConfig.currentUser.getTitle());
            ((TextView) findViewById(R.id.txt_coins)).setText(AppConfig.currentUser.getDescription());
        }
    }
}
