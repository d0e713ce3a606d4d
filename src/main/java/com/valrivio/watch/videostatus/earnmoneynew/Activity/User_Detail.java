/*
 * Lets the user edit their profile and copies it to Firebase. onCreate fills the form from
 * AppConfig.currentUser and PreferenceStore (image string and gender). Tapping the image opens the
 * gallery picker, and onActivityResult shows the picked image. Saving writes the form into a
 * VideoItem at users/<user id>, then loadUser reads that node back into AppConfig.currentUser and
 * leaves the screen. Separately, onResume prepares a Facebook interstitial that falls back to
 * AdMob on error, and the save click shows whichever ad is ready, or else a StartApp ad.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.m;
import com.facebook.ads.p;
import com.facebook.appevents.g;
import com.facebook.j;
import com.google.android.gms.ads.i;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.ProgressHelper;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.model.VideoItem;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class User_Detail extends BaseActivity {

    ImageView backButton, saveButton;
    CircleImageView profileImage;
    EditText nameField, mobileField, emailField;
    RadioGroup radioGroup;
    RadioButton femaleButton, maleButton;
    String email, mobile, name;
    private i interstitialAd;
    VideoItem user;
    /**
     * Built when the field is initialised, with the activity as context; loadStartAppAd reuses
     * this one instance on every save.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    m fbInterstitialAd;
    PreferenceStore preferences;
    NetworkChecker networkChecker;
    UserSession userKeyProvider;
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;
    /**
     * Holds at most the one record read back by loadUser, and element 0 becomes
     * AppConfig.currentUser.
     */
    ArrayList<VideoItem> userList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail);
        j.a(AppConfig.facebookAppId);
        j.a(getApplicationContext());
        g.a(this);
        com.facebook.ads.f_2.a(AppConfig.facebookTestDeviceId);
        // Turns off StartApp's automatic interstitial and splash ad, so a StartApp ad appears only
        // when loadStartAppAd calls showAd.
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        networkChecker = new NetworkChecker(User_Detail.this);
        RelativeLayout BannerAdContainer = findViewById(R.id.BannerAdContainer);
        NativeAdLoader.loadAdMobBanner(this, BannerAdContainer);
        RelativeLayout NativeBannerAdContainer = findViewById(R.id.NativeBannerAdContainer);
        new NativeAdLoader(this, NativeBannerAdContainer);
        userKeyProvider = new UserSession(this);
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        preferences = new PreferenceStore(this);
        radioGroup = findViewById(R.id.radio_group);
        femaleButton = findViewById(R.id.female);
        maleButton = findViewById(R.id.male);
        backButton = findViewById(R.id.back);
        saveButton = findViewById(R.id.btnsave);
        profileImage = findViewById(R.id.profile_image);
        nameField = findViewById(R.id.name);
        mobileField = findViewById(R.id.mobnum);
        emailField = findViewById(R.id.email);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The stored image is a string written by encodeImage on save; only a non-empty value is
        // decoded, so a first visit keeps the layout's default picture.
        if (!preferences.getString("user_image").equals("") && !preferences.getString("user_image").equals(null))
            profileImage.setImageBitmap(decodeImage(preferences.getString("user_image")));

        // The profile lives in VideoItem fields: title holds the name, views holds the mobile
        // number and thumbnail holds the email.
        nameField.setText(AppConfig.currentUser.getTitle());
        mobileField.setText(AppConfig.currentUser.getViews());
        emailField.setText(AppConfig.currentUser.getThumbnail());

        // Gender is kept only in preferences, and any stored value other than "male", including
        // none, checks the female button.
        if (preferences.getString("gender").equals("male"))
            maleButton.setChecked(true);
        else
            femaleButton.setChecked(true);

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the code onActivityResult matches for this picker.
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        1);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks at most one ad: the Facebook object if it is non-null and its b() is true,
                // else the AdMob object if it is non-null and its a() is true, otherwise a
                // StartApp ad is loaded and shown. The save below runs in every case.
                if(fbInterstitialAd!=null&&fbInterstitialAd.b())
                    fbInterstitialAd.c();
                else if(interstitialAd!=null&&interstitialAd.a())
                    interstitialAd.b();
                else
                    loadStartAppAd();
                // Reads whatever the view shows now, either the decoded stored image or a picked
                // one, and stores it as a string under "user_image" so the next onCreate can
                // decode it.
                Bitmap bitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
                name = nameField.getText().toString();
                email = emailField.getText().toString();
                mobile = mobileField.getText().toString();
                preferences.putString2("user_image", encodeImage(bitmap));
                // user is created once and reused by later saves made from this screen.
                if (user == null) {
                    user = new VideoItem();
                }
                user.setTitle(name);
                // url stores Build.BRAND and Build.MODEL joined by one space.
                user.setUrl(Build.BRAND + " " + Build.MODEL);
                user.setThumbnail(email);
                // Fields the form does not edit are copied from AppConfig.currentUser, so a save
                // leaves them unchanged.
                user.setDuration(AppConfig.currentUser.getDuration());
                user.setViews(mobile);
                user.setLikes(AppConfig.currentUser.getLikes());
                user.setDescription(AppConfig.currentUser.getDescription());
                user.setDate(AppConfig.currentUser.getDate());
                user.setCategory(AppConfig.currentUser.getCategory());
                user.setChannel(AppConfig.currentUser.getChannel());
                saveUser();
                // The gender preference is written right after the save is started, not after the
                // database confirms it.
                if (radioGroup.getCheckedRadioButtonId() == R.id.male)
                    preferences.putString2("gender", "male");
                else
                    preferences.putString2("gender", "female");
            }
        });
    }

    /**
     * Starts the remote write behind a progress indicator. The indicator is dismissed here on
     * failure, or by loadUser after a successful write.
     */
    private void saveUser() {
        ProgressHelper.INSTANCE.show(this);
        // setValue replaces the whole node at users/<user id> with the VideoItem's fields, so the
        // record is keyed by the session's user id.
        databaseReference.child("users").child(userKeyProvider.getUserId()).setValue(user)
                .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ProgressHelper.INSTANCE.dismiss();
                        Toast.makeText(User_Detail.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                        Log.e("Error", "Error " + e);
                    }
                })
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Success reads the record back rather than closing at once, so
                        // AppConfig.currentUser matches what was stored.
                        Log.e("OK", "OK");
                        loadUser();
                    }
                });
    }

    /**
     * Reads users/<user id> once; addListenerForSingleValueEvent delivers one snapshot and then
     * detaches.
     */
    public void loadUser() {
        databaseReference.child("users").child(userKeyProvider.getUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(User_Detail.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only an existing node updates AppConfig.currentUser, dismisses the progress
                // indicator and closes the screen.
                if (dataSnapshot.exists()) {
                    userList = new ArrayList<>();
                    userList.add(dataSnapshot.getValue(VideoItem.class));
                    AppConfig.currentUser = userList.get(0);
                    ProgressHelper.INSTANCE.dismiss();
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Both request codes show the returned image URI; a result other than RESULT_OK leaves the
     * current picture in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    profileImage.setImageURI(data.getData());
                }
                break;
            case 1:

                if (resultCode == RESULT_OK) {
                    profileImage.setImageURI(data.getData());
                }
                break;
        }
    }

    /**
     * Each call destroys the previous Facebook object before creating a new one with
     * AppConfig.fbPlacementId, so only the latest instance is kept, and onDestroy releases that
     * one.
     */
    private void loadFacebookAd() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        fbInterstitialAd = new m(this, AppConfig.fbPlacementId);
        fbInterstitialAd.a(new p() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                Log.e("FB","Add Loaded");
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 adError) {
                Log.e("FB","Add Error");
                Log.e("FB",""+adError.b());
                loadAdMobAd();
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }

            // e(...) is the only Facebook callback wired to onAdFinished, the same hook the AdMob
            // and StartApp listeners call.
            @Override
            public void e(com.facebook.ads.a_2 ad) {
                onAdFinished();
            }
        });
        // Called after the listener is attached, so every callback reaches it.
        fbInterstitialAd.a();
    }

    /**
     * Runs on every resume, so returning to the screen rebuilds the Facebook object. With no
     * network, loadFacebookAd is skipped and any object from an earlier resume is kept.
     */
    @Override
    protected void onResume() {
        if(networkChecker.isConnected())
            loadFacebookAd();
        super.onResume();
    }

    /**
     * The catch blocks only print the stack trace and let the method go on. The request is built
     * with AppConfig.testDeviceId and passed to the object through a(...).
     */
    public void loadAdMobAd() {
        try {
            interstitialAd = new i(this);
            interstitialAd.a(AppConfig.adMobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final com.google.android.gms.ads.d_2 adRequest = new com.google.android.gms.ads.d_2.a_2()
                .b(AppConfig.testDeviceId)
                .a();
        interstitialAd.a(adRequest);
        // c() routes to onAdFinished, and a(int) logs the error code it receives.
        interstitialAd.a(new com.google.android.gms.ads.b_2(){
            @Override
            public void c() {
                super.c();
                onAdFinished();
            }

            @Override
            public void a(int i) {
                super.a(i);
                Log.e("AM","Add Error"+i);
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void a() {
                super.a();
                Log.e("AM","Add Loaded");
            }

            @Override
            public void b() {
                super.b();
            }
        });
        interstitialAd.a(adRequest);
    }

    /**
     * Loads and then at once asks the same StartAppAd to show; the load listener only logs.
     */
    public void loadStartAppAd(){
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start","onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start","onFailedToReceiveAd");
            }
        });
        // adHidden and adNotDisplayed both call onAdFinished, so the hook runs whether or not the
        // ad appeared.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                onAdFinished();
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                onAdFinished();
            }
        });
    }

    private void onAdFinished() {

     }

    /**
     * Releases the Facebook object before the activity goes away; loadFacebookAd also destroys the
     * old one when it replaces it.
     */
    @Override
    protected void onDestroy() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
