/*
 * Builds the three endpoint URLs from base values looked up by key in a shared Config. A static
 * flag picks the test key or the normal key of each pair, and a fixed path is appended to the base
 * value.
 */
package com.amoad.amoadsdk.api;

public final class ApiUrls {
    private static boolean testMode = false;
    private static Config config = new Config();

    /**
     * Unboxes the argument, so it must not be null; the flag is static and affects every later URL
     * call.
     */
    public static void setTestMode(Boolean mode) {
        testMode = mode.booleanValue();
    }

    public static String getDeliverUrl() {
        return String.valueOf(testMode ? (String) config.get("APSDK_KEY_URI_DELIVER_TARGET_TEST") : (String) config.get("APSDK_KEY_URI_DELIVER_TARGET")) + "deliver/v1/usp";
    }

    public static String getImageTriggerUrl() {
        return String.valueOf(testMode ? (String) config.get("APSDK_KEY_URI_IMG_TRIGGER_URL_ADCALL_TEST") : (String) config.get("APSDK_KEY_URI_IMG_TRIGGER_URL_ADCALL")) + "deliver/v2/imp/image";
    }

    public static String getIconUrl() {
        return String.valueOf(testMode ? (String) config.get("APSDK_KEY_URI_ICON_URL_ADCALL_TEST") : (String) config.get("APSDK_KEY_URI_ICON_URL_ADCALL")) + "v2/icon";
    }
}
