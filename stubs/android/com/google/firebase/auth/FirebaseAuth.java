// Stand-in for Firebase Auth: accounts kept in memory for the life of the process. Create (b), sign in (a),
// the current user (a()), password reset (a(email), sends nothing), phone-code sign-in (a(credential)) and
// sign out (d). E-mails match without regard to case. Every call answers with a finished Task.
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
    private final Map<String, p> users = new HashMap<>();
    private p currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public p a() {
        return currentUser;
    }

    public Task<AuthResult> b(String email, String password) {
        email = email.toLowerCase(Locale.ROOT);
        if (passwords.containsKey(email)) {
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseException("The password must be at least 6 characters long."));
        }
        passwords.put(email, password);
        users.put(email, newUser());
        return a(email, password);
    }

    public Task<AuthResult> a(String email, String password) {
        email = email.toLowerCase(Locale.ROOT);
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new j("The password is invalid or the user does not exist."));
        }
        return signIn(users.get(email));
    }

    public Task<Void> a(String email) {
        email = email.toLowerCase(Locale.ROOT);
        if (!passwords.containsKey(email)) {
            return Tasks.forException(new FirebaseException("There is no user record for this e-mail."));
        }
        return Tasks.forResult(null);
    }

    public Task<AuthResult> a(PhoneAuthCredential credential) {
        String phoneNumber = PhoneAuthProvider.a().phoneNumberFor(credential);
        if (phoneNumber == null) {
            return Tasks.forException(new j("The verification code is invalid."));
        }
        if (!users.containsKey(phoneNumber)) {
            users.put(phoneNumber, newUser());
        }
        return signIn(users.get(phoneNumber));
    }

    public void d() {
        currentUser = null;
    }

    private p newUser() {
        return new p(UUID.randomUUID().toString().replace("-", ""));
    }

    private Task<AuthResult> signIn(p user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }
}
