// Stand-in for DatabaseError under its shrunk name b_2.
package com.google.firebase.a;

import com.google.firebase.database.DatabaseError;

public class b_2 extends DatabaseError {

    b_2() {
    }
}
