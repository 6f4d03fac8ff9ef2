// Stand-in for the Tapjoy SDK: no connection is ever made, so there is no instance.
package com.tapjoy;

public class TapjoyConnect {
    public static TapjoyConnect getTapjoyConnectInstance() {
        return null;
    }

    public void showOffersWithCurrencyID(String currencyId, boolean enableSelector) {
    }
}
