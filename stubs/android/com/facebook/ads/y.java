// Stand-in for the Facebook Audience Network SDK's NativeAdView under its shrunk name y:
// a(...) is render, which gives an empty view (no native ad ever loads); a_2 is its Type.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class y {

    public enum a_2 {
        HEIGHT_300
    }

    private y() {
    }

    public static View a(Context context, u nativeAd, a_2 type) {
        return new View(context);
    }
}
