// Stand-in for the Millennial Media SDK facade: the view id it gives banners.
package com.millennialmedia.android;

public class MMSDK {
    public static int getDefaultAdId() {
        return 1897808289;
    }
}
