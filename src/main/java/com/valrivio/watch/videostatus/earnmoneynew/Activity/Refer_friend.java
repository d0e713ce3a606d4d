/*
 * Shows the user's referral code and shares a prepared invitation text through a chosen app or the
 * system chooser. onCreate binds views and attaches listeners first, then sets up the ad SDKs and
 * banners. It fills the code label from AppConfig.currentUser in a bundled font and finally builds
 * referralMessage from the app name, package name and that code. Listeners read referralMessage
 * only when tapped, after onCreate has set it. Each app-specific button first checks that the
 * target package is installed.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.ButtonAnimator;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;

public class Refer_friend extends AppCompatActivity {
    /**
     * Static, so the last message built is shared by every instance of this screen.
     */
    static String referralMessage;
    Typeface typeface;
    TextView referText, referCode;
    ImageView copyImage, backButton;
    String referralCode;
    PreferenceStore preferences;
    LinearLayout whatsappButton, facebookButton, googleButton, twitterButton, instagramButton, telegramButton, otherShareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        bindViews();
        setClickListeners();

        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.testDeviceHash);

        new NetworkChecker(Refer_friend.this);
        NativeAdLoader.loadAdMobBanner(this, (RelativeLayout) findViewById(R.id.BannerAdContainer));
        FrameLayout frameLayout = findViewById(R.id.NativeContainar);
        new NativeAdLoader(this, frameLayout);
        preferences = new PreferenceStore(Refer_friend.this);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/referal_font.ttf");
        // The record's likes field carries the referral code.
        referCode.setText(AppConfig.currentUser.getLikes());
        referCode.setTypeface(typeface);

        // Built after the code label is filled, because the message reads the code back from the
        // label's text.
        referralMessage = "Hello Friends, " + getString(R.string.app_name) + " is Earning app with Rupee and Dollar Both and Also Earn with PayTm, PayPal Keep Share With Your Friend/Relative/AnyOne to Fast Earning. Thank You  \n Url : https://play.google.com/store/apps/details?id="
                + getPackageName() + "\n Referral Code : " + referCode.getText().toString();
    }

    private void bindViews() {

        referText = findViewById(R.id.refer_text);
        referCode = findViewById(R.id.refer_code);
        copyImage = findViewById(R.id.img_Copy);
        backButton = findViewById(R.id.back);

        whatsappButton = findViewById(R.id.whtasapp);
        facebookButton = findViewById(R.id.facebook);
        googleButton = findViewById(R.id.google);
        twitterButton = findViewById(R.id.twitter);
        instagramButton = findViewById(R.id.instagram);
        telegramButton = findViewById(R.id.telegram);
        otherShareButton = findViewById(R.id.othershare);

    }

    /**
     * Sends message as plain text restricted to the given package via setPackage, wrapped in a
     * chooser titled "Share Via". If the package is missing, only a toast is shown.
     */
    private void shareToApp(String app, String message) {
        if (isAppInstalled(app)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, message);
            share.setPackage(app);
            startActivity(Intent.createChooser(share, "Share Via"));
        } else {
            Toast.makeText(this, "This App is not installed ", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"WrongConstant"})
    private boolean isAppInstalled(String uri) {
        boolean installed;
        try {
            getPackageManager().getPackageInfo(uri, 1);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Must run after bindViews, since every listener is attached to a view it assigned. Each app
     * button passes a fixed package name to shareToApp.
     */
    private void setClickListeners() {

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.whatsapp", referralMessage);
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.facebook.katana", referralMessage);
            }
        });

        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.google.android.apps.plus", referralMessage);
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.twitter.android", referralMessage);
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.instagram.android", referralMessage);
            }
        });

        telegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("org.telegram.messenger", referralMessage);
            }
        });

        // No package is set, so any app that accepts plain text can appear in the chooser.
        otherShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, referralMessage);
                startActivity(Intent.createChooser(share, "Share Via"));
            }
        });

        copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View img_copy) {
                ButtonAnimator.bounce(img_copy);
                referralCode = referCode.getText().toString();
                // Below API 11 only the older android.text.ClipboardManager with setText exists;
                // newer versions use ClipData. The return stops the newer path from also running.
                if (Build.VERSION.SDK_INT < 11) {
                    ((ClipboardManager) getSystemService("clipboard")).setText(referralCode);
                    Toast.makeText(Refer_friend.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((android.content.ClipboardManager) getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Text Label", referralCode));
                Toast.makeText(Refer_friend.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
