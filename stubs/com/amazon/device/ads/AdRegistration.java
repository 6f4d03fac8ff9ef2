// Stand-in for the Amazon ads SDK registration: keeps the app key and test flag.
package com.amazon.device.ads;

public class AdRegistration {
    static String appKey;
    static boolean testing;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }
}
