// Stand-in for the AMoAd SDK start (obfuscated name): the wall and popup load their own ads, so there is nothing to set up.
package com.amoad.amoadsdk;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity) {
    }
}
