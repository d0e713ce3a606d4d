// Stand-in for the Google Mobile Ads SDK's AdSize under its shrunk name e_2: e is the one size the code
// asks for (a banner size; the empty banner ignores it).
package com.google.android.gms.ads;

public final class e_2 {

    public static final e_2 e = new e_2();

    private e_2() {
    }
}
