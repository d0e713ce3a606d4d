// Stand-in for Firebase's FirebaseException: the failure that the auth stand-in hands back.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
