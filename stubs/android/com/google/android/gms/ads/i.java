// Stand-in for the Google Mobile Ads SDK's InterstitialAd under its shrunk name i: a(String) is
// setAdUnitId, a(b_2) setAdListener, a(d_2) loadAd, a() isLoaded, b() show; it never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class i extends InterstitialAd {

    public i(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(b_2 adListener) {
        setAdListener(adListener);
    }

    public void a(d_2 adRequest) {
        loadAd(adRequest);
    }

    public boolean a() {
        return isLoaded();
    }

    public void b() {
        show();
    }
}
