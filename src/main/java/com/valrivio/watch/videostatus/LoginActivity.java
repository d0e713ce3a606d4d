/*
 * Email and password login screen backed by Firebase Auth and the Realtime Database. A tap on the
 * login card validates both inputs and signs in. After sign-in it writes a salted PBKDF2 hash of
 * the typed password to users/<uid>/password, stores the uid in UserSession, and reads that user
 * record as a VideoItem into AppConfig. It then saves session data and opens MainActivityDubl. A
 * second button toggles between the login and forgot-password layouts, and the forgot card sends a
 * reset email. A shared progress indicator is shown when a request starts and dismissed from its
 * callbacks.
 */
package com.valrivio.watch.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.ProgressHelper;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.MainActivityDubl;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.valrivio.watch.videostatus.model.VideoItem;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The activity is the click listener for all four clickable views and dispatches on view id in
 * onClick.
 */
public class LoginActivity
        extends AppCompatActivity
        implements View.OnClickListener
{
    CardView forgotCard;
    FirebaseAnalytics analytics;
    /**
     * Null when no one is signed in at startup; replaced after a successful sign-in, and
     * savePassword reads its uid.
     */
    FirebaseUser user;
    NetworkChecker appHelper;
    FirebaseDatabase database;
    Button forgotPassButton;
    LinearLayout forgotPassLayout;
    FirebaseAuth auth;
    Button registerButton;
    UserSession userSession;
    DatabaseReference databaseRef;
    EditText forgotEmailInput;
    CardView loginCard;
    EditText passwordInput;
    LinearLayout loginLayout;
    EditText emailInput;
    PreferenceStore earnMoneyHelper;
    /**
     * Holds exactly one element, the profile loaded in loadUserProfile.
     */
    ArrayList<VideoItem> users;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.earnMoneyHelper = new PreferenceStore(this);
        this.userSession = new UserSession(this);
        this.appHelper = new NetworkChecker(this);
        // Initialises Firebase before the getInstance calls below.
        FirebaseApp.initializeApp(this);
        this.analytics = FirebaseAnalytics.getInstance(this);
        this.database = FirebaseDatabase.getInstance();
        this.databaseRef = this.database.getReference();
        this.auth = FirebaseAuth.getInstance();
        this.user = this.auth.getCurrentUser();
        this.registerButton = ((Button)findViewById(R.id.imgRegister));
        this.forgotPassButton = ((Button)findViewById(R.id.imgForgotPass));
        this.loginCard = ((CardView)findViewById(R.id.cardView));
        this.forgotCard = ((CardView)findViewById(R.id.cardViewForgot));
        this.emailInput = ((EditText)findViewById(R.id.txtEmail));
        this.forgotEmailInput = ((EditText)findViewById(R.id.txtEmail1));
        this.passwordInput = ((EditText)findViewById(R.id.txtPassword));
        this.loginLayout = ((LinearLayout)findViewById(R.id.LL_Login));
        this.forgotPassLayout = ((LinearLayout)findViewById(R.id.LL_ForgotPass));
        this.registerButton.setOnClickListener(this);
        this.loginCard.setOnClickListener(this);
        this.forgotCard.setOnClickListener(this);
        this.forgotPassButton.setOnClickListener(this);
    }

    private void focusAndShowInput(View view)
    {
        // The keyboard is forced visible only when the view actually takes focus; the mode is set
        // on the whole window.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private boolean isEmailValid()
    {
        Pattern localPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return localPattern.matcher(this.emailInput.getText().toString()).matches();
    }

    private boolean isForgotEmailValid()
    {
        // Same pattern as isEmailValid, applied to the forgot-password field.
        Pattern localPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return localPattern.matcher(this.forgotEmailInput.getText().toString()).matches();
    }

    private boolean validateEmail()
    {
        // Trimming makes whitespace-only input count as missing, but the later pattern check uses
        // the untrimmed text, so surrounding spaces fail as an invalid format.
        if (this.emailInput.getText().toString().trim().isEmpty())
        {
            this.emailInput.setError("Email Required.");
            focusAndShowInput(this.emailInput);
            return false;
        }
        if (!isEmailValid())
        {
            this.emailInput.setError("Enter your Valid Email.");
            focusAndShowInput(this.emailInput);
            return false;
        }
        // Clears any error left from an earlier failed attempt.
        this.emailInput.setError(null);
        return true;
    }

    private boolean validateForgotEmail()
    {
        if (this.forgotEmailInput.getText().toString().trim().isEmpty())
        {
            this.forgotEmailInput.setError("Email Required.");
            focusAndShowInput(this.forgotEmailInput);
            return false;
        }
        if (!isForgotEmailValid())
        {
            this.forgotEmailInput.setError("Enter your Valid Email.");
            focusAndShowInput(this.forgotEmailInput);
            return false;
        }
        this.forgotEmailInput.setError(null);
        return true;
    }

    private boolean validatePassword()
    {
        if (this.passwordInput.getText().toString().trim().isEmpty())
        {
            // Only emptiness is checked; no length or character rules apply.
            this.passwordInput.setError("Enter your Valid Password.");
            focusAndShowInput(this.passwordInput);
            return false;
        }
        this.passwordInput.setError(null);
        return true;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Clicks from any other view are ignored.
            default:
                return;
            case R.id.imgRegister:
                startActivity(new Intent(this, RegisterActivity.class));
                // Finishing this activity keeps the back button from returning to login from the
                // register screen.
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                return;
            case R.id.imgForgotPass:
                // The button's label is the mode flag: while it reads Login, the forgot-password
                // layout is showing, and a tap switches back.
                if (this.forgotPassButton.getText().equals("Login"))
                {
                    this.forgotPassLayout.setVisibility(8);
                    this.loginLayout.setVisibility(0);
                    this.forgotPassButton.setText("Forgot Password");
                    return;
                }
                this.forgotPassLayout.setVisibility(0);
                this.loginLayout.setVisibility(8);
                this.forgotPassButton.setText("Login");
                return;
            case R.id.cardView:
                // && short-circuits, so the password is not checked and gets no error while the
                // email is invalid.
                if ((validateEmail()) && (validatePassword())) {
                    // The untrimmed field values are sent to Firebase.
                    signIn(this.emailInput.getText().toString(), this.passwordInput.getText().toString());
                }
                return;
            case R.id.cardViewForgot:
                if (validateForgotEmail()) {
                    sendPasswordReset(this.forgotEmailInput.getText().toString());
                }
                break;
        }
    }

    private void signIn(String email, String password)
    {
        // On success the indicator stays up, because savePassword and loadUserProfile continue the
        // chain and dismiss it later.
        ProgressHelper.INSTANCE.show(this);
        // Passing the activity scopes the listener to it, so the Task API removes it when the
        // activity stops.
        this.auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>()
        {
            public void onComplete(Task<AuthResult> task)
            {
                if (task.isSuccessful())
                {
                    LoginActivity.this.user = LoginActivity.this.auth.getCurrentUser();
                    // Continues the login chain; the next screen opens only after this write and
                    // the profile read both succeed.
                    LoginActivity.this.savePassword();
                    return;
                }
                ProgressHelper.INSTANCE.dismiss();
                Log.e("Error","Login Auth Error ");
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(LoginActivity.this, "Fail to Login. Invalid User Name Or Password!", 0).show();
            }
        });
    }

    private void sendPasswordReset(String email)
    {
        ProgressHelper.INSTANCE.show(this);
        // Unlike signIn, this listener is not scoped to the activity.
        this.auth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>()
        {
            public void onComplete(Task<Void> task)
            {
                // Dismissed on both outcomes, since nothing follows the reset request.
                ProgressHelper.INSTANCE.dismiss();
                if (task.isSuccessful())
                {
                    Toast.makeText(LoginActivity.this, "Check email to reset your password!", 0).show();
                    return;
                }
                Toast.makeText(LoginActivity.this, "Fail to send reset password email!", 0).show();
            }
        });
    }

    // The user record and the saved session keep only a salted PBKDF2 hash of the password: salt:hash, in Base64.
    static String hashPassword(String password)
    {
        try
        {
            // A fresh 16-byte random salt is used on every call, so hashing the same password
            // twice gives different strings. Checking a password later needs the stored salt
            // decoded and the hash recomputed with it.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // 10000 iterations with a 256-bit key give a 32-byte hash. In Base64 without line
            // wrapping, that is 44 characters plus 24 for the salt, so the stored value is 69
            // characters including the colon.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        }
        catch (GeneralSecurityException localException)
        {
            // The checked exception is rethrown unchecked, and no caller here catches it.
            throw new IllegalStateException(localException);
        }
    }

    private void savePassword()
    {
        // The password field is read again when this runs and hashed, then written under
        // users/<uid>/password; user is non-null here because sign-in just succeeded.
        this.databaseRef.child("users").child(this.user.getUid()).child("password").setValue(hashPassword(this.passwordInput.getText()
                .toString())).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener()
                {
                    public void onFailure(Exception e)
                    {
                        // A failed write dismisses the indicator and stops the chain, so the user
                        // stays on this screen.
                        ProgressHelper.INSTANCE.dismiss();
                        Toast.makeText(LoginActivity.this, "Invalid User Name Or Password", 0).show();
                        Log.e("Error", "Error " + e);
                    }
                })
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>()
                {
                    public void onSuccess(Void aVoid)
                    {
                        Log.e("OK", "OK");
                        // The uid must be stored before loadUserProfile runs, because that method
                        // reads the id back from the session.
                        LoginActivity.this.userSession.setUserId("" + LoginActivity.this.user.getUid());
                        LoginActivity.this.loadUserProfile();
                    }
                });
    }

    public void loadUserProfile()
    {
        // Reads users/<session uid> once; the listener does not stay attached for later changes.
        this.databaseRef.child("users")
                .child(this.userSession.getUserId()).addListenerForSingleValueEvent(new ValueEventListener()
        {
            public void onCancelled(DatabaseError databaseError)
            {
                ProgressHelper.INSTANCE.dismiss();
                Toast.makeText(LoginActivity.this, "Invalid User Name Or Password", 0).show();
                Log.e("Error", "Error");
            }

            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Only an existing record moves the user on; an absent one leaves this screen as
                // it is.
                if (dataSnapshot.exists()) {
                    LoginActivity.this.users = new ArrayList<>();
                    AppConfig.userList = new ArrayList<>();
                    LoginActivity.this.users.add(dataSnapshot.getValue(VideoItem.class));
                    // AppConfig.userList and users now refer to the same list, and currentUser is
                    // its only element.
                    AppConfig.userList = LoginActivity.this.users;
                    AppConfig.currentUser = LoginActivity.this.users.get(0);
                    LoginActivity.this.userSession.setEmail(LoginActivity.this.emailInput.getText().toString());
                    // The session password is taken from the loaded record's getDuration value,
                    // not from the input field.
                    LoginActivity.this.userSession.setPassword(AppConfig.currentUser.getDuration());
                    ProgressHelper.INSTANCE.dismiss();
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivityDubl.class));
                    // Finishing removes login from the back stack, so back from MainActivityDubl
                    // does not return here.
                    LoginActivity.this.finish();
                }
            }
        });
    }
}
