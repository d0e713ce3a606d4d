// Stand-in for FirebaseAuthInvalidCredentialsException (shrunk to j): a wrong password or phone code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class j extends FirebaseException {

    j(String message) {
        super(message);
    }
}
