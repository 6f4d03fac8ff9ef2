/*
 * AppLovin display listener that only stores weak references to Adprofit and the activity and
 * defines no callback bodies of its own.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.applovin.sdk.AppLovinAdDisplayListener;

import java.lang.ref.WeakReference;

class Adprofit$MyAdDisplayListener
    implements AppLovinAdDisplayListener
{

    public Adprofit$MyAdDisplayListener(Adprofit adprofit, Activity activity)
    {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
    }

    WeakReference activityRef;
    WeakReference adprofitRef;
}
