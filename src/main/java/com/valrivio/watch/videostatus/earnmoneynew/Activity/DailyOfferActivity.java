/*
 * Runs a daily-offer screen where tapping one of five coin buttons (5, 10, 15, 20 or 25) shows an
 * interstitial ad and then adds that many coins to the user's total in Firebase Realtime Database.
 * onClick first checks the shared "watch_ad_all" timestamp: within two hours of the last reward it
 * shows a non-cancelable dialog with a countdown, otherwise it sets the coin amount and calls
 * showAdForReward, which uses the Facebook or AdMob interstitial when one is ready and otherwise
 * falls back to StartApp. The close callbacks of each ad source, plus StartApp's failure
 * callbacks, call onRewardAdClosed, which swaps the tapped button's image, stamps the time and
 * writes the new total; loadUserRewards then refreshes AppConfig.currentUser. The fields
 * animatedButton, pendingImageRes and coinsToAdd carry one tap's state across the asynchronous ad
 * callbacks, so a second tap before an ad closes overwrites them.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.m;
import com.facebook.ads.p;
import com.facebook.appevents.g;
import com.facebook.j;
import com.google.android.gms.ads.i;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.ProgressHelper;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.model.VideoItem;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DailyOfferActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only by loadAdmobInterstitial, which runs after the Facebook ad reports an error; it
     * stays null until then, so showAdForReward skips it.
     */
    private i interstitialAd;
    ImageView tenCoinButton, fiveCoinButton, twentyFiveCoinButton, fifteenCoinButton, twentyCoinButton, backButton, animatedButton, dialogImage;
    LinearLayout dialogButton;
    m facebookInterstitial;
    UserSession userSession;
    private FirebaseDatabase firebaseInstance;
    private DatabaseReference databaseReference;
    ArrayList<VideoItem> rewardList;
    Dialog congratsDialog;
    TextView dialogTitle, rewardText, dialogWaitMessage;
    NetworkChecker networkChecker;
    /**
     * Image resource applied to animatedButton once the ad closes; set together with
     * animatedButton in showAdForReward.
     */
    int pendingImageRes;
    /**
     * Milliseconds left in the two-hour wait, written by saveDate only when a timestamp exists and
     * read by showRewardDialog to start the countdown.
     */
    long remainingMillis;
    CountDownTimer countdown;
    Boolean adWatched = false;
    /**
     * Coins granted by the pending reward, set per button in onClick and added to the stored total
     * in onRewardAdClosed.
     */
    int coinsToAdd = 0;
    /**
     * Created at field initialisation with this activity as its context, then reused for every
     * StartApp load in showStartAppAd.
     */
    StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyoffer);
        /**
         * Setup Facebook Ad
         **/
        j.a(AppConfig.facebookAppId);
        j.a(this.getApplicationContext());
        g.a(this);
        com.facebook.ads.f_2.a(AppConfig.facebookTestDeviceId);


        /**
         * Setup StartApp Ad
         */
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();


        /**
         * Show banner ad
         */
        networkChecker = new NetworkChecker(this);
        // The banner goes into BannerAdContainer and the native ad into NativeAdContainer, so the
        // layout must define both ids.
        RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.BannerAdContainer);
        NativeAdLoader.loadAdMobBanner(this, bannerContainer);


        /**
         * Show native ad
         **/
        FrameLayout nativeAdContainer = (FrameLayout) findViewById(R.id.NativeAdContainer);
        new NativeAdLoader(this, nativeAdContainer);


        /**
         * Firebase Initialize
         */
        userSession = new UserSession(this);
        // Every read and write in this class goes through the root reference under users/<userId>,
        // using the id from userSession.
        firebaseInstance = FirebaseDatabase.getInstance();
        databaseReference = firebaseInstance.getReference();

        backButton = findViewById(R.id.back);


        tenCoinButton = findViewById(R.id.ten_coin);
        fiveCoinButton = findViewById(R.id.five_coin);
        twentyFiveCoinButton = findViewById(R.id.twenty_five_coin);
        fifteenCoinButton = findViewById(R.id.fifteen_coin);
        twentyCoinButton = findViewById(R.id.twenty_coin);

        tenCoinButton.setOnClickListener(this);
        fiveCoinButton.setOnClickListener(this);
        twentyFiveCoinButton.setOnClickListener(this);
        fifteenCoinButton.setOnClickListener(this);
        twentyCoinButton.setOnClickListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A button whose key passes isStoredDate opens with its pressed image, matching the image
        // onRewardAdClosed applies after a reward.
        if (this.isStoredDate("five_coin")) {
            fiveCoinButton.setImageResource(R.drawable.ic_button_five_press);
        }
        if (this.isStoredDate("ten_coin")) {
            tenCoinButton.setImageResource(R.drawable.ic_button_ten_press);
        }
        if (this.isStoredDate("fifteen_coin")) {
            fifteenCoinButton.setImageResource(R.drawable.ic_button_fifteen_press);
        }
        if (this.isStoredDate("twenty_coin")) {
            twentyCoinButton.setImageResource(R.drawable.ic_button_twenty_press);
        }
        if (this.isStoredDate("twentyfive_coin")) {
            twentyFiveCoinButton.setImageResource(R.drawable.ic_button_twentyfive_press);
        }

    }

    @Override
    public void onClick(View v) {
        // The two-hour check comes before the button switch, so while the wait is running no
        // button starts an ad; the dialog shows the remaining time that saveDate just stored in
        // remainingMillis.
        if (this.saveDate("watch_ad_all")) {
            adWatched = true;
            showRewardDialog();
        } else {
            switch (v.getId()) {
                case R.id.ten_coin:
                    coinsToAdd = 10;
                    Toast.makeText(this, "You get 10 coins", Toast.LENGTH_SHORT).show();
                    showAdForReward(tenCoinButton, R.drawable.ic_button_ten_press, "ten_coin");
                    break;
                case R.id.five_coin:
                    coinsToAdd = 5;
                    Toast.makeText(this, "You get 5 coins", Toast.LENGTH_SHORT).show();
                    showAdForReward(fiveCoinButton, R.drawable.ic_button_five_press, "five_coin");
                    break;
                case R.id.fifteen_coin:
                    coinsToAdd = 15;
                    Toast.makeText(this, "You get 15 coins", Toast.LENGTH_SHORT).show();
                    showAdForReward(fifteenCoinButton, R.drawable.ic_button_fifteen_press, "fifteen_coin");
                    break;
                case R.id.twenty_five_coin:
                    coinsToAdd = 25;
                    Toast.makeText(this, "You get 25 coins", Toast.LENGTH_SHORT).show();
                    showAdForReward(twentyFiveCoinButton, R.drawable.ic_button_twentyfive_press, "twentyfive_coin");
                    break;
                case R.id.twenty_coin:
                    coinsToAdd = 20;
                    // Unlike the other cases, the toast here is shown after showAdForReward is
                    // called; the coin amount is still set first, which onRewardAdClosed depends
                    // on.
                    showAdForReward(twentyCoinButton, R.drawable.ic_button_twenty_press, "twenty_coin");
                    Toast.makeText(this, "You get 20 coins", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    private void showRewardDialog() {
        // The dialog is full-screen and non-cancelable, so its button is the only way out; the
        // button also leaves the activity through onBackPressed.
        congratsDialog = new Dialog(this, R.style.creativeDialogTheme);
        congratsDialog.setContentView(R.layout.congretulation_dialog);
        congratsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        congratsDialog.setCancelable(false);
        dialogImage = congratsDialog.findViewById(R.id.dialog_image);
        rewardText = congratsDialog.findViewById(R.id.reward_text);
        dialogTitle = congratsDialog.findViewById(R.id.dialog_title);
        dialogWaitMessage = congratsDialog.findViewById(R.id.dialog_wait_message);
        dialogButton = congratsDialog.findViewById(R.id.dialog_btn);


        // adWatched is set only in onClick before this call, so the dialog always takes the
        // "Sorry" path with the countdown.
        if (adWatched) {
            dialogTitle.setText("Sorry");
            dialogWaitMessage.setVisibility(View.VISIBLE);
            dialogWaitMessage.setText("Please try after");
            dialogImage.setImageResource(R.drawable.sadface);
            startCountdown(remainingMillis, 1000);
        }

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                congratsDialog.dismiss();
                onBackPressed();
            }
        });

        congratsDialog.show();
    }


    public void startCountdown(long time, long interval) {

        // Counts down from the given millis, updating rewardText every interval; onDestroy cancels
        // it so no ticks run after the activity ends.
        countdown = new CountDownTimer(time, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Structuring For Hours, Minutes, and seconds
                long time = millisUntilFinished / 1000; // Converting to seconds from milliseconds
                // Example: 3,725,000 ms left gives 3725 s, HH = 1, MM = 62 - 60 = 2 and seconds =
                // 3725 % 60 = 5, shown as "1:2:5" because the parts are not zero-padded.
                int HH = (int) (time / 3600);
                int MM = (int) (time / 60 - (HH * 60)); // Converting to minute minus Hours time
                time = time % 60;
                rewardText.setText(HH + ":" + MM + ":" + time);
            }

            @Override
            public void onFinish() {
                rewardText.setText("00:00:00");
                cancel();
            }
        }.start();

    }


    // Returns true while less than two hours have passed since the stored time
    private boolean saveDate(String key) {
        boolean res = false;
        Long savedTime = prefs.getLong(key, 0L);
        // A stored value of 0, or none (getLong's default here is 0), means no reward yet, so the
        // method returns false and leaves remainingMillis unchanged.
        if (savedTime > 0) {
            Long TWO_HOURS = TimeUnit.MINUTES.toMillis(120);
            long diff = currentTimeMillis() - savedTime;
            // Example: a reward 30 minutes ago gives diff 1,800,000 and remainingMillis 7,200,000
            // - 1,800,000 = 5,400,000, which is non-negative, so the wait still applies; past two
            // hours the value goes negative and the method returns false.
            remainingMillis = TWO_HOURS - diff;
            if (remainingMillis >= 0) {
                res = true;
            } else {
                res = false;
            }
        }
        return res;
    }

    private void showAdForReward(ImageView btn, int pendingImage, String key) {

        // When checkDailyLimit returns true for this button's key, only the toast is shown, and no
        // ad or reward state changes.
        if (this.checkDailyLimit(key)) {
            Toast.makeText(this, "Please Try Tomorrow", Toast.LENGTH_SHORT).show();
        } else {
            // These two fields must be set before any ad is shown, because onRewardAdClosed reads
            // them from the ad callbacks.
            animatedButton = btn;
            pendingImageRes = pendingImage;
            // Order of preference: Facebook if facebookInterstitial exists and b() returns true,
            // then AdMob if interstitialAd exists and a() returns true, otherwise a fresh StartApp
            // load that shows as soon as it arrives.
            if (facebookInterstitial != null && facebookInterstitial.b()) {
                facebookInterstitial.c();
            } else if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.b();
            } else {
                showStartAppAd();
            }
        }
    }

    private long currentTimeMillis() {
        Date d = new Date();
        return d.getTime();
    }

    private void updateTotalReward(final String currentReward) {


        // The progress indicator stays up until the write fails or loadUserRewards receives an
        // existing user snapshot.
        ProgressHelper.INSTANCE.show(this);

        // The total is stored as a string under "totalReword"; on success the user node is
        // reloaded so AppConfig.currentUser reflects the new total before the next reward is
        // added.
        databaseReference.child("users").child(userSession.getUserId()).child("totalReword").setValue(currentReward)
                .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ProgressHelper.INSTANCE.dismiss();
                        Toast.makeText(DailyOfferActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                        Log.e("Error", "Error " + e);
                    }
                })
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e("OK", "OK");
                        loadUserRewards();
                    }
                });

    }


    public void loadUserRewards() {

        // Reads the whole user node once and maps it to a VideoItem, so its description field is
        // what onRewardAdClosed later parses as the coin total.
        databaseReference.child("users").child(userSession.getUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError firebaseError) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(DailyOfferActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the node does not exist, neither AppConfig.currentUser nor the progress
                // indicator is touched.
                if (dataSnapshot.exists()) {
                    rewardList = new ArrayList<VideoItem>();
                    rewardList.add(dataSnapshot.getValue(VideoItem.class));
                    AppConfig.currentUser = rewardList.get(0);
                    ProgressHelper.INSTANCE.dismiss();
                }
            }
        });

    }


    /**
     * Admob and Facebook Ads
     */

    private void loadFacebookAd() {
        // Any previous instance is destroyed before a new one is created, because onResume calls
        // this on every resume while connected.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        facebookInterstitial = new m(DailyOfferActivity.this, AppConfig.facebookInterstitialId);
        facebookInterstitial.a(new p() {
            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.b());
                // The two-argument callback, which logs "Add Error", falls back to building the
                // AdMob interstitial, so AdMob is only tried after Facebook reports an error.
                loadAdmobInterstitial();
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                // Closing the Facebook ad is what grants the reward.
                onRewardAdClosed();
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void a(com.facebook.ads.a_2 ad) {
                Log.e("FB", "Add Loaded");
            }
        });
        facebookInterstitial.a();
    }

    @Override
    protected void onResume() {
        // With no connection no Facebook ad is loaded, so showAdForReward falls through to AdMob
        // or StartApp.
        if (networkChecker.isConnected()) {
            loadFacebookAd();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (countdown != null) {
            countdown.cancel();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    public void loadAdmobInterstitial() {
        try {
            interstitialAd = new i(this);
            interstitialAd.a(AppConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is built with AppConfig.admobTestDeviceId and passed to a(adRequest) both
        // before and after the listener is attached.
        com.google.android.gms.ads.d_2 adRequest = new com.google.android.gms.ads.d_2.a_2().b(AppConfig.admobTestDeviceId).a();
        interstitialAd.a(adRequest);
        interstitialAd.a(new com.google.android.gms.ads.b_2() {
            @Override
            public void c() {
                super.c();
                // Closing the AdMob ad grants the reward; the error callback at a(int) only logs,
                // so a failed AdMob load leaves showAdForReward to use StartApp.
                onRewardAdClosed();
            }

            @Override
            public void a(int errorCode) {
                super.a(errorCode);
                Log.e("AM", "Add Error" + errorCode);
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void a() {
                super.a();
                Log.e("AM", "Add Loaded");
            }

            @Override
            public void b() {
                super.b();
            }
        });
        interstitialAd.a(adRequest);
    }


    public void showStartAppAd() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Log.e("Start", "onReceiveAd");
                // The ad is shown right after it is received; hidden and not-displayed both grant
                // the reward.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        onRewardAdClosed();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        onRewardAdClosed();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                // The reward is also granted when no StartApp ad could be received.
                onRewardAdClosed();
            }
        });

    }

    private void onRewardAdClosed() {
        // The button shrinks horizontally to zero, gets its pending image at the end of the
        // shrink, then grows back to full width.
        ObjectAnimator anim = ObjectAnimator.ofFloat(animatedButton, "scaleX", 1f, 0f);
        final ObjectAnimator bak = ObjectAnimator.ofFloat(animatedButton, "scaleX", 0f, 1f);
        anim.setInterpolator(new DecelerateInterpolator());
        bak.setInterpolator(new AccelerateDecelerateInterpolator());

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatedButton.setImageResource(pendingImageRes);
                bak.start();
            }
        });
        anim.start();
        // Stamping "watch_ad_all" starts the two-hour wait that saveDate checks on the next tap.
        prefs.putLong2("watch_ad_all", currentTimeMillis());
        // Example: a current description of "120" with coinsToAdd 15 writes "135"; a description
        // that is not an integer makes Integer.parseInt throw a NumberFormatException, and no
        // write happens.
        String newReward = "" + (Integer.parseInt(AppConfig.currentUser.getDescription()) + coinsToAdd);
        updateTotalReward(newReward);
    }
}
