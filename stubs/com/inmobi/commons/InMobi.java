// Stand-in for the InMobi SDK start: keeps the app id; no server is called.
package com.inmobi.commons;

import android.app.Activity;

public class InMobi {
    static String appId;

    public static void initialize(Activity activity, String id) {
        appId = id;
    }
}
