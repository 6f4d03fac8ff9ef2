/*
 * Runnable for a failed asterisk interstitial. It clears and drops the asterisk icon ad held in
 * interstitialAds, marks the asterisk failure on Adprofit and posts startAd with no group to the
 * UI thread so loading continues. Weak references make it a no-op once Adprofit or the activity is
 * gone.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import java.lang.ref.WeakReference;

class Adprofit$InterstitialAsteriskFailed implements Runnable
{
    public Adprofit$InterstitialAsteriskFailed(Adprofit adprofit, Activity activity)
    {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
    }

    public void run()
    {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        if(adprofit == null || activity == null)
        {
            return;
        } else
        {
            // Precondition: interstitialAds.asteriskIconAd must still be non-null when this runs.
            adprofit.interstitialAds.asteriskIconAd.clear();
            adprofit.interstitialAds.asteriskIconAd = null;
            Adprofit.markAsteriskFailed(adprofit);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adprofit.startAd(activity, null);
                }
            });
            return;
        }
    }

    WeakReference activityRef;
    WeakReference adprofitRef;



}
