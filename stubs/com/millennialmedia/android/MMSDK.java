// Stand-in for the Millennial Media SDK facade: the view id it gives banners.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
    public static int getDefaultAdId() {
        return 1897808289;
    }

    /** The start; the stand-in's banners need no set-up. */
    public static void initialize(Context context) {
    }
}
