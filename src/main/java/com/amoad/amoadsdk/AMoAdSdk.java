// Stand-in for the AMoAd SDK start: the wall and popup load their own ads, so there is nothing to set up.
package com.amoad.amoadsdk;

import android.app.Activity;

public class AMoAdSdk {
    public static void start(Activity activity) {
    }
}
