// Stand-in for the Facebook Audience Network SDK's NativeAdListener under its shrunk name x:
// a(ad, error) onError, a(ad) onAdLoaded, b onAdClicked, c onLoggingImpression, d onMediaDownloaded.
package com.facebook.ads;

public interface x {

    void a(a_2 ad, c_2 adError);

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);
}
