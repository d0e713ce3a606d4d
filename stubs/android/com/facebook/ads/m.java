// Stand-in for the Facebook Audience Network SDK's InterstitialAd under its shrunk name m:
// a(p) is setAdListener, a() loadAd, b() isAdLoaded, c() show; it never fills.
package com.facebook.ads;

import android.content.Context;

public class m extends InterstitialAd {

    public m(Context context, String placementId) {
        super(context, placementId);
    }

    public void a(p adListener) {
        setAdListener(adListener);
    }

    public void a() {
        loadAd();
    }

    public boolean b() {
        return isAdLoaded();
    }

    public void c() {
        show();
    }
}
