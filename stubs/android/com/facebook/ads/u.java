// Stand-in for the Facebook Audience Network SDK's NativeAd under its shrunk name u: never fills.
// a(x) is setAdListener; i() loads, which reports a "No fill" error to the listener on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class u implements Ad {

    private x adListener;

    public u(Context context, String placementId) {
    }

    public void a(x adListener) {
        this.adListener = adListener;
    }

    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.a(u.this, new AdError("No fill"));
                }
            }
        });
    }
}
