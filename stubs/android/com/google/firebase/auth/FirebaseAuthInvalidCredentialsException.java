// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException: a wrong password or phone code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
