/*
 * Tests the profile screen for a user with 1234 coins. The fields of the stored record feed the
 * views: title is the name, views the mobile number, thumbnail the email, description the balance
 * and likes the referral code. Other checks cover the wallet and edit buttons, copying the code to
 * the clipboard, and sharing it through a chooser.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static com.valrivio.watch.videostatus.earnmoneynew.Activity.MyWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;
import com.valrivio.watch.videostatus.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private VideoItem user;
    private ProfileActivity profile;

    @Before
    public void setUp() {
        // The user record is read once, before the screen is built, so each check compares with
        // the values the screen loaded.
        user = TestUsers.read(TestUsers.signIn("1234"));
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    @Test
    public void showsTheUserAndOpensTheWalletAndTheEditor() {
        assertEquals(user.getTitle(), text(profile, R.id.user_name));
        assertEquals(user.getViews(), text(profile, R.id.MobileNo));
        assertEquals(user.getThumbnail(), text(profile, R.id.Emailid));
        assertEquals("1234", text(profile, R.id.TotalBalance));
        // The referral code is kept in the record's likes field.
        assertEquals(user.getLikes(), text(profile, R.id.txt_referal));

        profile.findViewById(R.id.walletAc).performClick();
        // Idling lets any work the tap queued finish before the started intent is checked.
        TestUsers.idle();
        assertEquals(MyWalletActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Each started intent is taken from the queue in turn, so the second check sees the
        // editor's intent, not the wallet's.
        profile.findViewById(R.id.EditProfile).performClick();
        TestUsers.idle();
        assertEquals(User_Detail.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copiesAndSharesTheReferralCode() {
        profile.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts exactly the referral code in the first item of the primary clip.
        assertEquals(user.getLikes(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        profile.findViewById(R.id.imgShare).performClick();
        // Sharing starts a chooser; the send intent itself is inside its EXTRA_INTENT.
        Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text is fixed: it must finish with the referral code line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral Code : " + user.getLikes()));
    }
}
