package com.valrivio.watch.videostatus.earnmoneynew.RecentPayment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card effect for the recent-payment pager: the centred page is full size and opaque, and a
 * page shrinks and fades as it moves off to either side.
 */
public class RecentPaymentPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    public RecentPaymentPageTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen.
            page.setAlpha(0f);
            return;
        }
        float offset = 1 - Math.abs(position);
        float scale = MIN_SCALE + (1 - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * offset);
    }
}
