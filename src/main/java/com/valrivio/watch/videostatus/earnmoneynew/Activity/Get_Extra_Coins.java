/*
 * Runs a pick-three-cards bonus screen. Each of the first three taps on the nine face-down cards
 * flips that card, reveals a random amount of 10 to 100 coins, and flips one of three small result
 * cards in order. The third pick stores the current time in prefs and opens a full-screen
 * congratulation dialog. That dialog adds the session total to the user's stored total, writes it
 * to the Firebase users record and reloads the record into AppConfig.currentUser. While fewer than
 * 120 minutes have passed since the stored time, the screen opens straight into the same dialog in
 * wait mode with a live countdown.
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
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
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
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the shared click listener for all nine cards; the back button has its own listener, so
 * it never counts as a pick.
 */
public class Get_Extra_Coins extends BaseActivity implements View.OnClickListener {

    TextView txt_rotate, txt_rotate1, txt_rotate2, txt_rotate3, txt_rotate4, txt_rotate5, txt_rotate6,
            txt_rotate7, txt_rotate8;
    private i mInterstitialAd;

    ImageView backBtn, card1, card2, card3, card4, card5, card6, card7, card8, card9;
    ImageView responseCard1, responseCard2, responseCard3;
    /**
     * True when onCreate finds the 120-minute lock still running; showCongratulationPopup then
     * shows the wait layout and countdown instead of a plain reward.
     */
    Boolean isLockTime = false;

    m audienceNetworkAd;

    Dialog dialog;
    ImageView dialog_image;
    LinearLayout dialog_button;
    TextView reward_text;
    TextView dialog_title, dialog_wait_message;


    NetworkChecker connectionChecker;
    /**
     * Counts card taps, including taps past the third; values 1 to 3 choose the result card, and
     * reaching 3 ends the round.
     */
    int countCard = 0;
    /**
     * Remaining lock time in milliseconds, set by saveDate only when a time is stored; otherwise
     * it stays 0.
     */
    long timerMilis;
    /**
     * Kept so onDestroy can cancel the countdown.
     */
    CountDownTimer cdt;
    UserSession userSession;


    //coins variables
    final int maxReword = 100, minReword = 10;
    /**
     * Sum of the coins revealed this session, with the bounds above inclusive; three picks give 30
     * to 300, and it stays 0 when the screen opens locked.
     */
    int totalReward = 0;

    private FirebaseDatabase firebaseInstance;
    private DatabaseReference myRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_extra_coins);

        j.a(AppConfig.facebookAppId);
        j.a(getApplicationContext());
        g.a(this);
        com.facebook.ads.f_2.a(AppConfig.fbTestDeviceId);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        connectionChecker = new NetworkChecker(this);
        NativeAdLoader.loadAdMobBanner(this,(RelativeLayout) findViewById(R.id.BannerAdContainer));
        new NativeAdLoader(this,(RelativeLayout) findViewById(R.id.NativeBannerAdContainer));
        userSession = new UserSession(this);
        firebaseInstance = FirebaseDatabase.getInstance();
        // myRef and userSession must be set before the lock check below, because the popup it may
        // open calls saveTotalReward, which builds its database path from both.
        myRef = firebaseInstance.getReference();

        //Time Lock Code
        if (saveDate("get_extra_time")) {
            // The popup opens before the card views are bound; it uses only its own dialog views.
            isLockTime = true;
            showCongratulationPopup();
        }


        responseCard1 = (ImageView) findViewById(R.id.option1);
        responseCard2 = (ImageView) findViewById(R.id.option2);
        responseCard3 = (ImageView) findViewById(R.id.option3);
        backBtn = (ImageView) findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        card1 = (ImageView) findViewById(R.id.img_rotate);
        card2 = (ImageView) findViewById(R.id.img_rotate1);
        card3 = (ImageView) findViewById(R.id.img_rotate2);
        card4 = (ImageView) findViewById(R.id.img_rotate3);
        card5 = (ImageView) findViewById(R.id.img_rotate4);
        card6 = (ImageView) findViewById(R.id.img_rotate5);
        card7 = (ImageView) findViewById(R.id.img_rotate6);
        card8 = (ImageView) findViewById(R.id.img_rotate7);
        card9 = (ImageView) findViewById(R.id.img_rotate8);

        // Coins Views
        txt_rotate = (TextView) findViewById(R.id.txt_rotate);
        txt_rotate1 = (TextView) findViewById(R.id.txt_rotate1);
        txt_rotate2 = (TextView) findViewById(R.id.txt_rotate2);
        txt_rotate3 = (TextView) findViewById(R.id.txt_rotate3);
        txt_rotate4 = (TextView) findViewById(R.id.txt_rotate4);
        txt_rotate5 = (TextView) findViewById(R.id.txt_rotate5);
        txt_rotate6 = (TextView) findViewById(R.id.txt_rotate6);
        txt_rotate7 = (TextView) findViewById(R.id.txt_rotate7);
        txt_rotate8 = (TextView) findViewById(R.id.txt_rotate8);

        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        card5.setOnClickListener(this);
        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card6.setOnClickListener(this);
        card7.setOnClickListener(this);
        card8.setOnClickListener(this);
        card9.setOnClickListener(this);
    }

    /**
     * Only reads prefs: returns true when a time is stored under key and fewer than 120 minutes
     * have passed, leaving the remaining time in timerMilis. Stored 30 minutes ago gives 7,200,000
     * − 1,800,000 = 5,400,000 ms, so the screen is locked; stored 3 hours ago gives a negative
     * value and false. A missing key reads as 0 and returns false.
     */
    private boolean saveDate(String key) {
        boolean isLockTime = false;
        Long lastStoredTime = prefs.getLong(key, 0l);
        if (lastStoredTime > 0) {
            timerMilis = TimeUnit.MINUTES.toMillis(120) - (currentTimeMillis() - lastStoredTime);
            // The >= test counts the exact moment the lock ends as locked, which gives a
            // zero-length countdown.
            if (timerMilis >= 0) {
                isLockTime = true;
            } else {
                isLockTime = false;
            }
        }
        return isLockTime;
    }

    /**
     * @return current time in milliseconds
     */
    private long currentTimeMillis() {
        return new Date().getTime();
    }

    @Override
    public void onClick(View v) {
        // The count rises before the check, so taps after the third keep raising it but reveal
        // nothing; an opened card has no listener left, so it can't be counted twice.
        countCard = countCard + 1;
        if (countCard < 4) {
            switch (v.getId()) {
                case R.id.img_rotate:
                    txt_rotate.setVisibility(View.VISIBLE);
                    // Each case draws its amount, which also adds to totalReward, before flipCard
                    // reads countCard.
                    String s = String.valueOf(creatRandomCoins());
                    txt_rotate.setText(s + " coins");
                    flipCard(card1);

                    break;

                case R.id.img_rotate1:
                    txt_rotate1.setVisibility(View.VISIBLE);
                    String st = String.valueOf(creatRandomCoins());
                    txt_rotate1.setText(st + " coins");
                    flipCard(card2);

                    break;

                case R.id.img_rotate2:
                    txt_rotate2.setVisibility(View.VISIBLE);
                    String stt = String.valueOf(creatRandomCoins());
                    txt_rotate2.setText(stt + " coins");
                    flipCard(card3);

                    break;


                case R.id.img_rotate3:
                    txt_rotate3.setVisibility(View.VISIBLE);
                    String stg = String.valueOf(creatRandomCoins());
                    txt_rotate3.setText(stg + " coins");
                    flipCard(card4);

                    break;


                case R.id.img_rotate4:
                    txt_rotate4.setVisibility(View.VISIBLE);
                    String sht = String.valueOf(creatRandomCoins());
                    txt_rotate4.setText(sht + " coins");

                    flipCard(card5);

                    break;


                case R.id.img_rotate5:
                    txt_rotate5.setVisibility(View.VISIBLE);
                    String snh = String.valueOf(creatRandomCoins());
                    txt_rotate5.setText(snh + " coins");
                    flipCard(card6);

                    break;


                case R.id.img_rotate6:
                    txt_rotate6.setVisibility(View.VISIBLE);
                    String sny = String.valueOf(creatRandomCoins());
                    txt_rotate6.setText(sny + " coins");
                    flipCard(card7);

                    break;


                case R.id.img_rotate7:
                    txt_rotate7.setVisibility(View.VISIBLE);
                    String syn = String.valueOf(creatRandomCoins());
                    txt_rotate7.setText(syn + " coins");
                    flipCard(card8);

                    break;


                case R.id.img_rotate8:
                    txt_rotate8.setVisibility(View.VISIBLE);
                    String syn1 = String.valueOf(creatRandomCoins());
                    txt_rotate8.setText(syn1 + " coins");
                    flipCard(card9);

                    break;
            }
        }
    }

    /**
     * nextInt(91) yields 0 to 90, and adding 10 gives 10 to 100 inclusive; each call also adds to
     * totalReward, so it must run exactly once per revealed card.
     */
    private int creatRandomCoins() {
        Random numGen = new Random();
        int result = numGen.nextInt(maxReword - minReword + 1) + minReword;
        totalReward = totalReward + result;
        return result;
    }

    /**
     * Shrinks the card's width to zero, swaps in the opened image at the midpoint, then grows it
     * back, giving a flip. It also flips the result card matching countCard and, on the third
     * pick, stores the lock time and opens the popup without waiting for the animation.
     */
    private void flipCard(final ImageView view) {
        ObjectAnimator showContent, hideContent;
        hideContent = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        showContent = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        hideContent.setInterpolator(new DecelerateInterpolator());
        showContent.setInterpolator(new AccelerateDecelerateInterpolator());
        hideContent.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setImageResource(R.drawable.ic_card_opened);
                showContent.start();
            }
        });
        hideContent.start();
        // an opened card takes no more taps
        view.setOnClickListener(null);
        //enter value on other card
        if (countCard == 1) {
            resultCard(responseCard1);
        } else if (countCard == 2) {
            resultCard(responseCard2);
        } else {
            // Reached only when countCard is 3, since onClick stops calling flipCard after that;
            // storing the time here starts the 120-minute lock that saveDate checks.
            resultCard(responseCard3);
            prefs.putLong2("get_extra_time",currentTimeMillis());

            showCongratulationPopup();

        }

    }

    /**
     * Tries audienceNetworkAd first (c() when b() is true), then mInterstitialAd (b() when a() is
     * true), and otherwise calls showStartAppAd; the dialog is built and shown whichever path
     * runs.
     */
    private void showCongratulationPopup() {

        if (audienceNetworkAd != null && audienceNetworkAd.b()) {
            audienceNetworkAd.c();
        } else if (mInterstitialAd != null && mInterstitialAd.a()) {
            mInterstitialAd.b();
        } else {
            showStartAppAd();
        }
        dialog = new Dialog(this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.congretulation_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Non-cancelable, so the only way out is dialog_btn, which also leaves the activity.
        dialog.setCancelable(false);
        dialog_image = (ImageView) dialog.findViewById(R.id.dialog_image);
        reward_text = (TextView) dialog.findViewById(R.id.reward_text);
        dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog_wait_message = (TextView) dialog.findViewById(R.id.dialog_wait_message);
        dialog_button = (LinearLayout) dialog.findViewById(R.id.dialog_btn);

        String s=String.valueOf(totalReward);


        reward_text.setText("You have earned "+s+" Coins");

        // The running total is parsed from currentUser's description, and Integer.parseInt throws
        // NumberFormatException if that is not numeric. Example: a stored 250 plus a 180-coin
        // round writes "430". In locked mode totalReward is 0, so the same total is written back.
        int dtotalReward=Integer.parseInt(AppConfig.currentUser.getDescription());
        dtotalReward=dtotalReward+totalReward;
        String st=dtotalReward+"";
        saveTotalReward(st);
       // Locked mode keeps the same dialog but swaps the title, image and message, and hands
       // reward_text to the countdown, which overwrites the earned text every second.
       if (isLockTime) {
            dialog_title.setText("Sorry");
            dialog_wait_message.setVisibility(View.VISIBLE);
            dialog_wait_message.setText("Please try after");
            dialog_image.setImageResource(R.drawable.sadface);
            startCountdown(timerMilis, 1000);

        }


        // Dismissing before onBackPressed closes the dialog window before the activity finishes.
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();

            }
        });
        dialog.show();

    }

    /**
     * Shows the remaining lock time in reward_text as h:m:s without zero padding. Example:
     * 5,400,000 ms gives hh = 5400 s, h = 1, m = 90 − 60 = 30 and s = 0, shown as "1:30:0".
     */
    public void startCountdown(long remainingTimeInMillis, long interval) {
        cdt = new CountDownTimer(remainingTimeInMillis, interval) {
            public void onTick(long millisUntilFinished) {
                long hh = millisUntilFinished / 1000;
                int h = (int) (hh / (60 * 60));
                int m = (int) ((hh / 60) - (h * 60));
                long s = hh % 60;
                reward_text.setText(h + ":" + m + ":" + s);
            }

            public void onFinish() {
                // Replaces the last tick, which may read "0:0:1" or "0:0:0", with a fixed
                // zero-padded text.
                reward_text.setText("00:00:00");
                this.cancel();
            }
        }.start();
    }


    /**
     * Writes the new total as a string under users/<userId>/totalReword while a progress indicator
     * shows. On failure it dismisses the indicator, shows a toast and logs the exception. On
     * success it reloads the profile, which dismisses the indicator once the record is read.
     */
    private void saveTotalReward(String totalReword) {
        ProgressHelper.INSTANCE.show(this);
        DatabaseReference dbRef = myRef.child("users").child(userSession.getUserId()).child("totalReword");
        dbRef.setValue(totalReword).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(Get_Extra_Coins.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error " + exception);

            }
        }).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("OK", "OK");
                loadUserProfile();
            }
        });
    }

    /**
     * Reads the whole users/<userId> node once, maps it to VideoItem and makes it
     * AppConfig.currentUser, so the next popup's getDescription reads the refreshed record. If the
     * node doesn't exist, nothing is changed.
     */
    public void loadUserProfile() {

        DatabaseReference dbRef = myRef.child("users").child(userSession.getUserId());

        dbRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(Get_Extra_Coins.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    userRecords = new ArrayList<>();
                    VideoItem videoItems = dataSnapshot.getValue(VideoItem.class);
                    userRecords.add(videoItems);
                    AppConfig.currentUser = userRecords.get(0);
                    ProgressHelper.INSTANCE.dismiss();

                }

            }

        });
    }

    /**
     * Holds only the single record read by the latest loadUserProfile.
     */
    ArrayList<VideoItem> userRecords;

    /**
     * Same half-flip as flipCard, but it swaps in the small opened image; the code never sets
     * listeners on these cards, so nothing is detached.
     */
    private void resultCard(final ImageView view) {


        ObjectAnimator showContent, hideContent;

        View responseCard = view;
        hideContent = ObjectAnimator.ofFloat(responseCard, "scaleX", 1f, 0f);
        showContent = ObjectAnimator.ofFloat(responseCard, "scaleX", 0f, 1f);
        hideContent.setInterpolator(new DecelerateInterpolator());
        showContent.setInterpolator(new AccelerateDecelerateInterpolator());
        hideContent.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setImageResource(R.drawable.ic_card_open_small);
                showContent.start();
            }
        });
        hideContent.start();
    }


    /**
     * Destroys any previous audienceNetworkAd before replacing it, since onResume calls this on
     * every resume. The listener's two-argument a callback logs the error and falls back to
     * loadAdmobInterstitial, so mInterstitialAd is created only after that failure; e calls
     * onAdClosed.
     */
    public void loadFacebookInterstitial() {
        if (audienceNetworkAd != null) {
            audienceNetworkAd.destroy();
        }
        audienceNetworkAd = new m(this, AppConfig.fbInterstitialId);
        audienceNetworkAd.a(new p() {

            @Override
            public void d(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                onAdClosed();

            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", adError.b() + "");
                loadAdmobInterstitial();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad) {
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {


            }
        });

        audienceNetworkAd.a();
    }

    @Override
    protected void onResume() {
        // Ads load only with a connection; on a first resume while offline both ad fields stay
        // null, so showCongratulationPopup goes straight to showStartAppAd.
        if (connectionChecker.isConnected()) {
            loadFacebookInterstitial();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the dialog's reward_text after the activity is
        // gone.
        if (cdt != null) {
            cdt.cancel();
        }
        if (audienceNetworkAd != null) {
            audienceNetworkAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds mInterstitialAd with AppConfig.admobInterstitialId and a request carrying
     * AppConfig.admobTestDeviceId. Exceptions from the first two steps are only printed, and
     * execution continues to the request steps. The listener's c callback calls onAdClosed, and
     * a(int) logs the error code.
     */
    public void loadAdmobInterstitial() {
        try {
            mInterstitialAd = new i(Get_Extra_Coins.this);
            mInterstitialAd.a(AppConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.google.android.gms.ads.d_2 adRequest;
        adRequest = new com.google.android.gms.ads.d_2.a_2().b(AppConfig.admobTestDeviceId).a();
        mInterstitialAd.a(adRequest);
        mInterstitialAd.a(new com.google.android.gms.ads.b_2() {
            @Override
            public void c() {
                super.c();

                onAdClosed();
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
        mInterstitialAd.a(adRequest);
    }

    /**
     * Created at field initialization with this activity, so one instance serves every
     * showStartAppAd call.
     */
    StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Loads a StartApp ad and shows it as soon as it arrives; a hidden, undisplayed or failed ad
     * all end in onAdClosed.
     */
    public void showStartAppAd() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Log.e("Start", "onReceiveAd");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        onAdClosed();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        onAdClosed();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                onAdClosed();
            }
        });
    }

    private void onAdClosed() {
    }
}
