/*
 * Lets the signed-in user trade a coin balance for a cash payout in rupees or dollars. onCreate
 * wires six payout cards and starts a one-shot read of the user's Firebase record. Each card sets
 * requiredCoins and calls requestPayment, which shows an interstitial and then either a payment
 * form or a "not enough coins" dialog. Submitting the form waits three seconds, then
 * showCongratulationDialog writes the reduced balance through saveDate, whose success path
 * re-reads the record with loadUser to refresh AppConfig.currentUser and the coin label.
 * Interstitials are tried Facebook first, then AdMob (loaded only after a Facebook load error),
 * then StartApp.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.ProgressHelper;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.model.VideoItem;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.earnmoneynew.ButtonAnimator;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class Redeem_Activity extends BaseActivity implements OnClickListener {
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    ImageView userImage;
    EditText userName, contactNumber;
    TextView coinText;
    UserSession userSession;
    /**
     * Holds at most one entry, the user record from the latest successful loadUser read; it is
     * rebuilt on every read.
     */
    ArrayList<VideoItem> userList;
    com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Only its isConnected() result is used, in onResume, to decide whether to load a Facebook
     * interstitial.
     */
    NetworkChecker interstitialController;
    ImageView backButton;
    LinearLayout cardView, cardView1, cardView2, cardView3, cardView4, cardView5;
    Dialog paymentDialog;
    EditText amount, emailId;
    ImageView getPaymentButton;
    /**
     * requiredCoins is the coin cost of the card last tapped and selectedAmount its payout. Both
     * are set per click and read later by the delayed congratulation step, so a second tap before
     * that step runs changes what is charged and shown.
     */
    int requiredCoins = 0, selectedAmount = 0;
    StartAppAd startAppAd = new StartAppAd(this);
    PreferenceStore preferences;
    private FirebaseDatabase firebaseApp;
    private DatabaseReference databaseRef;

    /**
     * Stores the given string as the user's new coin balance at users/<userId>/totalReword and
     * shows a progress indicator. On failure it closes the progress and paymentDialog. On success
     * the indicator stays up until loadUser's read arrives and dismisses it.
     */
    private void saveDate(String UniqueVideoId) {
        ProgressHelper.INSTANCE.show(Redeem_Activity.this);
        databaseRef.child("users").child(userSession.getUserId()).child("totalReword").setValue(UniqueVideoId)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ProgressHelper.INSTANCE.dismiss();
                        // paymentDialog is read when the failure arrives, so this closes whichever
                        // dialog the field holds at that moment.
                        paymentDialog.dismiss();
                        Toast.makeText(Redeem_Activity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                        Log.e("Error", "Error " + e);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e("OK", "OK");
                        loadUser();
                    }
                });
    }

    public void onBackPressed() {
        // Any exception from the ad SDK's back handling is swallowed so super.onBackPressed always
        // runs.
        try {
            StartAppAd.onBackPressed(this);
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    /**
     * One-shot read of users/<userId>, mapped onto VideoItem and published as
     * AppConfig.currentUser, which other screens read too. The description field carries the coin
     * balance as a numeric string, which becomes the label text. If the record does not exist,
     * nothing is updated or dismissed.
     */
    public void loadUser() {
        databaseRef.child("users").child(userSession.getUserId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                        ProgressHelper.INSTANCE.dismiss();
                        Toast.makeText(Redeem_Activity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                        Log.e("Error", "Error");
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            userList = new ArrayList<>();
                            // The user record reuses the VideoItem model: title is the name,
                            // thumbnail the email, views the contact number, description the coin
                            // balance.
                            userList.add(dataSnapshot.getValue(VideoItem.class));
                            AppConfig.currentUser = userList.get(0);
                            coinText.setText(AppConfig.currentUser.getDescription());
                            ProgressHelper.INSTANCE.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_money);
        coinText = findViewById(R.id.coin_txt);

        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.testDeviceHash);

        // Turns off StartApp's automatic interstitial and splash, so StartApp ads appear only
        // through showStartAppAd and the back-press hook.
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        interstitialController = new NetworkChecker(Redeem_Activity.this);
        NativeAdLoader.loadAdMobBanner(this, (RelativeLayout) findViewById(R.id.BannerAdContainer));
        new NativeAdLoader(this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer));
        new NativeAdLoader(this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer1));

        userSession = new UserSession(Redeem_Activity.this);
        firebaseApp = FirebaseDatabase.getInstance();
        databaseRef = firebaseApp.getReference();

        preferences = new PreferenceStore(Redeem_Activity.this);
        backButton = findViewById(R.id.back);
        // Shows the cached balance at once; AppConfig.currentUser must already be set on entry.
        // The loadUser call at the end of onCreate replaces this text when the fresh record
        // arrives.
        coinText.setText(AppConfig.currentUser.getDescription());
        cardView = findViewById(R.id.card_view);
        cardView1 = findViewById(R.id.card_view1);
        cardView2 = findViewById(R.id.card_view2);
        cardView3 = findViewById(R.id.card_view3);
        cardView4 = findViewById(R.id.card_view4);
        cardView5 = findViewById(R.id.card_view5);
        cardView.setOnClickListener(this);
        cardView1.setOnClickListener(this);
        cardView2.setOnClickListener(this);
        cardView3.setOnClickListener(this);
        cardView4.setOnClickListener(this);
        cardView5.setOnClickListener(this);
        backButton.setOnClickListener(this);


        loadUser();
    }

    /**
     * paymentAmount is the payout shown to the user and dollar picks the currency symbol. The
     * caller must set requiredCoins first, because the balance check below compares against it.
     */
    private void requestPayment(final int paymentAmount, final Boolean dollar) {
        // Ad fallback order: a loaded Facebook interstitial, else a loaded AdMob one, else a
        // StartApp ad. The payout flow below runs without waiting for the ad to close.
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                showStartAppAd();
            }
        }
        selectedAmount = paymentAmount;
        // The balance string is parsed as an int; a non-numeric value throws
        // NumberFormatException. Example: a balance of "40000" passes a 30000-coin card but fails
        // a 50000-coin one, which goes to the "Sorry" dialog.
        if (Integer.parseInt(AppConfig.currentUser.getDescription()) >= requiredCoins) {

            paymentDialog = new Dialog(Redeem_Activity.this, R.style.creativeDialogTheme);
            paymentDialog.setContentView(R.layout.payment_dialog);
            paymentDialog.show();
            userImage = paymentDialog.findViewById(R.id.user_image);
            emailId = paymentDialog.findViewById(R.id.email_id);
            userName = paymentDialog.findViewById(R.id.user_name);
            amount = paymentDialog.findViewById(R.id.amount);
            contactNumber = paymentDialog.findViewById(R.id.contact_number);
            getPaymentButton = paymentDialog.findViewById(R.id.get_payment);
            // Prefills the form from the cached record; only the contact number is checked before
            // submitting.
            userName.setText(AppConfig.currentUser.getTitle());
            emailId.setText(AppConfig.currentUser.getThumbnail());
            contactNumber.setText(AppConfig.currentUser.getViews());
            getPaymentButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty contact number closes the whole form rather than leaving it open
                    // for correction.
                    if (contactNumber.getText().toString().equals("") || contactNumber.getText().toString().equals(null)) {
                        Toast.makeText(Redeem_Activity.this, "Please enter the contact number", Toast.LENGTH_SHORT).show();
                        paymentDialog.dismiss();
                    } else {
                        final ProgressDialog dialog = new ProgressDialog(Redeem_Activity.this);
                        dialog.setMessage("Please Wait");
                        dialog.show();
                        // Only a three-second spinner; no request is made before
                        // showCongratulationDialog deducts the coins.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                showCongratulationDialog(dollar);
                            }
                        }, 3 * 1000);
                    }
                }
            });

            // The user_image preference holds an encoded image that the inherited decodeImage
            // turns into a bitmap. It is shown only when the preference is non-empty.
            if (!preferences.getString("user_image").equals("") && !preferences.getString("user_image").equals(null)) {
                userImage.setImageBitmap(decodeImage(preferences.getString("user_image")));
            }
            if (dollar) {
                amount.setText(String.valueOf(selectedAmount) + " $");
            } else {
                amount.setText(String.valueOf(selectedAmount) + " ₹");
            }


        } else {

            paymentDialog = new Dialog(Redeem_Activity.this, R.style.creativeDialogTheme);
            paymentDialog.setContentView(R.layout.congretulation_dialog);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog covers the full window
            // width and height.
            paymentDialog.getWindow().setLayout(-1, -1);
            paymentDialog.setCancelable(false);
            LinearLayout dialogButton = paymentDialog.findViewById(R.id.dialog_btn);
            TextView title = paymentDialog.findViewById(R.id.dialog_title);
            TextView rewordText = paymentDialog.findViewById(R.id.reward_text);
            ImageView imageView = paymentDialog.findViewById(R.id.dialog_image);
            imageView.setImageResource(R.drawable.sadface);
            title.setText("Sorry");
            rewordText.setText("You have not enough coins");
            dialogButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    paymentDialog.dismiss();
                }
            });
            paymentDialog.setCanceledOnTouchOutside(true);
            paymentDialog.show();

        }
    }

    /**
     * Deducts requiredCoins from the cached balance and saves the result as a string. For example,
     * "62000" minus 50000 is saved as "12000". It then replaces the payment form with a result
     * dialog that quotes selectedAmount in the chosen currency.
     */
    private void showCongratulationDialog(Boolean dollar) {
        saveDate(Integer.parseInt(AppConfig.currentUser.getDescription()) - requiredCoins + "");
        // paymentDialog still refers to the payment form here; the field is reassigned to the
        // result dialog on the next line.
        paymentDialog.dismiss();
        paymentDialog = new Dialog(Redeem_Activity.this, R.style.creativeDialogTheme);
        paymentDialog.setContentView(R.layout.congretulation_dialog);
        paymentDialog.getWindow().setLayout(-1, -1);
        paymentDialog.setCancelable(false);
        LinearLayout dialogButton = paymentDialog.findViewById(R.id.dialog_btn);
        TextView title = paymentDialog.findViewById(R.id.dialog_title);
        TextView rewordText = paymentDialog.findViewById(R.id.reward_text);
        ImageView imageView = paymentDialog.findViewById(R.id.dialog_image);
        imageView.setImageResource(R.drawable.happy_face);
        title.setText("Congretulations");
        if (dollar) {
            rewordText.setText("You are going to receive " + selectedAmount + "$ in 2 business days");
        } else {
            rewordText.setText("You are going to receive " + selectedAmount + "₹ in 2 business days");
        }

        dialogButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                paymentDialog.dismiss();
            }
        });
        paymentDialog.setCanceledOnTouchOutside(true);
        paymentDialog.show();
    }

    /**
     * Card table (coins → payout): card_view 50000 → 5000 ₹, card_view1 50000 → 80 $, card_view2
     * 30000 → 3000 ₹, card_view3 30000 → 50 $, card_view4 15000 → 1500 ₹, card_view5 15000 → 30 $.
     * requiredCoins is set before requestPayment because that method reads it.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() != R.id.back) {
            ButtonAnimator.bounce(v);
        }
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.card_view:
                ButtonAnimator.bounce(v);
                requiredCoins = 50000;
                requestPayment(5000, false);
                break;

            case R.id.card_view1:
                ButtonAnimator.bounce(v);
                requiredCoins = 50000;
                requestPayment(80, true);
                break;

            case R.id.card_view2:
                ButtonAnimator.bounce(v);
                requiredCoins = 30000;
                requestPayment(3000, false);
                break;
            case R.id.card_view3:
                ButtonAnimator.bounce(v);
                requiredCoins = 30000;
                requestPayment(50, true);
                break;

            case R.id.card_view4:
                ButtonAnimator.bounce(v);
                requiredCoins = 15000;
                requestPayment(1500, false);
                break;

            case R.id.card_view5:
                ButtonAnimator.bounce(v);
                requiredCoins = 15000;
                requestPayment(30, true);
                break;
        }

    }

    /**
     * Runs on each onResume, so any earlier ad instance is destroyed before a new one is built. A
     * load error chains to loading an AdMob interstitial as the next fallback.
     */
    private void loadFacebookInterstitial() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        facebookInterstitial = new com.facebook.ads.InterstitialAd(Redeem_Activity.this, AppConfig.facebookInterstitialPlacementId);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", adError.getErrorMessage() + "");
                loadAdMobInterstitial();
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                onAdDismissed();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.e("FB", "Add Loaded");
            }
        });
        facebookInterstitial.loadAd();
    }

    @Override
    protected void onResume() {
        // Interstitials are reloaded only while a connection is reported; otherwise requestPayment
        // finds no loaded Facebook ad and falls through.
        if (interstitialController.isConnected()) {
            loadFacebookInterstitial();
        }
        super.onResume();
    }

    /**
     * Builds an AdMob interstitial tagged with the configured test device and loads it. A closed
     * ad routes to onAdDismissed; load failures are only logged.
     */
    public void loadAdMobInterstitial() {
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(Redeem_Activity.this);
            interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(AppConfig.testDeviceId).build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                onAdDismissed();
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error" + i);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
            }

            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Requests a StartApp ad and then asks to show it straight away. Both a hidden ad and one that
     * was never displayed lead to onAdDismissed.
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

    // Shared callback for every ad network once an interstitial is gone; nothing to do here.
    private void onAdDismissed() {

    }

    /**
     * Releases the Facebook interstitial, which onResume may have created, when the screen is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
