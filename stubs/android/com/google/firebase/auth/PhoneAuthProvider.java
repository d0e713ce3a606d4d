// Stand-in for Firebase Auth's PhoneAuthProvider: makes a 6-digit code for a number, sends no SMS and
// hands the code back at once through onCodeSent and onVerificationCompleted.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> phoneNumbers = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, executor, callbacks, null);
    }

    /**
     * Here timeout, unit and token are ignored and onVerificationFailed is never called, unlike
     * the real provider, which sends an SMS and can report a failure.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        final String verificationId = UUID.randomUUID().toString();
        final String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(verificationId, code);
        phoneNumbers.put(verificationId, phoneNumber);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
                callbacks.onVerificationCompleted(getCredential(verificationId, code));
            }
        });
    }

    // The phone number the credential verifies, or null when its code is not the one sent.
    String phoneNumberFor(PhoneAuthCredential credential) {
        if (!credential.getSmsCode().equals(codes.get(credential.verificationId))) {
            return null;
        }
        return phoneNumbers.get(credential.verificationId);
    }

    public static abstract class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
