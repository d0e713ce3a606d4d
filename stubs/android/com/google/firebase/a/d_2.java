// Stand-in for DatabaseReference under its shrunk name d_2: child, setValue and
// addListenerForSingleValueEvent, all spelled a, over DatabaseReference.
package com.google.firebase.a;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

public class d_2 extends DatabaseReference {

    d_2(DatabaseReference reference) {
        super(reference);
    }

    public d_2 a(String pathString) {
        return new d_2(child(pathString));
    }

    public Task<Void> a(Object value) {
        return setValue(value);
    }

    public void a(n listener) {
        addListenerForSingleValueEvent(listener);
    }
}
