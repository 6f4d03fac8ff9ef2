// Stand-in for the Unity Ads SDK zone manager: knows no zones.
package com.unity3d.ads.android.zone;

public class UnityAdsZoneManager {
    public Object getZone(String zoneId) {
        return null;
    }
}
