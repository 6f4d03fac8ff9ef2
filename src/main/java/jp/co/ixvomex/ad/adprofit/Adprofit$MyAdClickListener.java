package jp.co.ixvomex.ad.adprofit;

import com.applovin.sdk.AppLovinAdClickListener;

/**
 * AppLovin click listener. The byte constructor only exposes the private one, and its argument is
 * ignored.
 */
class Adprofit$MyAdClickListener
    implements AppLovinAdClickListener
{

    private Adprofit$MyAdClickListener()
    {
    }

    Adprofit$MyAdClickListener(byte ignored)
    {

        this();
    }
}
