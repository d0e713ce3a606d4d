// Stand-in for ValueEventListener under its shrunk name n: onDataChange and onCancelled, spelled a,
// handed the shrunk snapshot and error.
package com.google.firebase.a;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public abstract class n implements ValueEventListener {

    public abstract void a(a_2 snapshot);

    public abstract void a(b_2 error);

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        a(new a_2(snapshot));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        a(new b_2());
    }
}
