// Stand-in for Firebase Database's DatabaseError: the in-memory database never fails a read, so none is made.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
