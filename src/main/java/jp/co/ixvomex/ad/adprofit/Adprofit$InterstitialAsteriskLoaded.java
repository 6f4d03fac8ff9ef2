/*
 * Runnable that reports a loaded asterisk interstitial to a LoadedCallback: first onViewLoaded
 * with the group when one was given, then onLoaded(null, 30). The group is optional. Passing null
 * leaves groupRef unset, and the run guard treats that as no group needed rather than as a
 * collected one.
 */
package jp.co.ixvomex.ad.adprofit;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

class Adprofit$InterstitialAsteriskLoaded implements Runnable
{

    public Adprofit$InterstitialAsteriskLoaded(ViewGroup viewgroup, Adprofit$AdprofitInterstitial$LoadedCallback callback)
    {
        if(viewgroup != null)
            groupRef = new WeakReference(viewgroup);
        callbackRef = new WeakReference(callback);
    }

    public void run()
    {
        ViewGroup viewgroup = null;
        if(groupRef != null)
            viewgroup = (ViewGroup)groupRef.get();
        Adprofit$AdprofitInterstitial$LoadedCallback loadedCallback = (Adprofit$AdprofitInterstitial$LoadedCallback)callbackRef.get();
        // Without a group reference only the callback has to be alive; the callback fires once.
        if((viewgroup != null || groupRef == null) && loadedCallback != null && !called)
        {
            called = true;
            if(viewgroup != null)
                loadedCallback.onViewLoaded(viewgroup);
            loadedCallback.onLoaded(null, 30);
        }
    }

    /**
     * Guards against repeat runs. It is set before the callbacks, so a second run during or after
     * them does nothing.
     */
    private boolean called;
    WeakReference callbackRef;
    WeakReference groupRef;

}
