// Stand-in for the adcrops SDK facade (obfuscated name): a() tells whether the SDK was set up; here it never is.
package net.adcrops.sdk;

public class b_2 {
    public static boolean a() {
        return false;
    }
}
