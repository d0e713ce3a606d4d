// Stand-in for the Facebook Audience Network SDK's AdSettings under its shrunk name f_2:
// a(String) is addTestDevice, a(boolean) the test-mode switch; neither changes anything.
package com.facebook.ads;

public final class f_2 {

    private f_2() {
    }

    public static void a(String deviceIdHash) {
        AdSettings.addTestDevice(deviceIdHash);
    }

    public static void a(boolean testMode) {
    }
}
