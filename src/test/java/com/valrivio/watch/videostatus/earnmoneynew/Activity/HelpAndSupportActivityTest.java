/*
 * Checks that the help screen shows the signed-in user's number, taken from the views field of the
 * stored user record.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static com.valrivio.watch.videostatus.earnmoneynew.Activity.MyWalletActivityTest.text;
import static org.junit.Assert.assertEquals;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportActivityTest {

    @Test
    public void showsTheUsersRegisteredNumber() {
        // signIn returns the new user's id; reading that record back gives the number the screen
        // should display.
        String number = TestUsers.read(TestUsers.signIn("100")).getViews();
        HelpAndSupportActivity help = Robolectric.buildActivity(HelpAndSupportActivity.class).setup().get();
        assertEquals(number, text(help, R.id.number));
    }
}
