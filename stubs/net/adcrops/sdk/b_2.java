// Stand-in for the adcrops SDK facade (obfuscated name): a() tells whether the SDK was set up; here it never is.
package net.adcrops.sdk;

import android.content.Context;

import net.adcrops.sdk.e.c;

public class b_2 {
    public static boolean a() {
        return false;
    }

    /** The start; there is no adcrops server, so the SDK stays not set up. */
    public static void a(Context context) throws c {
    }
}
