// Stand-in for Firebase Auth: accounts kept in memory for the life of the process. Create, sign in,
// the current user, password reset (sends nothing), phone-code sign-in and sign out. E-mails match without regard to case. Every call answers with a finished Task.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    // by e-mail, or by phone number for a phone sign-in
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        email = email.toLowerCase(Locale.ROOT);
        if (passwords.containsKey(email)) {
            // This fails with a plain FirebaseException, while the real Firebase Auth reports an
            // address already in use as a FirebaseAuthUserCollisionException.
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            // A short password also fails with a plain FirebaseException, where the real library
            // gives a FirebaseAuthWeakPasswordException.
            return Tasks.forException(new FirebaseException("The password must be at least 6 characters long."));
        }
        passwords.put(email, password);
        users.put(email, newUser());
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        email = email.toLowerCase(Locale.ROOT);
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not exist."));
        }
        return signIn(users.get(email));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        email = email.toLowerCase(Locale.ROOT);
        if (!passwords.containsKey(email)) {
            // An unknown address gives a plain FirebaseException here, while the real library
            // reports it as a FirebaseAuthInvalidUserException.
            return Tasks.forException(new FirebaseException("There is no user record for this e-mail."));
        }
        return Tasks.forResult(null);
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phoneNumber = PhoneAuthProvider.getInstance().phoneNumberFor(credential);
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        if (!users.containsKey(phoneNumber)) {
            users.put(phoneNumber, newUser());
        }
        return signIn(users.get(phoneNumber));
    }

    public void signOut() {
        currentUser = null;
    }

    private FirebaseUser newUser() {
        return new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }
}
