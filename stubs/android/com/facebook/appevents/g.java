// Stand-in for the Facebook SDK's AppEventsLogger under its shrunk name g: passes on to AppEventsLogger.
package com.facebook.appevents;

import android.content.Context;

public final class g {

    private g() {
    }

    public static void a(Context context) {
        AppEventsLogger.activateApp(context);
    }
}
