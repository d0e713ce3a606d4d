/*
 * Fills a container view with a native ad by falling through three ad networks in turn. The
 * constructor requests a Facebook native ad. When its listener's callback that takes an error
 * argument fires, loadAdMobBanner puts an AdMob banner in the container. When that banner
 * listener's a(int) fires, loadStartAppNative requests a StartApp native ad and swaps it in. Each
 * step runs from the previous step's callback.
 */
package com.valrivio.watch.videostatus.CommonPlace;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.a_2;
import com.facebook.ads.c_2;
import com.facebook.ads.u;
import com.facebook.ads.x;
import com.facebook.ads.y;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.e_2;
import com.valrivio.watch.videostatus.R;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class NativeAdLoader {

    /**
     * Exceptions thrown while building or requesting the Facebook ad are swallowed, and no other
     * network is tried in that case.
     */
    public NativeAdLoader(final Activity activity, final ViewGroup container) {

        try {

            final u nativeAd = new u(activity, AppConfig.fbNativeId);
            nativeAd.a(new x() {
                @Override
                public void d(a_2 ad) {
                }

                @Override
                public void a(a_2 ad, c_2 error) {
                    loadAdMobBanner(activity, container);
                }

                @Override
                public void a(a_2 ad) {
                    // The view is built from nativeAd at HEIGHT_300 and appended to the container
                    // without removing what is already there.
                    View fbAd = y.a(activity, nativeAd, y.a_2.HEIGHT_300);
                    Log.e("Native Ad", "Loaded");
                    container.addView(fbAd);
                }

                @Override
                public void b(a_2 ad) {
                }

                @Override
                public void c(a_2 ad) {
                }
            });

            // Issues the request after the listener has been attached.
            nativeAd.i();
        } catch (Exception ignored) {

        }
    }

    /**
     * Clears the container and adds the banner view before requesting, so the banner holds the
     * container even before it loads. Only a(int) on the listener does anything: it passes the
     * same container on to loadStartAppNative.
     */
    static public void loadAdMobBanner(final Context context, final ViewGroup container) {

        final com.google.android.gms.ads.f_2 adView = new com.google.android.gms.ads.f_2(context);
        adView.setAdUnitId(AppConfig.adMobBannerId);
        adView.setAdSize(e_2.e);
        container.removeAllViews();
        container.addView(adView);
        adView.a(new com.google.android.gms.ads.d_2.a_2().b(AppConfig.testDeviceId).a());

        adView.setAdListener(new b_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(int i) {

                // The container still holds this banner view, and loadStartAppNative removes it
                // only if StartApp returns an ad.
                loadStartAppNative(context, container);

            }

            @Override
            public void b() {
            }

            @Override
            public void d() {
            }

            @Override
            public void c() {
            }
        });

    }

    /**
     * Requests one StartApp native ad with automatic bitmap download. If an ad arrives, it
     * inflates sp_native_ad_layout, fills in its image, title, description and rating, and
     * replaces the container's contents with it. If the request fails or comes back empty, the
     * container keeps what it had, such as the AdMob banner.
     */
    static public void loadStartAppNative(final Context context, final ViewGroup container) {
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        AdEventListener adEventListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // A native ad may not have been filled, so check before using it
                NativeAdDetails nativeAd;
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                if (ads.size() > 0) {
                    nativeAd = ads.get(0);
                } else nativeAd = null;
                if (nativeAd != null) {
                    // Inflated with a null parent; it is attached to the container below.
                    View customLayout = LayoutInflater.from(context).inflate(R.layout.sp_native_ad_layout, null);
                    ImageView imageView = (ImageView) customLayout.findViewById(R.id.imgFreeApp);
                    TextView title = (TextView) customLayout.findViewById(R.id.txtFreeApp);
                    TextView desc = (TextView) customLayout.findViewById(R.id.txtDesc);
                    Button cta = (Button) customLayout.findViewById(R.id.native_ad_call_to_action);
                    RatingBar ratingBar = (RatingBar) customLayout.findViewById(R.id.ratingBar);
                    imageView.setImageBitmap(nativeAd.getImageBitmap());
                    title.setText(nativeAd.getTitle());
                    desc.setText(nativeAd.getDescription());
                    ratingBar.setRating(nativeAd.getRating());
                    container.removeAllViews();
                    container.addView(customLayout);
                    // The whole container is registered for interaction, not just the inflated
                    // layout.
                    nativeAd.registerViewForInteraction(container);
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        };

        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), adEventListener);
    }
}
