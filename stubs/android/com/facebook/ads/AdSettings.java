// Stand-in for the Facebook Audience Network SDK's AdSettings: test-device settings that change nothing.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
