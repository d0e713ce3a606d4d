// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener under its shrunk name p.
// The callers override its shrunk callbacks with the ad typed either as Ad/AdError or as a_2/c_2:
// a(ad, error) onError, a(ad) onAdLoaded, b onAdClicked, c onLoggingImpression,
// d onInterstitialDisplayed, e onInterstitialDismissed. Each readable callback passes on to the
// Ad-typed one, which by default passes on to the a_2-typed one.
package com.facebook.ads;

public abstract class p implements InterstitialAdListener {

    public void a(a_2 ad, c_2 adError) {
    }

    public void a(a_2 ad) {
    }

    public void b(a_2 ad) {
    }

    public void c(a_2 ad) {
    }

    public void d(a_2 ad) {
    }

    public void e(a_2 ad) {
    }

    public void a(Ad ad, AdError adError) {
        a((a_2) ad, (c_2) adError);
    }

    public void a(Ad ad) {
        a((a_2) ad);
    }

    public void b(Ad ad) {
        b((a_2) ad);
    }

    public void c(Ad ad) {
        c((a_2) ad);
    }

    public void d(Ad ad) {
        d((a_2) ad);
    }

    public void e(Ad ad) {
        e((a_2) ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        a(ad, adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        a(ad);
    }

    @Override
    public void onAdClicked(Ad ad) {
        b(ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        c(ad);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        d(ad);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        e(ad);
    }
}
