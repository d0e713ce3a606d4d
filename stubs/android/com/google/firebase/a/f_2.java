// Stand-in for FirebaseDatabase under its shrunk name f_2: getInstance (a) and getReference (b), over FirebaseDatabase.
package com.google.firebase.a;

import com.google.firebase.database.FirebaseDatabase;

public class f_2 extends FirebaseDatabase {

    private static final f_2 INSTANCE = new f_2();

    private f_2() {
    }

    public static f_2 a() {
        return INSTANCE;
    }

    public d_2 b() {
        return new d_2(getReference());
    }
}
