// Stand-in for FirebaseApp (shrunk to c_2): initializeApp (a) has nothing to set up.
package com.google.firebase;

import android.content.Context;

public class c_2 {

    public static void a(Context context) {
    }
}
