// Stand-in for the Tapjoy SDK: no connection is ever made, so there is no instance.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
    public static TapjoyConnect getTapjoyConnectInstance() {
        return null;
    }

    public void showOffersWithCurrencyID(String currencyId, boolean enableSelector) {
    }

    /** The start asks for a connection; there is no Tapjoy server, so none is made. */
    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
    }
}
