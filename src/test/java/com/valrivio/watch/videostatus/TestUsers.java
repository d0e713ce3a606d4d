package com.valrivio.watch.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.model.VideoItem;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a signed-in user with a saved record at users/uid, as registration leaves one.
 * The Firebase stand-in keeps its accounts and tree for the whole run, so each user is new.
 */
public final class TestUsers {
    private static int count;

    private TestUsers() {
    }

    /** Runs everything posted to the main looper so far. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers and signs in a new user with the given coins, spins and captchas left; returns the uid. */
    public static String signIn(String coins, String spins, String captchas) {
        count++;
        String email = "user" + count + "@example.com";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret" + count);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        VideoItem user = new VideoItem();
        user.setTitle("user" + count);
        user.setThumbnail(email);
        user.setDuration("secret" + count);
        user.setViews("98765" + count);
        user.setLikes("REF" + (100 + count));
        user.setDescription(coins);
        user.setDate(" ");
        user.setCategory(spins);
        user.setChannel(captchas);
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).setValue(user);
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        session.setUserId(uid);
        session.setEmail(email);
        session.setPassword("secret" + count);
        AppConfig.currentUser = user;
        idle();
        return uid;
    }

    public static String signIn(String coins) {
        return signIn(coins, "10", "25");
    }

    /** Reads users/uid back from the database. */
    public static VideoItem read(String uid) {
        final VideoItem[] user = new VideoItem[1];
        FirebaseDatabase.getInstance().getReference().child("users").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        user[0] = dataSnapshot.getValue(VideoItem.class);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
        idle();
        return user[0];
    }
}
