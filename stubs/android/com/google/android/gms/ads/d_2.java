// Stand-in for the Google Mobile Ads SDK's AdRequest under its shrunk name d_2, with its Builder a_2:
// b(id) is addTestDevice, a() build.
package com.google.android.gms.ads;

public class d_2 extends AdRequest {

    d_2() {
    }

    public static class a_2 extends AdRequest.Builder {

        public a_2 b(String deviceId) {
            addTestDevice(deviceId);
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
