// Stand-in for the StartApp SDK's StartAppAd: an interstitial that never fills. A load reports
// onFailedToReceiveAd on the main looper, isReady() stays false, and showAd reports adNotDisplayed
// at once, so the flow behind the ad goes on. The static switches change nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void onBackPressed(Activity activity) {
    }

    public void loadAd(final AdEventListener adEventListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adEventListener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(AdDisplayListener adDisplayListener) {
        adDisplayListener.adNotDisplayed(this);
    }
}
