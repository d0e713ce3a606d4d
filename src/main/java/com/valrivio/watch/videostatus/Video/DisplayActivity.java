/*
 * Plays a remote video whose URL, title and preview image come from static AppConfig fields. A
 * Save button downloads the video through DownloadManager, and a background thread reports the
 * download percentage. A 15-second countdown starts in onStart, and when it finishes it sets
 * isRewardPending to false. Ads are tried in this order: a Facebook interstitial, then an AdMob
 * interstitial, then StartApp. When an ad is dismissed, or StartApp has nothing to show,
 * rewardUser runs. It credits coins only after the countdown has finished, by writing a new total
 * to Firebase and re-reading the user into AppConfig.currentUser.
 */
package com.valrivio.watch.videostatus.Video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.model.VideoItem;
import com.sdsmdg.tastytoast.TastyToast;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DisplayActivity extends AppCompatActivity implements View.OnClickListener {
    String videoPath;
    String videoTitle;
    UniversalMediaController mediaController;
    private UniversalVideoView videoView;
    Uri videoUri;
    Button saveButton;
    private RotateLoading loadingView;
    DownloadManager downloadManager;
    private KProgressHUD progressHud;
    RelativeLayout relativeLayout;
    NetworkChecker connectivityChecker;
    File savedFile;
    CircleProgressBar progressBar;
    /**
     * Starts true and is set false only in the countdown's onFinish; rewardUser adds coins only
     * once it is false.
     */
    Boolean isRewardPending=true;
    //*************** Reward ADD*****************//
    Boolean shouldShowAd=true;
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;
    UserSession userSession;
    ArrayList<VideoItem> userList;
    CountDownTimer countDownTimer;
    /**
     * Counts timer callbacks since the last startCountdown and is turned into the progress
     * percentage.
     */
    int tickCount=0;
    StartAppAd startAppAd = new StartAppAd(this);
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Coins added per reward; the same value appears in the countdown's finish toast.
     */
    int coinReward=20;
    InterstitialAd fbInterstitialAd;
    /**
     * Fixed once, when the activity instance is built, so every download started from this
     * instance and the completion toast share this stem.
     */
    @SuppressLint("SimpleDateFormat")
    String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The download receiver registered at the end of this method is unregistered in onDestroy;
        // the two calls must stay paired or the receiver leaks or the unregister throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        connectivityChecker = new NetworkChecker(this);

        //******************* Reward ADD ********************//
        StartAppAd.disableAutoInterstitial();
        // Together with the call above, StartApp's automatic interstitial and splash are turned
        // off, so StartApp ads appear only through showStartAppAd.
        StartAppAd.disableSplash();
        userSession= new UserSession(this);
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        // Declared final because the video callbacks below hide it once playback begins; until
        // then it shows AppConfig.imageUrl, with the launcher icon as placeholder and on error.
        final ImageView frameView = (ImageView) findViewById(R.id.Frame);
        Glide.with(this).asBitmap()
                .load(AppConfig.imageUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(frameView);
        frameView.setVisibility(View.VISIBLE);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative);

        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        progressBar = (CircleProgressBar) findViewById(R.id.mPointProgreesbar);

        loadingView = (RotateLoading) findViewById(R.id.progressBar1);
        loadingView.a();

        progressHud = KProgressHUD.create(this);
        progressHud.b(100);
        progressHud.b(14.0f);
        progressHud.b(false);
        progressHud.a(2);
        progressHud.a(true);
        progressHud.a(0.5f);

        // videoUri is parsed once here and reused by the Save button for the download request.
        videoPath = AppConfig.videoUrl;
        videoTitle = AppConfig.videoName;
        videoUri = Uri.parse(videoPath);
        saveButton = (Button) findViewById(R.id.Save);
        videoView = (UniversalVideoView) findViewById(R.id.Display);

        videoView.setMediaController(mediaController);
        mediaController.setTitle(videoTitle);
        mediaController.f();
        videoView.getBufferPercentage();
        videoView.isHardwareAccelerated();
        videoView.setAutoRotation(true);

        videoView.setVideoPath(videoPath);
        videoView.a();

        // Two of these callbacks start the player and hide both the preview frame and the spinner;
        // another hides only the spinner.
        videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullScreen) {

            }

            @Override
            public void a(MediaPlayer player) {
            }

            @Override
            public void b(MediaPlayer player) {
                player.start();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                loadingView.setVisibility(View.GONE);
                frameView.setVisibility(View.GONE);

            }

            @Override
            public void c(MediaPlayer player) {
                player.start();
                frameView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void d(MediaPlayer player) {
                loadingView.setVisibility(View.GONE);

            }
        });
        saveButton.setOnClickListener(this);
        // Listens for DownloadManager completion broadcasts for as long as the activity exists.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    @Override
    protected void onStart() {

        videoView.a();
        // Runs each time the activity becomes visible, so returning to it restarts the 15-second
        // count from zero; startCountdown cancels any earlier timer first.
        startCountdown();
        super.onStart();
    }

    @Override
    protected void onPause() {
        videoView.b();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Must match the registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh Facebook interstitial is requested on every resume, but only when connected.
        // Without one loaded, downloads and the countdown fall through to AdMob or StartApp.
        if (connectivityChecker.isConnected()) {
            loadFacebookAd();
        }
        videoView.e();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Save:
                // With storage write permission already granted the download starts at once;
                // otherwise the system is asked for it under request code 102.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadVideo(videoUri);
                } else {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage write permission is needed to save the Video.", 102);
                }
                break;

        }
    }

    protected void requestPermission(String permission, String rationale, final int requestCode) {

        // Asks for the single given permission; the result comes back under requestCode.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);

    }

    //download broadcast receiver
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            progressHud.c();
            // Shows the shared timestamp followed by a completion message.
            TastyToast.makeText(DisplayActivity.this, timestamp + " Download Complete", 0, 1).show();
        }
    };

    //downloads video
    @SuppressLint("WrongConstant")
    private long downloadVideo(Uri videoUri) {
        // Before the download is queued, shows the first interstitial that is ready: Facebook if
        // loaded, else AdMob if loaded, else StartApp. Dismissing it leads to rewardUser.
        shouldShowAd = false;
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }else {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
              interstitialAd.show();
            }else {
                showStartAppAd();
            }
        }
        progressHud.a();
        progressHud.c(90);
        File folder = null;
        // Creates the "Fullscreen Video" folder under the external storage root if it does not
        // exist yet; mkdirs also creates any missing parents.
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        folder=new File(root+"/Fullscreen Video");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // This path is kept in savedFile, while the request below names its target as the title
        // plus the timestamp.
        File file = new File(folder, timestamp + ".mp4");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(videoUri);
        // Allows Wi-Fi and mobile data but not roaming, shows a notification when the download
        // completes, and lets the media scanner index the file so it shows up in galleries.
        request
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(videoTitle)
                .setDescription(videoTitle)

                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir("/Fullscreen Video", videoTitle+timestamp + ".mp4")
                .allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .allowScanningByMediaScanner();
        // The returned id is used to filter the progress queries and is also the method's result.
        final long downloadId = downloadManager.enqueue(request);
        // Polls DownloadManager for this id off the main thread. It stops once the status is
        // SUCCESSFUL or FAILED, or when the row disappears.
        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean isDownloadFinished = false;
                while (!isDownloadFinished) {
                    DownloadManager.Query downloadQuery = new DownloadManager.Query();
                    downloadQuery.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(downloadQuery);
                    // An empty cursor means the download no longer exists, so the cursor is closed
                    // before leaving the loop.
                    if (!cursor.moveToFirst()) {
                        // the download was removed
                        cursor.close();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    final int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Pending, running and paused states keep the loop going; the percentage is
                    // still posted for the final, finished row.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        isDownloadFinished = true;
                    }
                    // The 100l literal makes the product a long, so it cannot overflow an int. For
                    // example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 =
                    // 50.
                    final int dl_progress = (int) ((bytes_downloaded * 100l) / bytes_total);
                    // The HUD is a view, so its label is updated on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressHud.a("DOWNLOADING: " + String.valueOf((int) dl_progress) + "%");
                        }
                    });
                    // A new cursor is opened on every pass, so each one is closed before the next
                    // query.
                    cursor.close();
                }
            }
        }).start();

        if (videoView.c()) {
            videoView.b();

        }


        // Remembers the local path built above for this download.
        savedFile = file;
        return downloadId;
    }

    @Override
    public void onBackPressed() {
        // Cancelled on every back press, including the one that only rotates to portrait. After
        // that the reward countdown cannot finish until onStart starts it again.
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
        // In landscape the first back press returns to portrait instead of leaving the activity.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 1025 is passed on to this activity's caller, and
        // the activity closes.
        if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void startCountdown() {
        // Cancelling the earlier timer keeps two timers from driving the same bar and both
        // reaching onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        tickCount = 0;
        progressBar.setProgress(0);
        // 15 seconds, ticking once per second.
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                Log.v("Log_tag", "Tick of Progress" + tickCount + millisUntilFinished);
                tickCount++;
                // Integer percentage of the 15 steps. For example, after 3 ticks, 3*100/15 = 20;
                // after 7 ticks, 700/15 = 46.
                progressBar.setProgress((int) tickCount * 100 / (15000 / 1000));
            }

            @Override
            public void onFinish() {
                // The bar is forced to 100 because the tick-based value is cut down by integer
                // division.
                tickCount++;
                progressBar.setProgress(100);
                Log.e("CoinWhi", "CoinAdded: ");
                Toast.makeText(DisplayActivity.this, "You get " + coinReward + " coins.", Toast.LENGTH_SHORT).show();
                // Marks the reward as earned before the ad is shown, so the ad's dismissal
                // callback reaches addReward.
                isRewardPending = false;
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();
                }else {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }else {
                        showStartAppAd();
                    }
                }
            }
        };
        countDownTimer.start();
    }

    private void loadFacebookAd() {
        // The previous ad is destroyed before it is replaced, since each resume builds a new one.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        fbInterstitialAd =new InterstitialAd(this,AppConfig.facebookInterstitialId);
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.e("FB","Add Loaded");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.e("FB","Add Error");
                Log.e("FB",""+adError.getErrorMessage());
                // A Facebook load error falls back to requesting an AdMob interstitial, which
                // downloadVideo and onFinish check next.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Closing the Facebook ad goes through the shared reward check.
                rewardUser();
            }
        });
        fbInterstitialAd.loadAd();
    }

    public void loadAdmobInterstitial() {
        try {
            // Exceptions here are only printed; the calls below assume the ad object was created.
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(DisplayActivity.this);
            interstitialAd.setAdUnitId(AppConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The request is built with the configured test device id.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AppConfig.admobTestDeviceId).build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the AdMob ad goes through the same reward check as the other networks.
                rewardUser();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("AM","Add Error" +errorCode);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM","Add Loaded");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
        interstitialAd.loadAd(adRequest);
    }

    public void showStartAppAd() {
        // Starts a StartApp load and then calls showAd straight away; the load listener only logs.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Log.e("Start","onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("Start","onFailedToReceiveAd");
            }
        });
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                // Both hiding the ad and failing to display it call rewardUser, so the reward path
                // runs even when StartApp has nothing to show.
                rewardUser();
            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                rewardUser();
            }
        });
    }

    private void rewardUser() {
        // Once the countdown has finished, the stored total is read from AppConfig.currentUser's
        // description, parsed as an int and increased by coinReward. For example, "40" becomes
        // "60", which is written as a string. A non-numeric description makes parseInt throw
        // NumberFormatException.
        if (!isRewardPending) {
            addReward(""+(Integer.parseInt(AppConfig.currentUser.getDescription())+coinReward));
        }else {
            shouldShowAd = false;
        }
    }

    /**
     * Writes the total under users/<user id>/totalReword. On success it reloads the user, so the
     * next rewardUser call reads the updated total from AppConfig.currentUser.
     */
    private void addReward(String rewad) {
        databaseReference.child("users").child(userSession.getUserId()).child("totalReword").setValue(rewad).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(DisplayActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error " +e);
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("OK", "OK");
                loadUserData();
            }
        });
    }

    public void loadUserData() {
        // Reads the node once instead of subscribing to changes. If the node is missing,
        // AppConfig.currentUser is left as it was.
        databaseReference.child("users").child(userSession.getUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(DisplayActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    userList = new ArrayList<>();
                    // The snapshot is mapped onto VideoItem, and the list holds only this one
                    // entry, which becomes the shared current user.
                    userList.add(dataSnapshot.getValue(VideoItem.class));
                    AppConfig.currentUser = userList.get(0);
                }
            }
        });
    }
}
