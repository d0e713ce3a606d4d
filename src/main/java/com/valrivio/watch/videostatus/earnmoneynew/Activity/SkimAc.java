/*
 * Runs the entry menu: it initialises the StartApp SDK and the Facebook SDK calls before inflating
 * the layout and Firebase after it, then fills a banner and a native ad container. Each of the
 * three buttons hands an Intent for its target screen (new video status, watch video, download) to
 * AdIntentLauncher.showAdOrLaunch, then plays a bounce animation and sets the activity transition.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.appevents.g;
import com.facebook.j;
import com.google.firebase.FirebaseApp;
import com.valrivio.watch.videostatus.CommonPlace.AdIntentLauncher;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.DownloadActivity;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.ButtonAnimator;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SkimAc extends AppCompatActivity {
    AdIntentLauncher navigator;
    NetworkChecker adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the StartApp SDK is set up before any layout or ad view
        // is created.
        StartAppSDK.init(this, AppConfig.startAppId, true);
        setContentView(R.layout.activity_skim);
        navigator = new AdIntentLauncher(this);
        adHelper = new NetworkChecker(this);


        j.a(getApplicationContext());// Facebook SDK
        g.a(this);// FB Analytic Event Sdk
        com.facebook.ads.f_2.a(AppConfig.facebookTestDevice);

        // Sets up the default Firebase app so that later FirebaseDatabase.getInstance calls, such
        // as the one in Scratch_Card, can find it.
        FirebaseApp.initializeApp(this);
        RelativeLayout  RelLay = (RelativeLayout) findViewById(R.id.BannerAdContainer);
        NativeAdLoader.loadAdMobBanner(this, RelLay);

        FrameLayout NativeLay = (FrameLayout) findViewById(R.id.NativeContainar);
        new NativeAdLoader(this, NativeLay);

        findViewById(R.id.NewVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three buttons pass the same two flags; only the target activity differs.
                navigator.showAdOrLaunch(SkimAc.this, new Intent(SkimAc.this, NewVideoStatus.class), true, false);
                ButtonAnimator.bounce(v);
                // The custom enter and exit animations are requested right after the launch call.
                overridePendingTransition(R.anim.animation_one,R.anim.animation_two);
            }
        });
        findViewById(R.id.WatchVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.showAdOrLaunch(SkimAc.this, new Intent(SkimAc.this, VideoWatchActivity.class), true, false);
                ButtonAnimator.bounce(v);
                overridePendingTransition(R.anim.animation_one,R.anim.animation_two);
            }
        });
        findViewById(R.id.downloadVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.showAdOrLaunch(SkimAc.this, new Intent(SkimAc.this, DownloadActivity.class), true, false);
                ButtonAnimator.bounce(v);
                overridePendingTransition(R.anim.animation_one,R.anim.animation_two);
            }
        });
    }
}
