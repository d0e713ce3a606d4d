/*
 * Tests the recent-payouts carousel: a pager with 50 pages, each built as its own fragment card.
 * The test visits every page, reads back its live card through the adapter, and checks the sample
 * name, masked account and, for three pages, the amount. It also checks that all 50 cards are
 * distinct objects.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentlyGetPaymentActivityTest {

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCarouselPageShowsItsOwnPayout() {
        TestUsers.signIn("100");
        RecentlyGetPaymentActivity activity = Robolectric.buildActivity(RecentlyGetPaymentActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Exactly 50 pages; the loop below covers indices 0 to 49.
        assertEquals(50, pager.getAdapter().getCount());

        // An identity-based set, so two cards count as separate only if they are different
        // objects, whatever their equals method says.
        Set<Fragment> cards = Collections.newSetFromMap(new IdentityHashMap<Fragment, Boolean>());
        for (int page = 0; page < 50; page++) {
            // Selecting the page and idling makes the pager create and attach its fragment before
            // it is read.
            pager.setCurrentItem(page);
            TestUsers.idle();
            // The adapter hands back the page's live card.
            Fragment card = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            cards.add(card);
            // Names are numbered from 1, so page 0 shows "Sample User 1".
            assertEquals("Sample User " + (page + 1), text(card.getView(), R.id.txt_name));
            assertEquals("900000****", text(card.getView(), R.id.txt_account));
            // Amounts are spot-checked at the first, eleventh and last pages.
            if (page == 0) {
                assertEquals("150 ₹", text(card.getView(), R.id.txt_amount));
            } else if (page == 10) {
                assertEquals("175 ₹", text(card.getView(), R.id.txt_amount));
            } else if (page == 49) {
                assertEquals("482 ₹", text(card.getView(), R.id.txt_amount));
            }
        }
        // 50 distinct cards means no page reused another page's fragment.
        assertEquals(50, cards.size());
    }
}
