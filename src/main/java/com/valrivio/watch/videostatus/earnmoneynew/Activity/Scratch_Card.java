/*
 * Runs a scratch-card reward screen: it shows a random 50–100 coin prize hidden under a scratch
 * layer, and once the card is fully revealed it shows a transfer button that credits the coins to
 * the signed-in user in Firebase. With a network connection, the transfer click shows an
 * interstitial ad, tried in the order Facebook, then AdMob, then StartApp, and the ad's close or
 * failure callback calls claimReward. Without a connection the coins are credited directly.
 * Crediting adds randomCoins to the total parsed from AppConfig.currentUser, writes it to
 * users/<id>/totalReword, then reloads the user into AppConfig.currentUser. A "scratch_time"
 * preference enforces a 120-minute cooldown, during which a blocking dialog with a live countdown
 * is shown.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.ProgressHelper;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.valrivio.watch.videostatus.model.VideoItem;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Scratch_Card extends BaseActivity {
    TextView timerText;
    com.cooltechworks.views.ScratchTextView scratchText;
    /**
     * Filled only by isWaiting when it returns true, and then used by showWaitDialog as the
     * countdown length.
     */
    long remainingMillis;
    CountDownTimer countdown;
    UserSession userSession;
    FirebaseDatabase database;
    DatabaseReference userRef;
    ArrayList<VideoItem> userList;
    NetworkChecker networkHelper;
    /*
     * Ad
     * */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Rebuilt on every onResume while online, and destroyed in onDestroy.
     */
    InterstitialAd facebookInterstitial;
    StartAppAd startAppAd = new StartAppAd(this);
    ImageView backButton, transferButton;
    Dialog waitDialog;
    LinearLayout dialogButton;
    ImageView dialogImage;
    TextView dialogTitle, dialogMessage;
    PreferenceStore earnHelper;
    /**
     * randomCoins always lies in minCoins..maxCoins, both ends included; totalCoins only holds the
     * intermediate sum used when crediting.
     */
    int randomCoins, totalCoins = 0, maxCoins = 100, minCoins = 50;
    /**
     * Keeps this activity instance from crediting twice; saveTotalReward resets it to false when
     * the database write fails.
     */
    Boolean giftClaimed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratch_card);
        earnHelper = new PreferenceStore(this);
        networkHelper = new NetworkChecker(this);

        RelativeLayout  RelLay = (RelativeLayout) findViewById(R.id.BannerAdContainer);
        NativeAdLoader.loadAdMobBanner(this, RelLay);

        RelativeLayout NativeBannerAdContainer = (RelativeLayout) findViewById(R.id.NativeBannerAdContainer);
        new NativeAdLoader(this, NativeBannerAdContainer);

        userSession = new UserSession(this);
        database = FirebaseDatabase.getInstance();
        userRef = database.getReference();
        // A new scratch is only allowed 120 minutes after the last reward.
        if (isWaiting("scratch_time")) {
            showWaitDialog();
        }
        scratchText = (com.cooltechworks.views.ScratchTextView) findViewById(R.id.scratch_card);
        backButton = (ImageView) findViewById(R.id.back);
        transferButton = (ImageView) findViewById(R.id.trasfer_coins);
        //Generate random number for the rewards.
        showRandomReward();

        // Only full reveal matters here: the percent callback is left empty, and onRevealed makes
        // the transfer button appear.
        scratchText.setRevealListener(new com.cooltechworks.views.ScratchTextView.IRevealListener() {
            @Override
            public void onRevealPercentChangedListener(com.cooltechworks.views.ScratchTextView textView, float percent) {
            }

            @Override
            public void onRevealed(com.cooltechworks.views.ScratchTextView textView) {
                transferButton.setVisibility(View.VISIBLE);
            }
        });
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first ad that is ready is shown; StartApp is the fallback because it loads
                // on demand. All three paths later reach claimReward.
                if (networkHelper.isConnected()) {
                    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        showStartAppAd();
                    }
                } else {
                    // With no network no ad can be shown, so the reward is credited directly using
                    // the same steps as claimReward.
                    if (giftClaimed) {
                        Toast.makeText(Scratch_Card.this, "You are already got the gift ", Toast.LENGTH_SHORT).show();
                    } else {
                        prefs.putLong2("scratch_time", now());
                        giftClaimed = true;
                        // The user's description field holds the coin total as a decimal string;
                        // Integer.parseInt throws NumberFormatException if it does not.
                        totalCoins = Integer.parseInt(AppConfig.currentUser.getDescription());
                        totalCoins += randomCoins;
                        saveTotalReward("" + totalCoins);
                        // The database write is asynchronous, so this still reads the value from
                        // before the save; AppConfig.currentUser is refreshed only later, in
                        // loadUserData.
                        totalCoins = Integer.parseInt(AppConfig.currentUser.getDescription());
                        Toast.makeText(Scratch_Card.this, "You got " + randomCoins + " coins", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    private void showWaitDialog() {
        // The dialog fills the screen and cannot be cancelled, so its button is the only way out.
        waitDialog = new Dialog(this, R.style.creativeDialogTheme);
        waitDialog.setContentView(R.layout.congretulation_dialog);
        waitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        waitDialog.setCancelable(false);
        dialogImage = (ImageView) waitDialog.findViewById(R.id.dialog_image);
        timerText = (TextView) waitDialog.findViewById(R.id.reward_text);
        dialogTitle = (TextView) waitDialog.findViewById(R.id.dialog_title);
        dialogMessage = (TextView) waitDialog.findViewById(R.id.dialog_wait_message);
        dialogButton = (LinearLayout) waitDialog.findViewById(R.id.dialog_btn);
        dialogTitle.setText("Sorry");
        dialogMessage.setVisibility(View.VISIBLE);
        dialogMessage.setText("Please try after");
        dialogImage.setImageResource(R.drawable.sadface);
        //Start the countdown
        startCountdown(remainingMillis, 1000);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitDialog.dismiss();
                // Dismissing the dialog and then going back leaves the screen, so the card cannot
                // be scratched during the cooldown.
                onBackPressed();
            }
        });
        waitDialog.show();
    }
    /**
     * Counts down from millis and redraws the remaining time in timerText every interval
     * milliseconds, ending at a fixed zero display.
     */
    public void startCountdown(long millis, long interval) {
        countdown = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds,
                // shown as "1:2:5" with no zero padding.
                long seconds = millisUntilFinished / 1000;
                int hours = (int) (seconds / 3600);
                int minutes = (int) ((seconds / 60) % 60);
                timerText.setText(hours + ":" + minutes + ":" + (seconds % 60));
            }

            @Override
            public void onFinish() {
                timerText.setText("00:00:00");
                this.cancel(); //Cancel the timer.
            }
        }.start();
    }
    /**
     * @param key preference key holding the time of the last reward
     * @return true while less than 120 minutes have passed since the stored time, false otherwise.
     */
    private boolean isWaiting(String key) {
        // A stored value of 0 means no claim has been recorded, or the claim was rolled back after
        // a failed save, so the method returns false.
        Long storedTime = prefs.getLong(key, 0L);
        boolean result = false;
        if (storedTime > 0) {
            // Example: a claim 30 minutes ago gives 120 − 30 = 90 minutes, which is 5,400,000 ms,
            // so the user still waits. A claim 130 minutes ago gives a negative value, so they do
            // not.
            remainingMillis = TimeUnit.MINUTES.toMillis(120) - (now() - storedTime);
            if (remainingMillis >= 0) {
                result = true;
            }
        }
        return result;

    }
    private long now() {
        return new Date().getTime();
    }
    private void showRandomReward() {
        // nextInt(51) returns 0..50, so adding minCoins gives 50..100 inclusive.
        randomCoins = minCoins + new Random().nextInt((maxCoins - minCoins) + 1);
        scratchText.setText(String.valueOf(randomCoins) + " Coins");

    }
    /**
     * Shows the progress indicator and then writes the coin string. On failure it rolls back the
     * claim state; on success it reloads the user, and that reload dismisses the indicator.
     */
    private void saveTotalReward(String coins) {
        ProgressHelper.INSTANCE.show(Scratch_Card.this);
        userRef.child("users").child(userSession.getUserId()).child("totalReword").setValue(coins).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                ProgressHelper.INSTANCE.dismiss();
                // the reward was not saved, so it may be claimed again
                giftClaimed = false;
                // Clearing the stored time makes isWaiting return false on the next visit, so the
                // failed reward can be claimed again.
                prefs.putLong2("scratch_time", 0L);
                Toast.makeText(Scratch_Card.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error " + e);
            }
        }).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("OK", "OK");
                // The progress indicator is still shown here; it is dismissed in loadUserData's
                // callbacks.
                loadUserData();
            }
        });

    }
    public void loadUserData() {
        // A one-time read of the user's node, which replaces the cached AppConfig.currentUser that
        // claimReward reads its coin total from.
        userRef.child("users").child(userSession.getUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(Scratch_Card.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The cache is replaced and the indicator dismissed only when the node exists.
                if (dataSnapshot.exists()) {
                    userList = new ArrayList<>();
                    userList.add(dataSnapshot.getValue(VideoItem.class));
                    AppConfig.currentUser = userList.get(0);
                    ProgressHelper.INSTANCE.dismiss();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting a fresh Facebook ad on each resume means a new interstitial is available
        // after the previous one was shown and closed.
        if (networkHelper.isConnected()) {
            loadFacebookAd();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from updating the dialog's views after the activity is gone.
        if (countdown != null) {
            countdown.cancel();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    private void loadFacebookAd() {
        // The previous ad object is destroyed before it is replaced, so only one Facebook
        // interstitial is held at a time.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        facebookInterstitial = new InterstitialAd(Scratch_Card.this, AppConfig.facebookInterstitialId);
        InterstitialAdListener listener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // The reward is credited when the user closes the ad.
                claimReward();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                // A Facebook failure starts loading AdMob, which the transfer click tries when its
                // isLoaded check passes.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.e("FB", "Add Loaded");

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        };
        facebookInterstitial.setAdListener(listener);
        facebookInterstitial.loadAd();
    }
    public void loadAdmobAd() {
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId(AppConfig.admobInterstitialId);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request registers the configured test device id.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(AppConfig.admobTestDevice).build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the AdMob ad credits the reward, just as closing the Facebook ad does.
                claimReward();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error" + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");


            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // Start loading the ad.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Loads a StartApp ad only when it is needed and shows it as soon as it arrives. claimReward
     * runs when the ad is hidden, when it is not displayed, or when it fails to load, so the
     * reward never depends on the ad appearing.
     */
    public void showStartAppAd() {

        // Get an ad
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Log.e("Start", "onReceiveAd");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        claimReward();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        claimReward();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                claimReward();

            }
        });
    }
    /**
     * All ad paths end here. Because giftClaimed is set, any later calls only show a toast.
     */
    private void claimReward() {
        if (giftClaimed) {
            Toast.makeText(Scratch_Card.this, "You are already got the gift ", Toast.LENGTH_SHORT).show();
        } else {
            // The time is stored before the save, so the cooldown starts at once; saveTotalReward
            // clears it again if the write fails.
            prefs.putLong2("scratch_time", now());
            giftClaimed = true;
            totalCoins = Integer.parseInt(AppConfig.currentUser.getDescription());
            totalCoins += randomCoins;
            saveTotalReward("" + totalCoins);
            totalCoins = Integer.parseInt(AppConfig.currentUser.getDescription());
            Toast.makeText(Scratch_Card.this, "You got " + randomCoins + " coins", Toast.LENGTH_SHORT).show();
        }
    }
}
