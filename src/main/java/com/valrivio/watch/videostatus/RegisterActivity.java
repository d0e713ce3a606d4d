/*
 * Registers a new account in steps chained through Firebase callbacks. The register button
 * validates the form and fills the shared user record. When a six-character refer code is typed,
 * it first scans every stored user for that code. It then has PhoneAuthProvider text a code to the
 * phone, and onCodeSent keeps verificationId and resendToken and shows the verify panel with a
 * four-minute timer. The verify button signs in with that code, creates and signs in an
 * email/password account, writes users/<uid>, credits any referrer, and loads the saved record
 * into AppConfig and UserSession before opening MainActivityDubl.
 */
package com.valrivio.watch.videostatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hbb20.CountryCodePicker;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.ProgressHelper;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.model.VideoCategory;
import com.valrivio.watch.videostatus.model.VideoItem;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.MainActivityDubl;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout verifyLayout, registerLayout;
    Button registerButton;
    CardView verifyButton, resendButton;
    EditText emailField, passwordField, confirmPasswordField, phoneField, referCodeField, verificationCodeField;
    TextView timerText;
    NetworkChecker connectionChecker;
    UserSession sessionManager;
    ArrayList<VideoItem> userList;
    VideoItem user;
    /**
     * Set by onCodeSent and read by verifyCode; it is still null until the register step has sent
     * an SMS, so verifying depends on pressing register first.
     */
    private String verificationId;
    /**
     * Saved with verificationId in onCodeSent and passed back by resendVerificationCode so the
     * provider handles the request as a resend for the same number.
     */
    PhoneAuthProvider.ForceResendingToken resendToken;
    TelephonyManager telephonyManager;
    private FirebaseDatabase database;
    private DatabaseReference rootRef;
    private FirebaseAuth auth;
    private FirebaseAnalytics analytics;
    private FirebaseUser currentUser;
    /**
     * Receives every outcome of sendVerificationCode and resendVerificationCode; the handlers run
     * on the main thread because both calls pass TaskExecutors.MAIN_THREAD.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            // Runs on automatic SMS retrieval or instant verification; only a non-null SMS code is
            // copied into the field, so the user still has to press verify, and on instant
            // verification the field is left unchanged.
            String code = credential.getSmsCode();
            if (code != null) {
                verificationCodeField.setText(code);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Ends the attempt by closing the progress dialog opened in onClick and showing the
            // provider's message.
            Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            ProgressHelper.INSTANCE.dismiss();
        }

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);
            // Both values feed later steps: verifyCode builds the credential from verificationId,
            // and the resend button replays resendToken.
            verificationId = s;
            resendToken = forceResendingToken;
            // Resend stays disabled until the countdown started below finishes.
            resendButton.setClickable(false);
            resendButton.setEnabled(false);
            resendButton.setCardBackgroundColor(Color.LTGRAY);
            // The panel switch waits 2000 ms after the code is sent, and the progress dialog stays
            // up until then.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProgressHelper.INSTANCE.dismiss();
                    verifyLayout.setVisibility(View.VISIBLE);
                    registerLayout.setVisibility(View.GONE);
                    // Each code send starts a new 240000 ms timer that ticks every 1000 ms and
                    // keeps it in countDownTimer so onDestroy can cancel it.
                    countDownTimer = new CountDownTimer(240000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining time into minutes and seconds, each taken
                            // modulo 60; for 185000 ms it shows 'Time Remaining : 03 : 05 '.
                            String time = String.format(Locale.getDefault(), "Time Remaining : %02d : %02d ",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                            timerText.setText(time);
                        }

                        @Override
                        public void onFinish() {
                            // When the four minutes run out, the timer text reads Resend and the
                            // resend card is enabled and recoloured.
                            timerText.setText("Resend");
                            resendButton.setClickable(true);
                            resendButton.setEnabled(true);
                            resendButton.setCardBackgroundColor(Color.parseColor("#FF4081"));
                        }
                    }.start();
                }
            }, 2000);

        }
    };
    /**
     * Counts resend presses; onClick hides the resend card when this reaches 2.
     */
    int resendCount = 0;
    CountDownTimer countDownTimer;

    /**
     * The value 'UId' means no referrer was matched; checkReferCode replaces it on a match, and
     * saveUserToDatabase credits a referrer only when it differs from 'UId'.
     */
    String referrerUid = "UId";
    /**
     * Reward text computed in checkReferCode and written to the referrer by updateReferralReward.
     */
    String referrerReward;
    CountryCodePicker countryCodePicker;
    /**
     * Receives each generated refer code under the key 'refer_code'.
     */
    PreferenceStore earnPrefs;
    /**
     * The session that navigateToMain fills with the email, password hash and uid.
     */
    UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All three buttons share this activity as their click listener, and onClick relies on
        // every view looked up here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        sessionManager = new UserSession(this);
        connectionChecker = new NetworkChecker(RegisterActivity.this);
        earnPrefs = new PreferenceStore(this);
        userSession = new UserSession(this);
        analytics = FirebaseAnalytics.getInstance(this);
        database = FirebaseDatabase.getInstance();
        rootRef = database.getReference();
        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();
        verifyLayout = (LinearLayout) findViewById(R.id.LL_Verify);
        registerLayout = (LinearLayout) findViewById(R.id.LL_Register);
        registerButton = (Button) findViewById(R.id.btnRegister);
        verifyButton = (CardView) findViewById(R.id.btnVerify);
        resendButton = (CardView) findViewById(R.id.btnResend);
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        confirmPasswordField = (EditText) findViewById(R.id.Conf_password);
        phoneField = (EditText) findViewById(R.id.PhoneNo);
        referCodeField = (EditText) findViewById(R.id.Reffer_Code);
        verificationCodeField = (EditText) findViewById(R.id.VerificationCode);
        timerText = (TextView) findViewById(R.id.txtTimer);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp_loadFullNumber);
        countryCodePicker.setContentColor(Color.WHITE);
        // An empty record exists before the first click; onClick fills it.
        user = new VideoItem();
        registerButton.setOnClickListener(RegisterActivity.this);
        verifyButton.setOnClickListener(RegisterActivity.this);
        resendButton.setOnClickListener(RegisterActivity.this);
        try {
            // Only the TelephonyManager lookup and a log line run here, inside a try so any
            // exception is printed instead of ending onCreate.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (connectionChecker.isConnected()) {
                Log.e("Service", "Started from splash");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        // The timer updates views; cancelling it stops further onTick and onFinish calls after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Moves focus to the failing field and, only if focus was taken, keeps the soft keyboard
     * visible.
     */
    private void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private boolean isEmailValid() {
        Pattern cPattern;
        cPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)" +
                "*(\\.[A-Za-z]{2,})$");
        Matcher matcher = cPattern.matcher(emailField.getText().toString());
        return matcher.matches();
    }

    private boolean validateEmail() {
        boolean result = false;
        // Writes the trimmed, lower-cased address back into the field first, so the checks below
        // and every later read see the normalized text.
        emailField.setText(emailField.getText().toString().trim().toLowerCase());
        if (emailField.getText().toString().trim().isEmpty()) {
            emailField.setError("Email Required.");
            focusField(emailField);
        } else if (!isEmailValid()) {
            emailField.setError("Enter your Valid Email.");
            focusField(emailField);
        } else {
            emailField.setError(null);
            result = true;
        }
        return result;
    }

    private boolean validatePassword() {
        boolean result = false;
        // The empty check trims, but the length check counts the raw text, so 'ab cd ' (six
        // characters with spaces) passes while 'abcde' fails.
        if (passwordField.getText().toString().trim().isEmpty()) {
            passwordField.setError("Enter your Valid Password.");
            focusField(passwordField);
        } else if (passwordField.getText().toString().length() < 6) {
            passwordField.setError("Enter Strong Password.");
            focusField(passwordField);
        } else {
            passwordField.setError(null);
            result = true;
        }
        return result;
    }

    private boolean validatePhone() {
        boolean result = false;
        // Only checks for non-empty text; sendVerificationCode adds '+' and the country code
        // later.
        if (phoneField.getText().toString().trim().isEmpty()) {
            phoneField.setError("Enter your Phone Number.");
            focusField(phoneField);
        } else {
            phoneField.setError(null);
            result = true;
        }
        return result;
    }

    private boolean validateConfirmPassword() {
        boolean result = false;
        if (confirmPasswordField.getText().toString().trim().isEmpty()) {
            confirmPasswordField.setError("Conform Password Required.");
            focusField(confirmPasswordField);
        } else if (!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            confirmPasswordField.setError("Enter your Conform Password Not Match");
            focusField(confirmPasswordField);
        } else {
            confirmPasswordField.setError(null);
            result = true;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back always opens LoginActivity and finishes this screen rather than returning to
        // whatever was below it.
        Intent in = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(in);
        RegisterActivity.this.finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    /**
     * Appends length characters, each picked from the 36 letters and digits by scaling
     * Math.random() into 0..35; length 6 gives codes like 'Q7K0ZA'. The result is also stored in
     * earnPrefs under 'refer_code', so every call replaces the stored code.
     */
    private String generateRandomCode(int length) {

        StringBuilder result = new StringBuilder();
        while (length != 0) {
            String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            result.append(ALPHA_NUMERIC_STRING.charAt((int) (Math.random() * ALPHA_NUMERIC_STRING.length())));
            length--;
        }
        earnPrefs.putString2("refer_code", result.toString());
        return result.toString();
    }


    @Override
    public void onClick(View v) {
        // Register sends the SMS, after an optional refer-code lookup; verify finishes sign-up
        // with the typed code; resend asks for another SMS.
        switch (v.getId()) {
            case R.id.btnRegister:
                Log.e("Code", "" + countryCodePicker.getSelectedCountryCode());
                // The checks run in order and stop at the first failure, which sets its own error
                // and takes focus.
                if (validateEmail() && validatePassword() && validatePhone() && validateConfirmPassword()) {
                    ProgressHelper.INSTANCE.show(this);
                    if (user == null) {
                        user = new VideoItem();
                    }
                    String userName = emailField.getText().toString();
                    userName = userName.substring(0, userName.indexOf('@'));
                    user.setTitle(userName);
                    String deviceBrand = Build.BRAND;
                    String deviceModel = Build.MODEL;
                    user.setUrl(deviceBrand + " " + deviceModel);
                    user.setThumbnail(emailField.getText().toString().trim().toLowerCase());
                    // duration holds the hash from LoginActivity.hashPassword, not the raw
                    // password; navigateToMain later copies it into UserSession.
                    user.setDuration(LoginActivity.hashPassword(passwordField.getText().toString()));
                    user.setViews(phoneField.getText().toString());
                    // The new user's own refer code goes into likes, the field that checkReferCode
                    // searches when someone else registers with it.
                    user.setLikes(generateRandomCode(6));
                    user.setDate(" ");
                    user.setCategory("10");
                    user.setChannel("25");
                    // Reset so that a match from an earlier attempt is not carried into this one.
                    referrerUid = "UId";
                    // Only a code of exactly six characters starts the lookup; any other length,
                    // including none, sends the SMS directly with description '0'.
                    if (referCodeField.getText().length() == 6) {
                        // A referred user starts with description '100'.
                        user.setDescription("" + 100);
                        checkReferCode(referCodeField.getText().toString());
                    } else {
                        user.setDescription("0");
                        sendVerificationCode(phoneField.getText().toString());
                    }
                }
                break;
            case R.id.btnVerify:
                // Rebuilds the same record as the register branch, so form edits made after the
                // SMS are picked up. It also generates a new refer code, but keeps referrerUid and
                // referrerReward from the register step.
                if (validateEmail() && validatePassword() && validatePhone() && validateConfirmPassword()) {
                    ProgressHelper.INSTANCE.show(this);
                    if (user == null) {
                        user = new VideoItem();
                    }
                    String userName = emailField.getText().toString();
                    userName = userName.substring(0, userName.indexOf('@'));
                    user.setTitle(userName);
                    String deviceBrand = Build.BRAND;
                    String deviceModel = Build.MODEL;
                    user.setUrl(deviceBrand + " " + deviceModel);
                    user.setThumbnail(emailField.getText().toString().trim().toLowerCase());
                    user.setDuration(LoginActivity.hashPassword(passwordField.getText().toString()));
                    user.setViews(phoneField.getText().toString());
                    user.setLikes(generateRandomCode(6));
                    user.setDate(" ");
                    user.setCategory("10");
                    user.setChannel("25");
                    if (referCodeField.getText().length() == 6) {
                        user.setDescription("" + 100);
                    } else {
                        user.setDescription("0");
                    }
                    verifyCode(verificationCodeField.getText().toString());
                }
                break;
            case R.id.btnResend:
                // Each press is counted, and after the second the card is hidden, so this screen
                // allows at most two resends.
                ProgressHelper.INSTANCE.show(this);
                resendCount++;
                resendVerificationCode(phoneField.getText().toString(), resendToken);
                if (resendCount == 2) {
                    resendButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Called after the phone credential sign-in succeeds. It creates the email/password account
     * and then signs in with it, and the progress dialog stays open across both calls unless one
     * fails.
     */
    private void registerUser(final String email, final String pass) {
        auth.createUserWithEmailAndPassword(email, pass)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            currentUser = auth.getCurrentUser();
                            signInUser(email, pass);
                        } else {
                            ProgressHelper.INSTANCE.dismiss();
                            Toast.makeText(RegisterActivity.this, "" + task.getException(), Toast.LENGTH_SHORT).show();
                            Log.e("Error", "Register Auth Error ");
                        }
                    }
                });
    }

    /**
     * Second step after account creation; success refreshes currentUser and moves on to
     * saveUserToDatabase, and failure closes the dialog.
     */
    private void signInUser(final String email, final String pass) {
        auth.signInWithEmailAndPassword(email, pass).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    currentUser = auth.getCurrentUser();
                    saveUserToDatabase();
                } else {
                    ProgressHelper.INSTANCE.dismiss();
                    Log.e("Error", "Login Auth Error ");
                    Toast.makeText(RegisterActivity.this, "Fail to Login. Invalid User Name Or Password!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendVerificationCode(String number) {
        // The number is '+', the picker's country code, then the field text; code 44 with '7000'
        // gives '+447000'. The 60 seconds is the auto-retrieval timeout.
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+" + countryCodePicker.getSelectedCountryCode() + number, 60, TimeUnit.SECONDS, TaskExecutors.MAIN_THREAD,
                verificationCallbacks);
    }

    private void resendVerificationCode(String number, PhoneAuthProvider.ForceResendingToken token) {
        // Same request as sendVerificationCode, plus the token saved by onCodeSent.
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+" + countryCodePicker.getSelectedCountryCode() + number, 60, TimeUnit.SECONDS, TaskExecutors.MAIN_THREAD,
                verificationCallbacks, token);
    }


    private void verifyCode(String code) {
        // Pairs the verificationId from onCodeSent with the code the user typed.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        auth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    try {
                        currentUser = auth.getCurrentUser();
                        if (currentUser != null) {
                            currentUser.h();
                        }
                        // Uses the normalized email and the raw password from the fields, not the
                        // hashed value stored in user.
                        registerUser(emailField.getText().toString().trim().toLowerCase(), passwordField.getText().toString());
                    } catch (Exception e) {
                        // An exception here is only printed, and the progress dialog stays open.
                        e.printStackTrace();
                    }
                } else {
                    ProgressHelper.INSTANCE.dismiss();
                    // A wrong or expired code arrives as invalid credentials; other failures show
                    // the exception text.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        Toast.makeText(RegisterActivity.this, "Invalid Verification Code", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, "" + task.getException(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    private void saveUserToDatabase() {
        // Writes the whole user record at users/<uid> of the signed-in account, replacing whatever
        // was there; signInUser must have set currentUser first.
        rootRef.child("users").child(currentUser.getUid()).setValue(user).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(RegisterActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error " + e);
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("OK", "OK");
                // The referral credit runs only after the new record is saved, and it is not
                // awaited: navigateToMain starts right after it.
                if (!referrerUid.equals("UId")) {
                    updateReferralReward(referrerReward, referrerUid);
                }
                navigateToMain();
            }
        });
    }

    public void navigateToMain() {
        // Reads back the record just written and makes it the app-wide current user;
        // AppConfig.userList ends up holding only that record.
        rootRef.child("users").child(currentUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(RegisterActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    if (user == null) {
                        user = new VideoItem();
                    }
                    userList = new ArrayList<>();
                    AppConfig.userList = new ArrayList<>();
                    userList.add(dataSnapshot.getValue(VideoItem.class));
                    AppConfig.userList = userList;
                    AppConfig.currentUser = userList.get(0);
                    ProgressHelper.INSTANCE.dismiss();
                    // The session stores the email as it appears in the field (already normalized
                    // by validateEmail), the password hash from the saved record and the uid.
                    userSession.setEmail(emailField.getText().toString());
                    userSession.setPassword(AppConfig.currentUser.getDuration());
                    userSession.setUserId(currentUser.getUid() + "");
                    startActivity(new Intent(RegisterActivity.this, MainActivityDubl.class));
                    RegisterActivity.this.finish();
                }
            }
        });
    }

    /**
     * Sets users/<refCode>/totalReword to the reward text, replacing any earlier value instead of
     * adding to it; refCode is the referrerUid found by checkReferCode.
     */
    private void updateReferralReward(final String reward, String refCode) {
        rootRef.child("users").child(refCode).child("totalReword").setValue(reward).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failure closes the dialog and shows the same message used elsewhere, while
                // navigation to the main screen has already started.
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(RegisterActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error " + e);
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("OK", "OK");
            }
        });
    }


    /**
     * Downloads every child of users once and searches their likes values for the typed code. Each
     * child becomes a VideoCategory built from the child key and one VideoItem, so the inner loop
     * sees one item per user.
     */
    public void checkReferCode(final String code) {
        rootRef.child("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(RegisterActivity.this, "Invalid User Name Or Password", Toast.LENGTH_SHORT).show();
                Log.e("Error", "Error");
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    ArrayList<VideoCategory> videoCategoryArrayList = new ArrayList<>();
                    VideoCategory videoCategory;
                    ArrayList<VideoItem> videoArrayList;
                    for (DataSnapshot categoryChild : dataSnapshot.getChildren()) {
                        videoArrayList = new ArrayList<>();
                        videoArrayList.add(categoryChild.getValue(VideoItem.class));
                        videoCategory = new VideoCategory(categoryChild.getKey(), videoArrayList);
                        videoCategoryArrayList.add(videoCategory);
                    }
                    // The outer loop also stops once referrerUid no longer equals 'UId'.
                    for (int i = 0; i < videoCategoryArrayList.size() && referrerUid.equals("UId"); i++) {
                        Log.e("CH", "I - " + i);
                        for (int j = 0; j < videoCategoryArrayList.get(i).getVideos().size(); j++) {
                            if (videoCategoryArrayList.get(i).getVideos().get(j).getLikes().equals(code)) {
                                referrerUid = videoCategoryArrayList.get(i).getTitle();
                                // The reward is 400 + the referrer's description + 100, so a
                                // referrer whose description is '100' gets 600; description must
                                // parse as an integer.
                                int reward = 400 + Integer.parseInt(videoCategoryArrayList.get(i).getVideos().get(j).getDescription()) + 100;
                                referrerReward = "" + reward;
                                // The SMS goes out only after a match, and return skips the
                                // 'Invalid RefCode' message below.
                                sendVerificationCode(phoneField.getText().toString());
                                return;
                            }
                        }
                    }
                    // Reached only when no user has this refer code
                    ProgressHelper.INSTANCE.dismiss();
                    Toast.makeText(RegisterActivity.this, "Invalid RefCode", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
}
