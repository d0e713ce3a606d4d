/*
 * Tests the redeem screen, where each card offers a rupee amount with its own coin price. A card
 * the balance can't cover shows a refusal. A card it covers opens the payment dialog, and paying
 * deducts the price and shows the confirmation. Going by these checks a rupee costs 10 coins here,
 * so a 3000 ₹ card takes 30000 coins.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static com.valrivio.watch.videostatus.earnmoneynew.Activity.MyWalletActivityTest.getPayment;
import static com.valrivio.watch.videostatus.earnmoneynew.Activity.MyWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Redeem_ActivityTest {

    @Test
    public void eachCardPaysAgainstItsOwnThreshold() {
        String uid = TestUsers.signIn("40000");
        Redeem_Activity redeem = Robolectric.buildActivity(Redeem_Activity.class).setup().get();
        // Lets work queued during setup finish before the balance text is read.
        TestUsers.idle();
        // The coin text shows the balance string unchanged.
        assertEquals("40000", text(redeem, R.id.coin_txt));

        // 5000 ₹ needs 50,000 coins.
        redeem.findViewById(R.id.card_view).performClick();
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertEquals("You have not enough coins", text(sorry, R.id.reward_text));
        // Closes the refusal before the next card is tapped, so the next latest dialog is the
        // payment one.
        sorry.findViewById(R.id.dialog_btn).performClick();

        // 3000 ₹ needs 30,000 coins, and takes them.
        redeem.findViewById(R.id.card_view2).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        assertEquals("3000 ₹", text(payment, R.id.amount));
        getPayment(payment);
        assertEquals("You are going to receive 3000₹ in 2 business days",
                text(ShadowDialog.getLatestDialog(), R.id.reward_text));
        assertFalse(payment.isShowing());
        // 40000 minus the 30000-coin price leaves 10000.
        assertEquals("10000", TestUsers.read(uid).getDescription());
    }

    @Test
    public void theExactPriceIsEnough() {
        // A balance equal to the price must be accepted.
        String uid = TestUsers.signIn("30000");
        Redeem_Activity redeem = Robolectric.buildActivity(Redeem_Activity.class).setup().get();
        TestUsers.idle();
        redeem.findViewById(R.id.card_view2).performClick();
        getPayment(ShadowDialog.getLatestDialog());
        // Paying the full 30000 leaves a balance of exactly "0".
        assertEquals("0", TestUsers.read(uid).getDescription());
    }
}
