/*
 * Decides where the app starts. After setting up the ad SDKs and Firebase, it checks the saved
 * UserSession. With an empty email and password it goes to LoginActivity; otherwise it reads
 * users/<saved uid> once. If that record exists, it is stored in AppConfig and the session is
 * refreshed before MainActivityDubl opens; if not, the app falls back to LoginActivity. Each
 * navigation goes through AdIntentLauncher.showAdOrLaunch.
 */
package com.valrivio.watch.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.f_2;
import com.facebook.appevents.g;
import com.facebook.j;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valrivio.watch.videostatus.CommonPlace.AdIntentLauncher;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.ProgressHelper;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.model.VideoItem;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.MainActivityDubl;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
    AdIntentLauncher navigator;

    FirebaseDatabase database;
    UserSession sessionManager;
    NetworkChecker connectionChecker;
    //------------------------Firebase-----------------------------------------
    FirebaseAuth auth;
    FirebaseUser currentUser;
    FirebaseAnalytics analytics;
    DatabaseReference rootRef;
    LinearLayout loginLayout, forgotPassLayout;
    ArrayList<VideoItem> userList;
    PreferenceStore earnPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The StartApp SDK is set up before setContentView, and its splash and automatic
        // interstitials are turned off in the lines below.
        StartAppSDK.init(this, AppConfig.startAppId, true);
        setContentView(R.layout.activity_splash);
        connectionChecker = new NetworkChecker(SplashActivity.this);
        StartAppAd.disableSplash();
        j.a(getApplicationContext());
        navigator = new AdIntentLauncher(SplashActivity.this);
        StartAppAd.disableAutoInterstitial();
        g.a(this);
        f_2.a(AppConfig.facebookAdsId);
        // Firebase is initialized before any Firebase instance is requested in the following
        // lines.
        FirebaseApp.initializeApp(this);
        earnPrefs = new PreferenceStore(SplashActivity.this);
        sessionManager = new UserSession(SplashActivity.this);
        analytics = FirebaseAnalytics.getInstance(this);
        database = FirebaseDatabase.getInstance();
        rootRef = database.getReference();
        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();
        loginLayout = (LinearLayout) findViewById(R.id.LL_Login);
        forgotPassLayout = (LinearLayout) findViewById(R.id.LL_ForgotPass);
        try {
            // Both values must be empty to go straight to login; if only one is empty, the saved
            // uid is still looked up. Any exception from this check is caught and printed.
            if (sessionManager.getEmail().equals("") && sessionManager.getPassword().equals("")) {
                navigator.showAdOrLaunch(SplashActivity.this, new Intent(getApplicationContext(), LoginActivity.class), true, false);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                ProgressHelper.INSTANCE.show(SplashActivity.this);
                loadUserData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Every resume creates a fresh AdIntentLauncher, replacing the one made in onCreate.
        navigator = new AdIntentLauncher(SplashActivity.this);
        super.onResume();

    }

    public void loadUserData() {
        // Looks up the record under the uid saved in UserSession; the progress dialog shown in
        // onCreate is closed in each branch below.
        rootRef.child("users").child(sessionManager.getUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read closes the dialog and shows a message, and no screen is opened.
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(SplashActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                // A stored record becomes AppConfig.currentUser, and the session email and
                // password are refreshed from its thumbnail and duration fields, the email and
                // password hash that RegisterActivity writes there.
                if (dataSnapshot.exists()) {
                    userList = new ArrayList<>();
                    AppConfig.userList = new ArrayList<>();
                    userList.add(dataSnapshot.getValue(VideoItem.class));
                    AppConfig.userList = userList;
                    AppConfig.currentUser = userList.get(0);
                    sessionManager.setEmail(userList.get(0).getThumbnail());
                    sessionManager.setPassword(userList.get(0).getDuration());
                    ProgressHelper.INSTANCE.dismiss();
                    navigator.showAdOrLaunch(SplashActivity.this, new Intent(getApplicationContext(), MainActivityDubl.class), true, false);
                } else {
                    // No record at that uid sends the user back to LoginActivity.
                    ProgressHelper.INSTANCE.dismiss();
                    navigator.showAdOrLaunch(SplashActivity.this, new Intent(getApplicationContext(), LoginActivity.class), true, false);
                }


            }
        });
    }


}
