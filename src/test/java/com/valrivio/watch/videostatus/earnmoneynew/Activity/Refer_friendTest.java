/*
 * Tests the refer-a-friend screen for a new user whose referral code is the likes field of the
 * stored record. Copying puts the code on the clipboard and shows a toast. The Twitter and
 * Telegram buttons each start a chooser around a send intent that is aimed at that app's package
 * and ends with the code. The share helper installs the app in Robolectric's package manager
 * first, then taps the button and unwraps the chooser.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static com.valrivio.watch.videostatus.earnmoneynew.Activity.MyWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Refer_friendTest {
    private String code;
    private Refer_friend refer;

    @Before
    public void setUp() {
        // The code is read once from the stored record and compared with every output below.
        code = TestUsers.read(TestUsers.signIn("100")).getLikes();
        refer = Robolectric.buildActivity(Refer_friend.class).setup().get();
    }

    /** The app the invite is sent to when the given share button is tapped. */
    private Intent shareThrough(int button, String app) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = app;
        // Registers the app as installed in Robolectric's package manager before the button is
        // tapped.
        shadowOf(refer.getPackageManager()).installPackage(installed);
        refer.findViewById(button).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        // The invite always goes through a chooser, so the test unwraps the intent it carries.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The returned intent is the inner one, with the target package and the text.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsAndCopiesTheReferralCode() {
        assertEquals(code, text(refer, R.id.refer_code));

        refer.findViewById(R.id.img_Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows this toast.
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twitterAndTelegramShareTheInviteToTheirOwnApps() {
        Intent twitter = shareThrough(R.id.twitter, "com.twitter.android");
        // The inner intent is aimed at the app's package, not left to the chooser alone.
        assertEquals("com.twitter.android", twitter.getPackage());
        // Only the end of the message is fixed: it must finish with the referral code line.
        assertTrue(twitter.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral Code : " + code));

        Intent telegram = shareThrough(R.id.telegram, "org.telegram.messenger");
        assertEquals("org.telegram.messenger", telegram.getPackage());
        // The same rules hold for Telegram.
        assertTrue(telegram.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral Code : " + code));
    }
}
