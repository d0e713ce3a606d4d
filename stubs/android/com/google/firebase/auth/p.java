// Stand-in for Firebase Auth's FirebaseUser under its shrunk name p: the user FirebaseAuth hands out.
package com.google.firebase.auth;

public class p extends FirebaseUser {

    p(String uid) {
        super(uid);
    }
}
