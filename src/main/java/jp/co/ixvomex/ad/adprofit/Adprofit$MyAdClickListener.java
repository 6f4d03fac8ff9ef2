/*
 * Declares no fields and adds nothing beyond an empty package-private constructor.
 */
package jp.co.ixvomex.ad.adprofit;

import com.applovin.sdk.AppLovinAdClickListener;

/**
 * AppLovin click listener.
 */
class Adprofit$MyAdClickListener
    implements AppLovinAdClickListener
{

    Adprofit$MyAdClickListener()
    {
    }
}
