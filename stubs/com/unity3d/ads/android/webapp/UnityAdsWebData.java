// Stand-in for the Unity Ads SDK web data: no zone manager until the SDK is set up, which it never is here.
package com.unity3d.ads.android.webapp;

import com.unity3d.ads.android.zone.UnityAdsZoneManager;

public class UnityAdsWebData {
    public static UnityAdsZoneManager getZoneManager() {
        return null;
    }
}
