/*
 * AdColony video listener that keeps Adprofit's interstitial state in step with playback. When a
 * video starts it sets showing, stamps lastShownTime, fires the show callback, syncs state and
 * posts startAd on the UI thread to begin loading again. When the attempt finishes it clears
 * showing, stamps lastShownTime again and fires the dismiss callback.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;

import java.lang.ref.WeakReference;

class Adprofit$MyAdColonyAdListener
    implements AdColonyAdListener
{

    public Adprofit$MyAdColonyAdListener(Adprofit adprofit, Activity activity)
    {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
    }

    public void onAdColonyAdAttemptFinished(AdColonyAd adcolonyad)
    {
        String s = "AdColonyAdListener onAdColonyAdAttemptFinished shown=" + adcolonyad.shown() + " notShown=" + adcolonyad.notShown() + " canceled=" + adcolonyad.canceled() + " noFill=" + adcolonyad.noFill() + " skipped=" + adcolonyad.skipped();
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        // The finish path needs only Adprofit, so it still updates state after the activity is
        // gone; the start path needs both.
        if(adprofit != null)
        {
            adprofit.interstitialAds.showing = false;
            // Stamping again on finish moves lastShownTime to the end of the video.
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            adprofit.runDismissCallback();
        }
    }

    public void onAdColonyAdStarted(AdColonyAd adcolonyad)
    {
        String s = "AdColonyAdListener onAdColonyAdStarted shown=" + adcolonyad.shown() + " notShown=" + adcolonyad.notShown() + " canceled=" + adcolonyad.canceled() + " noFill=" + adcolonyad.noFill() + " skipped=" + adcolonyad.skipped();
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        if(adprofit != null && activity != null)
        {
            adprofit.interstitialAds.showing = true;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            adprofit.runShowCallback();
            adprofit.syncInterstitialState(false);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adprofit.startAd(activity, null);
                }
            });
        }
    }

    WeakReference activityRef;
    WeakReference adprofitRef;
}
