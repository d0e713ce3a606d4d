package com.valrivio.watch.videostatus.CommonPlace;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved sign-in: e-mail, the record's password hash and user id, kept in the app's private preferences.
 * A value never set reads as "".
 */
public class UserSession {
    private static final String PREFS = "user_session";
    private SharedPreferences preferences;

    public UserSession(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public void setEmail(String email) {
        preferences.edit().putString("email", email).apply();
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    public String getUserId() {
        return preferences.getString("user_id", "");
    }

    public void setUserId(String userId) {
        preferences.edit().putString("user_id", userId).apply();
    }
}
