// Stand-in for the Facebook SDK's FacebookSdk under its shrunk name j: passes on to FacebookSdk.
package com.facebook;

import android.content.Context;

public final class j {

    private j() {
    }

    public static void a(String applicationId) {
        FacebookSdk.setApplicationId(applicationId);
    }

    public static void a(Context context) {
        FacebookSdk.sdkInitialize(context);
    }
}
