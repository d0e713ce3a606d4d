// Stand-in for the Google Mobile Ads SDK's AdListener under its shrunk name b_2: a() onAdLoaded,
// a(int) onAdFailedToLoad, b() onAdOpened, c() onAdClosed, d() onAdLeftApplication.
// Each readable callback passes on to its shrunk twin, which the callers override.
package com.google.android.gms.ads;

public abstract class b_2 extends AdListener {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    @Override
    public void onAdLoaded() {
        a();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    @Override
    public void onAdOpened() {
        b();
    }

    @Override
    public void onAdClosed() {
        c();
    }

    @Override
    public void onAdLeftApplication() {
        d();
    }
}
