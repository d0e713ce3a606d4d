/*
 * Shows an interstitial ad before starting a given Intent, or starts the Intent at once when no ad
 * can be used. The constructor builds and requests five ad objects up front: a main Facebook,
 * AdMob and StartApp object, plus a second Facebook and AdMob pair made by loadFallbackAds. Each
 * listener has a callback that starts targetIntent. showAdOrLaunch stores the intent and context,
 * then tries the objects in a fixed order. It shows the first whose check passes, and the intent
 * then waits for that object's listener.
 */
package com.valrivio.watch.videostatus.CommonPlace;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.a_2;
import com.facebook.ads.c_2;
import com.facebook.ads.m;
import com.facebook.ads.p;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.i;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdIntentLauncher {

    /**
     * The Intent that the listener callbacks start. It is set on each showAdOrLaunch call and read
     * only when a callback fires, so a callback starts the most recently requested screen.
     */
    Intent targetIntent;

    /**
     * Replaced on each showAdOrLaunch call. The loadFallbackAds and StartApp listeners read this
     * field, but the listeners built in the constructor use the constructor's own context
     * argument.
     */
    Context context;

    m fbInterstitial;

    i adMobInterstitial;

    private StartAppAd startAppInterstitial;

    boolean useAds;

    boolean useFallback;

    /**
     * Reset to false by showAdOrLaunch; every listener callback starts targetIntent only while
     * this is false.
     */
    boolean launched;

    NetworkChecker networkChecker;

    m fbFallbackInterstitial;

    i adMobFallbackInterstitial;

    /**
     * Built once in the constructor and reused for every AdMob request, including the repeat
     * requests made from the listeners.
     */
    com.google.android.gms.ads.d_2 adRequest;

    public AdIntentLauncher(final Context context) {

        // Must be set before loadFallbackAds runs, because that method reads the field rather than
        // the argument.
        this.context = context;

        com.facebook.ads.f_2.a(true);

        adRequest = new com.google.android.gms.ads.d_2.a_2()
                .b(AppConfig.testDeviceId)
                .a();

        // Runs before the main objects are created; it needs both context and adRequest, which are
        // set above.
        loadFallbackAds();

        adMobInterstitial = new i(context);

        adMobInterstitial.a(AppConfig.adMobInterstitialId);

        adMobInterstitial.a(new b_2() {

            @Override
            public void c() {
                super.c();
                // When this listener's c() fires, the same object is given adRequest again. Then
                // targetIntent is started with the constructor's context, unless launched is set.
                adMobInterstitial.a(adRequest);
                if (!launched)
                    context.startActivity(targetIntent);
            }
        });

        // First request for the main AdMob object; in the code shown, later requests come only
        // from the listener's c().
        adMobInterstitial.a(adRequest);

        fbInterstitial = new m(context, AppConfig.fbInterstitialId);

        fbInterstitial.a(new p() {
            @Override
            public void d(a_2 ad) {
            }

            @Override
            public void e(a_2 ad) {
                // Same pattern as the AdMob listener: when e() fires, a() is called on
                // fbInterstitial again, then targetIntent starts unless launched is set.
                fbInterstitial.a();
                if (!launched)
                    context.startActivity(targetIntent);
            }

            // Errors and loads are only logged; nothing here retries.
            @Override
            public void a(a_2 ad, c_2 error) {
                Log.e("Fb", "error" + error);
            }

            @Override
            public void a(a_2 ad) {
                Log.e("Fb", "loaded");
            }

            @Override
            public void b(a_2 ad) {
            }

            @Override
            public void c(a_2 ad) {
            }
        });

        fbInterstitial.a();

        startAppInterstitial = new StartAppAd(context);

        // StartApp is requested once and its listener only logs; showAdOrLaunch later relies on
        // isReady() to decide whether to use it.
        startAppInterstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Log.e("Start", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
            }
        });
    }

    /**
     * Entry point for each navigation. With no connection, with useAds false, or on any exception,
     * the intent starts immediately. Otherwise the order is fbInterstitial,
     * fbFallbackInterstitial, adMobInterstitial, adMobFallbackInterstitial, StartApp, then a
     * direct start. For example, if both Facebook b() checks return false and
     * adMobInterstitial.a() returns true, adMobInterstitial.b() is called and the intent waits for
     * that listener's c().
     */
    public void showAdOrLaunch(Context context, Intent intent, boolean useAds, boolean useFallback) {

        this.context = context;
        this.targetIntent = intent;
        this.useAds = useAds;
        this.useFallback = useFallback;
        launched = false;
        // A new checker is made on each call from the context passed in.
        networkChecker = new NetworkChecker(context);

        try {
            if (networkChecker.isConnected()) {

                // The parameters shadow the fields here; both useAds branches try the same objects
                // in the same order.
                if (useAds && useFallback) {
                    if (fbInterstitial != null && fbInterstitial.b()) {
                        fbInterstitial.c();
                    } else if (fbFallbackInterstitial != null && fbFallbackInterstitial.b()) {
                        fbFallbackInterstitial.c();
                    } else if (adMobInterstitial != null && adMobInterstitial.a()) {
                        adMobInterstitial.b();
                    } else if (adMobFallbackInterstitial != null && adMobFallbackInterstitial.a()) {
                        adMobFallbackInterstitial.b();
                    } else if (startAppInterstitial.isReady()) {
                        showStartAppAd();
                    } else {
                        // No object passed its check, so the intent starts now.
                        context.startActivity(intent);
                    }
                } else if (useAds && !useFallback) {
                    if (fbInterstitial != null && fbInterstitial.b()) {
                        fbInterstitial.c();
                    } else if (fbFallbackInterstitial != null && fbFallbackInterstitial.b()) {
                        fbFallbackInterstitial.c();
                    } else if (adMobInterstitial.a()) {
                        adMobInterstitial.b();
                    } else if (adMobFallbackInterstitial.a()) {
                        adMobFallbackInterstitial.b();
                    } else if (startAppInterstitial.isReady()) {
                        showStartAppAd();
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    context.startActivity(intent);
                }
            } else {
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            context.startActivity(intent);
        }
    }

    /**
     * Builds a second AdMob and Facebook object with the same ad unit IDs and the same listener
     * behaviour as the main pair, so showAdOrLaunch has another candidate of each kind. Its
     * listeners read the context field, so they start targetIntent with whatever context the
     * latest showAdOrLaunch stored.
     */
    void loadFallbackAds() {

        // AdMob Fallback.
        adMobFallbackInterstitial = new i(context);
        adMobFallbackInterstitial.a(AppConfig.adMobInterstitialId);
        adMobFallbackInterstitial.a(new b_2() {

            @Override
            public void c() {
                super.c();
                adMobFallbackInterstitial.a(adRequest);
                if (!launched)
                    context.startActivity(targetIntent);
            }
        });

        adMobFallbackInterstitial.a(adRequest);

        // FB Fallback

        fbFallbackInterstitial = new m(context, AppConfig.fbInterstitialId);

        fbFallbackInterstitial.a(new p() {
            @Override
            public void d(a_2 ad) {
            }

            @Override
            public void e(a_2 ad) {
                fbFallbackInterstitial.a();
                if (!launched)
                    context.startActivity(targetIntent);
            }

            @Override
            public void a(a_2 ad, c_2 error) {
                Log.e("Fb", "error" + error);
            }

            @Override
            public void a(a_2 ad) {
                Log.e("Fb", "loaded");
            }

            @Override
            public void b(a_2 ad) {
            }

            @Override
            public void c(a_2 ad) {
            }
        });

        fbFallbackInterstitial.a();
    }

    /**
     * targetIntent starts when the StartApp ad is hidden or when it is not displayed at all, so
     * the user reaches the screen in both cases unless launched is set. Display and click events
     * are only logged.
     */
    private void showStartAppAd() {

        startAppInterstitial.showAd(new AdDisplayListener() {

            @Override
            public void adNotDisplayed(Ad ad) {
                Log.e("Start", "adNotDisplayed");
                if (!launched)
                    context.startActivity(targetIntent);
            }

            @Override
            public void adHidden(Ad ad) {
                Log.e("Start", "adHidden");
                if (!launched)
                    context.startActivity(targetIntent);
            }

            @Override
            public void adDisplayed(Ad ad) {
                Log.e("Start", "adDisplayed");
            }

            @Override
            public void adClicked(Ad ad) {
                Log.e("Start", "adClicked");
            }
        });
    }
}
