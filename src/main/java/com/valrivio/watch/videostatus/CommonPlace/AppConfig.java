package com.valrivio.watch.videostatus.CommonPlace;

import com.valrivio.watch.videostatus.model.VideoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared between screens (the signed-in user record, the tapped video, the saved videos),
 * the ad ids the screens pass to the ad SDKs, and the two feed base URLs.
 */
public class AppConfig {

    // The user record of users/<uid>, read after sign-in and after every reward.
    public static VideoItem currentUser;
    public static ArrayList<VideoItem> userList = new ArrayList<>();

    // The video a grid tile hands to DisplayActivity.
    public static String videoUrl;
    public static String imageUrl;
    public static String videoName;

    // Videos saved by DisplayActivity's Save, listed by DownloadActivity.
    public static ArrayList<String> downloadedFiles = new ArrayList<>();
    public static String downloadFolderName = "Fullscreen Video";

    // Feed servers; the start and the tests point these at a local server.
    public static String newVideoBaseUrl = "http://api.example/ws/";
    public static String videoBaseUrl = "https://www.media-host.example/app/Video%20Category/";

    // Ad ids: placeholders, to be replaced by the publisher's own.
    public static final String startAppId = "000000000";
    public static final String facebookAppId = "000000000000000";
    public static final String facebookSdkKey = facebookAppId;
    public static final String facebookAdsId = "test-device-hash";
    public static final String facebookAdsKey = facebookAdsId;
    public static final String facebookTestDevice = facebookAdsId;
    public static final String facebookTestDeviceId = facebookAdsId;
    public static final String fbTestDeviceId = facebookAdsId;
    public static final String testDeviceHash = facebookAdsId;
    public static final String fbInterstitialId = "IMG_16_9_APP_INSTALL#000000000000000_000000000000000";
    public static final String facebookInterstitialId = fbInterstitialId;
    public static final String fbPlacementId = fbInterstitialId;
    public static final String facebookInterstitialPlacementId = fbInterstitialId;
    public static final String fbNativeId = "NATIVE_BANNER#000000000000000_000000000000000";
    public static final String adMobInterstitialId = "ca-app-pub-0000000000000000/0000000000";
    public static final String admobInterstitialId = adMobInterstitialId;
    public static final String interstitialAdUnitId = adMobInterstitialId;
    public static final String adMobBannerId = "ca-app-pub-0000000000000000/1111111111";
    public static final String testDeviceId = "ADMOB-TEST-DEVICE";
    public static final String admobTestDeviceId = testDeviceId;
    public static final String admobTestDevice = testDeviceId;
    public static final String adMobTestDevice = testDeviceId;

    /** Adds the path of every file in the folder to downloadedFiles. */
    public static void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                downloadedFiles.add(file.getAbsolutePath());
            }
        }
    }
}
