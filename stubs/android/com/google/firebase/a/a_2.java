// Stand-in for DataSnapshot under its shrunk name a_2: exists and getValue(Class), spelled a, over DataSnapshot.
package com.google.firebase.a;

import com.google.firebase.database.DataSnapshot;

public class a_2 extends DataSnapshot {

    a_2(DataSnapshot snapshot) {
        super(snapshot);
    }

    public boolean a() {
        return exists();
    }

    public <T> T a(Class<T> valueType) {
        return getValue(valueType);
    }
}
