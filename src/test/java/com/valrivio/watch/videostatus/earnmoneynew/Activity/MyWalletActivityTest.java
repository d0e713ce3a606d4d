/*
 * Tests the wallet screen and its payment dialog, and provides the text and payment helpers used
 * by other test classes in this package. The balance is shown together with a pay amount in whole
 * rupees, at 1000 coins to a rupee going by these checks. Paying takes that many thousands of
 * coins and leaves the rest. 30000 coins still open the payment dialog, and 20000 coins get a
 * refusal that leaves the balance unchanged.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    /**
     * Shared helper that reads a TextView's text from an activity; a view of another type fails
     * with a ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same as the activity version, but it reads from a dialog's view tree.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps "get payment" in the payment dialog and lets its 3-second wait and the save run. */
    static void getPayment(Dialog payment) {
        payment.findViewById(R.id.get_payment).performClick();
        // Runs the dialog's three seconds of delayed work; the idle call after it lets the balance
        // save finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestUsers.idle();
    }

    @Test
    public void aPaymentTakesTheCoinsItPays() {
        String uid = TestUsers.signIn("45500");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        String name = TestUsers.read(uid).getTitle();
        assertEquals("User Name : " + name, text(wallet, R.id.txtUserName));
        assertEquals("Total Coins : 45500", text(wallet, R.id.txtTotalCoins));
        // 45500 coins show 45.0 ₹, because the 500 left over don't make a whole rupee.
        assertEquals("Total Pay Amount : 45.0 ₹", text(wallet, R.id.txtTotalPayAmount));

        wallet.findViewById(R.id.imgPay).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        assertEquals(name, text(payment, R.id.user_name));
        assertEquals(TestUsers.read(uid).getThumbnail(), text(payment, R.id.email_id));
        assertEquals(TestUsers.read(uid).getViews(), text(payment, R.id.contact_number));
        // The dialog offers the whole rupees, without a decimal part.
        assertEquals("45 ₹", text(payment, R.id.amount));

        getPayment(payment);
        Dialog congratulation = ShadowDialog.getLatestDialog();
        assertEquals("Congretulations", text(congratulation, R.id.dialog_title));
        assertEquals("You are going to receive 45₹ in 2 business days", text(congratulation, R.id.reward_text));
        assertFalse(payment.isShowing());
        // 45 rupees take 45000 coins, so 45500 leaves 500, which then shows as 0.0 ₹.
        assertEquals("500", TestUsers.read(uid).getDescription());
        assertEquals("Total Coins : 500", text(wallet, R.id.txtTotalCoins));
        assertEquals("Total Pay Amount : 0.0 ₹", text(wallet, R.id.txtTotalPayAmount));
    }

    @Test
    public void theThresholdItselfIsEnough() {
        // Exactly 30000 coins must still be accepted.
        TestUsers.signIn("30000");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.imgPay).performClick();
        // 30000 coins give 30 ₹ in the payment dialog.
        assertEquals("30 ₹", text(ShadowDialog.getLatestDialog(), R.id.amount));
    }

    @Test
    public void tooFewCoinsShowsTheRefusal() {
        // 20000 coins are below the amount needed, so tapping pay shows a refusal and no payment
        // dialog.
        String uid = TestUsers.signIn("20000");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.imgPay).performClick();

        Dialog sorry = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(sorry, R.id.dialog_title));
        assertEquals("You have not enough coins", text(sorry, R.id.reward_text));
        // A refused request must leave the stored balance unchanged.
        assertEquals("20000", TestUsers.read(uid).getDescription());
    }
}
