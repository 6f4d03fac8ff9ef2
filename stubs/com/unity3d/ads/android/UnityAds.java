// Stand-in for the Unity Ads SDK facade: nothing is ever fetched, so nothing can be shown.
package com.unity3d.ads.android;

public class UnityAds {
    static IUnityAdsListener listener;
    static String zone;

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static boolean canShow() {
        return false;
    }

    public static boolean setZone(String zoneId) {
        zone = zoneId;
        return true;
    }

    public static boolean show() {
        return false;
    }
}
