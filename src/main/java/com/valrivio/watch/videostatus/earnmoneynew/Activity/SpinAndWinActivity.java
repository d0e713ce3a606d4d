/*
 * Runs a lucky-wheel game. The spin count and coin total are read from the cached
 * AppConfig.currentUser. A tap on play hands the wheel a random slot, and the wheel's selection
 * listener shows an interstitial ad. Whichever of the three ad paths ends, its close or failure
 * callback calls onSpinFinished. That method either settles the pending spin when spinIdle is
 * false, or grants two extra spins after an ad started from the extra-spin dialog. Each change is
 * written to the user's node in Firebase Realtime Database, and fetchUserData then reloads
 * AppConfig.currentUser so later reads see the stored values.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.c_2;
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
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.ProgressHelper;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.model.VideoItem;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.a.a_2;

public class SpinAndWinActivity extends BaseActivity {

    ImageView getExtraSpinButton;
    ImageView backButton;
    LinearLayout playButton;
    DatabaseReference databaseReference;
    m fbInterstitialAd;
    FirebaseDatabase firebaseDatabase;
    Dialog rewardDialog;
    /**
     * A 1-based slot taken from the wheel's selection listener; onSpinFinished reads rewardItems
     * at selectedIndex - 1.
     */
    int selectedIndex;
    /**
     * Spins left for the day. It mirrors the cached user's category field and is written back to
     * spin_Daily_Limit as a string.
     */
    int spinQuota = 0;
    private i mInterstitialAd;
    TextView spinQuotaText;
    TextView coinText;
    /**
     * Coin total shown on screen. Each settled spin re-reads the base value from the cached user
     * before adding the prize, so this field is only a display copy.
     */
    int coinCount = 0;
    UserSession sessionManager;
    ArrayList<VideoItem> userList;
    PreferenceStore prefManager;
    LuckyWheelView luckyWheel;
    NetworkChecker connectivityChecker;
    /**
     * False between the wheel's selection listener and onSpinFinished. It tells onSpinFinished
     * whether the finished ad paid for a spin (false) or for extra spins (true).
     */
    Boolean spinIdle = true;
    Boolean dailySpinAvailable = true;
    StartAppAd startAppAd = new StartAppAd(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_and_win);


        prefManager = new PreferenceStore(this);

        j.a(AppConfig.facebookAppId);
        j.a(getApplicationContext());
        g.a(this);
        com.facebook.ads.f_2.a(AppConfig.facebookAdsId);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        connectivityChecker = new NetworkChecker(this);
        sessionManager = new UserSession(this);
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();
        spinQuotaText = (TextView) findViewById(R.id.spin_quota);
        coinText = (TextView) findViewById(R.id.coin_txt);
        luckyWheel = (LuckyWheelView) findViewById(R.id.luckyWheel);
        luckyWheel.setLuckyWheelTextColor(getResources().getColor(R.color.white));
        playButton = (LinearLayout) findViewById(R.id.play);
        backButton = (ImageView) findViewById(R.id.back);
        getExtraSpinButton = (ImageView) findViewById(R.id.get_extra_spin);
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        getExtraSpinButton.startAnimation(blinkAnimation);

        //Check daily limit
        if (checkDailyLimit("spin_date")) {
            // Both numbers are stored as strings on the cached user, so a non-numeric value makes
            // parseInt throw here.
            spinQuota = Integer.parseInt(AppConfig.currentUser.getCategory());
            coinCount = Integer.parseInt(AppConfig.currentUser.getDescription());
            spinQuotaText.setText(String.valueOf(spinQuota));
            coinText.setText(String.valueOf(coinCount));
        } else {
            // Reset branch: writes "10" to spin_Daily_Limit and sets the same value locally
            // without waiting for the write to finish.
            updateSpinLimit("10");
            spinQuota = 10;
            coinCount = Integer.parseInt(AppConfig.currentUser.getDescription());
            spinQuotaText.setText(String.valueOf(spinQuota));
            coinText.setText(String.valueOf(coinCount));
        }

        // The blinking extra-spin button opens the watch-ad version of the dialog.
        getExtraSpinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardDialog(true);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectivityChecker.isConnected()) {
                    // Quota is re-read from the cached user on each tap, because fetchUserData may
                    // have replaced that object since onCreate.
                    spinQuota = Integer.parseInt(AppConfig.currentUser.getCategory());
                    // When the daily check fails during the session, the tap only resets the quota
                    // to 10 and does not spin; a second tap is needed.
                    if (!checkDailyLimit("spin_date")) {
                        updateSpinLimit("10");
                    } else if (spinQuota > 0) {
                        // The value from getRandomIndex goes to the wheel; the prize is settled
                        // only after the selection listener below runs and an ad path finishes.
                        luckyWheel.b(getRandomIndex());
                    } else {
                        // Out of spins: shows the sorry dialog, whose button only closes it.
                        showRewardDialog(false);
                    }
                } else {
                    Toast.makeText(SpinAndWinActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Ten slots in list order 5, 10, 15, 20, 25, 30, 50, 75, 100, 150. Each label is parsed as
        // the coin prize in onSpinFinished, so labels must stay numeric.
        a_2 item1 = new a_2();
        item1.a = "5";
        item1.c = R.drawable.ic_coin;
        item1.d = getResources().getColor(R.color.spin_color_1);
        rewardItems.add(item1);

        a_2 item2 = new a_2();
        item2.a = "10";
        item2.c = R.drawable.ic_coin;
        item2.d = getResources().getColor(R.color.spin_color_2);
        rewardItems.add(item2);

        a_2 item3 = new a_2();
        item3.a = "15";
        item3.c = R.drawable.ic_coin;
        item3.d = getResources().getColor(R.color.spin_color_3);
        rewardItems.add(item3);

        a_2 item4 = new a_2();
        item4.a = "20";
        item4.c = R.drawable.ic_coin;
        item4.d = getResources().getColor(R.color.spin_color_4);
        rewardItems.add(item4);

        a_2 item5 = new a_2();
        item5.a = "25";
        item5.c = R.drawable.ic_coin;
        item5.d = getResources().getColor(R.color.spin_color_5);
        rewardItems.add(item5);

        a_2 item6 = new a_2();
        item6.a = "30";
        item6.c = R.drawable.ic_coin;
        item6.d = getResources().getColor(R.color.spin_color_6);
        rewardItems.add(item6);

        a_2 item7 = new a_2();
        item7.a = "50";
        item7.c = R.drawable.ic_coin;
        item7.d = getResources().getColor(R.color.spin_color_7);
        rewardItems.add(item7);

        a_2 item8 = new a_2();
        item8.a = "75";
        item8.c = R.drawable.ic_coin;
        item8.d = getResources().getColor(R.color.spin_color_8);
        rewardItems.add(item8);

        a_2 item9 = new a_2();
        item9.a = "100";
        item9.c = R.drawable.ic_coin;
        item9.d = getResources().getColor(R.color.spin_color_9);
        rewardItems.add(item9);

        a_2 item10 = new a_2();
        item10.a = "150";
        item10.c = R.drawable.ic_coin;
        item10.d = getResources().getColor(R.color.spin_color_10);
        rewardItems.add(item10);

        // The list order set up above defines the slot positions that selectedIndex - 1 indexes
        // into.
        luckyWheel.setData(rewardItems);
        // Round count from getRandomRound, between 7 and 10.
        luckyWheel.setRound(getRandomRound());

        luckyWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.a_2() {
            @Override
            public void a(int index) {
                // Only a spin with quota left starts an ad. The coins are granted later, inside
                // onSpinFinished, once the ad closes or fails.
                if (spinQuota > 0) {
                    selectedIndex = index;
                    spinIdle = false;

                    // Fallback order: fbInterstitialAd if present and its b() check passes, then
                    // mInterstitialAd if present and its a() check passes, otherwise startAppAd
                    // loaded on demand.
                    if (fbInterstitialAd != null && fbInterstitialAd.b()) {
                        fbInterstitialAd.c();
                    } else if (mInterstitialAd != null && mInterstitialAd.a()) {
                        mInterstitialAd.b();
                    } else {
                        showStartAppAd();
                    }

                } else {
                    // With no quota left, the stored limit is forced to "0".
                    spinQuota = 0;
                    updateSpinLimit("" + spinQuota);
                }
            }
        });
    }

    /**
     * With watchAd true, the dialog's button starts an ad; while spinIdle is true, that ad's
     * completion reaches the extra-spin branch of onSpinFinished. With watchAd false, the dialog
     * only dismisses.
     */
    private void showRewardDialog(final Boolean watchAd) {
        rewardDialog = new Dialog(this, R.style.creativeDialogTheme);
        rewardDialog.setContentView(R.layout.congretulation_dialog);
        rewardDialog.getWindow()
                .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        rewardDialog.setCancelable(true);
        ImageView dialogImage = (ImageView) rewardDialog.findViewById(R.id.dialog_image);
        LinearLayout dialogLinearLayout = (LinearLayout) rewardDialog.findViewById(R.id.dialog_btn);
        TextView dialogTitle = (TextView) rewardDialog.findViewById(R.id.dialog_title);
        TextView rewardText = (TextView) rewardDialog.findViewById(R.id.reward_text);
        if (watchAd) {
            dialogImage.setImageResource(R.drawable.happy_face);
            dialogTitle.setText("Watch Ad");
            rewardText.setText("Watch ad to get more spin");
            dialogLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailySpinAvailable = false;
                    if (fbInterstitialAd != null && fbInterstitialAd.b()) {
                        fbInterstitialAd.c();
                    } else if (mInterstitialAd != null && mInterstitialAd.a()) {
                        mInterstitialAd.b();
                    } else {
                        showStartAppAd();
                    }
                    // Dismissed right after the ad is started; the ad callbacks do the rest.
                    rewardDialog.dismiss();
                }
            });
        } else {
            dialogImage.setImageResource(R.drawable.sadface);
            dialogTitle.setText("Sorry");
            rewardText.setText("You have to wait for the next day");
            dialogLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardDialog.dismiss();
                }
            });
        }
        rewardDialog.setCanceledOnTouchOutside(true);
        rewardDialog.show();
    }

    /**
     * nextInt(4) yields 0 to 3, so the result is 7 to 10.
     */
    private int getRandomRound() {
        Random r = new Random();
        int randomNumber = r.nextInt(4) + 7;
        return randomNumber;
    }

    /**
     * nextInt(size - 1) + 1 gives 1 to size - 1; with ten items that is 1 to 9. This is a 1-based
     * range, matching the selectedIndex - 1 lookup in onSpinFinished.
     */
    private int getRandomIndex() {
        Random r = new Random();
        int randomNumber = r.nextInt(rewardItems.size() - 1) + 1;
        return randomNumber;
    }

    /**
     * Filled in onCreate. It needs at least two items before getRandomIndex runs, because nextInt
     * throws for a bound of zero.
     */
    List<a_2> rewardItems = new ArrayList<a_2>();

    /**
     * Writes the new coin total as a string under users/<userId>/totalReword. On success,
     * fetchUserData refreshes the cached user and closes the progress dialog; on failure, the
     * dialog is closed here.
     */
    private void saveDate(final String reward) {
        ProgressHelper.INSTANCE.show(this);
        databaseReference
                .child("users")
                .child(sessionManager.getUserId()).child("totalReword")
                .setValue(reward)
                .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ProgressHelper.INSTANCE.dismiss();
                        Toast.makeText(SpinAndWinActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                        Log.e("Error", "Error " + e);
                    }
                })
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e("OK", "OK");
                        fetchUserData();
                    }
                });
    }

    /**
     * Same write-then-refresh pattern as saveDate, for users/<userId>/spin_Daily_Limit. Callers
     * set spinQuota locally first, so the screen does not wait for this write.
     */
    private void updateSpinLimit(final String count) {
        ProgressHelper.INSTANCE.show(this);
        databaseReference.child("users")
                .child(sessionManager.getUserId()).child("spin_Daily_Limit")
                .setValue(count).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(SpinAndWinActivity.this, "Spin Limit not Updated. Please Check Your internet", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error " + e);
            }
        })
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e("OK", "OK");
                        fetchUserData();
                    }
                });
    }

    /**
     * A single read of users/<userId> into a VideoItem that replaces AppConfig.currentUser;
     * onCreate, the play button and onSpinFinished read spins and coins from that object. The
     * progress dialog is closed here when the node exists or the read is cancelled.
     */
    public void fetchUserData() {
        databaseReference.child("users")
                .child(sessionManager.getUserId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            userList = new ArrayList<VideoItem>();
                            userList.add(dataSnapshot.getValue(VideoItem.class));
                            AppConfig.currentUser = userList.get(0);
                            ProgressHelper.INSTANCE.dismiss();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        ProgressHelper.INSTANCE.dismiss();
                        Toast.makeText(SpinAndWinActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                        Log.e("Error", "Error");
                    }
                });
    }

    /**
     * Any previous instance is destroyed before a new one is created, so only one is held. Its e
     * callback settles through onSpinFinished, and its two-argument a callback falls back to
     * loadAdmobAd.
     */
    private void loadFacebookAd() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        fbInterstitialAd = new m(this, AppConfig.facebookInterstitialId);
        fbInterstitialAd.a(new p() {
            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                onSpinFinished();

            }

            @Override
            public void a(com.facebook.ads.a_2 ad, c_2 adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.b());
                loadAdmobAd();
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
        // Starts the load; the callbacks above fire later.
        fbInterstitialAd.a();
    }

    @Override
    protected void onResume() {
        // Runs on each resume while connected, so a new instance replaces the previous one every
        // time the screen comes back.
        if (connectivityChecker.isConnected())
            loadFacebookAd();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the last instance held in fbInterstitialAd.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reached from the two-argument error callback of fbInterstitialAd. Its c callback settles
     * through onSpinFinished, and the request is built with AppConfig.admobTestDevice.
     */
    public void loadAdmobAd() {
        try {
            mInterstitialAd = new i(this);
            mInterstitialAd.a(AppConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.google.android.gms.ads.d_2 adRequest = new com.google.android.gms.ads.d_2.a_2()
                .b(AppConfig.admobTestDevice)
                .a();
        mInterstitialAd.a(adRequest);
        mInterstitialAd.a(new com.google.android.gms.ads.b_2() {
            @Override
            public void c() {
                super.c();
                onSpinFinished();
            }

            @Override
            public void a(int i) {
                super.a(i);
                Log.e("AM", "Add Error" + i);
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
     * Loads on demand and shows the ad once received. adHidden, adNotDisplayed and
     * onFailedToReceiveAd all call onSpinFinished, so a pending spin or extra-spin grant is
     * settled even when no ad appears.
     */
    public void showStartAppAd() {

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Log.e("Start", "onReceiveAd");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        onSpinFinished();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        onSpinFinished();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                onSpinFinished();
            }
        });
    }

    /**
     * spinIdle picks the branch. Example: spinQuota 4, cached coins 120, selectedIndex 3. Quota
     * becomes 3, the prize is rewardItems entry 2 ("15"), coins become 135, both values are
     * written, and spinIdle returns to true.
     */
    private void onSpinFinished() {
        if (!spinIdle) {
            spinQuota--;
            updateSpinLimit("" + spinQuota);
            // Coins are re-read from the cached user rather than from coinCount, so the last
            // fetched database copy is the base for each addition.
            coinCount = Integer.parseInt(AppConfig.currentUser.getDescription());
            coinCount = coinCount + Integer.parseInt(rewardItems.get(selectedIndex - 1).a);
            spinQuotaText.setText(String.valueOf(spinQuota));
            coinText.setText(String.valueOf(coinCount));
            saveDate("" + coinCount);
            spinIdle = true;
        } else {
            // Extra-spin branch: adds 2 to the cached quota and stores it; for example, a cached
            // "0" becomes 2.
            dailySpinAvailable = false;
            Toast.makeText(SpinAndWinActivity.this, "You are rewarded with 2 spin quota", Toast.LENGTH_SHORT).show();
            spinQuota = Integer.parseInt(AppConfig.currentUser.getCategory()) + 2;
            updateSpinLimit("" + spinQuota);
            spinQuotaText.setText(String.valueOf(spinQuota));
        }
    }
}
