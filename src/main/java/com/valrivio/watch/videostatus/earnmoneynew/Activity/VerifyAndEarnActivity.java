/*
 * Runs a captcha task screen. A random four-digit code is shown, and each exact match earns 5
 * pending points and uses up one of the day's captchas. After five matches the input area is
 * replaced by a transfer view, and its button shows whichever ad source is ready, trying
 * facebookAd, then interstitialAd, then StartApp; ad callbacks call claimReward, which adds the
 * points to the coin balance and writes it to Firebase. Both Firebase writes, the coin total and
 * the captcha count, reload AppConfig.currentUser on success. The captcha count is kept in that
 * user's channel field and the coin balance in its description field, and both are parsed as
 * integers.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.valrivio.watch.videostatus.model.VideoItem;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Random;

public class VerifyAndEarnActivity extends BaseActivity {
    /**
     * Set only by loadAdMobAd, which runs from the Facebook listener's two-argument a callback, so
     * it stays null until that callback fires.
     */
    private i interstitialAd;
    UserSession userSession;
    PreferenceStore rewardManager;
    ImageView backButton;
    /**
     * Replaced by generateCaptcha after each accepted answer and compared to the input with
     * equals, so leading zeros must be typed.
     */
    String captchaCode;
    /**
     * Used only inside claimReward, where it is re-read from AppConfig.currentUser each time
     * rather than kept as a running total.
     */
    int coinsBalance;
    /**
     * Points earned in this activity instance but not yet added to the coin balance; it grows in
     * steps of 5, and reaching exactly 25 builds the transfer view.
     */
    int pendingPoints = 0;
    /**
     * Loaded from AppConfig.currentUser.getChannel() in onCreate and written back to Firebase
     * after each accepted answer.
     */
    int captchaLeft = 0;
    TextView totalPoints, totalCoinsTxt, captchaLeftText, captchaText, transferPointTxt;
    TextView submitButton, transferPointsButton;
    LinearLayout inflateView;
    EditText captchaEditText;
    Dialog sorryDialog;
    m facebookAd;
    ArrayList<VideoItem> userList;
    NetworkChecker adGate;
    /**
     * Created at field initialisation with this activity as its context; used only by
     * showStartAppAd.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference rootReference;

    @Override
    protected void onResume() {
        // Refreshes the balance each time the screen returns, since reloadUserData may have
        // replaced AppConfig.currentUser; onCreate has already bound this view.
        totalCoinsTxt.setText(AppConfig.currentUser.getDescription());
        if (adGate.isConnected()) {
            // A new Facebook ad object is built on every resume while connected; loadFacebookAd
            // destroys the previous one first.
            loadFacebookAd();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (facebookAd != null) {
            // Releases the ad object created by loadFacebookAd so it does not outlive the
            // activity.
            facebookAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verifyandearn);
        rewardManager = new PreferenceStore(this);
        j.a(AppConfig.facebookAppId);
        j.a(getApplicationContext());
        g.a(this);
        com.facebook.ads.f_2.a(AppConfig.facebookTestDevice); // Facebook Test id...
        // StartApp's automatic interstitial and splash are turned off, so StartApp ads appear only
        // through showStartAppAd.
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        adGate = new NetworkChecker(this);
        // Load banner ad
        RelativeLayout BannerAdContainer = (RelativeLayout) findViewById(R.id.BannerAdContainer);
        NativeAdLoader.loadAdMobBanner(this, BannerAdContainer);

        // Load native ad
        FrameLayout NativeAdContainer = (FrameLayout) findViewById(R.id.NativeContainar);
        new NativeAdLoader(this, NativeAdContainer);

        userSession = new UserSession(this);

        firebaseDatabase = FirebaseDatabase.getInstance();
        rootReference = firebaseDatabase.getReference();

        // When the inherited checkDailyLimit returns false, the remote limit and the cached user's
        // channel are both set to "25", so the parse below sees 25 without waiting for the
        // Firebase write.
        if (!checkDailyLimit("captcha_date")) {
            updateCaptchaLimit("25");
            AppConfig.currentUser.setChannel("25");
        }

        // The channel string must hold an integer; zero or less means today's captchas are used
        // up.
        captchaLeft = Integer.parseInt(AppConfig.currentUser.getChannel());
        if (captchaLeft <= 0) {
            // The dialog is built from its own layout, so it does not depend on the activity views
            // bound below.
            showDailyLimitDialog();
        }


        backButton = (ImageView) findViewById(R.id.back);
        totalPoints = (TextView) findViewById(R.id.total_points);
        totalCoinsTxt = (TextView) findViewById(R.id.total_coins_txt);
        inflateView = (LinearLayout) findViewById(R.id.inflate_view);
        submitButton = (TextView) findViewById(R.id.bt_submit);
        captchaLeftText = (TextView) findViewById(R.id.total_captcha_left);
        captchaEditText = (EditText) findViewById(R.id.captcha_edit_text);
        captchaText = (TextView) findViewById(R.id.captcha_text);

        totalCoinsTxt.setText(AppConfig.currentUser.getDescription());
        captchaLeftText.setText(String.valueOf(captchaLeft));
        // Runs only after captchaText is bound, because generateCaptcha writes the new code into
        // it.
        generateCaptcha();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact string comparison: for the code "0042", typing "42" is rejected with the
                // "Please try again" toast and the same code stays on screen.
                if (captchaCode.equals(captchaEditText.getText().toString())) {
                    captchaEditText.setText("");
                    // At zero no points are awarded and the sorry dialog is shown instead, so the
                    // counter never goes below zero.
                    if (captchaLeft > 0) {
                        captchaLeft--;
                        // The new remaining count is written as a string, e.g. 25 becomes "24",
                        // and the write's success handler reloads AppConfig.currentUser.
                        updateCaptchaLimit("" + captchaLeft);
                        captchaLeftText.setText(String.valueOf(captchaLeft));
                        pendingPoints = pendingPoints + 5;
                        totalPoints.setText(String.valueOf(pendingPoints));
                        // Five accepted answers take pendingPoints 0→5→10→15→20→25. The submit
                        // button is hidden here, so this branch runs at most once per activity
                        // instance.
                        if (pendingPoints == 25) {
                            // Clears the captcha input area so the transfer view inflated next is
                            // its only content.
                            inflateView.removeAllViews();
                            submitButton.setVisibility(View.GONE);
                            // inflating with inflateView as root already attaches the transfer view
                            View v4 = LayoutInflater.from(VerifyAndEarnActivity.this)
                                    .inflate(R.layout.transfer_point_view, inflateView);
                            transferPointTxt = (TextView) v4.findViewById(R.id.total_point_transfer_txt);
                            transferPointsButton = (TextView) v4.findViewById(R.id.transfer_points);

                            transferPointTxt.setText(String.valueOf(pendingPoints));

                            // The activity-level lookup finds the ad_container that the transfer
                            // view just added, so it must come after the inflate.
                            LinearLayout addCointainer = (LinearLayout) findViewById(R.id.ad_container);
                            new NativeAdLoader(VerifyAndEarnActivity.this, addCointainer);

                            transferPointsButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Fallback order: facebookAd if non-null and its b() returns
                                    // true, else interstitialAd if non-null and its a() returns
                                    // true, else showStartAppAd. The reward is granted later by
                                    // the chosen source's callback, not here.
                                    if (facebookAd != null && facebookAd.b()) {
                                        facebookAd.c();
                                    } else if (interstitialAd != null && interstitialAd.a()) {
                                        interstitialAd.b();
                                    } else {
                                        showStartAppAd();
                                    }
                                    Toast.makeText(VerifyAndEarnActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });

                        }
                        // A fresh code is generated after every accepted answer, including the one
                        // that reaches 25.
                        generateCaptcha();
                    } else {
                        showDailyLimitDialog();
                    }
                } else {
                    Toast.makeText(VerifyAndEarnActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadFacebookAd() {
        // Destroys any earlier instance before the field is replaced, so repeated resumes do not
        // leave old ad objects behind.
        if (facebookAd != null) {
            facebookAd.destroy();
        }
        facebookAd = new m(VerifyAndEarnActivity.this, AppConfig.facebookInterstitialId);
        facebookAd.a(new p() {
            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                // The e callback is the only one in this listener that leads to claimReward; the
                // others only log or do nothing.
                claimReward();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + error.b());
                // On this error callback the AdMob source is prepared as the second fallback, so
                // interstitialAd exists only after a Facebook error.
                loadAdMobAd();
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
        facebookAd.a();
    }

    public void loadAdMobAd() {
        try {
            // Exceptions from creating or configuring the ad object are printed and not rethrown.
            interstitialAd = new i(this);
            interstitialAd.a(AppConfig.adMobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.google.android.gms.ads.d_2 adRequest = new com.google.android.gms.ads.d_2.a_2()
                .b(AppConfig.adMobTestDevice).a();
        interstitialAd.a(adRequest);
        interstitialAd.a(new com.google.android.gms.ads.b_2() {
            @Override
            public void c() {
                super.c();
                // The c callback is the AdMob path's route to claimReward; the error and load
                // callbacks only log.
                claimReward();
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
        interstitialAd.a(adRequest);
    }

    public void showStartAppAd() {
        // Loads a StartApp ad and shows it as soon as it arrives. claimReward runs when the ad is
        // hidden, when it is not displayed, or when loading fails, so this path reaches it
        // whatever StartApp reports.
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

    private void claimReward() {
        // Does nothing unless a full 25 points are pending. Example: description "100" with 25
        // pending gives 125, which is saved and shown, and pending drops to 0.
        if (pendingPoints >= 25) {
            coinsBalance = Integer.parseInt(AppConfig.currentUser.getDescription());
            coinsBalance += pendingPoints;
            saveDate(coinsBalance + "");
            totalCoinsTxt.setText(String.valueOf(coinsBalance));
            // The whole pending amount was added above; since pending reaches exactly 25 before
            // the submit button hides, subtracting 25 leaves 0.
            pendingPoints -= 25;
            transferPointTxt.setText(String.valueOf(pendingPoints));
            // Restarts the activity to return to the captcha layout with pendingPoints reset to 0,
            // while the saveDate write and its reload continue asynchronously.
            startActivity(new Intent(getApplicationContext(), VerifyAndEarnActivity.class));
            finish();
        }
    }

    private void showDailyLimitDialog() {
        sorryDialog = new Dialog(this, R.style.creativeDialogTheme);
        sorryDialog.setContentView(R.layout.congretulation_dialog);
        sorryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sorryDialog.setCancelable(false);
        LinearLayout dialogBtn = (LinearLayout) sorryDialog.findViewById(R.id.dialog_btn);
        TextView dialogTitle = (TextView) sorryDialog.findViewById(R.id.dialog_title);
        TextView reward_text = (TextView) sorryDialog.findViewById(R.id.reward_text);
        ImageView image = (ImageView) sorryDialog.findViewById(R.id.dialog_image);
        image.setImageResource(R.drawable.sadface);
        dialogTitle.setText("Sorry");
        reward_text.setText("You have to wait for the next day");
        // The button leaves the screen only when NetworkChecker reports a connection; while
        // offline the dialog stays open and a toast is shown.
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adGate.isConnected()) {
                    sorryDialog.dismiss();
                    onBackPressed();
                } else {
                    Toast.makeText(VerifyAndEarnActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        sorryDialog.setCanceledOnTouchOutside(true);
        sorryDialog.show();
    }

    private void generateCaptcha() {
        Random rd = new Random(); // creating Random object
        // nextInt(9999) yields 0 to 9998, and %04d pads the result to four digits, e.g. 7 becomes
        // "0007"; 9999 itself never appears.
        captchaCode = String.format("%04d", rd.nextInt(9999));
        System.out.println(captchaCode);
        captchaText.setText(captchaCode);
    }

    private void saveDate(String coins) {
        // The indicator is dismissed when the write fails, or by reloadUserData once the user
        // snapshot arrives.
        ProgressHelper.INSTANCE.show(this);

        // Stores the balance as a string under users/<id>/totalReword, replacing the previous
        // value.
        rootReference.child("users").child(userSession.getUserId()).child("totalReword").setValue(coins)
                .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ProgressHelper.INSTANCE.dismiss();
                        Toast.makeText(VerifyAndEarnActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT)
                                .show();
                        Log.e("Error", "Error " + e);
                    }
                }).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("OK", "OK");
                // Reloads the full user record so AppConfig.currentUser shows the new total, which
                // claimReward and onResume read next.
                reloadUserData();
            }
        });
    }

    private void updateCaptchaLimit(String total) {
        ProgressHelper.INSTANCE.show(this);
        // Follows the same pattern as saveDate but writes captcha_Daily_Limit; both use the single
        // ProgressHelper.INSTANCE.
        rootReference.child("users").child(userSession.getUserId()).child("captcha_Daily_Limit").setValue(total)
                .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ProgressHelper.INSTANCE.dismiss();
                        Toast.makeText(VerifyAndEarnActivity.this,
                                "Daily Task Limit not Updated. Please Check Your internet", Toast.LENGTH_SHORT).show();
                        Log.e("Error", "Error " + e);
                    }
                }).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("OK", "OK");
                reloadUserData();
            }
        });
    }

    public void reloadUserData() {

        // One-shot read of the whole users/<id> node, which is mapped onto VideoItem and stored as
        // AppConfig.currentUser.
        rootReference.child("users").child(userSession.getUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(VerifyAndEarnActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // A one-element list is rebuilt on every reload, and its only entry becomes
                    // the current user.
                    userList = new ArrayList<VideoItem>();
                    VideoItem user = dataSnapshot.getValue(VideoItem.class);
                    userList.add(user);
                    AppConfig.currentUser = userList.get(0);
                    ProgressHelper.INSTANCE.dismiss();
                }
            }

        });
    }
}
