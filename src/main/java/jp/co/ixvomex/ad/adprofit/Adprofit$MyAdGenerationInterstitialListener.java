/*
 * AdGeneration interstitial listener that drives the show-on-load flow for
 * interstitialAds.adGenerationInterstitial. A receipt shows the ad only if a show was requested
 * and none is on screen, then syncs state and calls startAd. A failure drops the slot, marks the
 * network failed and posts startAd to the UI thread. Close clears showing, stamps lastShownTime
 * and fires the dismiss callback.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;

import java.lang.ref.WeakReference;

class Adprofit$MyAdGenerationInterstitialListener extends ADGInterstitialListener
{

    public Adprofit$MyAdGenerationInterstitialListener(Adprofit adprofit, Activity activity)
    {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
    }

    public void onCloseInterstitial()
    {
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        if(adprofit != null)
        {
            adprofit.interstitialAds.showing = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            adprofit.runDismissCallback();
        }
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode adgerrorcode)
    {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        if(adprofit == null || activity == null)
        {
            return;
        } else
        {
            adprofit.interstitialAds.adGenerationInterstitial = null;
            Adprofit.markAdGenerationFailed(adprofit);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    adprofit.startAd(activity, null);
                }
            });
            return;
        }
    }

    public void onOpenUrl()
    {
    }

    public void onReceiveAd()
    {
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        Activity activity = (Activity)activityRef.get();
        if(adprofit == null || activity == null || !adprofit.interstitialAds.showRequested || adprofit.interstitialAds.showing)
        {
            return;
        } else
        {
            // showRequested is cleared before show(), so a later receipt cannot show again even if
            // this show fails.
            adprofit.interstitialAds.showRequested = false;
            // lastShownTime is stamped before show() and again on success, so even a failed show
            // moves the timestamp forward.
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            // Precondition: adGenerationInterstitial must be non-null here, because it is
            // dereferenced without a check.
            if(adprofit.interstitialAds.adGenerationInterstitial.show())
            {
                Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
                adprofit.interstitialAds.showing = true;
                adprofit.runShowCallback();
            }
            // Here startAd is called directly, not through runOnUiThread as in the failure path.
            adprofit.syncInterstitialState(false);
            adprofit.startAd(activity, null);
            return;
        }
    }

    WeakReference activityRef;
    WeakReference adprofitRef;
}
