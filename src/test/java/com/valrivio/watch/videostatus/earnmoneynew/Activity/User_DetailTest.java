/*
 * Robolectric test that edits a signed-in user's profile through User_Detail and then checks both
 * the stored record and the ProfileActivity that started the edit. TestUsers.read returns the
 * record as a VideoItem. In it, the title holds the name, views the mobile number and thumbnail
 * the email, while description and likes must survive the edit. The gallery pick is faked by
 * registering a PNG stream for a content Uri with Robolectric's content resolver shadow and
 * returning that Uri as the activity result.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static com.valrivio.watch.videostatus.earnmoneynew.Activity.MyWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;
import com.valrivio.watch.videostatus.model.VideoItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class User_DetailTest {

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The gallery's answer: a red PNG behind a content Uri. */
    private static Intent pickedPhoto(Activity activity) {
        // The 8x8 bitmap is filled red, and PNG is lossless, so the decoded image is red at every
        // pixel, including the centre one read later.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://com.example.gallery/photo/1");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        return new Intent().setData(photo);
    }

    private static int centrePixel(Activity activity, int id) {
        // Pixel (4,4) is the middle of the 8x8 source. This needs the ImageView to hold a
        // BitmapDrawable, or the cast fails.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getPixel(4, 4);
    }

    @Test
    public void anEditIsSavedAndShownBackOnTheProfile() {
        String uid = TestUsers.signIn("1234");
        VideoItem before = TestUsers.read(uid);
        ActivityController<ProfileActivity> profileScreen = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = profileScreen.get();
        profile.findViewById(R.id.EditProfile).performClick();
        TestUsers.idle();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        // The profile is paused and stopped while the edit runs, so restart().resume() can play
        // back the user's return and show the new values.
        profileScreen.pause().stop();

        User_Detail detail = Robolectric.buildActivity(User_Detail.class, edit).setup().get();
        assertEquals(before.getTitle(), text(detail, R.id.name));
        assertEquals(before.getViews(), text(detail, R.id.mobnum));
        assertEquals(before.getThumbnail(), text(detail, R.id.email));
        // Before the edit, the stored user shows as female.
        assertTrue(((RadioButton) detail.findViewById(R.id.female)).isChecked());

        detail.findViewById(R.id.profile_image).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the fake gallery answer as a RESULT_OK reply to the pick intent.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, pickedPhoto(detail));
        type(detail, R.id.name, "Asha");
        type(detail, R.id.mobnum, "5551234");
        type(detail, R.id.email, "asha@example.com");
        ((RadioButton) detail.findViewById(R.id.male)).setChecked(true);
        detail.findViewById(R.id.btnsave).performClick();
        TestUsers.idle();

        VideoItem saved = TestUsers.read(uid);
        assertEquals("Asha", saved.getTitle());
        assertEquals("5551234", saved.getViews());
        assertEquals("asha@example.com", saved.getThumbnail());
        // Description keeps "1234", the value given to signIn, and likes are unchanged, so the
        // save overwrites only the edited fields.
        assertEquals("1234", saved.getDescription());
        assertEquals(before.getLikes(), saved.getLikes());
        // A successful save finishes User_Detail.
        assertTrue(detail.isFinishing());

        profileScreen.restart().resume();
        assertEquals("Asha", text(profile, R.id.user_name));
        assertEquals("5551234", text(profile, R.id.MobileNo));
        assertEquals("asha@example.com", text(profile, R.id.Emailid));
        assertEquals(Color.RED, centrePixel(profile, R.id.imgProfile));

        // Opened with no edit intent, User_Detail still shows the saved gender, so that value does
        // not come only from the intent.
        User_Detail reopened = Robolectric.buildActivity(User_Detail.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.male)).isChecked());
    }
}
