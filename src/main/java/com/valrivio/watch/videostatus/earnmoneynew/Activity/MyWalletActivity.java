/*
 * Shows the signed-in user's coin balance, turns it into a payout at 1000 coins per whole unit,
 * and runs the withdrawal flow. onCreate fills the screen from AppConfig.currentUser. The pay
 * button shows an interstitial, then opens either a payment form (when the balance reaches the
 * threshold) or a "not enough coins" dialog. Confirming the form waits three seconds and writes
 * the reduced balance to Firebase under users/<id>/totalReword. loadUserData then re-reads that
 * record to refresh the shared current user and the totals, and each dialog step replaces the one
 * shared dialog field.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.g;
import com.facebook.j;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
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
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class MyWalletActivity extends AppCompatActivity {

    /**
     * Supplies the user id that forms the Firebase path users/<id> for every read and write here.
     */
    UserSession userInfo;
    /**
     * Rebuilt on each successful read in loadUserData with exactly one record, whose first item
     * becomes AppConfig.currentUser.
     */
    ArrayList<VideoItem> userList;
    NetworkChecker networkChecker;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Root reference; every read and write in this class goes under its "users" child, keyed by
     * user id.
     */
    private DatabaseReference databaseReference;
    PreferenceStore prefs;
    TextView userNameText, totalCoinsText, payAmountText;
    private InterstitialAd interstitialAd;
    Button payButton;
    /**
     * Balance divided by 1000 with integer division, then widened to float, so the text shows a
     * value such as "45.0".
     */
    float payAmount = 0;
    /**
     * Minimum coin balance that opens the payment form; 30000 coins corresponds to a payout of 30.
     */
    int coinThreshold = 30000;
    CircleImageView profileImage;
    //Dialog
    ImageView userImageView, getPaymentView;
    EditText userNameField, emailField, contactNumberField, amountField;
    StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Holds the current dialog; each step assigns a new one, and later callbacks dismiss whatever
     * it holds at that moment.
     */
    Dialog dialog;
    /**
     * Recreated on every onResume while online; it is the first choice when the pay button is
     * pressed.
     */
    com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Payout fixed when the pay button is pressed; showCongratulationDialog multiplies it by 1000
     * to get the coins to deduct.
     */
    int selectedAmount = 0;

    /**
     * Overwrites the stored balance string at users/<id>/totalReword. On success it re-reads the
     * record so AppConfig.currentUser and the totals on screen show the new value. The progress
     * overlay shown here is dismissed either by the failure path or by loadUserData.
     */
    private void saveTotalReward(final String score) {
        ProgressHelper.INSTANCE.show(this);
        databaseReference.child("users").child(userInfo.getUserId()).child("totalReword").setValue(score).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                ProgressHelper.INSTANCE.dismiss();
                // This callback is asynchronous, so by the time it runs, `dialog` holds the
                // congratulation dialog opened right after the save call, and that is the dialog
                // that closes.
                dialog.dismiss();
                Toast.makeText(MyWalletActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error " + e);
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("OK", "OK");
                loadUserData();
            }
        });
    }

    /**
     * Performs a one-shot read of users/<id> that does not keep listening; only a record that
     * exists changes any state.
     */
    public void loadUserData() {
        databaseReference.child("users").child(userInfo.getUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(MyWalletActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    userList = new ArrayList<>();
                    // The record maps into VideoItem: description carries the coin balance as a
                    // decimal string, and title carries the user name.
                    userList.add(dataSnapshot.getValue(VideoItem.class));
                    AppConfig.currentUser = userList.get(0);
                    // Integer division happens before the float widening, so "45500" becomes 45
                    // and then 45.0. A description that is not a decimal integer makes parseInt
                    // throw.
                    payAmount = Integer.parseInt(AppConfig.currentUser.getDescription()) / 1000;
                    totalCoinsText.setText("Total Coins : " + AppConfig.currentUser.getDescription());
                    payAmountText.setText("Total Pay Amount : " + payAmount + " ₹");
                    // Dismissing here keeps the overlay from saveTotalReward up until the fresh
                    // totals are on screen.
                    ProgressHelper.INSTANCE.dismiss();
                }
            }
        });
    }


    /**
     * Sets up the ad SDKs, the banner and the native ad, then fills the views from
     * AppConfig.currentUser. That user must already be set with a numeric description, or this
     * method throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        j.a(AppConfig.facebookAppId);
        j.a(getApplicationContext());
        g.a(this);
        com.facebook.ads.f_2.a(AppConfig.facebookAdsKey);
        // Switches off StartApp's automatic interstitial and splash screen; StartApp ads here are
        // requested explicitly by showStartAppAd and onBackPressed.
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        networkChecker = new NetworkChecker(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        NativeAdLoader.loadAdMobBanner(MyWalletActivity.this, (RelativeLayout) findViewById(R.id.BannerAdContainer));
        new NativeAdLoader(MyWalletActivity.this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer));
        userInfo = new UserSession(MyWalletActivity.this);
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();

        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        payAmountText = (TextView) findViewById(R.id.txtTotalPayAmount);
        totalCoinsText = (TextView) findViewById(R.id.txtTotalCoins);
        userNameText = (TextView) findViewById(R.id.txtUserName);
        payButton = (Button) findViewById(R.id.imgPay);
        // Whole units per 1000 coins (integer division)
        payAmount = Integer.parseInt(AppConfig.currentUser.getDescription()) / 1000;

        prefs = new PreferenceStore(this);

        // The saved image is an encoded string that BaseActivity.decodeImage turns into a bitmap;
        // an empty value leaves the layout's default picture.
        if (!prefs.getString("user_image").equals("") && !prefs.getString("user_image").equals(null)) {
            profileImage.setImageBitmap(BaseActivity.decodeImage(prefs.getString("user_image")));
        }

        userNameText.setText("User Name : " + AppConfig.currentUser.getTitle());
        totalCoinsText.setText("Total Coins : " + AppConfig.currentUser.getDescription());
        payAmountText.setText("Total Pay Amount : " + payAmount + " ₹");
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast drops a fraction that is always zero, because payAmount comes from
                // integer division: 45.0 becomes 45.
                showPaymentDialog((int) payAmount);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Any exception from StartApp's back-press hook is swallowed, so the activity still
        // closes.
        try {
            StartAppAd.onBackPressed(this);
        } catch (Exception e) {

        }
        super.onBackPressed();
    }

    /**
     * Shows at most one interstitial, picked in the order Facebook, AdMob, StartApp, then opens a
     * dialog at once without waiting for the ad to close. The dialog depends on the coin balance:
     * 29999 coins gets the "Sorry" dialog, while 30000 gets the payment form showing "30 ₹".
     */
    private void showPaymentDialog(int amount) {

        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showStartAppAd();
        }

        // Kept in a field because showCongratulationDialog runs later, from the form's button, and
        // needs this value.
        selectedAmount = amount;
        // The threshold is checked against the raw coin count from the current user record, not
        // against the payout.
        if (Integer.parseInt(AppConfig.currentUser.getDescription()) >= coinThreshold) {

            dialog = new Dialog(MyWalletActivity.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.payment_dialog);
            dialog.show();

            userImageView = dialog.findViewById(R.id.user_image);
            emailField = dialog.findViewById(R.id.email_id);
            userNameField = dialog.findViewById(R.id.user_name);
            amountField = dialog.findViewById(R.id.amount);
            contactNumberField = dialog.findViewById(R.id.contact_number);
            getPaymentView = dialog.findViewById(R.id.get_payment);

            // Pre-fills the form from the current user record: title as the name, thumbnail as the
            // email and views as the contact number.
            userNameField.setText(AppConfig.currentUser.getTitle());
            emailField.setText(AppConfig.currentUser.getThumbnail());
            contactNumberField.setText(AppConfig.currentUser.getViews());

            getPaymentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty contact number closes the form with a toast instead of going on to
                    // the congratulation step.
                    if (!contactNumberField.getText().toString().equals("") && !contactNumberField.getText().toString().equals(null)) {

                        final ProgressDialog progressDialog = new ProgressDialog(MyWalletActivity.this);
                        progressDialog.setMessage("Please Wait");
                        progressDialog.show();

                        // Waits a fixed 3000 ms before the congratulation step; the Handler is
                        // created during a click on the main thread, so run executes there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                showCongratulationDialog();
                            }
                        }, 3000);
                    } else {
                        Toast.makeText(MyWalletActivity.this, "Please enter the contact number", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
            });

            if (!prefs.getString("user_image").equals("") && !prefs.getString("user_image").equals(null)) {
                userImageView.setImageBitmap(BaseActivity.decodeImage(prefs.getString("user_image")));
            }
            amountField.setText(String.valueOf(selectedAmount) + " ₹");
        } else {

            // Reuses the congratulation layout, filled below with a sad icon and "Sorry" text, for
            // the case where the balance is below the threshold.
            dialog = new Dialog(MyWalletActivity.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.congretulation_dialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);

            LinearLayout dialogButton = dialog.findViewById(R.id.dialog_btn);
            TextView header = dialog.findViewById(R.id.dialog_title);
            TextView content = dialog.findViewById(R.id.reward_text);
            ImageView icon = dialog.findViewById(R.id.dialog_image);

            icon.setImageResource(R.drawable.sadface);
            header.setText("Sorry");
            content.setText("You have not enough coins");

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Loads a fresh Facebook interstitial each time the screen returns while online; when offline,
     * the previous one stays in place.
     */
    @Override
    protected void onResume() {

        if (networkChecker.isConnected()) {
            loadFacebookAd();
        }
        super.onResume();
    }

    /**
     * Destroys any earlier instance before creating a new one. A load error falls back to loading
     * an AdMob interstitial, so AdMob is requested only after Facebook fails.
     */
    private void loadFacebookAd() {

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        facebookInterstitial = new com.facebook.ads.InterstitialAd(MyWalletActivity.this, AppConfig.facebookInterstitialId);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());

                loadAdMobInterstitial();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                onAdClosed();
            }
        });
        facebookInterstitial.loadAd();
    }

    /**
     * Replaces any previous AdMob interstitial with a new one and requests it with a request
     * tagged with the configured test device id. Closing it calls the activity's onAdClosed.
     */
    public void loadAdMobInterstitial() {

        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AppConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final AdRequest adRequestInterstitial = new AdRequest.Builder()
                .addTestDevice(AppConfig.admobTestDeviceId).build();

        interstitialAd.loadAd(adRequestInterstitial);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                MyWalletActivity.this.onAdClosed();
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

        interstitialAd.loadAd(adRequestInterstitial);
    }

    /**
     * Starts a StartApp load and calls showAd straight after, rather than from onReceiveAd. Both a
     * hidden ad and one that was not displayed report to onAdClosed.
     */
    public void showStartAppAd() {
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
                onAdClosed();
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                onAdClosed();
            }
        });
    }

    private void onAdClosed() {
    }

    /**
     * Releases the Facebook interstitial before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs from the delayed runnable in the payment form. It saves the new balance, closes the
     * form and shows the success dialog; the save is asynchronous, so this dialog appears before
     * Firebase answers. For example, 45500 coins with an amount of 45 saves "500".
     */
    private void showCongratulationDialog() {

        // Deducts the coins paid out, 1000 for each unit, from the stored coin total
        saveTotalReward("" + (Integer.parseInt(AppConfig.currentUser.getDescription()) - selectedAmount * 1000));
        // The payment form must be closed before the field is reassigned, because afterwards
        // nothing references it.
        dialog.dismiss();
        dialog = new Dialog(MyWalletActivity.this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.congretulation_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        LinearLayout dialogButton = dialog.findViewById(R.id.dialog_btn);
        TextView header = dialog.findViewById(R.id.dialog_title);
        TextView content = dialog.findViewById(R.id.reward_text);
        ImageView icon = dialog.findViewById(R.id.dialog_image);

        icon.setImageResource(R.drawable.happy_face);
        header.setText("Congretulations");
        // Shows the same selectedAmount that was deducted, so an amount of 45 reads "You are going
        // to receive 45₹".
        content.setText("You are going to receive " + (selectedAmount) + "₹ in 2 business days");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
