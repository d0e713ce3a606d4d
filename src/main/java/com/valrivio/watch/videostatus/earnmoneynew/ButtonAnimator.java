/*
 * Gives a view a press bounce: it snaps to 90% scale, then grows back to full size over 100 ms,
 * slowing near the end. A null view is ignored.
 */
package com.valrivio.watch.videostatus.earnmoneynew;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ButtonAnimator {
    public static int scaleLimit = 99;

    public static void bounce(View view) {
        if (view != null) {
            view.setScaleY(0.9f);
            view.setScaleX(0.9f);

            view.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
        }
    }
}
