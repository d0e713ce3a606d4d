// Stand-in for Firebase Auth's FirebaseUser: a signed-in account and its uid.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    // Called once after the phone sign-in; nothing reads its result, so it does nothing.
    public void h() {
    }
}
