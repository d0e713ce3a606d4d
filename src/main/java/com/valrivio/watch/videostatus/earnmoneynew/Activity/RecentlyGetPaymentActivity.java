/*
 * Shows a swipeable pager of recent-payment cards built from fixed in-code arrays, together with
 * banner and native ads and a chain of interstitials. onCreate sets the status bar by API level,
 * configures the Universal Image Loader, attaches the blinking extra-spin button, builds the pager
 * and loads the banners. Each page is a RecentPaymentItem fragment whose image, name, amount and
 * account strings are picked by index from the arrays. onResume starts a fresh Facebook
 * interstitial when connected. When that ad reports an AdError, loadAdmobInterstitial runs, and
 * the button falls back to StartApp when neither interstitial is ready.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.facebook.ads.AdError;
import com.facebook.ads.m;
import com.facebook.ads.p;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.RecentPayment.RecentPaymentItem;
import com.valrivio.watch.videostatus.earnmoneynew.RecentPayment.RecentPaymentPageTransformer;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class RecentlyGetPaymentActivity extends AppCompatActivity {

    /**
     * It is set only after a Facebook ad load error.
     */
    private InterstitialAd admobInterstitial;

    private ViewPager viewPager;
    /**
     * Filled once in setupViewPager with one RecentPaymentItem per userImages entry; getItem
     * updates and returns these same instances instead of creating new fragments.
     */
    private List<RecentPaymentItem> recentPayments = new ArrayList<>();

    /**
     * Has 50 entries. Its length sets the page count returned by getCount() and the number of
     * RecentPaymentItem objects created. userNames and paidAmounts also have 50 entries, so one
     * index picks a matching image, name and amount.
     */
    private final String[] userImages = new String[]{
            "assets://user_1.jpg",
            "assets://user_2.jpg",
            "assets://user_3.jpg",
            "assets://user_4.jpg",
            "assets://user_5.jpg",
            "assets://user_6.jpg",
            "assets://user_7.jpg",
            "assets://user_8.jpg",
            "assets://user_9.jpg",
            "assets://user_10.jpg",
            "assets://user_11.jpg",
            "assets://user_12.jpg",
            "assets://user_13.jpg",
            "assets://user_14.jpg",
            "assets://user_15.jpg",
            "assets://user_16.jpg",
            "assets://user_17.jpg",
            "assets://user_18.jpg",
            "assets://user_19.jpg",
            "assets://user_20.jpg",
            "assets://user_21.jpg",
            "assets://user_22.jpg",
            "assets://user_23.jpg",
            "assets://user_24.jpg",
            "assets://user_25.jpg",
            "assets://user_26.jpg",
            "assets://user_27.jpg",
            "assets://user_28.jpg",
            "assets://user_29.jpg",
            "assets://user_30.jpg",
            "assets://user_31.jpg",
            "assets://user_32.jpg",
            "assets://user_33.jpg",
            "assets://user_34.jpg",
            "assets://user_35.jpg",
            "assets://user_36.jpg",
            "assets://user_37.jpg",
            "assets://user_38.jpg",
            "assets://user_39.jpg",
            "assets://user_40.jpg",
            "assets://user_41.jpg",
            "assets://user_42.jpg",
            "assets://user_43.jpg",
            "assets://user_44.jpg",
            "assets://user_45.jpg",
            "assets://user_46.jpg",
            "assets://user_47.jpg",
            "assets://user_48.jpg",
            "assets://user_49.jpg",
            "assets://user_50.jpg"
    };

    /**
     * Read as userNames[i % userNames.length]; with 50 names and 50 pages, i % 50 equals i, so
     * page 7 shows "Sample User 8".
     */
    private final String[] userNames = new String[]{
            "Sample User 1",
            "Sample User 2",
            "Sample User 3",
            "Sample User 4",
            "Sample User 5",
            "Sample User 6",
            "Sample User 7",
            "Sample User 8",
            "Sample User 9",
            "Sample User 10",
            "Sample User 11",
            "Sample User 12",
            "Sample User 13",
            "Sample User 14",
            "Sample User 15",
            "Sample User 16",
            "Sample User 17",
            "Sample User 18",
            "Sample User 19",
            "Sample User 20",
            "Sample User 21",
            "Sample User 22",
            "Sample User 23",
            "Sample User 24",
            "Sample User 25",
            "Sample User 26",
            "Sample User 27",
            "Sample User 28",
            "Sample User 29",
            "Sample User 30",
            "Sample User 31",
            "Sample User 32",
            "Sample User 33",
            "Sample User 34",
            "Sample User 35",
            "Sample User 36",
            "Sample User 37",
            "Sample User 38",
            "Sample User 39",
            "Sample User 40",
            "Sample User 41",
            "Sample User 42",
            "Sample User 43",
            "Sample User 44",
            "Sample User 45",
            "Sample User 46",
            "Sample User 47",
            "Sample User 48",
            "Sample User 49",
            "Sample User 50"
    };

    /**
     * Display strings that already include the rupee sign, passed unchanged to setAmount; for
     * example, page 37 shows "1000 ₹".
     */
    private final String[] paidAmounts = new String[]{
            "150 ₹",
            "240 ₹",
            "850 ₹",
            "550 ₹",
            "350 ₹",
            "190 ₹",
            "250 ₹",
            "170 ₹",
            "158 ₹",
            "750 ₹",
            "175 ₹",
            "195 ₹",
            "200 ₹",
            "304 ₹",
            "284 ₹",
            "350 ₹",
            "400 ₹",
            "600 ₹",
            "402 ₹",
            "745 ₹",
            "501 ₹",
            "301 ₹",
            "421 ₹",
            "102 ₹",
            "154 ₹",
            "168 ₹",
            "462 ₹",
            "451 ₹",
            "100 ₹",
            "118 ₹",
            "145 ₹",
            "245 ₹",
            "324 ₹",
            "122 ₹",
            "452 ₹",
            "745 ₹",
            "842 ₹",
            "1000 ₹",
            "716 ₹",
            "152 ₹",
            "186 ₹",
            "193 ₹",
            "117 ₹",
            "184 ₹",
            "189 ₹",
            "170 ₹",
            "192 ₹",
            "276 ₹",
            "922 ₹",
            "482 ₹"
    };

    /**
     * Only 10 entries, so the index wraps: page i reads entry i % 10, and page 23 reads entry 3.
     * The ten values are identical, so every page gets the same masked text.
     */
    private final String[] maskedAccounts = new String[]{
            "900000****",
            "900000****",
            "900000****",
            "900000****",
            "900000****",
            "900000****",
            "900000****",
            "900000****",
            "900000****",
            "900000****"
    };

    /**
     * Also 10 entries and wraps the same way, so pages 3, 13, 23, 33 and 43 all read
     * accountNumbers[3].
     */
    private final String[] accountNumbers = new String[]{
            "87523654",
            "6875241",
            "57874214714",
            "86233147",
            "87695313224",
            "7863421346",
            "7863123157",
            "78635413147",
            "74863432138",
            "9654313247"

    };
    /**
     * A NetworkChecker; onResume loads the Facebook ad only while isConnected returns true.
     */
    NetworkChecker sessionPrefs;

    /**
     * Replaced on each loadFacebookAd call after the old one is destroyed, and destroyed in
     * onDestroy; null until the first connected onResume.
     */
    m fbInterstitial;

    /**
     * Constructed during instance initialization with this activity as context, before onCreate
     * runs; onCreate then switches off StartApp's auto-interstitial and splash, leaving
     * showStartAppAd to request its ads.
     */
    StartAppAd startAppAd = new StartAppAd(this);

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_recently_get_payment);
        sessionPrefs = new NetworkChecker(this);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        // From API 21 the status bar color can be set directly, so it is made transparent and the
        // layout flags let content draw beneath it; on API 19 and 20 only the translucent-status
        // flag is available. Below KitKat the window is left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // ImageLoader is a process-wide singleton; it is configured here, before setupViewPager
        // builds the pages.
        initImageLoader();



        // The blinking animation runs on the extra-spin button, the only view on this screen whose
        // click shows an interstitial.
        Animation animation = AnimationUtils.loadAnimation(RecentlyGetPaymentActivity.this, R.anim.blink);
        findViewById(R.id.get_extra_spin).startAnimation(animation);
        findViewById(R.id.get_extra_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fbInterstitial.c() runs only when the instance exists and b() returns true;
                // otherwise a loaded AdMob ad is shown, and if neither applies a StartApp ad is
                // requested at tap time.
                if (fbInterstitial != null && fbInterstitial.b()) {
                    fbInterstitial.c();
                } else {
                    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    } else {
                      showStartAppAd();
                    }
                }
            }
        });

        setupViewPager();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // load ad in banner container
        NativeAdLoader.loadAdMobBanner(this, (RelativeLayout) findViewById(R.id.BannerAdContainer));
        // load ad in native banner container
        new NativeAdLoader(this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer));
    }

    @Override
    protected void onResume() {
        // The load starts before super.onResume() is called. Each connected resume discards the
        // previous Facebook ad and loads a new one; offline, the previous instance is kept.
        if (sessionPrefs.isConnected()) {

            loadFacebookAd();
        }
        super.onResume();
    }
 
    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The false argument keeps normal drawing order; the transformer receives this activity.
        viewPager.setPageTransformer(false, new RecentPaymentPageTransformer(this)); 
        // Creates 50 items, one per userImages entry, before the adapter is set, so getItem can
        // index the list directly for any page from 0 to 49.
        for (int i = 0; i < userImages.length; i++) {
            recentPayments.add(new RecentPaymentItem());
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                RecentPaymentItem item = recentPayments.get(i);
                item.setImage(userImages[i%userImages.length]);

                item.setName(userNames[i%userNames.length]);

                item.setAmount(paidAmounts[i%paidAmounts.length]);

                item.setMaskedAccount(maskedAccounts[i%maskedAccounts.length]);

                item.setAccountNumber(accountNumbers[i%accountNumbers.length]);

                return item;
            }
 
            @Override 
            public int getCount() {
                // The page count depends on userImages alone; the shorter arrays wrap through the
                // modulo in getItem, so their lengths need not match.
                return userImages.length;
            }
        });
        // All three callbacks are empty, so changing page triggers nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override 
            public void onPageScrolled(int i, float v, int i2) { 
            }
 
            @Override 
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Configures the library's global loader: three worker threads at priority 4 in FIFO order, a
     * 2 MB LRU memory cache that holds images at most 480 by 800 and keeps only one size of each,
     * and a disk cache capped at 50 MB or 100 files named by hash code. Debug logging is switched
     * on.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
                .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(this))
                .defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        // The library ignores init on an instance that is already initialized, so after the first
        // configuration in a process, later calls from a recreated activity do not change it.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

    }

    /**
     * Destroys the previous instance before building a new one, so at most one Facebook
     * interstitial is held. The e callback calls onAdDismissed, and the a overload that receives
     * an AdError logs the message and starts loadAdmobInterstitial; the other callbacks log or do
     * nothing.
     */
    private void loadFacebookAd() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        fbInterstitial = new m(this, AppConfig.fbInterstitialId);
        fbInterstitial.a(new p() {
            @Override
            public void d(com.facebook.ads.Ad ad) {

            }

            @Override
            public void e(com.facebook.ads.Ad ad) {
                onAdDismissed();
            }

            @Override
            public void a(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                loadAdmobInterstitial();
            }

            @Override
            public void a(com.facebook.ads.Ad ad) {
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void b(com.facebook.ads.Ad ad) {
            }

            @Override
            public void c(com.facebook.ads.Ad ad) {

            }
        });

        // The no-argument a() is called last, once the listener is attached.
        fbInterstitial.a();
    }

    /**
     * Creates a new InterstitialAd on every call, replacing the earlier one. If the constructor
     * throws, the field keeps its previous value; both catch blocks only print the exception, and
     * the method continues to the request.
     */
    public void loadAdmobInterstitial() {
        try {
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(AppConfig.admobInterstitialId);
        } catch (NullPointerException Npe) {
            Npe.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // The request registers AppConfig.testDeviceId as a test device, and loadAd sends it once
        // before and once after the listener is set.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AppConfig.testDeviceId).build();
        admobInterstitial.loadAd(adRequest);

        // onAdClosed goes to onAdDismissed; a failed load only logs its error code, so the chain
        // stops here and the button's StartApp branch is what remains.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                onAdDismissed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error" + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * showAd is called straight after loadAd, not from onReceiveAd; both load callbacks only log.
     * The display listener sends adHidden and adNotDisplayed to onAdDismissed and ignores
     * adDisplayed and adClicked.
     */
    public void showStartAppAd(){
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Log.e("Start", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
            }
        });

        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                onAdDismissed();
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                onAdDismissed();
            }
        });
    }

    /**
     * Common end point for the ad callbacks; its body is empty, so a closed or undisplayed ad
     * changes nothing on this screen.
     */
    private void onAdDismissed() {

    }

    @Override
    protected void onDestroy() {
        // fbInterstitial is still null if no onResume ever found a connection.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }

}
