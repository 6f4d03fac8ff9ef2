/*
 * AdLantis interstitial listener that mirrors the ad's lifecycle into Adprofit.interstitialAds.
 * Present and dismiss toggle showing and stamp lastShownTime, and receipt syncs state and posts
 * startAd on the UI thread. Failure drops adLantisInterstitial, marks AdLantis failed, backdates
 * lastShownTime when a show was pending and posts startAd.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.adlantis.android.cf;
import jp.adlantis.android.r;

class Adprofit$MyAdLantisInterstitialListener
    implements cf
{

    public Adprofit$MyAdLantisInterstitialListener(Adprofit adprofit, Activity activity)
    {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
    }

    public void onDismissScreen(r ad)
    {
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        Activity activity = (Activity)activityRef.get();
        if(adprofit == null || activity == null)
        {
        } else
        {
            // Unlike the AdColony and AdGeneration listeners, dismiss and present fire no Adprofit
            // callbacks; they only update showing and lastShownTime.
            adprofit.interstitialAds.showing = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            return;
        }
    }

    public void onFailedToReceiveAd(r ad)
    {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        if(adprofit == null || activity == null)
        {
            return;
        } else
        {
            adprofit.interstitialAds.adLantisInterstitial = null;
            Adprofit.markAdLantisFailed(adprofit);
            // Mark the interval as already elapsed.
            if(adprofit.interstitialAds.showRequested)
                Adprofit$InterstitialAds.lastShownTime = -1L + (System.currentTimeMillis() - adprofit.interstitialAds.intervalMillis);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    adprofit.startAd(activity, null);
                }
            });
            return;
        }
    }

    public void onPresentScreen(r ad)
    {
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        Activity activity = (Activity)activityRef.get();
        if(adprofit == null || activity == null)
        {
        } else
        {
            adprofit.interstitialAds.showing = true;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            return;
        }
    }

    public void onReceiveAd(r ad)
    {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        if(adprofit == null || activity == null)
        {
            return;
        } else
        {
            // The receipt path does not show the ad itself; it syncs state and hands control back
            // to startAd.
            adprofit.syncInterstitialState(false);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    adprofit.startAd(activity, null);
                }
            });
            return;
        }
    }

    public void onTouchAd(r ad)
    {
    }

    WeakReference activityRef;
    WeakReference adprofitRef;



}
