// Stand-in for the Chartboost SDK facade: caching marks a location as having a video, showing uses it up.
package com.chartboost.sdk;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    static ChartboostDelegate delegate;
    static final Set<String> cached = new HashSet<String>();

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheRewardedVideo(String location) {
        cached.add(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains(location);
    }

    public static void showRewardedVideo(String location) {
        cached.remove(location);
    }

    public static void closeImpression() {
    }
}
