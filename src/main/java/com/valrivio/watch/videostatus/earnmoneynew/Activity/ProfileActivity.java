/*
 * Shows the signed-in user's profile, offers share, copy-referral, wallet, edit-profile and logout
 * actions, and runs a chain of interstitial ads. The profile comes from AppConfig.currentUser and
 * a stored image. onCreate binds the views, fills them and attaches the click listeners; onResume
 * fills them again and, when NetworkChecker reports a connection, starts a fresh Facebook
 * interstitial. When the Facebook ad reports an AdError, loadAdmobInterstitial runs, and the
 * blinking get_extra_spin button shows whichever interstitial is ready or else requests a StartApp
 * ad. Several ad callbacks call onAdDismissed, whose body is empty.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.m;
import com.facebook.ads.p;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.valrivio.watch.videostatus.CommonPlace.AdIntentLauncher;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.LoginActivity;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends AppCompatActivity {
    /**
     * Rebuilt on every share tap; because it is static, the last text built stays across instances
     * of this activity.
     */
    static String shareText;

    /**
     * It stays null until
     * loadAdmobInterstitial runs, and that only happens from the fbInterstitial error callback.
     */
    private InterstitialAd interstitialAd;

    /**
     * Looked up in bindViews and written in populateData, which uses them without null checks, so
     * bindViews has to run first.
     */
    TextView userName, mobileNo, emailId, totalBalance, referralText;

    CircleImageView profileImage;
    /**
     * Its "user_image" entry is a string that BaseActivity.decodeImage turns into the profile
     * bitmap; an empty string leaves the image unchanged.
     */
    PreferenceStore userPrefs;
    /**
     * Set from AppConfig.currentUser.getLikes() at each copy tap; the share text and referralText
     * use the same getter, so all three show one value.
     */
    String referralCode;
    FirebaseAuth firebaseAuth;
    UserSession sessionManager;
    /**
     * Rebuilt by each loadFacebookAd call after the old instance is destroyed, and destroyed again
     * in onDestroy; null until the first connected onResume.
     */
    m fbInterstitial;
    com.valrivio.watch.videostatus.CommonPlace.NetworkChecker networkChecker;

    /**
     * Constructed during instance initialization with this activity as its context, before
     * onCreate runs.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    AdIntentLauncher activityNavigator;

    /**
     * Runs on every return to the screen. The shown fields are re-read here so edits made in
     * User_Detail show up without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        populateData();
        // Same guard as in populateData: an empty "user_image" value skips decoding and leaves
        // whatever image the view already shows.
        if (profileImage!=null && userPrefs!=null && !userPrefs.getString("user_image").equals("") && !userPrefs.getString("user_image").equals(null)) {
            profileImage.setImageBitmap(BaseActivity.decodeImage(userPrefs.getString("user_image")));
        }
        // networkChecker is set in onCreate, which runs before the first onResume. Each connected
        // resume throws away the previous Facebook ad and loads a new one; offline, the previous
        // instance is kept.
        if (networkChecker.isConnected()) {

            loadFacebookAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // userPrefs and networkChecker must exist before populateData and onResume read them, so
        // they are created first.
        userPrefs = new PreferenceStore(this);
        activityNavigator = new AdIntentLauncher(this);
        networkChecker = new NetworkChecker(this);
        // Switches off StartApp's automatic interstitial and splash, leaving showStartAppAd as the
        // point where this screen asks for a StartApp ad.
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        sessionManager = new UserSession(this);
        firebaseAuth = FirebaseAuth.getInstance();

        // Order matters: populateData writes into the views that bindViews looks up, and the
        // logout listener uses the firebaseAuth and sessionManager created above.
        bindViews();
        populateData();
        setupClickListeners();

        new NativeAdLoader(this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer));

        Animation animation = AnimationUtils.loadAnimation(ProfileActivity.this, R.anim.blink);
        findViewById(R.id.get_extra_spin).startAnimation(animation);
        findViewById(R.id.get_extra_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fallback order: fbInterstitial first, then interstitialAd, then
                // StartApp, which shows once its load succeeds.
                if (fbInterstitial != null && fbInterstitial.b()) {
                    fbInterstitial.c();
                } else {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        showStartAppAd();
                    }
                }
            }
        });
    }

    private void setupClickListeners() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Built at tap time so it carries the current referral code; getPackageName()
                // makes the store link point at this app's own package.
                shareText = "Hello Friends, "+getString(R.string.app_name)+" is Earning app with Rupee and Dollar Both and Also Earn with PayTm, PayPal Keep Share With Your Friend/Relative/AnyOne to Fast Earning. Thank You  \n Url : https://play.google.com/store/apps/details?id=" + getPackageName() + "\n Referral Code : " + AppConfig.currentUser.getLikes();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, "Share Via"));

            }

        });
        findViewById(R.id.imgCopy).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                referralCode = AppConfig.currentUser.getLikes();
                int sdk = Build.VERSION.SDK_INT;
                // Below Honeycomb only android.text.ClipboardManager exists; from Honeycomb on,
                // the android.content version takes a ClipData. Both branches copy the same
                // referral code and show the same toast.
                if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(referralCode);
                    Toast.makeText(ProfileActivity.this, "Copied to Clipboard!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = android.content.ClipData.newPlainText("Text Label", referralCode);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(ProfileActivity.this, "Copied to Clipboard!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });


        findViewById(R.id.walletAc).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                activityNavigator.showAdOrLaunch(ProfileActivity.this, new Intent(getApplicationContext(), MyWalletActivity.class), true, false);

            }
        });

        findViewById(R.id.EditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                // Changes saved in User_Detail appear when the user comes back, because onResume
                // calls populateData again.
                activityNavigator.showAdOrLaunch(ProfileActivity.this, new Intent(getApplicationContext(), User_Detail.class), true, false);

            }
        });

        findViewById(R.id.img_logOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAuth.signOut();
                // finishAffinity closes this activity and the ones below it in the task. The
                // saved e-mail and password are cleared, and LoginActivity starts, so Back cannot lead
                // into the signed-in screens.
                finishAffinity();
                // These lines still run after finishAffinity, since it only schedules the
                // activities to finish and does not stop this method.
                sessionManager.setEmail("");
                sessionManager.setPassword("");
                Intent createIntent = new Intent(ProfileActivity.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task to the
                // front and removes anything above it.
                createIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(createIntent);

            }
        });
    }

    private void bindViews() {
        userName = (TextView) findViewById(R.id.user_name);
        mobileNo = (TextView) findViewById(R.id.MobileNo);
        emailId = (TextView) findViewById(R.id.Emailid);
        totalBalance = (TextView) findViewById(R.id.TotalBalance);
        referralText = (TextView) findViewById(R.id.txt_referal);
        profileImage = (CircleImageView) findViewById(R.id.imgProfile);
    }

    /**
     * Reads every field from AppConfig.currentUser, which must be non-null here. The getters do
     * not match the views by name: getViews fills the mobile number, getThumbnail the e-mail,
     * getDescription the balance, getLikes the referral code and getTitle the user name.
     */
    private void populateData(){
        mobileNo.setText(AppConfig.currentUser.getViews());
        emailId.setText(AppConfig.currentUser.getThumbnail());
        totalBalance.setText(AppConfig.currentUser.getDescription());
        referralText.setText(AppConfig.currentUser.getLikes());
        userName.setText(AppConfig.currentUser.getTitle());
        if (profileImage!=null && userPrefs!=null && !userPrefs.getString("user_image").equals("") && !userPrefs.getString("user_image").equals(null)) {
            profileImage.setImageBitmap(BaseActivity.decodeImage(userPrefs.getString("user_image")));
        }
    }

    /**
     * Destroys the previous instance before creating a new one, so at most one Facebook
     * interstitial is held. In the listener, e calls onAdDismissed, and the a overload that
     * receives an AdError logs its message and calls loadAdmobInterstitial; the other callbacks
     * log or do nothing.
     */
    private void loadFacebookAd() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        fbInterstitial = new m(this, AppConfig.fbInterstitialId);
        fbInterstitial.a(new p() {
            @Override
            public void d(com.facebook.ads.Ad ad) {

            }

            @Override
            public void e(com.facebook.ads.Ad ad) {
                onAdDismissed();
            }

            @Override
            public void a(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                loadAdmobInterstitial();
            }

            @Override
            public void a(com.facebook.ads.Ad ad) {
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void b(com.facebook.ads.Ad ad) {
            }

            @Override
            public void c(com.facebook.ads.Ad ad) {

            }
        });

        // The no-argument a() is called last, after the listener has been attached.
        fbInterstitial.a();
    }

    /**
     * Creates a new InterstitialAd on each call, replacing any earlier one. If the constructor
     * throws, the field keeps its previous value; either caught exception is printed and the
     * method goes on to build the request, which registers AppConfig.testDeviceId as a test
     * device.
     */
    public void loadAdmobInterstitial() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AppConfig.admobInterstitialId);
        } catch (NullPointerException Npe) {
            Npe.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AppConfig.testDeviceId).build();
        interstitialAd.loadAd(adRequest);

        // onAdClosed goes to onAdDismissed; a failed load is only logged with its error code, so
        // this listener starts no further fallback.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                onAdDismissed();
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
        // The same request is sent again here, after the listener is attached.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * showAd runs once loadAd has received the ad. A failed load, a hidden ad and a not-displayed
     * ad all reach onAdDismissed, so there is one exit path whether or not an ad appeared.
     */
    public void showStartAppAd() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Log.e("Start", "onReceiveAd");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        onAdDismissed();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        onAdDismissed();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                onAdDismissed();
            }
        });
    }

    /**
     * Common end point for the ad callbacks; the body is empty, so closing or failing an ad leaves
     * this screen unchanged.
     */
    private void onAdDismissed() {

    }

    @Override
    protected void onDestroy() {
        // fbInterstitial is still null if onResume never found a connection.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }
}
